/*
 * Converts a ReorderApiResponse to and from a JSON object with a "status" string and an optional
 * "message" string. fromJson reads the names in any order and skips unknown ones. It then builds
 * the object with the plain constructor when "message" was seen, or otherwise with a reflectively
 * found constructor that takes a default mask. toJson always writes both names in a fixed order.
 * The looked-up constructor is cached in constructorRef and reused by every later call on this
 * adapter instance.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReorderApiResponseJsonAdapter (
  moshi: Moshi,
) : JsonAdapter<ReorderApiResponse>() {
  /**
   * selectName returns the index of a matched name here (0 for status, 1 for message), or -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Concurrent first calls may each look the constructor up; the last write wins.
   */
  @Volatile
  private var constructorRef: Constructor<ReorderApiResponse>? = null

  public override fun fromJson(reader: JsonReader): ReorderApiResponse {
    var status_: String? = null
    var message: String? = null
    // Bit 1 cleared means "message" was present, so its default must not be applied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for status fails here, while a status key that never appears fails later
        // with missingProperty; a repeated key keeps the last value.
        0 -> status_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        1 -> {
          // An explicit JSON null still clears the bit, so null is kept instead of the default.
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask starts at -1, and reading message ands in the inverse of 2, giving -3, which is
    // exactly this value.
    if (mask0 == (1 shl 1).inv()) {
      return ReorderApiResponse(
          status = status_ ?: throw Util.missingProperty("status", "status", reader),
          message = message,
      )
    }
    // Missing optional values go through the synthetic defaults constructor.
    val localConstructor: Constructor<ReorderApiResponse> = this.constructorRef
        ?: ReorderApiResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The mask is passed as read, so message's bit is still set and its default is used; the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        status_ ?: throw Util.missingProperty("status", "status", reader),
        message,
        mask0,
        null,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReorderApiResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ReorderApiResponse").append(')')
    }
}
