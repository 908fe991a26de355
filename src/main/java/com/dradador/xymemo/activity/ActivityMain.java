/*
 * Main memo screen: a two-column staggered grid of the store's active memos, plus a navigation
 * drawer, a FAB and a search action. When an account is stored, fetchData sorts each local memo by
 * status and posts creates, deletes and edit stamps, with the token and the known user ids, for
 * MainCallback to handle. syncData takes a reply of that shape, writes it to the store, refreshes
 * the adapter and pushes any ids listed in memo_need_update through uploadUpdates. The adapter
 * must exist before any sync, because syncData calls setMemos on it.
 */
package com.dradador.xymemo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dradador.xymemo.R;
import com.dradador.xymemo.adapter.MemoAdapter;
import com.dradador.xymemo.database.AccountStore;
import com.dradador.xymemo.model.ModelMemo;
import com.dradador.xymemo.model.ModelUser;
import com.dradador.xymemo.tool.AppNaxy;
import com.dradador.xymemo.tool.CommonUtils;
import com.dradador.xymemo.tool.Preferences;
import com.dradador.xymemo.tool.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class ActivityMain extends BaseActivity {

    /**
     * Static, so one flag is shared by every instance of this activity within the process;
     * handleBackPress sets it on the first back press.
     */
    static Boolean backPressedOnce = false;

    /**
     * Assigned in onCreate before initAdapter and fetchData, both of which read its store.
     */
    AppNaxy app;
    MemoAdapter memoAdapter;
    private DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    private ActionBarDrawerToggle drawerToggle;
    private FloatingActionButton fab;

    private void setupNavigation(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new MainNavigationListener(this));
    }

    /**
     * Applies a reply in a fixed order: save each user, delete every local memo whose status is
     * not online, delete the ids in memo_delete, save each memo in memo, refresh the adapter, then
     * upload the ids in memo_need_update. A missing array stops the remaining steps at that point,
     * and the exception is printed.
     */
    void syncData(JSONObject response) {
        try {
            Gson gson = new Gson();
            AccountStore mStore = this.app.getStore();
            JSONArray userArray = response.getJSONArray("user");
            for (int i = 0; i < userArray.length(); i++) {
                mStore.saveUser(gson.fromJson(userArray.get(i).toString(), ModelUser.class));
            }
            for (ModelMemo memo : (List<ModelMemo>) this.app.getStore().getAllMemos()) {
                if (!memo.getStatus().equals("online")) {
                    mStore.deleteMemo(memo.getMemoID());
                }
            }
            JSONArray memoArray = response.getJSONArray("memo_delete");
            for (int i = 0; i < memoArray.length(); i++) {
                // Each entry is cast straight to Integer, so a non-integer value throws
                // ClassCastException, which this JSONException handler does not catch.
                mStore.deleteMemo(((Integer) memoArray.get(i)).intValue());
            }
            memoArray = response.getJSONArray("memo");
            for (int i = 0; i < memoArray.length(); i++) {
                mStore.saveMemo(gson.fromJson(memoArray.get(i).toString(), ModelMemo.class));
            }
            memoAdapter.setMemos(mStore.getActiveMemos());
            JSONArray needUpdateArray = response.getJSONArray("memo_need_update");
            // An empty list skips the upload request entirely.
            if (needUpdateArray.length() > 0) {
                List memoIds = new ArrayList();
                for (int i = 0; i < needUpdateArray.length(); i++) {
                    memoIds.add(needUpdateArray.getInt(i));
                }
                uploadUpdates(memoIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exit needs two presses: the first only sets the flag, shows a toast and posts a task given
     * this activity to run 2000 ms later, while a press made with the flag already true reaches
     * the default back handling.
     */
    private void handleBackPress() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.toast_quit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new BackPressResetTask(this), 2000);
            return;
        }
        super.onBackPressed();
    }

    private void initAdapter() {
        // Filled from the active memos at once, so the grid shows local data before any sync reply
        // arrives.
        this.memoAdapter = new MemoAdapter(this, this.app.getStore(), new MemoClickListener(this), new MainListenerStub(this));
        this.memoAdapter.setMemos(this.app.getStore().getActiveMemos());
    }

    private void bindAdapter() {
        this.recyclerView.setAdapter(this.memoAdapter);
    }

    public void setupFab() {
        this.fab.setOnClickListener(new AddMemoClickListener(this));
    }

    /**
     * Sends the content, color, id and edit time of each stored memo whose id is in memoIds, with
     * the token, as one JSON params field. Every memo is compared with every id, so a duplicated
     * id adds that memo twice, and an id with no stored memo adds nothing.
     */
    public void uploadUpdates(List memoIds) {
        Map params = new HashMap();
        List<ModelMemo> memos = this.app.getStore().getAllMemos();
        List updateData = new ArrayList();
        for (ModelMemo memo : memos) {
            for (Integer id : (List<Integer>) memoIds) {
                if (memo.getMemoID() == id.intValue()) {
                    Map memoData = new HashMap();
                    memoData.put("content", memo.getContent());
                    memoData.put("color", memo.getColor());
                    memoData.put("memo_id", memo.getMemoID());
                    memoData.put("edit_time", memo.getEditTime());
                    updateData.add(memoData);
                }
            }
        }
        params.put("token", this.app.getStore().getToken());
        params.put("update_data", updateData);
        Gson gson = new Gson();
        OkHttpUtils.post().url(CommonUtils.serverUrl("http://203.0.113.1/") + "xymemo/api/memo/all/put/v1").addParams("params", gson.toJson(params)).build().execute(new SilentMainCallback(this));
    }

    public void fetchData() {
        Map params = new HashMap();
        List<ModelMemo> localMemos = this.app.getStore().getAllMemos();
        List updateList = new ArrayList();
        List createList = new ArrayList();
        List deleteList = new ArrayList();
        for (ModelMemo memo : localMemos) {
            // Status decides the payload: offline memos go as create entries with no id, delete
            // memos send only their id, and every other status, online included, sends its id and
            // edit time.
            if (memo.getStatus().equals("offline")) {
                Map createData = new HashMap();
                createData.put("content", memo.getContent());
                createData.put("color", memo.getColor());
                createData.put("create_time", memo.getCreateTime());
                createList.add(createData);
            } else if (memo.getStatus().equals("delete")) {
                Map deleteData = new HashMap();
                deleteData.put("memo_id", memo.getMemoID());
                deleteList.add(deleteData);
            } else {
                Map updateData = new HashMap();
                updateData.put("memo_id", memo.getMemoID());
                updateData.put("edit_time", memo.getEditTime());
                updateList.add(updateData);
            }
        }
        params.put("token", this.app.getStore().getToken());
        params.put("create_data", createList);
        params.put("update_data", updateList);
        params.put("delete_data", deleteList);
        params.put("user_has", this.app.getStore().getUserIds());
        Gson gson = new Gson();

        OkHttpUtils.post().url(CommonUtils.serverUrl("http://203.0.113.1/") + "xymemo/api/data/all/get/v1").addParams("params", gson.toJson(params)).build().execute(new MainCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Under request code 4 (search), result 2 reloads the memos and syncs when an account
        // exists, and result 3 only reloads. Under request code 1, result 4, which ActivityLogin
        // sets after storing a token, syncs, and result 5, which ActivityAccount sets after
        // logout, reloads from the reset store.
        if (requestCode == 4) {
            if (resultCode == 2) {
                this.memoAdapter.setMemos(this.app.getStore().getActiveMemos());
                if (this.app.getStore().hasAccount()) {
                    fetchData();
                }
            } else if (resultCode == 3) {
                this.memoAdapter.setMemos(this.app.getStore().getActiveMemos());
            }
        } else if (requestCode == 1) {
            if (resultCode == 4) {
                fetchData();
            } else if (resultCode == 5) {
                this.memoAdapter.setMemos(this.app.getStore().getActiveMemos());
            }
        }
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press, so the drawer must be closed before the exit
        // check runs.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            handleBackPress();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_main);

        /* 用户是否首次打开本软件 */
        Preferences isFirstOpen = new Preferences(this, "setinfo");
        // The intro pager opens whenever getBoolean returns false for bHello; this code only reads
        // the flag and never sets it.
        if (!isFirstOpen.getBoolean("bHello")){
            startActivity(new Intent(this, ActivityAboutHello.class));
            CommonUtils.overrideTransition(this, 6);
        }

        /* 初始化Toolbar标题栏 */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getText(R.string.activity_title_main));
        }

        /* 初始化DrawerLayout */
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.drawerToggle = new MainDrawerToggle(this, this.drawerLayout, R.string.app_name, R.string.menu_settings);
        drawerLayout.addDrawerListener(this.drawerToggle);
        /* 初始化NavigationView */
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupNavigation(navigationView);
        }

        /* 初始化RecyclerView 瀑布流布局 */
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.fab = (FloatingActionButton) findViewById(R.id.fab);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager);

        /* Data */
        this.app = (AppNaxy) getApplication();

        // Order matters: app is assigned above, and the adapter is built and bound before
        // fetchData can run, since the reply path updates memoAdapter.
        setupFab();
        initAdapter();
        bindAdapter();

        if (this.app.getStore().hasAccount()) {
            fetchData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home item first, so the home case below runs only when the
        // toggle does not consume it.
        if (this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Fast repeat taps are dropped with a toast and reported as handled.
        if (CommonUtils.isDoubleClick()) {
            ToastUtil.showToast(this, getString(R.string.warn_fast_click));
            return true;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_search:
                startActivityForResult(new Intent(this, ActivitySearch.class), 4);
                CommonUtils.overrideTransition(this, 7);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Runs after any saved state is restored, so the toggle icon matches the drawer's restored
        // open state.
        drawerToggle.syncState();
    }
}
