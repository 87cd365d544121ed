/*
 * Binds each MyBrewDataBean of the caller's list to a row of the caller's layout, filling only
 * brew_name_text. setOnItemClickListener stores the tap listener in the onItemClickListener field
 * inherited from DelegateAdapter.
 */
package com.velrero.blackmirror.adapter;

import android.content.Context;
import android.widget.TextView;

import app.adapter.DelegateAdapter;
import app.viewholder.ItemViewHolder;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.MyBrewDataBean;
import com.velrero.blackmirror.common.OnItemClickListener;

import java.util.List;

/**
 * Rows of the user's own brew works (MyBrewDataBean): the record name.
 */
public class BrewWorksAdapter extends DelegateAdapter {

    public BrewWorksAdapter(Context context, int layoutId, List<MyBrewDataBean> works) {
        super(context, works, layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void convert(ItemViewHolder holder, Object item, int position) {
        // Any other element type makes the cast throw ClassCastException. A null entry returns
        // before binding, so the row keeps whatever text it last showed.
        MyBrewDataBean bean = (MyBrewDataBean) item;
        if (bean == null) return;
        // The null check lets a layout without brew_name_text reuse this adapter.
        TextView name = (TextView) holder.getView(R.id.brew_name_text);
        if (name != null) name.setText(bean.getName());
    }
}
