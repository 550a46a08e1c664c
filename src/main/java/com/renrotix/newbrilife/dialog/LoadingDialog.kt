/*
 * Shows a dialog with one line of text that the user cannot dismiss. newInstance stores the
 * message in the fragment arguments under "title". codeHere reads it back and writes it into the
 * layout's title TextView, so the view must already exist when codeHere runs.
 */
package com.renrotix.newbrilife.dialog

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.widget.TextView

import com.renrotix.newbrilife.R
import com.renrotix.newbrilife.base.view.BaseDialogView

class LoadingDialog : BaseDialogView() {

    private val TAG = "LoadingDialog"

    companion object {
        /**
         * Keeping the message in the arguments Bundle rather than in a field means it survives
         * when the system recreates the fragment.
         */
        fun newInstance(message: String): LoadingDialog {
            val bundle = Bundle()
            bundle.putString("title", message)
            val dialog = LoadingDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun setLayout(): Int {
        return R.layout.loading_dialog
    }

    override fun codeHere() {
        // Back presses and taps outside the dialog do nothing, so callers must call dismiss
        // themselves.
        isCancelable = false
        val title = arguments?.getString("title")
        view!!.findViewById<TextView>(R.id.tv_load_title)
            .text = title
    }

    override fun onDestroyDialog() {

    }

    internal fun showDialog(supportFragmentManager: FragmentManager) {
        show(supportFragmentManager, TAG)
    }

}
