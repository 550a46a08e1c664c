/*
 * Binds each payment record to a row and passes print-button taps to the listener with the
 * record's id and policy number. The amount is shown as rupiah and the dates are formatted through
 * Utils. The list is fixed when the adapter is built, and the item count is its size. ViewHolder
 * is an inner class, so it reads mData by position.
 */
package com.renrotix.newbrilife.ui.printpayment

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.PrintPaymentResponse
import com.renrotix.newbrilife.utils.Utils
import kotlinx.android.synthetic.main.row_print_payment.view.*

class PrintPaymentAdapter(private val mData: List<PrintPaymentResponse.Data>,
                          private val mListener: PrintPaymentAdapterListener) : RecyclerView.Adapter<PrintPaymentAdapter.ViewHolder>() {

    interface PrintPaymentAdapterListener {
        fun onPrintSelected(polisId: String, polisNo: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_print_payment, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) {
            val data = mData[position]

            val productName = data.productName
            val policyNo = data.policyNo
            val pempol = data.pemegangPolis
            val transactionNo = data.trxNo
            val ammount = data.amount
            val type = data.trxType
            val tglJatuhTempo = data.tglJto
            val tglPayment = data.trxDate

            itemView.tv_product_payment.text = productName
            itemView.tv_no_polis.text = policyNo
            itemView.tv_pempol.text = pempol
            // A null transaction number empties the text, so a recycled row shows no earlier number.
            itemView.tv_no_transaksi.text = transactionNo
            // The amount, both dates, the id and the policy number are forced non-null with !!. A
            // null in any of them throws while binding or on tap.
            itemView.tv_ammount.text = Utils.numberFormatRp(ammount!!.toDouble())
            itemView.tv_payment_type.text = type
            itemView.tv_tgl_payment.text = Utils.convertDateFormatAPIDepan(tglPayment!!)
            itemView.tv_jatuh_tempo.text = Utils.convertDateFormatAPIDepan(tglJatuhTempo!!)
            // A new listener is set on each bind, replacing the old one, so a recycled row reports
            // the record it shows now.
            itemView.btn_print.setOnClickListener {

                mListener.onPrintSelected(data.id!!, data.policyNo!!)
            }
        }
    }
}
