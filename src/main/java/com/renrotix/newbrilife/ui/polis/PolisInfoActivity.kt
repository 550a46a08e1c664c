/*
 * Lists the user's policies in a swipe-to-refresh RecyclerView and opens a PolisDialog for a
 * tapped row. It acts as the View in the policy contract. The presenter is injected, attached in
 * codeHere before the first getPolis call, and detached in onDestroyActivity. Both startup and the
 * pull gesture go through getPolis. The presenter controls the refresh spinner, the list, error
 * messages and token-expiry handling through this class's view methods.
 */
package com.renrotix.newbrilife.ui.polis

import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.ListPolisResponse
import com.renrotix.newbrilife.dialog.PolisDialog
import kotlinx.android.synthetic.main.activity_polis_info.*
import org.koin.android.ext.android.inject

class PolisInfoActivity : BaseActivity(), PolisInfoContract.View, PolisAdapter.PolisAdapterListener {

    private val TAG = "POLIS_ACTIVITY"

    override val presenter: PolisInfoContract.Presenter by inject()

    override fun setLayout(): Int = R.layout.activity_polis_info

    override fun codeHere() {
        setToolbar("Polis Anda")
        setOnRefresh()
        // Attach before fetching, because the presenter reports only through its nullable view
        // reference and skips any call made while that reference is unset.
        presenter.subscribe(this)
        presenter.getPolis()
    }

    override fun showProgress() {
        srl_polis_info.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_polis_info.isRefreshing = false
    }

    override fun setOnRefresh() {
        srl_polis_info.setOnRefreshListener {
            presenter.getPolis()
        }
    }

    override fun showPolis(polis: List<ListPolisResponse.DataItem>) {
        rv_polis_info.setHasFixedSize(true)
        rv_polis_info.layoutManager = LinearLayoutManager(this)
        // Each result builds a new adapter that replaces the previous list instead of updating it.
        rv_polis_info.adapter = PolisAdapter(polis, this)
    }

    override fun onItemSelected(polisData: ListPolisResponse.DataItem) {
        val polisDialog = PolisDialog.newInstance(polisData)
        // TAG is used only as the fragment tag for the dialog.
        polisDialog.show(supportFragmentManager, TAG)
    }

    override fun showPesan(pesan: String) {
        Toast.makeText(this, pesan, Toast.LENGTH_LONG).show()
    }

    override fun showError(message: String) {
        showMessage(message)
    }

    override fun showToken() {
        showTokenExpired()
    }

    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }
}
