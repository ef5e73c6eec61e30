package com.tencent.mobileqq.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The results pane of a search screen (BaseSearchActivity): startSearch asks the subclass for the
 * results of a keyword and lists their titles; an empty keyword shows nothing, a keyword without
 * results the empty notice. A keyword that comes before the view exists is searched once it does.
 */
public abstract class BaseSearchFragment extends Fragment implements AdapterView.OnItemClickListener
{
  protected ListView resultList;
  protected TextView emptyView;
  protected String keyword = "";
  protected final List results = new ArrayList();
  private ArrayAdapter<CharSequence> adapter;

  /** The results of a keyword that is not empty. */
  protected abstract List search(String keyword);

  protected abstract CharSequence getResultTitle(Object result);

  protected abstract void onResultClick(Object result);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.base_search_fragment, container, false);
    this.resultList = (ListView) view.findViewById(R.id.base_search_results);
    this.emptyView = (TextView) view.findViewById(R.id.base_search_empty);
    this.adapter = new ArrayAdapter<CharSequence>(inflater.getContext(), android.R.layout.simple_list_item_1);
    this.resultList.setAdapter(this.adapter);
    this.resultList.setOnItemClickListener(this);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    startSearch(this.keyword);
  }

  public void startSearch(String keyword)
  {
    this.keyword = keyword == null ? "" : keyword;
    if (this.adapter == null) {
      return;
    }
    this.results.clear();
    if (!TextUtils.isEmpty(this.keyword)) {
      this.results.addAll(search(this.keyword));
    }
    this.adapter.clear();
    for (Object result : this.results) {
      this.adapter.add(getResultTitle(result));
    }
    boolean empty = this.results.isEmpty() && !TextUtils.isEmpty(this.keyword);
    this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    this.resultList.setVisibility(empty ? View.GONE : View.VISIBLE);
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    onResultClick(this.results.get(position));
  }
}
