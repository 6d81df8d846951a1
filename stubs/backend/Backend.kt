/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine.
 * It loads its state from a JSON data file (stubs/backend/data.json, or the file named by the
 * system property backend.data) and answers the app's calls from that state and the request.
 * Routes match the path alone, since the app reaches it for every host ending in ".example"
 * through the setting cgp.backend, which start() sets to this server's address.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.random.Random

class Backend private constructor(dataFile: File) {

    class Reply(val status: Int, val body: Any)

    private class Session(val login: String, val expiresAt: Long)

    private val gson = Gson()
    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val accounts: Map<String, JsonObject> =
        data.getAsJsonArray("accounts").associate { it.asJsonObject["login"].asString to it.asJsonObject }
    private val tokenLifetime = data["tokenLifetimeSeconds"]?.asLong ?: 3600
    private val sessions = mutableMapOf<String, Session>()
    private val refreshCodes = mutableMapOf<String, String>()
    private val challenges = mutableMapOf<String, Pair<String, String>>()
    private val scanCards: Map<String, JsonObject> =
        data.getAsJsonArray("scanCards")?.associate { it.asJsonObject["number"].asString to it.asJsonObject } ?: emptyMap()
    private val solvedScanRounds = mutableMapOf<String, Int>()
    private val scanTokens = mutableMapOf<String, String>()
    val issuedAuthUrls = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val port: Int get() = server.address.port

