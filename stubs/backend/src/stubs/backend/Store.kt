// Stand-in for the app's backend HTTP API, written from the app's calls (data sources, DTOs, parsers).
// In-memory state: accounts/members, tokens, pictures, charms, visits, messages, news, uploads, settings,
// and the JSON rendering of those resources in the shapes the app's DTOs decode.
package stubs.backend

import java.security.MessageDigest
import java.security.SecureRandom
import java.time.LocalDate
import java.time.Period
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.long

fun now(): Long = System.currentTimeMillis() / 1000

class Sub(val code: String, val name: String, val period: String?, var until: Long, val charmsPerPeriod: Int?)
class Picture(val id: String, val file: String, var cover: Boolean, val createdAt: Long)
class Charm(val id: String, val from: String, val to: String, val time: Long, var seen: Boolean = false, var refused: Boolean = false)
class Visit(val id: String, val from: String, val to: String, var time: Long, var seen: Boolean = false)
class Message(val id: Long, val from: String, val to: String, val type: String, val content: String?, val time: Long,
              val audio: String? = null, val duration: Int = 0, var read: Boolean = false)
class News(val id: String, val to: String, val from: String?, val type: Int, val time: Long, val label: String, var seen: Boolean = false)
class Upload(val token: String, val owner: String, val kind: String, val contentType: String, var file: String? = null, var failed: Boolean = false)
class Blob(val contentType: String, val bytes: ByteArray)
class Boost(val createdAt: Long, val expireAt: Long)

class Account(val id: String, var email: String, var passwordHash: String, var pseudo: String, val sex: Int, var birthdate: String,
              var lat: Double?, var lng: Double?, var cityId: String?, val createdAt: Long, var charmsStock: String, var boostsStock: Int) {
    var lastSeen = createdAt
    var phone: String? = null
    var confirmed = false
    var confirmToken: String? = null
    var registerNonce: String? = null // the reCAPTCHA token sent with users/register
    var termsAccepted = true
    var deleted = false
    var deactivated = false
    var banned = false
    var sub: Sub? = null
    var ninja = false
    /** Profiles decided on (charmed or passed) since the last magic mode, and when the running one ends. */
    var magicSteps = 0
    var magicUntil = 0L
    var smartphoto = false
    var boost: Boost? = null
    val others = LinkedHashMap<String, JsonElement>()
    val pictures = mutableListOf<Picture>()
    val search = LinkedHashMap<String, JsonObject>()
    val emailSettings = LinkedHashMap<String, Boolean>()
    val blocked = mutableSetOf<String>()
    val passed = mutableSetOf<String>()
    val devices = LinkedHashMap<String, String?>()
    val usedVouchers = mutableSetOf<String>()
    val ratingsGiven = LinkedHashMap<String, List<String>>()
    val surveyAnswers = LinkedHashMap<String, LinkedHashMap<String, List<String>>>()
}

/** Who is asking and under which host: user fields depend on the viewer, URLs on the host the client used. */
class View(val me: Account?, val base: String)

class Store(val data: DataFiles) {
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private var nextAccount = 1001
    private var nextSeq = 1
    private var nextMessage = 100001L

    val accounts = LinkedHashMap<String, Account>()
    val refreshTokens = HashMap<String, String>()
    val charms = mutableListOf<Charm>()
    val visits = mutableListOf<Visit>()
    val messages = mutableListOf<Message>()
    val news = mutableListOf<News>()
    val uploads = HashMap<String, Upload>()
    val blobs = HashMap<String, Blob>()
    val reports = mutableListOf<Triple<String, String, String>>()
    val pushSettings = HashMap<String, LinkedHashMap<String, Int>>()
    val otpSessions = HashMap<String, Pair<String, String>>()
    val otpPhones = HashMap<String, String>()
    val surveyRequests = mutableListOf<Triple<String, String, String>>()
    val biEvents = mutableListOf<Map<String, String?>>()
    /** Push data messages the backend hands to FCM: recipient account id and the data payload. */
    val pushes = mutableListOf<Pair<String, Map<String, String>>>()
    /** "METHOD path" of every request that reached a route, in arrival order (path relative to the API or site root). */
    val requests = mutableListOf<String>()
    val termsTime = data.rule("terms_updated_at").toLong()

    fun seq(prefix: String) = prefix + nextSeq++
    fun nextMessageId() = nextMessage++
    fun randomToken(bytes: Int = 24): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    // ---- accounts, passwords, tokens ----

    fun hash(accountId: String, pass: String) = sha256("$accountId:$pass")

