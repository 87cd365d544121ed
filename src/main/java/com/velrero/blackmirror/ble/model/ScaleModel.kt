/*
 * Describes each scale model by its scale type, an optional advertisement code and a firmware
 * name. Each lookup returns the first entry that matches one of these keys, or UNKNOWN if none
 * does.
 */
package com.velrero.blackmirror.ble.model

/**
 * Scale models.
 *
 * [scaleType]: 0=old double, 1=Dot, 2=Espro, 3=Basic3.
 */
enum class ScaleModel(
    val scaleType: Int,
    val advertisementCode: Int? = null,
    val firmwareName: String? = null
) {
    OLD_DOUBLE(0, firmwareName = ""),
    DOT(1, advertisementCode = 0x01, firmwareName = ""),
    ESPRO(2, advertisementCode = 0x03, firmwareName = ""),
    BASIC3(3, advertisementCode = 0x02, firmwareName = ""),
    UNKNOWN(-1);

    /**
     * True only for DOT, ESPRO and BASIC3; OLD_DOUBLE and UNKNOWN give false.
     */
    val is2025SingleScale: Boolean
        get() = this == DOT || this == ESPRO || this == BASIC3

    companion object {
        /**
         * UNKNOWN has scaleType -1, so fromScaleType(-1) also returns UNKNOWN. For example, 3
         * gives BASIC3.
         */
        @JvmStatic
        fun fromScaleType(scaleType: Int): ScaleModel =
            entries.firstOrNull { it.scaleType == scaleType } ?: UNKNOWN

        /**
         * The codes do not follow scaleType order: 0x02 gives BASIC3 and 0x03 gives ESPRO.
         * OLD_DOUBLE and UNKNOWN have no code, so they never match.
         */
        @JvmStatic
        fun fromAdvertisementCode(code: Int): ScaleModel =
            entries.firstOrNull { it.advertisementCode == code } ?: UNKNOWN

        @JvmStatic
        fun fromFirmwareName(name: String): ScaleModel =
            entries.firstOrNull { it.firmwareName == name } ?: UNKNOWN
    }
}
