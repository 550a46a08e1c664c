/*
 * Binds a fixed list of DataItem records to row_polis views in a RecyclerView and passes row taps
 * to a listener. The adapter keeps the list it was given and never changes it. bind looks up the
 * item by position each time a holder is bound, so a recycled row's text and click target come
 * from the same record.
 */
package com.renrotix.newbrilife.ui.polis

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.ListPolisResponse.DataItem
import com.renrotix.newbrilife.utils.Utils
import kotlinx.android.synthetic.main.row_polis.view.*

class PolisAdapter(
    private val mData: List<DataItem>,
    val mListener: PolisAdapterListener
) : RecyclerView.Adapter<PolisAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_polis,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val polisData = mData[position]
            // Example: a masaKontrak of 5 is shown as "5 Tahun".
            val masaKontrak = polisData.masaKontrak.toString() + " Tahun"
            itemView.tv_pempol.text = polisData.nama
            itemView.tv_produk.text = polisData.productName
            itemView.tv_no_polis.text = polisData.policyNo
            itemView.tv_masa_kontrak.text = masaKontrak
            // The contribution is converted to a Double and passed to Utils.numberFormatRp for
            // display.
            itemView.tv_kontribusi.text = Utils.numberFormatRp(polisData.kontribusi!!.toDouble())

            // The listener is set again on every bind, so a recycled row reports its current
            // record and not one it showed before.
            itemView.setOnClickListener {
                mListener.onItemSelected(polisData)
            }
        }
    }

    interface PolisAdapterListener {
        fun onItemSelected(polisData: DataItem)
    }
}
