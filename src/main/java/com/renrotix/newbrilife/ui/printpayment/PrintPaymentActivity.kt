/*
 * Shows a refreshable list of payments for one policy and date range, loaded through the injected
 * presenter. codeHere subscribes the presenter, reads the policy number and dates from the intent,
 * then asks for the payments. Pull-to-refresh repeats the same request with the stored values. The
 * presenter turns the swipe spinner on and off through showProgress and dismissProgress, and sends
 * results to showPrintPayment. Tapping print on a row opens the detail screen, and
 * onDestroyActivity unsubscribes the presenter.
 */
package com.renrotix.newbrilife.ui.printpayment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.PrintPaymentResponse
import kotlinx.android.synthetic.main.activity_print_payment.*
import org.koin.android.ext.android.inject

class PrintPaymentActivity : BaseActivity(), PrintPaymentContract.View, PrintPaymentAdapter.PrintPaymentAdapterListener {
    override val presenter: PrintPaymentContract.Presenter by inject()
    /**
     * Kept so a refresh repeats the same query; these stay empty until codeHere reads the intent.
     */
    private var startDate: String = ""
    private var endDate: String = ""
    private var polisNo: String = ""

    override fun codeHere() {
        setToolbar("Cetak Pembayaran")
        // The listener reads the fields only when a refresh happens, so it still uses the values
        // read below.
        setOnRefresh()
        presenter.subscribe(this)
        startDate = intent.getStringExtra("start_date")
        endDate = intent.getStringExtra("end_date")
        polisNo = intent.getStringExtra("polis_no")
        presenter.getPrintPayment(polisNo, startDate, endDate)
    }

    override fun setOnRefresh() {
        srl_print_payment.setOnRefreshListener {
            presenter.getPrintPayment(polisNo, startDate, endDate)
        }
    }

    override fun showPrintPayment(payments: List<PrintPaymentResponse.Data>) {
        rv_print_payment.setHasFixedSize(true)
        rv_print_payment.layoutManager = LinearLayoutManager(this)
        // Each result gets a new adapter, so a refresh replaces the list instead of adding to it.
        rv_print_payment.adapter = PrintPaymentAdapter(payments, this)
    }

    override fun onPrintSelected(polisId: String, polisNo: String) {
        // The extra keys are "polisId" and "polisNo", not the snake_case keys this screen reads
        // from its own intent.
        Intent(this, PrintPaymentDetailActivity::class.java).apply {
            putExtra("polisId", polisId)
            putExtra("polisNo", polisNo)
        }.also { startActivity(it) }
    }

    override fun showData(name: String) {
        Toast.makeText(this, name, Toast.LENGTH_LONG).show()
    }

    override fun showProgress() {
        srl_print_payment.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_print_payment.isRefreshing = false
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

    override fun setLayout(): Int {
        return R.layout.activity_print_payment
    }
}
