/*
 * Shows one web page in a WebView. initData reads the "url" and "title" extras from the launching
 * intent, then initViewsAndEvents sets up the WebView, loads the page and wires the close button.
 * The header title starts as the passed title and is replaced by whatever title the page reports.
 * Each WebView call looks the view up again by id; the same view is resumed in onResume and torn
 * down in onDestroy.
 */
package com.braratra.browser

import android.content.pm.ApplicationInfo
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bx.bus.settingsun.R
import com.app.main.ui.base.BaseActivity
import com.common.lib.utils.LayoutUtils

class WebViewActivity : BaseActivity() {

  private var mUrl = ""
  private var mInitTitle = ""

  override fun setLayoutId(): Int = R.layout.djljzgx_yfypd


  override fun initView(savedInstanceState: Bundle?) {
  }

  protected fun getBundleExtras(extras: Bundle) {
    // A missing key yields an empty string, which later skips loading or setting the title.
    mUrl = extras.getString("url", "")
    mInitTitle = extras.getString("title", "")
  }

  protected fun initViewsAndEvents() {
    val layout = findViewById<RelativeLayout>(R.id.bhlc_jlnta)
    LayoutUtils.setPaddingSmart(this, layout)
    LayoutUtils.darkMode(this, true)
    // Settings and clients must be in place before loadUrl so they apply to the first page.
    initWebView()
    if (!TextUtils.isEmpty(mUrl)) findViewById<WebView>(R.id.gprefao_abbr_sihsn)!!.loadUrl(mUrl)
    if (!TextUtils.isEmpty(mInitTitle)) findViewById<TextView>(R.id.lqlefoc_vltilz_jycet).text = mInitTitle
    initListener()
  }


  private fun initWebView() {
    val webSettings = findViewById<WebView>(R.id.gprefao_abbr_sihsn).settings
    webSettings.javaScriptEnabled = true

    webSettings.domStorageEnabled = true

    findViewById<WebView>(R.id.gprefao_abbr_sihsn).webViewClient = mWebViewClient
    findViewById<WebView>(R.id.gprefao_abbr_sihsn).webChromeClient = mWebChromeClient
    webSettings.javaScriptCanOpenWindowsAutomatically = true
    webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
    webSettings.setSupportZoom(true)  //支持缩放
    webSettings.useWideViewPort = true
    webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
    webSettings.displayZoomControls = true
    webSettings.defaultFontSize = 12
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Remote debugging is turned on only when the installed app carries the debuggable flag.
      WebView.setWebContentsDebuggingEnabled(0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
    }
    // Cache, form data, history and all cookies are wiped before any load, so each opening starts
    // without stored browsing state; flush persists the cookie removal.
    findViewById<WebView>(R.id.gprefao_abbr_sihsn).clearCache(true)
    findViewById<WebView>(R.id.gprefao_abbr_sihsn).clearFormData()
    findViewById<WebView>(R.id.gprefao_abbr_sihsn).clearHistory()
    CookieManager.getInstance().removeAllCookies(null)
    CookieManager.getInstance().flush()
  }

  override fun onResume() {
    super.onResume()
    findViewById<WebView>(R.id.gprefao_abbr_sihsn).resumeTimers()
    findViewById<WebView>(R.id.gprefao_abbr_sihsn).onResume()
  }

  val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
      super.onReceivedTitle(view, title)
      // Overwrites the initial title each time the page reports one, even a null title.
      findViewById<TextView>(R.id.lqlefoc_vltilz_jycet).text = title
    }
  }

  val mWebViewClient: WebViewClient = object : WebViewClient() {

    // Every certificate error is refused, whatever its type, so such pages never display.
    override fun onReceivedSslError(
      view: WebView?,
      handler: SslErrorHandler,
      error: SslError?
    ) {
      handler.cancel() // 证书无效时不加载页面
    }
  }


  override fun initData() {
    val bundle = intent.extras

    if (bundle != null) {
      getBundleExtras(bundle);
    }
    // Runs even without extras, in which case nothing is loaded and the title is left as laid out.
    initViewsAndEvents();
  }

  fun initListener() {
    findViewById<ImageView>(R.id.fakduno_fogvt).setOnClickListener { finish() }
  }

  override fun finish() {
    super.finish()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back closes the activity rather than stepping back through WebView history.
      finish()
    }
    return super.onKeyDown(keyCode, event)
  }


  override fun onDestroy() {
    super.onDestroy()
    // Failures while tearing down the WebView are swallowed so onDestroy always completes.
    try {
      findViewById<WebView>(R.id.gprefao_abbr_sihsn).removeAllViews()
      findViewById<WebView>(R.id.gprefao_abbr_sihsn).destroy()
    } catch (ignored: java.lang.Exception) {
    }
  }
}
