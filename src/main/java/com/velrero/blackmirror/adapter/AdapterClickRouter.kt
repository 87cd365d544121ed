package com.velrero.blackmirror.adapter
import android.view.View
class AdapterClickRouter(@JvmField val kind: Int, @JvmField val source: Any, @JvmField val payload: Any?) : View.OnClickListener { override fun onClick(v: View) {} }
