/*
 * Binds list rows in one of two styles picked by the mode given at construction. Mode 0 draws cell
 * items as selectable rows: a row is highlighted, with the selected colour and full icon, when its
 * position equals selectedPosition. Any other mode draws follow entries with avatar, name,
 * description and a follow-state button. Avatar taps go to UserClickHandler kind 1 and button taps
 * to AdapterClickListener kind 3; both keep a reference back to this adapter. selectedPosition
 * must hold an Integer before any mode 0 row is bound.
 */
package com.velrero.blackmirror.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.DelegateAdapter;
import app.viewholder.ItemViewHolder;
import com.velrero.blackmirror.bean.CellItem;
import com.velrero.blackmirror.bean.NewFollowBean;
import com.velrero.blackmirror.common.ImageLoader;
import androidx.core.content.ContextCompat;

import java.util.List;

public final class CellAndFollowAdapter extends DelegateAdapter {
    /**
     * Mode 0 only: the boxed Integer position of the highlighted row. convert unboxes it, so a
     * null value throws NullPointerException on the first cell bind.
     */
    public Object selectedPosition;
    /** Mode 1: the follow-back listener (a NewFollowAdapter$OnFollowBackListener) told of follow-button taps. */
    public Object selectedPositionListener;

    /**
     * Fixed for the adapter's lifetime; 0 selects cell rows and any other value selects follow
     * rows.
     */
    public final int mode;

    public CellAndFollowAdapter(Context context, int layoutId, List list, int mode) {
        super(context, list, layoutId);
        this.mode = mode;
    }

    @Override
    public final void convert(ItemViewHolder holder, Object item, int position) {
        switch (this.mode) {
            case 0: {
                CellItem item2 = (CellItem) item;
                if (holder != null) {
                    // With selectedPosition 2, row 2 gets the selected text colour and the normal
                    // icon, while rows 0, 1, 3… get the other colour and the gray icon.
                    boolean isSelected = ((Integer) selectedPosition).intValue() == position;
                    TextView tvTitle = (TextView) holder.getView(2131363666);
                    tvTitle.setText(item2.getNameResId());
                    tvTitle.setTextColor(isSelected ? inflateContext.getResources().getColor(2131099715) : inflateContext.getResources().getColor(2131100509));
                    ImageView ivIcon = (ImageView) holder.getView(2131362595);
                    ivIcon.setImageResource(isSelected ? item2.getIconResId() : item2.getGrayIconResId());
                }
                break;
            }
            default: {
                NewFollowBean bean = (NewFollowBean) item;
                if (bean != null) {
                    ImageView iv_avatar = (ImageView) holder.getView(2131362583);
                    ImageLoader.loadCircleImage(iv_avatar, bean.getAvatarUrl(), 2131231414);
                    // A deleted user or a userId of 0 or below gives false. The handler then shows
                    // a toast instead of opening the profile; for example, userId 42 on a live
                    // account gives true.
                    boolean canOpenUser = !bean.isUserDeleted() && bean.getUserId() > 0;
                    iv_avatar.setOnClickListener(new UserClickHandler(this, canOpenUser, bean, 1));
                    TextView tv_name = (TextView) holder.getView(2131363643);
                    tv_name.setText(bean.getName());
                    TextView tv_desc = (TextView) holder.getView(2131363641);
                    tv_desc.setText(bean.getDesc());
                    TextView tv_interaction = (TextView) holder.getView(2131363645);
                    boolean isMutual = bean.isMutual();
                    // Mutual and non-mutual follows differ in background, text colour and label,
                    // and all three are set in both branches so a recycled row never mixes states.
                    if (isMutual) {
                        tv_interaction.setBackgroundResource(2131230970);
                        tv_interaction.setTextColor(ContextCompat.getColor(inflateContext, 2131100507));
                        tv_interaction.setText(2131952526);
                    } else {
                        tv_interaction.setBackgroundResource(2131230969);
                        tv_interaction.setTextColor(ContextCompat.getColor(inflateContext, 2131099715));
                        tv_interaction.setText(2131952516);
                    }
                    // The bean and this row's position are captured at bind time, so the listener
                    // is replaced on every bind.
                    tv_interaction.setOnClickListener(new AdapterClickListener(this, bean, position, 3));
                }
            }
        }
    }
}
