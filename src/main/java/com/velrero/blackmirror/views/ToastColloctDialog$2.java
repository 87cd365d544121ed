/*
 * Network callback for a paged list of collection folders. Its only effect is to decide whether
 * the holding dialog's folder entry text is visible.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.CollectionFolderBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.net.CallbackListener;

import java.util.List;

class ToastColloctDialog$2 extends CallbackListener<BaseDataBean<PageDataBean<List<CollectionFolderBean>>>> {
    final com.velrero.blackmirror.views.CollectStatusDialog this$0;

    public ToastColloctDialog$2(com.velrero.blackmirror.views.CollectStatusDialog toastColloctDialog, Context context) {
        super(context);
        this.this$0 = toastColloctDialog;
    }

    @Override // com.velrero.blackmirror.net.CallbackListener
    public void onSuccess(BaseDataBean<PageDataBean<List<CollectionFolderBean>>> baseDataBean) {
        // A null response changes nothing, so the entry keeps its current visibility.
        if (baseDataBean == null) {
            return;
        }
        // A failed response shows its message through ToastDialog2 and hides the entry. Otherwise
        // the entry is shown only when the page holds at least one folder and the dialog's type is
        // 1, and is hidden in every other case.
        if (!baseDataBean.isSuccess()) {
            ToastDialog2.showCurrentMessage(baseDataBean.getMessage());
            ((TextView) this.this$0.binding.folderEntryText).setVisibility(View.GONE);
        } else if (baseDataBean.getData() == null || baseDataBean.getData().getData().size() <= 0 || this.this$0.type != 1) {
            ((TextView) this.this$0.binding.folderEntryText).setVisibility(View.GONE);
        } else {
            ((TextView) this.this$0.binding.folderEntryText).setVisibility(View.VISIBLE);
        }
    }

    @Override // com.velrero.blackmirror.net.CallbackListener
    public void onError(Throwable th, boolean z) {
        super.onError(th, z);
    }
}
