/*
 * Validates an email address, a message and a radio choice, then hands them to the injected
 * presenter for sending. The presenter reports back through showProgress, dismissProgress,
 * showError and showToken, and onDestroyActivity unsubscribes it.
 */
package com.renrotix.newbrilife.ui.saran

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.dialog.LoadingDialog

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class SaranActivity : BaseActivity(), SaranContract.View {



    override val presenter: SaranContract.Presenter by inject()

    private val loadingDialog: LoadingDialog by inject { parametersOf(getString(R.string.loading)) }

    private var radioButton : RadioButton? = null
    /**
     * Subscribe runs before the send button is wired, so no tap can reach kirimData before the
     * presenter has been handed this view.
     */
    override fun codeHere() {
        presenter.subscribe(this)
        setToolbar("Saran")
        setOnclick()
    }

    override fun validateInput() {
        val email = findViewById<EditText>(R.id.edt_email).text.toString()
        val pesan = findViewById<EditText>(R.id.edt_pesan).text.toString()
        val rdg = findViewById<RadioGroup>(R.id.rd_group)
        val selectedId = rdg.checkedRadioButtonId
        radioButton = findViewById(selectedId)

        // Checks run in order and stop at the first failure, so one tap flags at most one field; a
        // bad email with an empty message marks only the email field.
        when {
            !isValidEmail(email) -> findViewById<EditText>(R.id.edt_email).error = "lihat Format Email"
            pesan.isEmpty() -> findViewById<EditText>(R.id.edt_pesan).error = "Masukan Pesan"
            else -> {
                // Message type sent to the server: "2" for a question, "1" otherwise
                if (R.id.rd_pertanyaan == selectedId){
                    findViewById<TextView>(R.id.tv_hasil_option).text = "2"
                }else{
                    findViewById<TextView>(R.id.tv_hasil_option).text = "1"
                }

                // The question code is read back from the tv_hasil_option text set just above;
                // with no radio checked, checkedRadioButtonId is -1, which differs from
                // rd_pertanyaan and so yields "1".
                presenter.kirimData(
                    email = email,
                    question = findViewById<TextView>(R.id.tv_hasil_option).text.toString(),
                    pesan = pesan)
            }
        }
    }

    override fun showSuccess() {
        Toast.makeText(this, "Data Berhasil Dikirim", Toast.LENGTH_LONG).show()
    }

    override fun setOnclick() {
        findViewById<Button>(R.id.btn_kirim).setOnClickListener { validateInput() }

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

    override fun showToken() {
        showTokenExpired()
    }

    private fun isValidEmail(target: String): Boolean =
        "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+".toRegex().matches(target) || "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+".toRegex().matches(target)

    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }

    override fun setLayout(): Int = R.layout.activity_saran
}
