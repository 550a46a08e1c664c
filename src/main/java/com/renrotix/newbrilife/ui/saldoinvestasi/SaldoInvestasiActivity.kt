/*
 * Shows the fund balances of one policy and switches in place to the detail of a fund the user
 * taps, using a single RecyclerView for both. codeHere reads the policy number from the "polis"
 * extra and asks the presenter for the fund list. The presenter answers through showSaldo,
 * totalSaldo and showDetailSaldo. adapterState records which view is shown and steers the swipe
 * refresh, late detail replies and the back button. saldoInves keeps the last fund list so back
 * can rebuild it without a new request.
 */
package com.renrotix.newbrilife.ui.saldoinvestasi

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.DetailSaldoInvestasiResponse
import com.renrotix.newbrilife.data.model.SaldoInvestasiResponse
import com.renrotix.newbrilife.ui.detailsaldoinves.DetailSaldoInvesAdapter

import kotlinx.android.synthetic.main.activity_saldo_investasi.*

import org.koin.android.ext.android.inject

class SaldoInvestasiActivity : BaseActivity(), SaldoInvestasiContract.View, SaldoInvestasiAdapter.saldoInvesListener{

    // 0 = fund list, 1 = detail of the selected fund
    private var adapterState = 0
    /**
     * Policy number taken from the launching intent and sent with every list and detail request.
     */
    private var polis : String = ""
    /**
     * Set when a fund is tapped and reused by the swipe refresh while the detail is shown.
     */
    private var fundCode : String = ""
    /**
     * Last list passed to showSaldo, which onBackPressed reuses to restore the fund list.
     */
    private var saldoInves = mutableListOf<SaldoInvestasiResponse.Data>()

    override val presenter: SaldoInvestasiContract.Presenter by inject()

    /**
     * The refresh listener and presenter subscription are set before the first request, so the
     * view is already handed to the presenter when a reply comes.
     */
    override fun codeHere() {
        setToolbar("Perkembangan Dana Investasi")
        setOnRefresh()
        presenter.subscribe(this)
        polis = intent.getStringExtra("polis")
        presenter.getDataSaldoInves(polis)
    }

    override fun setLayout(): Int {
        return R.layout.activity_saldo_investasi
    }

    override fun setOnRefresh() {
        srl_saldo_inves.setOnRefreshListener {
            // A swipe reloads whichever view adapterState says is shown.
            if (adapterState == 0){
                presenter.getDataSaldoInves(polis)
            }else{
                presenter.getDetailSaldoInves(polis, fundCode)
            }
        }
    }

    override fun showSaldo(saldo: MutableList<SaldoInvestasiResponse.Data>) {
        ln_saldo_inves.visibility = View.VISIBLE
        rv_saldo_inves.setHasFixedSize(true)
        rv_saldo_inves.layoutManager = LinearLayoutManager(this)
        // Passing this makes the activity receive onItemSelected for each tapped row.
        rv_saldo_inves.adapter = SaldoInvestasiAdapter(saldo, this)
        saldoInves = saldo
    }

    override fun totalSaldo(totalSaldo: String) {
        tv_total_saldo_inves.text = "Rp $totalSaldo"
    }

    override fun onItemSelected(data: SaldoInvestasiResponse.Data) {
        ln_saldo_inves.visibility = View.GONE
        ln_saldo_detail_inves.visibility = View.VISIBLE
        tv_jenis_saldo_inves.text = data.fund_name
        // Detaching the list adapter clears the old rows while the detail loads.
        rv_saldo_inves.adapter = null
        // The state becomes 1 before the request is sent, so showDetailSaldo accepts the reply.
        adapterState =1
        fundCode = data.fund_code?:throw NullPointerException()
        presenter.getDetailSaldoInves(polis, fundCode)
        changeTitle()
    }

    override fun showDetailSaldo(detailSal: MutableList<DetailSaldoInvestasiResponse.Data>) {
        // A reply that arrives after back has restored the fund list is dropped.
        if (adapterState == 0) return
        rv_saldo_inves.setHasFixedSize(true)
        rv_saldo_inves.layoutManager = LinearLayoutManager(this)
        rv_saldo_inves.adapter = DetailSaldoInvesAdapter(detailSal)
    }

    override fun showProgress() {
        srl_saldo_inves.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_saldo_inves.isRefreshing = false
    }

    override fun showError(message: String) {
        showMessage(message)
    }

    override fun showToken() {
        showTokenExpired()
    }

    override fun onBackPressed() {
       // In detail mode, back returns to the fund list instead of closing the screen.
       if (adapterState == 1){
           adapterState = 0
           // The list is rebuilt from the cached data, with no new request to the presenter.
           showSaldo(saldoInves)
           ln_saldo_inves.visibility = View.VISIBLE
           ln_saldo_detail_inves.visibility = View.GONE
           changeTitle()
       }else{
           super.onBackPressed()
       }
    }

    override fun changeTitle() {
        when (adapterState){
            0->{
                supportActionBar?.title = "Perkembangan Dana Investasi"
            }
            1->{
                supportActionBar?.title = "Perkembangan Dana Investasi"
            }
        }
    }

    override fun onDestroyActivity() {
        // Detaches this view from the presenter when the activity ends.
        presenter.unSubscribe()
    }
}
