/*
 * Turns a BLE address and its manufacturer data into a ScaleIdentity. Data shorter than two bytes,
 * or whose first byte is neither 1 nor 2, gives an unknown identity. Otherwise the second byte
 * selects the model and the last byte is kept as the generation code.
 */
package app.scale.ble

import app.scale.identity.ScaleIdentity
import com.velrero.blackmirror.ble.model.IdentitySource
import com.velrero.blackmirror.ble.model.ScaleModel

object ScaleAdvertisementParser {
    fun parseAdvertisement(address: String, manufacturerData: ByteArray?): ScaleIdentity {
        if (manufacturerData == null || manufacturerData.size < 2) {
            return ScaleIdentity.Source.unknown(address)
        }

        // Masking with 0xFF reads each byte as 0 to 255, e.g. byte -1 becomes 255.
        val hardwareId = manufacturerData[0].toInt() and 0xFF
        val productId = manufacturerData[1].toInt() and 0xFF
        // The size check means this is never null; with exactly two bytes the generation code
        // equals the product id.
        val generationId = manufacturerData.lastOrNull()?.toInt()?.and(0xFF)

        if (hardwareId != 0x01 && hardwareId != 0x02) {
            return ScaleIdentity.Source.unknown(address)
        }

        val rawModel = ScaleModel.fromAdvertisementCode(productId)
        return ScaleIdentity(
            model = rawModel,
            generationCode = generationId,
            source = if (rawModel != ScaleModel.UNKNOWN) IdentitySource.ADVERTISEMENT else IdentitySource.UNKNOWN,
            macAddress = address,
            hardwareId = hardwareId,
            productId = productId,
        )
    }
}
