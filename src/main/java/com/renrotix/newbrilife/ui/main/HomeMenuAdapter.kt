/*
 * Shows a list of HomeMenu entries as rows, each with an icon and a title, and reports taps to a
 * listener by row index. onCreateViewHolder inflates the row layout, and onBindViewHolder passes
 * the position to the inner ViewHolder, which reads the matching item from mData and sets its
 * click handler. Because ViewHolder is an inner class, it uses the adapter's list and listener
 * directly.
 */
package com.renrotix.newbrilife.ui.main

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.HomeMenu

class HomeMenuAdapter(val mData: List<HomeMenu>,
                      val mListener: HomeMenuAdapterListener): RecyclerView.Adapter<HomeMenuAdapter.ViewHolder>() {

    interface HomeMenuAdapterListener{
        fun onMenuSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_home_menu, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(position)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        fun bindView(position:Int){
            val menu = mData[position]
            itemView.findViewById<ImageView>(R.id.img_icon).setImageResource(menu.icon)
            itemView.findViewById<TextView>(R.id.tv_tittle).text = menu.title
            itemView.setOnClickListener {
                // Reads adapterPosition when the click happens rather than keeping the position
                // from bind time, so a holder reused for another row reports the row it shows now.
                mListener.onMenuSelected(adapterPosition)
            }
        }
    }

}
