/*
 * Binds a fixed list of inbox items to rows that show the sender email, a formatted reply date and
 * a shortened reply. A tapped item is forwarded to KotakMasukListener, which KotakMasukActivity
 * implements. The list is set once in the constructor, so new data arrives through a new adapter.
 */
package com.renrotix.newbrilife.ui.kotakmasuk

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.InboxResponse
import com.renrotix.newbrilife.utils.Utils
import kotlinx.android.synthetic.main.row_kontak_masuk.view.*

class KotakMasukAdapter(private var data: List<InboxResponse.DataItem>,var mListener: KotakMasukListener) :
    RecyclerView.Adapter<KotakMasukAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_kontak_masuk, parent, false)

        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Reply previews are cut at 100 characters. A 150-character reply shows its first 100 plus
         * "...", while one of exactly 100 shows in full with no ellipsis.
         */
        fun bind(position: Int) {
            val curItem = data.get(position)
            itemView.tv_email_kontak_masuk.text = curItem.email
            itemView.tv_date_kontak_masuk.text = Utils.convertDateFormatAPI(curItem.reply_date!!)
            // Preview shows at most the first 100 characters of the reply, with "..." when it is cut
            itemView.tv_reply_kontak_masuk.text = StringBuilder().append(curItem.reply!!.take(100)).append(if (curItem.reply!!.length > 100) "..." else "").toString()

            // The click handler captures this position's item and is replaced whenever the
            // recycled row is bound again.
            itemView.setOnClickListener {
                mListener.onItemSelected(curItem)
            }
        }
    }

    interface KotakMasukListener {
        fun onItemSelected(data: InboxResponse.DataItem)
    }
}
