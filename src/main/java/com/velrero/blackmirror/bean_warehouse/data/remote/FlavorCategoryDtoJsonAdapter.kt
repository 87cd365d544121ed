/*
 * Reads and writes FlavorCategoryDto as a JSON object with keys category, category_en and
 * sub_categories. fromJson puts each value into a nullable local when its key is matched, then
 * builds the DTO once endObject is reached. The nested sub-categories go to the list adapter,
 * which Moshi resolves for FlavorSubCategoryDto elements. toJson writes the same three keys in a
 * fixed order.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FlavorCategoryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FlavorCategoryDto>() {
  /**
   * Indices 0, 1 and 2 here line up with the when branches in fromJson; for example, the key
   * sub_categories selects branch 2.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("category", "category_en", "sub_categories")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "category")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "categoryEn")

  private val listOfFlavorSubCategoryDtoAdapter:
      JsonAdapter<List<FlavorSubCategoryDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FlavorSubCategoryDto::class.java),
      emptySet(), "subCategories")

  public override fun toString(): String = "GeneratedJsonAdapter(FlavorCategoryDto)"

  public override fun fromJson(reader: JsonReader): FlavorCategoryDto {
    var category: String? = null
    var categoryEn: String? = null
    var subCategories: List<FlavorSubCategoryDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)

        // Unlike category, category_en accepts both JSON null and a missing key, and in either
        // case categoryEn ends up null.
        1 -> categoryEn = nullableStringAdapter.fromJson(reader)

        2 -> subCategories = listOfFlavorSubCategoryDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subCategories", "sub_categories", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing category or sub_categories key throws here, only after the whole object has been
    // read. An empty sub_categories array [] is accepted.
    return FlavorCategoryDto(
        category = category ?: throw Util.missingProperty("category", "category", reader),
        categoryEn = categoryEn,
        subCategories = subCategories ?: throw Util.missingProperty("subCategories",
            "sub_categories", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FlavorCategoryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)

    writer.name("category_en")
    nullableStringAdapter.toJson(writer, value_.categoryEn)

    writer.name("sub_categories")
    listOfFlavorSubCategoryDtoAdapter.toJson(writer, value_.subCategories)

    writer.endObject()
  }
}
