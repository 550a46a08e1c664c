/*
 * Defines the policy screen's MVP pair: the view shows progress, the policy list, messages and
 * token expiry, and the presenter's only task is fetching policies.
 */
package com.renrotix.newbrilife.ui.polis

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.ListPolisResponse

interface PolisInfoContract {
    interface View : BaseMvpView<Presenter> {
        fun setOnRefresh()
        fun showPesan(pesan: String)
        fun showPolis(polis: List<ListPolisResponse.DataItem>)
        fun showToken()
    }
    interface Presenter : BasePresenter<View> {
        fun getPolis()
    }
}
