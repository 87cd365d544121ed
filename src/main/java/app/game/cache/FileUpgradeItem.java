/*
 * Abstract base for one file-upgrade entry that holds its Bluetooth characteristic, opcode, offset
 * and file name, and tracks an upgrade state and active flag set through UpgradeListener. The
 * constructor looks up a status label, a percent label and two progress bars in the given view,
 * which updateProgress then fills. Status messages are forwarded to the callback handler, while
 * onMessage and onComplete are left to subclasses.
 */
package app.game.cache;

import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltemex.cysmart.CommonUtils.TextProgressBar;
import com.caltemex.cysmart.R;

public abstract class FileUpgradeItem implements UpgradeListener {
    public final BluetoothGattCharacteristic characteristic;
    public final long offset;
    public final String fileName;
    public final ActivityResultHandler callback;
    public final TextView statusText;
    public final AppCompatActivity owner;
    public final ActivityResultHandler host;

    public int state;
    /**
     * Starts true, so an entry counts as active until setActive(false) is called.
     */
    public boolean active = true;
    public final TextView percentText;
    public final TextProgressBar topProgress;
    public final TextProgressBar bottomProgress;
    public byte opCode;


    public FileUpgradeItem(final ActivityResultHandler host, final AppCompatActivity owner,
                           final View view,
                           final BluetoothGattCharacteristic characteristic,
                           final byte opcode, final long offset, final String fileName,
                           final ActivityResultHandler callback) {

        super();

        this.host = host;
        this.owner = owner;
        this.characteristic = characteristic;
        this.opCode = opcode;
        this.offset = offset;
        this.fileName = fileName;
        this.callback = callback;


        // The view must contain all four ids; findViewById returns null for a missing one, and
        // updateProgress would then fail on that widget.
        statusText = (TextView) view.findViewById(R.id.file_status);
        percentText = (TextView) view.findViewById(R.id.tv_upgrade_progress_top);
        topProgress = (TextProgressBar) view.findViewById(R.id.upgrade_progress_bar_top);
        bottomProgress = (TextProgressBar) view.findViewById(R.id.upgrade_progress_bar_bottom);

    }

    @Override
    public final void setState(final int newState) {

        state = newState;

    }

    @Override
    public final void setActive(final boolean active) {

        this.active = active;

    }

    public final void sendStatus(final String name, final boolean status) {
        // Passes name and status unchanged to the callback's showStatus.
        this.callback.showStatus(name, status);
    }

    /**
     * Indicator 1 shows the progress on the top bar, indicator 2 fills the top
     * bar and shows the progress on the bottom bar
     */
    public final void updateProgress(float progress, float total, int indicator) {
        // Example: progress 50 and total 200 set the top bar to 50 of 200 and the label to "25%".
        // An indicator other than 1 or 2 changes nothing.
        if (indicator == 1) {
            topProgress.setProgress((int) progress);
            topProgress.setMax((int) total);
            progress = (progress / total) * 100;
            percentText.setText((int) progress + "%");
            host.getActivity();
        } else if (indicator == 2) {
            // The top bar is pinned at 100 of 100. The "100%" label is replaced below by the
            // bottom bar's percentage.
            topProgress.setProgress(100);
            topProgress.setMax(100);
            percentText.setText("100%");
            bottomProgress.setProgress((int) progress);
            bottomProgress.setMax((int) total);
            progress = (progress / total) * 100;
            percentText.setText((int) progress + "%");
            host.getActivity();
        }
    }
}
