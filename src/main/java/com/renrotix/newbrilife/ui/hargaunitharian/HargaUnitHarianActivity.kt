/*
 * Shows a horizontal menu of funds and, below it, the daily unit prices of the chosen fund. On
 * start the screen sets up pull-to-refresh, hands itself to the presenter and requests the fund
 * list. The presenter answers through showData, which builds the menu and requests the first
 * fund's prices; those arrive in showDataUnitHarian. Tapping a fund requests that fund's prices,
 * and the presenter is unsubscribed when the activity is destroyed.
 */
package com.renrotix.newbrilife.ui.hargaunitharian

import android.support.v7.widget.LinearLayoutManager
import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseActivity
import com.renrotix.newbrilife.data.model.MenuFundResponse
import com.renrotix.newbrilife.data.model.NabResponse
import kotlinx.android.synthetic.main.activity_harga_unit_harian.*
import org.koin.android.ext.android.inject

class HargaUnitHarianActivity : BaseActivity(), HargaUnitHarianContract.View, HargaUnitHarianAdapter.HargaUnitHarianListener {

    override val presenter: HargaUnitHarianContract.Presenter by inject()

    override fun setLayout(): Int = R.layout.activity_harga_unit_harian

    override fun codeHere() {
        setOnRefresh()
        setToolbar("Harga Unit Harian")
        // The activity is passed to the presenter before getData, so the first response has a view
        // to reach.
        presenter.subscribe(this)
        presenter.getData()
    }

    override fun setOnRefresh() {
        srl_harga_unit_harian.setOnRefreshListener {
            // A refresh reloads the fund list, which builds a new menu adapter, so the selection
            // goes back to the first fund and its prices are loaded again.
            presenter.getData()
        }
    }

    /**
     * Only the first fund's prices are loaded here, which matches the adapter's default
     * selectedPosition of 0; an empty list loads no prices.
     */
    override fun showData(menuResponse: List<MenuFundResponse.DataItem>) {
        rv_menu.setHasFixedSize(true)
        rv_menu.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_menu.adapter = HargaUnitHarianAdapter(menuResponse, this)

        menuResponse.firstOrNull()?.let { presenter.getHargaUnitHarian(it.fund_code.toString()) }
    }

    override fun showDataUnitHarian(harga: List<NabResponse.DataItem>) {
        rv_nab.setHasFixedSize(true)
        rv_nab.layoutManager = LinearLayoutManager(this)
        // Each price response installs a new adapter rather than updating the old one.
        rv_nab.adapter = DataHargaUnitHarianAdapter(harga)
    }

    /**
     * The swipe-refresh spinner serves as the progress indicator for the requests made on start,
     * on tap and on refresh.
     */
    override fun showProgress() { srl_harga_unit_harian.isRefreshing = true }

    override fun dismissProgress() { srl_harga_unit_harian.isRefreshing = false }

    override fun showError(message: String) {
        showMessage(message)
    }

    override fun showToken() {
        showTokenExpired()
    }

    override fun onItemListener(menu: MenuFundResponse.DataItem, position: Int) {
        presenter.getHargaUnitHarian(menu.fund_code.toString())
    }

    override fun onDestroyActivity() {
        presenter.unSubscribe()
    }
}
