// Stand-in for the app's backend: a local HTTP server answering the ApiService endpoints from data.json.
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.concurrent.Executors

class StubServer(port: Int = 0, dataFile: File = File("stubs/server/data.json")) {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val data = gson.fromJson(dataFile.readText(Charsets.UTF_8), JsonObject::class.java)
    private val appConf = data.getAsJsonObject("appConf")
    private val albums = data.getAsJsonArray("albums").map { it.asJsonObject }
    private val home = data.getAsJsonArray("home").map { it.asJsonObject }
    private val tiny = data.getAsJsonArray("tiny").map { it.asJsonObject }
    // Every playable video: the albums' videos (which take category and album from their album),
    // then the home feed without its ad item.
    private val videos = albums.flatMap { a ->
        a.getAsJsonArray("video_list").map { v ->
            v.asJsonObject.apply {
                addProperty("category", a.str("category"))
                addProperty("album", a.str("album"))
            }
        }
    } + home.filter { !(it.get("is_ad")?.asBoolean ?: false) }

    // uuid -> user, guarded by itself.
    private val users = HashMap<String, JsonObject>()
    val suggestions: MutableList<Pair<Long, String>> = Collections.synchronizedList(ArrayList())
    val adActions: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())

    private val executor = Executors.newCachedThreadPool()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int

    init {
        server.createContext("/") { handle(it) }
        server.executor = executor
        server.start()
        this.port = server.address.port
    }

    fun stop() {
        server.stop(0)
        executor.shutdown()
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            reply(ex.requestURI.path.substringAfterLast('/'), query(ex.requestURI.rawQuery))
        } catch (e: Exception) {
            fail(e.message ?: e.toString())
        }
        val bytes = gson.toJson(reply).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun reply(api: String, q: Map<String, String>): JsonObject = when (api) {
        "GetAppConf" -> ok(appConf)
        "GetUser" -> ok(user(q.arg("uuid")))
        "GetUserAppConf" -> ok(JsonObject().apply {
            add("user", user(q.arg("uuid")))
            add("appConf", appConf)
        })
        "GetHomeVideoList" -> {
            val pages = (home.size + HOME_PAGE_SIZE - 1) / HOME_PAGE_SIZE
            ok(page(home, Math.floorMod(q.arg("page_num").toInt() - 1, pages) + 1, HOME_PAGE_SIZE))
        }
        "GetCateAlbumList" ->
            ok(page(albums.filter { it.str("category") == q.arg("category") }, q.arg("page_num").toInt(), q.pageSize()))
        "GetAlbumVideoList" -> {
            val album = albums.filter { it.str("album") == q.arg("album") }.flatMap { it.getAsJsonArray("video_list") }
            ok(page(album, q.arg("page_num").toInt(), q.pageSize()))
        }
        "GetCateVideoList" ->
            ok(videos.filter { it.str("category") == q.arg("category") }.sortedByDescending { it.int("pv") })
        "GetRecommendVideoList" -> ok(videos.filter {
            it.str("category") == q.arg("category") && it.int("id") != q.arg("video_id").toInt()
        })
        "GetSearchArtVideoList" -> {
            val word = q.arg("word")
            ok(videos.filter { v -> listOf("title", "album", "author").any { v.str(it).contains(word) } })
        }
        "GetHotSearchWordList" -> ok(data.get("hotWords"))
        "GetGuideItemList" -> ok(data.get("guide"))
        "GetTinyVideoList" -> ok(tiny.take(TINY_PAGE_SIZE))
        "GetTinyVideoListNextPage" -> {
            val id = q.arg("video_id").toInt()
            ok(tiny.drop(tiny.indexOfFirst { it.int("id") == id } + 1).take(TINY_PAGE_SIZE))
        }
        "PostSuggest" -> {
            val suggest = q["suggest"].orEmpty()
            if (suggest.isEmpty()) {
                fail("建议内容不能为空")
            } else {
                suggestions.add(Pair(q.arg("user_id").toLong(), suggest))
                ok(JsonObject())
            }
        }
        "PostAdAction" -> {
            adActions.add(q)
            ok(JsonObject())
        }
        "TestArg" -> ok(q.arg("test_arg"))
        else -> fail("unknown api: $api")
    }

    private fun user(uuid: String): JsonObject = synchronized(users) {
        users.getOrPut(uuid) {
            val id = 1001L + users.size
            JsonObject().apply {
                addProperty("id", id)
                addProperty("nickname", "舞友$id")
                addProperty("level", 0)
            }
        }
    }

    private fun <T> page(list: List<T>, pageNum: Int, size: Int): List<T> =
        if (pageNum < 1) emptyList() else list.drop((pageNum - 1) * size).take(size)

    private fun ok(data: Any): JsonObject = JsonObject().apply {
        addProperty("code", 0)
        addProperty("msg", "")
        add("data", gson.toJsonTree(data))
    }

    private fun fail(msg: String): JsonObject = JsonObject().apply {
        addProperty("code", 1)
        addProperty("msg", msg)
    }

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            decode(kv[0]) to decode(kv.getOrElse(1) { "" })
        }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun Map<String, String>.arg(name: String) = this[name] ?: throw IllegalArgumentException("missing $name")

    private fun Map<String, String>.pageSize() = this["page_size"]?.toInt() ?: PAGE_SIZE

    private fun JsonObject.str(key: String) = get(key)?.asString ?: ""

    private fun JsonObject.int(key: String) = get(key)?.asInt ?: 0

    companion object {
        const val PAGE_SIZE = 4
        const val HOME_PAGE_SIZE = 8
        const val TINY_PAGE_SIZE = 6
    }
}

fun main(args: Array<String>) {
    val server = StubServer(args.getOrNull(0)?.toInt() ?: 8080)
    println("StubServer running at http://127.0.0.1:${server.port}/")
    Thread.currentThread().join()
}
