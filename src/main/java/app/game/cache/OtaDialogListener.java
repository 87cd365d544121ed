/*
 * Handles a button press in a firmware-update dialog for its owning fragment, with the branch
 * fixed by the mode given at construction. Mode 0 cancels notification 1 and refreshes the
 * fragment. Any other mode wipes saved bootloader progress, restores the fragment, looks up the
 * OTA characteristic again and shows the file and progress views. It then builds a new controller
 * from the second file's path and the stored app id and security key.
 */
package app.game.cache;

import android.app.NotificationManager;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.caltemex.cysmart.R;

import bleutils.PrefsUtil;

public final class OtaDialogListener implements DialogInterface.OnClickListener {
    /**
     * Zero takes the notification branch; every other value takes the same restart branch.
     */
    public final int mode;
    public final FirmwareUpdateFragment owner;

    public OtaDialogListener(FirmwareUpdateFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                FirmwareUpdateFragment fragment = owner;
                NotificationManager nm = (NotificationManager) fragment.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(1);
                fragment.refreshState();
                break;
            }
            default: {
                FirmwareUpdateFragment fragment = owner;
                // Clears the saved bootloader state and zeroes the program row number and start
                // position before restoreState is called.
                PrefsUtil.setStringPreference(fragment.getActivity(), "PREF_BOOTLOADER_STATE", null);
                PrefsUtil.setIntPreference(fragment.getActivity(), "PREF_PROGRAM_ROW_NO", 0);
                PrefsUtil.setIntPreference(fragment.getActivity(), "PREF_PROGRAM_ROW_START_POS", 0);
                fragment.restoreState(fragment.getActivity());
                FirmwareUpdateFragment.otaCharacteristic = FirmwareUpdateFragment.findOtaCharacteristic();
                if (fragment.fileOneLayout.getVisibility() != View.VISIBLE) {
                    fragment.fileOneLayout.setVisibility(View.VISIBLE);
                }
                PrefsUtil.getStringPreference(fragment.getActivity(), "PREF_OTA_FILE_ONE_NAME");
                if (fragment.fileTwoLayout.getVisibility() != View.VISIBLE) {
                    fragment.fileTwoLayout.setVisibility(View.VISIBLE);
                }
                String firmwareImageTwoPath = PrefsUtil.getStringPreference(fragment.getActivity(), "PREF_OTA_FILE_TWO_NAME");
                // Strips a trailing .cyacd or .cyacd2 in any letter case for display, so fw.CYACD2
                // becomes fw.
                fragment.fileTwoNameView.setText(firmwareImageTwoPath.replaceAll("(?i)\\.cyacd2?$", ""));
                fragment.statusView.setVisibility(View.GONE);
                fragment.progressLayout.setVisibility(View.VISIBLE);
                fragment.resetView.setVisibility(View.VISIBLE);
                fragment.cancelView.setVisibility(View.VISIBLE);
                fragment.statusView.setText(fragment.getActivity().getResources().getText(R.string.ota_file_read));
                String path = PrefsUtil.getStringPreference(fragment.getActivity(), "PREF_OTA_FILE_TWO_PATH");
                String prefsActiveApp = PrefsUtil.getStringPreference(fragment.getActivity(), "PREF_OTA_ACTIVE_APP_ID");
                // Stays -1 if parsing fails. parseByte with radix 16 takes only 0 to 7F, so "1F"
                // gives 31 but "80" throws and leaves -1.
                byte activeAppId = -1;
                try {
                    activeAppId = Byte.parseByte(prefsActiveApp, 16);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String prefsSecurityKey = PrefsUtil.getStringPreference(fragment.getActivity(), "PREF_OTA_SECURITY_KEY");
                // Likewise stays -1 if the hex key cannot be parsed, including any value above
                // 7FFFFFFFFFFFFFFF.
                long securityKey = -1L;
                try {
                    securityKey = Long.parseLong(prefsSecurityKey, 16);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                BluetoothGattCharacteristic characteristic = FirmwareUpdateFragment.otaCharacteristic;
                fragment.otaController = fragment.startOta(characteristic, activeAppId, securityKey, path);
                fragment.otaController.setState(2);
                fragment.refreshState();
                // Without a characteristic the controller is still created and set to state 2 but
                // never executed.
                if (FirmwareUpdateFragment.otaCharacteristic != null) {
                    fragment.otaController.execute();
                }
                break;
            }
        }
    }
}
