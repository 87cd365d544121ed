/*
 * Callback that receives the coffee bean once its information has been set.
 */
package com.velrero.blackmirror.views;

public interface CommonBottomCoffeeBeanDialog$OnSetCoffeeBeanInfoListener {
        void onSetCoffeeBeanInfo(CoffeeBean coffeeBean);
    }