    private val routes: List<Pair<Regex, (HttpExchange, MatchResult, JsonObject) -> Reply>> = listOf(
        Regex("POST .*/api/(\\w+)/login") to { ex, _, body -> login(ex, body) },
        Regex("POST .*/api/(\\w+)/refresh-authentication") to { _, _, body -> refresh(body) },
        Regex("GET .*/api/(\\w+)/accounts/me") to { ex, _, _ -> signedIn(ex) { account -> Reply(200, profile(account)) } },
        Regex("GET .*/api/v1/authUrl") to { ex, _, _ -> signedIn(ex) { authUrl(query(ex)["url"]) } },
        Regex("POST .*/oauth/api/jwt/token") to { _, _, body -> appToken(body) },
        Regex("GET .*/api/v1/versions") to { _, _, _ -> Reply(200, data["versions"] ?: JsonArray()) },
        Regex("GET .*/api/v1/tags") to { _, _, _ -> Reply(200, data["tags"] ?: JsonArray()) },
        Regex("GET .*/api/v1/content-ratings") to { _, _, _ -> Reply(200, data["contentRatings"] ?: JsonArray()) },
        Regex("GET .*/api/v1/client/feelings") to { ex, _, _ -> signedIn(ex) { Reply(200, list(it, "feelings")) } },
        Regex("GET .*/api/v1/client/shows") to { ex, _, _ ->
            signedIn(ex) { account ->
                val ids = query(ex)["ids"]?.split(",") ?: emptyList()
                Reply(200, list(account, "feelings").filter { it.asJsonObject["id"].asString in ids }
                    .map { f -> f.asJsonObject.deepCopy().apply { add("showId", remove("id")) } })
            }
        },
        Regex("(GET|PATCH|DELETE) .*/api/\\w+/accounts/me/cinemas") to { ex, m, body ->
            signedIn(ex) { account -> favoriteCinemas(account, m.groupValues[1], body) }
        },
        Regex("GET .*/api/\\w+/accounts/me/movieToNote") to { ex, _, _ -> signedIn(ex) { Reply(200, list(it, "moviesToNote")) } },
        Regex("POST .*/api/\\w+/accounts/me/ignoreMovie") to { ex, _, body ->
            signedIn(ex) { account ->
                val id = body["idSpectacle"]?.asString ?: return@signedIn error(400, "invalid_request", "idSpectacle is missing")
                list(account, "moviesToNote").removeAll { it.asJsonObject["id"].asString == id }
                Reply(200, gson.toJson(id))
            }
        },
        Regex("GET .*/api/v1/accounts/me/advantages") to { ex, _, _ -> signedIn(ex) { Reply(200, list(it, "advantages")) } },
        Regex("GET .*/api/app/compte/ebillet") to { ex, _, _ -> signedIn(ex) { account -> Reply(200, list(account, "tickets")) } },
        Regex("GET .*/api/app/compte/([^/]+)/ebillet") to { ex, m, _ -> signedIn(ex) { account -> ticket(account, m.groupValues[1]) } },
        Regex("POST .*/api/app/ebillet/([^/]+)/email/([^/]+)/cancel") to { ex, m, _ ->
            signedIn(ex) { account -> cancel(account, m.groupValues[1], m.groupValues[2]) }
        },
        Regex("GET .*/api/(\\w+)/accounts/me/vouchers") to { ex, _, _ -> signedIn(ex) { account -> Reply(200, list(account, "vouchers")) } },
        Regex("GET .*/api/v1/offers") to { ex, _, _ -> signedIn(ex) { Reply(200, data.getAsJsonArray("offers")) } },
        Regex("GET .*/api/v1/alerts") to { ex, _, _ -> alerts(query(ex)["language"]) },
        Regex("GET .*/api/app/scan") to { ex, _, _ -> scan(ex) },
        Regex("PATCH .*/api/(\\w+)/accounts/me/prepaids") to { ex, _, body -> signedIn(ex) { account -> attachPrepaid(account, body) } },
        Regex("GET /api/v\\d/cinemas") to { _, _, _ -> Reply(200, data.getAsJsonArray("cinemas")) },
        Regex("GET /api/v\\d/cinema/([^/]+)/shows") to { ex, m, _ -> cinemaShows(m.groupValues[1], query(ex)["language"]) },
        Regex("GET /api/v\\d/cinema/([^/]+)/showtimes/([^/]+)") to { _, m, _ -> cinemaShowTimes(m.groupValues[1], m.groupValues[2]) },
        Regex("GET /api/v\\d/cinema/([^/]+)/details") to { _, m, _ -> cinemaDetail(m.groupValues[1]) },
        Regex("POST .*/api/app/webview/cs") to { ex, _, body -> signedIn(ex) { clickServe(body) } },
        Regex("POST .*/api/app/webview") to { ex, _, body -> signedIn(ex) { account -> tunnel(account, body) } },
        Regex("GET /api/v\\d/shows") to { ex, _, _ -> Reply(200, shows(query(ex)["language"])) },
        Regex("GET /api/v\\d/home/current") to { _, _, _ -> Reply(200, currentFilms()) },
        Regex("GET /api/v\\d/search/full") to { ex, _, _ -> search(query(ex)) },
        Regex("GET /api/v\\d/gpxp") to { _, _, _ -> Reply(200, data.getAsJsonArray("technos")) },
        Regex("POST /api/v\\d/client/show/([^/]+)/feeling") to { ex, m, body -> signedIn(ex) { account -> setFeeling(account, m.groupValues[1], body) } },
        Regex("GET /api/v\\d/gpxp/([^/]+)/showtimes/([^/]+)") to { _, m, _ -> technoShowTimes(m.groupValues[1], m.groupValues[2]) },
        Regex("PATCH .*/api/(\\w+)/accounts/me/newsletters") to { ex, _, body ->
            signedIn(ex) { account -> updateProfile(account, body, "newsletterSubscription") }
        },
        Regex("GET .*/api/(\\w+)/accounts/me/cards") to { ex, _, _ -> signedIn(ex) { account -> Reply(200, list(account, "cards")) } },
        Regex("GET .*/api/(\\w+)/accounts/me/prepaids") to { ex, _, _ -> signedIn(ex) { account -> Reply(200, list(account, "prepaids")) } },
        Regex("GET /.+\\.(jpg|png)") to { ex, _, _ -> image(ex) },
        Regex("PATCH .*/api/(\\w+)/accounts/me") to { ex, _, body -> signedIn(ex) { account -> updateProfile(account, body, "dateOfBirth") } }
    )