    fun register(p: Map<String, String>): Account {
        val email = p["email"]?.trim()?.lowercase().orEmpty()
        val pass = p["pass"].orEmpty()
        val pseudo = p["pseudo"]?.trim().orEmpty()
        val sex = p["sex"]?.toIntOrNull()
        val birthdate = p["birthdate"]?.trim().orEmpty()
        if (pseudo.isEmpty()) throw ApiError(400, "Please choose a pseudo")
        if (sex != 0 && sex != 1) throw ApiError(400, "Please choose your gender")
        checkBirthdate(birthdate)
        checkEmail(email, null)
        if (pass.length < data.rule("min_password_length")) throw ApiError(400, "The password must have at least ${data.rule("min_password_length")} characters")
        val lat = p["geo[lat]"]?.toDoubleOrNull()
        val lng = p["geo[lng]"]?.toDoubleOrNull()
        val id = (nextAccount++).toString()
        val a = Account(id, email, "", pseudo, sex, birthdate, lat, lng, nearestCity(lat, lng)?.str("id"), now(),
            data.rule("start_charms_stock").toString(), data.rule("start_boosts_stock"))
        a.passwordHash = hash(id, pass)
        data.searchSettings.forEach { s -> s.obj("default")?.let { a.search[s.str("id")!!] = it } }
        data.emailSettings.forEach { a.emailSettings[it.str("id")!!] = it.str("default") == "true" }
        accounts[id] = a
        return a
    }

