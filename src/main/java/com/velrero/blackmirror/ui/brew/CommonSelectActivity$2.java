/*
 * Runs when one name is removed from the list: if the shared name list is non-empty, it takes out
 * the stored name, drops the stored position from the activity's selectedItems map, removes the
 * label view, and then passes null to an optional follow-up listener.
 */
package com.velrero.blackmirror.ui.brew;

import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.common.OnResultListener;

import java.util.List;

class CommonSelectActivity$2 implements OnResultListener {
    final String data;
    final LabelsView labelsView;
    final List list;
    final TextView textView;
    final int position;
    final OnResultListener onResultListener;
    final CommonSelectActivity activity;
    public CommonSelectActivity$2(CommonSelectActivity activity,List list,String data,int position,LabelsView labelsView,TextView textView,OnResultListener resultListener){
        this.activity = activity;
        this.list = list;
        this.data = data;
        this.position = position;
        this.labelsView =labelsView;
        this.textView = textView;
        this.onResultListener = resultListener;
    }
    @Override
    public void onResult(Object data) {
        // An empty or null list makes the call do nothing, and the follow-up listener is not told.
        if (EmptyUtil.isNotEmpty(list)) {
            list.remove(this.data);
            // The TreeMap keys are positions, so the boxed position finds the matching entry to
            // remove.
            activity.selectedItems.remove(Integer.valueOf(position));
            labelsView.removeView(textView);
            if(onResultListener!=null){
                onResultListener.onResult(null);
            }
        }
    }
}
