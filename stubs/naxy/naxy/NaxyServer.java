/*
 * Stand-in for the naxy server, which can't be had here: an in-memory HTTP server on
 * 127.0.0.1 that the tests and the start command run. It serves the calls xymemo makes:
 * every request is a form POST with one field "params" (JSON), every answer
 * {"status":true,"data":{...}} or {"status":false,"msg":CODE}.
 */
package naxy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NaxyServer {
    private static final int TOKEN_SECONDS = 7 * 24 * 3600;

    private final HttpServer server;
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<Integer, JSONObject> users = new HashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<Integer, JSONObject> memos = new LinkedHashMap<>();
    private int lastId;

    public NaxyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, ending in '/', for the xymemo.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String answer = "";
        int code = 200;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject params = new JSONObject(formField(body, "params"));
            JSONObject data = route(exchange.getRequestURI().getPath(), params);
            if (data == null) {
                code = 404;
            } else {
                answer = new JSONObject().put("status", true).put("data", data).toString();
            }
        } catch (Refusal refusal) {
            answer = "{\"status\":false,\"msg\":" + JSONObject.quote(refusal.getMessage()) + "}";
        } catch (JSONException | RuntimeException e) {
            code = 400;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(String path, JSONObject params) throws JSONException, Refusal {
        switch (path) {
            case "/naxy/api/account/post/v1":
                return createAccount(params);
            case "/naxy/api/token/get/v1":
            case "/service/api/token/get/v1":
                return issueToken(params);
            case "/xymemo/api/data/all/get/v1":
                return syncData(params);
            case "/xymemo/api/memo/all/put/v1":
                return putMemos(params);
            default:
                return null;
        }
    }

    private JSONObject createAccount(JSONObject params) throws JSONException, Refusal {
        String name = params.getString("account");
        if (accounts.containsKey(name)) {
            throw new Refusal("err_account_exist");
        }
        JSONObject account = new JSONObject()
                .put("account_id", ++lastId)
                .put("account", name)
                .put("password", params.getString("password"));
        JSONObject user = new JSONObject()
                .put("user_id", ++lastId)
                .put("account_id", account.getInt("account_id"))
                .put("nick_name", params.getString("nick_name"))
                .put("profile", "")
                .put("edit_time", now());
        accounts.put(name, account.put("user_id", user.getInt("user_id")));
        users.put(user.getInt("user_id"), user);
        return new JSONObject().put("account_id", account.getInt("account_id"));
    }

    private JSONObject issueToken(JSONObject params) throws JSONException, Refusal {
        JSONObject account = accounts.get(params.getString("account"));
        if (account == null) {
            throw new Refusal("err_account_null");
        }
        if (!account.getString("password").equals(params.getString("password"))) {
            throw new Refusal("err_password");
        }
        JSONObject token = new JSONObject()
                .put("token_id", ++lastId)
                .put("value", UUID.randomUUID().toString())
                .put("account_id", account.getInt("account_id"))
                .put("end_time", now() + TOKEN_SECONDS)
                .put("app", params.getString("app"));
        tokens.put(token.getString("value"), token);
        return new JSONObject().put("token", token);
    }

    /** The user that the request's token was issued to. */
    private int userOf(JSONObject params) throws JSONException, Refusal {
        JSONObject given = params.optJSONObject("token");
        JSONObject token = given == null ? null : tokens.get(given.optString("value"));
        if (token == null || token.getInt("end_time") < now()) {
            throw new Refusal("token_invalid");
        }
        for (JSONObject account : accounts.values()) {
            if (account.getInt("account_id") == token.getInt("account_id")) {
                return account.getInt("user_id");
            }
        }
        throw new Refusal("token_invalid");
    }

    private JSONObject syncData(JSONObject params) throws JSONException, Refusal {
        int userId = userOf(params);
        JSONArray created = params.getJSONArray("create_data");
        for (int i = 0; i < created.length(); i++) {
            JSONObject memo = created.getJSONObject(i);
            int memoId = ++lastId;
            memos.put(memoId, new JSONObject()
                    .put("memo_id", memoId)
                    .put("user_id", userId)
                    .put("content", memo.getString("content"))
                    .put("color", memo.getString("color"))
                    .put("create_time", memo.getInt("create_time"))
                    .put("edit_time", memo.getInt("create_time"))
                    .put("status", "online"));
        }
        JSONArray deleted = params.getJSONArray("delete_data");
        for (int i = 0; i < deleted.length(); i++) {
            int memoId = deleted.getJSONObject(i).getInt("memo_id");
            if (ownMemo(memoId, userId) != null) {
                memos.remove(memoId);
            }
        }

        Map<Integer, Integer> held = new HashMap<>();
        JSONArray updates = params.getJSONArray("update_data");
        for (int i = 0; i < updates.length(); i++) {
            held.put(updates.getJSONObject(i).getInt("memo_id"), updates.getJSONObject(i).getInt("edit_time"));
        }
        JSONArray memoOut = new JSONArray();
        JSONArray needUpdate = new JSONArray();
        JSONArray memoDelete = new JSONArray();
        for (JSONObject memo : memos.values()) {
            if (memo.getInt("user_id") != userId) {
                continue;
            }
            Integer editTime = held.get(memo.getInt("memo_id"));
            if (editTime == null || editTime < memo.getInt("edit_time")) {
                memoOut.put(memo);
            } else if (editTime > memo.getInt("edit_time")) {
                needUpdate.put(memo.getInt("memo_id"));
            }
        }
        for (int memoId : held.keySet()) {
            if (ownMemo(memoId, userId) == null) {
                memoDelete.put(memoId);
            }
        }

        Set<Integer> userHas = new HashSet<>();
        JSONArray has = params.getJSONArray("user_has");
        for (int i = 0; i < has.length(); i++) {
            userHas.add(has.getInt(i));
        }
        JSONArray userOut = new JSONArray();
        if (!userHas.contains(userId)) {
            userOut.put(users.get(userId));
        }
        return new JSONObject()
                .put("user", userOut)
                .put("memo", memoOut)
                .put("memo_delete", memoDelete)
                .put("memo_need_update", needUpdate);
    }

    private JSONObject putMemos(JSONObject params) throws JSONException, Refusal {
        int userId = userOf(params);
        JSONArray updates = params.getJSONArray("update_data");
        for (int i = 0; i < updates.length(); i++) {
            JSONObject update = updates.getJSONObject(i);
            JSONObject memo = ownMemo(update.getInt("memo_id"), userId);
            if (memo != null) {
                memo.put("content", update.getString("content"))
                        .put("color", update.getString("color"))
                        .put("edit_time", update.getInt("edit_time"));
            }
        }
        return new JSONObject();
    }

    private JSONObject ownMemo(int memoId, int userId) throws JSONException {
        JSONObject memo = memos.get(memoId);
        return memo != null && memo.getInt("user_id") == userId ? memo : null;
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "{}";
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static class Refusal extends Exception {
        Refusal(String code) {
            super(code);
        }
    }
}
