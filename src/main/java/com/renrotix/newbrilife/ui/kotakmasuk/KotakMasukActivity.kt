/*
 * Inbox screen: it asks the injected presenter for messages on start and on each pull-to-refresh.
 * The presenter answers through the View callbacks, which show the list, show an empty-inbox
 * message, report an error or token notice, or toggle the refresh spinner. Tapping a row opens
 * KotakMasukDetailActivity with that message's email, date and full reply. The presenter is
 * unsubscribed in onDestroyActivity.
 */
package com.renrotix.newbrilife.ui.kotakmasuk

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.InboxResponse
import kotlinx.android.synthetic.main.activity_kontak_masuk.*
import org.koin.android.ext.android.inject

class KotakMasukActivity : BaseActivity(), KotakMasukContract.View,
    KotakMasukAdapter.KotakMasukListener {
    override val presenter: KotakMasukContract.Presenter by inject()

    override fun codeHere() {
        setToolbar("Kotak Masuk")
        setOnRefresh()
        // subscribe comes before the first getData, because the presenter delivers every result
        // through its view.
        presenter.subscribe(this)
        presenter.getData()
    }

    override fun setOnRefresh() {
        swipe_kontak_masuk.setOnRefreshListener {
            presenter.getData()
        }
    }

    override fun showInbox(inbox: List<InboxResponse.DataItem>) {
        rv_kontak_masuk.setHasFixedSize(true)
        rv_kontak_masuk.layoutManager = LinearLayoutManager(this)
        // A fresh adapter is built for each result, so a refresh replaces the whole list rather
        // than merging into it.
        rv_kontak_masuk.adapter = KotakMasukAdapter(inbox, this)
        tv_pesan_masuk.visibility = View.GONE
    }

    override fun onItemSelected(data: InboxResponse.DataItem) {
        val intent = Intent(this, KotakMasukDetailActivity::class.java)
        intent.putExtra("email", data.email)
        intent.putExtra("tanggal", data.reply_date)
        // The keys email, tanggal and pesan must match the ones KotakMasukDetailActivity reads;
        // the full reply is sent, not the 100-character row preview.
        intent.putExtra("pesan", data.reply)
        startActivity(intent)
    }

    override fun showError(message: String) {
        showMessage(message)
    }

    override fun showToken() {
        showTokenExpired()
    }

    override fun showProgress() {
        swipe_kontak_masuk.isRefreshing = true
    }

    override fun dismissProgress() {
        swipe_kontak_masuk.isRefreshing = false
    }

    override fun setLayout(): Int = R.layout.activity_kontak_masuk

    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }

    /**
     * Shown only when the server returns an empty list, in place of the old list; showInbox hides
     * it again.
     */
    override fun setPesan(pesan: String) {
        rv_kontak_masuk.adapter = null
        tv_pesan_masuk.text = pesan
        tv_pesan_masuk.visibility = View.VISIBLE
    }


}
