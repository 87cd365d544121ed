/*
 * MessageDialog subclass that asks for a cup weight and shows live weight readings from a scale.
 * It registers on the default EventBus when built and unregisters when detached from the window.
 * onMessageEvent takes "update_weight" events on the main thread and writes each reading into the
 * weight views. The confirm button's listener from MessageDialog is replaced by a
 * GenericClickListener that holds the dialog and the grind listener.
 */
package com.velrero.blackmirror.views;

import com.velrero.base.R;

import org.greenrobot.eventbus.ThreadMode;

public final class WeightInputDialog extends MessageDialog {
    /**
     * Last positive reading from onMessageEvent. It stays 0 until one arrives.
     */
    public float weight;
    public final CommonBottomFilterCupWeightDialog$OnInputGrindListener grindListener;

    public WeightInputDialog(android.content.Context context, java.lang.String title,
                             CommonBottomFilterCupWeightDialog$OnInputGrindListener listener) {
        super(context, title, 2131558524,
                com.velrero.blackmirror.common.UIUtils.getString(2131951911),
                null,
                com.velrero.blackmirror.common.UIUtils.getString(2131952150),
                null,
                0);
        this.grindListener = listener;
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        android.widget.TextView weightInView = findViewById(R.id.weight_in);
        if (weight > 0) {
            weightInView.setText(String.valueOf(weight));
        }
        findViewById(R.id.dialog_confirm).setOnClickListener(
                new GenericClickListener(2, this, listener));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.velrero.blackmirror.bean.MessageBean messageBean) {
        // Events with any other message are ignored, as are events whose data is null.
        if (messageBean == null || !messageBean.getMessage().equals("update_weight")) {
            return;
        }
        com.velrero.blackmirror.bean.ScaleWeightBean scaleWeightBean =
                (com.velrero.blackmirror.bean.ScaleWeightBean) messageBean.getData();
        if (scaleWeightBean == null) {
            return;
        }
        android.widget.TextView weightInView = findViewById(R.id.weight_in_sub);
        android.widget.TextView weightInView2 = findViewById(R.id.weight_in);
        float weight = scaleWeightBean.getTotalWeight();
        int isOverWeight = scaleWeightBean.getIsOverWeight();
        // With a double scale, the value from getUpWeight replaces the total.
        if (com.velrero.blackmirror.common.Utils.isDoubleScale()) {
            weight = scaleWeightBean.getUpWeight();
        }
        // A positive reading is stored and shown in weight_in, formatted by precision and
        // over-weight flag with the unit appended. Zero or less shows weight_in_sub instead and
        // leaves weight unchanged.
        if (weight > 0) {
            this.weight = weight;
            weightInView2.setText(new StringBuilder(
                            com.velrero.blackmirror.common.Utils.getStrByPrecision(weight, isOverWeight))
                    .append(com.velrero.blackmirror.common.Utils.getWeightUnitStr()).toString());
            weightInView2.setVisibility(0);
            weightInView.setVisibility(8);
        } else {
            weightInView2.setVisibility(8);
            weightInView.setVisibility(0);
        }
    }
}
