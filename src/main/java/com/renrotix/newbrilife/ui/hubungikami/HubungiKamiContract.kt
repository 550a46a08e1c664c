/*
 * Defines the contract between the contact screen and its presenter: a single fetch call that
 * reports back either data or a token notice.
 */
package com.renrotix.newbrilife.ui.hubungikami

import com.renrotix.newbrilife.base.mvp.BaseMvpView
import com.renrotix.newbrilife.base.mvp.BasePresenter
import com.renrotix.newbrilife.data.model.HubungiKami

interface HubungiKamiContract {
    interface View: BaseMvpView<Presenter> {
        fun showData(data: HubungiKami.Data)
        fun showToken()
    }

    interface Presenter: BasePresenter<View> {
        fun getData()
    }
}
