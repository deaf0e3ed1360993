package com.pelteria.fram.toed.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

/**
 * A shared stateless listener for dialog actions that should only close the dialog.
 */
internal object DismissDialogListener : c.b {
    override fun a(dialog: b, which: Int) {
        // 点击完成以后，自动收起对话框。
        dialog.dismiss()
    }
}
