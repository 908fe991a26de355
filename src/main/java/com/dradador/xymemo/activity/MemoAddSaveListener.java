/*
 * Handles the add screen's save button. It trims the typed text into the activity's content field
 * and checks it with isContentValid. Only when the text passes does it hide the keyboard, build a
 * new memo with the current color and status "offline", insert it through the store, set result
 * code 2 and go back. Invalid text does nothing here.
 */
package com.dradador.xymemo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dradador.xymemo.model.ModelMemo;

import java.util.Date;

class MemoAddSaveListener implements View.OnClickListener {
    final ActivityMemoAdd activity;

    MemoAddSaveListener(ActivityMemoAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The trimmed copy is used only for the validity check; the memo itself gets the text read
        // again below.
        this.activity.content = this.activity.contentEdit.getText().toString().trim();
        if (this.activity.isContentValid()) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ModelMemo memo = new ModelMemo();
            // Read again without trim, so leading and trailing spaces typed by the user are kept
            // in the stored content.
            memo.setContent(this.activity.contentEdit.getText().toString());
            memo.setColor(this.activity.color);
            long now = new Date().getTime();
            // times are stored in seconds
            memo.setCreateTime((int) (now / 1000));
            // Both times come from one clock reading, so a new memo starts with equal create and
            // edit times; e.g. 1700000000123 ms gives 1700000000 for each.
            memo.setEditTime((int) (now / 1000));
            memo.setStatus("offline");
            this.activity.app.getStore().insertMemo(memo);
            this.activity.setResult(2, new Intent());
            this.activity.onBackPressed();
        }
    }
}
