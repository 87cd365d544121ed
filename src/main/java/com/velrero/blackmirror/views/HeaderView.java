/*
 * Title bar view that inflates a header layout, checks that every required child exists and stores
 * them in a HeaderViewBinding, which all getters and setters read. By default the left image
 * finishes the host Activity, the right image opens DeviceScanActivity, and the title comes from
 * the first HeaderView styled attribute. setIvRight and setTvRight can later replace the
 * right-side listeners or hide those views. The constructor context is kept in a field and used by
 * both default click actions.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.ui.device.DeviceScanActivity;
import com.velrero.qrcode.R;

import app.databinding.HeaderViewBinding;
import androidx.viewbinding.ViewBindings;

public class HeaderView extends LinearLayout {

    /**
     * Holds the constructor context; finishActivity casts it to Activity, so the default
     * left-button action needs an Activity context.
     */
    private Context activity;

    private HeaderViewBinding viewBinding;

    public HeaderView(Context context) {
        this(context,null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = context;
        initViews(context,attrs);
    }

    public ImageView getIvLeft() {
        return viewBinding.ivLeft;
    }

    public ImageView getIvRight() {
        return viewBinding.ivRight;
    }

    public RelativeLayout getRootLayout() {
        return viewBinding.rootLayout;
    }

    public TextView getTitle() {
        return viewBinding.title;
    }

    public TextView getTvLeft() {
        return viewBinding.tvLeft;
    }

    public TextView getTvRight() {
        return viewBinding.tvRight;
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflated with attachToRoot false so the children can be checked first; the root is added
        // by addView only after all of them are found.
        View view = LayoutInflater.from(context).inflate(2131558591,this,false);
        // Binds the child views, remembering the id of the first one missing
        int id = 2131362597;
        ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(view, 2131362597);
        if (ivLeft != null) {
            id = 2131362619;
            ImageView ivRight = (ImageView) ViewBindings.findChildViewById(view, 2131362619);
            if (ivRight != null) {
                // The inflated root is itself the RelativeLayout and is passed to the binding both
                // as its root and as rootLayout.
                RelativeLayout rootLayout = (RelativeLayout) view;
                id = 2131363669;
                TextView tvLeft = (TextView) ViewBindings.findChildViewById(view, 2131363669);
                if (tvLeft != null) {
                    id = 2131363757;
                    TextView tvRight = (TextView) ViewBindings.findChildViewById(view, 2131363757);
                    if (tvRight != null) {
                        id = R.id.tv_title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                        if (title != null) {
                            viewBinding = new HeaderViewBinding(rootLayout, ivLeft, ivRight, rootLayout, tvLeft, tvRight, title);
                            addView(rootLayout);
                            // Index 0 of the HeaderView styleable supplies the title; if the
                            // attribute is missing, getString returns null and the title shows
                            // empty text.
                            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.HeaderView);
                            String s = typedArray.getString(0);
                            typedArray.recycle();
                            viewBinding.ivLeft.setOnClickListener(this::finishActivity);
                            viewBinding.title.setText(s);
                            viewBinding.ivRight.setOnClickListener(this::launchDeviceScan);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds the id of the first missing
        // view, so the message names it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setBackColor(int color){
        viewBinding.rootLayout.setBackgroundColor(color);
    }

    /**
     * A null listener hides the right image; otherwise the image is shown with the given drawable
     * resource, and the listener replaces the default device-scan action.
     */
    public void setIvRight(int id,OnClickListener clickListener){
        if (clickListener==null){
            viewBinding.ivRight.setVisibility(GONE);
        }else {
            showRightBtn();
            viewBinding.ivRight.setVisibility(VISIBLE);
            viewBinding.ivRight.setImageResource(id);
            viewBinding.ivRight.setOnClickListener(clickListener);
        }
    }

    public void setTitle(String title){
        viewBinding.title.setText(title);
    }

    public void setTitle(int id){
        viewBinding.title.setText(id);
    }

    public void setTitleAlpha(float alpha){
        viewBinding.title.setAlpha(alpha);
    }

    /**
     * Same pattern for the right text: a null listener hides it, otherwise the string resource and
     * listener are applied.
     */
    public void setTvRight(int id,OnClickListener clickListener){
        if (clickListener==null){
            viewBinding.tvRight.setVisibility(GONE);
        }else {
            viewBinding.tvRight.setVisibility(VISIBLE);
            viewBinding.tvRight.setText(id);
            viewBinding.tvRight.setOnClickListener(clickListener);
        }
    }

    public void showRightBtn(){
        viewBinding.ivRight.setVisibility(VISIBLE);
    }

    void finishActivity(View v){
        Activity activity1 = (Activity) activity;
        activity1.finish();
    }
    void launchDeviceScan(View v){
        DeviceScanActivity.launch(activity);
    }
}
