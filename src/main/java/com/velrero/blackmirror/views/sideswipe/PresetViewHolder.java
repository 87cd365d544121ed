/*
 * Base holder for preset list rows. It looks up every row view once, at construction, and exposes
 * the sliding foreground and the delete and copy buttons to swipe handling through
 * SwipeActionHolder. Subclasses supply bind; the add row uses an empty one. Views a given layout
 * lacks stay null, so callers test them before use.
 */
package com.velrero.blackmirror.views.sideswipe;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.db.PresetBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PresetViewHolder extends RecyclerView.ViewHolder implements SwipeActionHolder {

    public final TextView tartgetPowderLiquidRatioView;

    public final TextView tartgetPowderWaterRatioView;
    public final TextView filterCupWeightView;
    public final TextView waterTemperatureView;
    public final TextView grindView;

    public final View delBtn;
    public final View copyBtn;

    public final View presetTitleArea;

    public final View handPresetView;
    public final View espPresetView;

    public final View addPreset;
    public  final View foregroundView;
    public final View editBtn;

    public final TextView titleIconText;


    public PresetViewHolder(View itemView) {
        super(itemView);
        this.foregroundView = itemView.findViewById(R.id.layout_foreground);

        this.tartgetPowderWaterRatioView = itemView.findViewById(R.id.tv_target_water_ratio);
        this.tartgetPowderLiquidRatioView = itemView.findViewById(R.id.tv_target_powder_liquid_ratio);
        this.filterCupWeightView = itemView.findViewById(R.id.tv_wight);
        this.waterTemperatureView = itemView.findViewById(R.id.tv_water_temperature);
        this.grindView = itemView.findViewById(R.id.tv_grind);


        this.delBtn = itemView.findViewById(R.id.btn_del);
        this.copyBtn = itemView.findViewById(R.id.btn_copy);
        this.handPresetView = itemView.findViewById(R.id.layout_preset_hand);
        this.espPresetView = itemView.findViewById(R.id.layout_preset_esp);
        this.addPreset = itemView.findViewById(R.id.img_add);
        this.editBtn = itemView.findViewById(2131363093);
        this.presetTitleArea = itemView.findViewById(2131363099);
        titleIconText = itemView.findViewById(R.id.text_mode_title);

    }

    public abstract void bind(PresetBean bean);

    /**
     * Builds a new list on each call. Entries are null when the layout has no such button, and the
     * touch listener skips null entries when hit-testing.
     */
    public List<View> getActionButtons() {
        return new ArrayList(Arrays.asList(delBtn, copyBtn));
    }

    /**
     * The view the touch listener and the adapter translate sideways to open or close the row.
     */
    public View getForegroundView() {
        return this.foregroundView;
    }

}
