/*
 * Handles the response of a paged works-only search for SearchActivity and writes it into the
 * activity's shared works list. When the request finishes it stops the activity's refresh and
 * load-more indicators. On a successful response, page 1 replaces the list and later pages append,
 * then workAdapter is notified and the works section is made visible. Unlike the user callback, it
 * does not scroll the list back to the top. A failed response shows the server message in a toast
 * dialog.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

import app.databinding.SearchBinding;

import java.util.List;

class SearchActivity$7 extends CallbackListener<BaseDataBean<PageDataBean<List<BrewDataBean>>>> {
    /**
     * The owning activity, whose binding, page number, works list and workAdapter these callbacks
     * use.
     */
    final SearchActivity searchActivity;

    public SearchActivity$7(SearchActivity searchActivity, Context context) {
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
    public void onSuccess(BaseDataBean<PageDataBean<List<BrewDataBean>>> baseDataBean) {
        if (baseDataBean != null) {
            if (baseDataBean.isSuccess()) {
                PageDataBean<List<BrewDataBean>> data = baseDataBean.getData();
                List<BrewDataBean> data1 = data.getData();
                // An empty or missing page ends the update: on page 1 the works section is hidden,
                // and on later pages the current grid stays as it is.
                if(EmptyUtil.isEmpty(data1)){
                    if (searchActivity.page == 1) {
                        ((LinearLayout) ((SearchBinding) searchActivity.viewBinding).layoutWorks.container).setVisibility(View.GONE);
                    }
                    return;
                }
                // A first page clears the previous results before the new ones are added.
                if (searchActivity.page == 1) {
                    searchActivity.works.clear();
                }
                searchActivity.works.addAll(data1);
                // workAdapter was built over this same list, so it has to be notified after every
                // change.
                searchActivity.workAdapter.notifyDataSetChanged();
                ((LinearLayout) searchActivity.viewBinding.layoutWorks.container).setVisibility(View.VISIBLE);
            } else {
                ToastDialog2.showMessage(searchActivity, baseDataBean.getMessage());
            }

        }
    }
}
