/*
 * Feeds the preset list with one row per preset followed by a trailing add row, and tracks which
 * single row is swiped open. getItemViewType picks a layout from the preset's mode and whether it
 * is first, and onCreateViewHolder inflates that layout. onBindViewHolder binds the preset and
 * restores the open offset. SwipeItemTouchListener drives openItem and closeOpenedItem through
 * SwipeableAdapter, and BrewModeViewHolder closes the open row after a delete or copy. items sets
 * the row count and swipeability, while presets supplies row content and types.
 */
package com.velrero.blackmirror.views.sideswipe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.ui.brew.PresetListActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class SwipeBrewModeAdapter extends RecyclerView.Adapter implements SwipeableAdapter {
    public PresetListActivity clickListener;
    public ArrayList items;
    /**
     * NO_POSITION means no row is open.
     */
    public int openedPosition = RecyclerView.NO_POSITION;
    public ArrayList presets;
    /**
     * Held weakly so the open-row record does not keep a recycled or detached holder alive.
     */
    public WeakReference<PresetViewHolder> openedHolder;

    /**
     * Every row except the trailing add row can swipe. With items of length 3, positions 0 to 2
     * are swipeable and 3 is not. A null items list disables swiping.
     */
    public boolean isSwipeable(int position) {
        ArrayList arrayList = this.items;
        if (arrayList == null) {
            return false;
        } else {
            return position != arrayList.size();
        }
    }

    /**
     * Slides the recorded holder back over 200 ms if it still exists, then forgets the open
     * position.
     */
    public void closeOpenedItem() {
        if (openedPosition != RecyclerView.NO_POSITION) {
            if (openedHolder != null) {
                if (openedHolder.get() != null) {
                    openedHolder.get().foregroundView.animate().translationX(0).setDuration(200).start();
                }
            }

            openedPosition = RecyclerView.NO_POSITION;
        }
    }

    /**
     * Closes the previous open row first, so opening a row shuts the one opened before; holders
     * that are not preset holders are ignored. It only records state, and the caller animates the
     * view.
     */
    public void openItem(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PresetViewHolder) {
            closeOpenedItem();
            openedPosition = position;
            openedHolder = new WeakReference((PresetViewHolder) viewHolder);
        }
    }

    /**
     * One more than items, for the add row; with items null, the list shows only the add row.
     */
    public int getItemCount() {
        ArrayList list = items;
        if (list == null) {
            return 1;
        } else {
            return 1 + list.size();
        }
    }

    /**
     * A mode 2 preset maps to 8 in the first row and 7 elsewhere, and any other mode maps to 6 and
     * 5. For example, a mode 1 preset at position 0 gives 6. Position presets.size() and a null
     * presets list give 3, the add row. The first row gets the active layout in
     * onCreateViewHolder.
     */
    public int getItemViewType(int position) {
        if (this.presets == null) {
            return 3;
        } else if (position == this.presets.size()) {
            return 3;
        } else {
            return ((PresetBean) this.presets.get(position)).mode == 2 ? (position == 0 ? 8 : 7) : (position == 0 ? 6 : 5);
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PresetViewHolder viewHolder;
        PresetBean preset;

        viewHolder = (PresetViewHolder)holder;
        if (this.presets != null && position < this.presets.size())
        {
            preset = (PresetBean) this.presets.get(position);
            viewHolder.bind(preset);
            // Recycling can hand the open position to a different holder. So the offset is set
            // directly to minus half the foreground width (for example -300 for a 600 px view),
            // and the weak reference moves to this holder. Other rows are reset to 0 so a reused
            // holder does not appear open.
            if (position == openedPosition)
            {
                viewHolder.foregroundView.setTranslationX(-viewHolder.foregroundView.getWidth() * 0.5f);
                openedHolder = new WeakReference((PresetViewHolder) viewHolder);
            }
            else
            {
                viewHolder.foregroundView.setTranslationX(0);
            }
            // Mode 1 gets the manual title; every other mode gets the mode_esp string.
            if (preset.mode == 1)
            {
                viewHolder.titleIconText.setText(R.string.mode_manual);
            }
            else
            {
                viewHolder.titleIconText.setText(R.string.mode_esp);
            }
        }
        else
        {
            // Kind 3 falls into the router's default branch, which calls onClickAdd on this
            // adapter's listener.
            viewHolder.addPreset.setOnClickListener(new SwipeButtonClickRouter(this, 3));
        }
    }



    /**
     * Types 5 to 8 build a BrewModeViewHolder over the matching layout, with 6 and 8 using the
     * active variants. Type 3 builds an add-row holder whose bind does nothing.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = null;
        switch(i) {
            case 6:
            case 5:
                if (i == 6) {
                    itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hand_brew_active, viewGroup, false);
                } else if (i == 5) {
                    itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hand_brew, viewGroup, false);
                }

                return new BrewModeViewHolder(this, itemView);
            case 8:
            case 7:
                if (i == 8) {
                    itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_esp_brew_active, viewGroup, false);
                } else if (i == 7) {
                    itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_esp_brew, viewGroup, false);
                }

                return new BrewModeViewHolder(this, itemView);
            case 3:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add, viewGroup, false);
                return new PresetViewHolder(itemView) {
                    public void bind(PresetBean bean) {

                    }

                };
            default:
                return new BrewModeViewHolder(this, itemView);
        }
    }
}
