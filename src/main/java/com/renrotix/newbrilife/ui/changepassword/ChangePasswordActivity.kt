/*
 * Lets the user change a password: codeHere wires the button and attaches the view, and each tap
 * validates both fields before handing them to the presenter, which answers through the progress,
 * success, error or token-expired callbacks.
 */
package com.renrotix.newbrilife.ui.changepassword

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.dialog.LoadingDialog
import kotlinx.android.synthetic.main.activity_change_password.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ChangePasswordActivity : BaseActivity(), ChangePasswordContract.View {

    /**
     * Koin resolves the dialog lazily, passing the loading string as its parameter, so it is built
     * on first use.
     */
    private val loadingDialog by inject<LoadingDialog>{ parametersOf(getString(R.string.loading)) }
    override val presenter by inject<ChangePasswordContract.Presenter>()

    override fun codeHere() {
        setToolbar("Ganti Password")

        setOnClick()
        presenter.subscribe(this)
    }

    override fun setOnClick() {
        btn_change_password.setOnClickListener {
            validateInput()
        }
    }

    override fun validateInput() {
        val newPass = et_new_pass.text.toString()
        val oldPass = et_old_pass.text.toString()

        // Checks run in order and stop at the first empty field, so only one error shows per tap
        // and nothing is sent until both are filled. Errors of an earlier tap are cleared first.
        til_new_pass.error = null
        til_old_pass.error = null
        // Values are sent as typed, untrimmed, in the new-then-old order that changePassword
        // declares.
        when {
            newPass.isEmpty() -> til_new_pass.error = getString(R.string.required_value)
            oldPass.isEmpty() -> til_old_pass.error = getString(R.string.required_value)
            else -> presenter.changePassword(newPass, oldPass)
        }
    }

    override fun onChangeSuccess() {
        showMessage("Password berhasil diperbarui")
        // Closing the screen right after success returns the user to the previous one.
        finish()
    }

    override fun showProgress() { loadingDialog.showDialog(supportFragmentManager) }
    override fun dismissProgress() { loadingDialog.dismiss() }

    override fun showError(message: String) { showMessage(message) }

    override fun showToken() { showTokenExpired() }

    /**
     * Detaches the view so late presenter callbacks do not touch a destroyed activity.
     */
    override fun onDestroyActivity() { presenter.unSubscribe() }
    override fun setLayout(): Int = R.layout.activity_change_password
}
