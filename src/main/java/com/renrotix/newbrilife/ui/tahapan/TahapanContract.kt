/*
 * Contract between the stages screen and its presenter: the presenter loads the policies or the
 * stages of one policy, the view has a display method for each list, and showToken handles an
 * expired token.
 */
package com.renrotix.newbrilife.ui.tahapan

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.ListPolisResponse
import com.renrotix.newbrilife.data.model.ListTahapanResponse

interface TahapanContract {
    interface View : BaseMvpView<Presenter> {
        fun showPolis(polis: List<ListPolisResponse.DataItem>)
        fun showTahapan(tahapan: List<ListTahapanResponse.Data>)
        /**
         * Shows the server's message when no policy has stages.
         */
        fun showPesan(message: String)
        fun showToken()
    }

    interface Presenter : BasePresenter<View> {
        fun getPolis()
        fun getTahapan(polisNo: String)
    }
}
