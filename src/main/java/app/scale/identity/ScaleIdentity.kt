package app.scale.identity

import com.velrero.blackmirror.ble.model.IdentitySource
import com.velrero.blackmirror.ble.model.ScaleModel

/**
 * What is known about the scale at one address: its model, where that came from, and the raw
 * advertisement ids when it came from an advertisement.
 */
data class ScaleIdentity(
    val model: ScaleModel,
    val generationCode: Int? = null,
    val source: IdentitySource = IdentitySource.UNKNOWN,
    val macAddress: String,
    val hardwareId: Int? = null,
    val productId: Int? = null,
) {
    fun isKnown(): Boolean = model != ScaleModel.UNKNOWN

    object Source {
        fun unknown(address: String): ScaleIdentity = ScaleIdentity(model = ScaleModel.UNKNOWN, macAddress = address)

        fun resolveWithAddress(identity: ScaleIdentity, address: String): ScaleIdentity =
            if (identity.macAddress == address) identity else identity.copy(macAddress = address)
    }
}
