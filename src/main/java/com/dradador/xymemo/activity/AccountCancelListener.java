/*
 * Button handler for an ActivityAccount dialog that only dismisses the dialog; its click handler
 * never uses the stored activity.
 */
package com.dradador.xymemo.activity;

import android.content.DialogInterface;

class AccountCancelListener implements DialogInterface.OnClickListener {

    final ActivityAccount activity;

    AccountCancelListener(ActivityAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
