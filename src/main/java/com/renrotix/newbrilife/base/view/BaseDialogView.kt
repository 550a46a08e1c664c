package com.renrotix.newbrilife.base.view

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Base of the dialogs: the content comes from setLayout, and codeHere runs once the view exists.
 */
abstract class BaseDialogView : DialogFragment() {

    abstract fun setLayout(): Int

    abstract fun codeHere()

    abstract fun onDestroyDialog()

    /**
     * Inflating with the container but without attaching keeps the layout params; the
     * DialogFragment adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // codeHere runs after inflation, so it can find the layout's views.
        codeHere()
    }

    override fun onDestroy() {
        // Subclasses release what they hold before the fragment itself is destroyed.
        onDestroyDialog()
        super.onDestroy()
    }
}
