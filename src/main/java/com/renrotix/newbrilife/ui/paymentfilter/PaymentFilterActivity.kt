/*
 * Collects a policy number and a date range, then opens PrintPaymentActivity with them as extras.
 * The policy comes back from PaymentFilterPolisActivity, which is started for a result with
 * request code 2. Both dates come from one spinner date-picker dialog that shares a single
 * callback, and pickerIndex tells that callback which field to fill. Each date is kept in
 * yyyy-MM-dd form for the intent and shown as dd/MM/yyyy. Any value not yet picked is sent as an
 * empty string.
 */
package com.renrotix.newbrilife.ui.paymentfilter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.ui.printpayment.PrintPaymentActivity
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import kotlinx.android.synthetic.main.activity_filter_payment.*
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

class PaymentFilterActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {
    override fun setLayout() = R.layout.activity_filter_payment

    /**
     * Formats the date shown in tv_start_date and tv_end_date.
     */
    private val displayDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    /**
     * Formats the date stored in startDate and endDate, which the print intent sends.
     */
    private val apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    /**
     * These stay empty until a value is picked, and the print button sends them as they are.
     */
    private var startDate: String = ""
    private var endDate: String = ""
    private var policy_no: String = ""

    /**
     * 0 means the start date and 1 means the end date; openDatePicker sets it before the dialog
     * opens so onDateSet knows which field to update.
     */
    private var pickerIndex = 0

    @SuppressLint("SetTextI18n")
    override fun codeHere() {
        setToolbar("Cetak Pembayaran")

        setOnClick()
    }

    override fun onDestroyActivity() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any non-null data with request code 2 fills the policy fields, whatever the result code
        // is.
        if (data != null) {
            when (requestCode) {
                2 -> {
                    // Shows the policy as "policy number - name".
                    tv_polis.text = "${data.getStringExtra("policy_no")} - ${data.getStringExtra("nama")}"
                    tv_polisGone.visibility = View.GONE
                    tv_produk.text = data.getStringExtra("produk")

                    tv_polis.visibility = View.VISIBLE
                    tv_produk.visibility = View.VISIBLE

                    // Kept so the print button can send it under the "polis_no" extra.
                    policy_no = data.getStringExtra("policy_no")
                }

            }
        }
    }

    private fun setOnClick() {

        ll_polis.setOnClickListener {
            val intent = Intent(this@PaymentFilterActivity, PaymentFilterPolisActivity::class.java)
            // Request code 2 is the only case that onActivityResult handles.
            startActivityForResult(intent, 2)
        }

        ll_start_date.setOnClickListener {
            openDatePicker(0)
        }

        ll_end_date.setOnClickListener {
            openDatePicker(1)
        }

        btn_print.setOnClickListener {
            val intent = Intent(this, PrintPaymentActivity::class.java)
            intent.putExtra("polis_no", policy_no)
            intent.putExtra("start_date", startDate)
            intent.putExtra("end_date", endDate)
            startActivity(intent)
        }
    }

    /**
     * The dialog opens on 1 January 2018 and allows dates from 1990 to 2030, because months are
     * zero-based, so 0 means January.
     */
    private fun openDatePicker(index: Int) {
        this.pickerIndex = index
        SpinnerDatePickerDialogBuilder()
            .context(this)
            .callback(this)
            .spinnerTheme(R.style.NumberPickerStyle)
            .showTitle(true)
            .showDaySpinner(true)
            .defaultDate(2018, 0, 1)
            .maxDate(2030, 0, 1)
            .minDate(1990, 0, 1)
            .showTitle(false)
            .build()
            .show()
    }

    /**
     * For example, year 2019, monthOfYear 2 and dayOfMonth 5 give 5 March, which shows as
     * "05/03/2019" and is stored as "2019-03-05".
     */
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val calendar = GregorianCalendar(year, monthOfYear, dayOfMonth)
        val dateText = displayDateFormat.format(calendar.time)
        when (pickerIndex) {
            0 -> {
                startDate = apiDateFormat.format(calendar.time)
                tv_start_date.text = dateText
            }
            1 -> {
                endDate = apiDateFormat.format(calendar.time)
                tv_end_date.text = dateText
            }
        }
    }
}
