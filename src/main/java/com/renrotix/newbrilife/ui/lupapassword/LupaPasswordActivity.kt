/*
 * Shows the activity_lupa_password layout under the "Lupa Password" toolbar title. Tapping
 * btn_pwkirim opens VerifikasiPasswordActivity. onDestroyActivity is left empty because nothing
 * here needs cleanup.
 */
package com.renrotix.newbrilife.ui.lupapassword

import android.content.Intent
import android.widget.Button
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity

class LupaPasswordActivity : BaseActivity() {
    override fun onDestroyActivity() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_lupa_password
    }

    override fun codeHere() {
        setToolbar("Lupa Password")
        findViewById<Button>(R.id.btn_pwkirim).setOnClickListener {
            val intent = Intent(this, VerifikasiPasswordActivity::class.java)
            startActivity(intent)
        }
    }
}
