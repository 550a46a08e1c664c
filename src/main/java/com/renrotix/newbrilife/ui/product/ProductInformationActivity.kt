/*
 * Screen that lists product information entries. On start it asks the presenter for products,
 * shows the returned list in a RecyclerView and opens a detail screen when a row is tapped. The
 * presenter is bound with subscribe before the first request and released with unSubscribe on
 * destroy. Swipe-to-refresh sends the same request again, and its spinner also serves as the
 * progress indicator.
 */
package com.renrotix.newbrilife.ui.product

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.ProductInfoResponse
import kotlinx.android.synthetic.main.activity_product_information.*
import org.koin.android.ext.android.inject

class ProductInformationActivity : BaseActivity(), ProductInformationContract.View,
    ProductInformationAdapter.ProductInformationListener {
    override val presenter : ProductInformationContract.Presenter by inject()

    override fun setLayout(): Int {
        return R.layout.activity_product_information
    }

    override fun codeHere() {
        setToolbar("Informasi Produk")
        setOnRefresh()
        // Subscribe must come before getProduct so the presenter has a view to report progress and
        // results to.
        presenter.subscribe(this)
        presenter.getProduct()
    }

    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }

    override fun setOnRefresh() {
        srl_product_info.setOnRefreshListener {
            presenter.getProduct()
        }
    }

    override fun showToken() {
        showTokenExpired()
    }

    override fun showProducts(products: List<ProductInfoResponse.Data>) {
        rv_product_info.setHasFixedSize(true)
        rv_product_info.layoutManager = LinearLayoutManager(this)
        // A new adapter is built for every result, so each refresh replaces the whole list.
        rv_product_info.adapter = ProductInformationAdapter(products, this)
    }

    override fun showProgress() {
        srl_product_info.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_product_info.isRefreshing = false
    }

    override fun showError(message: String) {
        showMessage(message)
    }

    override fun onItemSelected(products: ProductInfoResponse.Data) {
        val intent= Intent(this,
            ProductInformationDetail::class.java)

        // These extra keys must match the ones ProductInformationDetail reads.
        intent.putExtra("nama",products.productName)
        intent.putExtra("deskripsi",products.deskripsiKonten)
        startActivity(intent)
    }


}
