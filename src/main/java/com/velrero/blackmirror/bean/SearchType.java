/*
 * Int codes for which kind of result a search targets.
 */
package com.velrero.blackmirror.bean;

public interface SearchType {
    int ALL = 0;
    int BREW_USER = 1;
    int BREW_DATA = 2;
    int COFFEE_BEAN = 3;
}
