/*
 * Collects the selected works of a collection folder and opens the move-to-folder dialog for them,
 * or shows a toast when none is selected.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.views.MoveToFolderDialog;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.ArrayList;

public final class SelectedWorksClickListener implements View.OnClickListener {
    public final CollectionFolderDetailsActivity activity;
    public final ArrayList selectedBeans;

    public SelectedWorksClickListener(CollectionFolderDetailsActivity activityVar, ArrayList arrayList) {
        activity = activityVar;
        selectedBeans = arrayList;
    }

    @Override
    public final void onClick(View view) {
        CollectionFolderDetailsActivity mainActivity = activity;
        // Every work with its selected flag set is appended to the list given at construction, and
        // the dialog then receives that list.
        for (BrewDataBean bean : mainActivity.works) {
            if (bean.isSelected()) {
                selectedBeans.add(bean);
            }
        }
        if (selectedBeans.isEmpty()) {
            ToastDialog2.showForCurrent(2131952788);
        } else {
            new MoveToFolderDialog(mainActivity, mainActivity.folderId, selectedBeans).show();
        }
    }
}
