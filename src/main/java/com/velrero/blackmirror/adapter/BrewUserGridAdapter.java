/*
 * Binds a grid of user cards from a list it keeps by reference, so changes the caller makes later
 * show only after a notify call. Each bind fills avatar, name, signature, follower count and an
 * update badge, and sets every one of these views, so a recycled holder keeps nothing from its
 * previous user.
 */
package com.velrero.blackmirror.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;

import java.util.List;

public final class BrewUserGridAdapter extends RecyclerView.Adapter {
    public final List<BrewUserBean> items;
    public final Context context;

    public BrewUserGridAdapter(Context context, List<BrewUserBean> list) {
        this.items = list;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        List<BrewUserBean> list = this.items;
        // A null or empty list counts as zero rows. The matching check in onBindViewHolder only
        // matters if the list is emptied between count and bind.
        return (list == null || list.isEmpty()) ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<BrewUserBean> list = this.items;
        if (list == null || list.isEmpty()) {
            LogUtils.log("BrewUserGridAdapter", "data list is empty");
            return;
        }
        BrewUserBean item = this.items.get(position);
        if (item == null) return;
        ImageView ivAvatar = holder.itemView.findViewById(2131362643);
        TextView tvName = holder.itemView.findViewById(2131363845);
        TextView tvSignature = holder.itemView.findViewById(2131363846);
        TextView tvOwnedBeans = holder.itemView.findViewById(2131363648);
        ImageView ivUpdate = holder.itemView.findViewById(2131362645);

        // The plural avatar field is preferred and the single URL is the fallback. When both are
        // empty, the default avatar resource is set directly instead of starting a load.
        String avatar = item.getAvatar_urls();
        if (TextUtils.isEmpty(avatar)) {
            avatar = item.getAvatar_url();
        }
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.loadCircleImage(ivAvatar, avatar, R.drawable.ic_avatar);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_avatar);
        }

        // An empty name or signature is written as an empty string rather than skipped, which
        // clears text a recycled holder may still show.
        if (!TextUtils.isEmpty(item.getName())) {
            tvName.setText(item.getName());
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(item.getPersonality_signature())) {
            tvSignature.setText(item.getPersonality_signature());
        } else {
            tvSignature.setText("");
        }
        // The count view is filled with the follower count, formatted by Utils.formatCount, not
        // with a bean count.
        tvOwnedBeans.setText(Utils.formatCount(item.getFollowers_count()));
        if (item.isHasUpdate()) {
            ivUpdate.setVisibility(View.VISIBLE);
        } else {
            ivUpdate.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new AdapterClickRouter(2,this,item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_brew_user_grid, parent, false);
        return new BrewUserGridAdapter$ViewHolder(view);
    }
}
