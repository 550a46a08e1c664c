/*
 * Binds a list of benefit items to rows that show each benefit's name and its amount as formatted
 * by Utils.numberFormatRp. The list is kept as given, the item count follows its size, and each
 * row reads its item by position at bind time.
 */
package com.renrotix.newbrilife.ui.manfaat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.ListPolisResponse
import com.renrotix.newbrilife.utils.Utils
import kotlinx.android.synthetic.main.row_manfaat_tambahan.view.*

class ManfaatTambahanAdapter(manfaat: List<ListPolisResponse.DataItem.BenefitItem>) :
    RecyclerView.Adapter<ManfaatTambahanAdapter.ViewHolder>() {

    // The adapter holds the caller's list as it is, and nothing here notifies the RecyclerView if
    // that list changes.
    private val mData: List<ListPolisResponse.DataItem.BenefitItem> = manfaat

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManfaatTambahanAdapter.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_manfaat_tambahan, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: ManfaatTambahanAdapter.ViewHolder, position: Int) {
        holder.bind(position)
    }

    // It is an inner class so bind can read the adapter's mData by position.
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val item = mData[position]
            itemView.tv_nama_manfaat.text = item.benefitName
            // The amount must be non-null, because the !! throws a NullPointerException for any
            // item without one.
            itemView.tv_manfaat.text = Utils.numberFormatRp(item.manfaat!!)
        }
    }

}
