/*
 * Single-method callback run after a step such as saving a token succeeds.
 */
package com.dradador.xymemo.tool;

public interface OnDoneCallback {
    public void onDone();
}
