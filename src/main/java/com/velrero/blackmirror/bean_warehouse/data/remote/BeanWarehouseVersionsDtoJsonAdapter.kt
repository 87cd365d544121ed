/*
 * Converts BeanWarehouseVersionsDto to and from a JSON object without reflection. fromJson matches
 * each key against options and reads both values through the single shared longAdapter, while
 * toJson writes the two keys back in a fixed order. Unrecognised keys are skipped along with their
 * values, so extra fields in the payload don't make parsing fail.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BeanWarehouseVersionsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BeanWarehouseVersionsDto>() {
  /**
   * orderVersion is index 0 and metadataVersion is index 1 in the when below, so reordering these
   * strings means swapping its branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderVersion", "metadataVersion")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "orderVersion")

  public override fun toString(): String = "GeneratedJsonAdapter(BeanWarehouseVersionsDto)"

  public override fun fromJson(reader: JsonReader): BeanWarehouseVersionsDto {
    var orderVersion: Long? = null
    var metadataVersion: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> orderVersion = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderVersion",
            "orderVersion", reader)

        1 -> metadataVersion = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadataVersion",
            "metadataVersion", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty here. A key sent as JSON null fails
    // earlier, inside the loop. A repeated key keeps its last value.
    return BeanWarehouseVersionsDto(
        orderVersion = orderVersion ?: throw Util.missingProperty("orderVersion", "orderVersion", reader),
        metadataVersion = metadataVersion ?: throw Util.missingProperty("metadataVersion",
            "metadataVersion", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BeanWarehouseVersionsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderVersion")
    longAdapter.toJson(writer, value_.orderVersion)

    writer.name("metadataVersion")
    longAdapter.toJson(writer, value_.metadataVersion)

    writer.endObject()
  }
}
