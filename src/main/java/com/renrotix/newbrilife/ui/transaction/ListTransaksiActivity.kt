/*
 * Shows a two-level list in one RecyclerView: first the user's policies, then the transactions of
 * a policy the user picks. adapterState records which level is showing and steers swipe-refresh,
 * the back button and the toolbar title. polisNo keeps the chosen policy so a refresh can reload
 * its transactions, and mPolis keeps the last policy list so going back can redraw it without a
 * new request. codeHere subscribes the view to the presenter before asking for the policies.
 */
package com.renrotix.newbrilife.ui.transaction

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.ListPolisResponse.DataItem
import com.renrotix.newbrilife.data.model.ListTransaksiResponse.Data
import com.renrotix.newbrilife.ui.polis.PolisAdapter
import com.renrotix.newbrilife.ui.saldoinvestasi.SaldoInvestasiActivity
import kotlinx.android.synthetic.main.activity_list_transaksi.*
import org.koin.android.ext.android.inject

class ListTransaksiActivity : BaseActivity(), ListTransaksiContract.View,
    PolisAdapter.PolisAdapterListener {

    // adapter state
    // 0 -> get polis
    // 1 -> get transaction of selected polis
    private var adapterState: Int = 0
    /**
     * Policy number of the selected policy; a refresh in state 1 reloads transactions for it.
     */
    private var polisNo: String = ""
    /**
     * Last policy list received; onBackPressed redraws it from here.
     */
    private var mPolis: List<DataItem> = arrayListOf()

    override val presenter: ListTransaksiContract.Presenter by inject()

    override fun setLayout(): Int = R.layout.activity_list_transaksi

    override fun codeHere() {
        setToolbar("Posisi Dana")
        setOnRefresh()
        presenter.subscribe(this)
        presenter.getPolis()
    }

    override fun setOnRefresh() {
        // A refresh reloads whichever level is showing: state 0 reloads policies, and any other
        // state reloads the transactions of polisNo.
        srl_list_transaksi.setOnRefreshListener {
            when (adapterState) {
                0 -> {
                    presenter.getPolis()
                }
                else -> {
                    presenter.getTransaction(polisNo)
                }
            }
        }
    }

    override fun showPolis(polis: List<DataItem>) {
        rv_list_transaksi.setHasFixedSize(true)
        rv_list_transaksi.layoutManager = LinearLayoutManager(this)
        rv_list_transaksi.adapter = PolisAdapter(polis, this@ListTransaksiActivity)
        mPolis = polis
    }

    override fun onItemSelected(polisData: DataItem) {
        // Policies with flag 3 open SaldoInvestasiActivity with policyNo under "polis" and leave
        // state unchanged, so returning lands on the policy list; a null policyNo throws.
        if (polisData.flag_insurance == 3) {
            Intent(this, SaldoInvestasiActivity::class.java).apply {
                putExtra("polis", polisData.policyNo!!)
            }.also { startActivity(it) }
        }

        else {
            // Drops the policy rows and the policy header so nothing stale shows while
            // transactions load.
            rv_list_transaksi.adapter = null
            polis_trans.visibility = android.view.View.GONE
            adapterState = 1
            polisNo = polisData.policyNo!!
            presenter.getTransaction(polisNo)
            changeTitle()
        }
    }

    override fun showTransaction(transaction: List<Data>) {

        // hitung saldoAkhir dari jumlah debet/credit
        var saldoAkhir = 0
        // Builds a running balance in place: credits ("C") add and every other code subtracts. For
        // example, C 100, D 30, C 50 gives 100, 70, 120. The rows keep the list's order, and a
        // null trxAmount throws.
        for(i in transaction.indices) {
            if (transaction[i].debetCredit == "C")
                saldoAkhir += transaction[i].trxAmount!!
            else saldoAkhir -= transaction[i].trxAmount!!

            transaction[i].saldoAkhir = saldoAkhir
        }

        rv_list_transaksi.setHasFixedSize(true)
        rv_list_transaksi.layoutManager = LinearLayoutManager(this)
        rv_list_transaksi.adapter = ListTransaksiAdapter(transaction)
    }

    override fun showProgress() {
        srl_list_transaksi.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_list_transaksi.isRefreshing = false
    }

    override fun showError(message: String) {
        showMessage(message)
    }

    override fun onBackPressed() {
        // In transaction view, back returns to the cached policy list instead of leaving the
        // activity.
        if (adapterState == 1) {
            adapterState = 0
            showPolis(mPolis)
            polis_trans.visibility = android.view.View.VISIBLE
            changeTitle()
        }
        else {
            super.onBackPressed()
        }
    }

    override fun changeTitle() {
        // Any state other than 0 or 1 leaves the title unchanged.
        when(adapterState) {
            0 -> {
                supportActionBar?.title = "Posisi Dana"
            }
            1 -> {
                supportActionBar?.title = "Transaksi"
            }
        }
    }

    override fun showToken() {
        showTokenExpired()
    }

    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }
}
