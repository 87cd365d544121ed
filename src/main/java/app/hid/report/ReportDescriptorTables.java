/*
 * Fills two static maps once, when the class is first initialized: REPORT_IDS maps report ID
 * strings to labels, and REPORT_TYPES maps report type strings to labels.
 */
package app.hid.report;

import java.util.HashMap;

public abstract class ReportDescriptorTables {
    /**
     * Keys are exact strings such as "31", so an Integer key or "031" finds nothing and get
     * returns null; there is no default label.
     */
    public static final HashMap<String, String> REPORT_IDS = new HashMap<>();
    public static final HashMap<String, String> REPORT_TYPES = new HashMap<>();

    static {
        HashMap<String, Integer> gattErrors = new HashMap<>();
        REPORT_IDS.put("1", "Report ID: MOUSE_REPORT_REFERENCE");
        REPORT_IDS.put("2", "Report ID: KEYBOARD_REPORT_REFERENCE");
        REPORT_IDS.put("3", "Report ID: MULTIMEDIA_REPORT_REFERENCE");
        REPORT_IDS.put("4", "Report ID: POWER_REPORT_REFERENCE");
        REPORT_IDS.put("31", "Report ID: AUDIO_REPORT_REFERENCE_CONTROL");
        REPORT_IDS.put("30", "Report ID: AUDIO_REPORT_REFERENCE_DATA");
        // Only "1" to "3" have labels; any other type key yields null.
        REPORT_TYPES.put("1", "Report Type: Input Report");
        REPORT_TYPES.put("2", "Report Type: Output Report");
        REPORT_TYPES.put("3", "Report Type: Feature Report");

        gattErrors.put("3000", 101);
        gattErrors.put("e900", 102);
        gattErrors.put("ea00", 103);
        gattErrors.put("9c00", 104);
        gattErrors.put("9d00", 105);
        gattErrors.put("ff01", 106);
        gattErrors.put("0100000000", 107);
        gattErrors.put("0200000000", 108);
        gattErrors.put("00009e0000000000", 109);
        gattErrors.put("8700", 110);
        gattErrors.put("ff00", 201);
        gattErrors.put("0000000000", 202);
        gattErrors.put("0000000000000000", 203);
    }
}
