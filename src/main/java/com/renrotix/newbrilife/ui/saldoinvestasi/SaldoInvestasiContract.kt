/*
 * Pairs the investment balance screen with its presenter. The view's showSaldo, totalSaldo and
 * showDetailSaldo carry the answers to the presenter's two fetch methods.
 */
package com.renrotix.newbrilife.ui.saldoinvestasi

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.DetailSaldoInvestasiResponse
import com.renrotix.newbrilife.data.model.SaldoInvestasiResponse

interface SaldoInvestasiContract {
    interface View : BaseMvpView<Presenter>{
        fun showSaldo(saldo : MutableList<SaldoInvestasiResponse.Data>)
        fun totalSaldo(totalSaldo : String)
        fun showDetailSaldo(detailSal : MutableList<DetailSaldoInvestasiResponse.Data>)
        fun setOnRefresh()
        fun showToken()
        fun changeTitle()
    }

    interface Presenter : BasePresenter<View>{
        fun getDataSaldoInves(polisNo : String)
        /**
         * Takes the policy number together with the fund code of the tapped row.
         */
        fun getDetailSaldoInves(policy_no : String, fund_code: String)
    }
}
