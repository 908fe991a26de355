/*
 * Runnable that clears the static ActivityMain.backPressedOnce flag; it stores the activity
 * reference but never uses it.
 */
package com.dradador.xymemo.activity;

class BackPressResetTask implements Runnable {

    final ActivityMain activity;

    BackPressResetTask(ActivityMain activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        ActivityMain.backPressedOnce = false;
    }
}
