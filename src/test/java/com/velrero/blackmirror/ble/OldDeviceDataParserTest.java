/*
 * Tests how the older device API turns raw records into scale settings, pot temperature, shutdown
 * time and constant temperature. Each parser reads fixed byte positions, and a short record leaves
 * the fields it cannot reach at zero.
 */
package com.velrero.blackmirror.ble;

import static org.junit.Assert.assertEquals;

import com.velrero.blackmirror.bean.PotDeviceInfoBean;
import com.velrero.blackmirror.bean.ScaleDeviceInfoBean;

import org.junit.Test;

/** The older device API's records: scale settings bytes, pot temperatures (big-endian) and shutdown time. */
public class OldDeviceDataParserTest {
    @Test
    public void scaleSettingsFollowTheirCommandCodes() {
        // Seven bytes fill six settings. The alarm weight byte (byte) 200 comes back as 200, not
        // -56, so it is read unsigned.
        ScaleDeviceInfoBean info = ScaleDataParser.parseScaleInfo("key", new byte[]{1, 0, 1, 30, (byte) 200, 85, 3});
        assertEquals(1, info.getCorrectZeroSwitch());
        assertEquals(1, info.getWeightUnit());
        assertEquals(30, info.getAlarmTime());
        assertEquals(200, info.getAlarmWeight());
        assertEquals(85, info.getVoltagePercent());
        assertEquals(3, info.getVolumn());
    }

    @Test
    public void shortScaleRecordLeavesTheRestZero() {
        // A one-byte record sets only the first field and does not throw. The later fields keep
        // their default of zero.
        ScaleDeviceInfoBean info = ScaleDataParser.parseScaleInfo("key", new byte[]{1});
        assertEquals(1, info.getCorrectZeroSwitch());
        assertEquals(0, info.getVolumn());
    }

    @Test
    public void potInfoReadsTemperatureThenShutdownTime() {
        // The temperature 92 comes from the first two bytes read big-endian (0, 92), and the
        // shutdown time of 30 from the third byte.
        PotDeviceInfoBean info = PotDataParser.parsePotInfo("key", new byte[]{0, 92, 30});
        assertEquals(92, info.getTemperature());
        assertEquals(30, info.getShutdownTime());
        // One byte is too short for the two-byte value, so the result is 0. Two bytes 1, 0x55
        // combine high byte first into 0x0155.
        assertEquals(0, PotDataParser.parseConstTemperature("key", new byte[]{1}));
        assertEquals(0x0155, PotDataParser.parseConstTemperature("key", new byte[]{1, 0x55}));
    }
}
