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
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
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
    val issuedAuthUrls = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val port: Int get() = server.address.port

    private val routes: List<Pair<Regex, (HttpExchange, MatchResult, JsonObject) -> Reply>> = listOf(
        Regex("POST .*/api/(\\w+)/login") to { ex, _, body -> login(ex, body) },
        Regex("POST .*/api/(\\w+)/refresh-authentication") to { _, _, body -> refresh(body) },
        Regex("GET .*/api/(\\w+)/accounts/me") to { ex, _, _ -> signedIn(ex) { account -> Reply(200, profile(account)) } },
        Regex("GET .*/api/v1/authUrl") to { ex, _, _ -> signedIn(ex) { authUrl(query(ex)["url"]) } },
        Regex("POST .*/oauth/api/jwt/token") to { _, _, body -> appToken(body) },
        Regex("GET /api/v\\d/shows") to { ex, _, _ -> Reply(200, shows(query(ex)["language"])) },
        Regex("GET /api/v\\d/home/current") to { _, _, _ -> Reply(200, currentFilms()) },
        Regex("GET /api/v\\d/search/full") to { ex, _, _ -> search(query(ex)) },
        Regex("GET /api/v\\d/gpxp") to { _, _, _ -> Reply(200, data.getAsJsonArray("technos")) },
        Regex("GET /api/v\\d/gpxp/([^/]+)/shows") to { _, m, _ -> technoShows(m.groupValues[1]) },
        Regex("GET .*/api/v1/(shows|versions)") to { _, m, _ -> Reply(200, data[m.groupValues[1]] ?: JsonArray()) },
        Regex("GET .*/api/v1/client/feelings") to { ex, _, _ -> signedIn(ex) { Reply(200, list(it, "feelings")) } },
        Regex("GET .*/api/v1/client/shows") to { ex, _, _ ->
            signedIn(ex) { account ->
                val ids = query(ex)["ids"]?.split(",") ?: emptyList()
                Reply(200, list(account, "feelings").filter { it.asJsonObject["id"].asString in ids }
                    .map { f -> f.asJsonObject.deepCopy().apply { add("showId", remove("id")) } })
            }
        },
        Regex("POST .*/api/v1/client/show/([^/]+)/feeling") to { ex, m, body ->
            signedIn(ex) { account ->
                val showId = m.groupValues[1]
                list(account, "feelings").removeAll { it.asJsonObject["id"].asString == showId }
                list(account, "feelings").add(body.deepCopy().apply { addProperty("id", showId) })
                Reply(200, body.deepCopy().apply { addProperty("showId", showId) })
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
        Regex("GET .*/api/v1/accounts/me/advantages") to { ex, _, _ -> signedIn(ex) { Reply(200, list(it, "advantages")) } }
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
            val bytes = (if (reply.body is String) reply.body else gson.toJson(reply.body)).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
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

    /** The shows playing in a technology, each with the cinemas and showtimes that have it. */
    private fun technoShows(techno: String): Reply {
        if (data.getAsJsonArray("technos").none { it.asJsonObject["id"].asString == techno }) return error(404, "not_found", "Unknown technology $techno")
        val showtimes = data.getAsJsonArray("showtimes").map { it.asJsonObject }.filter { st -> st.getAsJsonArray("tags").any { it.asString == techno } }
        val cinemas = data.getAsJsonArray("cinemas").map { it.asJsonObject }
        fun cinemaOf(theater: String) = cinemas.first { c -> c.getAsJsonArray("theaters").any { it.asJsonObject["id"].asString == theater } }
        return Reply(200, showtimes.groupBy { it["show"].asString }.map { (show, times) ->
            mapOf("showId" to show, "cinemas" to times.groupBy { cinemaOf(it["theater"].asString)["id"].asString }.map { (cinema, cinemaTimes) ->
                mapOf("cinemaId" to cinema, "showtimes" to cinemaTimes)
            })
        })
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
