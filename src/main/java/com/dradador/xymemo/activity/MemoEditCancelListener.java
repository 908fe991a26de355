/*
 * Handles a dialog button on the memo edit screen by dismissing the dialog, leaving the memo and
 * the store unchanged.
 */
package com.dradador.xymemo.activity;

import android.content.DialogInterface;

class MemoEditCancelListener implements DialogInterface.OnClickListener {
    final ActivityMemoEdit activity;

    MemoEditCancelListener(ActivityMemoEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
