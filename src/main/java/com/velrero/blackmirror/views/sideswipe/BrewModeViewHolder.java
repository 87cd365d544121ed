/*
 * Binds one preset row and turns taps on its parts into calls on the adapter's click listener.
 * bind fills the name, ratio, weight, temperature and grind texts from a PresetBean, using a
 * fallback string where a value is missing. It also attaches click routers to the row body and to
 * the delete and copy buttons, plus an edit lambda. The routers call back into the handle methods
 * here, which read the holder's current adapter position; delete and copy then close the
 * swiped-open row through the adapter.
 */
package com.velrero.blackmirror.views.sideswipe;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;

class BrewModeViewHolder extends PresetViewHolder{
    final SwipeBrewModeAdapter adapter;
    /**
     * A tap on the row body passes the position the holder is bound at now, so a row that moved
     * since binding reports its current index.
     */
    void handleActiveClick(View view) {
        adapter.clickListener.onClickActive(this.getBindingAdapterPosition());
    }

    /**
     * Ignores the tap when the holder has no adapter position, as after its item was removed, or
     * when no listener is set. Otherwise it notifies first and then slides the open row shut, so
     * the row does not stay swiped after the action.
     */
    void handleDeleteClick(View view) {
        int position = this.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            OnSwipeButtonClickListener listener = adapter.clickListener;
            if (listener != null) {
                listener.onDeleteClick(position);
                adapter.closeOpenedItem();
            }
        }
    }

    /**
     * Same guards and order as the delete handler, reporting a copy instead.
     */
    void handleCopyClick(View view) {
        int position = this.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            OnSwipeButtonClickListener listener = adapter.clickListener;
            if (listener != null) {
                listener.onCopyClick(position);
                adapter.closeOpenedItem();
            }
        }
    }

    /**
     * Passes the bean captured when bind ran rather than a position.
     */
    void handleEditClick(PresetBean preset, View view) {
        adapter.clickListener.onEditClick(preset);
    }

    public BrewModeViewHolder(SwipeBrewModeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    public void bind(PresetBean bean) {
        TextView textView;

        textView = this.itemView.findViewById(R.id.text_menu);
        textView.setHint(null);
        if (bean.name == null || bean.name.isEmpty())
        {
            textView.setText(R.string.default_preset_name);
        }
        else
        {
            textView.setText(bean.name);
        }
        textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.orange_one));
        // Each optional view is filled only when this layout has it. A ratio of 15.0 shows as
        // "1:15.0", and zero or a negative ratio shows the none hint.
        if (this.tartgetPowderLiquidRatioView != null)
        {
            if (bean.powderLiquidRatio > 0.0f)
            {
                this.tartgetPowderLiquidRatioView.setText("1:" + bean.powderLiquidRatio);
            }
            else
            {
                this.tartgetPowderLiquidRatioView.setText(R.string.hint_none);
            }
        }
        if (this.tartgetPowderWaterRatioView != null)
        {
            if (bean.powderWaterRatio > 0.0f)
            {
                this.tartgetPowderWaterRatioView.setText("1:" + bean.powderWaterRatio);
            }
            else
            {
                this.tartgetPowderWaterRatioView.setText(R.string.hint_none);
            }
        }
        if (this.filterCupWeightView != null)
        {
            // Positive weights are formatted by Utils in the preset's scale unit; zero or less
            // shows the hand brew setting text.
            if (bean.filterCupWeight > 0.0f)
            {
                Utils.setWeightText(bean, this.filterCupWeightView, bean.filterCupWeight, bean.scaleUnit);
            }
            else
            {
                this.filterCupWeightView.setText(R.string.hand_brew_setting);
            }
        }
        if (this.waterTemperatureView != null)
        {
            // Mode 1 reads waterTemperature and any other mode reads coffeeMachineWaterTemp. A
            // negative value falls back to the setting text, while 0 still shows as "0°".
            if (bean.mode == 1)
            {
                if (bean.waterTemperature < 0)
                {
                    this.waterTemperatureView.setText(R.string.hand_brew_setting);
                }
                else
                {
                    this.waterTemperatureView.setText(bean.waterTemperature + "°");
                }
            }
            else
            {
                if (bean.coffeeMachineWaterTemp < 0)
                {
                    this.waterTemperatureView.setText(R.string.hand_brew_setting);
                }
                else
                {
                    this.waterTemperatureView.setText(bean.coffeeMachineWaterTemp + "°");
                }
            }
        }
        if (this.grindView != null)
        {
            if (bean.grind == null || bean.grind.isEmpty())
            {
                this.grindView.setText(R.string.hand_brew_setting);
            }
            else
            {
                this.grindView.setText(bean.grind);
            }
        }
        this.foregroundView.setOnClickListener(new SwipeButtonClickRouter(this, 0));

        // Default presets lose their delete and copy buttons. When the list holds exactly one
        // preset, the flag also follows that preset's default state.
        boolean isLocalDefault = (bean.localDefault || Utils.isOriginalDefaultPreset(bean));
        //是预设配方列表的唯一配方
        if (!isLocalDefault && adapter.presets != null && adapter.presets.size() == 1)
        {
            PresetBean localPreset = (PresetBean) adapter.presets.get(0);
            isLocalDefault = (Utils.isOriginalDefaultPreset(localPreset) || localPreset.localDefault);
        }
        if (this.delBtn != null)
        {
            this.delBtn.setVisibility(isLocalDefault ? View.GONE : View.VISIBLE);
        }

        if (this.copyBtn != null)
        {
            this.copyBtn.setVisibility(isLocalDefault ? View.GONE : View.VISIBLE);
        }

        // Kinds 1 and 2 route to the delete and copy handlers. Listeners are set again on every
        // bind, so a recycled holder acts on its new item.
        this.delBtn.setOnClickListener(new SwipeButtonClickRouter(this, 1));
        this.copyBtn.setOnClickListener(new SwipeButtonClickRouter(this, 2));
        // The lambda captures this bind's bean, so rebinding swaps in the new bean.
        this.editBtn.setOnClickListener(v -> handleEditClick(bean, v));
    }
}
