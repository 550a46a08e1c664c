/*
 * Binds a list of product entries to rows that show a name and an optional description, and passes
 * a tapped row's item to the listener given at construction. The list is set once in the
 * constructor, and the row count is its size.
 */
package com.renrotix.newbrilife.ui.product

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.ProductInfoResponse
import kotlinx.android.synthetic.main.row_product_information.view.*

class ProductInformationAdapter (private var mData: List<ProductInfoResponse.Data>,private var mList: ProductInformationListener):RecyclerView.Adapter<ProductInformationAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_product_information,parent,false))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bind(position: Int){
            val data = mData[position]
            itemView.tv_product_name.text =data.productName

            // A null description hides the view instead of leaving an empty line. Visibility is
            // set in both branches because recycled rows keep the state they last had.
            if(data.deskripsiKonten !=null){
                itemView.tv_product_description.text = data.deskripsiKonten
                itemView.tv_product_description.visibility = View.VISIBLE

            }else{
                itemView.tv_product_description.visibility = View.GONE

            }
            // The listener receives the whole data item, not its position.
            itemView.setOnClickListener { mList.onItemSelected(data) }
        }

    }
    interface ProductInformationListener {
        fun onItemSelected(products:ProductInfoResponse.Data)
    }
}
