package com.app.main.page.astro

/**
 * Empty callback used by [AstroHoroscopeFragment] during init.
 */
internal object AstroHoroscopeInit3Lambda5 : () -> Unit {
    /**
     * Does nothing on purpose; invoking it has no side effect.
     */
    override fun invoke() {
    }
}
