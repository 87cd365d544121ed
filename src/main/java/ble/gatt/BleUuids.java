/*
 * Gathers Bluetooth GATT service, characteristic and descriptor identifiers into shared UUID
 * constants, so other code can match attributes found on a peer by comparing against one prebuilt
 * value instead of parsing strings each time. Every constant is built by UUID.fromString when the
 * class is first initialized, in the order written. A malformed string would throw there and leave
 * the whole class unusable for every caller. Most values sit on the Bluetooth SIG base UUID with a
 * 16-bit number in the first group; the rest use one of two other 128-bit tails. Some values
 * appear under more than one name.
 */
package ble.gatt;

import java.util.UUID;

/**
 * Declared abstract with no instance members, so it can't be created with new and is used only as
 * BleUuids.name. UUID objects are immutable, so once class initialization finishes the constants
 * can be read from any thread without extra locking.
 */
public abstract class BleUuids {

    // =====================================================================
    // Official Bluetooth SIG Service UUIDs
    // =====================================================================

    // --- Heart Rate ---
    public static final UUID heartRateService = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    /**
     * A SIG-base UUID carries its 16-bit number in bits 32 to 47 of the most significant half. For
     * 00002a37-0000-1000, getMostSignificantBits() is 0x00002a3700001000, and (msb >>> 32) &
     * 0xFFFF yields 0x2a37. The same shift recovers the short number of any constant here ending
     * in 00805f9b34fb.
     */
    public static final UUID heartRateMeasurement = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    public static final UUID bodySensorLocation = UUID.fromString("00002a38-0000-1000-8000-00805f9b34fb");

    // --- Device Information ---
    public static final UUID deviceInfoService = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID manufacturerName = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    /**
     * The device information values all share the least significant half 0x800000805f9b34fb, so
     * equals, hashCode and compareTo between them are decided by the most significant half alone.
     * For example, compareTo puts 2a24 before 2a29 whatever order they are declared in.
     */
    public static final UUID modelNumber = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final UUID serialNumber = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    public static final UUID hardwareRevision = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    public static final UUID firmwareRevision = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID softwareRevision = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    public static final UUID systemId = UUID.fromString("00002a23-0000-1000-8000-00805f9b34fb");
    public static final UUID regulatoryCertification = UUID.fromString("00002a2a-0000-1000-8000-00805f9b34fb");
    public static final UUID pnpId = UUID.fromString("00002a50-0000-1000-8000-00805f9b34fb");

    // --- Health Thermometer ---
    public static final UUID healthThermometerService = UUID.fromString("00001809-0000-1000-8000-00805f9b34fb");
    public static final UUID temperatureMeasurement = UUID.fromString("00002a1c-0000-1000-8000-00805f9b34fb");
    public static final UUID temperatureType = UUID.fromString("00002a1d-0000-1000-8000-00805f9b34fb");
    public static final UUID intermediateTemperature = UUID.fromString("00002a1e-0000-1000-8000-00805f9b34fb");
    public static final UUID measurementInterval = UUID.fromString("00002a21-0000-1000-8000-00805f9b34fb");

    // --- Battery ---
    public static final UUID batteryService = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID batteryLevel = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    // --- Immediate Alert & Link Loss ---
    public static final UUID immediateAlertService = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    /**
     * Nothing in this class links a characteristic to its service. For example, txPowerService
     * sits among the alert values. Which characteristic belongs where is shown only by position
     * and section comments, so code that pairs them has to do the pairing itself.
     */
    public static final UUID txPowerService = UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");
    public static final UUID alertLevel = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    public static final UUID txPowerLevel = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
    public static final UUID linkLossService = UUID.fromString("00001803-0000-1000-8000-00805f9b34fb");

