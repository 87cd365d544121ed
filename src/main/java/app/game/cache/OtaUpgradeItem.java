package app.game.cache;

import android.os.Bundle;
import android.view.View;
import android.bluetooth.BluetoothGattCharacteristic;

import androidx.appcompat.app.AppCompatActivity;

import com.caltemex.cysmart.BLEConnectionServices.BluetoothLeService;
import com.caltemex.cysmart.R;

import java.util.ArrayList;

import bleutils.HexUtils;
import bleutils.PrefsUtil;
import records.HexRecord;

/**
 * Writes a .cyacd image to the bootloader: enter bootloader, get flash size, then program row and
 * verify row for each row, verify checksum, exit. Each answer of the bootloader (start 1, status,
 * length, data, checksum, end 0x17; status 0 is success) comes in through onMessage and sends the
 * next packet.
 */
public final class OtaUpgradeItem extends FileUpgradeItem implements LineReadListener {
    public static final int STATE_ENTER_BOOTLOADER = 2, STATE_FLASH_SIZE = 3, STATE_PROGRAM_ROW = 4,
            STATE_VERIFY_ROW = 5, STATE_VERIFY_CHECKSUM = 6, STATE_DONE = 7;

    public final OtaCommandSender sender = new OtaCommandSender();
    public ArrayList<HexRecord> rows = new ArrayList<>();
    public int rowIndex, lineCount, checksumType;

    public OtaUpgradeItem(ActivityResultHandler host, AppCompatActivity owner, View view,
                          BluetoothGattCharacteristic characteristic, byte opcode, long securityKey,
                          String path, ActivityResultHandler callback) {
        super(host, owner, view, characteristic, opcode, securityKey, path, callback);
        sender.characteristic = characteristic;
    }

    /** Reads the file (the top bar shows the lines read) and sends enter bootloader. */
    public final void execute() {
        try {
            HexFileReader reader = new HexFileReader(fileName);
            reader.listener = this;
            lineCount = reader.countLines();
            // The header's last byte (first after PrefsUtil.convertHex) is the checksum type.
            checksumType = Integer.parseInt(reader.readHeader()[2], 16);
            rows = reader.readRecords();
        } catch (RuntimeException e) {
            rows.clear();
        }
        if (rows.isEmpty() || rowIndex >= rows.size()) {
            fail(R.string.ota_alert_invalid_file);
            return;
        }
        step(STATE_ENTER_BOOTLOADER, R.string.ota_enter_bootloader);
        // offset holds the security key; -1 means none, sent as zeros.
        sender.sendEnterBootloaderCmd((byte) checksumType, HexUtils.intToBytes(offset == -1L ? 0 : (int) offset));
    }

    @Override
    public final void onLineRead(int lineNumber) {
        updateProgress(lineNumber, lineCount, 1);
    }

    @Override
    public final void onMessage(Bundle statusMsg, String customName) {
        byte[] answer = statusMsg == null ? null : statusMsg.getByteArray(BluetoothLeService.EXTRA_BYTE_VALUE);
        if (answer == null || !active || state == STATE_DONE) {
            return;
        }
        if (answer.length < 7 || answer[0] != 1 || answer[1] != 0) {
            fail(R.string.alert_message_ota_error);
            return;
        }
        HexRecord row = rows.get(Math.min(rowIndex, rows.size() - 1));
        switch (state) {
            case STATE_ENTER_BOOTLOADER:
                step(STATE_FLASH_SIZE, R.string.ota_get_flash_size);
                sender.sendGetFlashSizeCmd(Integer.toHexString(checksumType), new byte[]{(byte) row.recordId});
                break;
            case STATE_FLASH_SIZE:
                // The answer holds the first and last row of the array; every row must lie inside.
                int first = HexUtils.bytesToInt(4, 2, answer), last = HexUtils.bytesToInt(6, 2, answer);
                for (HexRecord r : rows) {
                    int number = HexUtils.bytesToInt(0, 2, rowNumber(r));
                    if (r.recordId == row.recordId && (number < first || number > last)) {
                        fail(R.string.ota_alert_invalid_file);
                        return;
                    }
                }
                programRow(row);
                break;
            case STATE_PROGRAM_ROW:
                step(STATE_VERIFY_ROW, R.string.ota_verify_row);
                sender.sendCommand(checksumType, 0x3A, rowHeader(row, 0));
                break;
            case STATE_VERIFY_ROW:
                // The bootloader answers the two's complement of the row's data sum; the file's row
                // checksum also covers array id, row number and length, so those are added back.
                byte[] head = rowHeader(row, 0);
                int expected = row.checksum + head[0] + head[1] + head[2] + row.dataLength + (row.dataLength >> 8);
                if (answer[4] != (byte) expected) {
                    fail(R.string.alert_message_ota_error);
                    return;
                }
                rowIndex++;
                PrefsUtil.setIntPreference(host.getActivity(), "PREF_PROGRAM_ROW_NO", rowIndex);
                updateProgress(rowIndex, rows.size(), 2);
                if (rowIndex < rows.size()) {
                    programRow(rows.get(rowIndex));
                } else {
                    step(STATE_VERIFY_CHECKSUM, R.string.ota_verify_checksum);
                    sender.sendCommand(checksumType, 0x31, new byte[0]);
                }
                break;
            case STATE_VERIFY_CHECKSUM:
                // A zero answer means the application image did not check out.
                if (answer[4] == 0) {
                    fail(R.string.alert_message_ota_error);
                    return;
                }
                step(STATE_DONE, R.string.ota_end_bootloader);
                sender.sendCommand(checksumType, 0x3B, new byte[0]);
                onComplete();
                break;
        }
    }

    @Override
    public final void onComplete() {
        PrefsUtil.setIntPreference(host.getActivity(), "PREF_PROGRAM_ROW_NO", 0);
        sendStatus(host.getActivity().getString(R.string.ota_end_success), true);
    }

    final void programRow(HexRecord row) {
        byte[] head = rowHeader(row, row.data.length);
        System.arraycopy(row.data, 0, head, 3, row.data.length);
        step(STATE_PROGRAM_ROW, R.string.ota_program_row);
        sender.sendCommand(checksumType, 0x39, head);
    }

    /** Array id and row number (little endian), followed by room for extra bytes. */
    static byte[] rowHeader(HexRecord row, int extra) {
        byte[] number = rowNumber(row);
        byte[] head = new byte[3 + extra];
        head[0] = (byte) row.recordId;
        head[1] = number[0];
        head[2] = number[1];
        return head;
    }

    /** HexRecord.address already stands in the packet's byte order. */
    static byte[] rowNumber(HexRecord row) {
        return HexUtils.hexToBytes(row.address, 0, 4, 4, true);
    }

    final void step(int newState, int text) {
        setState(newState);
        sendStatus(host.getActivity().getString(text), false);
    }

    final void fail(int text) {
        setActive(false);
        sendStatus(host.getActivity().getString(text), false);
    }
}
