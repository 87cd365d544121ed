/*
 * Maps MutationApiResponse to and from JSON using Moshi. fromJson reads keys in any order into
 * locals and records in a bitmask which of the four defaulted parameters appeared. If all four
 * appeared, it calls the constructor directly. Otherwise it calls the synthetic defaults
 * constructor through reflection, and caches that constructor in constructorRef for later calls.
 * toJson writes all five keys in a fixed order.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class MutationApiResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MutationApiResponse>() {
  /**
   * The index of each name here must match the when branches in fromJson: status is 0 and data is
   * 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "error_code",
      "total_weight", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * total_weight and data are read as untyped values, so Moshi yields a Map, List, Double, String,
   * Boolean or null depending on the JSON.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
      emptySet(), "totalWeight")

  /**
   * This caches the reflective constructor across calls. Two threads may both look it up at once,
   * and either result works because it is the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MutationApiResponse>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MutationApiResponse").append(')') }

  public override fun fromJson(reader: JsonReader): MutationApiResponse {
    var status: String? = null
    var message: String? = null
    var errorCode: String? = null
    var totalWeight: Any? = null
    var data: Any? = null
    // Every bit starts set. Bits 1 to 4 stand for message, errorCode, totalWeight and data, and
    // each is cleared when its key is read. Bit 0 (status) is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          // Clears bit 1 (0x2). An explicit JSON null still counts as present, so message stays
          // null rather than using its default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          errorCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          totalWeight = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          data = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all four optional keys were read, -1 with bits 1 to 4 cleared equals 0xffffffe1. If, for
    // example, message was absent, mask0 is 0xffffffe3, so the else branch runs and the set bit 1
    // makes the constructor apply message's default.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MutationApiResponse(
          status = status ?: throw Util.missingProperty("status", "status", reader),
          message = message,
          errorCode = errorCode,
          totalWeight = totalWeight,
          data = data,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MutationApiResponse> =
          this.constructorRef ?:
              MutationApiResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Any::class.java, Any::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The lookup is stored only after it succeeds, so later parses that lack some keys
              // skip the reflection cost.
              this.constructorRef = it }
      // The trailing mask and null marker match the Int and marker parameters of the lookup above.
      // A missing status throws before the constructor is ever called.
      return localConstructor.newInstance(
          status ?: throw Util.missingProperty("status", "status", reader),
          message,
          errorCode,
          totalWeight,
          data,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MutationApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error_code")
    nullableStringAdapter.toJson(writer, value_.errorCode)
    writer.name("total_weight")
    // Untyped values are written back with the same adapter, so a Map or List read earlier is
    // written out as a JSON object or array.
    nullableAnyAdapter.toJson(writer, value_.totalWeight)
    writer.name("data")
    nullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
