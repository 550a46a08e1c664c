/*
 * Screen that loads the extra benefits of the user's first policy through the injected presenter
 * and lists them under a swipe-to-refresh layout. The presenter drives it through the View
 * methods. The refresh spinner also serves as the progress indicator. Each successful load
 * installs a fresh adapter, and errors and an expired token are passed to BaseActivity helpers.
 */
package com.renrotix.newbrilife.ui.manfaat

import android.support.v7.widget.LinearLayoutManager
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.ListPolisResponse
import com.renrotix.newbrilife.dialog.PolisDialog
import kotlinx.android.synthetic.main.activity_manfaat_tambahan.*
import org.koin.android.ext.android.inject

class ManfaatTambahanActivity : BaseActivity(),
    PolisDialog.PolisDialogListener, ManfaatTambahanContract.View {

    /**
     * Koin resolves this lazily on first access, which is the subscribe call in codeHere; the
     * refresh lambda only reads it when it runs.
     */
    override val presenter: ManfaatTambahanContract.Presenter by inject()

    override fun setLayout(): Int = R.layout.activity_manfaat_tambahan

    override fun codeHere() {
        setToolbar("Manfaat Tambahan")

        setOnRefresh()

        // This attaches the screen before the first load. The presenter's view starts as null, and
        // its view calls are skipped while it stays null.
        presenter.subscribe(this)
        presenter.getManfaat()
    }

    override fun setOnRefresh() {
        // A pull to refresh reruns the same load, and the presenter's showProgress and
        // dismissProgress calls drive this layout's spinner.
        srl_manfaat_tambahan.setOnRefreshListener { presenter.getManfaat() }
    }

    override fun openManfaatTambahan() {
        presenter.getManfaat()
    }

    override fun showManfaat(manfaat: List<ListPolisResponse.DataItem.BenefitItem>) {
        rv_manfaat_tambahan.setHasFixedSize(true)
        rv_manfaat_tambahan.layoutManager = LinearLayoutManager(this)
        // A new adapter is created on every load, so a refresh replaces the whole list rather than
        // updating rows.
        rv_manfaat_tambahan.adapter = ManfaatTambahanAdapter(manfaat)
    }

    override fun showProgress() {
        srl_manfaat_tambahan.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_manfaat_tambahan.isRefreshing = false
    }

    override fun showError(message: String) {
        showMessage(message)
    }

    override fun showToken() {
        showTokenExpired()
    }

    /**
     * Paired with the subscribe in codeHere.
     */
    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }

}
