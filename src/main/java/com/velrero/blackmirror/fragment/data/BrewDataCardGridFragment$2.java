/*
 * Network callback for the brew data card grid's paged list, keeping the fragment's items, page
 * counter and refresh layout in step with each response. Page 1 replaces the list while higher
 * pages append. An empty page 1 shows the empty view instead of the grid. A response the server
 * marks as failed shows its message.
 */
package com.velrero.blackmirror.fragment.data;

import android.content.Context;
import android.view.View;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.ArrayList;
import java.util.List;

class BrewDataCardGridFragment$2 extends CallbackListener<BaseDataBean<PageDataBean<List<BrewDataBean>>>> {
    final BrewDataCardGridFragment fragment;

    public BrewDataCardGridFragment$2(BrewDataCardGridFragment fragment, Context context, boolean showLoadingDialog) {
        super(context, showLoadingDialog);
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable th, boolean isOnCallback) {
        super.onError(th, isOnCallback);
        // A failed load-more steps the page back so that page is asked again.
        if (this.fragment.page > 1) this.fragment.page--;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        this.fragment.binding.loadListcardgrid.setRefreshing(false);
        this.fragment.binding.loadListcardgrid.setLoading(false);
    }

    @Override
    public void onSuccess(BaseDataBean<PageDataBean<List<BrewDataBean>>> baseDataBean) {
        if (baseDataBean != null) {
            if (baseDataBean.isSuccess()) {
                // The page object is read without a null check, so a success response must carry
                // one.
                List<BrewDataBean> brewDataBeanList = baseDataBean.getData().getData();
                ArrayList items = this.fragment.items;
                if (brewDataBeanList != null && !brewDataBeanList.isEmpty()) {
                    this.fragment.binding.nouse.setVisibility(View.GONE);
                    this.fragment.binding.cardGridList.setVisibility(View.VISIBLE);
                    if (this.fragment.page == 1) {
                        items.clear();
                    }
                    items.addAll(brewDataBeanList);
                    this.fragment.adapter.notifyDataSetChanged();
                } else if (this.fragment.page == 1) {
                    items.clear();
                    this.fragment.binding.nouse.setVisibility(View.VISIBLE);
                    this.fragment.binding.cardGridList.setVisibility(View.GONE);
                    this.fragment.adapter.notifyDataSetChanged();
                }
            } else {
                ToastDialog2.showMessage(getContext(), baseDataBean.getMessage());
                // A rejected request steps the page back just as onError does, so the next
                // load-more asks for the same page again.
                if (this.fragment.page > 1) this.fragment.page--;
            }
        }
        // The indicators are stopped here too, on every path through onSuccess including a null
        // response.
        this.fragment.binding.loadListcardgrid.setRefreshing(false);
        this.fragment.binding.loadListcardgrid.setLoading(false);
    }
}
