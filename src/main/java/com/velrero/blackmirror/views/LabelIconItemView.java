/*
 * Row view with an optional icon, a title and a value, read from three LabelIconItemView styled
 * attributes and bound only after all children are found. The icon is hidden when no drawable is
 * given, and the row gets a background built by DrawableUtils. At runtime, getLabelValue reads the
 * value field as trimmed text and setLabelValue writes to it unchanged.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.UIUtils;

import app.databinding.LabelIconItemViewBinding;
import androidx.viewbinding.ViewBindings;

public class LabelIconItemView extends LinearLayout {

    private LabelIconItemViewBinding viewBinding;

    private Activity activity ;

    public LabelIconItemView(Context context) {
        this(context,null);
    }

    public LabelIconItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires an Activity context; any other context throws ClassCastException here.
        activity = (Activity) context;
        initViews(context,attrs);
    }

    public String getLabelValue(){
        // The result is trimmed, so a value shown as "  12 " reads back as "12".
        return viewBinding.value.getText().toString().trim();
    }

    public void setLabelValue(String value){
        viewBinding.value.setText(value);
    }

    private void initViews(Context context,AttributeSet attrs){
        View view = LayoutInflater.from(context).inflate(R.layout.label_icon_item_view,this,false);
        // Binds the child views, remembering the id of the first one missing
        int id = 2131362596;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, 2131362596);
        if (iconView != null) {
            // The inflated root is the LinearLayout, used as both the binding root and its
            // container.
            LinearLayout container = (LinearLayout) view;
            id = 2131363667;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131363667);
            if (titleView != null) {
                id = 2131363668;
                TextView valueView = (TextView) ViewBindings.findChildViewById(view, 2131363668);
                if (valueView != null) {
                    viewBinding = new LabelIconItemViewBinding(container, iconView, container, titleView, valueView);
                    addView(container);
                    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelIconItemView);
                    // Indexes 0 to 2 are read as icon, title and value; a missing attribute gives
                    // null.
                    Drawable icon = typedArray.getDrawable(0);
                    String title = typedArray.getString(1);
                    String value = typedArray.getString(2);
                    typedArray.recycle();
                    // GONE rather than INVISIBLE, so a row without an icon does not reserve space
                    // for it.
                    if (icon!=null){
                        viewBinding.icon.setVisibility(VISIBLE);
                        viewBinding.icon.setImageDrawable(icon);
                    }else {
                        viewBinding.icon.setVisibility(GONE);
                    }
                    viewBinding.title.setText(title);
                    viewBinding.value.setText(value);
                    // The background is built from a transparent color, one fixed parsed color and
                    // three sizes converted from dp to pixels, and is set on the container.
                    GradientDrawable gradientDrawable = DrawableUtils.createDrawable(Color.TRANSPARENT,
                            Color.parseColor("#707070"), UIUtils.dp2px(2.0F),
                            UIUtils.dp2px(38.0F),UIUtils.dp2px(38.0F));
                    viewBinding.container.setBackground(gradientDrawable);
                    return;
                }
            }
        }
        // Reached only when a child lookup returned null; id names the first missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
