/*
 * Fetches fund performance data through an injected presenter and fills a table with one inflated
 * row per fund, showing name, nab, nabdate and six return fields. codeHere subscribes this view
 * before asking for data, and onDestroyActivity unsubscribes it. The presenter answers through
 * showData, showToken or showError. Each return is cut to four decimals, and a missing one is
 * shown as "-".
 */
package com.renrotix.newbrilife.ui.fundperformance

import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.FundPerformanceResponse
import com.renrotix.newbrilife.utils.Utils
import org.koin.android.ext.android.inject

class FundPerformanceActivity : BaseActivity(), FundPerformanceContract.View {
    /**
     * Koin resolves this lazily on first access, which is the subscribe call in codeHere.
     */
    override val presenter: FundPerformanceContract.Presenter by inject()

    override fun setLayout(): Int {
        return R.layout.activity_fund_performance
    }

    override fun codeHere() {
        setToolbar("Fund Performance")

        // Subscribing comes first so the presenter has a view to hand the getData result to.
        presenter.subscribe(this)
        presenter.getData()
    }

    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }

    override fun showProgress() {

    }

    override fun dismissProgress() {

    }

    override fun setOnRefresh() {

    }

    /**
     * Rows are appended without clearing the table, so a second call adds its rows after the
     * earlier ones, and an empty list adds nothing.
     */
    override fun showData(data: List<FundPerformanceResponse.DataItem>) {
        val tableLayout: TableLayout = findViewById(R.id.tablelayoutid);

        for (i in data.indices) {
            // Inflated with no parent, so the row gets TableLayout's default layout params when it
            // is added below.
            val tableRow =
                layoutInflater.inflate(R.layout.row_fund_table, null) as TableRow
            val namaFundPerformance =
                tableRow.findViewById<TextView>(R.id.tv_nama_fund_performance)
            val nilaiFundPerformance =
                tableRow.findViewById<TextView>(R.id.tv_nilai_fund_performance)
            val tanggalFundPerformance =
                tableRow.findViewById<TextView>(R.id.tv_tanggal_fund_performance)
            val awalFundPerformance =
                tableRow.findViewById<TextView>(R.id.tv_awal_fund_performance)
            val satuBulanFundPerformance =
                tableRow.findViewById<TextView>(R.id.tv_1bulan_fund_performance)
            val tigaBulanFundPerformance =
                tableRow.findViewById<TextView>(R.id.tv_3bulan_fund_performance)
            val duaBelasBulanFundPerformance =
                tableRow.findViewById<TextView>(R.id.tv_12bulan_fund_performance)
            val tigaPuluhEnamBulanFundPerformance =
                tableRow.findViewById<TextView>(R.id.tv_36bulan_fund_performance)
            val enamPuluhBulanFundPerformance =
                tableRow.findViewById<TextView>(R.id.tv_60bulan_fund_performance)

            namaFundPerformance.setText(data[i].name)
            nilaiFundPerformance.setText(data[i].nab)
            // A null nabdate shows "-" like the return fields.
            tanggalFundPerformance.setText(data[i].nabdate?.let { Utils.convertDateFormatAPIDepan(it) } ?: "-")

            // The six return fields all follow one rule: a non-null string goes through
            // fourDecimals and null shows "-". A value with no dot, such as "12", becomes
            // "12.0000", and "-1.23456" becomes "-1.2345", so negatives are cut toward zero.
            if (data[i].return_awal != null) {
                awalFundPerformance.setText(fourDecimals(data[i].return_awal!!))
            } else {
                awalFundPerformance.setText("-")
            }

            if (data[i].return_1bln != null) {
                satuBulanFundPerformance.setText(fourDecimals(data[i].return_1bln!!))
            } else {
                satuBulanFundPerformance.setText("-")
            }

            if (data[i].return_3bln != null) {
                tigaBulanFundPerformance.setText(fourDecimals(data[i].return_3bln!!))
            } else {
                tigaBulanFundPerformance.setText("-")
            }

            if (data[i].return_12bln != null) {
                duaBelasBulanFundPerformance.setText(fourDecimals(data[i].return_12bln!!))
            } else {
                duaBelasBulanFundPerformance.setText("-")
            }

            if (data[i].return_36bln != null) {
                tigaPuluhEnamBulanFundPerformance.setText(fourDecimals(data[i].return_36bln!!))
            } else {
                tigaPuluhEnamBulanFundPerformance.setText("-")
            }

            if (data[i].return_60bln != null) {
                enamPuluhBulanFundPerformance.setText(fourDecimals(data[i].return_60bln!!))
            } else {
                enamPuluhBulanFundPerformance.setText("-")
            }

            // Added inside the loop, so rows appear in the same order as the list.
            tableLayout.addView(tableRow);
        }
    }

    /**
     * Cuts a return to four decimals by string splitting, with no rounding: "12.345678" becomes
     * "12.3456". Missing decimals are filled with zeros: "12.3" becomes "12.3000".
     */
    private fun fourDecimals(value: String) =
        value.split(".")[0] + "." + value.split(".").getOrElse(1) { "" }.padEnd(4, '0').substring(0, 4)

    /**
     * Sends the presenter's token callback to BaseActivity's showTokenExpired handling.
     */
    override fun showToken() {
        showTokenExpired()
    }

    /**
     * Shows the presenter's error text through the base activity's showMessage.
     */
    override fun showError(message: String) {
        showMessage(message)
    }
}
