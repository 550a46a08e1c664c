/*
 * Defines the contract between the product information screen and its presenter: the view shows
 * products and token-expiry prompts, and the presenter fetches the products.
 */
package com.renrotix.newbrilife.ui.product

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.ProductInfoResponse

interface ProductInformationContract {
    interface View : BaseMvpView<Presenter>{
        fun setOnRefresh()
        fun showProducts(products:List<ProductInfoResponse.Data>)
        fun showToken()
    }

    interface Presenter : BasePresenter<View>{
        fun getProduct()
    }
}
