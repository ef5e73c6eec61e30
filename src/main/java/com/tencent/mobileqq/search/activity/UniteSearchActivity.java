package com.tencent.mobileqq.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.contact.addcontact.ClassificationSearchFragment;
import com.tencent.mobileqq.activity.contact.addcontact.SearchBaseActivity;
import com.tencent.mobileqq.activity.contact.addcontact.SearchBaseFragment;
import com.tencent.mobileqq.activity.contact.addcontact.SearchParam;

/**
 * The search over the account's friends and troops that the home screen's menus open (a): the field
 * searches as it is typed, a result opens its profile, cancel leaves. searchSource is where the
 * last search was opened from (12: the public-account entry with the king card hint).
 */
public class UniteSearchActivity extends SearchBaseActivity implements TextWatcher, View.OnClickListener
{
	public static int searchSource;

	/** Opens the search with keyword (may be null), from the entry from and the source source. */
	public static void a(Activity activity, String keyword, int from, int source)
	{
		searchSource = source;
		Intent intent = new Intent(activity, UniteSearchActivity.class);
		intent.putExtra(EXTRA_KEYWORD, keyword);
		intent.putExtra("from", from);
		activity.startActivity(intent);
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		this.searchInput.setHint(R.string.classification_search_hint_people);
		this.searchInput.setText(this.initialKeyword);
		this.searchInput.addTextChangedListener(this);
		this.cancelButton.setOnClickListener(this);
		this.moreButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == this.cancelButton) {
			finish();
		} else {
			this.fragment.searchWithDelay(getKeyword(), true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (this.fragment != null) {
			this.fragment.searchWithDelay(s.toString(), false);
		}
	}

	@Override
	protected SearchBaseFragment createFragment()
	{
		return ClassificationSearchFragment.newInstance((SearchParam)null);
	}
}