    fun checkEmail(email: String, self: Account?) {
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) throw ApiError(400, "Please enter a valid email address")
        if (accounts.values.any { it.email == email && it !== self && !it.deleted }) throw ApiError(400, "This email address is already used")
    }

    fun checkBirthdate(birthdate: String) {
        val age = ageOf(birthdate) ?: throw ApiError(400, "Please enter a valid birthdate")
        if (age < data.rule("min_age")) throw ApiError(400, "You must be at least ${data.rule("min_age")} years old")
    }

    fun login(email: String, pass: String): Account {
        val a = accounts.values.firstOrNull { it.email == email.trim().lowercase() && !it.deleted }
        if (a == null || a.passwordHash != hash(a.id, pass)) throw ApiError(401, "Wrong email or password")
        a.deactivated = false
        return a
    }

    /** Access token = JWT (HS256, this run's secret) with sub/iat/exp; refresh token = random, single use. */
    fun issueTokens(a: Account): Pair<String, String> {
        val iat = now()
        val ttl = setting("TALRAVAN_STUB_TOKEN_TTL")?.toLongOrNull() ?: data.rule("access_token_ttl").toLong()
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = enc.encodeToString(jo("sub" to a.id, "iat" to iat, "exp" to iat + ttl, "jti" to randomToken(8)).toString().toByteArray())
        val jwt = "$header.$payload.${enc.encodeToString(hmac("$header.$payload"))}"
        val refresh = randomToken()
        refreshTokens[refresh] = a.id
        return jwt to refresh
    }

    fun refresh(token: String): Account {
        val id = refreshTokens.remove(token) ?: throw ApiError(401, "Your session has expired, please log in again")
        return accounts[id]?.takeIf { !it.deleted } ?: throw ApiError(401, "Your session has expired, please log in again")
    }

    /** The account of a valid, unexpired access token, else null. */
    fun verify(jwt: String): Account? {
        val parts = jwt.split(".")
        if (parts.size != 3) return null
        val sig = Base64.getUrlEncoder().withoutPadding().encodeToString(hmac("${parts[0]}.${parts[1]}"))
        if (!MessageDigest.isEqual(sig.toByteArray(), parts[2].toByteArray())) return null
        val payload = runCatching { Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1]))).jsonObject }.getOrNull() ?: return null
        if (((payload["exp"] as? JsonPrimitive)?.long ?: 0) <= now()) return null
        return accounts[payload.str("sub")]?.takeIf { !it.deleted && !it.deactivated }
    }

    private fun hmac(s: String): ByteArray = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(s.toByteArray())

    // ---- members ----

    fun member(id: String?): Account? = accounts[id]?.takeIf { !it.deleted }

    fun visibleTo(me: Account, u: Account) = u !== me && !u.deleted && !u.deactivated && !u.banned && u.id !in me.blocked && me.id !in u.blocked

    fun ageOf(birthdate: String?): Int? = runCatching { Period.between(LocalDate.parse(birthdate), LocalDate.now()).years }.getOrNull()

    fun nearestCity(lat: Double?, lng: Double?): JsonObject? {
        if (lat == null || lng == null) return null
        return data.cities.minByOrNull { distanceKm(lat, lng, it["lat"]!!.asDouble()!!, it["lng"]!!.asDouble()!!) }
    }

    fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = Math.toRadians(1.0)
        val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    fun distance(a: Account?, b: Account): Int? {
        if (a == null || a.lat == null || a.lng == null || b.lat == null || b.lng == null) return null
        return distanceKm(a.lat!!, a.lng!!, b.lat!!, b.lng!!).roundToInt()
    }

    fun inContact(a: Account, b: Account): Boolean =
        (charms.any { it.from == a.id && it.to == b.id } && charms.any { it.from == b.id && it.to == a.id }) ||
            (messages.any { it.from == a.id && it.to == b.id } && messages.any { it.from == b.id && it.to == a.id })

    fun pendingCharm(from: Account, to: Account): Charm? =
        charms.firstOrNull { it.from == from.id && it.to == to.id && !it.refused }?.takeIf { !charms.any { c -> c.from == to.id && c.to == from.id } }

    fun online(a: Account) = now() - a.lastSeen < data.rule("online_window")

    fun hasSub(a: Account) = (a.sub?.until ?: 0) > now()

    fun userHashtags(u: Account): List<String> = data.profileFields.flatMap { f ->
        val v = u.others[f.str("id")] ?: return@flatMap emptyList()
        val ids = (if (v is JsonArray) v.map { it.jsonObject.str("id") } else listOf((v as? JsonObject)?.str("id"))).filterNotNull()
        f.arr("values").filter { it.str("id") in ids }.mapNotNull { it.str("hashtag_id") }
    }

    fun completionRate(a: Account): Double =
        ((data.profileFields.count { a.others.containsKey(it.str("id")) || (it.str("id") == "city_id" && a.cityId != null) || it.str("id") == "birthdate" } +
            (if (a.pictures.isEmpty()) 0 else 1)).toDouble() / (data.profileFields.size + 1) * 100).roundToInt() / 100.0

    fun cover(u: Account) = u.pictures.firstOrNull { it.cover } ?: u.pictures.firstOrNull()

    fun matchingPercent(a: Account, b: Account): Int? {
        val mine = a.surveyAnswers["1"] ?: return null
        val theirs = b.surveyAnswers["1"] ?: return null
        val common = mine.keys.intersect(theirs.keys)
        if (common.isEmpty()) return null
        return common.count { mine[it]!!.toSet() == theirs[it]!!.toSet() } * 100 / common.size
    }

    // ---- rendering ----

    fun pictureJson(p: Picture, v: View) =
        res(p.id, "picture", mapOf("cover" to p.cover, "valid" to true, "url_small" to v.base + "/_files/" + p.file,
            "url_large" to v.base + "/_files/" + p.file, "url" to v.base + "/_files/" + p.file, "reported" to false))

    fun hashtagJson(id: String, v: View) =
        res(id, "hashtag", mapOf("label" to data.hashtagLabel(id), "is_shared" to (v.me?.let { id in userHashtags(it) } ?: false)))

    fun basic(u: Account, v: View): Map<String, Any?> {
        val c = cover(u)
        return mapOf("id" to u.id, "pseudo" to u.pseudo, "online" to online(u), "sex" to u.sex, "age" to ageOf(u.birthdate),
            "city" to data.city(u.cityId)?.str("label"), "cover_url_small" to c?.let { v.base + "/_files/" + it.file },
            "cover_url_large" to c?.let { v.base + "/_files/" + it.file }, "count_pics" to u.pictures.size, "timestamp" to u.lastSeen,
            "distance" to distance(v.me, u), "dead" to u.deleted, "is_blocked" to (v.me?.blocked?.contains(u.id) ?: false),
            "in_contact" to (v.me?.let { it !== u && inContact(it, u) } ?: false))
    }

    /** A member as the app's UserDto reads it; `fields` = fields[user] list (null = everything). Returns the object and its includes. */
    fun userJson(u: Account, v: View, fields: Set<String>? = null): Pair<JsonObject, List<JsonObject>> {
        val want = { f: String -> fields == null || f in fields }
        val attrs = linkedMapOf<String, Any?>("basic" to basic(u, v))
        if (want("others")) attrs["others"] = LinkedHashMap<String, Any?>(u.others).apply {
            put("points", charms.count { it.to == u.id } + visits.count { it.to == u.id })
            put("is_faked", false)
            u.cityId?.let { put("city_id", mapOf("id" to it.toIntOrNull(), "value" to data.city(it)?.str("label"))) }
        }
        val me = v.me
        attrs["is_hidden"] = me != null && me !== u && data.application.obj("modules")?.str("freemium_2024") == "true" && !hasSub(me)
        attrs["has_pending_charm"] = me != null && me !== u && pendingCharm(u, me) != null
        if (want("matching_survey") && me != null && me !== u) attrs["matching_survey"] = matchingPercent(me, u)
        val rel = linkedMapOf<String, Any?>()
        val included = mutableListOf<JsonObject>()
        if (want("pictures")) {
            rel["pictures"] = toMany(u.pictures.map { ref(it.id, "picture") })
            included += u.pictures.map { pictureJson(it, v) }
        }
        if (want("hashtags")) {
            val tags = userHashtags(u)
            rel["hashtags"] = toMany(tags.map { ref(it, "hashtag") })
            included += tags.map { hashtagJson(it, v) }
        }
        return res(u.id, "user", attrs, rel) to included
    }

    fun subscriptionJson(a: Account) = mapOf("has_sub" to hasSub(a), "code" to a.sub?.takeIf { hasSub(a) }?.code,
        "name" to a.sub?.takeIf { hasSub(a) }?.name, "until" to (a.sub?.until ?: 0), "charms" to a.sub?.takeIf { hasSub(a) }?.charmsPerPeriod,
        "period" to a.sub?.takeIf { hasSub(a) }?.period, "flashes_stock" to a.charmsStock, "boosts_stock" to a.boostsStock, "flashes_extra" to null)

    /** users/me, users/edit, users/register: account + included user (account id == user id). */
    fun accountEnvelope(a: Account, v: View, fields: Set<String>?): JsonObject {
        val city = data.city(a.cityId)
        val attrs = mapOf("birthdate" to a.birthdate, "email" to a.email, "phone" to a.phone, "subscription" to subscriptionJson(a),
            "features" to mapOf("loop" to (data.application.obj("modules")?.str("loop") == "true"),
                "smartphoto" to mapOf("user_enabled" to a.smartphoto, "user_available" to (a.pictures.size > 1))),
            "geoloc_event" to null, "is_confirmed" to a.confirmed, "completion_rate" to completionRate(a), "display_cgu" to !a.termsAccepted,
            "country" to data.rules.str("country"), "zip" to city?.str("zip"), "region_id" to city?.str("region_id"), "region" to city?.str("region"),
            "refuse_geoloc" to (a.lat == null), "promoted_feature" to null)
        val (user, inc) = userJson(a, v, fields)
        return envelope(listOf(res(a.id, "account", attrs, mapOf("user" to toOne(a.id, "user")))), listOf(user) + inc)
    }

    fun counters(a: Account) = mapOf(
        "mails" to messages.filter { it.to == a.id && !it.read }.map { it.from }.distinct().size,
        "charms" to charms.count { it.to == a.id && !it.seen && !it.refused && member(it.from) != null },
        "visits" to visits.count { it.to == a.id && !it.seen },
        "user_news" to news.filter { it.to == a.id && !it.seen }.groupingBy { it.type.toString() }.eachCount())

    /**
     * Magic mode as application config.magic_rewards shows it to [a] (null when application.json offers none): the
     * profiles decided on since the last one over rules.magic_mode_steps, and the end of the running one.
     */
    fun magicRewards(a: Account?): Map<String, Any?>? {
        val offer = data.application.obj("config")?.obj("magic_rewards") ?: return null
        return mapOf("progress" to (a?.magicSteps ?: 0).toDouble() / data.rule("magic_mode_steps"), "expire_at" to (a?.magicUntil ?: 0),
            "max_ttl" to offer.int("max_ttl"))
    }

    /** One more profile decided on: the meta rewards that bring the progress; the last step starts magic mode for max_ttl. */
    fun magicStep(a: Account): Map<String, Any?> {
        val offer = magicRewards(a) ?: return emptyMap()
        val started = ++a.magicSteps >= data.rule("magic_mode_steps")
        if (started) {
            a.magicSteps = 0
            a.magicUntil = now() + offer["max_ttl"] as Int
        }
        val reward = magicRewards(a)!! + ("type" to "magic")
        return mapOf("rewards" to listOf(if (started) reward + ("progress" to 1.0) else reward))
    }

    fun notificationsMeta(a: Account) = mapOf("notifications" to mapOf("counters" to counters(a)))

    fun addNews(to: Account, from: Account?, typeKey: String, label: String) {
        news += News(seq("n"), to.id, from?.id, data.rules.obj("news_types")!!.int(typeKey)!!, now(), label)
    }

    companion object {
        fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
