package com.app.main.page.astro

import android.content.Intent

/**
 * Click callback of [AstroHoroscopeFragment] that opens [HoroscopeActivity] for a result.
 */
internal class AstroHoroscopeOnEventClick internal constructor(
    private val fragment: AstroHoroscopeFragment,
) : () -> Unit {
    /**
     * The request code 999 must match the one checked where the fragment handles the activity
     * result.
     */
    override fun invoke() {
        fragment.startActivityForResult(Intent(fragment.requireContext(), HoroscopeActivity::class.java), 999)
    }
}
