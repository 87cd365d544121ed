/*
 * Handles the response of a paged user-only search for SearchActivity and writes it into the
 * activity's shared users list. When the request finishes it stops the activity's refresh and
 * load-more indicators. On a successful response, page 1 replaces the list and later pages append
 * to it, and SearchActivity.showUserResults then redraws the user section. A failed response shows
 * the server message in a toast dialog.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

import app.databinding.SearchBinding;

import java.util.List;

class SearchActivity$6 extends CallbackListener<BaseDataBean<PageDataBean<List<BrewUserBean>>>> {
    /**
     * The owning activity, whose binding, page number and users list these callbacks read and
     * change.
     */
    final SearchActivity searchActivity;

    public SearchActivity$6(SearchActivity searchActivity, Context context) {
        super(context);
        this.searchActivity = searchActivity;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        ((SearchBinding) searchActivity.viewBinding).refreshLayout.setRefreshing(false);
        ((SearchBinding) searchActivity.viewBinding).refreshLayout.setLoading(false);
    }

    @Override
    public void onSuccess(BaseDataBean<PageDataBean<List<BrewUserBean>>> baseDataBean) {
        if (baseDataBean != null) {
            if (baseDataBean.isSuccess()) {
                PageDataBean<List<BrewUserBean>> data = baseDataBean.getData();
                List<BrewUserBean> data1 = data.getData();
                // An empty or missing page ends the update with no list change: on page 1 the user
                // section is hidden, and on later pages what is already shown stays.
                if(EmptyUtil.isEmpty(data1)){
                    if (searchActivity.page == 1) {
                        ((LinearLayout) ((SearchBinding) searchActivity.viewBinding).layoutUsers.container).setVisibility(View.GONE);
                    }
                    return;
                }
                // A first page replaces earlier results instead of stacking on them.
                if (searchActivity.page == 1) {
                    searchActivity.users.clear();
                }
                searchActivity.users.addAll(data1);
                // Scrolls the row back to the first user, notifies the adapter and shows the
                // section.
                SearchActivity.showUserResults(searchActivity);
            } else {
                ToastDialog2.showMessage(searchActivity, baseDataBean.getMessage());
            }

        }
    }
}
