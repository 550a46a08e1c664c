/*
 * Backs the horizontal fund menu with one row per fund, showing the fund's name. The row at
 * selectedPosition is orange with white text; every other row is white with secondary text. A tap
 * tells the listener which fund was chosen, moves selectedPosition and redraws the rows, so the
 * highlight follows the tap.
 */
package com.renrotix.newbrilife.ui.hargaunitharian

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.MenuFundResponse
import kotlinx.android.synthetic.main.row_menu_fund.view.*

class HargaUnitHarianAdapter(var mMenu: List<MenuFundResponse.DataItem>,
                                                  var mListener: HargaUnitHarianListener) : RecyclerView.Adapter<HargaUnitHarianAdapter.ViewHolder>() {

    // Starts at 0 to match the screen loading the first fund's prices itself. With an empty list,
    // no row is highlighted.
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HargaUnitHarianAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_menu_fund, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = mMenu.size

    override fun onBindViewHolder(holder: HargaUnitHarianAdapter.ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) = with(itemView) {

            val item = mMenu[position]

            tv_nama_menu.text = item.fund_name

            if (selectedPosition == position) {
                itemView.setBackgroundColor(resources.getColor(R.color.font_orange))
                tv_nama_menu.setTextColor(resources.getColor(R.color.font_white))
            } else {
                itemView.setBackgroundColor(resources.getColor(R.color.font_white))
                tv_nama_menu.setTextColor(resources.getColor(R.color.font_secondary))
            }

            // The click listener is set again on every bind, so a recycled row always reports the
            // item it currently shows.
            setOnClickListener {
                mListener.onItemListener(item, adapterPosition)
                selectedPosition = position
                // This rebinds every row, so the old highlight is cleared as the new one is drawn.
                // For example, tapping row 2 while row 0 is selected sets selectedPosition to 2;
                // on rebind row 0 turns white and row 2 turns orange.
                notifyDataSetChanged()
            }
        }
    }

    // Implemented by the screen that owns the adapter. It receives the tapped fund and its adapter
    // position before the highlight moves.
    interface HargaUnitHarianListener {
        fun onItemListener(menu: MenuFundResponse.DataItem, position: Int)
    }
}
