/*
 * Handles the edit screen's save button. It validates the trimmed text, then hides the keyboard,
 * copies the untrimmed text and a fresh edit time in seconds into the memo being edited, and saves
 * it through the store before setting result 2 and going back. Create time and status stay as
 * loaded, and color is whatever the palette last set.
 */
package com.dradador.xymemo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Date;

class MemoEditSaveListener implements View.OnClickListener {
    final ActivityMemoEdit activity;

    MemoEditSaveListener(ActivityMemoEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.content = this.activity.contentEdit.getText().toString().trim();
        if (this.activity.isContentValid()) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            this.activity.memo.setContent(this.activity.contentEdit.getText().toString());
            long now = new Date().getTime();
            this.activity.memo.setEditTime((int) (now / 1000));
            this.activity.app.getStore().saveMemo(this.activity.memo);
            this.activity.setResult(2, new Intent());
            this.activity.onBackPressed();
        }
    }
}
