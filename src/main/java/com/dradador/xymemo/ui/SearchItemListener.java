/*
 * Receives the adapter position of a tapped search result, which SearchResultAdapter forwards
 * unchanged.
 */
package com.dradador.xymemo.ui;

public interface SearchItemListener {
    public void onItemClick(int position);
}
