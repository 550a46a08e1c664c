/*
 * Shows the details of one policy in a bottom dialog. newInstance serializes a DataItem into the
 * arguments under "polis". codeHere then calls loadData, which copies the policy's fields into the
 * layout's TextViews, and setOnclick, which wires the close and transaction buttons. Money values
 * are formatted through Utils.numberFormatRp, and period strings go through the Utils date
 * converters. When the host activity implements PolisDialogListener, onAttach stores it.
 */
package com.renrotix.newbrilife.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseBottomDialogView
import com.renrotix.newbrilife.data.model.ListPolisResponse.DataItem
import com.renrotix.newbrilife.ui.manfaat.ManfaatTambahanActivity
import com.renrotix.newbrilife.utils.Utils

class PolisDialog : BaseBottomDialogView() {

    /**
     * This field is assigned only in onAttach, and only when the host implements
     * PolisDialogListener. Otherwise it stays null.
     */
    private var mListener: PolisDialogListener? = null

    private var spaNo = ""

    companion object {
        fun newInstance(polis: DataItem): PolisDialog {
            val bundle = Bundle()
            bundle.putSerializable("polis", polis)
            val dialog = PolisDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun setLayout(): Int {
        return R.layout.dialog_polis
    }

    override fun codeHere() {
        loadData()
        setOnclick()
    }

    @SuppressLint("SetTextI18n")
    private fun loadData() {
        // This expects the dialog to have been built with newInstance: missing arguments or a
        // non-DataItem value throws here. manfaat, periodeAsuransi, periodeKontribusi, kontribusi
        // and nextPayment are force-unwrapped below, so a null in any of them throws a
        // NullPointerException.
        val polis = arguments!!.getSerializable("polis") as DataItem
        view!!.findViewById<TextView>(R.id.tv_pempol).text = polis.nama
        view!!.findViewById<TextView>(R.id.tv_polis_number).text = polis.policyNo
        view!!.findViewById<TextView>(R.id.tv_manfaat).text =
            Utils.numberFormatRp(polis.manfaat!!.toDouble())
        // The literal " Tahun" is appended to the number; this concatenation is what the
        // SuppressLint annotation above covers.
        view!!.findViewById<TextView>(R.id.tv_masa_kontrak).text = "${polis.masaKontrak} Tahun"
        // The same periodeAsuransi string feeds both converters, the Depan result going to one
        // view and the Belakang result to the other.
        view!!.findViewById<TextView>(R.id.tv_awal_kontrak_polis)
            .text = Utils.convertDateFormatAPIDepan(polis.periodeAsuransi!!)
        view!!.findViewById<TextView>(R.id.tv_akhir_kontrak_polis)
            .text = Utils.convertDateFormatAPIBelakang(polis.periodeAsuransi!!)
        view!!.findViewById<TextView>(R.id.tv_product).text = polis.productName
        view!!.findViewById<TextView>(R.id.tv_status).text = polis.statusPolis
        // Both converters receive the same periodeKontribusi string, and their results are joined
        // with " sampai " into a single line.
        view!!.findViewById<TextView>(R.id.tv_pembayaran_kontribusi).text =
            Utils.convertDateFormatAPIDepan(polis.periodeKontribusi!!)
                .plus(" sampai ") + Utils.convertDateFormatAPIBelakang(polis.periodeKontribusi!!)
        view!!.findViewById<TextView>(R.id.tv_cara_bayar).text = polis.periodePremi
        view!!.findViewById<TextView>(R.id.tv_no_va_bri).text = polis.briva
        view!!.findViewById<TextView>(R.id.tv_no_va_bri_syariah).text = polis.brisva
        view!!.findViewById<TextView>(R.id.tv_kontribusi).text =
            Utils.numberFormatRp(polis.kontribusi!!.toDouble())
        view!!.findViewById<TextView>(R.id.tv_masa_kontribusi).text = "${polis.masaPremi} Tahun"

        // nextPayment goes through a third converter, convertDateFormatAPI2, and not the
        // Depan/Belakang pair.
        view!!.findViewById<TextView>(R.id.tv_jatuh_tempo)
            .text = Utils.convertDateFormatAPI2(polis.nextPayment!!)
    }

    private fun setOnclick() {
        view!!.findViewById<ImageButton>(R.id.img_close).setOnClickListener {
            dismiss()
        }

        view!!.findViewById<Button>(R.id.btn_open_transaction).setOnClickListener {
            // The Intent is built from activity before dismiss is called.
            val intent = Intent(activity, ManfaatTambahanActivity::class.java)
            startActivity(intent)
            dismiss()
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host that does not implement the interface is ignored without error.
        if (context is PolisDialogListener) {
            mListener = context
        }
    }

    override fun onDestroyDialog() {

    }

    interface PolisDialogListener {
        fun openManfaatTambahan()
    }
}
