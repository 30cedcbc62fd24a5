// Stand-in for the fortune API (a JisuAPI-style astro service, not served by any registry): a small
// HTTP server on this machine. GET /key?account=A issues a key; GET /astro/fortune?appkey=K&astroid=N
// answers msg "ok" with sign N's fortune from stubs/fortune.json when K was issued here and N is 1..12,
// and another msg otherwise. The README's start command and the tests start it.
package com.standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object FortuneServer {

    private val DAY = listOf("summary", "love", "money", "career", "health", "star", "color", "number", "presummary")
    private val PERIOD = listOf("job", "love", "money", "career", "health")

    private val keys = ConcurrentHashMap.newKeySet<String>()
    private var server: HttpServer? = null

    /** Listens on this machine's loopback address; port 0 takes a free one. Returns the port. */
    fun start(port: Int, data: File = File("stubs/fortune.json")): Int {
        val signs = JsonParser().parse(data.readText(Charsets.UTF_8)).asJsonObject
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/key") { ex ->
            val account = query(ex)["account"]
            val key = if (account.isNullOrEmpty()) null else UUID.randomUUID().toString().also { keys.add(it) }
            sendJson(ex, JsonObject().apply { addProperty("key", key) }.toString())
        }
        http.createContext("/astro/fortune") { ex ->
            val q = query(ex)
            val sign = signs.getAsJsonObject(q["astroid"] ?: "")
            val answer = JsonObject()
            when {
                q["appkey"] !in keys -> answer.addProperty("msg", "appkey无效")
                sign == null -> answer.addProperty("msg", "星座ID错误")
                else -> {
                    answer.addProperty("msg", "ok")
                    answer.add("result", JsonObject().apply {
                        addProperty("astroid", q["astroid"]!!.toInt())
                        addProperty("astroname", sign.get("name").asString)
                        add("today", fields(DAY, sign.getAsJsonArray("today")))
                        add("tomorrow", fields(DAY, sign.getAsJsonArray("tomorrow")))
                        add("week", fields(PERIOD, sign.getAsJsonArray("week")))
                        add("month", fields(PERIOD, sign.getAsJsonArray("month")))
                        add("year", fields(PERIOD, sign.getAsJsonArray("year")))
                    })
                }
            }
            sendJson(ex, answer.toString())
        }
        http.start()
        server = http
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun fields(names: List<String>, values: JsonArray) =
        JsonObject().apply { names.forEachIndexed { i, name -> add(name, values[i]) } }

    private fun query(ex: HttpExchange): Map<String, String> =
        (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
}

/** Answers the exchange with the JSON text; both stand-in servers reply this way. */
internal fun sendJson(ex: HttpExchange, json: String) {
    val bytes = json.toByteArray(Charsets.UTF_8)
    ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
    ex.sendResponseHeaders(200, bytes.size.toLong())
    ex.responseBody.use { it.write(bytes) }
}
