/*
 * Holds the views of one bean row and exposes its swipe surface: the foreground view that slides,
 * and the action buttons behind it. The mode fixed at construction decides the buttons. A history
 * row offers only delete, and any other row offers move-to-history followed by delete. Haptic
 * feedback is turned off on the row and its foreground, and any exception while doing so is
 * ignored.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.views.sideswipe.SwipeActionHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CoffeeBeanListAdapter$BeanViewHolder extends RecyclerView.ViewHolder implements SwipeActionHolder {
    final View btnDelete;
    final View btnMoveHistory;
    /**
     * Starts at Integer.MIN_VALUE; nothing in this holder writes it again.
     */
    int boundBeanId = Integer.MIN_VALUE;
    ImageView ivBeanImage;
    ImageView ivIceTag;
    final boolean isHistoryMode;
    ProgressBar progressRemain;
    final View foregroundView;
    TextView tvBeanName;
    TextView tvBeanOrigin;
    TextView tvBeanRemainWeight;
    TextView tvBeanStatus;
    TextView tvBeanTotalWeight;
    TextView tvRoastDate;

    public CoffeeBeanListAdapter$BeanViewHolder(View itemView, boolean isHistoryMode) {
        super(itemView);
        this.isHistoryMode = isHistoryMode;
        // Views are looked up once here; findViewById yields null for an id absent from the
        // inflated layout, and users of these fields must allow for that.
        ivBeanImage = (ImageView) itemView.findViewById(2131362548);
        ivIceTag = (ImageView) itemView.findViewById(2131362590);
        tvBeanName = (TextView) itemView.findViewById(2131363496);
        tvBeanOrigin = (TextView) itemView.findViewById(2131363497);
        tvRoastDate = (TextView) itemView.findViewById(2131363758);
        tvBeanStatus = (TextView) itemView.findViewById(2131363499);
        progressRemain = (ProgressBar) itemView.findViewById(2131363112);
        tvBeanRemainWeight = (TextView) itemView.findViewById(2131363498);
        tvBeanTotalWeight = (TextView) itemView.findViewById(2131363500);
        foregroundView = itemView.findViewById(2131362397);
        btnMoveHistory = itemView.findViewById(2131362019);
        btnDelete = itemView.findViewById(2131362008);
        try {
            itemView.setHapticFeedbackEnabled(false);
            if (foregroundView != null) {
                foregroundView.setHapticFeedbackEnabled(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View getForegroundView() {
        return foregroundView;
    }

    @Override
    public List<View> getActionButtons() {
        if (isHistoryMode) {
            // A new list is built on each call, so a caller may change it without affecting the
            // holder.
            return new ArrayList<>(Arrays.asList(btnDelete));
        }
        return new ArrayList<>(Arrays.asList(btnMoveHistory, btnDelete));
    }
}
