/*
 * Shows the bundled epolicy.pdf asset as a vertically scrolling PDF from page one, and opens
 * DetailEpolicyActivity when tv_ketentuan is tapped.
 */
package com.renrotix.newbrilife.ui.epolicy

import android.content.Intent
import android.widget.TextView
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.github.barteksc.pdfviewer.PDFView

class EpolicyActivity : BaseActivity() {

    override fun codeHere() {
        setToolbar("Epolicy")
        findViewById<PDFView>(R.id.pdfView).fromAsset("epolicy.pdf")
            .enableSwipe(true)
            .swipeHorizontal(false)
            .defaultPage(0)
            .load();

        // Each tap starts a new detail screen on top of this one, and this screen stays on the
        // back stack, so the detail screen's back button returns here.
        findViewById<TextView>(R.id.tv_ketentuan).setOnClickListener {
            val intent = Intent(this,DetailEpolicyActivity::class.java)
            startActivity(intent)
        }
    }
    override fun onDestroyActivity() {
    }
    override fun setLayout(): Int {
        return R.layout.activity_epolicy
    }

}
