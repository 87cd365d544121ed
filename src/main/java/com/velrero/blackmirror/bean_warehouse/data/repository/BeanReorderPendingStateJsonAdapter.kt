/*
 * Converts a BeanReorderPendingState to and from JSON with a required "type" and "ids" and an
 * optional "baseOrderVersion". fromJson reads the names in any order and skips unknown ones. It
 * leaves baseOrderVersion null both when the key is absent and when its value is null, since no
 * default is involved. toJson writes all three names in a fixed order.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BeanReorderPendingStateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BeanReorderPendingState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "ids",
      "baseOrderVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "ids")

  /**
   * The boxed Long type lets a JSON null map to a null value rather than fail.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "baseOrderVersion")

  public override fun fromJson(reader: JsonReader): BeanReorderPendingState {
    var type: String? = null
    var ids: List<Int>? = null
    var baseOrderVersion: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> ids = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids",
            reader)
        // Unlike type and ids, a null here is accepted and stored; a repeated key keeps the last
        // value.
        2 -> baseOrderVersion = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BeanReorderPendingState(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        ids = ids ?: throw Util.missingProperty("ids", "ids", reader),
        baseOrderVersion = baseOrderVersion
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BeanReorderPendingState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("ids")
    listOfIntAdapter.toJson(writer, value_.ids)
    writer.name("baseOrderVersion")
    // For a null version, whether the name and the null appear in the output depends on the
    // writer's serializeNulls setting.
    nullableLongAdapter.toJson(writer, value_.baseOrderVersion)
    writer.endObject()
  }

  /**
   * The capacity 45 is 21 + 23 + 1, the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BeanReorderPendingState").append(')') }
}
