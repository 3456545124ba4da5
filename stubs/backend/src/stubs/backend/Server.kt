// Stand-in for the app's backend HTTP API, written from the app's calls (data sources, DTOs, parsers).
// HTTP plumbing (JDK HttpServer on the loopback address), authentication, routing and the endpoint handlers.
// Start: main(args) [--seed N], port from TALRAVAN_STUB_PORT (default 8080); in-process: start(port, seed).
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.GradientPaint
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

class Req(val ex: HttpExchange, val method: String, val path: String, val rawQuery: String?, val body: ByteArray, val base: String) {
    val query: List<Pair<String, String>> = parsePairs(rawQuery)
    val form: List<Pair<String, String>> by lazy {
        if (ex.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) parsePairs(String(body)) else emptyList()
    }
    var me: Account? = null
    val account get() = me!!
    val view get() = View(me, base)
    fun q(name: String) = query.lastOrNull { it.first == name }?.second
    fun f(name: String) = form.lastOrNull { it.first == name }?.second
    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    fun list(name: String) = q(name)?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }

    /** fields[user] plus the user part of include; null when the caller asks for no particular fields. */
    fun userFields(): Set<String>? {
        val fields = list("fields[user]") ?: return null
        return fields.toSet() + list("include").orEmpty().map { it.removePrefix("user.") }
    }

    companion object {
        fun parsePairs(s: String?): List<Pair<String, String>> = s.orEmpty().split("&").filter { it.isNotEmpty() }.map {
            val i = it.indexOf('=')
            val k = if (i < 0) it else it.substring(0, i)
            val v = if (i < 0) "" else it.substring(i + 1)
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
        }
    }
}

class Res(val status: Int, val body: ByteArray? = null, val contentType: String = "application/json; charset=utf-8", val headers: Map<String, String> = emptyMap())

fun ok(json: JsonElement) = Res(200, json.toString().toByteArray())
fun html(text: String, headers: Map<String, String> = emptyMap()) = Res(200, text.toByteArray(), "text/html; charset=utf-8", headers)
val noContent = Res(204)

class Route(val method: String, val pattern: List<String>, val auth: Boolean, val handler: (Req, Map<String, String>) -> Res)

class Stopper(val port: Int, val store: Store, private val server: HttpServer, private val pool: ExecutorService) : AutoCloseable {
    fun stop() {
        server.stop(0)
        pool.shutdownNow()
    }

    override fun close() = stop()
}

/** Starts the stand-in on 127.0.0.1:[port] (0 = any free port), with [seed] members registered through the register call. */
fun start(port: Int, seed: Int = 0): Stopper = start(port, Store(DataFiles()), seed)

