/*
 * Handles a dialog button on the edit screen by dismissing the dialog; the memo and the store are
 * left untouched.
 */
package com.dradador.xymemo.activity;

import android.content.DialogInterface;

class MemoEditDismissListener implements DialogInterface.OnClickListener {
    final ActivityMemoEdit activity;

    MemoEditDismissListener(ActivityMemoEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
