/*
 * Hears a dialog's button click: which button, and the dialog itself.
 */
package com.drasavel.app.ui.utils

import android.content.DialogInterface

interface DialogCallBack {
    fun onButtonClick(dialogBtnType: DialogBtnType, dialogInterface: DialogInterface)
}
