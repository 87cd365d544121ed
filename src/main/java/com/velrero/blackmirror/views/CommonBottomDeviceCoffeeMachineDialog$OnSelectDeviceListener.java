/*
 * Callback delivering coffeeStreet, waterTemp, extractionRatio and an array of float fields.
 */
package com.velrero.blackmirror.views;

public interface CommonBottomDeviceCoffeeMachineDialog$OnSelectDeviceListener {
    void onSelect(final String coffeeStreet, final float waterTemp, final float extractionRatio, final float[] fields);
}
