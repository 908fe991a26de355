/*
 * Confirm-button handler for an ActivityAccount dialog: it closes the dialog first and then calls
 * the activity's logout.
 */
package com.dradador.xymemo.activity;

import android.content.DialogInterface;

class AccountConfirmListener implements DialogInterface.OnClickListener {

    final ActivityAccount activity;

    AccountConfirmListener(ActivityAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.logout();
    }
}
