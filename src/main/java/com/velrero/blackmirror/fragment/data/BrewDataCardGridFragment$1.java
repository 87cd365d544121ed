/*
 * Item click handler for the brew data card grid. It opens the detail screen for the tapped
 * record, passing the record id and its user's id with both trailing flags false.
 */
package com.velrero.blackmirror.fragment.data;

import android.view.View;

import com.velrero.blackmirror.adapter.BrewDataCardListAdapter$OnItemClickListener;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;

class BrewDataCardGridFragment$1 implements BrewDataCardListAdapter$OnItemClickListener {
    final BrewDataCardGridFragment fragment;

    public BrewDataCardGridFragment$1(BrewDataCardGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, BrewDataBean brewDataBean, int position) {
        // A null record is ignored; the record's user must be non-null because its id is read
        // without a check.
        if (brewDataBean != null) {
            BrewUserBean brewUserBean = brewDataBean.getUser();
            BrewDataShowNewActivity.requestBrewDataAndOpen(this.fragment.getContext(), brewDataBean.getId(), brewUserBean.getId(), false, false);
        }
    }
}
