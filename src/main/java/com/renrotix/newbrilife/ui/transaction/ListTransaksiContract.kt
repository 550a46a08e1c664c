/*
 * MVP contract for the transaction screen: the view asks for policies or one policy's
 * transactions, shows the lists passed to showPolis and showTransaction, and reacts to an expired
 * session through showToken.
 */
package com.renrotix.newbrilife.ui.transaction

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.ListPolisResponse.DataItem
import com.renrotix.newbrilife.data.model.ListTransaksiResponse.Data

interface ListTransaksiContract {
    interface Presenter: BasePresenter<View> {
        fun getPolis()
        fun getTransaction(polisNo: String)
    }

    interface View: BaseMvpView<Presenter> {
        fun setOnRefresh()
        fun showPolis(polis: List<DataItem>)
        fun showTransaction(transaction: List<Data>)
        fun changeTitle()
        fun showToken()
    }
}
