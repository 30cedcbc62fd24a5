// Stand-in for the app's backend (no public server or registry serves it): answers the update check
// with the config stored for the asked configKey in a data file (stubs/backend.json), and takes
// feedback, keeping every accepted message. The README's start command and the tests start it.
package com.standin.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

object BackendServer {

    private val gson = Gson()
    private var server: HttpServer? = null
    private var dataFile = File("stubs/backend.json")

    /** The feedback accepted so far, as sent. */
    val feedback = mutableListOf<JsonObject>()

    fun start(port: Int, data: File = File("stubs/backend.json")) {
        dataFile = data
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/config") { reply(it, config(body(it))) }
            createContext("/feedback") { reply(it, takeFeedback(body(it))) }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun config(request: JsonObject): Map<String, Any?> {
        val key = request.get("configKey")?.asString
        val configs = gson.fromJson(dataFile.readText(), JsonObject::class.java).getAsJsonObject("configs")
        val config = key?.let { configs.getAsJsonObject(it) }
            ?: return mapOf("code" to 404, "msg" to "没有该配置", "data" to null)
        return mapOf("code" to 200, "msg" to "ok", "data" to config)
    }

    private fun takeFeedback(request: JsonObject): Map<String, Any?> {
        if (request.get("content")?.asString.isNullOrBlank()) {
            return mapOf("code" to 400, "msg" to "反馈内容不能为空", "data" to null)
        }
        synchronized(feedback) { feedback.add(request) }
        return mapOf("code" to 200, "msg" to "提交成功，感谢您的反馈", "data" to null)
    }

    private fun body(exchange: HttpExchange): JsonObject =
        gson.fromJson(exchange.requestBody.reader(Charsets.UTF_8).readText(), JsonObject::class.java) ?: JsonObject()

    private fun reply(exchange: HttpExchange, answer: Map<String, Any?>) = sendJson(exchange, gson.toJson(answer))
}
