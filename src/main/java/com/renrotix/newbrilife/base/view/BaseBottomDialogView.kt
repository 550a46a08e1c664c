package com.renrotix.newbrilife.base.view

import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog

/**
 * A BaseDialogView shown as a bottom sheet, as the design library's BottomSheetDialogFragment does.
 */
abstract class BaseBottomDialogView : BaseDialogView() {

    /**
     * context!! throws if this is called while the fragment is detached. The sheet keeps the
     * fragment's theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(context!!, theme)
}