/** Starts the stand-in over [store]: after a stop, it comes back with the same members, tokens and messages. */
fun start(port: Int, store: Store, seed: Int = 0): Stopper {
    val api = Api(store)
    api.seed(seed)
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val pool = Executors.newFixedThreadPool(8) { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
    server.executor = pool
    server.createContext("/") { ex -> api.handle(ex) }
    server.start()
    return Stopper(server.address.port, store, server, pool)
}

fun main(args: Array<String>) {
    val port = setting("TALRAVAN_STUB_PORT")?.toIntOrNull() ?: 8080
    val seed = args.indexOf("--seed").takeIf { it >= 0 }?.let { args.getOrNull(it + 1)?.toIntOrNull() } ?: 0
    val stopper = start(port, seed)
    println("Backend stand-in listening on http://127.0.0.1:${stopper.port}${Api.apiPath} (seeded members: $seed)")
    stopper.store.accounts.values.forEach { println("  member ${it.id} ${it.pseudo} <${it.email}>") }
    val latch = CountDownLatch(1)
    Runtime.getRuntime().addShutdownHook(Thread { stopper.stop(); latch.countDown() })
    latch.await()
}

class Api(private val s: Store) {
    private val d = s.data
    private val startedAt = now()
    private val routes = mutableListOf<Route>()

    companion object {
        /** Path under which the API is served: the path part of the app's url_api_prod + url_api_suffix. */
        val apiPath: String = (setting("TALRAVAN_STUB_API_PATH") ?: "/api/").let { p -> "/" + p.trim('/') + "/" }.replace("//", "/")
    }

    private fun route(method: String, path: String, auth: Boolean = true, h: (Req, Map<String, String>) -> Res) {
        routes += Route(method, path.split("/"), auth, h)
    }

    fun handle(ex: HttpExchange) {
        val res = try {
            val host = ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}"
            val full = ex.requestURI.rawPath
            val path = when {
                full.startsWith(apiPath) -> full.removePrefix(apiPath)
                full.startsWith("/_") || full == "/event.php" || full.startsWith("/help") -> full.removePrefix("/")
                else -> throw ApiError(404, "Not found")
            }
            val req = Req(ex, ex.requestMethod.uppercase(), path, ex.requestURI.rawQuery, ex.requestBody.readBytes(), "http://$host")
            synchronized(s) { dispatch(req) }
        } catch (e: ApiError) {
            Res(e.status, errorBody(e.status, e.title).toString().toByteArray(), headers = e.headers)
        } catch (e: Exception) {
            e.printStackTrace()
            Res(500, errorBody(500, "Internal error").toString().toByteArray())
        }
        ex.responseHeaders.add("Content-Type", res.contentType)
        res.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        val body = res.body
        if (res.status == 204 || body == null) {
            ex.sendResponseHeaders(res.status, -1)
        } else {
            ex.sendResponseHeaders(res.status, body.size.toLong())
            ex.responseBody.write(body)
        }
        ex.close()
    }

    private fun dispatch(req: Req): Res {
        val segs = req.path.trimEnd('/').split("/").map { URLDecoder.decode(it, Charsets.UTF_8) }
        val candidates = routes.filter { r -> r.pattern.size == segs.size && r.pattern.zip(segs).all { (p, x) -> p.startsWith("{") || p == x } }
        // A literal segment beats a {param} (e.g. "users/me" over "users/{id}").
        val r = candidates.filter { it.method == req.method }.maxByOrNull { it.pattern.count { p -> !p.startsWith("{") } }
            ?: throw ApiError(if (candidates.isEmpty()) 404 else 405, if (candidates.isEmpty()) "Not found" else "Method not allowed")
        s.requests += "${req.method} ${req.path}"
        val params = r.pattern.zip(segs).filter { it.first.startsWith("{") }.associate { it.first.trim('{', '}') to it.second }
        val bearer = req.header("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
        req.me = bearer?.let { s.verify(it) }
        if (r.auth) {
            val me = req.me ?: throw ApiError(401, "Your session has expired, please log in again")
            if (me.banned) throw banned(me, req)
            me.lastSeen = now()
            val lat = req.header("X-Lat")?.toDoubleOrNull()
            val lng = req.header("X-Lng")?.toDoubleOrNull()
            if (lat != null && lng != null) {
                me.lat = lat; me.lng = lng
                if (me.cityId == null) me.cityId = s.nearestCity(lat, lng)?.str("id")
            }
        }
        val res = r.handler(req, params)
        // The member's counters go in the meta of every envelope answered to them, beside the meta the answer has.
        val me = req.me
        if (!r.auth || me == null || res.status != 200 || !res.contentType.startsWith("application/json")) return res
        val body = Json.parseToJsonElement(String(res.body!!)).jsonObject
        if ("data" !in body) return res
        val meta = j(s.notificationsMeta(me)).jsonObject + body.obj("meta").orEmpty()
        return Res(200, JsonObject(body + ("meta" to JsonObject(meta))).toString().toByteArray(), res.contentType, res.headers)
    }

    private fun banned(a: Account, req: Req) =
        ApiError(409, "Your account has been suspended", mapOf("X-Aum-Account-Recovery-Url" to "${req.base}/_recovery?account=${a.id}", "X-Aum-Id" to a.id))

    /** X-Aum-Token = sha256(User-Agent + salt + form body + UTC timestamp), as NetworkHelper.getApiHeaderToken computes it. */
    private fun checkAumToken(req: Req) {
        val given = req.header("X-Aum-Token")?.lowercase() ?: throw ApiError(403, "Missing request signature")
        val salt = setting("TALRAVAN_API_SALT") ?: ""
        val format = SimpleDateFormat(setting("TALRAVAN_API_TIMESTAMP_FORMAT") ?: "yyyy-MM-dd", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val nowMs = System.currentTimeMillis()
        val stamps = (-300..300).map { format.format(Date(nowMs + it * 1000L)) }.toSet()
        val prefix = (req.header("User-Agent") ?: "") + salt + String(req.body)
        if (stamps.none { Store.sha256(prefix + it) == given }) throw ApiError(403, "Invalid request signature")
    }

    private fun member(id: String?, me: Account): Account {
        val u = s.member(id) ?: throw ApiError(404, "This member no longer exists")
        if (u.banned || me.id in u.blocked) throw ApiError(404, "This member no longer exists")
        return u
    }

    private fun ints(v: String?) = v?.split(",")?.mapNotNull { it.trim().toIntOrNull() }

    // ---- lists and paging ----

    private fun <T> page(req: Req, items: List<T>, defaultLimit: Int): Pair<List<T>, String?> {
        val limit = req.q("page[limit]")?.toIntOrNull()?.takeIf { it > 0 } ?: defaultLimit
        val offset = req.q("page[offset]")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val slice = items.drop(offset).take(limit)
        val next = if (offset + limit < items.size) nextLink(req, offset + limit) else null
        return slice to next
    }

    /** links.next relative to the API base, with the same query and the next page[offset]. */
    private fun nextLink(req: Req, offset: Int): String {
        val kept = req.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() && URLDecoder.decode(it.substringBefore("="), Charsets.UTF_8) != "page[offset]" }
        return req.path + "?" + (kept + "page[offset]=$offset").joinToString("&")
    }

    private fun matchesSearch(me: Account, u: Account): Boolean {
        if (u.sex == me.sex) return false
        val age = me.search["age"]
        val uAge = s.ageOf(u.birthdate) ?: return false
        if (age != null && (uAge < (age.int("min") ?: 0) || uAge > (age.int("max") ?: 999))) return false
        val radius = me.search["geoloc_radius"]?.int("value") ?: -1
        val geoloc = me.search["geoloc_enabled"]?.str("value") != "false"
        val dist = s.distance(me, u)
        return !(geoloc && radius >= 0 && dist != null && dist > radius)
    }

    private fun ranked(me: Account, users: Collection<Account>) = users.sortedWith(
        compareByDescending<Account> { (it.boost?.expireAt ?: 0) > now() }.thenBy { s.distance(me, it) ?: Int.MAX_VALUE }.thenByDescending { it.lastSeen })

    private fun members(me: Account) = s.accounts.values.filter { s.visibleTo(me, it) }

    private fun userList(req: Req, users: List<Account>, defaultLimit: Int, meta: Map<String, Any?>? = null): Res {
        val (slice, next) = page(req, users, defaultLimit)
        val rendered = slice.map { s.userJson(it, req.view, req.userFields()) }
        return ok(envelope(rendered.map { it.first }, rendered.flatMap { it.second }, next, meta))
    }

    /** Lists of wrappers (charm, visit, searchresult) that point at an included user. */
    private fun <T> wrapperList(req: Req, items: List<T>, defaultLimit: Int, user: (T) -> Account, wrap: (T) -> JsonObject, meta: () -> Map<String, Any?>? = { null }): Res {
        val (slice, next) = page(req, items, defaultLimit)
        val users = slice.map { s.userJson(user(it), req.view, req.userFields()) }
        val data = slice.map(wrap)
        return ok(envelope(data, users.map { it.first } + users.flatMap { it.second }, next, meta()))
    }

    private fun emptyOk(message: String? = null, meta: Map<String, Any?> = emptyMap()) =
        ok(envelope(emptyList(), meta = if (message == null && meta.isEmpty()) null else meta + ("message" to message)))

    // ---- threads ----

    private fun conversation(a: Account, b: Account) = s.messages.filter { (it.from == a.id && it.to == b.id) || (it.from == b.id && it.to == a.id) }

    private fun threadStatus(me: Account, last: Message) = if (last.from == me.id) "replied" else if (last.read) "read" else "new"

    private fun metaThread(me: Account, other: Account, v: View): Map<String, Any?> {
        val last = conversation(me, other).maxByOrNull { it.id }
        return mapOf("id" to other.id.toLong(), "title" to (last?.content ?: other.pseudo), "timestamp" to (last?.time ?: 0), "status" to last?.let { threadStatus(me, it) },
            "remote_status" to last?.takeIf { it.from == me.id }?.let { if (it.read) "read" else "new" }, "is_special" to false,
            "authorization_audio" to true, "user" to mapOf("id" to other.id.toLong(), "basic" to s.basic(other, v)), "preface" to mapOf("text" to preface(me, other)))
    }

    /** The conversation's opening text: who made the first move (the first charm or message between the two) and when. */
    private fun preface(me: Account, other: Account): String {
        val (from, time) = (s.charms.filter { (it.from == me.id && it.to == other.id) || (it.from == other.id && it.to == me.id) }.map { it.from to it.time } +
            conversation(me, other).map { it.from to it.time }).minByOrNull { it.second } ?: return "You and ${other.pseudo} have not been in touch yet."
        val date = SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(time * 1000))
        return (if (from == me.id) "You" else other.pseudo) + " made the first move on $date."
    }

    /**
     * The conversation told as a story, numbered from 1 as the app's headers read them: each day with
     * messages opens a new chapter, and a silence of more than 30 days opens a new volume.
     */
    private fun tomeChapter(m: Message): Pair<Int, Int> {
        var (tome, chapter) = 1 to 1
        s.messages.filter { (it.from == m.from && it.to == m.to) || (it.from == m.to && it.to == m.from) }.filter { it.id <= m.id }.sortedBy { it.id }
            .zipWithNext { a, b -> if (b.time - a.time > 30 * 86400) { tome++; chapter = 1 } else if (b.time / 86400 != a.time / 86400) chapter++ }
        return tome to chapter
    }

    private fun messageJson(m: Message, v: View): Pair<JsonObject, JsonObject?> {
        val (tome, chapter) = tomeChapter(m)
        val attrs = mapOf("from" to m.from, "content" to m.content, "type" to m.type, "date" to m.time, "tome" to tome, "chapter" to chapter)
        if (m.audio == null) return res(m.id.toString(), "message", attrs) to null
        return res(m.id.toString(), "message", attrs, mapOf("audio" to toOne(m.audio, "audio"))) to
            res(m.audio, "audio", mapOf("url" to v.base + "/_files/" + m.audio + ".m4a", "duration" to m.duration))
    }

    private fun threadMessages(req: Req, other: Account, defaultLimit: Int, markRead: Boolean): Res {
        val me = req.account
        val types = req.list("filter[type]")
        val all = conversation(me, other).filter { types == null || it.type in types }.sortedByDescending { it.id }
        val (slice, next) = page(req, all, defaultLimit)
        val withAudio = req.list("include").orEmpty().contains("audio")
        val rendered = slice.map { messageJson(it, req.view) }
        if (markRead) all.filter { it.to == me.id }.forEach { it.read = true }
        return ok(envelope(rendered.map { it.first }, if (withAudio) rendered.mapNotNull { it.second } else emptyList(), next,
            mapOf("thread" to metaThread(me, other, req.view))))
    }

    // ---- account edits ----

    private fun editAccount(me: Account, form: List<Pair<String, String>>) {
        val p = form.toMap()
        p["pseudo"]?.let { if (it.isBlank()) throw ApiError(400, "Please choose a pseudo") else me.pseudo = it.trim() }
        p["email"]?.let { val e = it.trim().lowercase(); if (e != me.email) { s.checkEmail(e, me); me.email = e; me.confirmed = false } }
        p["password_new"]?.let {
            if (me.passwordHash != s.hash(me.id, p["password_old"].orEmpty())) throw ApiError(400, "The current password is wrong")
            if (it.length < d.rule("min_password_length")) throw ApiError(400, "The password must have at least ${d.rule("min_password_length")} characters")
            me.passwordHash = s.hash(me.id, it)
        }
        p["birthdate"]?.let { s.checkBirthdate(it); me.birthdate = it }
        p["phone"]?.let { me.phone = s.otpPhones.remove(it) ?: throw ApiError(400, "The phone number could not be confirmed") }
        p["city_id"]?.let { me.cityId = (d.city(it) ?: throw ApiError(400, "Unknown city")).str("id") }
        for (f in d.profileFields) {
            val id = f.str("id")!!
            if (id == "city_id" || id == "birthdate") continue
            val keys = form.filter { it.first == id || it.first.startsWith("$id[") }
            if (keys.isEmpty()) continue
            val values = f.arr("values")
            val setup = f.obj("setup")
            val raw = keys.last().second.trim()
            val value: JsonElement? = when (f.str("type")) {
                "single" -> if (raw.isEmpty() || raw == "-1") null else values.firstOrNull { it.str("id") == raw }
                    ?.let { jo("id" to it.int("id"), "value" to it.str("value")) } ?: throw ApiError(400, "Unknown value for ${f.str("label")}")
                "multiple" -> {
                    val picked = keys.filter { it.first != "$id[]" && it.second.isNotBlank() }.map { it.second.trim() } +
                        keys.filter { it.first == "$id[]" }.flatMap { it.second.split(",") }.map { it.trim() }.filter { it.isNotEmpty() }
                    val items = picked.distinct().map { v -> values.firstOrNull { it.str("id") == v } ?: throw ApiError(400, "Unknown value for ${f.str("label")}") }
                    if (items.size > (setup?.int("max_selected") ?: Int.MAX_VALUE)) throw ApiError(400, "Pick at most ${setup?.int("max_selected")} values")
                    if (items.isEmpty()) null else JsonArray(items.map { jo("id" to it.int("id"), "value" to it.str("value")) })
                }
                "number" -> if (raw.isEmpty() || raw == "-1") null else raw.toIntOrNull()?.takeIf { it in (setup?.int("min") ?: Int.MIN_VALUE)..(setup?.int("max") ?: Int.MAX_VALUE) }
                    ?.let { JsonPrimitive(it) } ?: throw ApiError(400, "${f.str("label")} must be between ${setup?.int("min")} and ${setup?.int("max")}")
                else -> if (raw.isEmpty()) null else if (raw.length > (setup?.int("max_length") ?: Int.MAX_VALUE)) throw ApiError(400, "${f.str("label")} is too long") else JsonPrimitive(raw)
            }
            if (value == null) me.others.remove(id) else me.others[id] = value
        }
    }

    // ---- seeding: members registered through the register call ----

    fun seed(n: Int) {
        val pseudos = (d.seed["pseudos"] as? JsonArray)?.mapNotNull { it.str() } ?: listOf("Member")
        val descriptions = (d.seed["descriptions"] as? JsonArray)?.mapNotNull { it.str() }.orEmpty()
        for (i in 0 until n) {
            val rnd = java.util.Random(i.toLong())
            val city = d.cities[i % d.cities.size]
            val pseudo = pseudos[i % pseudos.size] + if (i >= pseudos.size) "${i / pseudos.size + 1}" else ""
            val a = s.register(mapOf("email" to "member${i + 1}@example.invalid", "pass" to d.rules.str("seed_password")!!,
                "pseudo" to pseudo, "sex" to (if (i % 2 == 0) 1 else 0).toString(), "birthdate" to LocalDate.now().minusYears(20L + (i * 7) % 25).minusDays(rnd.nextInt(300).toLong()).toString(),
                "geo[lat]" to (city["lat"]!!.asDouble()!! + rnd.nextDouble() * 0.1).toString(), "geo[lng]" to (city["lng"]!!.asDouble()!! + rnd.nextDouble() * 0.1).toString()))
            a.confirmed = true
            a.lastSeen = now() - rnd.nextInt(3600 * 6)
            val form = mutableListOf("eyes_color" to (1 + rnd.nextInt(4)).toString(), "hair_color" to (1 + rnd.nextInt(4)).toString(), "height" to (150 + rnd.nextInt(45)).toString(), "hobbies[]" to "")
            (1..7).shuffled(rnd).take(3).forEach { form += "hobbies[$it]" to it.toString() }
            if (descriptions.isNotEmpty()) form += "description" to descriptions[i % descriptions.size]
            editAccount(a, form)
            addPicture(a, portrait(rnd), "png")
        }
    }

    private fun portrait(rnd: java.util.Random): ByteArray {
        val img = BufferedImage(480, 480, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        val hue = rnd.nextFloat()
        g.paint = GradientPaint(0f, 0f, Color.getHSBColor(hue, 0.45f, 0.95f), 480f, 480f, Color.getHSBColor((hue + 0.15f) % 1f, 0.6f, 0.7f))
        g.fillRect(0, 0, 480, 480)
        g.color = Color.getHSBColor(0.08f, 0.35f, 0.55f + rnd.nextFloat() * 0.4f)
        g.fillOval(170, 90, 140, 170)
        g.fillRoundRect(110, 280, 260, 240, 120, 120)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun addPicture(a: Account, bytes: ByteArray, ext: String): Picture {
        val id = s.seq("p")
        s.blobs["$id.$ext"] = Blob(if (ext == "png") "image/png" else "image/jpeg", bytes)
        return Picture(id, "$id.$ext", a.pictures.none { it.cover }, now()).also { a.pictures += it }
    }

    private fun picturesList(req: Req) = ok(envelope(req.account.pictures.map { s.pictureJson(it, req.view) }))

    /** Flat attributes as the app's SearchSettingDto reads them (int_value/bool_value/min_value/max_value, setup_*). */
    private fun searchSettings(me: Account) = ok(envelope(d.searchSettings.map { def ->
        val id = def.str("id")!!
        val value = me.search[id]
        val setup = def.obj("setup")
        res(id, "search_settings", mapOf("type" to def.str("type"),
            "int_value" to value?.takeIf { def.str("type") != "boolean" }?.int("value"),
            "bool_value" to value?.takeIf { def.str("type") == "boolean" }?.str("value")?.toBoolean(),
            "min_value" to value?.int("min"), "max_value" to value?.int("max"),
            "setup_min" to setup?.int("min"), "setup_max" to setup?.int("max"), "step" to setup?.int("step"),
            "min_range" to setup?.int("min_range"), "unit" to setup?.str("unit"), "setup_values" to emptyList<Any>(), "order_by" to null))
    }))

    private fun pushSettings(token: String) : Res {
        val values = s.pushSettings.getOrPut(token) { LinkedHashMap(d.pushTypes.associate { it.str("id")!! to (it.int("default") ?: 0) }) }
        return ok(envelope(listOf(res(token, "pushsettings", mapOf("settings" to values), mapOf("pushtypes" to toMany(d.pushTypes.map { ref(it.str("id")!!, "pushtype") })))),
            d.pushTypes.map { res(it.str("id")!!, "pushtype", mapOf("default" to it.int("default"), "label" to it.str("label"))) }))
    }

    private fun emailSettings(me: Account) =
        ok(envelope(d.emailSettings.map { res(it.str("id")!!, "emailsettings", mapOf("label" to it.str("label"), "is_enabled" to (me.emailSettings[it.str("id")] ?: false))) }))

    private fun boostJson(me: Account): JsonObject {
        val b = me.boost
        val gained = b?.let { s.visits.count { v -> v.to == me.id && v.time >= it.createdAt } } ?: 0
        return envelopeObject(res(me.id, "boost", mapOf("created_at" to (b?.createdAt ?: 0), "expire_at" to (b?.expireAt ?: 0), "next_at" to (b?.expireAt ?: 0),
            "performance_indicator" to minOf(1.0, gained / 10.0), "performance_noise" to 0.0)))
    }

    private fun survey(id: String) = d.surveys.firstOrNull { it.str("id") == id } ?: throw ApiError(404, "Unknown survey")

    private fun norm(t: String) = Normalizer.normalize(t.lowercase(), Normalizer.Form.NFD).replace(Regex("\\p{M}"), "")

    init {
        // ---- credentials, registration, application sync ----
        route("POST", "authtokens", auth = false) { req, _ ->
            checkAumToken(req)
            val a = when (req.f("type")) {
                "4" -> {
                    val c = runCatching { Json.parseToJsonElement(req.f("credentials").orEmpty()).jsonObject }.getOrNull() ?: throw ApiError(400, "Invalid credentials")
                    s.login(c.str("user").orEmpty(), c.str("pass").orEmpty())
                }
                "2" -> s.refresh(req.f("credentials").orEmpty())
                else -> throw ApiError(400, "Unsupported credentials type")
            }
            if (a.banned) throw banned(a, req)
            val (jwt, refresh) = s.issueTokens(a)
            ok(envelope(listOf(res(jwt, "authtokens", mapOf("refresh" to refresh)))))
        }
        route("POST", "users/register", auth = false) { req, _ ->
            checkAumToken(req)
            val a = s.register(req.form.toMap())
            a.registerNonce = req.f("nonce")
            a.confirmToken = s.randomToken(12)
            println("[stub-backend] confirmation mail for ${a.email}: ${req.base}/_confirm/${a.confirmToken}")
            ok(s.accountEnvelope(a, View(a, req.base), null))
        }
        route("POST", "users/lostPassword", auth = false) { req, _ ->
            val a = s.accounts.values.firstOrNull { it.email == req.f("mail")?.trim()?.lowercase() && !it.deleted }
            if (a != null) println("[stub-backend] password reset mail for ${a.email}")
            emptyOk("If this address belongs to an account, an email with instructions has been sent")
        }
        route("GET", "applications/android", auth = false) { req, _ ->
            // Magic mode and ninja mode as they stand for the member who asks.
            val config = JsonObject(d.application.obj("config")!! + mapOf("etag_profile_fields" to j(d.etagProfileFields), "etag_faq_links" to j(d.etagFaqLinks),
                "magic_rewards" to j(s.magicRewards(req.me)), "ninja" to jo("enabled" to (req.me?.ninja == true))))
            ok(envelope(listOf(res(d.application.str("id")!!, "application", JsonObject(d.application - "id" + ("config" to config))))))
        }
        route("GET", "profilefields", auth = false) { req, _ ->
            val withHashtags = req.list("include").orEmpty().contains("hashtags")
            val fields = d.profileFields.map { res(it.str("id")!!, "profilefield", JsonObject(it - "id")) }
            val tags = d.profileFields.flatMap { it.arr("values") }.mapNotNull { it.str("hashtag_id") }.distinct()
            ok(envelope(fields, if (withHashtags) tags.map { s.hashtagJson(it, req.view) } else emptyList(), meta = mapOf("ETag" to d.etagProfileFields)))
        }
        route("GET", "faq/links", auth = false) { req, _ ->
            ok(envelope(d.faqLinks.map { res(it.str("id")!!, "faq_link", mapOf("url" to req.base + it.str("path"))) }, meta = mapOf("ETag" to d.etagFaqLinks)))
        }
        route("GET", "terms", auth = false) { req, _ ->
            if (req.q("filter[type_id]") != "8") throw ApiError(404, "Unknown document")
            val lastModified = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(s.termsTime * 1000))
            html(d.terms, mapOf("Last-Modified" to lastModified))
        }
        route("POST", "terms") { req, _ -> req.account.termsAccepted = true; emptyOk() }
        route("GET", "legal/{id}", auth = false) { _, p -> html(d.legal(p["id"]) ?: throw ApiError(404, "Unknown document")) }
        route("GET", "notifications") { _, _ -> ok(envelope(emptyList())) }
        route("GET", "geo/autocomplete", auth = false) { req, _ ->
            val q = norm(req.q("q").orEmpty().trim())
            if (q.length < 2) throw ApiError(400, "Type at least 2 letters")
            ok(envelope(d.cities.filter { norm(it.str("label")!!).contains(q) }.take(10)
                .map { res(it.str("id")!!, "cities_autocomplete", mapOf("label" to "${it.str("label")} (${it.str("region")})")) }))
        }

        // ---- my account ----
        route("GET", "users/me") { req, _ -> ok(s.accountEnvelope(req.account, req.view, req.userFields())) }
        route("POST", "users/edit") { req, _ ->
            editAccount(req.account, req.form)
            ok(s.accountEnvelope(req.account, req.view, req.userFields()))
        }
        route("DELETE", "users/account/delete") { req, _ ->
            val me = req.account
            // permanently=0: deactivated (hidden, signed out) until the member signs in again; no password asked.
            if (req.q("permanently") == "0") {
                me.deactivated = true
                s.refreshTokens.values.removeAll { it == me.id }
                return@route emptyOk("Your account has been deactivated")
            }
            if (me.passwordHash != s.hash(me.id, req.f("password").orEmpty())) throw ApiError(400, "The password is wrong")
            me.deleted = true
            s.refreshTokens.values.removeAll { it == me.id }
            emptyOk("Your account has been deleted")
        }
        route("POST", "users/resendConfirmationMail") { req, _ ->
            val me = req.account
            if (me.confirmed) throw ApiError(400, "Your email address is already confirmed")
            me.confirmToken = s.randomToken(12)
            println("[stub-backend] confirmation mail for ${me.email}: ${req.base}/_confirm/${me.confirmToken}")
            emptyOk("A confirmation email has been sent to ${me.email}")
        }
        route("POST", "smartchoice") { req, _ -> req.account.smartphoto = true; emptyOk() }
        route("DELETE", "smartchoice") { req, _ -> req.account.smartphoto = false; emptyOk() }
        route("POST", "ninja") { req, _ -> req.account.ninja = true; emptyOk() }
        route("DELETE", "ninja") { req, _ -> req.account.ninja = false; emptyOk() }
        route("POST", "devices") { req, _ -> req.f("token")?.let { req.account.devices[it] = req.f("appsflyer_id") }; emptyOk() }
        route("DELETE", "devices") { req, _ -> req.account.devices.remove(req.q("token")); emptyOk() }

        // ---- members ----
        // A visit: by POST visits, or by opening a profile without silent=1 (GET users/{id}).
        val visit: (Account, Account) -> Unit = { me, u ->
            if (!me.ninja && u !== me) {
                val v = s.visits.firstOrNull { it.from == me.id && it.to == u.id }
                if (v == null) {
                    s.visits += Visit(s.seq("v"), me.id, u.id, now())
                    s.addNews(u, me, "visit_received", "${me.pseudo} visited your profile")
                } else { v.time = now(); v.seen = false }
            }
        }
        route("GET", "users/{id}") { req, p ->
            val member = member(p["id"], req.account)
            if (req.q("silent") == "0") visit(req.account, member)
            val (u, inc) = s.userJson(member, req.view, req.userFields())
            ok(envelope(listOf(u), inc))
        }
        route("PUT", "contacts/{id}/blocked") { req, p -> req.account.blocked += member(p["id"], req.account).id; emptyOk() }
        route("DELETE", "contacts/{id}/blocked") { req, p -> req.account.blocked -= p["id"]!!; emptyOk() }
        route("POST", "reports/{id}") { req, p ->
            val me = req.account
            val u = member(p["id"], me)
            val reason = req.f("reason_id")
            if (d.reportReasons.none { it.str("id") == reason }) throw ApiError(400, "Please choose a reason")
            s.reports.removeAll { it.first == me.id && it.second == u.id }
            s.reports += Triple(me.id, u.id, reason!!)
            if (s.reports.filter { it.second == u.id }.map { it.first }.distinct().size >= d.rule("ban_after_reports")) u.banned = true
            emptyOk("Thank you, our team will look at this profile")
        }
        route("GET", "reports/reasons") { _, _ -> ok(envelope(d.reportReasons.map { res(it.str("id")!!, "reports_reasons", mapOf("title" to it.str("title"))) })) }

        // ---- charms and visits ----
        val charm: (Req, Map<String, String>) -> Res = { req, p ->
            val me = req.account
            val u = member(p["id"], me)
            if (u === me) throw ApiError(400, "You can't charm yourself")
            val mutual = s.pendingCharm(u, me)
            val already = s.charms.firstOrNull { it.from == me.id && it.to == u.id }
            val (status, title) = if (already != null) {
                (if (s.inContact(me, u)) "in_contact" else "charmed") to "You already charmed ${u.pseudo}"
            } else {
                val stock = me.charmsStock.toIntOrNull()
                if (stock != null && stock <= 0) throw ApiError(402, "You have no charms left")
                if (stock != null) me.charmsStock = (stock - 1).toString()
                s.charms += Charm(s.seq("c"), me.id, u.id, now())
                me.passed -= u.id
                if (mutual != null) {
                    mutual.seen = true
                    s.addNews(u, me, "charm_accepted", "${me.pseudo} accepted your charm")
                    s.messages += Message(s.nextMessageId(), me.id, u.id, "charm_accepted", "${me.pseudo} accepted ${u.pseudo}'s charm: it's a match!", now())
                    "in_contact" to "It's a match! You can now talk with ${u.pseudo}"
                } else {
                    s.addNews(u, me, "charm_received", "${me.pseudo} sent you a charm")
                    "charmed" to "Your charm was sent to ${u.pseudo}"
                }
            }
            ok(envelope(listOf(res(already?.id ?: s.charms.last().id, "charm", mapOf("status" to status, "title" to title))),
                meta = if (already == null) s.magicStep(me) else null))
        }
        route("POST", "charms/{id}", h = charm)
        route("PUT", "charms/{id}", h = charm)
        route("DELETE", "charms/{id}") { req, p ->
            val me = req.account
            val pending = s.charms.firstOrNull { it.from == p["id"] && it.to == me.id && !it.refused }
            val decided = if (pending != null) { pending.refused = true; pending.seen = true; true } else me.passed.add(p["id"]!!)
            ok(envelope(emptyList(), meta = if (decided) s.magicStep(me) else null))
        }
        route("DELETE", "recommendations/{id}") { req, p -> req.account.passed += p["id"]!!; emptyOk() }
        route("GET", "charms") { req, _ ->
            val me = req.account
            val seenFilter = req.list("filter[isSeen]")?.mapNotNull { it.toIntOrNull() }?.map { it == 1 }
            val list = s.charms.filter { it.to == me.id && !it.refused && (seenFilter == null || it.seen in seenFilter) }
                .filter { s.member(it.from)?.let { u -> s.visibleTo(me, u) } == true }.sortedByDescending { it.time }
            val res = wrapperList(req, list, 28, { s.member(it.from)!! },
                { res(it.id, "charm", mapOf("timestamp" to it.time), mapOf("user" to toOne(it.from, "user"))) }) { null }
            list.forEach { it.seen = true }
            res
        }
        route("POST", "visits") { req, _ ->
            visit(req.account, member(req.f("id_to"), req.account))
            noContent
        }
        route("GET", "visits") { req, _ ->
            val me = req.account
            val hiddenWanted = req.q("filter[is_hidden]")?.let { it == "1" }
            val hidden = d.application.obj("modules")?.str("freemium_2024") == "true" && !s.hasSub(me)
            // Who visited is for subscribers; with freemium_2024 the others see their visitors hidden instead.
            if (!hidden && !s.hasSub(me)) throw ApiError(402, "Subscribe to see who visited you")
            val list = s.visits.filter { it.to == me.id && s.member(it.from)?.let { u -> s.visibleTo(me, u) } == true && (hiddenWanted == null || hiddenWanted == hidden) }
                .sortedByDescending { it.time }
            val res = wrapperList(req, list, 28, { s.member(it.from)!! },
                { res(it.id, "visit", mapOf("timestamp" to it.time), mapOf("user" to toOne(it.from, "user"))) })
            list.forEach { it.seen = true }
            res
        }
        route("GET", "secretadmirers/limit") { _, _ -> ok(envelope(listOf(res("secret_admirers", "limit", mapOf("value" to d.rule("secret_admirers_limit")))))) }

        // ---- member lists ----
        route("GET", "products") { req, _ -> val me = req.account; userList(req, ranked(me, members(me).filter { matchesSearch(me, it) }), 28) }
        route("GET", "carousel") { req, _ ->
            val me = req.account
            userList(req, ranked(me, members(me).filter { matchesSearch(me, it) }).sortedByDescending { s.online(it) || (it.boost?.expireAt ?: 0) > now() }, 28)
        }
        route("GET", "recommendations") { req, _ ->
            val me = req.account
            val charmed = s.charms.filter { it.from == me.id }.map { it.to }.toSet()
            userList(req, ranked(me, members(me).filter { matchesSearch(me, it) && it.id !in charmed && it.id !in me.passed }), 10)
        }
        route("GET", "rivales/{id}") { req, p ->
            val me = req.account
            val target = member(p["id"], me)
            val rivals = members(me).filter { u -> u !== target && (s.charms.any { it.from == u.id && it.to == target.id } || s.messages.any { it.from == u.id && it.to == target.id }) }
            userList(req, ranked(me, rivals), 8)
        }
        route("GET", "hashtags/{id}/users") { req, p ->
            val me = req.account
            userList(req, ranked(me, members(me).filter { p["id"] in s.userHashtags(it) }), 20)
        }
        route("GET", "loop") { req, _ ->
            val me = req.account
            val words = norm(req.q("q").orEmpty()).split(Regex("[^\\p{L}\\p{N}#]+")).map { it.removePrefix("#") }.filter { it.length >= 3 }
            if (words.isEmpty()) throw ApiError(400, "Describe who you are looking for")
            val hits = members(me).filter { it.sex != me.sex }.mapNotNull { u ->
                val texts = listOfNotNull(u.pseudo, d.city(u.cityId)?.str("label")) + u.others.values.flatMap { v ->
                    when (v) { is JsonArray -> v.mapNotNull { it.jsonObject.str("value") }; is JsonObject -> listOfNotNull(v.str("value")); else -> listOfNotNull(v.str()) }
                } + s.userHashtags(u).mapNotNull { d.hashtagLabel(it) }
                val matched = texts.filter { t -> words.any { w -> norm(t).contains(w) } }.distinct()
                if (matched.isEmpty()) null else Triple(u, matched, words.count { w -> matched.any { norm(it).contains(w) } })
            }.sortedWith(compareByDescending<Triple<Account, List<String>, Int>> { it.third }.thenBy { s.distance(me, it.first) ?: Int.MAX_VALUE })
            wrapperList(req, hits, 20, { it.first },
                { res("s" + it.first.id, "searchresult", mapOf("highlighted_values" to it.second), mapOf("user" to toOne(it.first.id, "user"))) })
        }
        route("GET", "loop/examples") { req, _ ->
            val (slice, next) = page(req, d.loopExamples, 28)
            ok(envelope(slice.map { res(it.str("id")!!, "loop_example", mapOf("text" to it.str("text"))) }, next = next))
        }

        // ---- ratings ----
        route("POST", "ratings") { req, _ ->
            val me = req.account
            val u = member(req.f("id_to"), me)
            val names = d.rules.obj("rating_criteria")!!
            val criteria = req.form.filter { it.first.startsWith("criteria[") }.map { (k, v) ->
                val id = v.ifEmpty { k.removePrefix("criteria[").removeSuffix("]") }
                names.str(id) ?: id.takeIf { it in names.values.map { n -> n.str() } } ?: throw ApiError(400, "Unknown criterion")
            }.distinct()
            if (criteria.isEmpty()) throw ApiError(400, "Pick at least one criterion")
            me.ratingsGiven[u.id] = criteria
            emptyOk()
        }
        route("GET", "ratings/{id}") { req, p ->
            val u = member(p["id"], req.account)
            val raters = s.accounts.values.mapNotNull { it.ratingsGiven[u.id] }
            val names = d.rules.obj("rating_criteria")!!.values.mapNotNull { it.str() }
            ok(envelope(listOf(res(u.id, "ratings", mapOf("criteria" to names.associateWith { n ->
                if (raters.isEmpty()) 0.0 else raters.count { n in it }.toDouble() / raters.size })))))
        }
        route("GET", "rated/{id}") { req, p ->
            val u = member(p["id"], req.account)
            ok(envelope(listOf(res(u.id, "rated", mapOf("criteria" to req.account.ratingsGiven[u.id].orEmpty())))))
        }

        // ---- settings ----
        route("GET", "emailsettings") { req, _ -> emailSettings(req.account) }
        route("POST", "emailsettings") { req, _ ->
            req.form.filter { it.first.startsWith("settings[") }.forEach { (k, v) ->
                val id = k.removePrefix("settings[").removeSuffix("]")
                if (d.emailSettings.none { it.str("id") == id }) throw ApiError(400, "Unknown email setting")
                req.account.emailSettings[id] = v == "1" || v == "true"
            }
            emailSettings(req.account)
        }
        route("GET", "pushsettings") { req, _ -> pushSettings(req.q("token") ?: throw ApiError(400, "Missing device token")) }
        route("POST", "pushsettings") { req, _ ->
            val token = req.f("token") ?: throw ApiError(400, "Missing device token")
            pushSettings(token)
            req.form.filter { it.first.startsWith("settings[") }.forEach { (k, v) ->
                val id = k.removePrefix("settings[").removeSuffix("]")
                if (d.pushTypes.none { it.str("id") == id }) throw ApiError(400, "Unknown push type")
                s.pushSettings[token]!![id] = v.toIntOrNull() ?: if (v == "true") 1 else 0
            }
            pushSettings(token)
        }
        route("GET", "search/settings") { req, _ -> searchSettings(req.account) }
        route("POST", "search/settings") { req, _ ->
            val me = req.account
            val p = req.form.toMap()
            for (def in d.searchSettings) {
                val id = def.str("id")!!
                val setup = def.obj("setup")
                val lo = setup?.int("min") ?: Int.MIN_VALUE
                val hi = setup?.int("max") ?: Int.MAX_VALUE
                when (def.str("type")) {
                    "range" -> if (p.containsKey("$id[min]") || p.containsKey("$id[max]")) {
                        val min = (p["$id[min]"]?.toIntOrNull() ?: me.search[id]?.int("min") ?: lo).coerceIn(lo, hi)
                        val max = (p["$id[max]"]?.toIntOrNull() ?: me.search[id]?.int("max") ?: hi).coerceIn(lo, hi)
                        if (max - min < (setup?.int("min_range") ?: 0)) throw ApiError(400, "The range is too narrow")
                        me.search[id] = jo("min" to min, "max" to max)
                    }
                    "slider" -> p[id]?.toIntOrNull()?.let { v -> me.search[id] = jo("value" to if (v == -1 || v > hi) -1 else v.coerceAtLeast(lo)) }
                    "boolean" -> p[id]?.let { v -> me.search[id] = jo("value" to (v == "1" || v.equals("true", true) || v.equals("enable", true))) }
                }
            }
            searchSettings(me)
        }

        // ---- threads ----
        route("GET", "threads") { req, _ ->
            val me = req.account
            val pseudo = req.q("pseudo")?.let { norm(it) }
            val threads = s.messages.filter { it.from == me.id || it.to == me.id }.groupBy { if (it.from == me.id) it.to else it.from }
                .mapNotNull { (otherId, msgs) -> s.accounts[otherId]?.takeIf { me.id !in it.blocked && it.id !in me.blocked }?.let { it to msgs.maxByOrNull { m -> m.id }!! } }
                .filter { (u, last) ->
                    val st = threadStatus(me, last)
                    (req.q("new") != "1" || st == "new") && (req.q("read") != "1" || st == "read") && (req.q("replied") != "1" || st == "replied") &&
                        (pseudo == null || norm(u.pseudo).contains(pseudo))
                }.sortedByDescending { it.second.id }
            wrapperList(req, threads, 20, { it.first }, { (u, last) ->
                res(u.id, "thread", mapOf("title" to (last.content ?: u.pseudo), "status" to threadStatus(me, last),
                    "remote_status" to last.takeIf { it.from == me.id }?.let { if (it.read) "read" else "new" }, "timestamp" to last.time, "is_special" to false),
                    mapOf("user" to toOne(u.id, "user")))
            })
        }
        route("GET", "threads/{id}") { req, p ->
            val other = s.accounts[p["id"]]?.takeIf { !it.banned } ?: throw ApiError(404, "This member no longer exists")
            threadMessages(req, other, 35, markRead = true)
        }
        route("POST", "threads/{id}") { req, p ->
            val me = req.account
            val other = member(p["id"], me)
            if (other === me) throw ApiError(400, "You can't write to yourself")
            if (other.id in me.blocked) throw ApiError(403, "You blocked this member")
            val type = req.f("type") ?: "mail"
            val message = when (type) {
                "mail" -> {
                    val content = req.f("content")?.trim().orEmpty()
                    if (content.isEmpty()) throw ApiError(400, "Your message is empty")
                    Message(s.nextMessageId(), me.id, other.id, "mail", content, now())
                }
                "audio" -> {
                    val up = s.uploads[req.f("content")]?.takeIf { it.owner == me.id && it.kind == "audio" && it.file != null }
                        ?: throw ApiError(400, "The audio message could not be found")
                    val duration = req.f("duration")?.toIntOrNull() ?: 0
                    val max = d.application.obj("config")?.obj("thread_audio")?.int("max_duration") ?: 60
                    if (duration !in 1..max) throw ApiError(400, "Audio messages last at most $max seconds")
                    Message(s.nextMessageId(), me.id, other.id, "audio", null, now(), up.file!!.substringBefore("."), duration)
                }
                else -> throw ApiError(400, "Unsupported message type")
            }
            s.messages += message
            s.addNews(other, me, "mail_received", "${me.pseudo} sent you a message")
            s.pushes += other.id to mapOf("type_notif" to "mail", "who" to j(s.basic(me, View(other, req.base))).toString(), "user_id" to other.id,
                "title" to me.pseudo, "label_notif" to "${me.pseudo} sent you a message", "mail" to message.content.orEmpty(), "redirect" to "THREAD")
            threadMessages(req, other, 5, markRead = false)
        }

        // ---- uploads ----
        route("POST", "upload") { req, _ ->
            val me = req.account
            val ct = req.f("content-type")?.trim().orEmpty().ifEmpty { "image/jpeg" }
            val path = req.f("path").orEmpty()
            val kind = if (ct.startsWith("audio") || path.contains("audio") || path.contains("thread")) "audio" else "picture"
            if (kind == "picture" && me.pictures.size >= (d.pictureConfig.int("max_picture_count") ?: 6))
                throw ApiError(400, "You already have ${me.pictures.size} pictures, delete one first")
            val up = Upload(s.randomToken(16), me.id, kind, ct)
            s.uploads[up.token] = up
            ok(envelope(listOf(res(s.seq("u"), "upload", mapOf("token" to up.token,
                "request" to mapOf("method" to "PUT", "url" to "${req.base}/_upload/${up.token}", "headers" to listOf("Content-Type: $ct")))))))
        }
        val receive: (Req, Map<String, String>) -> Res = { req, p ->
            val up = s.uploads[p["token"]]?.takeIf { it.file == null && !it.failed } ?: throw ApiError(404, "Unknown upload")
            val max = d.application.obj("config")?.int("upload_maxsize") ?: Int.MAX_VALUE
            if (req.body.isEmpty() || req.body.size > max) { up.failed = true; throw ApiError(if (req.body.isEmpty()) 400 else 413, "Invalid file size") }
            val owner = s.accounts[up.owner]!!
            if (up.kind == "picture") {
                if (runCatching { ImageIO.read(ByteArrayInputStream(req.body)) }.getOrNull() == null) { up.failed = true; throw ApiError(400, "This file is not a picture") }
                up.file = addPicture(owner, req.body, if (up.contentType.contains("png")) "png" else "jpg").file
            } else {
                val id = s.seq("a")
                s.blobs["$id.m4a"] = Blob(up.contentType, req.body)
                up.file = "$id.m4a"
            }
            Res(200, ByteArray(0), "text/plain")
        }
        route("PUT", "_upload/{token}", auth = false, h = receive)
        route("POST", "_upload/{token}", auth = false, h = receive)
        route("GET", "upload/status") { req, _ ->
            val up = s.uploads[req.q("token")]?.takeIf { it.owner == req.account.id } ?: throw ApiError(404, "Unknown upload")
            ok(envelope(listOf(res(up.token, "upload_status", mapOf("code" to when { up.failed -> 400; up.file != null -> 200; else -> 202 })))))
        }
        route("GET", "_files/{name}", auth = false) { _, p ->
            val b = s.blobs[p["name"]] ?: throw ApiError(404, "Not found")
            Res(200, b.bytes, b.contentType)
        }

        // ---- pictures ----
        route("GET", "pictures/config", auth = false) { _, _ -> ok(envelopeObject(res(d.pictureConfig.str("id")!!, "profile_picture_config", JsonObject(d.pictureConfig - "id")))) }
        route("GET", "pictures") { req, _ -> picturesList(req) }
        route("POST", "pictures/{id}") { req, p ->
            val pic = req.account.pictures.firstOrNull { it.id == p["id"] } ?: throw ApiError(404, "Unknown picture")
            if (String(req.body).trim() != "cover") throw ApiError(400, "Unsupported picture change")
            req.account.pictures.forEach { it.cover = it === pic }
            picturesList(req)
        }
        route("DELETE", "pictures/{id}") { req, p ->
            val me = req.account
            val pic = me.pictures.firstOrNull { it.id == p["id"] } ?: throw ApiError(404, "Unknown picture")
            me.pictures -= pic
            s.blobs.remove(pic.file)
            if (pic.cover) me.pictures.firstOrNull()?.cover = true
            picturesList(req)
        }

        // ---- surveys ----
        route("GET", "surveys/{id}") { _, p ->
            val sv = survey(p["id"]!!)
            val qs = sv.arr("questions")
            ok(envelopeObject(res(sv.str("id")!!, "survey", relationships = mapOf("questions" to toMany(qs.map { ref(it.str("id")!!, "survey_question") }))),
                qs.map { q -> res(q.str("id")!!, "survey_question", mapOf("text" to q.str("text")), mapOf("choices" to toMany(q.arr("choices").map { ref(it.str("id")!!, "survey_choice") }))) } +
                    qs.flatMap { it.arr("choices") }.map { res(it.str("id")!!, "survey_choice", mapOf("text" to it.str("text"))) }))
        }
        route("GET", "surveys/{id}/answers") { req, p ->
            val sv = survey(p["id"]!!)
            val user = s.member(req.q("filter[user_id]") ?: req.account.id) ?: throw ApiError(404, "This member no longer exists")
            val answers = user.surveyAnswers[sv.str("id")].orEmpty()
            ok(envelopeObject(res("${sv.str("id")}-${user.id}", "survey_answers", relationships = mapOf("answers" to toMany(answers.keys.map { ref("answer-$it", "survey_answer") }))),
                answers.map { (q, c) -> res("answer-$q", "survey_answer", mapOf("question_id" to q, "choices_id" to c)) }))
        }
        route("POST", "surveys/{id}/answers") { req, p ->
            val sv = survey(p["id"]!!)
            val answers = LinkedHashMap<String, List<String>>()
            req.form.filter { it.first.startsWith("answers[") }.forEach { (k, v) ->
                val q = k.removePrefix("answers[").substringBefore("]")
                val question = sv.arr("questions").firstOrNull { it.str("id") == q } ?: throw ApiError(400, "Unknown question")
                if (question.arr("choices").none { it.str("id") == v }) throw ApiError(400, "Unknown choice")
                answers[q] = answers[q].orEmpty() + v
            }
            req.account.surveyAnswers[sv.str("id")!!] = answers
            emptyOk()
        }
        route("POST", "surveys/request") { req, _ ->
            val sv = survey(req.f("survey_id").orEmpty())
            val u = member(req.f("user_id"), req.account)
            s.surveyRequests += Triple(req.account.id, u.id, sv.str("id")!!)
            emptyOk()
        }

        // ---- phone confirmation (OTP) ----
        route("GET", "otp/countries") { _, _ -> ok(envelope(d.otpCountries.map { res(it.str("id")!!, "otp_country", JsonObject(it - "id")) })) }
        route("POST", "otp/phone") { req, _ ->
            val phone = req.f("phone")?.filter { it.isDigit() || it == '+' }.orEmpty()
            if (phone.length < 8) throw ApiError(400, "Please enter a valid phone number")
            val session = s.randomToken(12)
            val code = (100000 + java.util.Random().nextInt(900000)).toString()
            s.otpSessions[session] = phone to code
            println("[stub-backend] OTP code for $phone: $code")
            ok(envelopeObject(res(session, "otpSessionToken")))
        }
        route("POST", "otp/code") { req, _ ->
            val (phone, code) = s.otpSessions[req.f("token")] ?: throw ApiError(400, "The code has expired, ask for a new one")
            if (req.f("code")?.trim() != code) throw ApiError(400, "Wrong code")
            s.otpSessions.remove(req.f("token"))
            val phoneToken = s.randomToken(12)
            s.otpPhones[phoneToken] = phone
            ok(envelopeObject(res(phoneToken, "otpPhoneToken")))
        }

        // ---- news ----
        route("GET", "news") { req, _ ->
            val me = req.account
            val types = ints(req.q("filter[type]"))
            val list = s.news.filter { it.to == me.id && (types == null || it.type in types) && (it.from == null || s.member(it.from)?.let { u -> s.visibleTo(me, u) } == true) }
                .sortedByDescending { it.time }
            val (slice, next) = page(req, list, 50)
            val users = slice.mapNotNull { it.from }.distinct().map { s.userJson(s.accounts[it]!!, req.view, req.userFields()) }
            val data = slice.map { n -> res(n.id, "news", mapOf("type" to n.type, "timestamp" to n.time, "label" to n.label, "data" to null),
                n.from?.let { mapOf("from" to toOne(it, "user")) }) }
            list.forEach { it.seen = true }
            ok(envelope(data, users.map { it.first } + users.flatMap { it.second }, next))
        }

        // ---- boost, shop, vouchers ----
        route("GET", "boost") { req, _ -> ok(boostJson(req.account)) }
        route("POST", "boost") { req, _ ->
            val me = req.account
            val count = req.f("count")?.toIntOrNull() ?: 1
            val duration = d.boostDurations.firstOrNull { it.int("count") == count } ?: throw ApiError(400, "Unknown boost duration")
            if ((me.boost?.expireAt ?: 0) > now()) throw ApiError(400, "A boost is already running")
            if (me.boostsStock < count) throw ApiError(402, "You have no boosts left")
            me.boostsStock -= count
            me.boost = Boost(now(), now() + duration.int("ttl")!!)
            ok(boostJson(me))
        }
        route("GET", "boost/durations") { _, _ -> ok(envelope(d.boostDurations.map { res(it.str("id")!!, "boost_duration", mapOf("count" to it.int("count"), "ttl" to it.int("ttl"))) })) }
        route("GET", "inapp") { _, _ -> ok(envelopeObject(res("1", "inapp", d.inapp))) }
        route("GET", "inapp/promos") { _, _ -> ok(envelope(d.promos.map { res(it.str("id")!!, "promo", mapOf("expire_at" to startedAt + (it.int("expire_in") ?: 0))) })) }
        // Purchases are verified with Google Play, which cannot be had here: every purchase is refused
        // (an error with a reason other than the two the app still acknowledges), nothing is granted.
        route("PUT", "googleplay") { _, _ -> throw ApiError(400, "This purchase could not be verified", mapOf("X-Aum-Error-Reason" to "invalid_purchase_data")) }
        route("POST", "vouchers") { req, _ ->
            val me = req.account
            val code = req.f("code")?.trim()?.uppercase().orEmpty()
            val v = d.vouchers.firstOrNull { it.str("code") == code } ?: throw ApiError(400, "This code is not valid")
            if (!me.usedVouchers.add(code)) throw ApiError(400, "You already used this code")
            v.int("charms")?.let { c -> me.charmsStock = ((me.charmsStock.toIntOrNull() ?: 0) + c).toString() }
            v.int("boosts")?.let { me.boostsStock += it }
            // What the code gives comes back as rewards, which the app credits and shows.
            val rewards = listOf("charms", "boosts").mapNotNull { t -> v.int(t)?.let { mapOf("type" to t, "count" to it) } }
            emptyOk(v.str("message"), mapOf("subscription" to s.subscriptionJson(me), "rewards" to rewards))
        }

        // ---- site root: BI events, mail links, help pages ----
        val biEvent: (Req, Map<String, String>) -> Res = { req, _ ->
            s.biEvents += mapOf("member_id" to req.q("member_id"), "category" to req.q("category"), "action" to req.q("action"))
            noContent
        }
        route("POST", "event.php", auth = false, h = biEvent)
        route("GET", "event.php", auth = false, h = biEvent)
        route("GET", "_confirm/{token}", auth = false) { _, p ->
            val a = s.accounts.values.firstOrNull { it.confirmToken != null && it.confirmToken == p["token"] } ?: throw ApiError(404, "This link has expired")
            a.confirmed = true
            a.confirmToken = null
            html("<html><body><h1>Thank you</h1><p>Your email address ${a.email} is confirmed.</p></body></html>")
        }
        route("GET", "_recovery", auth = false) { _, _ -> html("<html><body><h1>Account suspended</h1><p>Write to ${d.application.obj("config")?.str("support_email")} to appeal.</p></body></html>") }
        for (link in d.faqLinks) {
            route("GET", link.str("path")!!.removePrefix("/"), auth = false) { _, _ -> html("<html><body><h1>Help: ${link.str("id")}</h1><p>Answers to the most frequent questions.</p></body></html>") }
        }
    }
}
