/*
 * At process start it stores itself in CONTEXT, which the preference, toast, device and network
 * helpers read. It then registers PlateInsideActivityUtil and starts Koin with FeedbackViewModel
 * declared as a view model. showNewNotify posts a notification whose tap opens the splash screen.
 */
package com.kdjleo.fdkkes.podkdk

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.bx.bus.settingsun.R
import com.bx.bus.settingsun.ui.splash.SplashActivityZs
import com.androidx.utils.PlateInsideActivityUtil
import com.feature.data.viewmodel.FeedbackViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class MainApplication : Application() {

    companion object {
        /** The Application itself, for code that has no Context at hand. */
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything that reads CONTEXT; since it is lateinit, reading it earlier
        // throws.
        CONTEXT = this
        PlateInsideActivityUtil.getInstance().register(this)
        startKoin {
            androidContext(this@MainApplication)
            modules(module { viewModel { FeedbackViewModel() } })
        }
    }

    /** Posts a notification that opens the splash. */
    fun showNewNotify() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8 a notification needs a channel; creating the app_news channel again on
        // later calls is allowed.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel("app_news", getString(R.string.notify_channel), NotificationManager.IMPORTANCE_DEFAULT))
            Notification.Builder(this, "app_news")
        } else {
            @Suppress("DEPRECATION") Notification.Builder(this)
        }
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12; FLAG_UPDATE_CURRENT
        // reuses the one pending intent for request code 0.
        val open = PendingIntent.getActivity(this, 0, Intent(this, SplashActivityZs::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Id 1 is fixed, so each new notification replaces the previous one; auto-cancel removes
        // it once tapped.
        manager.notify(1, builder.setSmallIcon(R.mipmap.dtuzci_fmykdk_wpgcxme).setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.notify_text)).setContentIntent(open).setAutoCancel(true).build())
    }
}
