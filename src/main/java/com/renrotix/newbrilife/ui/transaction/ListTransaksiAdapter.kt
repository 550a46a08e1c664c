/*
 * Binds transaction rows into row_transaksi views, showing the description, a date reformatted by
 * Utils, the debit or credit code, the amount, and the running balance in Rp. The list is fixed
 * when the adapter is built, and every row needs trxDate, trxAmount and saldoAkhir set, otherwise
 * binding throws.
 */
package com.renrotix.newbrilife.ui.transaction

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.ListTransaksiResponse.Data
import com.renrotix.newbrilife.utils.Utils
import kotlinx.android.synthetic.main.row_transaksi.view.*

class ListTransaksiAdapter(private val mData: List<Data>): RecyclerView.Adapter<ListTransaksiAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_transaksi, parent, false)
        )
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val data: Data = mData[position]
            itemView.tv_deskripsi_transaksi.text = data.description
            itemView.tv_tgl_transaksi.text = Utils.convertDateFormatAPIDepan(data.trxDate!!)
            itemView.tv_debet_credit.text = data.debetCredit
            itemView.tv_jumlah_transaksi.text = Utils.numberFormatRp(data.trxAmount!!)
            // saldoAkhir is filled by ListTransaksiActivity.showTransaction before this adapter is
            // created.
            itemView.tv_saldo_transaksi.text = Utils.numberFormatRp(data.saldoAkhir!!)
        }
    }
}
