/*
 * Builds twelve keys in grid order, three per row, and appends the text of each tapped key to
 * kode, showing it in tv_kode; nothing here checks or sends the code.
 */
package com.renrotix.newbrilife.ui.lupapassword

import android.support.v7.widget.GridLayoutManager
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.Keyboard
import kotlinx.android.synthetic.main.activity_verifikasi_password.*

/**
 * Verification code entry on an on-screen keypad: 1 to 9, a blank key, 0 and delete.
 */
class VerifikasiPasswordActivity : BaseActivity(), VerifikasiKeyboardAdapter.listener {

    // The typed code, held only in this field.
    private var kode = ""

    override fun setLayout(): Int = R.layout.activity_verifikasi_password

    override fun codeHere() {
        setToolbar("Verifikasi")
        // Positions 0 to 8 type 1 to 9, position 9 is blank, 10 types 0 and 11 deletes; onItemClik
        // depends on this order.
        val keys = (1..9).map { Keyboard(R.drawable.ic_key, it.toString()) } +
            listOf(Keyboard(R.drawable.ic_key_blank, ""), Keyboard(R.drawable.ic_key, "0"), Keyboard(R.drawable.ic_backspace, ""))
        rv_keyboard.layoutManager = GridLayoutManager(this, 3)
        rv_keyboard.adapter = VerifikasiKeyboardAdapter(keys, this)
    }

    // Example: tapping positions 0, 4, 8, 9 and 10 gives 1590, and two deletes leave 15; dropLast
    // on an empty code leaves it empty.
    override fun onItemClik(data: Keyboard, position: Int) {
        // The last key deletes; the blank key types nothing.
        kode = if (position == 11) kode.dropLast(1) else kode + data.title
        tv_kode.text = kode
    }

    override fun onDestroyActivity() {
    }
}
