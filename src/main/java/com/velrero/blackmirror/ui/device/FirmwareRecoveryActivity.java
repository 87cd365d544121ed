/*
 * Shows a firmware recovery screen with two states. inRetryState picks the image, the text and
 * which of the two buttons is visible, and refreshRecoveryView applies it. The header back icon
 * and both buttons get click listeners with codes 0, 1 and 2. While in the retry state, the back
 * key returns to the first state instead of leaving the screen.
 */
package com.velrero.blackmirror.ui.device;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.HeaderView;

import databinding.ActivityFirmwareRecoveryBinding;
import androidx.viewbinding.ViewBindings;

public class FirmwareRecoveryActivity extends DeviceBaseActivity<ActivityFirmwareRecoveryBinding> {
    /**
     * The views follow this flag only through refreshRecoveryView, so that method must be called
     * after any change.
     */
    public boolean inRetryState;

    @Override
    public final ActivityFirmwareRecoveryBinding getViewBinding() {
        View inflate = LayoutInflater.from(this).inflate(2131558456, null, false);
        int id;
        id = R.id.body;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, id);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        } else {
            id = R.id.header;
            HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(inflate, id);
            if (headerView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
            } else {
                id = R.id.iv_recovery;
                ImageView ivRecovery = (ImageView) ViewBindings.findChildViewById(inflate, id);
                if (ivRecovery == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
                } else {
                    id = R.id.tv_recovery;
                    TextView tvRecovery = (TextView) ViewBindings.findChildViewById(inflate, id);
                    if (tvRecovery == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
                    } else {
                        id = R.id.tvRecoveryButton1;
                        TextView recoveryButton1 = (TextView) ViewBindings.findChildViewById(inflate, id);
                        if (recoveryButton1 == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
                        } else {
                            id = R.id.tvRecoveryButton2;
                            TextView recoveryButton2 = (TextView) ViewBindings.findChildViewById(inflate, id);
                            if (recoveryButton2 == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
                            } else {
                                return new ActivityFirmwareRecoveryBinding((LinearLayout) inflate, headerView, ivRecovery, tvRecovery, recoveryButton1, recoveryButton2);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void initWidget() {
        // Applies the starting state before the listeners are attached; inRetryState is false by
        // default, so the first image, text and button show.
        refreshRecoveryView();

        viewBinding.header.getIvLeft().setOnClickListener(new FirmwareRecoveryClickListener(this, 0));
        viewBinding.tvRecoveryButton1.setOnClickListener(new FirmwareRecoveryClickListener(this, 1));
        viewBinding.tvRecoveryButton2.setOnClickListener(new FirmwareRecoveryClickListener(this, 2));
    }

    public final void refreshRecoveryView() {
        // In the first state button 2 is INVISIBLE and keeps its layout space, while in the retry
        // state button 1 is GONE and gives its space up, so the layout differs between the two
        // states.
        if (!inRetryState) {
            viewBinding.ivRecovery.setImageResource(2131231046);
            viewBinding.tvRecovery.setText(2131952235);
            viewBinding.tvRecoveryButton1.setVisibility(View.VISIBLE);
            viewBinding.tvRecoveryButton2.setVisibility(View.INVISIBLE);
        } else {
            viewBinding.ivRecovery.setImageResource(2131231047);
            viewBinding.tvRecovery.setText(2131952237);
            viewBinding.tvRecoveryButton1.setVisibility(View.GONE);
            viewBinding.tvRecoveryButton2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed() {
        // Example: in the retry state one back press only sets inRetryState to false and redraws;
        // a second press then leaves through the normal back handling and finish.
        if (!inRetryState) {
            super.onBackPressed();
            finish();
        } else {
            inRetryState = false;
            refreshRecoveryView();
        }
    }
}
