/*
 * Device tab: its rows open the scan, scale settings, pot settings and about screens, a logout row
 * raises a bottom sheet that confirms logout, and a state view shows scale connection and
 * receptacle state pushed in through DeviceDataListener. Logout posts to the server with the
 * stored token and, in onFinished, clears the saved user, closes the hosting activity and opens
 * login. The bottomSheet field is shared by the click handler, the sheet's buttons and the dismiss
 * listener.
 */
package com.velrero.blackmirror.fragment;

import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.utils.DeviceDataListener;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.databinding.FragmentDeviceBinding;
import com.velrero.blackmirror.ui.AboutActivity;
import com.velrero.blackmirror.ui.device.DeviceScanActivity;
import com.velrero.blackmirror.ui.device.PotSettingsActivity;
import com.velrero.blackmirror.ui.device.ScaleSettingsActivity;
import com.velrero.blackmirror.ui.user.LoginActivity;

import java.util.HashMap;
import com.velrero.blackmirror.config.ApiConfig;

public class DeviceFragment extends BaseViewBindingFragment<FragmentDeviceBinding> implements DeviceDataListener {

    /**
     * Non-null only while a sheet is open; the dismiss listener resets it to null.
     */
    private BottomSheetDialog bottomSheet;

    @Override
    protected FragmentDeviceBinding createBinding(LayoutInflater inflater) {
        return FragmentDeviceBinding.inflate(inflater);
    }

    public static DeviceFragment newInstance() {
        Bundle args = new Bundle();
        DeviceFragment fragment = new DeviceFragment();
        // An empty bundle makes getArguments return a bundle rather than null when the base
        // fragment reads it on attach.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        binding.headerView.getIvLeft().setVisibility(View.GONE);
        binding.cmivConnectDevice.setOnClickListener(v -> {
            DeviceScanActivity.start(getActivity());
        });
        binding.cmivScaleSettings.setOnClickListener(v -> {
            ScaleSettingsActivity.start(getActivity());
        });
        binding.cmivPotSettings.setOnClickListener(v -> {
            PotSettingsActivity.start(getActivity());
        });
        binding.cmivAboutTimemore.setOnClickListener(v -> {
            AboutActivity.start(getActivity());
        });
        binding.tvUserLogout.setOnClickListener(v -> {
            // A tap while a sheet is already open does nothing, so sheets never stack.
            if (bottomSheet == null) {
                bottomSheet = new BottomSheetDialog(getActivity());
                // Inflated by resource id rather than through its binding class, so the buttons
                // are looked up by id in bindSheetActions.
                View view = getLayoutInflater().inflate(R.layout.view_user_logout, null);
                bindSheetActions(view);
                bottomSheet.setContentView(view);
                // Swaps the background of the sheet container inside the dialog window for the
                // given resource; the lookup needs the window, which setContentView has just
                // filled.
                bottomSheet.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(2131099700);
                bottomSheet.show();
                // Every way of closing the sheet, by either button or otherwise, nulls the field,
                // so the next tap builds a fresh sheet.
                bottomSheet.setOnDismissListener(dialog -> this.bottomSheet = null);
            }
        });
        // Starts the state view disconnected with an empty name.
        binding.deviceStateView.setDeviceState(false, "");
    }

    private void bindSheetActions(View view) {
        view.findViewById(R.id.tv_logout).setOnClickListener(v -> {
            // Dismissing first fires the listener that nulls bottomSheet; logout does not need the
            // field afterwards.
            bottomSheet.dismiss();
            logout();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            bottomSheet.dismiss();
        });
    }

    private void logout() {
        RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/logout",
                new HashMap<>(), getToken(), new CallbackListener<BaseDataBean>(getActivity()) {

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Clears the stored user regardless of the server reply, since
                        // saveUserInfo(null) writes an empty string.
                        saveUserInfo(null);

                        // getActivity returns null once the fragment has detached, which can
                        // happen before the response arrives.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        LoginActivity.start(getActivity(), 0);
                    }

                    @Override
                    public void onSuccess(BaseDataBean bean) {
                        if (bean != null) {
                            // Only a reply flagged as unsuccessful shows its message; a successful
                            // logout stays silent and leaves navigation to onFinished.
                            if (!bean.isSuccess()) {
                                ToastUtils.showMsg(getContext(), bean.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void onScaleWeight(ScaleWeightBean bean) {

    }

    @Override
    public void onDeviceState(boolean isScaleConnected, String receptacleState, boolean isEspresso) {
        // State pushed before onCreateView has created the binding is dropped.
        if (binding != null) {
            binding.deviceStateView.setDeviceState(isScaleConnected, receptacleState);
        }
    }

    @Override
    public void clear() {

    }
}
