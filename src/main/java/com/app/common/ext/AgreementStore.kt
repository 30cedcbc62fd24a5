package com.app.common.ext

import com.common.lib.utils.PrefsHelper

/** Whether the user has agreed to the user agreement and privacy policy. */
object AgreementStore {

    private const val KEY = "isAgree"

    /**
     * False until saved, as a missing key reads false, so a first run asks.
     */
    fun isAgree(): Boolean = PrefsHelper.getBoolean(KEY)

    fun saveAgreement(agree: Boolean) = PrefsHelper.set(KEY, agree)
}