    init {
        server.createContext("/") { exchange ->
            val reply = try {
                handle(exchange)
            } catch (e: Exception) {
                Reply(500, mapOf("error" to "server_error", "error_description" to e.toString()))
            }
            if (System.getProperty("backend.log") == "true") {
                println("backend: ${exchange.requestMethod} ${exchange.requestURI} -> ${reply.status}")
            }
            val bytes = reply.body as? ByteArray ?: (if (reply.body is String) reply.body else gson.toJson(reply.body)).toByteArray()
            exchange.responseHeaders.add("Content-Type", if (reply.body is ByteArray) "image/png" else "application/json; charset=utf-8")
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    private fun handle(exchange: HttpExchange): Reply {
        val text = exchange.requestBody.bufferedReader().readText()
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        val key = exchange.requestMethod + " " + exchange.requestURI.path
        for ((pattern, handler) in routes) {
            pattern.matchEntire(key)?.let { return synchronized(this) { handler(exchange, it, body) } }
        }
        return Reply(404, mapOf("error" to "not_found", "error_description" to key))
    }

    /**
     * An image that the data names (its host in X-Forwarded-Host), as a plain placeholder: one
     * solid colour, taken from its address so that images tell apart.
     */
    private fun image(exchange: HttpExchange): Reply {
        val url = "https://" + exchange.requestHeaders.getFirst("X-Forwarded-Host") + exchange.requestURI.path
        if (!data.toString().contains("\"$url\"")) return error(404, "not_found", url)
        val picture = BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().run { color = Color(url.hashCode() and 0x7F7F7F); fillRect(0, 0, 160, 90) }
        return Reply(200, ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray())
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun error(status: Int, error: String, description: String) =
        Reply(status, mapOf("error" to error, "error_description" to description))

    private fun newToken(login: String): Map<String, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        sessions[access] = Session(login, System.currentTimeMillis() + tokenLifetime * 1000)
        refreshCodes[refresh] = login
        return mapOf("access_token" to access, "expires_in" to tokenLifetime.toString(), "refresh_token" to refresh)
    }

    /** Checks the password, then asks the account's challenge round when it has one. */
    private fun login(exchange: HttpExchange, body: JsonObject): Reply {
        val login = body["login"]?.asString ?: ""
        val account = accounts[login]
        if (account == null || account["password"].asString != body["password"]?.asString) {
            return error(401, "invalid_grant", "Wrong email or password")
        }
        if (account["challenge"]?.asBoolean == true) {
            val answer = exchange.requestHeaders.getFirst("x-cgp-challenge-response")
            val asked = answer?.substringBefore(":")?.let { challenges.remove(it) }
            if (asked == null || asked.first != login || asked.second != answer.substringAfter(":")) {
                return askChallenge(login)
            }
        }
        return Reply(200, newToken(login))
    }

    private fun askChallenge(subject: String): Reply {
        val a = Random.nextInt(1, 10)
        val b = Random.nextInt(1, 10)
        val id = UUID.randomUUID().toString()
        challenges[id] = subject to (a + b).toString()
        return Reply(403, mapOf("challenges" to listOf(mapOf("id" to id, "type" to "sum", "label" to "$a + $b = ?"))))
    }

    private fun refresh(body: JsonObject): Reply {
        val login = body["refreshCode"]?.asString?.let { refreshCodes.remove(it) }
            ?: return error(400, "invalid_grant", "Unknown refresh code")
        return Reply(200, newToken(login))
    }

    /** Runs the call for the account of a valid bearer; 401 without one. */
    private fun signedIn(exchange: HttpExchange, call: (JsonObject) -> Reply): Reply {
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val session = bearer?.let { sessions[it] }
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            return error(401, "invalid_token", "Missing, unknown or expired token")
        }
        return call(accounts.getValue(session.login))
    }

    private fun profile(account: JsonObject): JsonObject =
        account.getAsJsonObject("profile").deepCopy().apply { addProperty("email", account["login"].asString) }

    /** Sets the one profile field this call may change, from the request, and answers the profile. */
    private fun updateProfile(account: JsonObject, body: JsonObject, field: String): Reply {
        val value = body[field] ?: return error(400, "invalid_request", "$field is missing")
        account.getAsJsonObject("profile").add(field, value)
        return Reply(200, profile(account))
    }

    private fun authUrl(url: String?): Reply {
        if (url.isNullOrBlank()) return error(400, "invalid_request", "url is missing")
        val signed = url + (if ("?" in url) "&" else "?") + "authToken=" + UUID.randomUUID()
        issuedAuthUrls.add(signed)
        return Reply(200, mapOf("authUrl" to signed))
    }

    private fun appToken(body: JsonObject): Reply {
        if (body["typeApplication"]?.asString != "android") return error(400, "invalid_client", "Unknown application")
        return Reply(200, mapOf("token" to UUID.randomUUID().toString(), "expiresIn" to tokenLifetime))
    }

    /** The account's list of that name, created empty when the data has none. */
    private fun list(account: JsonObject, name: String): JsonArray =
        account.getAsJsonArray(name) ?: JsonArray().also { account.add(name, it) }

    /** The favourite cinemas: listed, added (answering the added ones) or removed (answering each id's outcome). */
    private fun favoriteCinemas(account: JsonObject, method: String, body: JsonObject): Reply {
        val favorites = list(account, "favoriteCinemas")
        val ids = body.getAsJsonArray("cinemas")?.map { it.asString } ?: emptyList()
        val held = { id: String -> favorites.any { it.asJsonObject["id"].asString == id } }
        return when (method) {
            "GET" -> Reply(200, favorites)
            "PATCH" -> Reply(200, ids.filterNot(held).map { id -> JsonObject().apply { addProperty("id", id) }.also { favorites.add(it) } })
            else -> Reply(200, ids.associateWith { id -> held(id).also { favorites.removeAll { f -> f.asJsonObject["id"].asString == id } } })
        }
    }

    private fun ticket(account: JsonObject, orderRef: String): Reply =
        list(account, "tickets").firstOrNull { it.asJsonObject["id"].asString == orderRef }?.let { Reply(200, it) }
            ?: error(404, "not_found", "No order $orderRef")

    /** Cancels a refundable order of the account: its ticket is gone; others are refused with the reason. */
    private fun cancel(account: JsonObject, orderRef: String, email: String): Reply {
        val tickets = list(account, "tickets")
        val ticket = tickets.firstOrNull { it.asJsonObject["id"].asString == orderRef }?.asJsonObject
            ?: return error(404, "not_found", "No order $orderRef")
        if (email != account["login"].asString) return error(403, "forbidden", "The email does not match the order")
        if (ticket["isRefundable"]?.asBoolean != true) {
            return error(409, "not_refundable", "La commande $orderRef n'est plus remboursable.")
        }
        tickets.remove(ticket)
        return Reply(200, "\"cancelled\"")
    }

    private fun alerts(language: String?): Reply =
        Reply(200, data.getAsJsonArray("alerts").filter { it.asJsonObject["language"]?.asString == (language ?: "fr") })

    /** A scan signed by the app; a card with challenge rounds asks one challenge per round first. */
    private fun scan(exchange: HttpExchange): Reply {
        val number = query(exchange)["number"] ?: return error(400, "invalid_request", "number is missing")
        val card = scanCards[number] ?: return error(404, "not_found", "Unknown card $number")
        val signature = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest("9.9.1|$number|android|".toByteArray())
        )
        if (exchange.requestHeaders.getFirst("HTTP-X-GOOGLE-APP-TRACKING") != signature) {
            return error(403, "invalid_signature", "The scan is not signed")
        }
        val subject = "scan:$number"
        val answer = exchange.requestHeaders.getFirst("x-cgp-challenge-response")
        val asked = answer?.substringBefore(":")?.let { challenges.remove(it) }
        if (asked != null && asked.first == subject && asked.second == answer.substringAfter(":")) {
            solvedScanRounds[number] = (solvedScanRounds[number] ?: 0) + 1
        }
        if ((solvedScanRounds[number] ?: 0) < (card["challengeRounds"]?.asInt ?: 0)) return askChallenge(subject)
        solvedScanRounds.remove(number)
        val token = UUID.randomUUID().toString()
        scanTokens[token] = number
        return Reply(200, card.deepCopy().apply {
            remove("challengeRounds")
            addProperty("cardNumber", number)
            addProperty("token", token)
        })
    }

