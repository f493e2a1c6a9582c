/*
 * The one JSON decoder that the widgets share.
 */
package common

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class JsonHolder private constructor(private val json: Json) {

    fun <T> decode(text: String, serializer: KSerializer<T>): T = json.decodeFromString(serializer, text)

    companion object {
        /** Fields that the widgets don't show, such as wTitle, are skipped. */
        @JvmField
        val instance = JsonHolder(Json { ignoreUnknownKeys = true })
    }
}
