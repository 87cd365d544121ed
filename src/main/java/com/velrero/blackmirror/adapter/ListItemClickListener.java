/*
 * Handles row taps for three adapters, chosen by type: 0 for coffee bean cards, 1 for brew data
 * cards, and any other value for message notifications. The first constructor stores a holder or
 * bean plus an extra value whose meaning depends on type. The second constructor fixes type 1 and
 * uses the row's check box as the extra. Each branch casts holderOrData and extra to what its type
 * implies.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.common.LogUtils;

import java.io.Serializable;
import java.util.HashSet;

public final class ListItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    public final Object holderOrData;
    public final Object extra;
    public final int position;
    public final int type;

    public ListItemClickListener(RecyclerView.Adapter owner, Object data, Serializable id, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.holderOrData = data;
        this.extra = id;
        this.position = position;
    }

    public ListItemClickListener(DataCardAdapter owner, BrewDataBean data, int position, CheckBox checkBox) {
        this.type = 1;
        this.owner = owner;
        this.holderOrData = data;
        this.position = position;
        this.extra = checkBox;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                CoffeeBeanListAdapter adapter=((CoffeeBeanListAdapter)owner);
                // A nonzero translation means this card is swiped open, so the tap only closes it.
                // The item callback runs only when the card is closed.
                if (((CoffeeBeanListAdapter$BeanViewHolder)holderOrData).foregroundView.getTranslationX()!=0) {
                    adapter.closeOpenedItem();
                }
                else {
                    CoffeeBeanListAdapter$OnItemClickListener clickListener = adapter.itemClickListener;
                    if (clickListener != null)
                        clickListener.onItemClick((CoffeeBeanItem) extra, position);
                }
                break;
            }
            case 1: {
                BrewDataCardListAdapter$OnItemClickListener clickListener = ((DataCardAdapter)owner).itemClickListener;
                // Both opening and selecting need itemClickListener to be set. Without it the tap
                // does nothing, even in selection mode.
                if (clickListener != null) {
                    BrewDataBean bean=(BrewDataBean)holderOrData;

                    DataCardAdapter adapter=(DataCardAdapter)owner;
                    // Outside selection mode the tap opens the item. In selection mode it flips
                    // the bean's selected flag and mirrors the new state onto the captured check
                    // box.
                    if (!adapter.selectable)
                        clickListener.onItemClick(v, bean, position);
                    else {
                        if (bean.isSelected()) {
                            bean.setSelected(false);
                            ((CheckBox)extra).setChecked(false);
                            LogUtils.logi("BrewDataCardListAdapter", "onCheckedChanged: " + bean.getName() + " isChecked: " + false);
                        }
                        else {
                            bean.setSelected(true);
                            ((CheckBox)extra).setChecked(true);
                            LogUtils.logi("BrewDataCardListAdapter", "onCheckedChanged: " + bean.getName() + " isChecked: " + true);
                        }
                        // The bean is written back at the position captured at bind time, and then
                        // the check callback is told of the new state.
                        adapter.items.set(position,bean);
                        BrewDataCardListAdapter$OnItemCheckListener checkListener = adapter.itemCheckListener;
                        if (checkListener != null) {
                            checkListener.onItemCheck(bean,position);
                        }
                    }

                }
                break;
            }
            default: {

                MessageNotifyAdapter adapter=(MessageNotifyAdapter)owner;
                MessageNotifyBean msg=(MessageNotifyBean)holderOrData;
                // Messages with an id of zero or less cannot be toggled. Otherwise the id is
                // toggled in the shared set: for example, 42 is removed if present and added if
                // absent. The row is then rebound to show the change.
                if (msg.getMsgId()>0) {
                    Integer msgId=((MessageNotifyBean)holderOrData).getMsgId();
                    HashSet set=(HashSet)extra;
                    if (set.contains(msgId))
                        set.remove(msg.getMsgId());
                    else
                        set.add(msg.getMsgId());
                    adapter.notifyItemChanged(position);
                }


                break;
            }
        }
    }
}
