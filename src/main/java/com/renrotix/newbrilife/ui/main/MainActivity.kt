/*
 * Home screen that shows the user's name, CIF number and today's date, then lays out a fixed list
 * of eleven menu entries in a three-column grid. codeHere sets the toolbar, builds the menus and
 * then starts crash reporting through Fabric. A tap comes back through onMenuSelected as a bare
 * index, which a when maps to the screen to open. Because the index is the only link between the
 * two, the order of entries in loadMenus must match the cases in onMenuSelected. Choosing any item
 * in the options menu opens the settings screen.
 */
package com.renrotix.newbrilife.ui.main

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.model.HomeMenu
import com.renrotix.newbrilife.ui.faq.FaqActivity
import com.renrotix.newbrilife.ui.fundperformance.FundPerformanceActivity
import com.renrotix.newbrilife.ui.hargaunitharian.HargaUnitHarianActivity
import com.renrotix.newbrilife.ui.kotakmasuk.KotakMasukActivity
import com.renrotix.newbrilife.ui.payment.PaymentInfoActivity
import com.renrotix.newbrilife.ui.paymentfilter.PaymentFilterActivity
import com.renrotix.newbrilife.ui.paymentguide.PaymentGuideActivity
import com.renrotix.newbrilife.ui.polis.PolisInfoActivity
import com.renrotix.newbrilife.ui.product.ProductInformationActivity
import com.renrotix.newbrilife.ui.setttings.SettingsActivity
import com.renrotix.newbrilife.ui.tahapan.TahapanActivity
import com.renrotix.newbrilife.ui.transaction.ListTransaksiActivity
import com.renrotix.newbrilife.utils.Utils
import com.crashlytics.android.Crashlytics

import io.fabric.sdk.android.Fabric

import org.koin.android.ext.android.inject

class MainActivity : BaseActivity(), HomeMenuAdapter.HomeMenuAdapterListener {

    /**
     * Koin's inject() is a lazy delegate, so the helper is resolved the first time mPref is used,
     * in loadMenus.
     */
    private val mPref : PreferenceHelper by inject()

    override fun setLayout(): Int {
        return R.layout.activity_main
    }

    override fun onDestroyActivity() {
    }

    override fun codeHere() {
        setHomeToolbar("BRI LIFE")
        loadMenus()

        Fabric.with(this, Crashlytics())
    }

    private fun setHomeToolbar(title: String){
        val toolbar = findViewById<Toolbar>(R.id.toolbar_home)
        val tvToolbarTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        setSupportActionBar(toolbar)
        // Clears the action bar's own title so that the text appears only once, in the custom
        // TextView.
        supportActionBar?.title = ""
        tvToolbarTitle.text = title
    }

    private fun loadMenus(){
        val name = findViewById<TextView>(R.id.tv_user_name)
        // If the keys are missing, the name falls back to "BRI Life" and the CIF number falls back
        // to "-".
        name.text = mPref.get("USER_NAME","BRI Life")

        val cifNo = findViewById<TextView>(R.id.tv_cif_no)
        cifNo.text = mPref.get("CIF_NO","-")

        val tvCurrentDay = findViewById<TextView>(R.id.tv_curr_day)
        tvCurrentDay.text = Utils.getCurrentDate()

        // The order of these adds fixes the positions 0 to 10 that onMenuSelected switches on.
        // Inserting or reordering an entry means renumbering the when to match.
        val menus = ArrayList<HomeMenu>()
        menus.add(HomeMenu(R.drawable.ic_info_polis, "Info Polis"))
        menus.add(HomeMenu(R.drawable.ic_payment, "Pembayaran"))
        menus.add(HomeMenu(R.drawable.ic_transaction, "Posisi Dana"))
        menus.add(HomeMenu(R.drawable.ic_tahapan, "Tahapan"))
        menus.add(HomeMenu(R.drawable.ic_print_payment, "Cetak Pembayaran"))
        menus.add(HomeMenu(R.drawable.ic_product_information, "Info Produk"))
        menus.add(HomeMenu(R.drawable.ic_payment_guide, "Panduan Pembayaran"))
        menus.add(HomeMenu(R.drawable.ic_fund, "Fund Performance"))
        menus.add(HomeMenu(R.drawable.ic_unit_harian, "Harga Unit Harian"))
        menus.add(HomeMenu(R.drawable.ic_kontak, "Kotak Masuk"))
        menus.add(HomeMenu(R.drawable.ic_faq, "FAQ"))

        findViewById<RecyclerView>(R.id.rv_home_menu).setHasFixedSize(true)
        // With three columns, the eleven entries fill three full rows and leave two items on a
        // fourth row.
        findViewById<RecyclerView>(R.id.rv_home_menu).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_home_menu).adapter = HomeMenuAdapter(menus, this)
    }

    override fun onMenuSelected(position: Int) {
        // A position outside 0 to 10 matches no case, so nothing happens.
        when(position){
            0 -> openPage(PolisInfoActivity::class.java)
            1 -> openPage(PaymentInfoActivity::class.java)
            2 -> openPage(ListTransaksiActivity::class.java)
            3 -> openPage(TahapanActivity::class.java)
            4 -> openPage(PaymentFilterActivity::class.java)
            5 -> openPage(ProductInformationActivity::class.java)
            6 -> openPage(PaymentGuideActivity::class.java)
            7 -> {
                // Only a stored value of exactly "0" blocks this screen and shows the toast. A
                // missing key returns "", which is not "0", so the page opens.
                if(mPref.get("OWNERSHIP_UL","") == "0"){
                    Toast.makeText(this, "Anda belum terdaftar sebagai peserta produk unitlink",Toast.LENGTH_LONG).show()
                }else{
                    openPage(FundPerformanceActivity::class.java)
                }
            }
            8 -> {
                // Applies the same unit-link ownership check as position 7.
                if(mPref.get("OWNERSHIP_UL","") == "0"){
                    Toast.makeText(this, "Anda belum terdaftar sebagai peserta produk unitlink",Toast.LENGTH_LONG).show()
                }else{
                    openPage(HargaUnitHarianActivity::class.java)
                }
            }
            9 -> openPage(KotakMasukActivity::class.java)
            10 -> openPage(FaqActivity::class.java)
        }
    }

    private fun openPage(page: Class<*>){
        startActivity(Intent(this, page))
    }

    /**
     * The chosen item is never examined, so every entry opens SettingsActivity. Returning true
     * marks the selection as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        startActivity(Intent(this, SettingsActivity::class.java))
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true makes the inflated menu appear in the toolbar.
        menuInflater.inflate(R.menu.home_menu,menu)
        return true
    }

}
