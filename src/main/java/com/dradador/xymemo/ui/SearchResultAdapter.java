/*
 * Shows search results with the same cards as the main list. The constructor wraps the
 * SearchItemListener in a MemoItemListener that passes each tapped position straight through.
 * updateMemos replaces the whole list shown.
 */
package com.dradador.xymemo.ui;

import android.content.Context;

import com.dradador.xymemo.adapter.MemoAdapter;
import com.dradador.xymemo.database.AccountStore;

import java.util.List;

/**
 * 搜索结果适配器：与主界面相同的便签卡片
 */
public class SearchResultAdapter extends MemoAdapter {

    public SearchResultAdapter(Context context, AccountStore store, final SearchItemListener itemListener) {
        // A wrapper is needed because the two listener interfaces are separate types even though
        // they have the same method. null fills the data listener argument, which MemoAdapter does
        // not keep.
        super(context, store, new MemoItemListener() {
            @Override
            public void onItemClick(int position) {
                itemListener.onItemClick(position);
            }
        }, null);
    }

    public void updateMemos(List memos) {
        setMemos(memos);
    }
}
