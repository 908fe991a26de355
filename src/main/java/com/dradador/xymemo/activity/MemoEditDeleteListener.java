/*
 * Confirms deletion of the memo on the edit screen. Without a stored account the row is always
 * removed outright. With an account, an "offline" memo is removed and any other memo is rewritten
 * with status "delete", which getActiveMemos and searchMemos then leave out. In every case it sets
 * result 2, goes back and dismisses the dialog.
 */
package com.dradador.xymemo.activity;

import android.content.DialogInterface;
import android.content.Intent;

class MemoEditDeleteListener implements DialogInterface.OnClickListener {
    final ActivityMemoEdit activity;

    MemoEditDeleteListener(ActivityMemoEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.activity.app.getStore().hasAccount()) {
            // offline memos are removed; others are only marked as deleted
            if (this.activity.memo.getStatus().equals("offline")) {
                this.activity.app.getStore().deleteMemo(this.activity.memo.getMemoID());
            } else {
                this.activity.memo.setStatus("delete");
                this.activity.app.getStore().saveMemo(this.activity.memo);
            }
        } else {
            this.activity.app.getStore().deleteMemo(this.activity.memo.getMemoID());
        }
        this.activity.setResult(2, new Intent());
        this.activity.onBackPressed();
        dialogInterface.dismiss();
    }
}
