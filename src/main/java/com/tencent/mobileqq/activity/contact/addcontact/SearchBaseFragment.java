package com.tencent.mobileqq.activity.contact.addcontact;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The results pane of a classified search (SearchBaseActivity): a header (the tips and history the
 * screen adds with addHeader) while there is nothing to show, else the results of the last
 * keyword. searchWithDelay searches a moment later, so that typing does not search at every key;
 * a keyword without results shows the empty notice.
 */
public abstract class SearchBaseFragment extends Fragment implements AdapterView.OnItemClickListener
{
	static final long SEARCH_DELAY = 300L;

	/** The pane's root view, once made. */
	public View contentView;
	protected FrameLayout headerContainer;
	protected ListView resultList;
	protected TextView emptyView;
	protected String keyword = "";
	protected final List results = new ArrayList();
	private ArrayAdapter<CharSequence> adapter;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable searchTask = new Runnable() {
		@Override
		public void run()
		{
			showResults();
		}
	};

	/** The results of a keyword that is not empty. */
	protected abstract List search(String keyword);

	protected abstract CharSequence getResultTitle(Object result);

	protected abstract void onResultClick(Object result);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.contentView = inflater.inflate(R.layout.search_base_fragment, container, false);
		this.headerContainer = (FrameLayout)this.contentView.findViewById(R.id.search_base_header);
		this.resultList = (ListView)this.contentView.findViewById(R.id.search_base_results);
		this.emptyView = (TextView)this.contentView.findViewById(R.id.search_base_empty);
		this.adapter = new ArrayAdapter<CharSequence>(inflater.getContext(), android.R.layout.simple_list_item_1);
		this.resultList.setAdapter(this.adapter);
		this.resultList.setOnItemClickListener(this);
		return this.contentView;
	}

	@Override
	public void onDestroyView()
	{
		this.handler.removeCallbacks(this.searchTask);
		super.onDestroyView();
	}

	/** Shows header (the tips and history) in place of the results. */
	public void addHeader(View header)
	{
		if (this.headerContainer == null || header == null) {
			return;
		}
		if (header.getParent() != this.headerContainer) {
			if (header.getParent() != null) {
				((ViewGroup)header.getParent()).removeView(header);
			}
			this.headerContainer.removeAllViews();
			this.headerContainer.addView(header);
		}
		this.headerContainer.setVisibility(View.VISIBLE);
		this.resultList.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.GONE);
	}

	/** Shows nothing: no results and no header. */
	public void clearResults()
	{
		this.handler.removeCallbacks(this.searchTask);
		this.keyword = "";
		this.results.clear();
		if (this.adapter == null) {
			return;
		}
		this.adapter.clear();
		this.headerContainer.setVisibility(View.GONE);
		this.resultList.setVisibility(View.VISIBLE);
		this.emptyView.setVisibility(View.GONE);
	}

	/** Searches keyword a moment from now (at once when now is true); a later call replaces it. */
	public void searchWithDelay(String keyword, boolean now)
	{
		this.keyword = keyword == null ? "" : keyword.trim();
		this.handler.removeCallbacks(this.searchTask);
		if (now) {
			showResults();
		} else {
			this.handler.postDelayed(this.searchTask, SEARCH_DELAY);
		}
	}

	protected void showResults()
	{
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
		this.headerContainer.setVisibility(View.GONE);
		this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		this.resultList.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		onResultClick(this.results.get(position));
	}
}
