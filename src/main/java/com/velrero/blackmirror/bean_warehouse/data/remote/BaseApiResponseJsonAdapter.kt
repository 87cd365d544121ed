/*
 * Converts BaseApiResponse objects to and from JSON with Moshi, passing each field to its own
 * adapter, all of which are built once in the constructor. Reading goes through the object's keys
 * and matches them by index against a fixed name table. The response is built only after the
 * closing brace, so status must have appeared by then. Writing always emits all three keys in a
 * fixed order.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class BaseApiResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>
) : JsonAdapter<BaseApiResponse<T>>() {

  init {
    // The single entry of types is the concrete type for T, which is used below to build the data
    // adapter.
    require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }

  }
  /**
   * Indices 0, 1 and 2 here are the cases matched in fromJson, so this order must stay in step
   * with those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "status",
      "message",
      "data"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  @Suppress("UNCHECKED_CAST")
  private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter<Any?>(types[0], emptySet(),
          "data") as JsonAdapter<T?>

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("BaseApiResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BaseApiResponse<T> {
    var status: String? = null
    var message: String? = null
    var data: T? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null for status throws right away, while a null message or data is kept; a status
      // that is absent throws only after endObject.
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> data = nullableTNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseApiResponse<T>(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        message = message,
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: BaseApiResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
