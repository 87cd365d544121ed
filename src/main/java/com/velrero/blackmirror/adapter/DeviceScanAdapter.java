/*
 * Renders device rows for DeviceScanActivity in one shared layout, with the style chosen by the
 * mode given at construction. In mode 0, availability is looked up through
 * CommonUtils.isDeviceAvailable using the device address. Available devices get bold text, a
 * connected label and highlighted backgrounds. Unavailable ones get plain text and a status that
 * shows whether a connection is in progress. In mode 0, taps on the disconnect area go to
 * AdapterClickRouter kind 3. Other modes show the bind label, hide the disconnect area and dim a
 * row while it is connecting.
 */
package com.velrero.blackmirror.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.DelegateAdapter;
import app.viewholder.ItemViewHolder;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.ui.device.DeviceScanActivity;
import com.velrero.qrcode.R;
import androidx.core.content.ContextCompat;
import support.CommonUtils;

import java.util.ArrayList;

public final class DeviceScanAdapter extends DelegateAdapter {
    public final int mode;

    /**
     * Used as the Context for strings, colours and dimensions, and passed to super as the
     * inflation context.
     */
    public final DeviceScanActivity activity;

    public DeviceScanAdapter(DeviceScanActivity activity, ArrayList list, int mode) {
        super(activity, list, 2131558612);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void convert(ItemViewHolder holder, Object item, int position) {
        switch (this.mode) {
            case 0: {
                DeviceBean bean = (DeviceBean) item;
                TextView mTvName = (TextView) holder.getView(R.id.tv_title);
                TextView mTvCon = (TextView) holder.getView(2131363807);
                ImageView mImgType = (ImageView) holder.getView(2131362501);
                ImageView disconnectImg = (ImageView) holder.getView(2131362264);
                TextView bindTv = (TextView) holder.getView(2131362003);
                View disconnectCard = holder.getView(2131362265);
                View disconnectLayout = holder.getView(2131362257);
                // Defaults are set before the bean checks because rows are recycled; the available
                // branch then overrides the card background.
                bindTv.setVisibility(View.GONE);
                disconnectLayout.setVisibility(View.VISIBLE);
                disconnectCard.setBackgroundResource(2131231024);
                if (bean != null) {
                    // Availability comes from the address lookup, not from any flag on the bean
                    // itself.
                    if (CommonUtils.isDeviceAvailable(bean.getDeviceAddress())) {
                        mTvName.setText(bean.getDeviceName());
                        // The connected label gets a bullet prefix; the unavailable branch uses
                        // resource text without one.
                        mTvCon.setText("\u2022 " + activity.getString(2131952034));
                        mTvName.setTextColor(ContextCompat.getColor(activity, 2131099715));
                        // Style 1 is Typeface.BOLD and style 0 below is Typeface.NORMAL;
                        // AppFontManager.refresh is called after each typeface change.
                        mTvName.setTypeface(Typeface.DEFAULT, 1);
                        AppFontManager.refresh(mTvName);
                        mTvCon.setTextColor(ContextCompat.getColor(activity, 2131099725));
                        disconnectImg.setImageResource(2131231185);
                        disconnectCard.setBackgroundResource(2131231025);
                        holder.itemView.setBackgroundResource(2131231028);
                    } else {
                        mTvName.setText(bean.getDeviceName());
                        mTvName.setTextColor(ContextCompat.getColor(activity, 2131099791));
                        mTvName.setTypeface(Typeface.DEFAULT, 0);
                        AppFontManager.refresh(mTvName);
                        mTvCon.setTextColor(ContextCompat.getColor(activity, 2131099790));
                        disconnectImg.setImageResource(2131231186);
                        disconnectCard.setBackgroundResource(2131231024);
                        holder.itemView.setBackgroundResource(2131231027);
                        // While a connection attempt is running the status reads one string;
                        // otherwise it reads another.
                        if (bean.isConnecting()) {
                            mTvCon.setText(2131952035);
                        } else {
                            mTvCon.setText(2131952112);
                        }
                    }
                }
                // Set on every bind, with this row's bean captured, including when the bean is
                // null.
                disconnectLayout.setOnClickListener(new AdapterClickRouter(3, this, bean));
                return;
            }
            default: {
                DeviceBean bean = (DeviceBean) item;
                TextView mTvName = (TextView) holder.getView(R.id.tv_title);
                TextView mTvCon = (TextView) holder.getView(2131363807);
                TextView bindTv = (TextView) holder.getView(2131362003);
                ImageView disconnectImg = (ImageView) holder.getView(2131362264);
                View disconnectCard = holder.getView(2131362265);
                ImageView mImgType = (ImageView) holder.getView(2131362501);
                // A local variable shadows the field so the calls below use the AppCompatActivity
                // type.
                AppCompatActivity activity = this.activity;
                mTvName.setTextColor(ContextCompat.getColor(activity, 2131099791));
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getDimension, which already
                // returns pixels, so the size is not scaled a second time.
                mTvName.setTextSize(0, activity.getResources().getDimension(2131165372));
                mTvCon.setTextColor(ContextCompat.getColor(activity, 2131099790));
                mTvCon.setTextSize(0, activity.getResources().getDimension(2131165370));
                if (bean != null) {
                    mTvName.setText(bean.getDeviceName());
                    mTvCon.setText(bean.isConnecting() ? 2131952096 : 2131953119);
                }
                // A connecting row is drawn at 0.8 alpha; 1.0 is set otherwise, including for a
                // null bean, so a recycled row loses any earlier dimming.
                holder.itemView.setAlpha(bean != null && bean.isConnecting() ? 0.8F : 1.0F);
                holder.itemView.setBackgroundResource(2131231027);
                disconnectImg.setImageResource(2131231182);
                disconnectCard.setBackgroundResource(2131231024);
                // The type icon is hidden and any animation on it is cleared in this mode.
                mImgType.setVisibility(View.GONE);
                mImgType.clearAnimation();
                bindTv.setVisibility(View.VISIBLE);
                View disconnectLayout = holder.getView(2131362257);
                // The disconnect area is hidden here, while mode 0 makes it visible; each branch
                // sets it explicitly.
                disconnectLayout.setVisibility(View.GONE);
            }
        }
    }
}
