// Stand-in for the app's server (the site's REST API), used by the tests and the start command.
// It serves login, posts, bookmarks and a plain JSON store on localhost. Every answer is computed
// from the request and the server's state, which each instance loads fresh from standin-data.json.
package standin.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.Strictness
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.StringReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StandInServer(private val requestedPort: Int = 0) {
    private class User(val id: Int, val username: String, val password: String, val bookmarks: MutableList<Int>)
    private class ApiError(val status: Int, val code: String, message: String) : Exception(message)
    private class Reply(val status: Int, val body: String, val allow: String? = null)

    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val lock = Any()
    private val users = ArrayList<User>()
    private val posts = LinkedHashMap<Int, JsonObject>()
    private val tokens = HashMap<String, User>()
    private val store = HashMap<String, String>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    init {
        val stream = StandInServer::class.java.getResourceAsStream("/standin-data.json")
            ?: error("standin-data.json is not on the classpath")
        val data = stream.bufferedReader(Charsets.UTF_8).use { gson.fromJson(it, JsonObject::class.java) }
        for (u in data.getAsJsonArray("users").map { it.asJsonObject }) {
            val bookmarks = u.getAsJsonArray("bookmarks").map { it.asInt }.toMutableList()
            users += User(u["id"].asInt, u["username"].asString, u["password"].asString, bookmarks)
        }
        for (p in data.getAsJsonArray("posts").map { it.asJsonObject }) posts[p["id"].asInt] = p
    }

    val port: Int
        get() = checkNotNull(server) { "StandInServer is not started" }.address.port

    val baseUrl: String
        get() = "http://localhost:$port/"

    fun start(): StandInServer {
        check(server == null) { "StandInServer is already started" }
        val pool = Executors.newCachedThreadPool()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        http.executor = pool
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val body = exchange.requestBody.bufferedReader(Charsets.UTF_8).use { it.readText() }
            synchronized(lock) { route(exchange, body) }
        } catch (e: ApiError) {
            errorReply(e.status, e.code, e.message.orEmpty())
        } catch (e: Exception) {
            errorReply(500, "server_error", "The server failed: ${e.message ?: e.javaClass.simpleName}")
        }
        try {
            val bytes = reply.body.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            reply.allow?.let { exchange.responseHeaders.set("Allow", it) }
            exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } catch (e: Exception) {
            // The client went away; nothing left to answer.
        } finally {
            exchange.close()
        }
    }

    private fun route(exchange: HttpExchange, body: String): Reply {
        val path = exchange.requestURI.path.removePrefix("/")
        val method = exchange.requestMethod.uppercase()
        val query = parseQuery(exchange.requestURI.rawQuery)
        val postId = Regex("api/posts/([^/]+)").matchEntire(path)?.groupValues?.get(1)
        return when {
            path == "api/login" -> only(method, "POST") { login(parseObject(body)) }
            path == "api/posts" -> only(method, "GET") { listPosts(query) }
            postId != null -> only(method, "GET") {
                ok(posts[postId.toIntOrNull()] ?: throw ApiError(404, "not_found", "There is no post with id $postId."))
            }
            path == "api/bookmarks" -> only(method, "GET") { listBookmarks(userOf(exchange), query) }
            path == "api/bookmarks/add" -> only(method, "POST") { changeBookmarks(userOf(exchange), parseObject(body), true) }
            path == "api/bookmarks/remove" -> only(method, "POST") { changeBookmarks(userOf(exchange), parseObject(body), false) }
            else -> storeRequest(method, path, body)
        }
    }

    private fun only(method: String, allowed: String, action: () -> Reply): Reply =
        if (method == allowed) action() else errorReply(405, "method_not_allowed", "Use $allowed for this path.", allowed)

    private fun login(body: JsonObject): Reply {
        val username = (body["username"] as? JsonPrimitive)?.asString
        val password = (body["password"] as? JsonPrimitive)?.asString
        if (username.isNullOrBlank() || password.isNullOrBlank()) {
            throw ApiError(400, "empty_fields", "Username and password are required.")
        }
        val user = users.find { it.username == username && it.password == password }
            ?: throw ApiError(401, "invalid_login", "Incorrect username or password.")
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        val answer = JsonObject()
        answer.addProperty("access_token", token)
        answer.addProperty("user_id", user.id)
        answer.addProperty("user_name", user.username)
        answer.add("bookmarks", bookmarkIds(user))
        return ok(answer)
    }

    private fun listPosts(query: Map<String, String>): Reply {
        val page = intParam(query, "page") ?: 1
        val perPage = intParam(query, "per_page") ?: 20
        val all = posts.values.toList()
        val from = minOf((page - 1).toLong() * perPage, all.size.toLong()).toInt()
        return ok(toArray(all.drop(from).take(perPage)))
    }

    private fun listBookmarks(user: User, query: Map<String, String>): Reply {
        val onlyId = intParam(query, "post_id")
        val ids = user.bookmarks.filter { onlyId == null || it == onlyId }
        return ok(toArray(ids.mapNotNull { posts[it] }))
    }

    private fun changeBookmarks(user: User, body: JsonObject, add: Boolean): Reply {
        val list = body["post_ids"] as? JsonArray ?: throw badRequest("post_ids must be a list of post ids.")
        val ids = list.map { element ->
            val primitive = element as? JsonPrimitive
            primitive?.takeIf { !it.isBoolean }?.asString?.trim()?.toIntOrNull()
                ?: throw badRequest("$element is not a post id.")
        }
        if (add) {
            for (id in ids) if (id in posts && id !in user.bookmarks) user.bookmarks += id
        } else {
            user.bookmarks.removeAll(ids.toSet())
        }
        return ok(bookmarkIds(user))
    }

    private fun storeRequest(method: String, path: String, body: String): Reply = when (method) {
        "PUT", "POST" -> {
            parseJson(body)
            store[path] = body
            Reply(200, body)
        }
        "GET" -> Reply(200, store[path] ?: throw ApiError(404, "not_found", "Nothing is stored at /$path."))
        else -> errorReply(405, "method_not_allowed", "Use GET, PUT or POST for this path.", "GET, PUT, POST")
    }

    private fun userOf(exchange: HttpExchange): User {
        val header = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        val token = if (header.startsWith("Bearer ", ignoreCase = true)) header.substring(7).trim() else ""
        return tokens[token] ?: throw ApiError(401, "unauthorized", "A valid Bearer token is required.")
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to
                URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }

    private fun intParam(query: Map<String, String>, name: String): Int? {
        val raw = query[name] ?: return null
        return raw.toIntOrNull()?.takeIf { it >= 1 } ?: throw badRequest("$name must be a positive whole number.")
    }

    private fun parseJson(body: String): JsonElement {
        val reader = JsonReader(StringReader(body))
        reader.strictness = Strictness.STRICT
        return try {
            gson.getAdapter(JsonElement::class.java).read(reader).also { check(reader.peek() == JsonToken.END_DOCUMENT) }
        } catch (e: Exception) {
            throw badRequest("The request body is not valid JSON.")
        }
    }

    private fun parseObject(body: String): JsonObject =
        parseJson(body) as? JsonObject ?: throw badRequest("The request body must be a JSON object.")

    private fun bookmarkIds(user: User) = JsonArray().apply { user.bookmarks.forEach { add(it.toString()) } }

    private fun toArray(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }

    private fun ok(element: JsonElement) = Reply(200, gson.toJson(element))

    private fun badRequest(message: String) = ApiError(400, "bad_request", message)

    private fun errorReply(status: Int, code: String, message: String, allow: String? = null): Reply {
        val error = JsonObject()
        error.addProperty("code", code)
        error.addProperty("message", message)
        return Reply(status, gson.toJson(error), allow)
    }
}

fun main() {
    val port = System.getProperty("standin.port", "0").toInt()
    val server = StandInServer(port).start()
    println("StandInServer listening on ${server.baseUrl}")
    Thread.currentThread().join()
}
