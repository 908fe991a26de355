package com.dradador.xymemo.activity;

import java.util.TimerTask;

class BackPressResetTask extends TimerTask {

    final ActivityMain activity;

    BackPressResetTask(ActivityMain activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        ActivityMain.backPressedOnce = false;
    }
}
