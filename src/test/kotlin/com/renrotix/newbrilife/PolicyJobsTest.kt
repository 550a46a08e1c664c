/*
 * Robolectric tests that sign in and walk five entries of the main menu: policy info, payments,
 * transactions with fund balances, stages, and the payment print filter with its receipt download.
 * Rows are read as lists of texts and compared with the values the API server holds for the BUDI
 * account. Two tests sign in as SITI to reach the empty-case messages. When a tap swaps a list's
 * adapter, the list is read again with a predicate on the new adapter before any row is compared.
 */
package com.renrotix.newbrilife

import android.app.Activity
import android.app.DatePickerDialog
import android.app.DownloadManager
import android.content.DialogInterface
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.renrotix.newbrilife.ui.detailsaldoinves.DetailSaldoInvesAdapter
import com.renrotix.newbrilife.ui.payment.PaymentAdapter
import com.renrotix.newbrilife.ui.paymentfilter.PaymentFilterPolisActivity
import com.renrotix.newbrilife.ui.polis.PolisAdapter
import com.renrotix.newbrilife.ui.saldoinvestasi.SaldoInvestasiAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

class PolicyJobsTest : AppTest() {

    /**
     * Returns each view's text in the order of the ids given, so one assertEquals can cover a
     * whole row.
     */
    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }
    /**
     * Same lookup from the decor view, for fields outside any list row.
     */
    private fun Activity.texts(vararg ids: Int) = window.decorView.texts(*ids)
    private fun View.tap() = performClick().also { waitUntil { true } }

    /**
     * SwipeRefreshLayout calls its listener only from a finished pull gesture. So the private
     * mListener field is read by reflection and onRefresh is called on it directly.
     */
    private fun SwipeRefreshLayout.pull() = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun infoPolisShowsPolicyDetailsAndBenefits() {
        // Menu entry 0 is policy info; the BUDI account has three policies there.
        val polis = signIn().menu(0)
        val rv = polis.list(R.id.rv_polis_info)
        val ids = intArrayOf(R.id.tv_pempol, R.id.tv_produk, R.id.tv_no_polis, R.id.tv_masa_kontrak, R.id.tv_kontribusi)
        assertEquals(3, rv.adapter!!.itemCount)
        // The app formats money as Rp with dots as thousands separators, and contract periods in
        // Tahun.
        assertEquals(listOf("Budi Santoso", "Pendidikan Anak Cerdas", "1901000123", "15 Tahun", "Rp 500.000"), rv.row(0).texts(*ids))
        // Row 1 is policy 2003000456; tapping it shows a fragment tagged POLIS_ACTIVITY, whose
        // view holds the detail fields.
        rv.row(1).tap()
        val dialog = polis.supportFragmentManager.findFragmentByTag("POLIS_ACTIVITY")!!.view!!
        assertEquals(listOf("2003000456", "Proteksi Jiwa Keluarga", "Rp 250.000.000", "10 Tahun", "01 Mar 2020", "01 Mar 2030",
            "Rp 3.600.000", "5 Tahun", "01 Mar 2020 sampai 01 Mar 2025", "Tahunan", "01 Mar 2026", "8882003000456", "9882003000456"),
            dialog.texts(R.id.tv_polis_number, R.id.tv_product, R.id.tv_manfaat, R.id.tv_masa_kontrak, R.id.tv_awal_kontrak_polis,
                R.id.tv_akhir_kontrak_polis, R.id.tv_kontribusi, R.id.tv_masa_kontribusi, R.id.tv_pembayaran_kontribusi,
                R.id.tv_cara_bayar, R.id.tv_jatuh_tempo, R.id.tv_no_va_bri, R.id.tv_no_va_bri_syariah))
        // This button opens the next activity, which lists the policy's extra benefits.
        dialog.findViewById<View>(R.id.btn_open_transaction).tap()
        val manfaat = next(polis).list(R.id.rv_manfaat_tambahan)
        assertEquals(2, manfaat.adapter!!.itemCount)
        assertEquals(listOf("Santunan Meninggal Dunia", "Rp 150.000.000", "Beasiswa Tahapan", "Rp 60.000.000"),
            (0..1).flatMap { manfaat.row(it).texts(R.id.tv_nama_manfaat, R.id.tv_manfaat) })

        // The SITI account has no policy, so api/policy answers code 20 with this message, which
        // the app shows as a toast.
        signIn(SITI, SITI_PASSWORD).menu(0)
        waitUntil { toast() == "Anda belum memiliki polis" }
    }

    @Test
    fun pembayaranShowsPaymentsRefreshesAndGoesBack() {
        // Menu entry 1 first lists policies; tapping a row swaps the same RecyclerView over to a
        // PaymentAdapter.
        val pay = signIn().menu(1)
        val rv = pay.list(R.id.rv_payment_info)
        rv.row(0).tap()
        pay.list(R.id.rv_payment_info) { it is PaymentAdapter }
        assertEquals(2, rv.adapter!!.itemCount)
        assertEquals(listOf("14 May 2025", "Rp 500.000", "Jatuh Tempo : 15 May 2025", "13 Jun 2025", "Rp 500.000",
            "Jatuh Tempo : 15 Jun 2025"), (0..1).flatMap { rv.row(it).texts(R.id.tv_tgl_bayar, R.id.tv_total_bayar, R.id.tv_jatuh_tempo) })
        // The current adapter is kept so the refresh can be told apart by identity: the pull must
        // install a new adapter, not just keep the old one.
        val shown = rv.adapter
        pay.findViewById<SwipeRefreshLayout>(R.id.srl_payment_info).pull()
        pay.list(R.id.rv_payment_info) { it !== shown }
        assertEquals(listOf("13 Jun 2025"), rv.row(1).texts(R.id.tv_tgl_bayar))
        // Back leaves the payment list but not the activity: the policy chooser block is visible
        // again, and row 1 shows the second policy.
        pay.onBackPressed()
        assertEquals(View.VISIBLE, pay.findViewById<View>(R.id.pilih_polis).visibility)
        assertEquals(listOf("2003000456"), rv.row(1).texts(R.id.tv_no_polis))
    }

    @Test
    fun posisiDanaShowsRunningBalanceAndFunds() {
        // Before sign-in, the second fund balance gets null units, price and saldo, so the app's
        // dash for missing values is exercised. ApiServer skips an empty saldo when summing, so
        // the total equals the first fund's balance alone.
        server.data().getAsJsonArray("fund_balances")[1].asJsonObject.run {
            for (field in listOf("saldo_unit", "harga_unit", "saldo")) addProperty(field, null as String?)
        }
        val trx = signIn().menu(2)
        val rv = trx.list(R.id.rv_list_transaksi)
        rv.row(0).tap()
        // Tapping policy 0 replaces the policy list with its transaction rows and sets the action
        // bar title.
        trx.list(R.id.rv_list_transaksi) { it !is PolisAdapter }
        assertEquals("Transaksi", trx.supportActionBar!!.title)
        assertEquals(listOf("Biaya administrasi", "20 Apr 2025", "D", "Rp 25.000"), rv.row(2).texts(R.id.tv_deskripsi_transaksi,
            R.id.tv_tgl_transaksi, R.id.tv_debet_credit, R.id.tv_jumlah_transaksi))
        // The balance column is a running total: 500.000, then 1.000.000, then 975.000 after the
        // 25.000 debit of row 2.
        assertEquals(listOf("Rp 500.000", "Rp 1.000.000", "Rp 975.000"), (0..2).map { rv.row(it).texts(R.id.tv_saldo_transaksi)[0] })
        // Back restores the policy list; tapping row 2 then starts the fund balance screen with
        // policy 2107000789 as the polis extra.
        trx.onBackPressed()
        rv.row(2).tap()
        assertEquals("2107000789", shadowOf(trx).peekNextStartedActivity().getStringExtra("polis"))
        val saldo = next(trx)
        val funds = saldo.list(R.id.rv_saldo_inves)
        // Units and unit price show four decimals, and the balance shows a dot before the cents
        // with no thousands separators; the nulled second fund shows a dash in each field.
        assertEquals(listOf("Dana Saham Syariah", "6543.2100", "1523.4567", "Rp 9968297.11", "Dana Pendapatan Tetap Syariah",
            "-", "-", "-"), (0..1).flatMap { funds.row(it).texts(R.id.tv_fun_name_saldo,
            R.id.tv_saldo_unit_inves, R.id.tv_harga_unit_inves, R.id.tv_saldo_inves) })
        assertEquals(listOf("Rp 9968297.11"), saldo.texts(R.id.tv_total_saldo_inves))
        // Tapping a fund swaps in that fund's transactions and puts its name in the detail header.
        funds.row(0).tap()
        saldo.list(R.id.rv_saldo_inves) { it is DetailSaldoInvesAdapter }
        assertEquals(listOf("Dana Saham Syariah"), saldo.texts(R.id.tv_jenis_saldo_inves))
        assertEquals(2, funds.adapter!!.itemCount)
        assertEquals(listOf("Alokasi Kontribusi", "11 Apr 2025", "259.4900", "6280.0400", "Rp 9075285.80"), funds.row(1).texts(
            R.id.tv_keterangan_detail_inves, R.id.tv_tgl_detail_inves, R.id.tv_unit_detail_inves, R.id.tv_saldo_unit_detail_inves,
            R.id.tv_saldo_detail_inves))
        // Back from the detail restores the fund list and hides the detail block without leaving
        // the activity.
        saldo.onBackPressed()
        assertTrue(funds.adapter is SaldoInvestasiAdapter)
        assertEquals(View.GONE, saldo.findViewById<View>(R.id.ln_saldo_detail_inves).visibility)
    }

    @Test
    fun tahapanShowsStagesAndCode21Message() {
        // This entry uses api/policystag, which keeps only policies with stages; of the BUDI
        // account's three policies, only 1901000123 has any.
        val tahapan = signIn().menu(3)
        val rv = tahapan.list(R.id.rv_tahapan)
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals(listOf("1901000123"), rv.row(0).texts(R.id.tv_no_polis))
        rv.row(0).tap()
        // Tapping the policy swaps in its stage rows; row 2 is the third of the three stages.
        tahapan.list(R.id.rv_tahapan) { it !is PolisAdapter }
        assertEquals(3, rv.adapter!!.itemCount)
        assertEquals(listOf("SMA", "Tahun 2031", "Rp 27.000.000", "45%", "15 Jul 2031"), rv.row(2).texts(R.id.tv_jenjang,
            R.id.tv_tahun, R.id.tv_amount, R.id.tv_persen, R.id.tv_jatuh_tempo_tahapan))
        tahapan.onBackPressed()
        assertTrue(rv.adapter is PolisAdapter)

        // The SITI account has no policy with stages, so policystag answers code 21, and the app
        // shows that message.
        signIn(SITI, SITI_PASSWORD).menu(3)
        waitUntil { toast() == "Tidak ada polis yang memiliki tahapan" }
    }

    @Test
    fun cetakPembayaranPrintsPeriodAndDownloadsReceipt() {
        // Menu entry 4 is the print filter; tapping the policy field starts
        // PaymentFilterPolisActivity for a result with request code 2.
        val filter = signIn().menu(4)
        filter.findViewById<View>(R.id.ll_polis).performClick()
        val asked = shadowOf(filter).nextStartedActivityForResult
        assertEquals(2, asked.requestCode)
        assertEquals(PaymentFilterPolisActivity::class.java.name, asked.intent.component!!.className)
        // Robolectric only records the started activity, so the picker is built from the recorded
        // intent, and its result is handed back by hand with receiveResult.
        val picker = start(PaymentFilterPolisActivity::class.java, asked.intent)
        picker.list(R.id.rv_polis_info).row(0).tap()
        assertTrue(picker.isFinishing)
        shadowOf(filter).receiveResult(asked.intent, 2, shadowOf(picker).resultIntent)
        assertEquals(listOf("1901000123 - Budi Santoso", "Pendidikan Anak Cerdas"), filter.texts(R.id.tv_polis, R.id.tv_produk))
        // Months count from 0, so 0 and 11 pick January and December, making the period 1 Jan to
        // 31 Dec 2024.
        for ((field, month, day) in listOf(Triple(R.id.ll_start_date, 0, 1), Triple(R.id.ll_end_date, 11, 31))) {
            filter.findViewById<View>(field).performClick()
            // The filter's builder yields a framework DatePickerDialog, so the latest dialog can
            // be cast and its date set directly.
            val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
            dialog.updateDate(2024, month, day)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        }
        // The dates show as dd/MM/yyyy; api/btp accepts only yyyy-MM-dd, so rows coming back show
        // the app converted them.
        assertEquals(listOf("01/01/2024", "31/12/2024"), filter.texts(R.id.tv_start_date, R.id.tv_end_date))
        filter.findViewById<View>(R.id.btn_print).performClick()
        val print = next(filter)
        val rv = print.list(R.id.rv_print_payment)
        assertEquals(2, rv.adapter!!.itemCount)
        // api/btp keeps the rows whose trx_date falls inside the period, both ends included; these
        // two are the May and December 2024 payments.
        assertEquals(listOf("Pendidikan Anak Cerdas", "1901000123", "66", "Rp 500.000", "14 May 2024", "15 May 2024"),
            rv.row(0).texts(R.id.tv_product_payment, R.id.tv_no_polis, R.id.tv_no_transaksi, R.id.tv_ammount,
                R.id.tv_tgl_payment, R.id.tv_jatuh_tempo))
        assertEquals(listOf("73", "13 Dec 2024"), rv.row(1).texts(R.id.tv_no_transaksi, R.id.tv_tgl_payment))
        rv.row(1).findViewById<View>(R.id.btn_print).performClick()
        val detail = next(print)
        // The receipt address ends with the policy number and 5003 from the tapped row, and the
        // WebView loads it inside the gview viewer address.
        val receipt = "https://cif.insurer.example/index.php/api/btp/1901000123/5003"
        assertEquals("https://docs.google.com/gview?embedded=true&url=$receipt",
            shadowOf(detail.findViewById<WebView>(R.id.wv_print_payment)).lastLoadedUrl)
        // The download item queues one DownloadManager request for the plain receipt address, with
        // a title built from the same number, and shows a toast.
        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_download))
        val downloads = shadowOf(detail.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(receipt, request.uri.toString())
        assertEquals("PERNYATAAN-TRANSAKSI-5003.pdf", request.title)
        assertEquals("Memulai Unduhan....", toast())
        // A second download adds a second request, but the completion receiver must stay
        // registered only once.
        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_download))
        assertEquals(2, downloads.requestCount)
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) })
        // An empty permission result, as given when the request is cancelled, must be handled
        // without throwing.
        detail.onRequestPermissionsResult(1, arrayOf(), IntArray(0))
    }
}
