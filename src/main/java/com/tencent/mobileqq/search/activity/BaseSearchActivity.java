package com.tencent.mobileqq.search.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.search.fragment.BaseSearchFragment;

/**
 * The base of the search screens: a search field over the results that the screen's own fragment
 * (createFragment) shows. Every change of the text searches again; the "keyword" extra fills the
 * field when the screen opens, and cancel closes it.
 */
public abstract class BaseSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener
{
  /** Set by the feature search before doOnCreate: its field then asks for features. */
  protected boolean fromFeatureSearch;
  protected BaseSearchFragment fragment;
  protected EditText searchInput;

  protected abstract BaseSearchFragment createFragment();

  @Override
  protected boolean doOnCreate(Bundle savedInstanceState)
  {
    super.doOnCreate(savedInstanceState);
    setContentView(R.layout.base_search_activity);
    this.searchInput = (EditText) findViewById(R.id.base_search_input);
    this.searchInput.setHint(this.fromFeatureSearch ? R.string.feature_search_hint : R.string.base_search_hint);
    findViewById(R.id.base_search_cancel).setOnClickListener(this);
    // A fragment kept across a re-creation stays; otherwise the screen's own one is added.
    FragmentManager manager = getSupportFragmentManager();
    this.fragment = (BaseSearchFragment) manager.findFragmentById(R.id.base_search_container);
    if (this.fragment == null)
    {
      this.fragment = createFragment();
      manager.beginTransaction().add(R.id.base_search_container, this.fragment).commit();
    }
    this.searchInput.addTextChangedListener(this);
    String keyword = getIntent().getStringExtra("keyword");
    if (!TextUtils.isEmpty(keyword))
    {
      this.searchInput.setText(keyword);
      this.searchInput.setSelection(keyword.length());
    }
    return true;
  }

  public void onClick(View view)
  {
    if (view.getId() == R.id.base_search_cancel) {
      finish();
    }
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  public void onTextChanged(CharSequence text, int start, int before, int count) {}

  public void afterTextChanged(Editable text)
  {
    this.fragment.startSearch(text.toString().trim());
  }
}
