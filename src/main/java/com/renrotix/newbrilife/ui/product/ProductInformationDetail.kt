/*
 * Shows the name and description of one product, read from the intent extras "nama" and
 * "deskripsi" that the list screen sets before starting this activity.
 */
package com.renrotix.newbrilife.ui.product

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import kotlinx.android.synthetic.main.product_information_detail.*

class ProductInformationDetail: BaseActivity() {
    private var product_name:String = ""
    private var product_deskripsi :String =""

    override fun setLayout(): Int {
        return R.layout.product_information_detail
    }

    override fun codeHere() {
        setToolbar("Detail Informasi Produk")

        product_name = intent.getStringExtra("nama")
        // A missing description falls back to an empty string, so the text view shows nothing.
        product_deskripsi = intent.getStringExtra("deskripsi") ?: ""

        tv_product_name_detail.text = product_name
        tv_product_description_detail.text  = product_deskripsi
    }

    override fun onDestroyActivity() {
    }
}
