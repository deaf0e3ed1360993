/*
 * Shared dialog action listener that closes whichever dialog it is attached to, for any action
 * index.
 */
package com.pelteria.fram.toed.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissDialogListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, which: Int) {
        // 点击完成以后，自动收起对话框。
        dialog.dismiss()
    }
}
