/*
 * Shows a fixed web page in a WebView under a toolbar, with JavaScript enabled, and ties a
 * progress indicator to the page's loading. codeHere sets the toolbar title and then starts the
 * load. The inner client shows the indicator when a page starts and hides it when the page
 * finishes, so each new page load shows it again.
 */
package com.renrotix.newbrilife.ui.paymentguide

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import kotlinx.android.synthetic.main.activity_payment_guide.*

class PaymentGuideActivity : BaseActivity() {

    override fun setLayout(): Int = R.layout.activity_payment_guide

    override fun codeHere() {
        setToolbar("Panduan Pembayaran Kontribusi")
        loadPaymentGuide()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPaymentGuide() {
        // The client is set before loadUrl so that the first page's start and finish callbacks
        // reach it and the indicator follows that load too.
        wv_payment_guide.webViewClient = CustomWebViewClient()
        wv_payment_guide.settings.javaScriptEnabled = true
        wv_payment_guide.loadUrl("https://cif.insurer.example/panduan-va/?no_va=000000000000")
    }

    override fun onDestroyActivity() {}

    inner class CustomWebViewClient : WebViewClient(){
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            pb_payment_guide.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pb_payment_guide.visibility = View.VISIBLE
        }
    }
}
