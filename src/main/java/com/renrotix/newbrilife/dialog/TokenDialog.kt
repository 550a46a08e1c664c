/*
 * Shows a dialog whose button logs the user out. The dialog acts as the view for the injected
 * logout presenter: it shows an injected LoadingDialog while the presenter works and reports
 * errors as a long Toast. onDestroyDialog unsubscribes the presenter.
 */
package com.renrotix.newbrilife.dialog

import android.content.Intent
import android.widget.Button
import android.widget.Toast

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseDialogView
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.ui.login.LoginActivity
import com.renrotix.newbrilife.ui.logout.LogoutContract

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class TokenDialog: BaseDialogView(), LogoutContract.View {

    private val mPref: PreferenceHelper by inject()
    override val presenter: LogoutContract.Presenter by inject()

    override fun setLayout(): Int {
        return R.layout.dialog_token
    }

    override fun codeHere() {
        setOnclick()
    }

    override fun setOnclick() {
        view!!.findViewById<Button>(R.id.logout_dialog).setOnClickListener {

            mPref.setLogin(false)
            presenter.subscribe(this)
            val intent = Intent(activity, LoginActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so
            // Back cannot return to earlier screens. NO_HISTORY keeps LoginActivity off the back
            // stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            startActivity(intent)
            activity!!.finish()

            presenter.logout()
        }
    }

    /**
     * Koin creates this dialog lazily on first use, passing the localized loading string as its
     * message.
     */
    private val loadingDialog: LoadingDialog by inject { parametersOf(getString(R.string.loading)) }

    override fun showProgress() {
        loadingDialog.showDialog(activity!!.supportFragmentManager)
    }

    override fun dismissProgress() {
        loadingDialog.dismiss()
    }

    override fun showError(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroyDialog() {
        presenter.unSubscribe()
    }

}
