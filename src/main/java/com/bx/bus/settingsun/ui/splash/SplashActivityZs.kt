/*
 * At start the splash checks the stored agreement: if it is set, it goes straight to MainActivity.
 * Otherwise a dialog offers links to the two agreement pages and agree and disagree buttons. Only
 * agreeing stores the flag, so the dialog returns on every launch until the user agrees.
 */
package com.bx.bus.settingsun.ui.splash

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.app.common.ext.AgreementStore
import com.app.main.ui.MainActivity
import com.app.main.ui.base.BaseActivity
import com.braratra.browser.WebPageLauncher
import com.bx.bus.settingsun.R
import org.jetbrains.anko.startActivity

/**
 * The launcher: goes on to the main screen once the user agrees to the user agreement and privacy
 * policy, asking on the first run; disagreeing closes the app.
 */
class SplashActivityZs : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.main_splash

    /**
     * Decided in initView, after setContentView, so the splash layout is already shown behind the
     * dialog.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (AgreementStore.isAgree()) {
            openMain()
        } else {
            showAgreement()
        }
    }

    override fun initData() {
    }

    private fun showAgreement() {
        val view = layoutInflater.inflate(R.layout.main_agreement_dialog, null)
        view.findViewById<View>(R.id.agreement_user).setOnClickListener {
            // type is left at 0, so WebPageLauncher appends this key to the agreement base URL.
            WebPageLauncher.showWeb(this, "user_agreement", "用户协议")
        }
        view.findViewById<View>(R.id.agreement_privacy).setOnClickListener {
            WebPageLauncher.showWeb(this, "privacy_agreement", "隐私协议")
        }
        // Not cancelable: back or a touch outside cannot close it, so one of the two buttons must
        // be chosen.
        AlertDialog.Builder(this)
            .setTitle(R.string.agreement_title)
            .setView(view)
            .setCancelable(false)
            .setPositiveButton(R.string.agreement_agree) { _, _ ->
                AgreementStore.saveAgreement(true)
                openMain()
            }
            .setNegativeButton(R.string.agreement_disagree) { _, _ -> finish() }
            .show()
    }

    private fun openMain() {
        startActivity<MainActivity>()
        // Finishing the splash keeps back from MainActivity from returning to it.
        finish()
    }
}
