/*
 * Settings screen that opens other screens from its cards and, after a yes/no confirmation, logs
 * the user out. Logout clears the stored login flag, attaches this activity to the presenter,
 * opens the login screen on a fresh task and then asks the presenter to log out. The presenter is
 * detached when the activity is destroyed.
 */
package com.renrotix.newbrilife.ui.setttings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.dialog.LoadingDialog
import com.renrotix.newbrilife.ui.changepassword.ChangePasswordActivity
import com.renrotix.newbrilife.ui.hubungikami.HubungiKamiActivity
import com.renrotix.newbrilife.ui.login.LoginActivity
import com.renrotix.newbrilife.ui.logout.LogoutContract
import com.renrotix.newbrilife.ui.saran.SaranActivity
import kotlinx.android.synthetic.main.activity_settings.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class SettingsActivity : BaseActivity(), LogoutContract.View {

    private val mPref: PreferenceHelper by inject()

    override val presenter: LogoutContract.Presenter by inject()

    /**
     * Lazy injection means getString runs only on first access, once the activity's resources are
     * available.
     */
    private val loadingDialog: LoadingDialog by inject {
        parametersOf(getString(R.string.loading))
    }

    override fun codeHere() {
        setToolbar("Pengaturan")
        setOnClick()
    }

    private fun setOnClick(){
        cv_change_pass.setOnClickListener {
            Intent(this@SettingsActivity, ChangePasswordActivity::class.java).apply {
                startActivity(this)
            }
        }

        cv_signout.setOnClickListener {
            dialogLogOut()
        }

        cv_saran.setOnClickListener {
            Intent(this@SettingsActivity, SaranActivity::class.java).apply {
                startActivity(this)
            }
        }

        cv_hubungi_kami.setOnClickListener {
            Intent(this@SettingsActivity, HubungiKamiActivity::class.java).apply {
                startActivity(this)
            }
        }
    }

    private fun dialogLogOut() {
        val builder = AlertDialog.Builder(this)
        // Both buttons share this listener, but only the positive button does anything; the
        // negative button just lets the dialog close.
        val dialogClickListener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    logOutUser()
                }
                DialogInterface.BUTTON_NEGATIVE -> { }
            }
        }
        builder.setMessage("Keluar dari akun ini ?").setNegativeButton("Tidak", dialogClickListener)
                .setPositiveButton("Ya", dialogClickListener).show()
    }

    private fun logOutUser(){
        // The login flag is cleared first, so the stored state reads logged out whatever the
        // presenter later reports.
        mPref.setLogin(false)
        // Subscribing before logout() gives the presenter a view for its progress and error
        // callbacks.
        presenter.subscribe(this)
        Intent(this, LoginActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK removes every activity in the current task, so pressing
            // back on the login screen cannot return here.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            startActivity(this)
            // finish() only schedules this activity's teardown, so the logout call below still
            // runs.
            finish()
        }

        presenter.logout()

    }

    override fun showProgress() = loadingDialog.showDialog(supportFragmentManager)

    override fun dismissProgress() = loadingDialog.dismiss()

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyActivity() {
        // Detaches the view that logOutUser attached.
        presenter.unSubscribe()
    }

    override fun setLayout(): Int = R.layout.activity_settings

    override fun setOnclick() {

    }
}
