/*
 * Fills a RecyclerView of keypad keys from a fixed list of Keyboard items. Each row inflates
 * row_keyboard and takes its image and title from the item at its position. Taps go back through
 * the listener interface with the tapped item and its adapter position. The item count always
 * equals the list size.
 */
package com.renrotix.newbrilife.ui.lupapassword

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.Keyboard

class VerifikasiKeyboardAdapter(private val data:List<Keyboard>, val mListener:listener): RecyclerView.Adapter<VerifikasiKeyboardAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerifikasiKeyboardAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.row_keyboard,
            parent,
            false
        )
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VerifikasiKeyboardAdapter.ViewHolder, position: Int) {
        holder.bind(position)
    }
    /**
     * Callers implement this to receive the tapped Keyboard item together with its position.
     */
    interface listener {
        fun onItemClik(data:Keyboard, position: Int)
    }

    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(position: Int){
            // Only the key at position 9, the tenth in the list, gets its card disabled.
            if (position==9){
                itemView.findViewById<CardView>(R.id.cv_verpass).run {
                    isEnabled = false
                }
            }
            // This local shadows the adapter's list, so the click lambda below captures just this
            // one item.
            val data = data[position]
            itemView.findViewById<ImageView>(R.id.img).run {
                setImageResource(data.image)
            }
            itemView.findViewById<TextView>(R.id.tv_ky).run {
                text = data.title
            }
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens rather than when the row is bound,
                // so it gives the holder's current place in the adapter.
                mListener.onItemClik(data, adapterPosition)
            }
        }
    }
}
