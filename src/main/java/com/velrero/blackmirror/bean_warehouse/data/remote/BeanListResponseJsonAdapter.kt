/*
 * Reads and writes BeanListResponse with Moshi, mapping the JSON key "data" to the items property.
 * fromJson fills local variables as keys arrive in any order and skips unknown keys. A JSON null
 * for total or data throws at once, and a key that is absent throws after endObject. toJson writes
 * total, then data.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.velrero.blackmirror.bean.CoffeeBeanItem

class BeanListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BeanListResponse>() {
  /**
   * Index 0 is total and index 1 is data in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "total",
      "data"
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  /**
   * The list adapter is built from a parameterized List<CoffeeBeanItem> type, so each element goes
   * through Moshi's adapter for CoffeeBeanItem.
   */
  private val listOfCoffeeBeanItemAdapter: JsonAdapter<List<CoffeeBeanItem>> =
          moshi.adapter(Types.newParameterizedType(List::class.java, CoffeeBeanItem::class.java),
          emptySet(), "items")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("BeanListResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BeanListResponse {
    var total: Int? = null
    var items: List<CoffeeBeanItem>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)
        // Error messages name both the property items and the JSON key data.
        1 -> items = listOfCoffeeBeanItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "items", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BeanListResponse(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        items = items ?: throw Util.missingProperty("items", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BeanListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("data")
    listOfCoffeeBeanItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
