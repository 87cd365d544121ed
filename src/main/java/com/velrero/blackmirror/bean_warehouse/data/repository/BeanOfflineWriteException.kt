/*
 * Exception with a fixed message and no fields beyond its text.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

class BeanOfflineWriteException :
    Exception("bean warehouse write rejected while offline")
