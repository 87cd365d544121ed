package app.game.cache;

import android.app.Fragment;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.caltemex.cysmart.BLEConnectionServices.BluetoothLeService;
import com.velrero.blackmirror.R;

import java.io.File;

import ble.gatt.BleUuids;
import bleutils.PrefsUtil;

/**
 * Writes the firmware image at firmwarePath to the bootloader's OTA characteristic in gattService
 * (both set by FirmwareUpgradeActivity before it adds this fragment), showing the steps and the
 * progress. The bootloader's answers arrive as BluetoothLeService.ACTION_DATA_AVAILABLE.
 */
public class FirmwareUpdateFragment extends Fragment implements ActivityResultHandler {
    public static BluetoothGattService gattService;
    public static String firmwarePath;
    public static BluetoothGattCharacteristic otaCharacteristic;

    public View fileOneLayout, fileTwoLayout, progressLayout, resetView, cancelView;
    public TextView fileTwoNameView, statusView;
    public OtaUpgradeItem otaController;
    public View rootView;
    /** Row to go on from, read back by restoreState. */
    public int startRow;

    public final BroadcastReceiver answerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (otaController != null) {
                otaController.onMessage(intent.getExtras(), intent.getAction());
            }
        }
    };

    /** The OTA characteristic of gattService, or null when the service or characteristic is missing. */
    public static BluetoothGattCharacteristic findOtaCharacteristic() {
        return gattService == null ? null : gattService.getCharacteristic(BleUuids.vendorUuid60001);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_firmware_update, container, false);
        fileOneLayout = rootView.findViewById(R.id.file_one_layout);
        fileTwoLayout = rootView.findViewById(R.id.file_two_layout);
        fileTwoNameView = rootView.findViewById(R.id.file_two_name);
        statusView = rootView.findViewById(R.id.ota_status);
        progressLayout = rootView.findViewById(R.id.ota_progress_layout);
        resetView = rootView.findViewById(R.id.ota_reset);
        cancelView = rootView.findViewById(R.id.ota_cancel);
        resetView.setOnClickListener(v -> new OtaDialogListener(this, 1).onClick(null, 0));
        cancelView.setOnClickListener(v -> getActivity().finish());
        ContextCompat.registerReceiver(getActivity(), answerReceiver,
                new IntentFilter(BluetoothLeService.ACTION_DATA_AVAILABLE), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The image goes in as the second file; the dialog listener's start-over path starts it.
        PrefsUtil.setStringPreference(getActivity(), "PREF_OTA_FILE_TWO_PATH", firmwarePath);
        PrefsUtil.setStringPreference(getActivity(), "PREF_OTA_FILE_TWO_NAME", firmwarePath == null ? "" : new File(firmwarePath).getName());
        new OtaDialogListener(this, 1).onClick(null, 0);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(answerReceiver);
    }

    public OtaUpgradeItem startOta(BluetoothGattCharacteristic characteristic, byte activeAppId, long securityKey, String path) {
        OtaUpgradeItem item = new OtaUpgradeItem(this, (AppCompatActivity) getActivity(), rootView, characteristic,
                activeAppId, securityKey, path, this);
        item.rowIndex = startRow;
        return item;
    }

    /** Reads back the saved row position (0 after the start-over path cleared it). */
    public void restoreState(Context context) {
        startRow = PrefsUtil.getIntPreference(context, "PREF_PROGRAM_ROW_NO");
    }

    /** While an upgrade runs the progress shows; once it stopped or failed only the status line. */
    public void refreshState() {
        boolean running = otaController != null && otaController.active
                && otaController.state != OtaUpgradeItem.STATE_DONE;
        progressLayout.setVisibility(running ? View.VISIBLE : View.GONE);
        cancelView.setVisibility(running ? View.VISIBLE : View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStatus(String name, boolean status) {
        statusView.setText(name);
        refreshState();
        if (status) {
            // The image is written: the screen's "upgrading" line gives way to this status line.
            getActivity().findViewById(R.id.tv_upgrade_message).setVisibility(View.GONE);
        }
    }
}
