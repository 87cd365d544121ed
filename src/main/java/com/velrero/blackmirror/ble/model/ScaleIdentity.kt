/*
 * Pairs a scale's address with its model and the source of that identity. The private constructor
 * leaves saved and unknown as the only ways to build one.
 */
package com.velrero.blackmirror.ble.model

class ScaleIdentity private constructor(
    @JvmField val model: ScaleModel,
    @JvmField val source: IdentitySource = IdentitySource.UNKNOWN,
    @JvmField val address: String
) {
    companion object {
        /**
         * A scaleType that matches no model gives model UNKNOWN, but the source still stays
         * SAVED_DEVICE.
         */
        @JvmStatic
        fun saved(address: String, scaleType: Int): ScaleIdentity =
            ScaleIdentity(
                ScaleModel.fromScaleType(scaleType),
                IdentitySource.SAVED_DEVICE,
                address
            )

        /**
         * Leaves source at its default, UNKNOWN.
         */
        @JvmStatic
        fun unknown(address: String): ScaleIdentity =
            ScaleIdentity(
                ScaleModel.UNKNOWN,
                address = address
            )
    }
}
