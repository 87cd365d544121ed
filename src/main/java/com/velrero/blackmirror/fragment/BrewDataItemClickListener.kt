/*
 * Handles taps on brew data cards: a card with a bean opens its detail screen through the host
 * fragment's context, and a card without one shows a hint toast.
 */
package com.velrero.blackmirror.fragment

import android.view.View
import com.velrero.blackmirror.R
import com.velrero.blackmirror.adapter.`BrewDataCardListAdapter$OnItemClickListener`
import com.velrero.blackmirror.bean.BrewDataBean
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity
import com.velrero.blackmirror.views.ToastDialog2

class BrewDataItemClickListener(
    private val fragment: MineFragment
) : `BrewDataCardListAdapter$OnItemClickListener` {
    override fun onItemClick(view: View?, bean: BrewDataBean?, position: Int) {
        if (bean != null) {
            // The bean's id and its owner's id pick the record to open; the view and position
            // arguments go unused.
            BrewDataShowNewActivity.requestBrewDataAndOpen(
                fragment.context,
                bean.id,
                bean.user.id,
                true,
                false
            )
        } else {
            ToastDialog2.showCurrentMessage(fragment.getString(R.string.tips_share_analysis_hint))
        }
    }

}
