package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.velrero.blackmirror.ui.BaseApplication
import com.yalantis.ucrop.UCropActivity

class LocaleUCropActivity : UCropActivity() {
    /**
     * Wraps the base context so the crop screen follows the app's chosen locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BaseApplication.wrapLocale(newBase))
    }

    /**
     * uCrop's screen runs on the old support library, whose appcompat layouts (screen decor, toolbar
     * menu) are AndroidX's of the same names: their AndroidX views are built as the support classes
     * of the same names, and every other view as the support delegate builds it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        layoutInflater.factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
                if (name.startsWith("androidx.appcompat.")) {
                    Class.forName(name.replace("androidx.appcompat.", "android.support.v7."))
                        .getConstructor(Context::class.java, AttributeSet::class.java)
                        .newInstance(context, attrs) as View
                } else {
                    delegate.createView(parent, name, context, attrs)
                }

            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
                onCreateView(null, name, context, attrs)
        }
        super.onCreate(savedInstanceState)
    }
}
