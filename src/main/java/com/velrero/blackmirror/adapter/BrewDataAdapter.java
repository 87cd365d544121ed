package com.velrero.blackmirror.adapter;

import android.content.Context;
import android.widget.TextView;

import app.adapter.DelegateAdapter;
import app.viewholder.ItemViewHolder;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.common.OnItemClickListener;

import java.util.List;

/**
 * Rows of brew records over a caller-chosen row layout: the record's name and creation time go
 * into the layout's brew_name_text / create_time_text where it has them; a tap goes to the
 * listener set by setOnItemClickListener.
 */
public class BrewDataAdapter extends DelegateAdapter {

    public BrewDataAdapter(Context context, int layoutId, List<BrewDataBean> brewDataList) {
        super(context, brewDataList, layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void convert(ItemViewHolder holder, Object item, int position) {
        BrewDataBean bean = (BrewDataBean) item;
        if (bean == null) return;
        TextView name = (TextView) holder.getView(R.id.brew_name_text);
        if (name != null) name.setText(bean.getName());
        TextView time = (TextView) holder.getView(R.id.create_time_text);
        if (time != null) time.setText(bean.getCreated_at());
    }
}
