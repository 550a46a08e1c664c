/*
 * Shows a list of investment balance detail records in a RecyclerView, one row_detail_investasi
 * row per record. The adapter inflates rows, and the inner ViewHolder fills each row's text views
 * from the record at its position.
 */
package com.renrotix.newbrilife.ui.detailsaldoinves

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.DetailSaldoInvestasiResponse
import com.renrotix.newbrilife.utils.Utils
import kotlinx.android.synthetic.main.row_detail_investasi.view.*

class DetailSaldoInvesAdapter (val data: List<DetailSaldoInvestasiResponse.Data>) : RecyclerView.Adapter<DetailSaldoInvesAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailSaldoInvesAdapter.ViewHolder {
        // Inflates with the parent for layout params but does not attach, since RecyclerView adds
        // the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_detail_investasi,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: DetailSaldoInvesAdapter.ViewHolder, position: Int) {
        return holder.bind(position)
    }

    inner class ViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview){
        fun bind(position : Int){
            // The inner class reads the adapter's list directly, and the local name hides the
            // outer field inside bind.
            val data = this@DetailSaldoInvesAdapter.data[position]

            itemView.tv_keterangan_detail_inves.text = data.keterangan
            // Both dates go through toString and then Utils.convertDateFormatAPIDepan before
            // display.
            itemView.tv_tgl_detail_inves.text = Utils.convertDateFormatAPIDepan(data.tanggal_proses.toString())
            itemView.tv_tgl_nab_detail_inves.text = Utils.convertDateFormatAPIDepan(data.tanggal_nab.toString())
            itemView.tv_saldo__awal_detail_inves.text = data.saldo_awal
            itemView.tv_unit_detail_inves.text = data.unit
            itemView.tv_harga__perunit_detail_inves.text = data.harga_unit
            itemView.tv_nominal_detail_inves.text = data.nominal
            itemView.tv_saldo_unit_detail_inves.text = data.saldo_unit
            // Only the rupiah balance gets the "Rp " prefix; the other amounts are shown exactly
            // as received.
            itemView.tv_saldo_detail_inves.text = "Rp "+data.saldo_rp
        }
    }
}
