/*
 * Loads a remote FAQ page into a WebView with JavaScript on, and shows pb_faq while a page loads.
 * The inner WebViewClient shows the bar when a page starts and hides it when it finishes, so links
 * followed inside the view also toggle the bar.
 */
package com.renrotix.newbrilife.ui.faq

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity

class FaqActivity : BaseActivity() {
    override fun codeHere() {
        setToolbar("FAQ")

        loadFaq()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadFaq() {
        // The client is set before loadUrl so that the first load already reports its start and
        // finish to it.
        findViewById<WebView>(R.id.wv_faq).webViewClient = CustomWebViewClient()
        findViewById<WebView>(R.id.wv_faq).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.wv_faq).loadUrl("https://cif.insurer.example/faq/")
    }

    override fun onDestroyActivity() {

    }

    override fun setLayout(): Int {
        return R.layout.activity_faq
    }

    /**
     * Declared inner so it can reach pb_faq through the activity's findViewById.
     */
    inner class CustomWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            findViewById<ProgressBar>(R.id.pb_faq).visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            findViewById<ProgressBar>(R.id.pb_faq).visibility = View.VISIBLE
        }
    }
}
