/*
 * Lists the user's policies through the injected PolisInfoContract presenter and returns the one
 * the user taps to the caller. The view subscribes to the presenter and then asks for the
 * policies. The presenter then calls back showProgress, showPolis, showError or showToken. The
 * view unsubscribes when the activity is destroyed. Swipe-to-refresh calls getPolis again. Picking
 * an item ends the screen with result code 2 and the policy's number, name and product as extras.
 */
package com.renrotix.newbrilife.ui.paymentfilter

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.ListPolisResponse
import com.renrotix.newbrilife.ui.polis.PolisAdapter
import com.renrotix.newbrilife.ui.polis.PolisInfoContract
import kotlinx.android.synthetic.main.activity_polis_info.*
import org.koin.android.ext.android.inject

class PaymentFilterPolisActivity : BaseActivity(), PolisInfoContract.View, PolisAdapter.PolisAdapterListener {

    override val presenter: PolisInfoContract.Presenter by inject()

    override fun setLayout() = R.layout.activity_polis_info

    /**
     * Each call builds a new adapter, so a refresh replaces the whole list instead of adding to
     * it.
     */
    override fun showPolis(polis: List<ListPolisResponse.DataItem>) {
        rv_polis_info.setHasFixedSize(true)
        rv_polis_info.layoutManager = LinearLayoutManager(this)
        rv_polis_info.adapter = PolisAdapter(polis, this)
    }


    override fun codeHere() {
        setToolbar("Polis Anda")
        setOnRefresh()

        // Subscribing comes first so the presenter has a view to report the loaded policies to.
        presenter.subscribe(this)
        presenter.getPolis()
    }

    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }

    /**
     * The swipe-refresh spinner doubles as the loading indicator.
     */
    override fun showProgress() {
        srl_polis_info.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_polis_info.isRefreshing = false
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

    override fun setOnRefresh() {
        srl_polis_info.setOnRefreshListener {
            presenter.getPolis()
        }
    }

    override fun onItemSelected(polisData: ListPolisResponse.DataItem) {
        // Hand the selected policy back to PaymentFilterActivity
        val intent = Intent()
        intent.putExtra("policy_no", polisData.policyNo)
        intent.putExtra("nama", polisData.nama)
        intent.putExtra("produk", polisData.productName)
        // PaymentFilterActivity reads the "policy_no", "nama" and "produk" extras in its
        // onActivityResult.
        setResult(2, intent)
        finish()
    }
}
