/*
 * Runs the app inside Robolectric as a manual start. FortuneServer and BackendServer listen on the
 * ports named in the string resources, the launcher activity hands over to MainActivity, and the
 * laid-out screen is walked for its texts and drawn into a PNG. The finally block stops both
 * servers and Koin even when a step throws.
 */
package com.app.main

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.app.main.ui.MainActivity
import com.bx.bus.settingsun.R
import com.standin.server.BackendServer
import com.standin.server.FortuneServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URI

/**
 * The start command (README), not part of the suite: starts the stand-in servers, launches the
 * manifest's launcher activity, agrees on the first run, then prints the main screen's visible
 * texts and saves a screenshot to target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // Each server binds only the port taken from its base URL resource.
        FortuneServer.start(URI(app.getString(R.string.fortune_base_url)).port)
        BackendServer.start(URI(app.getString(R.string.backend_base_url)).port)
        try {
            // The launcher class is read from the manifest's launch intent at run time; the cast
            // is unchecked because Class.forName returns a Class of unknown type.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<Activity>
            // When an AlertDialog is showing, its positive button is clicked; when no such dialog
            // appears, nothing is clicked.
            val splash = Robolectric.buildActivity(launcher, launch).setup().get()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            // Idling the main looper runs the work the splash has posted, so that its next started
            // activity exists before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            // MainActivity is built from the intent the splash started, which keeps any extras the
            // splash passed.
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val root = main.window.decorView
            // The layout size matches the 720 by 1280 bitmap that the screen is later drawn into.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 720, 1280)
            println("${main.javaClass.simpleName} shows:")
            texts(root).forEach { println("  $it") }
            val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
            // Real pixels are drawn only because the class runs in NATIVE graphics mode.
            root.draw(Canvas(bitmap))
            val file = File("target/screenshots/main.png")
            // Creates target/screenshots under the working directory if it does not exist yet.
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        } finally {
            FortuneServer.stop()
            BackendServer.stop()
            org.koin.core.context.stopKoin()
        }
    }

    /**
     * Collects texts depth first in child order. A view that is not shown cuts off its whole
     * subtree, and blank texts are dropped. Any TextView subclass, such as a Button, also counts
     * as a TextView.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
