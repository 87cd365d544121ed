/*
 * Shows the app's name and version. getViewBinding requires a header and three text views and
 * wraps the three text views in a SummaryBinding. initWidget puts the app name in the title,
 * formats the version name into a string resource for a second text, and attaches
 * AppSettingsClickListener to a third.
 */
package com.velrero.blackmirror.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.common.AppUtils;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.views.HeaderView;

import app.databinding.SummaryBinding;
import androidx.viewbinding.ViewBindings;

public class AppSettingsActivity extends BaseActivity<SummaryBinding> {

    public static final int DEFAULT_STATE = 0;

    public static final int requestCode = 0;

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        View view = LayoutInflater.from(this).inflate(2131558430, null, false);
        int id = 2131362456;
        // The header is checked for presence but not stored in the binding.
        if ((HeaderView) ViewBindings.findChildViewById(view, 2131362456) != null) {
            id = 2131363485;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, 2131363485);
            if (tvTitle != null) {
                id = 2131363486;
                TextView tvInfo = (TextView) ViewBindings.findChildViewById(view, 2131363486);
                if (tvInfo != null) {
                    id = 2131363487;
                    TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(view, 2131363487);
                    if (tvSubtitle != null) {
                        // The root is cast to LinearLayout, so the layout's top element must be
                        // one.
                        return new SummaryBinding((LinearLayout) view, tvTitle, tvInfo, tvSubtitle);
                    }
                }
            }
        }
        // id holds the resource of the lookup that returned null, so the message names the missing
        // view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initWidget() {
        viewBinding.titleText.setText(AppUtils.getAppName(this));
        // AppUtils.getVersionName fills the resource's format argument, so the displayed wording
        // comes from that resource.
        viewBinding.unitText.setText(getString(2131952626, AppUtils.getVersionName(this)));
        // Widths and sizes are given in dp and converted to pixels by UIUtils.dp2px, so they scale
        // with screen density: a 1 dp stroke and a 36 by 36 dp shape.
        DrawableUtils.createDrawable(0, UIUtils.getColor(2131099724), UIUtils.dp2px(1.0F), UIUtils.dp2px(36.0F),
                UIUtils.dp2px(36.0F));
        viewBinding.valueText.setOnClickListener(new AppSettingsClickListener());
    }
}
