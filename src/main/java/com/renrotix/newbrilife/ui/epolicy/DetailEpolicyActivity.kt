/*
 * Shows the bundled epolicy.pdf asset as a vertically scrolling PDF that opens on the first page,
 * and closes through a back text button.
 */
package com.renrotix.newbrilife.ui.epolicy

import android.widget.TextView
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.github.barteksc.pdfviewer.PDFView

class DetailEpolicyActivity : BaseActivity() {
    override fun codeHere() {
        setToolbar("Detail Epolicy")
        findViewById<PDFView>(R.id.pdfViewKetentuan).fromAsset("epolicy.pdf")
            .enableSwipe(true)
            .swipeHorizontal(false)
            .defaultPage(0)
            .load();

        // Goes through the normal back handling, so the screen that started this one is shown
        // again.
        findViewById<TextView>(R.id.tv_kembali_epolicy).setOnClickListener {
            onBackPressed()
        }
    }
    override fun onDestroyActivity() {
    }
    override fun setLayout(): Int {
        return R.layout.activity_detail_epolicy
    }

}
