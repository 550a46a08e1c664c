/*
 * Lists each fund of a policy as a row and reports the tapped fund to the listener given at
 * construction, which SaldoInvestasiActivity implements. Rows are bound by position from mSaldo.
 * Each bind sets a fresh click listener that captures that row's data.
 */
package com.renrotix.newbrilife.ui.saldoinvestasi

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.data.model.SaldoInvestasiResponse

import kotlinx.android.synthetic.main.row_saldo_investasi.view.*

class SaldoInvestasiAdapter(val mSaldo: List<SaldoInvestasiResponse.Data>, val mListener : saldoInvesListener)
    : RecyclerView.Adapter<SaldoInvestasiAdapter.ViewHolder>(){

    // Callback through which the adapter hands a tapped fund to its host.
    interface saldoInvesListener{
        fun onItemSelected(data: SaldoInvestasiResponse.Data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_saldo_investasi, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = mSaldo.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        @SuppressLint("SetTextI18n")
        fun bind(position: Int){
            // A row with no unit balance, unit price or balance shows "-" in its place.
            itemView.let {itemView ->
                val data = mSaldo[position]
                itemView.tv_fun_name_saldo.text = data.fund_name
                itemView.tv_saldo_unit_inves.text = data.saldo_unit?:"-"
                itemView.tv_harga_unit_inves.text = data.harga_unit?:"-"
                // The prefix is added only to a present value, so "1.000" shows "Rp 1.000" and
                // null shows "-".
                itemView.tv_saldo_inves.text = data.saldo?.let { "Rp "+it }?:"-"
                // Reattached on every bind so that a recycled row reports the fund it now shows.
                itemView.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(p0: View?) {
                        mListener.onItemSelected(data)
                    }
                })
            }
        }
    }
}
