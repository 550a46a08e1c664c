/*
 * Runs the login screen and hands user actions to an injected LoginContract.Presenter. codeHere
 * attaches the presenter to this view before wiring the clicks, and onDestroyActivity detaches it.
 * A login tap goes through validateInput, and only when both fields are filled does it reach
 * presenter.loginUser. The presenter then calls back into showProgress, dismissProgress, showError
 * and openMainPage. The help text opens LupaPasswordActivity on top of this screen.
 */
package com.renrotix.newbrilife.ui.login

import android.content.Intent
import android.support.design.widget.TextInputLayout
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.dialog.LoadingDialog
import com.renrotix.newbrilife.ui.lupapassword.LupaPasswordActivity
import com.renrotix.newbrilife.ui.main.MainActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LoginActivity : BaseActivity(), LoginContract.View {

    /**
     * Koin's inject is lazy, so the dialog is built on its first use, with the loading string
     * passed as its constructor parameter.
     */
    private val loadingDialog: LoadingDialog by inject { parametersOf(getString(R.string.loading)) }

    override val presenter: LoginContract.Presenter by inject()

    override fun setLayout(): Int {
        return R.layout.activity_login
    }

    override fun codeHere() {
        // The presenter is subscribed before the listeners exist, so it already has this view when
        // the first tap calls loginUser.
        presenter.subscribe(this)

        setOnClick()
    }

    override fun validateInput() {
        val usernameInput = findViewById<EditText>(R.id.username).text.toString()
        val passwordInput = findViewById<EditText>(R.id.et_password).text.toString()

        // Only the first empty field gets an error; a blank password with a blank username is not
        // flagged until the username is filled. Errors of an earlier tap are cleared first.
        findViewById<TextInputLayout>(R.id.til_cif_no).error = null
        findViewById<TextInputLayout>(R.id.til_password).error = null
        when {
            usernameInput.isEmpty() -> {
                findViewById<TextInputLayout>(R.id.til_cif_no).error = getString(R.string.required_value)
            }
            passwordInput.isEmpty() -> {
                findViewById<TextInputLayout>(R.id.til_password).error = getString(R.string.required_value)
            }
            else -> presenter.loginUser(usernameInput, passwordInput)
        }
    }

    override fun showProgress() {
        return loadingDialog.showDialog(supportFragmentManager)
    }

    override fun dismissProgress() {
        return loadingDialog.dismiss()
    }

    override fun openMainPage() {
        startActivity(Intent(this, MainActivity::class.java))

        // finish removes the login screen from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    /**
     * Presenter errors go through showMessage, which BaseActivity provides.
     */
    override fun showError(message: String) {
        showMessage(message)
    }

    override fun setOnClick() {
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            validateInput()
        }

        // This screen is not finished here, so returning from LupaPasswordActivity lands back on
        // login.
        findViewById<TextView>(R.id.tv_bantuan).setOnClickListener {
            val i = Intent(
                this,
                LupaPasswordActivity::class.java
            )
            startActivity(i)
        }
    }

    override fun onDestroyActivity() {
        // This is the counterpart of the subscribe call in codeHere.
        presenter.unSubscribe()
    }

}
