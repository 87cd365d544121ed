package app.game.cache;

import android.bluetooth.BluetoothGattCharacteristic;

import com.caltemex.cysmart.BLEConnectionServices.BluetoothLeService;

import bleutils.HexUtils;

public final class OtaCommandSender {
    public BluetoothGattCharacteristic characteristic;

    /**
     * Builds a 13-byte packet: start, command, length 6, four key bytes, two zero bytes, two
     * checksum bytes, end. Only securityKey[0..3] is read, so the array needs at least four bytes.
     */
    public void sendEnterBootloaderCmd(byte appId, byte[] securityKey) {
        int i;
        int k;
        byte[] enterBootLoaderCmd = new byte[13];
        // Start of packet, command code, data length (little endian)
        enterBootLoaderCmd[0] = 1;
        enterBootLoaderCmd[1] = 56;
        enterBootLoaderCmd[2] = 6;
        enterBootLoaderCmd[3] = 0;
        int pktCount = 4;
        for(i=0; i < 4; i++){
            enterBootLoaderCmd[pktCount] = securityKey[i];
            pktCount++;
        }
        enterBootLoaderCmd[pktCount] = 0;
        pktCount++;
        enterBootLoaderCmd[pktCount] = 0;
        pktCount++;
        // Checksum (little endian) followed by end of packet
        k = HexUtils.calculateChecksum(appId & 0xFF, 10, enterBootLoaderCmd);
        enterBootLoaderCmd[pktCount] = (byte) k;
        pktCount++;
        enterBootLoaderCmd[pktCount] = (byte) (k >> 8);
        pktCount++;
        enterBootLoaderCmd[pktCount] = 23;
        HexUtils.log(6, "CySmart Android", "OTAEnterBootLoaderCmd");
        BluetoothLeService.writeOtaCharacteristic(this.characteristic, enterBootLoaderCmd);
    }

    /**
     * The packet is rowNumBuffer.length + 7 bytes: four header bytes, the data, two checksum bytes
     * and one end byte. A 2-byte buffer gives 9. The length field keeps only 16 bits.
     */
    public void sendGetFlashSizeCmd(String arrayId, byte[] rowNumBuffer) {
        int i;
        int j;
        int k;
        int pktCount = 4;
        byte[] getFlashSizeCmd = new byte[(rowNumBuffer.length+7)];
        // Start of packet, command code, data length (little endian)
        getFlashSizeCmd[0] = 1;
        getFlashSizeCmd[1] = 50;
        getFlashSizeCmd[2] = (byte) rowNumBuffer.length;
        getFlashSizeCmd[3] = (byte) (rowNumBuffer.length >> 8);
        for(i=0; i < rowNumBuffer.length; i++){
            getFlashSizeCmd[pktCount] = rowNumBuffer[i];
            pktCount++;
        }
        // Checksum (little endian) followed by end of packet
        j = Integer.parseInt(arrayId, 16);
        k = HexUtils.calculateChecksum(j,(rowNumBuffer.length+4), getFlashSizeCmd);
        getFlashSizeCmd[pktCount] = (byte) k;
        pktCount++;
        getFlashSizeCmd[pktCount] = (byte) (k >> 8);
        pktCount++;
        getFlashSizeCmd[pktCount] = 23;
        HexUtils.log(6, "CySmart Android", "OTAGetFlashSizeCmd");
        BluetoothLeService.writeOtaCharacteristic(this.characteristic,getFlashSizeCmd);
    }

    /**
     * Any other bootloader command (program row 0x39, verify row 0x3A, verify checksum 0x31, exit
     * 0x3B) in the same frame: start, command, length (little endian), data, checksum, end.
     */
    public void sendCommand(int checksumType, int command, byte[] data) {
        byte[] cmd = new byte[data.length + 7];
        cmd[0] = 1;
        cmd[1] = (byte) command;
        cmd[2] = (byte) data.length;
        cmd[3] = (byte) (data.length >> 8);
        System.arraycopy(data, 0, cmd, 4, data.length);
        int k = HexUtils.calculateChecksum(checksumType, data.length + 4, cmd);
        cmd[data.length + 4] = (byte) k;
        cmd[data.length + 5] = (byte) (k >> 8);
        cmd[data.length + 6] = 23;
        BluetoothLeService.writeOtaCharacteristic(this.characteristic, cmd);
    }
}