    // --- Running Speed and Cadence ---
    public static final UUID runningSpeedCadenceService = UUID.fromString("00001814-0000-1000-8000-00805f9b34fb");
    /**
     * Constants named gattUuid plus hex digits carry no role name. The digits repeat the low part
     * of the string's first group, here 2a54 from 00002a54.
     */
    public static final UUID gattUuid2a54 = UUID.fromString("00002a54-0000-1000-8000-00805f9b34fb");
    public static final UUID scControlPoint = UUID.fromString("00002a55-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a5d = UUID.fromString("00002a5d-0000-1000-8000-00805f9b34fb");

    // --- Cycling Speed and Cadence ---
    public static final UUID cyclingSpeedCadenceService = UUID.fromString("00001816-0000-1000-8000-00805f9b34fb");
    public static final UUID cscMeasurement = UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb");
    public static final UUID cscFeature = UUID.fromString("00002a5c-0000-1000-8000-00805f9b34fb");

    // --- Glucose & Blood Pressure ---
    public static final UUID glucoseMeasurement = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb");
    public static final UUID glucoseService = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a34 = UUID.fromString("00002a34-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a51 = UUID.fromString("00002a51-0000-1000-8000-00805f9b34fb");
    public static final UUID recordAccessControlPoint = UUID.fromString("00002a52-0000-1000-8000-00805f9b34fb");
    public static final UUID bloodPressureService = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
    public static final UUID bloodPressureMeasurement = UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb");
    /**
     * Holds the same value as gattUuid2a36Alt further down. equals and hashCode agree, so either
     * can serve as a map or set key. But == between the two is false, because each UUID.fromString
     * call creates its own object.
     */
    public static final UUID intermediateCuffPressure = UUID.fromString("00002a36-0000-1000-8000-00805f9b34fb");
    public static final UUID bloodPressureFeature = UUID.fromString("00002a49-0000-1000-8000-00805f9b34fb");

    // --- Running Speed and Cadence Measurement ---
    public static final UUID gattUuid2a53 = UUID.fromString("00002a53-0000-1000-8000-00805f9b34fb");

    // =====================================================================
    // Full 128-bit Vendor / Custom UUIDs
    // =====================================================================

    // --- Vendor UUIDs (0000cab5 / 0000caa1-3 / 0000cbbb / 0000cbb1) ---
    public static final UUID vendorUuidCab5 = UUID.fromString("0000cab5-0000-1000-8000-00805f9b34fb");
    /**
     * Differs from vendorUuidCab5 in the first group (0003cab5 against 0000cab5) and in the tail.
     * Its least significant half is 0x800000805f9b0131 rather than 0x800000805f9b34fb, so the two
     * never compare equal, and a lookup keyed by one misses the other.
     */
    public static final UUID vendorUuid3Cab5 = UUID.fromString("0003cab5-0000-1000-8000-00805f9b0131");

    /**
     * Although listed as vendor values, the 0000-prefixed constants in this group end in the SIG
     * base tail. A check that treats every UUID ending in 00805f9b34fb as a standard 16-bit one
     * will accept them too, and will extract 0xcaa1 from this one.
     */
    public static final UUID vendorUuidCaa1 = UUID.fromString("0000caa1-0000-1000-8000-00805f9b34fb");
    public static final UUID vendorUuidCaa2 = UUID.fromString("0000caa2-0000-1000-8000-00805f9b34fb");
    public static final UUID vendorUuidCaa3 = UUID.fromString("0000caa3-0000-1000-8000-00805f9b34fb");
    /**
     * The 0003 forms of caa1 to caa3 pair one to one with the 0000 forms above. A lookup meant to
     * accept either form has to test both constants, since nothing makes the two forms equal.
     */
    public static final UUID vendorUuid3Caa1 = UUID.fromString("0003caa1-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid3Caa2 = UUID.fromString("0003caa2-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid3Caa3 = UUID.fromString("0003caa3-0000-1000-8000-00805f9b0131");

    public static final UUID vendorUuidCbbb = UUID.fromString("0000cbbb-0000-1000-8000-00805f9b34fb");
    public static final UUID vendorUuidCbb1 = UUID.fromString("0000cbb1-0000-1000-8000-00805f9b34fb");
    public static final UUID vendorUuid3Cbbb = UUID.fromString("0003cbbb-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid3Cbb1 = UUID.fromString("0003cbb1-0000-1000-8000-00805f9b0131");

    // --- Vendor 0x0004xxxx UUIDs ---
    public static final UUID vendorUuid40001 = UUID.fromString("00040001-0000-1000-8000-00805f9b0131");
    /**
     * The 0004 series on the 0131 tail is not declared in numeric order (4000d comes before 40007,
     * and 40033 before 40032). Declaration order therefore can't stand in for a sorted sequence;
     * sort with compareTo where order matters.
     */
    public static final UUID vendorUuid40002 = UUID.fromString("00040002-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40004 = UUID.fromString("00040004-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid4000d = UUID.fromString("0004000d-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40007 = UUID.fromString("00040007-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40009 = UUID.fromString("00040009-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40020 = UUID.fromString("00040020-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40021 = UUID.fromString("00040021-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40026 = UUID.fromString("00040026-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40028 = UUID.fromString("00040028-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid4002b = UUID.fromString("0004002b-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid4002d = UUID.fromString("0004002d-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40023 = UUID.fromString("00040023-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40030 = UUID.fromString("00040030-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40031 = UUID.fromString("00040031-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40033 = UUID.fromString("00040033-0000-1000-8000-00805f9b0131");
    public static final UUID vendorUuid40032 = UUID.fromString("00040032-0000-1000-8000-00805f9b0131");

    // --- 0x2a4d and vendor 0x0006xxxx UUIDs ---
    public static final UUID gattUuid2a4d = UUID.fromString("00002a4d-0000-1000-8000-00805f9b34fb");
    /**
     * A third tail, f8ce-11e4-abf4-0002a5d5c51b, starts here. version() reads the top four bits of
     * the third group and returns 1 both for this tail (11e4) and for the SIG base (1000), so the
     * version can't tell the two families apart. Comparing getLeastSignificantBits() can.
     */
    public static final UUID vendorUuid60000 = UUID.fromString("00060000-f8ce-11e4-abf4-0002a5d5c51b");
    /**
     * Equal in value to vendorUuid60001Alt, declared with the HID values.
     */
    public static final UUID vendorUuid60001 = UUID.fromString("00060001-f8ce-11e4-abf4-0002a5d5c51b");

    // =====================================================================
    // Descriptor UUIDs
    // =====================================================================

    // Standard descriptors (0x2900-0x2908)
    public static final UUID clientCharacteristicConfig = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The descriptors in this group, including the client configuration one just above, also sit
     * on the SIG base, so nothing in the UUID type marks them as descriptors rather than
     * characteristics; callers must know which kind of lookup they are doing. Writing the client
     * configuration descriptor is the standard way a client turns on notifications or indications
     * for a characteristic.
     */
    public static final UUID characteristicExtendedProperties = UUID.fromString("00002900-0000-1000-8000-00805f9b34fb");
    public static final UUID characteristicUserDescription = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    /**
     * Equal to gattUuid2904 declared below, so either name matches the same descriptor.
     */
    public static final UUID characteristicPresentationFormat = UUID.fromString("00002904-0000-1000-8000-00805f9b34fb");
    public static final UUID externalReportReference = UUID.fromString("00002907-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2904 = UUID.fromString("00002904-0000-1000-8000-00805f9b34fb");

    // =====================================================================
    // Further Service and Characteristic UUIDs
    // =====================================================================

    // --- Generic Access & Generic Attribute ---
    public static final UUID genericAccessService = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    /**
     * With genericAccessService these carry 0x1800 and 0x1801, the smallest first groups of any
     * constant here. Under compareTo, genericAccessService sorts first and this one second.
     */
    public static final UUID genericAttributeService = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");

    static {
        // Parsed but not stored
        UUID.fromString("00002a05-0000-1000-8000-00805f9b34fb");
    }

    // --- HID Device Services ---
    public static final UUID hidService = UUID.fromString("00001812-0000-1000-8000-00805f9b34fb");
    public static final UUID protocolMode = UUID.fromString("00002a4e-0000-1000-8000-00805f9b34fb");
    public static final UUID reportMap = UUID.fromString("00002a4b-0000-1000-8000-00805f9b34fb");
    public static final UUID bootKeyboardInputReport = UUID.fromString("00002a22-0000-1000-8000-00805f9b34fb");
    public static final UUID bootKeyboardOutputReport = UUID.fromString("00002a32-0000-1000-8000-00805f9b34fb");
    public static final UUID bootMouseInputReport = UUID.fromString("00002a33-0000-1000-8000-00805f9b34fb");
    /**
     * Same value as gattUuid2a4d in the vendor section, so matching against either name finds the
     * same characteristic.
     */
    public static final UUID reportCharacteristic = UUID.fromString("00002a4d-0000-1000-8000-00805f9b34fb");
    public static final UUID hidInformation = UUID.fromString("00002a4a-0000-1000-8000-00805f9b34fb");
    /**
     * Same value as vendorUuid60001 even though it sits among the HID values. Its f8ce tail keeps
     * it distinct from every SIG-base UUID in this class.
     */
    public static final UUID vendorUuid60001Alt = UUID.fromString("00060001-f8ce-11e4-abf4-0002a5d5c51b");

    // --- Standard SIG Services and Characteristics ---
    public static final UUID alertNotificationService = UUID.fromString("00001811-0000-1000-8000-00805f9b34fb");
    public static final UUID bodyCompositionService = UUID.fromString("0000181b-0000-1000-8000-00805f9b34fb");
    public static final UUID bondManagementService = UUID.fromString("0000181e-0000-1000-8000-00805f9b34fb");
    public static final UUID continuousGlucoseService = UUID.fromString("0000181f-0000-1000-8000-00805f9b34fb");
    public static final UUID currentTimeService = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");
    public static final UUID cyclingPowerService = UUID.fromString("00001818-0000-1000-8000-00805f9b34fb");
    public static final UUID environmentalSensingService = UUID.fromString("0000181a-0000-1000-8000-00805f9b34fb");
    public static final UUID locationNavigationService = UUID.fromString("00001819-0000-1000-8000-00805f9b34fb");
    public static final UUID nextDstChangeService = UUID.fromString("00001807-0000-1000-8000-00805f9b34fb");
    public static final UUID phoneAlertService = UUID.fromString("0000180e-0000-1000-8000-00805f9b34fb");
    public static final UUID referenceTimeUpdateService = UUID.fromString("00001806-0000-1000-8000-00805f9b34fb");
    public static final UUID scanParametersService = UUID.fromString("00001813-0000-1000-8000-00805f9b34fb");
    public static final UUID userDataService = UUID.fromString("0000181c-0000-1000-8000-00805f9b34fb");
    public static final UUID weightMeasurement = UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb");
    public static final UUID weightScaleService = UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb");
    public static final UUID hidControlPoint = UUID.fromString("00002a4c-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a7e = UUID.fromString("00002a7e-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a84 = UUID.fromString("00002a84-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a80 = UUID.fromString("00002a80-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a43 = UUID.fromString("00002a43-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a42 = UUID.fromString("00002a42-0000-1000-8000-00805f9b34fb");
    /**
     * The uppercase F in 2a3F makes no difference. UUID.fromString parses hex digits
     * case-insensitively, so this equals the lowercase 00002a3f spelling, and toString() gives
     * back the lowercase form 00002a3f-0000-1000-8000-00805f9b34fb.
     */
    public static final UUID gattUuid2a3f = UUID.fromString("00002a3F-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a81 = UUID.fromString("00002a81-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a82 = UUID.fromString("00002a82-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aa83 = UUID.fromString("0002aa83-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a73 = UUID.fromString("00002a73-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a72 = UUID.fromString("00002a72-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a01 = UUID.fromString("00002a01-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aa3 = UUID.fromString("00002aa3-0000-1000-8000-00805f9b34fb");
    /**
     * Mixed case again (2a9B, 2a9C). These equal their lowercase spellings, and because toString()
     * always emits lowercase, comparing its output as text only matches lowercase strings.
     */
    public static final UUID gattUuid2a9b = UUID.fromString("00002a9B-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a9c = UUID.fromString("00002a9C-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aa4 = UUID.fromString("00002aa4-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aa5 = UUID.fromString("00002aa5-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aa8 = UUID.fromString("00002aa8-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aa6 = UUID.fromString("00002aa6-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a8a = UUID.fromString("00002a8a-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a74 = UUID.fromString("00002a74-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aa7 = UUID.fromString("00002aa7-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aab = UUID.fromString("00002aab-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aaa = UUID.fromString("00002aaa-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aac = UUID.fromString("00002aaC-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aa9 = UUID.fromString("00002aa9-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a66 = UUID.fromString("00002a66-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a64 = UUID.fromString("00002a64-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a65 = UUID.fromString("00002a65-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a63 = UUID.fromString("00002a63-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a99 = UUID.fromString("00002a99-0000-1000-8000-00805f9b34fb");

    // --- 0x2a85 / 0x2a86 on the vendor base UUID ---
    public static final UUID vendorUuid2a85 = UUID.fromString("00002a85-0000-1000-8000-00805f9b0131");
    /**
     * 0x2a85 and 0x2a86 here sit on the 0131 tail, not the SIG base, so they never equal a
     * SIG-base UUID whose first group reads the same. The 16-bit shift still yields 0x2a86 for
     * this one.
     */
    public static final UUID vendorUuid2a86 = UUID.fromString("00002a86-0000-1000-8000-00805f9b0131");

    // --- Further standard characteristics and descriptors ---
    public static final UUID gattUuid2a08 = UUID.fromString("00002a08-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a0a = UUID.fromString("00002a0a-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a09 = UUID.fromString("00002A09-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a7d = UUID.fromString("00002a7d-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a00 = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a7b = UUID.fromString("00002a7b-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a0d = UUID.fromString("00002a0d-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a6c = UUID.fromString("00002a6c-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a87 = UUID.fromString("00002a87-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a0c = UUID.fromString("00002a0c-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a88 = UUID.fromString("00002a88-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a89 = UUID.fromString("00002a89-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a8b = UUID.fromString("00002A8b-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a8c = UUID.fromString("00002a8c-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a8d = UUID.fromString("00002a8d-0000-1000-8000-00805f9b34fb");
    /**
     * Same value as gattUuid2a89 a few lines up. A set built from both names holds one entry,
     * since equals treats them as the same UUID.
     */
    public static final UUID gattUuid2a89Alt = UUID.fromString("00002a89-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a8e = UUID.fromString("00002a8e-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a8f = UUID.fromString("00002a8f-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a6f = UUID.fromString("00002a6f-0000-1000-8000-00805f9b34fb");
    /**
     * Equal to intermediateCuffPressure, so the note there on equals versus == applies here too.
     */
    public static final UUID gattUuid2a36Alt = UUID.fromString("00002a36-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a77 = UUID.fromString("00002a77-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aa2 = UUID.fromString("00002aa2-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a90 = UUID.fromString("00002a90-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a6b = UUID.fromString("00002a6b-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a6a = UUID.fromString("00002a6a-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a0f = UUID.fromString("00002a0f-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a67 = UUID.fromString("00002a67-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a2c = UUID.fromString("00002a2c-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aa0 = UUID.fromString("00002aa0-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2aa1 = UUID.fromString("00002aa1-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a91 = UUID.fromString("00002a91-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a46 = UUID.fromString("00002a46-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a68 = UUID.fromString("00002a68-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a04 = UUID.fromString("00002a04-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a02 = UUID.fromString("00002a02-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a75 = UUID.fromString("00002a75-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a69 = UUID.fromString("00002a69-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a6d = UUID.fromString("00002a6d-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a6e = UUID.fromString("00002a6e-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2a76 = UUID.fromString("00002a76-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2905 to 0x290d in this run are descriptor-range numbers declared among characteristics.
     * gattUuid2907 also equals externalReportReference.
     */
    public static final UUID gattUuid2905 = UUID.fromString("00002905-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2906 = UUID.fromString("00002906-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid2907 = UUID.fromString("00002907-0000-1000-8000-00805f9b34fb");
    /**
     * The uppercase B, C and D in these three parse to the same values as their lowercase
     * spellings.
     */
    public static final UUID gattUuid290b = UUID.fromString("0000290B-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid290c = UUID.fromString("0000290C-0000-1000-8000-00805f9b34fb");
    public static final UUID gattUuid290d = UUID.fromString("0000290D-0000-1000-8000-00805f9b34fb");

    // --- Vendor-Specific Custom UUIDs (0x000dxxxx / 0x000axxxx) ---
    public static final UUID vendorUuidD0000 = UUID.fromString("000d0000-f8ce-11e4-abf4-0002a5d5c51b");
    /**
     * Further values on the f8ce tail, with 000a and 000d first groups. Only the first group
     * differs, so they share one least significant half, and equality and ordering among them
     * depend on the most significant half alone.
     */
    public static final UUID vendorUuidA0000 = UUID.fromString("000a0000-f8ce-11e4-abf4-0002a5d5c51b");
    public static final UUID vendorUuidA0001 = UUID.fromString("000a0001-f8ce-11e4-abf4-0002a5d5c51b");
    public static final UUID vendorUuidA0002 = UUID.fromString("000a0002-f8ce-11e4-abf4-0002a5d5c51b");
    public static final UUID vendorUuidA0003 = UUID.fromString("000a0003-f8ce-11e4-abf4-0002a5d5c51b");
    /**
     * Same string as vendorUuidA0003 just above, so the two are equal under equals and
     * interchangeable as keys.
     */
    public static final UUID vendorUuidA0003Alt = UUID.fromString("000a0003-f8ce-11e4-abf4-0002a5d5c51b");
    public static final UUID vendorUuidD0003 = UUID.fromString("000d0003-f8ce-11e4-abf4-0002a5d5c51b");
    public static final UUID vendorUuidD0007 = UUID.fromString("000d0007-f8ce-11e4-abf4-0002a5d5c51b");
    public static final UUID vendorUuidD0006 = UUID.fromString("000d0006-f8ce-11e4-abf4-0002a5d5c51b");
    public static final UUID vendorUuidD0008 = UUID.fromString("000d0008-f8ce-11e4-abf4-0002a5d5c51b");
    /**
     * Like the 0004 series, the 000d values are not declared in numeric order (0007 comes before
     * 0006).
     */
    public static final UUID vendorUuidD0009 = UUID.fromString("000d0009-f8ce-11e4-abf4-0002a5d5c51b");
}
