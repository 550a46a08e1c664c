/*
 * Defines the contract between a presenter that loads fund menu and per-fund price data and a view
 * that renders results, errors and token refreshes.
 */
package com.renrotix.newbrilife.ui.hargaunitharian

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.MenuFundResponse
import com.renrotix.newbrilife.data.model.NabResponse

interface HargaUnitHarianContract {
    interface Presenter: BasePresenter<View> {
        fun getData()
        fun getHargaUnitHarian(fund_code: String)
    }

    interface View: BaseMvpView<Presenter>{
        fun showData(menuResponse: List<MenuFundResponse.DataItem>)
        /**
         * Called by the presenter right after a new access token has been saved.
         */
        fun showToken()
        fun setOnRefresh()
        fun showDataUnitHarian(harga: List<NabResponse.DataItem>)
    }

}
