package com.velrero.blackmirror.ui.brew;

import android.hardware.Camera;
import android.view.View;

/**
 * Type 0 expects the bean adapter and a view holder. Any other type expects a CameraActivity and a
 * PictureCallback, and the wrong objects throw ClassCastException.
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
            case 0:
                BeanSelectActivity.BeanSelectAdapter.onItemClick((BeanSelectActivity.BeanSelectAdapter) this.target, (BeanSelectActivity.BeanSelectAdapter.ViewHolder) this.argument, view);
                break;
            default:
                Camera.PictureCallback pictureCallback = (Camera.PictureCallback) this.argument;
                CameraActivity.takePhoto((CameraActivity) this.target, pictureCallback);
                break;
        }
    }
}
