/*
 * Callable that captures one nullable string and, by opcode, either runs a query body on the
 * SQLite connection it is given or starts an HTTP GET with a callback listener. Opcodes 0 to 5
 * delegate to the bean and preset-cache DAO bodies. Opcodes 6 and 7 delete or read a device_table
 * row by device_address, and every higher opcode issues a game request through RequestHelper.
 */
package com.velrero.blackmirror.bean_warehouse.data.local

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.velrero.blackmirror.bean.DeviceBean
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.net.RequestHelper
import com.velrero.blackmirror.config.ApiConfig

/** Function over a single string argument; [opcode] selects the database query or request to run. */
class RequestDispatchFunction(val argument: String?, val opcode: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // For opcodes 0 to 7, p1 must be a SQLiteConnection; from 8 upward it must be a
        // CallbackListener.
        return when (opcode) {
            0 -> BeanDao_Impl.getBeansByTypeQuery(argument, p1 as SQLiteConnection)
            1 -> BeanDao_Impl.getBeansByTypeSyncQuery(argument, p1 as SQLiteConnection)
            2 -> BeanDao_Impl.getNextSortQuery(argument, p1 as SQLiteConnection)
            3 -> BeanDao_Impl.countByTypeQuery(argument, p1 as SQLiteConnection)
            4 -> PresetCacheDao_Impl.runGetLambda(argument, p1 as SQLiteConnection)
            5 -> PresetCacheDao_Impl.runDeleteLambda(argument, p1 as SQLiteConnection)
            6 -> {
                // The prepared statement is closed in finally, so it is released even when binding
                // or stepping throws.
                val statement = (p1 as SQLiteConnection).prepare("DELETE FROM device_table WHERE device_address = ?")
                try {
                    // Parameters are 1-based, and a null address binds SQL NULL; since
                    // `device_address = NULL` is never true in SQL, a null argument deletes
                    // nothing.
                    if (argument == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, argument)
                    }
                    // A single step runs the DELETE; the branch returns null whether or not a row
                    // matched.
                    statement.step()
                } finally {
                    statement.close()
                }
                null
            }
            7 -> {
                // LIMIT 1 caps the result at one row, so if several rows share an address only the
                // first returned is read.
                val statement = (p1 as SQLiteConnection).prepare("SELECT * FROM device_table WHERE device_address = ? LIMIT 1")
                try {
                    if (argument == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, argument)
                    }
                    // Column positions are resolved once before stepping, and a missing column
                    // throws rather than reading a wrong index.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val addressIndex = getColumnIndexOrThrow(statement, "device_address")
                    val nameIndex = getColumnIndexOrThrow(statement, "device_name")
                    val rssiIndex = getColumnIndexOrThrow(statement, "rssi")
                    val scaleTypeIndex = getColumnIndexOrThrow(statement, "scale_type")
                    val isScaleIndex = getColumnIndexOrThrow(statement, "isScale")
                    val connectedIndex = getColumnIndexOrThrow(statement, "is_connected")
                    val connectingIndex = getColumnIndexOrThrow(statement, "is_connecting")
                    val lastConnectedIndex = getColumnIndexOrThrow(statement, "last_connected_at")
                    var device: DeviceBean? = null
                    // If step finds no row, device stays null and null is returned, which also
                    // happens for a null address.
                    if (statement.step()) {
                        val bean = DeviceBean()
                        // INTEGER columns are read as Long and narrowed with toInt, which keeps
                        // only the low 32 bits.
                        bean.id = statement.getLong(idIndex).toInt()
                        // Text columns are checked with isNull first, so a NULL address or name is
                        // passed on as Kotlin null.
                        bean.setDeviceAddress(if (statement.isNull(addressIndex)) null else statement.getText(addressIndex))
                        bean.setDeviceName(if (statement.isNull(nameIndex)) null else statement.getText(nameIndex))
                        bean.setRssi(statement.getLong(rssiIndex).toInt())
                        bean.setScaleType(statement.getLong(scaleTypeIndex).toInt())
                        // Flags are stored as integers, and any nonzero value counts as true; for
                        // example, 2 gives true.
                        bean.setIsScale(statement.getLong(isScaleIndex).toInt() != 0)
                        bean.setIsConnected(statement.getLong(connectedIndex).toInt() != 0)
                        bean.setConnecting(statement.getLong(connectingIndex).toInt() != 0)
                        // last_connected_at stays a Long with no narrowing.
                        bean.setLastConnectedAt(statement.getLong(lastConnectedIndex))
                        device = bean
                    }
                    device
                } finally {
                    statement.close()
                }
            }
            8 -> {
                val listener = p1 as CallbackListener<*>
                val language = Utils.getAppLanguageCode()
                // Sends the app's language code as the language parameter, with the captured
                // argument as the third parameter; whatever RequestHelper.get returns becomes the
                // result of invoke.
                RequestHelper.get(
                    ApiConfig.baseUrl + "api/v4/user/game/configuration",
                    mapOf("language" to language), argument, listener
                )
            }
            9 -> {
                val listener = p1 as CallbackListener<*>
                // Unlike the configuration request, this call sends an empty parameter map, so no
                // language code is included.
                RequestHelper.get(ApiConfig.baseUrl + "api/v4/user/game/rankMap", emptyMap<String, Any?>(), argument, listener)
            }
            // Opcodes 10, 11 and every value not matched above build the same configuration
            // request as opcode 8.
            10 -> {
                val listener = p1 as CallbackListener<*>
                val language = Utils.getAppLanguageCode()
                RequestHelper.get(
                    ApiConfig.baseUrl + "api/v4/user/game/configuration",
                    mapOf("language" to language), argument, listener
                )
            }
            11 -> {
                val listener = p1 as CallbackListener<*>
                val language = Utils.getAppLanguageCode()
                RequestHelper.get(
                    ApiConfig.baseUrl + "api/v4/user/game/configuration",
                    mapOf("language" to language), argument, listener
                )
            }
            else -> {
                val listener = p1 as CallbackListener<*>
                val language = Utils.getAppLanguageCode()
                RequestHelper.get(
                    ApiConfig.baseUrl + "api/v4/user/game/configuration",
                    mapOf("language" to language), argument, listener
                )
            }
        }
    }
}
