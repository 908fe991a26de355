/*
 * Applies the palette selection on the edit screen by writing it straight into the memo being
 * edited and repainting from that memo's color. Nothing is written to the store here; the color is
 * persisted only when the memo is saved.
 */
package com.dradador.xymemo.activity;

import android.content.DialogInterface;

class MemoEditColorListener implements DialogInterface.OnClickListener {
    final ActivityMemoEdit activity;

    MemoEditColorListener(ActivityMemoEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.memo.setColor(this.activity.paletteDialog.getSelectedColor());
        this.activity.applyColor(this.activity.memo.getColor());
        dialogInterface.dismiss();
    }
}
