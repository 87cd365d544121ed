package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import com.velrero.blackmirror.ui.BaseApplication
import com.yalantis.ucrop.UCropActivity

class LocaleUCropActivity : UCropActivity() {
    /**
     * Wraps the base context so the crop screen follows the app's chosen locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BaseApplication.wrapLocale(newBase))
    }
}
