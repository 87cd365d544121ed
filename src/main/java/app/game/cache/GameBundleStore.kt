/*
 * Persists each CachedMapBundle as one JSON file in a directory and reads it back, and separately
 * parses a line-based hex record file into header, app-info and data entries. The JSON file name
 * is the SHA-256 hex of the key's mode and scope id, so save and load for the same key meet at the
 * same file without any index. Both save and load run validate, so an invalid bundle is never
 * written and a file that breaks the rules loads as null. Both are synchronized on the instance,
 * so a load never sees a save half-done from the same store. readFile opens the path held in
 * directory itself as a text file; its first line is always the header, later lines are classed by
 * prefix, and missing app-info is derived from the data records.
 */
package app.game.cache

import com.velrero.blackmirror.game.model.GameMode
import bleutils.HexUtils
import android.util.AtomicFile
import hexfile.AppInfoRecord
import hexfile.CacheEntry
import hexfile.CacheHeader
import hexfile.DataRecord
import hexfile.EivRecord
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.game.data.CachedMapBundle
import com.velrero.blackmirror.game.data.MapCacheKey
import com.velrero.blackmirror.game.model.GameMap
import com.velrero.blackmirror.game.model.GamePresentationConfig
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.security.MessageDigest

class GameBundleStore(
    val directory: File
) {
    constructor(path: String) : this(File(path))

    @Synchronized
    fun save(bundle: CachedMapBundle) {
        // Validation comes first so a bad bundle throws before any directory is created or file is
        // touched.
        validate(bundle)
        // isDirectory is tested first because mkdirs returns false for a directory that already
        // exists; if neither holds, check throws IllegalStateException.
        check(directory.isDirectory || directory.mkdirs())

        val presentation = bundle.presentation
        val root = JSONObject().apply {
            // Mode is stored by enum name, and load compares it against key.mode.name.
            put("mode", bundle.key.mode.name)
            put("scopeId", bundle.key.scopeId)
            // Only the bundle version is written; load gives every map this version, which
            // validate already requires the maps to share.
            put("version", bundle.version)
            put("halfWidth", bundle.levelHalfWidthGrams)
            put("presentation", JSONObject().apply {
                put("backgroundColor", presentation.backgroundColor)
                put("fenceColor", presentation.fenceColor)
                put("centerColor", presentation.centerColor)
                put("musicUrl", presentation.musicUrl)
            })
            put("maps", JSONArray().apply {
                bundle.maps.forEach { map ->
                    add(JSONObject().apply {
                        put("id", map.mapId)
                        put("grams", map.grams)
                    })
                }
            })
        }
        // AtomicFile keeps the previous content until finishWrite commits, so a crash mid-write
        // leaves the old bundle readable.
        val atomicFile = AtomicFile(fileFor(bundle.key))
        val output = atomicFile.startWrite()
        try {
            output.write(root.toJSONString().toByteArray(Charsets.UTF_8))
            atomicFile.finishWrite(output)
        } catch (error: Exception) {
            // failWrite discards the partial output before the error is rethrown to the caller.
            atomicFile.failWrite(output)
            throw error
        }
    }

    @Synchronized
    fun load(key: MapCacheKey): CachedMapBundle? {
        return try {
            // A missing file makes openRead throw, which the catch below turns into null.
            val root = JSON.parseObject(
                AtomicFile(fileFor(key)).openRead().bufferedReader().use { it.readText() }
            )
            val version = requireNotNull(root.getString("version"))
            // A file whose stored scope or mode differs from the requested key is rejected rather
            // than returned under the wrong key.
            require(root.getString("scopeId") == key.scopeId && root.getString("mode") == key.mode.name)
            // A missing field yields null here and then an exception; every such failure, like a
            // failed require or cast, ends in the catch and returns null.
            val maps = root.getJSONArray("maps").map { item ->
                val map = item as JSONObject
                GameMap(
                    mapId = requireNotNull(map.getString("id")),
                    version = version,
                    grams = map.getJSONArray("grams").map { (it as Number).toDouble() }
                )
            }
            val presentation = root.getJSONObject("presentation")
            CachedMapBundle(
                key = key,
                version = version,
                maps = maps,
                presentation = GamePresentationConfig(
                    presentation.getString("backgroundColor"),
                    presentation.getString("fenceColor"),
                    presentation.getString("centerColor"),
                    presentation.getString("musicUrl")
                ),
                levelHalfWidthGrams = root.getDouble("halfWidth")
            ).also(::validate)
        } catch (error: Exception) {
            // Absent, unreadable and invalid files all give the same null, so callers cannot tell
            // them apart.
            null
        }
    }

    /**
     * For mode RANK and scope id "abc" the hashed text is "RANK:abc"; each of the 32 digest bytes
     * becomes two lowercase hex digits, giving a 64-character name plus ".json" that never holds
     * path separators from the scope id.
     */
    fun fileFor(key: MapCacheKey): File {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("${key.mode.name}:${key.scopeId}".toByteArray(Charsets.UTF_8))
            .joinToString(separator = "") { byte -> "%02x".format(byte) }
        return File(directory, "$digest.json")
    }

    @Throws(HexFormatException::class)
    fun readFile(): HashMap<String, List<CacheEntry>> {
        val result = HashMap<String, List<CacheEntry>>()
        val dataEntries = ArrayList<CacheEntry>()
        // DATA is registered before reading, so it is present even when the file holds only a
        // header.
        result["DATA"] = dataEntries

        try {
            BufferedReader(FileReader(directory)).use { reader ->
                var lineIndex = 0
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // The first line is taken as the header whatever it starts with; parseHeader
                    // throws unless it is 24 characters long.
                    if (lineIndex == 0) {
                        val header = parseHeader(line!!)
                        result["HEADER"] = listOf(header)
                    } else {
                        line?.let { currentLine ->
                            if (currentLine.startsWith("@APPINFO:0x")) {
                                val separator = currentLine.indexOf(",0x")
                                // "@APPINFO:0x" is 11 characters, so the first value starts at
                                // index 11; a separator that is missing (-1) or inside the prefix
                                // is rejected.
                                if (separator < 11) {
                                    throw IllegalArgumentException("Invalid AppInfo line")
                                }
                                val maxBase = HexUtils.hexToBytes(currentLine, 11, separator - 11, 8, false)
                                // The second value starts after the three characters of ",0x" and
                                // runs to the end of the line.
                                val totalBase = HexUtils.hexToBytes(
                                    currentLine,
                                    separator + 3,
                                    currentLine.length - (separator + 3),
                                    8,
                                    false
                                )
                                val appInfo = AppInfoRecord(maxBase, totalBase)
                                // A later APPINFO line replaces an earlier one.
                                result["APPINFO"] = listOf(appInfo)
                            } else if (currentLine.startsWith("@EIV:")) {
                                // The EIV payload is all hex after the five-character "@EIV:"
                                // prefix.
                                val encoded = currentLine.substring(5)
                                val payload = HexUtils.hexToBytes(
                                    currentLine,
                                    5,
                                    encoded.length,
                                    encoded.length,
                                    true
                                )
                                dataEntries.add(EivRecord().also { it.payload = payload })
                            } else if (currentLine.startsWith(":")) {
                                // A data line needs the colon plus eight key characters; lines
                                // matching no prefix are skipped silently.
                                if (9 > currentLine.length) {
                                    throw IllegalArgumentException("Invalid Data line")
                                }
                                // For ":00001000AABB" the key comes from "00001000" and the value
                                // from "AABB".
                                val keyBytes = HexUtils.hexToBytes(currentLine, 1, 8, 8, true)
                                val valueBytes = HexUtils.hexToBytes(
                                    currentLine,
                                    9,
                                    currentLine.length - 9,
                                    currentLine.length - 9,
                                    true
                                )
                                dataEntries.add(DataRecord().also {
                                    it.key = keyBytes
                                    it.value = valueBytes
                                })
                            }
                        }
                    }
                    // The index counts every line, including skipped ones, so only the very first
                    // line is treated as the header.
                    lineIndex++
                }
            }
        } catch (e: IOException) {
            // I/O errors and malformed lines both surface as HexFormatException.
            throw HexFormatException(IllegalArgumentException(e))
        } catch (e: IllegalArgumentException) {
            throw HexFormatException(e)
        }

        if (!result.containsKey("APPINFO")) {
            // Start at 0xFFFFFFFF, the largest unsigned 32-bit value, so any data address can
            // lower the minimum.
            var minAddress = 4294967295L
            var totalSize = 0L
            for (entry in result["DATA"].orEmpty()) {
                // EIV entries carry no address and are left out of both the minimum and the size.
                if (entry !is DataRecord) {
                    continue
                }
                // Masking with 0xFFFFFFFF keeps an address with its top bit set from turning
                // negative and winning the minimum wrongly.
                val addressValue = HexUtils.bytesToInt(0, entry.key.size, entry.key).toLong() and 0xFFFFFFFFL
                if (addressValue < minAddress) {
                    minAddress = addressValue
                }
                // The total counts value bytes only, not key bytes.
                totalSize += entry.value.size.toLong()
            }
            // Without any data record the minimum stays 0xFFFFFFFF, which toInt turns into -1, and
            // the total is 0.
            result["APPINFO"] = listOf(
                AppInfoRecord(HexUtils.intToBytes(minAddress.toInt()), HexUtils.intToBytes(totalSize.toInt()))
            )
        }

        return result
    }

    companion object {
        /** A bundle needs a version its maps share; a level bundle holds one map and a positive half width. */
        @JvmStatic
        fun validate(bundle: CachedMapBundle) {
            require(bundle.version.isNotBlank() && bundle.maps.isNotEmpty() && bundle.maps.all { it.version == bundle.version })
            val halfWidth = bundle.levelHalfWidthGrams
            // RANK bundles skip this rule; every other mode needs exactly one map, and a half
            // width of 0.0, NaN or infinity is rejected.
            require(bundle.key.mode == GameMode.RANK || (bundle.maps.size == 1 && halfWidth != null && halfWidth.isFinite() && halfWidth > 0.0))
        }

        fun parseHeader(line: String): CacheHeader {
            // 24 characters hold the fields in order: 2 id, 8 cache id, 2 type, 2 reserved, 2
            // length and 8 checksum.
            if (24 != line.length) {
                throw IllegalArgumentException("Invalid Header line")
            }
            val id = HexUtils.hexToBytes(line, 0, 2, 2, true)[0]
            val cacheId = HexUtils.hexToBytes(line, 2, 8, 8, true)
            val type = HexUtils.hexToBytes(line, 10, 2, 2, true)[0]
            val reserved = HexUtils.hexToBytes(line, 12, 2, 2, true)[0]
            val length = HexUtils.hexToBytes(line, 14, 2, 2, true)[0]
            val checksum = HexUtils.hexToBytes(line, 16, 8, 8, true)
            return CacheHeader().also {
                // The parsed values go to differently named fields: cacheId to id, type to kind,
                // reserved to format, length to count.
                it.id = cacheId
                it.kind = type
                it.format = reserved
                it.count = length
                it.checksum = checksum
            }
        }
    }
}
