/*
 * Refresh header for the LoadView base that builds its children in code: a centered status text
 * and a small indeterminate ProgressBar to its left, both tinted with one hint color. The three
 * state setters override LoadView hooks. The pull and release states hide the spinner and only
 * change the text, while the refresh state shows the spinner with a loading text.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.AppFontManager;
import com.zhangxq.refreshlayout.LoadView;

public class QLoadingView extends LoadView {

    private ProgressBar progressBar;
    private TextView tvContent;

    public QLoadingView(Context context) {
        this(context,null);
    }

    public QLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        tvContent = new TextView(context);
        // A generated id is needed because the progress bar's LEFT_OF rule refers to the text by
        // its id.
        int viewId = View.generateViewId();
        tvContent.setId(viewId);
        int color = androidx.core.content.ContextCompat.getColor(context, R.color.colorTvHint2);
        tvContent.setTextColor(color);
        addView(tvContent);
        // The cast relies on addView giving the child RelativeLayout params from this layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        progressBar = new ProgressBar(context);
        addView(progressBar);
        float density = getContext().getResources().getDisplayMetrics().density;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();

        // At density 2.0 the spinner is 40 by 40 pixels with a 20 pixel right margin before the
        // text.
        int margin = (int) (20 * density);
        params.height = params.width = margin;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.rightMargin = (int) (10 * density);
        params.addRule(RelativeLayout.LEFT_OF,tvContent.getId());
        progressBar.setLayoutParams(params);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        AppFontManager.install(this);
    }

    @Override
    public void setPullToRefresh() {
        progressBar.setVisibility(GONE);
        tvContent.setText(R.string.pull_to_refresh);
    }

    @Override
    public void setReleaseToRefresh() {
        progressBar.setVisibility(GONE);
        tvContent.setText(R.string.release_to_refresh);
    }

    @Override
    public void setRefresh() {
        tvContent.setText(R.string.refresh_loading);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void setHeight(float height, float arg1, float arg2) {

    }
}
