/*
 * Binds each stage to a row_tahapan row: bind reads the item at the position straight from mData
 * and formats the amount through Utils.numberFormatRp and the due date through
 * Utils.convertDateFormatAPIDepan.
 */
package com.renrotix.newbrilife.ui.tahapan

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.ListTahapanResponse
import com.renrotix.newbrilife.utils.Utils
import kotlinx.android.synthetic.main.row_tahapan.view.*

class TahapanAdapter(private val mData: List<ListTahapanResponse.Data>) : RecyclerView.Adapter<TahapanAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_tahapan, parent, false))

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val data = mData[position]
            itemView.tv_jenjang.text = data.jenjang
            // Example: a tahun of 3 shows "Tahun 3", and a persen of 25 shows "25%".
            itemView.tv_tahun.text = "Tahun ${data.tahun}"
            // amountNt must be present and parse as a Double; a null or non-numeric value throws
            // while the row binds.
            itemView.tv_amount.text = Utils.numberFormatRp(data.amountNt!!.toDouble())
            itemView.tv_persen.text = "${data.persen}%"
            // tanggal_jtempo must be non-null here as well.
            itemView.tv_jatuh_tempo_tahapan.text = Utils.convertDateFormatAPIDepan(data.tanggal_jtempo!!)
        }
    }
}
