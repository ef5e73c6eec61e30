package com.tencent.mobileqq.activity.contact.addcontact;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

/**
 * The base of the classified search screens: a search field with its clear, search ("more") and
 * cancel buttons over the results that the screen's own fragment (createFragment) shows. The
 * "keyword" extra is the keyword the screen opens with (initialKeyword). The subclass reads its
 * extras in initParams and wires the buttons in initViews.
 */
public abstract class SearchBaseActivity extends BaseActivity
{
	public static final String EXTRA_KEYWORD = "keyword";

	protected EditText searchInput;
	protected View clearButton;
	protected Button cancelButton;
	protected Button moreButton;
	protected SearchBaseFragment fragment;
	protected String initialKeyword = "";

	protected abstract SearchBaseFragment createFragment();

	@Override
	public boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		initParams();
		setContentView(R.layout.search_base_activity);
		initViews();
		FragmentManager manager = getSupportFragmentManager();
		this.fragment = (SearchBaseFragment)manager.findFragmentById(R.id.search_base_container);
		if (this.fragment == null) {
			this.fragment = createFragment();
			manager.beginTransaction().add(R.id.search_base_container, this.fragment).commit();
			manager.executePendingTransactions();
		}
		return true;
	}

	protected void initParams()
	{
		String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
		this.initialKeyword = keyword != null ? keyword : "";
	}

	protected void initViews()
	{
		this.searchInput = (EditText)findViewById(R.id.search_base_input);
		this.clearButton = findViewById(R.id.search_base_clear);
		this.cancelButton = (Button)findViewById(R.id.search_base_cancel);
		this.moreButton = (Button)findViewById(R.id.search_base_more);
	}

	/** The keyword in the field, trimmed. */
	public String getKeyword()
	{
		return this.searchInput.getText().toString().trim();
	}
}
