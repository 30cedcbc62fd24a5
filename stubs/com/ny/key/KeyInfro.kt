// Stand-in for the com.ny.key SDK (private, served by no registry): asks the fortune stand-in server
// (com.standin.server.FortuneServer, at the fortune_base_url setting) for a key for the account, on a
// background thread, and hands it to the callback on the main thread; null when it gets none.
package com.ny.key

import android.os.Handler
import android.os.Looper
import com.bx.bus.settingsun.R
import com.google.gson.JsonParser
import com.kdjleo.fdkkes.podkdk.MainApplication
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

object KeyInfro {

    fun getAcccount(accountId: String, flag: Boolean, accountKey: String, callBack: AccountCallBack) {
        val base = System.getProperty("fortune_base_url", MainApplication.CONTEXT.getString(R.string.fortune_base_url))
        val main = Handler(Looper.getMainLooper())
        thread {
            val key = try {
                val reply = URL(base + "key?account=" + URLEncoder.encode(accountId, "UTF-8")).readText()
                JsonParser().parse(reply).asJsonObject.get("key")?.takeIf { it.isJsonPrimitive }?.asString
            } catch (e: Exception) {
                null
            }
            main.post { callBack.jishuInfro(key) }
        }
    }
}