    /** Attaches a scanned card to the account; the token of its scan must go with it. */
    private fun attachPrepaid(account: JsonObject, body: JsonObject): Reply {
        val number = body["cardNumber"]?.asString
        if (number == null || scanTokens.remove(body["token"]?.asString ?: "") != number) {
            return error(400, "invalid_token", "Scan the card again")
        }
        // The scanned card joins the account's prepaids in their form.
        val card = scanCards.getValue(number)
        val prepaids = list(account, "prepaids")
        prepaids.add(JsonObject().apply {
            addProperty("id", (prepaids.maxOfOrNull { it.asJsonObject["id"].asInt } ?: 500) + 1)
            addProperty("cardNumber", number)
            addProperty("label", card["label"].asString)
            addProperty("remaining", card["remainingPlaces"].asInt)
            addProperty("validityDate", card["validityDate"].asString + "T00:00:00Z")
            addProperty("code", number)
        })
        return Reply(200, "\"attached\"")
    }

    private fun cinema(id: String): JsonObject? =
        data.getAsJsonArray("cinemas").map { it.asJsonObject }.firstOrNull { it["id"].asString == id }

    private fun theaters(cinema: JsonObject): List<String> = cinema.getAsJsonArray("theaters").map { it.asJsonObject["id"].asString }

