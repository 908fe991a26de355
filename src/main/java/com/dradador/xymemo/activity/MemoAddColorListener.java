/*
 * Handles the palette dialog's confirm button on the add screen: it stores the chosen color in the
 * activity's color field, repaints the screen with it, then closes the dialog.
 */
package com.dradador.xymemo.activity;

import android.content.DialogInterface;

class MemoAddColorListener implements DialogInterface.OnClickListener {
    final ActivityMemoAdd activity;

    MemoAddColorListener(ActivityMemoAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.color = this.activity.paletteDialog.getSelectedColor();
        this.activity.applyColor(this.activity.color);
        dialogInterface.dismiss();
    }
}
