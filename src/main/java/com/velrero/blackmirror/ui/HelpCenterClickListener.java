/*
 * Opens the feedback page for mode 0. For any other mode it opens the detail page of the FAQ entry
 * attached to the clicked view.
 */
package com.velrero.blackmirror.ui;

import android.content.Intent;
import android.view.View;

import com.velrero.blackmirror.bean.FAQBean;

public final class HelpCenterClickListener implements View.OnClickListener {
    public final int mode;
    public final HelpCenterActivity activity;

    public HelpCenterClickListener(HelpCenterActivity helpCenterActivity, int modeVar) {
        mode = modeVar;
        activity = helpCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        HelpCenterActivity helpCenterActivity = activity;
        switch (mode) {
            case 0:
                int i = HelpCenterActivity.NO_INDEX;
                helpCenterActivity.getClass();
                helpCenterActivity.startActivity(new Intent(helpCenterActivity, FeedbackActivity.class));
                break;
            default:
                int i2 = HelpCenterActivity.NO_INDEX;
                helpCenterActivity.getClass();
                // The clicked view's tag must be a FAQBean. Its name and description go to the
                // detail page as the title and content extras.
                FAQBean faqBean = (FAQBean) view.getTag();
                String title = faqBean.getName();
                String content = faqBean.getDescription();
                Intent intent = new Intent(helpCenterActivity, HelpCenterDetailActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                helpCenterActivity.startActivity(intent);
                break;
        }
    }
}
