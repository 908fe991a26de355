/*
 * Feeds each edit of the search box into ActivitySearch. After every change it stores the trimmed
 * text as the activity's keyword, and it starts a search only when the activity reports that a
 * keyword is present.
 */
package com.dradador.xymemo.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final ActivitySearch activity;

    SearchTextWatcher(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text of only spaces trims to "". The keyword is stored even when no search follows, so
        // the activity always holds the latest text.
        activity.keyword = s.toString().trim();
        if (activity.hasKeyword()) {
            activity.search(activity.keyword);
        }
    }
}
