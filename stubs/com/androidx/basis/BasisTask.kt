// Stand-in for the private com.androidx ad/config SDK (no registry serves it). Its task results and
// ad switches are plain settings that the app's start or a test sets; all are off by default.
package com.androidx.basis

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.androidx.basis.fore.ent.BasisEntry
import com.androidx.basis.fore.linser.NetListener
import com.androidx.wall.PlateWallMsg
import org.greenrobot.eventbus.EventBus

object BasisTask {

    const val BASIS_ONE = "basis_one"

    /** The task ids whose result is true. */
    val tasks = mutableSetOf<Int>()
    var totalW = false
    var insideL = false
    var inOpen = false
    /** Whether wallOpen opens its flow. */
    var wallFlow = false

    fun exeTaskEventResultBoolen(context: Context?, task: Int): Boolean = task in tasks

    fun isTotalWOnoff(): Boolean = totalW

    fun isInsideLOnoff(): Boolean = insideL

    fun isInOpen(activity: Activity): Boolean = inOpen

    /** Opens the wallpaper flow when it is switched on; PlateWallMsg(222) is posted once it ends. */
    fun wallOpen(activity: Activity, show: Boolean): Boolean {
        if (!wallFlow) return false
        Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(PlateWallMsg(222)) }
        return true
    }

    fun getConfAll(listener: NetListener) = listener.onFinish()

    fun uploadLaunchAndBj() {}

    fun getBasisEntryByPID(pid: String) = BasisEntry(pid)

    /** The SDK's decoding call; the stand-in decodes nothing and hands the text back. */
    fun decryption(text: String): String = text
}
