package com.dradador.xymemo.activity;

import com.dradador.xymemo.ui.MainDataListener;

/**
 * Keeps an ActivityMain reference while implementing MainDataListener with no members of its own.
 */
class MainListenerStub implements MainDataListener {

    final ActivityMain activity;

    MainListenerStub(ActivityMain activity) {
        this.activity = activity;
    }
}
