/*
 * An empty abstract base type with no fields or methods.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository;

public abstract class BeanRepositoryBase {}
