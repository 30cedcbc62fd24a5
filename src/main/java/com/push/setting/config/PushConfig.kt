package com.push.setting.config

import com.common.lib.utils.PrefsHelper

/** Whether push notifications are on, kept in the app's preferences. */
class PushConfig private constructor() {

    companion object {
        private val instance = PushConfig()
        fun getInstance() = instance
    }

    /**
     * Off until first set, since a missing key reads false.
     */
    var push: Boolean
        get() = PrefsHelper.getBoolean("push")
        set(value) = PrefsHelper.set("push", value)
}
