/*
 * One RecyclerView runs in two modes, policies first and then the stages of a tapped policy.
 * adapterState records the mode, so a refresh reloads the matching list and back returns to the
 * kept policy list instead of closing the screen. The presenter is subscribed in codeHere before
 * the first load and unsubscribed in onDestroyActivity, so replies arriving after that reach no
 * view.
 */
package com.renrotix.newbrilife.ui.tahapan

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.ListPolisResponse.DataItem
import com.renrotix.newbrilife.data.model.ListTahapanResponse
import com.renrotix.newbrilife.ui.polis.PolisAdapter
import kotlinx.android.synthetic.main.activity_tahapan.*
import org.koin.android.ext.android.inject

/**
 * Lists the policies with stages, then the stages of the tapped one in the same list.
 */
class TahapanActivity : BaseActivity(), TahapanContract.View, PolisAdapter.PolisAdapterListener {

    // 0: policy list is shown, 1: stages of the selected policy are shown
    private var adapterState = 0
    /**
     * Number of the policy whose stages are shown, reused by refresh while adapterState is 1.
     */
    private var polisNo = ""
    /**
     * The last policy list received, redrawn by back without a new request.
     */
    private var mPolis: List<DataItem> = arrayListOf()

    override val presenter: TahapanContract.Presenter by inject()

    override fun setLayout(): Int = R.layout.activity_tahapan

    override fun codeHere() {
        setToolbar("Tahapan")
        setOnRefresh()
        // subscribe must come before getPolis, so the presenter has a view when the reply arrives.
        presenter.subscribe(this)
        presenter.getPolis()
    }

    private fun setOnRefresh() {
        srl_tahapan.setOnRefreshListener {
            if (adapterState == 0) presenter.getPolis() else presenter.getTahapan(polisNo)
        }
    }

    override fun showPolis(polis: List<DataItem>) {
        rv_tahapan.setHasFixedSize(true)
        rv_tahapan.layoutManager = LinearLayoutManager(this)
        rv_tahapan.adapter = PolisAdapter(polis, this)
        mPolis = polis
    }

    /**
     * Removes the adapter and hides polis_tahapan at once, so the policies vanish while the stages
     * load.
     */
    override fun onItemSelected(polisData: DataItem) {
        rv_tahapan.adapter = null
        polis_tahapan.visibility = View.GONE
        adapterState = 1
        polisNo = polisData.policyNo!!
        presenter.getTahapan(polisNo)
    }

    override fun showTahapan(tahapan: List<ListTahapanResponse.Data>) {
        rv_tahapan.setHasFixedSize(true)
        rv_tahapan.layoutManager = LinearLayoutManager(this)
        rv_tahapan.adapter = TahapanAdapter(tahapan)
    }

    /**
     * In stage mode, back rebuilds the list from mPolis and shows polis_tahapan again; only in
     * policy mode does it leave the screen. The toolbar arrow calls onBackPressed too, so it acts
     * the same way.
     */
    override fun onBackPressed() {
        if (adapterState == 1) {
            adapterState = 0
            showPolis(mPolis)
            polis_tahapan.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

    override fun showPesan(message: String) {
        showMessage(message)
    }

    /**
     * The swipe-refresh spinner is the progress indicator for both loads.
     */
    override fun showProgress() {
        srl_tahapan.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_tahapan.isRefreshing = false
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
