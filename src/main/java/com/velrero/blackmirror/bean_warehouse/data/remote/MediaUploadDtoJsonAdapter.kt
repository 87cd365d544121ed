/*
 * Maps MediaUploadDto to and from a JSON object with the keys "path" and "url" using Moshi.
 * fromJson reads keys in any order into locals by matching them against the options table, skips
 * unknown keys, then builds the DTO. toJson writes both keys. "path" must be present and non-null,
 * while "url" may be null or missing.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MediaUploadDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaUploadDto>() {
  /**
   * selectName returns a key's index in this list, so the order must match the when branches in
   * fromJson: 0 is path and 1 is url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("path", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "path")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MediaUploadDto").append(')') }

  public override fun fromJson(reader: JsonReader): MediaUploadDto {
    var path: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for path fails here, while a missing path key fails later at
        // construction with missingProperty instead.
        0 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
            reader)
        // A null or absent url both leave the local null, so the DTO gets url = null.
        1 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MediaUploadDto(
        path = path ?: throw Util.missingProperty("path", "path", reader),
        url = url,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MediaUploadDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("path")
    // url is always written, even when null; whether a null is emitted depends on the writer's
    // serializeNulls setting.
    stringAdapter.toJson(writer, value_.path)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
