/*
 * Pairs the fund performance view and presenter: getData leads to results in showData, showToken
 * gives the presenter a separate callback, and each side is typed to the other through BaseMvpView
 * and BasePresenter.
 */
package com.renrotix.newbrilife.ui.fundperformance

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.FundPerformanceResponse

interface FundPerformanceContract {
    interface View: BaseMvpView<Presenter> {
        fun showToken()
        fun showData(data: List<FundPerformanceResponse.DataItem>)
        fun setOnRefresh()
    }
    interface Presenter: BasePresenter<View> {
        fun getData()
    }
}
