package com.velrero.blackmirror.ui.device;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.ui.BaseActivity;

/**
 * Shared base for device screens; adds nothing to BaseActivity.
 */
public abstract class DeviceBaseActivity<T extends ViewBinding> extends BaseActivity<T>{
}
