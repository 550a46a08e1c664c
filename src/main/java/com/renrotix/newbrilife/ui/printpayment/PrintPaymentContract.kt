/*
 * Defines how the print-payment screen and its presenter talk. The presenter fetches payments by
 * policy and date range. The view shows them, plus messages and an expired-token prompt.
 */
package com.renrotix.newbrilife.ui.printpayment

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.PrintPaymentResponse

interface PrintPaymentContract {

    interface View : BaseMvpView<Presenter> {
        fun showPrintPayment(payments: List<PrintPaymentResponse.Data>)
        fun showData(name: String)
        fun setOnRefresh()
        fun showToken()
    }

    interface Presenter : BasePresenter<View> {
        fun getPrintPayment(policy: String, startDate: String, endDate: String)
    }
}
