/*
 * Maps FlavorSubCategoryDto to and from a JSON object keyed sub_category, sub_category_en and
 * flavors. fromJson fills one nullable local per key and skips unrecognised keys together with
 * their values. It checks the required keys only after endObject. The flavors array is decoded
 * element by element through the PresetInfoDto list adapter. toJson writes the three keys back in
 * the same order.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FlavorSubCategoryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FlavorSubCategoryDto>() {
  /**
   * Position in this list is the index selectName returns, so sub_category_en maps to branch 1,
   * and the list and the branches must change together.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("sub_category", "sub_category_en", "flavors")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subCategory")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subCategoryEn")

  private val listOfPresetInfoDtoAdapter: JsonAdapter<List<PresetInfoDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PresetInfoDto::class.java),
      emptySet(), "flavors")

  public override fun toString(): String = "GeneratedJsonAdapter(FlavorSubCategoryDto)"

  public override fun fromJson(reader: JsonReader): FlavorSubCategoryDto {
    var subCategory: String? = null
    var subCategoryEn: String? = null
    var flavors: List<PresetInfoDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> subCategory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subCategory",
            "sub_category", reader)

        // A JSON null or a missing sub_category_en both leave subCategoryEn null, while the same
        // for sub_category or flavors throws.
        1 -> subCategoryEn = nullableStringAdapter.fromJson(reader)

        2 -> flavors = listOfPresetInfoDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flavors",
            "flavors", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FlavorSubCategoryDto(
        subCategory = subCategory ?: throw Util.missingProperty("subCategory", "sub_category",
            reader),
        subCategoryEn = subCategoryEn,
        flavors = flavors ?: throw Util.missingProperty("flavors", "flavors", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FlavorSubCategoryDto?) {
    // A null DTO is rejected up front, so callers writing optional values must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sub_category")
    stringAdapter.toJson(writer, value_.subCategory)

    writer.name("sub_category_en")
    nullableStringAdapter.toJson(writer, value_.subCategoryEn)

    writer.name("flavors")
    listOfPresetInfoDtoAdapter.toJson(writer, value_.flavors)

    writer.endObject()
  }
}
