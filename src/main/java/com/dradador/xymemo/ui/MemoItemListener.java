/*
 * Receives the adapter position of a tapped memo card, which MemoAdapter.getMemoId turns into a
 * memo ID.
 */
package com.dradador.xymemo.ui;

public interface MemoItemListener {
    public void onItemClick(int position);
}
