/*
 * Opens a memo tapped in ActivityMain's list in ActivityMemoEdit, passing the adapter's id for
 * that position as the "memoID" extra and using request code 4, the same code used for adding a
 * memo.
 */
package com.dradador.xymemo.activity;

import android.content.Intent;

import com.dradador.xymemo.ui.MemoItemListener;
import com.dradador.xymemo.tool.CommonUtils;

class MemoClickListener implements MemoItemListener {

    final ActivityMain activity;

    MemoClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        Intent i = new Intent(activity, ActivityMemoEdit.class);
        i.putExtra("memoID", activity.memoAdapter.getMemoId(position));
        activity.startActivityForResult(i, 4);
        CommonUtils.overrideTransition(activity, 0);
    }
}
