package com.tencent.mobileqq.search.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.widget.XListView;

/**
 * The base of the keyword search screens: a search field with cancel over one result list. While the
 * field holds text, the list's first row offers to search for it; that row or the keyboard's search
 * key stores the keyword (saveHistory) and opens the screen's search (openSearchPage). The "keyword"
 * extra fills the field on open; fromType is the entry the last start came from.
 */
public abstract class GroupSearchActivity extends BaseActivity
    implements TextWatcher, TextView.OnEditorActionListener, View.OnClickListener
{
  protected static int fromType;
  protected EditText searchEditText;
  protected XListView resultListView;
  protected BaseAdapter resultAdapter = new KeywordResultAdapter();
  private String keyword = "";
  private boolean showResult;

  public abstract void saveHistory(String keyword);

  protected abstract void openSearchPage(String keyword);

  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    setContentView(R.layout.group_search_activity);
    this.searchEditText = (EditText) findViewById(R.id.group_search_input);
    this.resultListView = (XListView) findViewById(R.id.group_search_result_list);
    findViewById(R.id.group_search_cancel).setOnClickListener(this);
    initListView();
    this.searchEditText.setOnEditorActionListener(this);
    this.searchEditText.addTextChangedListener(this);
    String extra = getIntent().getStringExtra("keyword");
    if (!TextUtils.isEmpty(extra))
    {
      this.searchEditText.setText(extra);
      this.searchEditText.setSelection(extra.length());
    }
    return true;
  }

  protected void initListView()
  {
    this.resultListView.setAdapter(this.resultAdapter);
    updateResultView(false);
  }

  /** Shows or hides the row that searches for the field's keyword. */
  protected void updateResultView(boolean show)
  {
    this.showResult = show;
    this.resultAdapter.notifyDataSetChanged();
  }

  protected void search(String text)
  {
    String word = text == null ? "" : text.trim();
    if (word.length() == 0) {
      return;
    }
    saveHistory(word);
    openSearchPage(word);
  }

  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)
    {
      search(this.searchEditText.getText().toString());
      return true;
    }
    return false;
  }

  public void onClick(View view)
  {
    if (view.getId() == R.id.group_search_cancel) {
      finish();
    } else {
      search(this.keyword);
    }
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  public void onTextChanged(CharSequence text, int start, int before, int count) {}

  public void afterTextChanged(Editable text)
  {
    this.keyword = text.toString().trim();
    updateResultView(this.keyword.length() > 0);
  }

  /** The one result row: "search for <keyword>". */
  class KeywordResultAdapter extends BaseAdapter
  {
    public int getCount()
    {
      return showResult ? 1 : 0;
    }

    public Object getItem(int position)
    {
      return keyword;
    }

    public long getItemId(int position)
    {
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
      TextView row = (TextView) (convertView != null ? convertView
          : LayoutInflater.from(GroupSearchActivity.this).inflate(R.layout.readinjoy_search_history_item, parent, false));
      row.setText(getString(R.string.group_search_for_keyword, keyword));
      row.setOnClickListener(GroupSearchActivity.this);
      return row;
    }
  }
}
