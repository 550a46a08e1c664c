/*
 * Declares the MVP contract for the payment screen. The presenter's getPolis and getPaymentInfo
 * requests are paired with the view's showPolis and showPaymentInfo, and subscribe and unSubscribe
 * are inherited from BasePresenter.
 */
package com.renrotix.newbrilife.ui.payment

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.ListPolisResponse.DataItem
import com.renrotix.newbrilife.data.model.PaymentInfoResponse

interface PaymentInfoContract {
    interface View : BaseMvpView<Presenter> {
        fun setOnRefresh()
        fun showPolis(polis: List<DataItem>)
        fun showPaymentInfo(payments: List<PaymentInfoResponse.Data>)
        fun changeTitle()
        fun showToken()
    }

    interface Presenter : BasePresenter<View> {
        fun getPolis()
        /**
         * The view passes the policyNo of the tapped policy.
         */
        fun getPaymentInfo(polisNo: String)
    }
}
