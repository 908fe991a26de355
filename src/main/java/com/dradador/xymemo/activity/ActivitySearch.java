/*
 * Searches memos as the user types: SearchTextWatcher watches the input, and search replaces the
 * adapter's list with the store's matches for a keyword. Tapping a result opens ActivityMemoEdit
 * with request code 4. When the editor returns result 2, the same keyword is searched again and
 * result 2 is passed on to this screen's own caller.
 */
package com.dradador.xymemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import com.dradador.xymemo.R;
import com.dradador.xymemo.ui.SearchResultAdapter;
import com.dradador.xymemo.tool.AppNaxy;
import com.dradador.xymemo.tool.CommonUtils;

public class ActivitySearch extends BaseActivity {

  EditText searchInput;
  /**
   * Current search text; hasKeyword and onActivityResult use it, so it must be set before either
   * one runs.
   */
  String keyword;
  private AppNaxy app;
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  SearchResultAdapter adapter;

  final void search(String keyword) {
    adapter.updateMemos(app.getStore().searchMemos(keyword));
  }

  final boolean hasKeyword() {
    // Only the empty string counts as no keyword; a string of spaces counts as a keyword.
    return keyword.length() != 0;
  }

  private void setupRecyclerView() {
    // The adapter gets the store and the click listener up front; search fills in the results
    // later.
    adapter = new SearchResultAdapter(this, app.getStore(), new SearchItemClickListener(this));
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    /** 查看编辑完成，重新获取查询结果并反馈到主界面 */
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 4 together with result 2 refreshes the list; any other reply leaves the results
    // as they are.
    if ((requestCode == 4) && (resultCode == 2)) {
      adapter.updateMemos(app.getStore().searchMemos(keyword));
      // Passes result 2 upward so the caller can refresh as well; an empty Intent is enough to
      // carry it.
      setResult(2, new Intent());
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    CommonUtils.overrideTransition(this, 8);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      setTitle(getText(R.string.activity_title_search));
    }

    searchInput = (EditText) findViewById(R.id.editString);
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    app = (AppNaxy) getApplication();

    setupRecyclerView();

    /** 事件监听 */
    searchInput.addTextChangedListener(new SearchTextWatcher(this));
  }

  @SuppressWarnings("StatementWithEmptyBody")
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;

    switch (item.getItemId()) {
      case android.R.id.home:
        result = true;
        onBackPressed();
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }
}
