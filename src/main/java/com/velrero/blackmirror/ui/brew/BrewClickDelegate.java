package com.velrero.blackmirror.ui.brew;

import android.hardware.Camera;
import android.view.View;

/**
 * Every type expects a CameraActivity and a PictureCallback (the bean list rows of BeanSelectActivity
 * take their clicks in its adapter), and the wrong objects throw ClassCastException.
 */
public final class BrewClickDelegate implements View.OnClickListener {

    public final int type;

    public final Object target;

    public final Object argument;

    public BrewClickDelegate(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            default:
                Camera.PictureCallback pictureCallback = (Camera.PictureCallback) this.argument;
                CameraActivity.takePhoto((CameraActivity) this.target, pictureCallback);
                break;
        }
    }
}
