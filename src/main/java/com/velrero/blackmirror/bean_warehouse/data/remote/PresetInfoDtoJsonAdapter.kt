/*
 * Maps PresetInfoDto to and from a JSON object with the keys "name", "name_en", "type" and "other"
 * using Moshi. fromJson reads keys in any order into locals, skips unknown keys, then calls the
 * constructor directly, because the class declares no defaults. toJson writes all four keys. name
 * and type must be present and non-null, while name_en and other may be null or missing.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PresetInfoDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PresetInfoDto>() {
  /**
   * Index order must match the when branches in fromJson: name 0, name_en 1, type 2, other 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "name_en", "type", "other")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * One nullable adapter serves both name_en and other, and one non-null adapter serves both name
   * and type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nameEn")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PresetInfoDto").append(')') }

  public override fun fromJson(reader: JsonReader): PresetInfoDto {
    var name: String? = null
    var nameEn: String? = null
    var type: String? = null
    var other: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // nameEn and other have no defaults, so an absent key and an explicit null both give null.
        1 -> nameEn = nullableStringAdapter.fromJson(reader)
        // An explicit null type fails here, while an absent type key is caught at construction.
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> other = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If name and type are both missing, the error reports name, because its check is evaluated
    // first.
    return PresetInfoDto(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        nameEn = nameEn,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        other = other,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PresetInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("name_en")
    nullableStringAdapter.toJson(writer, value_.nameEn)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("other")
    // other is written even when null, with the output depending on the writer's serializeNulls
    // setting.
    nullableStringAdapter.toJson(writer, value_.other)
    writer.endObject()
  }
}
