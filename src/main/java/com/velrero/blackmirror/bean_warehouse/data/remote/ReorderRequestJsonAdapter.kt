/*
 * Converts a ReorderRequest to and from a JSON object whose "type" is a string and whose "ids" is
 * a list of integers. fromJson accepts the names in any order, skips unknown ones and requires
 * both fields, so it needs no default handling. toJson writes type first, then ids.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReorderRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReorderRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The element type is the boxed Integer because a Java parameterized type cannot hold a
   * primitive.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "ids")

  public override fun fromJson(reader: JsonReader): ReorderRequest {
    var type: String? = null
    var ids: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for either field throws unexpectedNull at once, while a field that
        // never appears throws missingProperty after endObject.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> ids = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReorderRequest(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReorderRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("ids")
    listOfIntAdapter.toJson(writer, value_.ids)
    writer.endObject()
  }

  /**
   * The capacity 36 is the exact length of the built text, 21 + 14 + 1 characters.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReorderRequest").append(')') }
}
