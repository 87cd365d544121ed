/*
 * Long-press handler for one label in a CommonSelectActivity list. It reads the label's text and
 * position from tags on the view, then opens a message dialog. The dialog's callback is a
 * CommonSelectActivity$2 built from the label, the list, the LabelsView and a result listener. The
 * list, LabelsView and listener are held here only to be passed on.
 */
package com.velrero.blackmirror.ui.brew;

import android.view.View;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.UIUtils;

import java.util.List;

/**
 * 使用在 {@link com.velrero.blackmirror.ui.brew.CommonSelectActivity} 内部的长按操作实现
 */
public final class LabelLongClickListener implements View.OnLongClickListener {

    public final CommonSelectActivity activity;
    public final TextView textView;
    public final List items;
    public final LabelsView labelsView;
    public final CommonSelectResultListener listener;

    public LabelLongClickListener(
            CommonSelectActivity activity,
            TextView textView,
            List items,
            LabelsView labelsView,
            CommonSelectResultListener listener) {
        this.activity = activity;
        this.textView = textView;
        this.items = items;
        this.labelsView = labelsView;
        this.listener = listener;
    }

    @Override
    public final boolean onLongClick(View l) {
        CommonSelectActivity commonSelectActivity = this.activity;
        TextView textView = this.textView;
        // Both tags must already be set on the label view. A missing label_position tag makes the
        // Integer unboxing throw NullPointerException.
        String str2 = (String) textView.getTag(R.id.label_view);
        int intValue = (Integer) textView.getTag(R.id.label_position);
        String string = UIUtils.getString(2131952951);
        LabelsView labelsView = this.labelsView;
        CommonSelectResultListener commonSelectResultListener = this.listener;
        List list = this.items;
        commonSelectActivity.showMessageDialog(
                string,
                str2,
                intValue,
                new CommonSelectActivity$2(commonSelectActivity, list, str2, intValue, labelsView, textView, commonSelectResultListener));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
