/*
 * An interface with no methods. MemoAdapter accepts one in its constructor but does not keep it.
 */
package com.dradador.xymemo.ui;

public interface MainDataListener {
}
