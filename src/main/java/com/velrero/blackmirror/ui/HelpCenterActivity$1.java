/*
 * Turns the FAQ list reply into rows on the help screen. It logs the reply message and each entry,
 * then inflates one row per FAQ into the activity's faqListLayout. Each row gets the FAQ name as
 * its title, the app font, the bean as its tag and a click listener. The separator under the last
 * row is hidden.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import databinding.HelpCenterBinding;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.FAQBean;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.qrcode.R;

import java.util.List;

class HelpCenterActivity$1 extends CallbackListener<BaseDataBean<List<FAQBean>>> {
    final HelpCenterActivity this$0;

    public HelpCenterActivity$1(HelpCenterActivity activity, Context context) {
        super(context);
        this.this$0 = activity;
    }

    @Override
    public void onSuccess(BaseDataBean<List<FAQBean>> baseDataBean) {
        LogUtils.logi(this.this$0.TAG, "get faq list:" + baseDataBean.getMessage());
        List<FAQBean> faqBeanList = baseDataBean.getData();

        for (FAQBean f : faqBeanList) {
            LogUtils.logi(this.this$0.TAG, "get faq list:" + f.getName() + "," + f.getDescription());
        }

        // Held as a raw BaseActivity, so viewBinding must be cast to HelpCenterBinding before use.
        BaseActivity activity = this.this$0;

        LayoutInflater inflater = LayoutInflater.from(activity);
        int index = 0;

        for (FAQBean faqBean1 : faqBeanList) {
            View itemView = inflater.inflate(2131558613, null);
            TextView numTv = (TextView) itemView.findViewById(R.id.tv_title);
            // The tag links the row view to its FAQ bean, since every row shares the same listener
            // index.
            itemView.setTag(faqBean1);
            ((HelpCenterBinding) activity.viewBinding).faqListLayout.addView(itemView);
            String name = faqBean1.getName();
            numTv.setText(name);
            AppFontManager.install(itemView);
            // Every FAQ row uses index 1; the contact row set up in HelpCenterActivity uses 0.
            itemView.setOnClickListener(new HelpCenterClickListener(this.this$0, 1));
            ++index;
            // index counts the rows added so far, so it equals the list size only on the last row.
            // Example: with three FAQs, rows 1 and 2 keep their separator and row 3 loses it.
            if (index == faqBeanList.size()) {
                // 8 is View.GONE, which also removes the separator's space from the layout.
                itemView.findViewById(R.id.view_separator).setVisibility(8);
            }
        }

    }
}
