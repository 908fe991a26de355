/*
 * Handles a dialog button on the memo add screen by closing the dialog, leaving the picked color
 * and the typed text unchanged.
 */
package com.dradador.xymemo.activity;

import android.content.DialogInterface;

class MemoAddDismissListener implements DialogInterface.OnClickListener {
    final ActivityMemoAdd activity;

    MemoAddDismissListener(ActivityMemoAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