    /**
     * The showtimes of the data file, each on the day it is given as days from today, at its hour,
     * with its version and special session written out.
     */
    private fun showTimes(): List<JsonObject> = data.getAsJsonArray("showtimes").map { it.asJsonObject }.map { st ->
        val day = LocalDate.now().plusDays(st["day"].asLong)
        val time = day.atTime(LocalTime.parse(st["hour"].asString)).atZone(ZoneId.systemDefault())
        st.deepCopy().apply {
            remove("day"); remove("hour")
            addProperty("time", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(time))
            addProperty("dateShow", day.toString())
            addProperty("url", "https://www.movies.example/seance/" + st["refCmd"].asString)
            add("version", data.getAsJsonArray("versions").first { it.asJsonObject["id"] == st["version"] })
        }
    }

    private fun cinemaShows(id: String, language: String?): Reply {
        val theaters = cinema(id)?.let { theaters(it) } ?: return error(404, "not_found", "Unknown cinema $id")
        val played = showTimes().filter { it["theater"].asString in theaters }.map { it["show"].asString }.toSet()
        return Reply(200, shows(language).filter { it["id"].asString in played })
    }

    private fun cinemaShowTimes(id: String, date: String): Reply {
        val theaters = cinema(id)?.let { theaters(it) } ?: return error(404, "not_found", "Unknown cinema $id")
        return Reply(200, showTimes().filter { it["theater"].asString in theaters && it["dateShow"].asString == date })
    }

    private fun cinemaDetail(id: String): Reply {
        val cinema = cinema(id) ?: return error(404, "not_found", "Unknown cinema $id")
        return Reply(200, mapOf("slides" to (cinema["slides"] ?: JsonArray())))
    }

    /** The booking page of a showtime for the signed-in account. */
    val issuedTunnels = mutableListOf<String>()

    /** The click-and-serve page of the seat the request names. */
    private fun clickServe(body: JsonObject): Reply {
        val (cinema, screen, seat) = listOf("cinemaId", "screenNumber", "seatName").map { body[it]?.asString ?: return error(400, "invalid_request", "$it is missing") }
        return Reply(200, mapOf("u" to "https://s.movies.example/${body["lang"]?.asString ?: "fr"}/inseatexperience/$cinema?screen=$screen&seat=$seat&token=${UUID.randomUUID()}"))
    }

