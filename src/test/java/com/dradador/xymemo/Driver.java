/*
 * A test base that drives the app through Robolectric the way a user would. Before each test,
 * noServer sets the "xymemo.server" property to an address where no server answers. startServer
 * swaps in a NaxyServer's URL, and stopServer shuts that server after the test. The helpers type
 * text, click, open the activity started last, return results, answer dialogs, read toasts and
 * list cards. waitUntil keeps the main looper running while server replies arrive on other
 * threads. click and menu first sleep past the app's fast-click guard, so taps a test makes in a
 * row are not refused.
 */
package com.dradador.xymemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradador.xymemo.activity.ActivityLogin;
import com.dradador.xymemo.activity.ActivityMain;
import com.dradador.xymemo.activity.ActivityMemoAdd;
import com.dradador.xymemo.database.AccountStore;
import com.dradador.xymemo.model.ModelMemo;
import com.dradador.xymemo.tool.AppNaxy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import naxy.NaxyServer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens as a user does; each test starts with no server reachable. */
abstract class Driver {
    /**
     * Null until startServer runs. stopServer checks it, so tests that never start a server are
     * not affected.
     */
    NaxyServer server;

    @Before
    public void noServer() {
        // Runs before every test, so a server URL left by an earlier test never carries over.
        // Tests also call it directly to cut the server off partway through.
        System.setProperty("xymemo.server", "http://127.0.0.1:9/");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    void startServer() throws Exception {
        server = new NaxyServer();
        // From here on the property names this server's base URL.
        System.setProperty("xymemo.server", server.url());
    }

    /** A call to the server as another phone of the same user makes it. */
    JSONObject call(String path, JSONObject params) throws Exception {
        // The request body is one form field, "params", holding the JSON text, POSTed to the
        // server URL plus path. startServer must have run first, or server is null.
        Request request = new Request.Builder().url(server.url() + path)
                .post(new FormBody.Builder().add("params", params.toString()).build()).build();
        // try-with-resources closes the response, and the whole body is parsed as one JSON object.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    void createAccount(String account, String password, String nickName) throws Exception {
        JSONObject answer = call("naxy/api/account/post/v1", new JSONObject()
                .put("account", account).put("password", password).put("nick_name", nickName));
        // The server's "status" must be true, or the test fails right here.
        assertTrue(answer.getBoolean("status"));
    }

    static AccountStore store() {
        // The store belongs to the running application, so tests seed and check the same data the
        // screens use.
        return ((AppNaxy) RuntimeEnvironment.getApplication()).getStore();
    }

    /**
     * Creation and edit time both get editTime, so the main list's newest-edit-first order follows
     * this number.
     */
    static ModelMemo memo(String content, String color, int editTime, String status) {
        ModelMemo memo = new ModelMemo();
        memo.setContent(content);
        memo.setColor(color);
        memo.setCreateTime(editTime);
        memo.setEditTime(editTime);
        memo.setStatus(status);
        return memo;
    }

    static ActivityMain launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the launcher intent opens ActivityMain before building it.
        assertEquals(ActivityMain.class.getName(), launcher.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and idle then runs the work
        // it posted.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, launcher).setup().get();
        idle();
        return main;
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as posted callbacks and replies handed
        // over from worker threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the server's answer to reach the screen. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Checks up to 1000 times, 10 ms apart, which is about 10 s in all. It idles on each round
        // so replies posted to the main thread can run. The final assert fails the test if the
        // condition is still false.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the screen that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return started(from, screen).get();
    }

    /** Opens the screen that the given one started last, as the controller that can recreate it. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once. The assert checks that the expected class was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The returned controller can recreate the screen, as MainScreenTest does to imitate a
        // rotation.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** Hands a closed screen's result to the one that started it. */
    static void back(Activity closed, Activity to) {
        assertTrue(closed.isFinishing());
        // Passes the closed screen's start intent, result code and result data to the screen that
        // started it, as its activity result.
        shadowOf(to).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        idle();
    }

    /** Lets the 500 ms of the fast-click guard pass. */
    static void pause() throws InterruptedException {
        // 510 ms, which is the 500 ms guard plus a 10 ms margin.
        Thread.sleep(510);
    }

    static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        // Focus is set on both the view and the shadow activity, so code that reads the current
        // focus sees this field.
        edit.requestFocus();
        shadowOf(activity).setCurrentFocus(edit);
        edit.setText(text);
    }

    static void click(Activity activity, int id) throws InterruptedException {
        pause();
        activity.findViewById(id).performClick();
        idle();
    }

    static void menu(Activity activity, int id) throws InterruptedException {
        pause();
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    static void drawer(ActivityMain main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the drawer item's action as if it were tapped, without opening the drawer.
        nav.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Answers the dialog on screen: a choice from its list, if given, then its positive button. */
    static void confirm(int choice) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (choice >= 0) {
            // A choice of 0 or more taps that row first, using it as both position and ID. A
            // negative choice skips the list.
            dialog.getListView().performItemClick(null, choice, choice);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static List<View> cards(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measures and lays out the list in a 1080 by 20000 area, so the RecyclerView creates a
        // child view for each card. Without a layout pass it has no children, and the tall height
        // lets the small lists in these tests fit at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i));
        }
        return cards;
    }

    /** The texts of the cards listed, top to bottom. */
    static List<String> listed(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View card : cards(activity)) {
            // Each card's root view is read as a TextView.
            texts.add(((TextView) card).getText().toString());
        }
        return texts;
    }

    /** Adds a memo through the + button and the palette's colour at the given place. */
    static void add(ActivityMain main, String content, int colour) throws InterruptedException {
        // Taps the + button, which opens the add screen as the next started activity.
        main.findViewById(R.id.fab).performClick();
        ActivityMemoAdd add = next(main, ActivityMemoAdd.class);
        type(add, R.id.edt_content, content);
        menu(add, R.id.action_palette);
        // colour is a row index in palette order: 0 yellow, 1 red, 2 green, 3 blue.
        confirm(colour);
        add.findViewById(R.id.rlyt_btnAction).performClick();
        // Returns the add screen's result to the main screen.
        back(add, main);
    }

    /** The main screen of 小明, a new user of the started server, signed in. */
    ActivityMain signedIn() throws Exception {
        startServer();
        createAccount("xiaoming@example.com", "secret1", "小明");
        ActivityMain main = launch();
        signIn(main, "xiaoming@example.com", "secret1");
        return main;
    }

    /** Signs in through the drawer's login screen and waits for the first sync. */
    static void signIn(ActivityMain main, String account, String password) throws InterruptedException {
        drawer(main, R.id.action_account);
        ActivityLogin login = next(main, ActivityLogin.class);
        type(login, R.id.login_editAccountName, account);
        type(login, R.id.login_editPassword, password);
        click(login, R.id.rlyt_btnLogin);
        waitUntil(login::isFinishing);
        back(login, main);
        // A stored user marks the end of the first sync after login, since login finishing alone
        // does not mean the data has arrived.
        waitUntil(() -> store().hasUser());
    }
}
