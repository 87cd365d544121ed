/*
 * Shows a single-choice list of strings in a focusable PopupWindow placed beside an anchor view.
 * The three shorter showLeftListPopup overloads delegate to the ten-argument version, passing null
 * for the arguments they lack and the default popup animation. That version inflates the popup,
 * finds the current selection, binds a ListAdapter, positions the window and sends every dismissal
 * to dismissCallback. ListAdapter checks the selected row and greys the disabled item. On a row
 * click it calls the item listener and then dismisses the popup, which in turn fires the out-click
 * callback.
 */
package com.velrero.blackmirror.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.MaxHeightRecyclerView;

import java.util.List;

public class LeftPopupHelper {

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    /**
     * mark popupWindow dismiss call back.
     */
    public interface onOutClickedListener{
        void onOutClicked();
    }

    /**
     * Invokes the listener directly, the same path a popup dismissal takes; a null listener is
     * only logged.
     */
    public static void notifyOutClicked(onOutClickedListener listener) {
        dismissCallback(listener);
    }

    private static void dismissCallback(onOutClickedListener listener) {
        if (listener != null) {
            listener.onOutClicked();
            LogUtils.logi("LeftPopupHelper", "ondismiss");
        } else {
            LogUtils.logi("LeftPopupHelper", "onOutClick, listener is null");
        }
    }

    public static void showLeftListPopup(
            Context context,
            View anchorView,
            List<String> items,
            int xOffSet,
            int yOffSet,
            OnItemClickListener listener,
            String curSelected) {
        showLeftListPopup(context, anchorView, items, xOffSet,
                yOffSet, listener, curSelected, null, null, R.style.AppMd3PopupAnim);
    }

    public static void showLeftListPopup(
            Context context,
            View anchorView,
            List<String> items,
            int xOffSet,
            int yOffSet,
            OnItemClickListener listener,
            String curSelected,
            String disableItem) {
        showLeftListPopup(context, anchorView, items, xOffSet,
                yOffSet, listener, curSelected, disableItem, null, R.style.AppMd3PopupAnim);
    }

    public static void showLeftListPopup(
            Context context,
            View anchorView,
            List<String> items,
            int xOffSet,
            int yOffSet,
            OnItemClickListener listener,
            String curSelected,
            onOutClickedListener outClicked,
            int popupAnim) {
        showLeftListPopup(context, anchorView, items, xOffSet,
                yOffSet, listener, curSelected, null, outClicked, popupAnim);
    }

    public static void showLeftListPopup(
            Context context,
            View anchorView,
            List<String> items,
            int xOffSet,
            int yOffSet,
            OnItemClickListener listener,
            String curSelected,
            String disableItem,
            onOutClickedListener outClicked,
            int popupAnim) {

        final View contentView = LayoutInflater.from(context).inflate(R.layout.popup_settings, null);
        AppFontManager.install(contentView);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Non-positive animation ids, such as 0, fall back to the default popup animation.
        if (popupAnim > 0) {
            popupWindow.setAnimationStyle(popupAnim);
        } else {
            popupWindow.setAnimationStyle(R.style.AppMd3PopupAnim);
        }
        MaxHeightRecyclerView settingsRecyclerView = contentView.findViewById(R.id.settingsRecyclerView);
        settingsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        settingsRecyclerView.addItemDecoration(new NoLastDividerItemDecoration(settingsRecyclerView));
        // Caps the list at four rows' worth of height, using the 45dp dimension per row; longer
        // lists scroll inside that height.
        settingsRecyclerView.setMaxHeight((int) (4 * context.getResources().getDimension(R.dimen.mq_45dp)));

        // Finds the first item equal to curSelected; if none matches, or curSelected is null,
        // index stays -1 and no row shows the check mark.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(curSelected)) {
                index = i;
                break;
            }
        }
        ListAdapter settingsAdapter = new ListAdapter(items, listener, popupWindow, index, disableItem);
        settingsRecyclerView.setAdapter(settingsAdapter);
        settingsRecyclerView.scrollToPosition(index);

        // calculate anchor position
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int anchorX = location[0];
        int anchorY = location[1];
        // The y offset is the anchor's window y plus its measured height, putting the popup's top
        // at the anchor's bottom edge; an anchor at y 200 measuring 48 pixels gives 248.
        int paddingRightOfView = anchorView.getMeasuredHeight();
        int yOffset = anchorY + paddingRightOfView;

        // no x offset: pin to the top end; otherwise display left of anchorView
        if (xOffSet <= 0) {
            // With Gravity.END the x value is a 16dp inset from the window's end edge, not an
            // absolute position.
            popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.END, UIUtils.dp2px(16), yOffset);
        } else {
            // Otherwise x is absolute: the anchor's left minus its own width minus xOffSet
            // converted from dp, so the popup sits to the left of the anchor.
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                    anchorX - anchorView.getWidth() - UIUtils.dp2px(xOffSet), yOffset);
        }

        // touch other to dismiss popup.
        popupWindow.setOutsideTouchable(true);

        // record out clicked.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fires on every dismissal, whether from an outside touch, back or a row click, so
                // outClicked is also called after a selection.
                dismissCallback(outClicked);
            }
        });
    }

    public static class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private final List<String> items;
        private final OnItemClickListener listener;
        private final PopupWindow popupWindow;
        /**
         * Row index that gets the check mark, with -1 for none; it is set only in the constructor.
         */
        private int selectedPosition;
        private final String disabledItem;

        public ListAdapter(List<String> items, OnItemClickListener listener, PopupWindow popupWindow, int currentPosition, String disabledItem) {
            this.items = items;
            this.listener = listener;
            this.popupWindow = popupWindow;
            this.selectedPosition = currentPosition;
            this.disabledItem = disabledItem;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Uses the holder's binding position; the click lambda captures this value, so a click
            // reports the row as it was bound.
            int pos = holder.getBindingAdapterPosition();
            holder.textView.setText(items.get(pos));

            // The disabled item is only shown in grey; all other rows get their saved default
            // colours back, because holders are recycled.
            if (disabledItem != null && disabledItem.equals(items.get(pos))) {
                holder.textView.setTextColor(Color.GRAY);
            } else {
                holder.textView.setTextColor(holder.defaultTextColors);
            }

            // selected
            holder.checkIcon.setVisibility(pos == selectedPosition ? View.VISIBLE : View.INVISIBLE);

            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(pos, items.get(pos));
                }
                // The listener runs before dismissal, so its work happens while the popup is still
                // showing; dismissal then triggers the out-click callback.
                popupWindow.dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView checkIcon;
            ColorStateList defaultTextColors;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.item_text);
                // Captures the layout's own text colours before any binding changes them, so
                // recycled rows can be reset from grey.
                defaultTextColors = textView.getTextColors();
                checkIcon = itemView.findViewById(R.id.check_icon);
            }
        }
    }
}