    private fun tunnel(account: JsonObject, body: JsonObject): Reply {
        val ref = body["i"]?.asString ?: ""
        if (showTimes().none { it["refCmd"].asString == ref }) return error(404, "not_found", "Unknown showtime $ref")
        val url = "https://s.movies.example/tunnel/$ref?account=" + account.getAsJsonObject("profile")["id"].asString +
            "&token=" + UUID.randomUUID()
        issuedTunnels.add(url)
        return Reply(200, mapOf("u" to url))
    }

    /** The catalogue's shows, with the names and genres of the language asked when it has them. */
    private fun shows(language: String?): List<JsonObject> = data.getAsJsonArray("shows").map { element ->
        val show = element.asJsonObject.deepCopy()
        show.remove("translations")?.asJsonObject?.getAsJsonObject(language ?: "")?.entrySet()?.forEach { (k, v) -> show.add(k, v) }
        show
    }

    /** The films on screen: those with a showtime from today on, in catalogue order. */
    private fun currentFilms(): List<Map<String, String>> {
        val showing = data.getAsJsonArray("showtimes").map { it.asJsonObject }.filter { it["day"].asInt >= 0 }.map { it["show"].asString }.toSet()
        return shows(null).filter { it["id"].asString in showing }.map { mapOf("id" to it["id"].asString, "showId" to it["id"].asString) }
    }

    /** Shows, cinemas and news whose name holds the words asked, whatever the case. */
    private fun search(query: Map<String, String>): Reply {
        val words = query["q"]?.trim()?.lowercase() ?: return error(400, "invalid_request", "q is missing")
        fun matches(o: JsonObject, key: String) = o[key]?.asString?.lowercase()?.contains(words) == true
        return Reply(200, mapOf(
            "shows" to shows(query["language"]).filter { matches(it, "name") },
            "cinemas" to data.getAsJsonArray("cinemas").map { it.asJsonObject }.filter { matches(it, "name") },
            "news" to data.getAsJsonArray("news").map { it.asJsonObject }.filter { matches(it, "title") }
        ))
    }

    /**
     * Keeps the user's emotion and intention (numbers, 0 for none) about a show, and answers them;
     * one the request leaves out stays as it was. A film given an emotion is no longer to note.
     */
    private fun setFeeling(account: JsonObject, showId: String, body: JsonObject): Reply {
        if (data.getAsJsonArray("shows").none { it.asJsonObject["id"].asString == showId }) return error(404, "not_found", "Unknown show $showId")
        val feelings = list(account, "feelings")
        val feeling = feelings.map { it.asJsonObject }.firstOrNull { it["id"].asString == showId }
            ?: JsonObject().also { it.addProperty("id", showId); feelings.add(it) }
        for (key in listOf("emotion", "intention")) {
            val value = body[key]?.takeUnless { it.isJsonNull }?.asString?.toIntOrNull()
            if (value != null || !feeling.has(key)) feeling.addProperty(key, value ?: 0)
        }
        if (feeling["emotion"].asInt > 0) list(account, "moviesToNote").removeAll { it.asJsonObject["id"].asString == showId }
        return Reply(200, mapOf("showId" to showId, "emotion" to feeling["emotion"].asInt, "intention" to feeling["intention"].asInt))
    }

    /** The showtimes of a day ("yyyy-MM-dd") in a technology. */
    private fun technoShowTimes(techno: String, date: String): Reply {
        if (data.getAsJsonArray("technos").none { it.asJsonObject["id"].asString == techno }) return error(404, "not_found", "Unknown technology $techno")
        return Reply(200, showTimes().filter { st -> st["dateShow"].asString == date && st.getAsJsonArray("tags").any { it.asString == techno } })
    }

    /** Ends every session, as when the backend revokes its tokens; refresh codes stay valid. */
    fun endSessions() = synchronized(this) { sessions.clear() }

    fun stop() {
        server.stop(0)
        System.clearProperty("cgp.backend")
    }

    companion object {
        /** Starts the server on a free port and points the app's hosts at it. */
        fun start(dataFile: File = File(System.getProperty("backend.data") ?: "stubs/backend/data.json")): Backend {
            val backend = Backend(dataFile)
            backend.server.start()
            System.setProperty("cgp.backend", "127.0.0.1:${backend.port}")
            return backend
        }
    }
}
