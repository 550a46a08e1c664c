/*
 * Shows a fixed list of payment records in a RecyclerView, one row_payment row per entry.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes only the position to the inner
 * ViewHolder, which looks up the entry in the adapter's mData and formats it through Utils. The
 * list is set once at construction, and nothing here replaces it or signals changes.
 */
package com.renrotix.newbrilife.ui.payment

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.PaymentInfoResponse
import com.renrotix.newbrilife.utils.Utils

class PaymentAdapter(
    payments: List<PaymentInfoResponse.Data>
) : RecyclerView.Adapter<PaymentAdapter.ViewHolder>() {

    private var mData: List<PaymentInfoResponse.Data> = payments

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_payment, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Inner so that bind can read the enclosing adapter's mData by position.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val data = mData[position]
            // tglJto, trxDate and kontribusi are asserted non-null, so an entry missing any of
            // them throws while binding.
            val jatuhTempo = "Jatuh Tempo : ${Utils.convertDateFormatAPIDepan(data.tglJto!!)}"

            itemView.findViewById<TextView>(R.id.tv_tgl_bayar).text = Utils.convertDateFormatAPIDepan(data.trxDate!!)
            // The contribution is converted to Double before Utils.numberFormatRp formats it for
            // tv_total_bayar.
            itemView.findViewById<TextView>(R.id.tv_total_bayar).text = Utils.numberFormatRp(data.kontribusi!!.toDouble())
            itemView.findViewById<TextView>(R.id.tv_jatuh_tempo).text = jatuhTempo
        }
    }
}
