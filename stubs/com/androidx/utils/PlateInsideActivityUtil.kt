// Stand-in for the private com.androidx SDK: keeps the app's live activities so that all of them
// can be closed at once.
package com.androidx.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

class PlateInsideActivityUtil private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val instance = PlateInsideActivityUtil()
        fun getInstance() = instance
    }

    private val activities = mutableListOf<Activity>()

    fun register(application: Application) = application.registerActivityLifecycleCallbacks(this)

    fun popAllActivity() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
