/*
 * Builds and shows an alert dialog with two buttons. Each click is turned into a DialogBtnType
 * value and passed, together with the dialog, to one shared callback.
 */
@file:JvmName("AlertDialogUtilKt")

package com.drasavel.app.ui.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Shows an [AlertDialog] with a positive and a neutral button and reports
 * which button was clicked to [dialogCallBack].
 */
fun showAlertDialog(
    context: Context,
    themeId: Int,
    title: String,
    message: String,
    positiveText: String,
    neutralText: String,
    dialogCallBack: DialogCallBack
) {

    // The dialog is shown at once and nothing is returned, so the DialogInterface given to the
    // callback is the only handle to it.
    AlertDialog.Builder(context, themeId).setTitle(title)
        .setMessage(message)
        .setPositiveButton(
            positiveText
        ) { dialog, _ ->
            onPositiveClick(dialogCallBack, dialog)
        }
        .setNeutralButton(neutralText) { dialog, _ ->
            onNeutralClick(
                dialogCallBack, dialog
            )
        }
        .show()
}

/**
 * Both click handlers pass the dialog on unchanged; only the DialogBtnType differs between them.
 */
private fun onPositiveClick(
    dialogCallBack: DialogCallBack,
    dialog: DialogInterface
) {
    dialogCallBack.onButtonClick(
        DialogBtnType.Positive, dialog
    )

}

private fun onNeutralClick(
    dialogCallBack: DialogCallBack, dialog: DialogInterface
) {
    dialogCallBack.onButtonClick(
        DialogBtnType.Neutral, dialog
    )
}
