/*
 * Robolectric tests of the home screen and the screens it opens, run against the test server's
 * data. Most tests sign in, open a menu entry by its position through menu, wait for the reply and
 * read rows laid out by row. Some change server.data() before opening a screen, so that screen
 * reads the altered values. Others check only the intent a tap produces, popping it with
 * nextStartedActivity instead of starting the screen.
 */
package com.renrotix.newbrilife

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.renrotix.newbrilife.ui.epolicy.EpolicyActivity
import com.renrotix.newbrilife.ui.login.LoginActivity
import com.renrotix.newbrilife.ui.main.MainActivity
import com.renrotix.newbrilife.ui.setttings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeJobsTest : AppTest() {

    /**
     * The resource id the ImageView's drawable was made from, so the up and down icons can be
     * compared as ids.
     */
    private fun ImageView.icon() = shadowOf(drawable).createdFromResId

    @Test
    fun homeShowsTheUserAndOpensEachEntry() {
        val main = signIn()
        assertEquals("Budi Santoso", main.text(R.id.tv_user_name))
        assertEquals(BUDI, main.text(R.id.tv_cif_no))
        // The date line must match today in the default locale, so this assertion follows the
        // clock and locale of the run.
        assertEquals(SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault()).format(Date()), main.text(R.id.tv_curr_day))
        val screens = listOf("polis.PolisInfoActivity", "payment.PaymentInfoActivity", "transaction.ListTransaksiActivity",
            "tahapan.TahapanActivity", "paymentfilter.PaymentFilterActivity", "product.ProductInformationActivity",
            "paymentguide.PaymentGuideActivity", "fundperformance.FundPerformanceActivity",
            "hargaunitharian.HargaUnitHarianActivity", "kotakmasuk.KotakMasukActivity", "faq.FaqActivity")
        val menu = main.list(R.id.rv_home_menu)
        // Eleven entries, matched by position to the screens list; each tap pops the intent it
        // sent, so the next row is checked on its own.
        assertEquals(11, menu.adapter!!.itemCount)
        screens.forEachIndexed { i, screen ->
            menu.row(i).performClick()
            assertEquals("com.renrotix.newbrilife.ui.$screen", shadowOf(main).nextStartedActivity.component!!.className)
        }
        // Settings opens from the toolbar menu, not from the list.
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun forgottenPasswordKeypadFillsAndClearsTheCode() {
        val login = start(LoginActivity::class.java)
        login.findViewById<View>(R.id.tv_bantuan).performClick()
        val lupa = next(login)
        lupa.findViewById<Button>(R.id.btn_pwkirim).performClick()
        val verify = next(lupa)
        val keys = verify.list(R.id.rv_keyboard)
        assertEquals(12, keys.adapter!!.itemCount)
        // Positions 0, 4 and 8 type 1, 5 and 9; position 9 is blank and 10 types 0, which gives
        // 1590.
        for (key in listOf(0, 4, 8, 9, 10)) keys.row(key).performClick()
        assertEquals("1590", verify.text(R.id.tv_kode))
        // Two taps on position 11 delete two digits: 1590 becomes 15.
        keys.row(11).performClick()
        keys.row(11).performClick()
        assertEquals("15", verify.text(R.id.tv_kode))
    }

    @Test
    fun productInfoListsProductsAndOpensOne() {
        val products = signIn().menu(5)
        val list = products.list(R.id.rv_product_info)
        // list only waits for an adapter, so this waits for the three product rows as well.
        waitUntil { list.adapter?.itemCount == 3 }
        assertEquals("Pendidikan Anak Cerdas", list.row(0).text(R.id.tv_product_name))
        // Tapping the second product opens its detail with that product's name and description.
        list.row(1).performClick()
        val detail = next(products)
        assertEquals("Proteksi Jiwa Keluarga", detail.text(R.id.tv_product_name_detail))
        assertEquals("Perlindungan jiwa berjangka dengan kontribusi ringan untuk menjaga masa depan keluarga.",
            detail.text(R.id.tv_product_description_detail))
    }

    @Test
    fun paymentGuideAndFaqLoadTheirPages() {
        val main = signIn()
        // Both screens are WebViews; only the last URL each was asked to load is checked, not the
        // page.
        val guide = main.menu(6).findViewById<WebView>(R.id.wv_payment_guide)
        assertEquals("https://cif.insurer.example/panduan-va/?no_va=000000000000", shadowOf(guide).lastLoadedUrl)
        val faq = main.menu(10).findViewById<WebView>(R.id.wv_faq)
        assertEquals("https://cif.insurer.example/faq/", shadowOf(faq).lastLoadedUrl)
    }

    @Test
    fun fundPerformanceCutsReturnsToFourDecimalsAndMarksMissingOnes() {
        val main = signIn()
        // Alters the server's data before the screen loads it: the second fund gets a whole return
        // and a two-decimal return, and the third fund loses its nabdate.
        val performance = server.data().getAsJsonArray("performance")
        performance[1].asJsonObject.run { addProperty("return_awal", "18"); addProperty("return_1bln", "0.41") }
        performance[2].asJsonObject.addProperty("nabdate", null as String?)
        val table = main.menu(7).findViewById<TableLayout>(R.id.tablelayoutid)
        // Rows 1 to 3 hold the three funds, and row 0 is not checked.
        waitUntil { table.childCount == 4 }
        fun row(i: Int) = (table.getChildAt(i) as TableRow).let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }
        // Values appear with four decimals, so 18 becomes 18.0000 and 0.41 becomes 0.4100, while
        // the null nabdate and the absent returns in the third row show "-".
        assertEquals(listOf("Dana Saham Syariah", "1523.4567", "20 Jun 2025", "52.3456", "1.2345", "-2.5078", "8.7654", "21.0045", "40.1182"), row(1))
        assertEquals(listOf("Dana Pendapatan Tetap Syariah", "1187.2200", "20 Jun 2025", "18.0000", "0.4100", "1.2500", "5.3107", "12.3456", "17.9033"), row(2))
        assertEquals(listOf("Dana Pasar Uang Syariah", "1045.2300", "-", "4.5230", "0.3011", "0.9028", "3.6400", "-", "-"), row(3))
    }

    @Test
    fun unitLinkMenusRefuseANonHolder() {
        // This account is not a unit-link holder, so entries 7 and 8 show a toast and start
        // nothing.
        val main = signIn(SITI, SITI_PASSWORD)
        for (i in listOf(7, 8)) {
            main.list(R.id.rv_home_menu).row(i).performClick()
            assertEquals("Anda belum terdaftar sebagai peserta produk unitlink", toast())
            assertNull(shadowOf(main).nextStartedActivity)
        }
        // Exactly two toasts, one for each refused tap.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun dailyUnitPricesShowTheFirstFundThenTheTappedOne() {
        val prices = signIn().menu(8)
        val funds = prices.list(R.id.rv_menu)
        val nab = prices.list(R.id.rv_nab)
        // The price list fills for the first fund without a tap.
        waitUntil { nab.adapter?.itemCount == 3 }
        assertEquals("Dana Saham Syariah", funds.row(0).text(R.id.tv_nama_menu))
        assertEquals(3, funds.adapter!!.itemCount)
        fun shown() = (0 until nab.adapter!!.itemCount).map { nab.row(it) }
            .map { Triple(it.text(R.id.tv_tgl_unit_harian), it.text(R.id.tv_perubahan_unit_harian), it.findViewById<ImageView>(R.id.tv_status_unit_harian).icon()) }
        // Each row shows a date, a price with four decimals and an up or down icon, in the order
        // the dates are listed.
        assertEquals(listOf(Triple("18/06/2025", "1510.2300", R.drawable.down), Triple("19/06/2025", "1518.9100", R.drawable.up),
            Triple("20/06/2025", "1523.4567", R.drawable.up)), shown())
        // Tapping the second fund reloads the same list; waiting on its first price confirms the
        // switch before the icons are compared.
        funds.row(1).performClick()
        waitUntil { nab.row(0).text(R.id.tv_perubahan_unit_harian) == "1188.0500" }
        assertEquals(listOf(R.drawable.up, R.drawable.down, R.drawable.down), shown().map { it.third })
    }

    @Test
    fun inboxPreviewsMessagesAndOpensOne() {
        val inbox = signIn().menu(9)
        val list = inbox.list(R.id.rv_kontak_masuk)
        waitUntil { list.adapter?.itemCount == 2 }
        val reply = "Terima kasih, Bapak Budi. Kontribusi bulan Mei untuk polis 1901000123 sudah kami terima dan tercatat pada sistem. Bukti bayar dapat dicetak melalui menu Cetak Bukti Bayar di aplikasi."
        val row = list.row(0)
        assertEquals("budi.santoso@contoh.co.id", row.text(R.id.tv_email_kontak_masuk))
        assertEquals("02/06/2025", row.text(R.id.tv_date_kontak_masuk))
        // The row preview cuts the reply to its first 100 characters and adds "...", while the
        // detail screen shows it whole.
        assertEquals(reply.take(100) + "...", row.text(R.id.tv_reply_kontak_masuk))
        assertEquals("10/06/2025", list.row(1).text(R.id.tv_date_kontak_masuk))
        row.performClick()
        val detail = next(inbox)
        assertEquals(reply, detail.text(R.id.tv_reply_kontak_masuk_detail))
        assertEquals("02/06/2025", detail.text(R.id.tv_date_kontak_masuk_detail))
    }

    @Test
    fun emptyInboxSaysSo() {
        val inbox = signIn(SITI, SITI_PASSWORD).menu(9)
        // An account with no messages makes tv_pesan_masuk visible with its notice.
        waitUntil { inbox.findViewById<View>(R.id.tv_pesan_masuk).visibility == View.VISIBLE }
        assertEquals("Tidak Ada Pesan Masuk", inbox.text(R.id.tv_pesan_masuk))
    }

    @Test
    fun ePolicyOpensItsTermsAndReturns() {
        val epolicy = start(EpolicyActivity::class.java)
        // Checks that the bundled epolicy.pdf starts with the PDF signature before the screen
        // itself is tested.
        assertEquals("%PDF", app.assets.open("epolicy.pdf").use { String(it.readBytes().copyOf(4)) })
        epolicy.findViewById<View>(R.id.tv_ketentuan).performClick()
        val detail = next(epolicy)
        // The back link on the terms screen finishes that screen.
        detail.findViewById<View>(R.id.tv_kembali_epolicy).performClick()
        assertTrue(detail.isFinishing)
    }
}
