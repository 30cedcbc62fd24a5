/*
 * Presents an update prompt built from the given version id, release notes and download link. init
 * sets cancelability, texts and button behaviour in one pass. mustUpdate decides three things:
 * whether the dialog can be cancelled, whether the cancel button shows, and whether the dialog
 * closes after download is tapped.
 */
package com.widget.common.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.base.ui.dialog.BaseDialog
import com.bx.bus.settingsun.R

/** Offers a new version; the download button opens [downloadUrl]. A must-update cannot be cancelled. */
class VersionDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseDialog(context) {

    override fun getContentViewId(): Int = R.layout.dialog_version

    override fun init() {
        // A mandatory update cannot be cancelled with the back key or by touching outside the
        // dialog.
        setCancelable(!mustUpdate)
        // A versionId of "2.1", for example, gives a title that ends in "V2.1".
        findViewById<TextView>(R.id.version_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.version_body).text = versionBody
        findViewById<View>(R.id.version_cancel).visibility = if (mustUpdate) View.GONE else View.VISIBLE
        findViewById<View>(R.id.version_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.version_download).setOnClickListener {
            // The link is handed to whatever activity handles ACTION_VIEW; for a mandatory update
            // the dialog stays open after the link is opened.
            mcontext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (!mustUpdate) dismiss()
        }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null
}
