/*
 * Shows the helpdesk text from a HubungiKami.Data result by reusing the HubungiKamiContract
 * presenter: codeHere attaches this view and asks for data, and the presenter calls back with
 * progress, data, errors or token expiry.
 */
package com.renrotix.newbrilife.ui.bantuan

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.HubungiKami
import com.renrotix.newbrilife.dialog.LoadingDialog
import com.renrotix.newbrilife.ui.hubungikami.HubungiKamiContract
import kotlinx.android.synthetic.main.activity_bantuan.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class BantuanActivity : BaseActivity(), HubungiKamiContract.View {

    private val loadingDialog by inject<LoadingDialog>{ parametersOf(getString(R.string.loading)) }
    override val presenter by inject<HubungiKamiContract.Presenter>()

    override fun codeHere() {

        setToolbar("Pusat Bantuan")

        // Subscribing must come before getData so the presenter has a view to call back into when
        // the result arrives.
        presenter.subscribe(this)
        presenter.getData()
    }

    override fun setLayout(): Int = R.layout.activity_bantuan

    override fun showData(data: HubungiKami.Data) {
        tv_bantuan.text = data.helpdesk
    }

    override fun showToken() {
        showTokenExpired()
    }

    override fun showProgress() {
        loadingDialog.showDialog(supportFragmentManager)
    }

    override fun dismissProgress() {
        loadingDialog.dismiss()
    }

    override fun showError(message: String) {
        showMessage(message)
    }

    /**
     * Detaches the view so no callback reaches a destroyed activity.
     */
    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }
}
