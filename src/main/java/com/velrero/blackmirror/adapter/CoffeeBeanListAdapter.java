/*
 * Shows the coffee bean list, either as swipeable bean cards or, when there are no beans, as a
 * single empty-state row. openItem records the one row whose foreground is slid open and
 * closeOpenedItem slides it back. The click listeners built in onBindViewHolder call into these
 * before running the item or swipe-action callbacks. setBeans replaces the data and skips the
 * refresh when a cached id order matches. historyMode picks the card layout in onCreateViewHolder,
 * so it takes effect only for holders created after it is set.
 */
package com.velrero.blackmirror.adapter;

import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.bean_warehouse.domain.model.AgeingStatus;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.fragment.CoffeeBeanListCallbacks;
import com.velrero.blackmirror.views.sideswipe.SwipeableAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CoffeeBeanListAdapter extends RecyclerView.Adapter implements SwipeableAdapter {

    public final ContextWrapper context;
    public List<CoffeeBeanItem> beans;
    public boolean historyMode = false;
    /**
     * Position of the row swiped open, or -1 when none is open. Only one row is open at a time.
     */
    public int swipedPosition = -1;
    /**
     * When true, an empty list gives zero rows instead of the empty-state row.
     */
    public boolean emptyHidden = false;
    public CoffeeBeanListAdapter$OnItemClickListener itemClickListener;
    public CoffeeBeanListAdapter$OnSwipeActionListener swipeActionListener;
    public WeakReference<RecyclerView.ViewHolder> heldViewHolder;
    /**
     * Ids in the order the next setBeans is checked against. That call consumes them whether or
     * not they match.
     */
    public ArrayList<Integer> cachedIds;
    public DragTouchCallback swipeHelper;
    public CoffeeBeanListCallbacks ownerFragment;
    public CoffeeBeanListAdapter$OnDragEndListener dragEndListener;

    public CoffeeBeanListAdapter(ContextWrapper context) {
        this.context = context;
        this.beans = new ArrayList<>();
    }

    @Override
    public boolean isSwipeable(int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public void closeOpenedItem() {
        // The foreground animates back over 200 ms. swipedPosition is reset even when the held
        // holder is gone, so a later bind draws the row closed.
        if (swipedPosition != -1) {
            if (heldViewHolder != null && heldViewHolder.get() != null) {
                View foregroundView = heldViewHolder.get().itemView.findViewById(R.id.foreground_view);
                if (foregroundView!=null)
                    foregroundView.animate().translationX(0).setDuration(200).start();
            }
            swipedPosition = -1;
        }
    }

    @Override
    public void openItem(RecyclerView.ViewHolder holder, int position) {
        // Closing first keeps a single row open: the earlier one slides back before the new
        // position and holder are recorded.
        closeOpenedItem();
        swipedPosition = position;
        heldViewHolder = new WeakReference<>(holder);
    }

    public DragTouchCallback createSwipeHelper() {
        return swipeHelper = new DragTouchCallback(new CoffeeBeanListAdapter$1(this));
    }

    public void setBeans(ArrayList<CoffeeBeanItem> beans) {
        if (beans == null) {
            beans = new ArrayList<>();
        }
        boolean sameCache = false;
        // Skip the full refresh when the cached id order still matches the new list
        if (this.cachedIds != null) {
            // For example, cached ids [3, 7] and new ids [3, 7] keep sameCache true, so the list
            // is swapped with no notify and an open row stays open. New ids [3, 8], or a third
            // item, force a full refresh.
            sameCache =this. cachedIds.size() == beans.size();
            if (sameCache) {
                for (int i = 0; i < beans.size(); i++) {
                    if (this.cachedIds.get(i) != beans.get(i).getId()) {
                        sameCache = false;
                        break;
                    }
                }
            }
            this.cachedIds = null;
        }

        this.beans = beans;
        if (!sameCache) {
            // A full refresh also forgets the open row, because its position may now hold a
            // different bean.
            swipedPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return beans == null || beans.isEmpty() ? (emptyHidden ? 0 : 1) : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is returned only for empty data with the empty-state row shown. With emptyHidden
        // set the count is zero, so the 0 returned here is never used.
        return beans == null || beans.isEmpty() ? (emptyHidden ? 0 : 1) : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The size check stops a stale position from indexing past the list when data changed
        // without a notify. The empty-state holder gets no binding here.
        if (type == 0 && position < beans.size()) {
            CoffeeBeanListAdapter$BeanViewHolder realHolder = (CoffeeBeanListAdapter$BeanViewHolder) holder;
            CoffeeBeanItem item = beans.get(position);
            if (position == swipedPosition) {
                // A reused holder for the open row is drawn already slid left by half its width
                // and becomes the held holder, so closeOpenedItem can animate it back.
                realHolder.foregroundView.setTranslationX(-realHolder.foregroundView.getWidth() * 0.5f);
                heldViewHolder = new WeakReference<>(realHolder);
            } else {
                realHolder.foregroundView.setTranslationX(0);
            }
            // 加载图片
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                // The pending load is cleared and the default cover shown only when the holder
                // last showed a different bean. Rebinding the same bean keeps its current image,
                // which then serves as the placeholder, so the card doesn't flash.
                if (realHolder.boundBeanId != item.getId()) {
                    com.bumptech.glide.RequestManager clearManager = com.bumptech.glide.Glide.with(realHolder.ivBeanImage);
                    clearManager.clear(realHolder.ivBeanImage);
                    realHolder.ivBeanImage.setImageResource(R.drawable.default_coffee_bean_cover); // 清空旧图防止错乱
                }

                realHolder.boundBeanId = item.getId();
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(realHolder.ivBeanImage);
                String imageUrl = item.getImageUrl();
                requestManager.load(imageUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .placeholder(realHolder.ivBeanImage.getDrawable()).error(R.drawable.default_coffee_bean_cover)
                        .dontAnimate().circleCrop().into(realHolder.ivBeanImage);
            } else {
                realHolder.boundBeanId = item.getId();
                com.bumptech.glide.RequestManager clearManager = com.bumptech.glide.Glide.with(realHolder.ivBeanImage);
                clearManager.clear(realHolder.ivBeanImage);
                realHolder.ivBeanImage.setImageResource(R.drawable.default_coffee_bean_cover);
            }

            // 名称
            realHolder.tvBeanName.setText(item.getName());

            // For example, origin " A " and garden "B" show "A B". An empty origin shows the
            // garden alone, and an empty garden shows the origin alone.
            String origin = item.getOrigin() == null ? "" : item.getOrigin().trim();
            String garden = item.getGarden() == null ? "" : item.getGarden().trim();
            if (origin.isEmpty()) {
                origin = garden;
            } else if (!garden.isEmpty()) {
                origin = origin + " " + garden;
            }
            realHolder.tvBeanOrigin.setText(origin);

            if (!TextUtils.isEmpty(item.getRoastDate())) {
                realHolder.tvRoastDate.setText(String.format(
                        UIUtils.getString(R.string.roast_date_template),item.getRoastDate()));
            } else {
                realHolder.tvRoastDate.setText("");
            }

            if (realHolder.isHistoryMode || item.getRaiseDays() < 0) {//历史模式不显示状态
                realHolder.tvBeanStatus.setVisibility(View.GONE);
            } else {
                // Above 99 days a fixed pass-best mark replaces the formatted day count. Negative
                // days never reach here, because the branch above hides the label for them.
                realHolder.tvBeanStatus.setText(item.getRaiseDays()>99?UIUtils.getString(R.string.pass_best_mark):
                        String.format(UIUtils.getString(R.string.raise_inner_mark), item.getRaiseDays()));
                realHolder.tvBeanStatus.setVisibility(View.VISIBLE);

                // 动态设置状态标签样式
                int raiseDays = item.getRaiseDays();
                // For example, with a period of 14, day 10 is green, day 30 blue and day 60 red.
                // With a period above 45, blue never appears, because a day past the period is
                // also past 45.
                AgeingStatus status = raiseDays <= item.getPeriod() ? AgeingStatus.GREEN
                        : raiseDays <= 45 ? AgeingStatus.BLUE : AgeingStatus.RED;
                int color;
                switch (status) {
                    case GREEN:
                        color = Color.parseColor("#10B981"); // 绿色
                        break;
                    case BLUE:
                        color = Color.parseColor("#3B82F6"); // 蓝色
                        break;
                    default: color = Color.parseColor("#FB3748"); // 红色
                }

                realHolder.tvBeanStatus.setTextColor(color);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setCornerRadius(UIUtils.dp2px(10.0F));
                // Alpha 0x26 is 38 of 255, so the fill is a faint tint of the full-strength stroke
                // and text color.
                shape.setColor((color & 0x00FFFFFF) | 0x26000000); // 15%透明度
                shape.setStroke(UIUtils.dp2px(1.0F), color);
                realHolder.tvBeanStatus.setBackground(shape);

            }

            int remainPercent = item.getRemainPercent();
            realHolder.progressRemain.setProgress(remainPercent);

            // 设置剩余重量文本
            realHolder.tvBeanRemainWeight.setText(
                    String.format(Locale.getDefault(), UIUtils.getString(R.string.remain_weight_with_unit),
                            item.getRemainWeight()));

            // 设置总克重文本
            realHolder.tvBeanTotalWeight.setText(
                    String.format(Locale.getDefault(), UIUtils.getString(R.string.total_weight_with_unit),
                           item.getTotalWeight()));

            // 如果是冰冻的咖啡豆,显示小冰块标识
            realHolder.ivIceTag.setVisibility(item.isFrozen() ? View.VISIBLE : View.GONE);

            // Listeners are rebuilt on every bind so they carry the current item. The action
            // buttons read the position when tapped, since moves do not rebind rows.
            realHolder.foregroundView.setOnClickListener(new ListItemClickListener(
                    this,realHolder,item, position,0));

            // The move-to-history button may be absent from the inflated layout, so it is wired
            // only when found. The delete button is not checked.
            if (realHolder.btnMoveHistory != null) {
                realHolder.btnMoveHistory.setOnClickListener(v -> {
                    int current = realHolder.getAdapterPosition();
                    // NO_POSITION means the row is being removed or is not laid out yet, so the
                    // tap is dropped.
                    if (current == RecyclerView.NO_POSITION) return;
                    new CoffeeBeanActionListener(this, current, item, 0).onClick(v);
                });
            }
            realHolder.btnDelete.setOnClickListener(v -> {
                int current = realHolder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) return;
                new CoffeeBeanActionListener(this, current, item, 1).onClick(v);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 1 inflates the empty-state holder, which receives ownerFragment. Any other type
        // becomes a bean card whose layout and holder mode follow historyMode at creation time.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.holder_css, parent, false);
            return new CoffeeBeanListAdapter$EmptyViewHolder(view,ownerFragment);
        } else {
            View view = inflater.inflate(historyMode
                    ? R.layout.item_coffee_bean_history : R.layout.item_coffee_bean, parent, false);
            return new CoffeeBeanListAdapter$BeanViewHolder(view, historyMode);
        }
    }
}
