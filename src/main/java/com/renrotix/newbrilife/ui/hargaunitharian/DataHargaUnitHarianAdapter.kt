/*
 * Binds a list of daily unit-price entries to rows, one row per entry. Each row shows the
 * reformatted date, the value and an up or down icon.
 */
package com.renrotix.newbrilife.ui.hargaunitharian

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.NabResponse
import com.renrotix.newbrilife.utils.Utils
import kotlinx.android.synthetic.main.row_unit_harian.view.*

class DataHargaUnitHarianAdapter(var mData: List<NabResponse.DataItem>) : RecyclerView.Adapter<DataHargaUnitHarianAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataHargaUnitHarianAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_unit_harian, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: DataHargaUnitHarianAdapter.ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) = with(itemView) {

            // The holder keeps no item of its own; it reads mData at the position passed from
            // onBindViewHolder each time it is bound.
            val item = mData[position]

            tv_tgl_unit_harian.text = Utils.convertDateFormatAPI(item.nab_date!!)
            tv_perubahan_unit_harian.text = item.nab_value

            // Only the exact string "DOWN" picks the down icon. Any other status, including null
            // or "down" in lower case, shows the up icon.
            if (item.status == "DOWN")
                tv_status_unit_harian.setImageResource(R.drawable.down)
            else
                tv_status_unit_harian.setImageResource(R.drawable.up)

        }
    }
}
