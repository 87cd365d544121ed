/*
 * Adapts a list of collection folders into swipeable rows, followed by one trailing add tile. At
 * most one row is open at a time, tracked by openedPosition and a weak reference to its holder.
 * SwipeCollectionFolderItemTouchListener writes both fields when it opens a row, and
 * closeOpenedItem resets them. Binding re-applies the open offset to whichever holder shows
 * openedPosition. A delete tap is acted on only when the row tapped is the open one.
 */
package com.velrero.blackmirror.views.sideswip_collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.CollectionFolderBean;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class SwipeCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each element is cast to CollectionFolderBean when bound. getItemCount reads size() without a
     * null check, so the list has to be set before the adapter is asked for its count.
     */
    public ArrayList items;

    public SwipeBaseCollectionAdapter$OnSwipeButtonClickListener buttonClickListener;
    public OnItemClickListener itemClickListener;
    /**
     * -1 means no row is open. The weak reference may already be cleared or may point at a holder
     * since rebound, so every use checks get().
     */
    public int openedPosition = -1;
    public WeakReference<SwipeViewHolder> openedHolder;

    /**
     * Animates the remembered holder's foreground back to 0 over 200 ms if that holder is still
     * reachable. The position is cleared even when the holder is gone. No notify call is made.
     */
    public final void closeOpenedItem() {
        if (openedPosition != -1) {
            if (openedHolder != null && openedHolder.get() != null) {
                openedHolder.get().foregroundView.animate().translationX(0.0f).setDuration(200).start();
            }
            openedPosition = -1;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add tile, so 3 folders give 4 items and position 3 is the add
        // tile.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the add tile at index items.size(), and type 1 marks every folder row.
        return position == items.size() ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final SwipeViewHolder holder = (SwipeViewHolder) viewHolder;
        if (items != null && position < items.size()) {
            final CollectionFolderBean item = (CollectionFolderBean) items.get(position);
            holder.bind(item);
            if (position == openedPosition) {
                // A recycled holder now showing the open position is shifted left by half its
                // foreground width. openedHolder is re-pointed to it so closeOpenedItem animates
                // the view actually on screen.
                holder.foregroundView.setTranslationX((-holder.foregroundView.getWidth()) * 0.5f);
                openedHolder = new WeakReference<>(holder);
            } else {
                holder.foregroundView.setTranslationX(0.0f);
            }
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, item, position);
                }
            });
        } else {
            // Positions past the folders, meaning the add tile, only get the add-button handler.
            holder.addBtn.setOnClickListener(view -> buttonClickListener.onClickAdd());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_folder_add, parent, false);
            SwipeViewHolder addHolder = new SwipeViewHolder(view) {
                @Override
                public void bind(CollectionFolderBean item) {
                }
            };
            return addHolder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_folder_swip_rv, parent, false);
        SwipeViewHolder folderHolder = new SwipeViewHolder(view) {
            @Override

            public void bind(CollectionFolderBean item) {
                ((TextView) itemView.findViewById(R.id.collection_folder_name)).setText(item.getName());
                ((TextView) itemView.findViewById(R.id.collecion_folder_items_count_tv)).setText(String.format(parent.getContext().getString(R.string.content_works), item.getWorkCount()));
                // The four thumbnail slots are filled in order from the first four works. Example:
                // with 2 works, the two top slots load images and the two bottom slots get the
                // placeholder.
                int[] itemImageIds = {R.id.collection_folder_img_left_top, R.id.collection_folder_img_right_top, R.id.collection_folder_img_left_bottom, R.id.collection_folder_img_right_bottom};
                List<CollectionFolderBean.FavoriteFolderWorksDTO> list = item.getWorks();
                for (int i1 = 0; i1 < itemImageIds.length; i1++) {
                    if (i1 < list.size()) {
                        CollectionFolderBean.FavoriteFolderWorksDTO worksDTO = list.get(i1);
                        ImageView itemImg = (ImageView) itemView.findViewById(itemImageIds[i1]);
                        ImageLoader.loadRoundCornerImage(itemImg, worksDTO.getImageUrl(), 2131230922);
                    } else {
                        ImageView itemImg = (ImageView) itemView.findViewById(itemImageIds[i1]);
                        Glide.with(parent.getContext()).load(R.drawable.place_holder_cell).into(itemImg);
                    }
                }
                // getAdapterPosition is read at click time rather than bind time, so it is
                // compared with the current openedPosition. The delete and the close happen only
                // when a click listener is set.
                delBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        int position = getAdapterPosition();
                        LogUtils.logi("", "当前点击打开的选项，方可删除 pos: " + position + " opened pos: " + openedPosition);
                        if (position == openedPosition && position != -1) {
                            if (buttonClickListener != null) {
                                buttonClickListener.onDeleteClick(position);
                                closeOpenedItem();
                            }
                        }
                    }
                });
            }
        };
        return folderHolder;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CollectionFolderBean item, int position);
    }
}
