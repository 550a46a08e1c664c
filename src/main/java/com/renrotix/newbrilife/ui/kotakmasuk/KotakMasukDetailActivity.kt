/*
 * Displays one inbox message from the intent extras email, pesan and tanggal that
 * KotakMasukActivity sets. The date is formatted with the same Utils.convertDateFormatAPI call the
 * list rows use. The screen holds no presenter, so onDestroyActivity has nothing to release.
 */
package com.renrotix.newbrilife.ui.kotakmasuk

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.utils.Utils
import kotlinx.android.synthetic.main.activity_kontak_masuk_detail.*

class KotakMasukDetailActivity : BaseActivity() {
    private var email = ""
    private var pesan = ""
    private var tanggal = ""

    override fun setLayout(): Int = R.layout.activity_kontak_masuk_detail

    override fun codeHere() {
        setToolbar("Detail Kotak Masuk")
        email = intent.getStringExtra("email")
        pesan = intent.getStringExtra("pesan")
        tanggal = intent.getStringExtra("tanggal")
        tv_email_kontak_masuk_detail.text = email
        tv_reply_kontak_masuk_detail.text = pesan
        tv_date_kontak_masuk_detail.text = Utils.convertDateFormatAPI(tanggal)
    }

    override fun onDestroyActivity() {

    }
}
