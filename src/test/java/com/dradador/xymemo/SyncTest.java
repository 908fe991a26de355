/*
 * Sync tests against the local naxy server. Before each test an account is created and a second
 * token is fetched for it, standing for another phone. Through that token the tests seed, read and
 * edit memos on the server independent of the app, while the app signs in and syncs with its own
 * token. Checks use waitUntil because sync results arrive asynchronously.
 */
package com.dradador.xymemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradador.xymemo.activity.ActivityMain;
import com.dradador.xymemo.activity.ActivityMemoEdit;
import com.dradador.xymemo.model.ModelMemo;
import com.dradador.xymemo.model.ModelToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends Driver {
    /**
     * Sent as the token field in direct server calls.
     */
    private JSONObject otherPhone;

    @Before
    public void signedUp() throws Exception {
        startServer();
        createAccount("xiaoming@example.com", "secret1", "小明");
        // data.token is the whole token record; the server looks it up by its value.
        otherPhone = call("naxy/api/token/get/v1", new JSONObject().put("account", "xiaoming@example.com")
                .put("password", "secret1").put("app", "xymemo")).getJSONObject("data").getJSONObject("token");
    }

    @Test
    public void syncMergesThePhoneAndTheServer() throws Exception {
        int now = (int) (System.currentTimeMillis() / 1000);
        // Created on the server 100 seconds ago; after sign-in the app must pull it down.
        sync(new JSONArray().put(new JSONObject().put("content", "另一台手机").put("color", "blue").put("create_time", now - 100)));
        ActivityMain main = launch();
        signIn(main, "xiaoming@example.com", "secret1");
        assertEquals("另一台手机", listed(main).get(0));

        add(main, "买牛奶", 1);
        add(main, "开会", 2);
        // Done when the server holds all three memos and no local memo has a status other than
        // online.
        waitUntil(() -> serverMemos().size() == 3 && !store().getAllMemos().stream().anyMatch(m -> !((ModelMemo) m).getStatus().equals("online")));
        for (Object stored : store().getAllMemos()) {
            ModelMemo memo = (ModelMemo) stored;
            JSONObject onServer = serverMemos().get(memo.getContent());
            // Matching ids show the local rows took the ids the server gave.
            assertEquals(memo.getMemoID(), onServer.getInt("memo_id"));
            assertEquals(memo.getColor(), onServer.getString("color"));
            assertEquals(memo.getCreateTime(), onServer.getInt("create_time"));
        }
        assertEquals("red", serverMemos().get("买牛奶").getString("color"));

        open(main, "另一台手机");
        ActivityMemoEdit edit = next(main, ActivityMemoEdit.class);
        type(edit, R.id.edt_content, "手机上改过");
        edit.findViewById(R.id.rlyt_btnAction).performClick();
        back(edit, main);
        waitUntil(() -> serverMemos().containsKey("手机上改过"));

        open(main, "开会");
        edit = next(main, ActivityMemoEdit.class);
        menu(edit, R.id.action_delete);
        confirm(-1);
        back(edit, main);
        // The synced memo must leave the server and then the store, leaving two rows.
        waitUntil(() -> !serverMemos().containsKey("开会") && store().getAllMemos().size() == 2);

        JSONObject milk = serverMemos().get("买牛奶");
        // edit_time now + 100 is later than the phone's copy, so the next sync sends this version
        // down.
        call("xymemo/api/memo/all/put/v1", new JSONObject().put("token", otherPhone).put("update_data", new JSONArray()
                .put(new JSONObject().put("memo_id", milk.getInt("memo_id")).put("content", "买豆浆").put("color", "green").put("edit_time", now + 100))));
        ActivityMain restarted = launch();
        waitUntil(() -> listed(restarted).contains("买豆浆"));
        assertFalse(listed(restarted).contains("买牛奶"));
    }

    @Test
    public void anUnknownTokenIsRenewedAndTheSyncRunsAgain() throws Exception {
        ActivityMain main = launch();
        signIn(main, "xiaoming@example.com", "secret1");
        ModelToken token = store().getToken();
        // A value the server never issued, so calls fail with token_invalid; the app must fetch a
        // new token and sync again.
        token.setValue("forgotten");
        store().saveToken(token);

        add(main, "离线时写的", 0);
        waitUntil(() -> serverMemos().containsKey("离线时写的"));
        assertTrue(!store().getToken().getValue().equals("forgotten"));
        waitUntil(() -> "online".equals(((ModelMemo) store().getAllMemos().get(0)).getStatus()));
    }

    /**
     * The empty update list makes the server answer with every memo of the user.
     */
    private JSONObject sync(JSONArray create) throws Exception {
        return call("xymemo/api/data/all/get/v1", new JSONObject().put("token", otherPhone).put("create_data", create)
                .put("update_data", new JSONArray()).put("delete_data", new JSONArray()).put("user_has", new JSONArray()))
                .getJSONObject("data");
    }

    /** The user's memos on the server by content, as another phone sees them. */
    private Map<String, JSONObject> serverMemos() {
        Map<String, JSONObject> memos = new HashMap<>();
        try {
            JSONArray all = sync(new JSONArray()).getJSONArray("memo");
            for (int i = 0; i < all.length(); i++) {
                // Keyed by content, so of two memos with the same text only the later one is kept.
                memos.put(all.getJSONObject(i).getString("content"), all.getJSONObject(i));
            }
        } catch (Exception e) {
            // Lets this be called inside waitUntil lambdas, which take no checked exceptions.
            throw new AssertionError(e);
        }
        return memos;
    }

    private static void open(ActivityMain main, String content) {
        // Throws IndexOutOfBoundsException when no card shows the text, since indexOf gives -1.
        cards(main).get(listed(main).indexOf(content)).performClick();
    }
}
