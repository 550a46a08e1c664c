/*
 * Lists the user's policies and, once one is tapped, the payments for that policy, using the same
 * RecyclerView rv_payment_info for both. adapterState tracks which list is shown. onItemSelected
 * sets it to 1 and requests payments, and back sets it to 0 and redisplays the cached policies.
 * The Koin-injected presenter is subscribed in codeHere before the first getPolis call and
 * unsubscribed in onDestroyActivity. Swipe refresh reloads whichever list adapterState selects.
 */
package com.renrotix.newbrilife.ui.payment

import android.support.v7.widget.LinearLayoutManager
import android.widget.LinearLayout

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.ListPolisResponse.DataItem
import com.renrotix.newbrilife.data.model.PaymentInfoResponse
import com.renrotix.newbrilife.ui.polis.PolisAdapter

import kotlinx.android.synthetic.main.activity_payment.*
import org.koin.android.ext.android.inject

class PaymentInfoActivity : BaseActivity(), PaymentInfoContract.View, PolisAdapter.PolisAdapterListener {
    override val presenter by inject<PaymentInfoContract.Presenter>()

    /**
     * Cached policy list, so back can show it again without a new request.
     */
    private var uPolis: List<DataItem> = ArrayList()
    /**
     * Policy number of the current selection, reused when payments are refreshed.
     */
    private var polisNo = ""
    // 0: policy list is shown, 1: payments of the selected policy are shown
    private var adapterState = 0

    override fun setLayout(): Int {
        return R.layout.activity_payment
    }

    override fun codeHere() {
        setToolbar("Pembayaran")
        setOnRefresh()
        presenter.subscribe(this)
        presenter.getPolis()
    }

    override fun setOnRefresh() {
        srl_payment_info.setOnRefreshListener {
            if (adapterState == 0) presenter.getPolis() else {
                presenter.getPaymentInfo(polisNo)
                // Keeps pilih_polis hidden while payments are shown, matching onItemSelected.
                pilih_polis.visibility = LinearLayout.GONE
            }
        }
    }

    override fun showProgress() {
        srl_payment_info.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_payment_info.isRefreshing = false
    }

    override fun showError(message: String) {
        showMessage(message)
    }

    override fun showPolis(polis: List<DataItem>) {
        // The layout manager and adapter are set again on every call because showPaymentInfo swaps
        // PaymentAdapter into the same view.
        rv_payment_info.setHasFixedSize(true)
        rv_payment_info.layoutManager = LinearLayoutManager(this)
        rv_payment_info.adapter = PolisAdapter(polis, this)
        uPolis = polis
    }

    override fun onItemSelected(polisData: DataItem) {
        // Clears the policy rows at once so they don't stay visible while payments load.
        rv_payment_info.adapter = null
        pilih_polis.visibility = LinearLayout.GONE
        // Must be 1 before the request, or showPaymentInfo would drop the reply.
        adapterState = 1
        polisNo = polisData.policyNo!!
        presenter.getPaymentInfo(polisNo)
        changeTitle()
    }

    override fun showPaymentInfo(payments: List<PaymentInfoResponse.Data>) {
        // A reply that arrives after back has restored the policy list is dropped.
        if (adapterState == 0) return
        rv_payment_info.setHasFixedSize(true)
        rv_payment_info.layoutManager = LinearLayoutManager(this)
        rv_payment_info.adapter = PaymentAdapter(payments)
    }

    /**
     * While payments are shown, back returns to the cached policy list instead of closing the
     * screen.
     */
    override fun onBackPressed() {
        if (adapterState == 1) {
            adapterState = 0
            showPolis(uPolis)
            pilih_polis.visibility = LinearLayout.VISIBLE
            changeTitle()
        } else {
            super.onBackPressed()
        }
    }

    override fun changeTitle() {
        when(adapterState) {
            0 -> supportActionBar?.title = "Pembayaran"
            1 -> supportActionBar?.title = "Pembayaran"
        }
    }

    override fun showToken() {
        showTokenExpired()
    }

    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }
}
