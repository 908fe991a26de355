package com.dradador.xymemo;

import com.dradador.xymemo.activity.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the README says: the launcher from the manifest, against the naxy stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends Driver {

    @Test
    public void start() throws Exception {
        startServer();
        ActivityMain main = launch();
        System.out.println("xymemo: " + main.getTitle() + " (server " + server.url() + "), memos: " + listed(main));
    }
}
