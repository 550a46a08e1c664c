/*
 * Pairs the benefit screen with its presenter. The presenter only loads, and the view adds refresh
 * wiring, list display and expired-token handling to the base view.
 */
package com.renrotix.newbrilife.ui.manfaat

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.ListPolisResponse

interface ManfaatTambahanContract {

    interface Presenter : BasePresenter<View> {
        fun getManfaat()
    }

    interface View : BaseMvpView<Presenter> {

        fun setOnRefresh()

        fun showManfaat(manfaat: List<ListPolisResponse.DataItem.BenefitItem>)

        fun showToken()

    }

}
