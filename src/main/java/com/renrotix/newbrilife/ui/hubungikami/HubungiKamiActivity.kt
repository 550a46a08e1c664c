/*
 * Shows the contact details the presenter loads on a screen with a toolbar. codeHere registers
 * this activity with the injected presenter before asking it for data, so the presenter's
 * callbacks can reach it. The presenter then calls showProgress, then one of showData, showToken
 * or showError, and then dismissProgress. onDestroyActivity unregisters the activity.
 */
package com.renrotix.newbrilife.ui.hubungikami

import android.annotation.SuppressLint
import android.widget.TextView
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.HubungiKami
import com.renrotix.newbrilife.dialog.LoadingDialog
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class HubungiKamiActivity : BaseActivity(), HubungiKamiContract.View{

    /**
     * The loading dialog is built with the localized loading text as its parameter.
     */
    private val loadingDialog: LoadingDialog by  inject {
        parametersOf(getString(R.string.loading))
    }
    override val presenter: HubungiKamiContract.Presenter by inject()

    @SuppressLint("SetTextI18n")
    override fun codeHere() {
        setToolbar("Hubungi Kami")
        // Must come before getData, or the presenter's view calls find no view.
        presenter.subscribe(this)
        presenter.getData()
    }

    override fun showData(data: HubungiKami.Data) {
        // Example: phone "021" and no_hp "0812" display as "021 - 0812".
        findViewById<TextView>(R.id.tv_nokontak).setText(data.phone + " - " + data.no_hp)
        findViewById<TextView>(R.id.tv_fax).setText(data.fax)
        findViewById<TextView>(R.id.tv_alamat).setText(data.name + "\n" + data.address)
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

    override fun setLayout(): Int {
        return R.layout.activity_hubungi_kami
    }

    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }
}
