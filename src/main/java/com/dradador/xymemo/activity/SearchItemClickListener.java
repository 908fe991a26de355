/*
 * Opens a tapped search result in ActivityMemoEdit, with the search adapter's id as "memoID" and
 * request code 4, which ActivitySearch.onActivityResult checks so it can rerun the search when the
 * editor returns result 2.
 */
package com.dradador.xymemo.activity;

import android.content.Intent;

import com.dradador.xymemo.ui.SearchItemListener;
import com.dradador.xymemo.tool.CommonUtils;

class SearchItemClickListener implements SearchItemListener {

    final ActivitySearch searchActivity;

    SearchItemClickListener(ActivitySearch activity) {
        searchActivity = activity;
    }

    @Override
    public void onItemClick(int position) {
        Intent i = new Intent(searchActivity, ActivityMemoEdit.class);
        i.putExtra("memoID", searchActivity.adapter.getMemoId(position));
        searchActivity.startActivityForResult(i, 4);
        CommonUtils.overrideTransition(searchActivity, 0);
    }
}
