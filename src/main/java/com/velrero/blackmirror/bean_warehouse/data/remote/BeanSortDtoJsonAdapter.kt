/*
 * Reads and writes BeanSortDto as a JSON object in which id and sort are both required integers,
 * with one shared Int adapter serving both fields.
 */
package com.velrero.blackmirror.bean_warehouse.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BeanSortDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeanSortDto>() {

    /**
     * Option indexes 0 and 1 match the when branches in fromJson, so the order of these names must
     * not change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "sort")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )

    override fun toString(): String = "GeneratedJsonAdapter(BeanSortDto)"

    override fun fromJson(reader: JsonReader): BeanSortDto {
        var id: Int? = null
        var sort: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any other key, and that key's name and value are skipped.
            // A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> sort = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sort", "sort", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are reported only after the whole object has been read; an explicit null
        // was already rejected above with unexpectedNull.
        return BeanSortDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            sort = sort ?: throw Util.missingProperty("sort", "sort", reader)
        )
    }

    /**
     * A null value throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BeanSortDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("sort")
        intAdapter.toJson(writer, value_.sort)
        writer.endObject()
    }
}
