// Stand-in for the app's backend HTTP API, written from the app's calls (data sources, DTOs, parsers).
// JSON helpers: JSON:API-style envelope, resource objects, errors, and the service's data files.
package stubs.backend

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Turns plain Kotlin values (maps, lists, strings, numbers, booleans, null) into JSON. */
fun j(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { (k, x) -> k.toString() to j(x) })
    is Iterable<*> -> JsonArray(v.map { j(it) })
    else -> JsonPrimitive(v.toString())
}

fun jo(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { (k, v) -> k to j(v) })

/** One resource object; the app needs string `id` and `type` on every object. */
fun res(id: String, type: String, attributes: Any? = null, relationships: Map<String, Any?>? = null): JsonObject =
    buildJsonObject {
        put("id", id)
        put("type", type)
        if (attributes != null) put("attributes", j(attributes))
        if (relationships != null) put("relationships", j(relationships))
    }

fun ref(id: String, type: String) = jo("id" to id, "type" to type)
fun toOne(id: String, type: String) = jo("data" to ref(id, type))
fun toMany(refs: List<JsonObject>) = jo("data" to refs)

/** List envelope (ApiReturnDto): data list, included, links.next, meta. */
fun envelope(data: List<JsonObject>, included: List<JsonObject> = emptyList(), next: String? = null, meta: Map<String, Any?>? = null): JsonObject =
    buildJsonObject {
        put("data", JsonArray(data))
        if (included.isNotEmpty()) put("included", JsonArray(included.distinctBy { it["id"].toString() }))
        put("links", jo("next" to next))
        if (meta != null) put("meta", j(meta))
    }

/** Single-object envelope (ApiReturnObjectDto). */
fun envelopeObject(data: JsonObject, included: List<JsonObject> = emptyList(), meta: Map<String, Any?>? = null): JsonObject =
    buildJsonObject {
        put("data", data)
        if (included.isNotEmpty()) put("included", JsonArray(included.distinctBy { it["id"].toString() }))
        if (meta != null) put("meta", j(meta))
    }

fun errorBody(status: Int, title: String) = jo("errors" to listOf(jo("status" to status.toString(), "title" to title)))

/** Thrown by handlers to answer with an error body. */
class ApiError(val status: Int, val title: String, val headers: Map<String, String> = emptyMap()) : RuntimeException(title)

fun JsonElement?.str(): String? = (this as? JsonPrimitive)?.contentOrNull
fun JsonObject.str(key: String): String? = this[key].str()
fun JsonObject.int(key: String): Int? = str(key)?.toDoubleOrNull()?.toInt()
fun JsonObject.obj(key: String): JsonObject? = this[key] as? JsonObject
fun JsonObject.arr(key: String): List<JsonObject> = (this[key] as? JsonArray)?.map { it.jsonObject }.orEmpty()

/** Reads a setting from the environment, else from the Java system properties. */
fun setting(name: String): String? = System.getenv(name) ?: System.getProperty(name)

/**
 * The service's own definitions (config, profile fields, reasons, products...), read once at start from
 * stubs/backend/data (setting TALRAVAN_STUB_DATA, else searched upward from the working directory, else the
 * classpath resources stubs/backend/data/).
 */
class DataFiles(private val dir: File? = locate()) {
    fun text(name: String): String = dir?.let { File(it, name).readText() }
        ?: DataFiles::class.java.classLoader.getResource("stubs/backend/data/$name")?.readText()
        ?: error("stubs/backend/data/$name not found; set TALRAVAN_STUB_DATA")
    fun json(name: String): JsonElement = Json.parseToJsonElement(text(name))
    fun list(name: String): List<JsonObject> = json(name).jsonArray.map { it.jsonObject }
    fun obj(name: String): JsonObject = json(name).jsonObject

    val application = obj("application.json")
    val rules = obj("rules.json")
    val profileFields = list("profilefields.json")
    val hashtags = list("hashtags.json")
    val faqLinks = list("faq_links.json")
    val reportReasons = list("report_reasons.json")
    val surveys = list("surveys.json")
    val inapp = obj("inapp.json")
    val promos = list("promos.json")
    val boostDurations = list("boost_durations.json")
    val pushTypes = list("push_types.json")
    val emailSettings = list("email_settings.json")
    val loopExamples = list("loop_examples.json")
    val searchSettings = list("search_settings.json")
    val pictureConfig = obj("picture_config.json")
    val vouchers = list("vouchers.json")
    val otpCountries = list("otp_countries.json")
    val cities = list("cities.json")
    val seed = obj("seed.json")
    val terms = text("legal/8.html")

    /** Cache keys the app compares with application config.etag_*: they change when the file changes. */
    val etagProfileFields = Integer.toHexString((text("profilefields.json") + text("hashtags.json")).hashCode())
    val etagFaqLinks = Integer.toHexString(text("faq_links.json").hashCode())

    /** The legal document of a numeric id (legal/{id}.html), else null. */
    fun legal(id: String?): String? = id?.toIntOrNull()?.let { runCatching { text("legal/$it.html") }.getOrNull() }
    fun rule(key: String): Int = rules.int(key) ?: error("rules.json: $key")
    fun hashtagLabel(id: String): String? = hashtags.firstOrNull { it.str("id") == id }?.str("label")
    fun field(id: String): JsonObject? = profileFields.firstOrNull { it.str("id") == id }
    fun city(id: String?): JsonObject? = cities.firstOrNull { it.str("id") == id }

    companion object {
        fun locate(): File? {
            setting("TALRAVAN_STUB_DATA")?.let { return File(it) }
            var d: File? = File("").absoluteFile
            while (d != null) {
                val f = File(d, "stubs/backend/data")
                if (File(f, "application.json").isFile) return f
                d = d.parentFile
            }
            return null
        }
    }
}

fun JsonElement.asDouble(): Double? = jsonPrimitive.contentOrNull?.toDoubleOrNull()
