/*
 * Click handler on the main screen that opens ActivityMemoAdd for a result with request code 4,
 * the same code used when opening an existing memo, and then applies transition 0.
 */
package com.dradador.xymemo.activity;

import android.content.Intent;
import android.view.View;

import com.dradador.xymemo.tool.CommonUtils;

class AddMemoClickListener implements View.OnClickListener {

    final ActivityMain activity;

    AddMemoClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, ActivityMemoAdd.class);
        activity.startActivityForResult(i, 4);
        CommonUtils.overrideTransition(activity, 0);
    }
}
