package com.tencent.mobileqq.activity.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import unnamed.CountryCodeDialog;
import unnamed.CountryDismissListener;
import unnamed.CountryEntry;
import unnamed.CountryListAdapter;
import unnamed.CountryViewHolder;

/**
 * The list of countries to pick the country code of a phone number from, under their initials.
 * The list is the asset COUNTRY_LIST, one entry a line as CountryEntry reads it: a header is a
 * single initial; a country is "name code spelling initial" (CountryEntry keeps the code as
 * "spelling"). The pick goes back as "k_name" and "k_code".
 */
public class CountryActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	public static final String COUNTRY_LIST = "country_code_list.txt";

	public ArrayList<CountryEntry> countryEntries = new ArrayList<CountryEntry>();
	/** The same list, as the other adapter names it. */
	public ArrayList<CountryEntry> countryList = countryEntries;
	/** For each initial, the position of its header in countryEntries. */
	public HashMap<String, Integer> headerIndexMap = new HashMap<String, Integer>();
	public HashMap<String, Integer> sectionIndex = headerIndexMap;
	public View titleBar;
	public View searchBar;
	public View contentView;
	/** The entry each row shows now (rows are reused). */
	private static final WeakHashMap<View, CountryEntry> rowEntries = new WeakHashMap<View, CountryEntry>();

	/** A row of the list (or of the search results, forSearch) with the name and the code. */
	public static View _access$100(LayoutInflater inflater, boolean forSearch)
	{
		LinearLayout row = new LinearLayout(inflater.getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		CountryViewHolder holder = new CountryViewHolder();
		holder.nameText = new TextView(inflater.getContext());
		holder.codeText = new TextView(inflater.getContext());
		row.addView(holder.nameText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		row.addView(holder.codeText);
		row.setTag(holder);
		return row;
	}

	public static View accessCreateItemView(LayoutInflater inflater, boolean forSearch)
	{
		return _access$100(inflater, forSearch);
	}

	/** Shows entry in a row made by _access$100, and keeps the entry for the click. */
	public static void fillItemView(View view, CountryEntry entry)
	{
		CountryViewHolder holder = (CountryViewHolder) view.getTag();
		holder.nameText.setText(entry.chineseName);
		holder.codeText.setText("+" + entry.spelling);
		rowEntries.put(view, entry);
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		loadEntries();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("选择国家和地区");
		this.titleBar = title;
		root.addView(title);
		TextView search = new TextView(this);
		search.setText("搜索");
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				openSearch();
			}
		});
		this.searchBar = search;
		root.addView(search);
		ListView list = new ListView(this);
		list.setAdapter(new CountryListAdapter(this, null));
		list.setOnItemClickListener(this);
		this.contentView = list;
		root.addView(list);
		setContentView(root);
		return true;
	}

	/**
	 * The search dialog covers the title and search bars, which are hidden while it shows; the
	 * list moves up by the title's height, and CountryDismissListener brings all back.
	 */
	private void openSearch()
	{
		CountryCodeDialog dialog = new CountryCodeDialog(this, this);
		int offset = this.titleBar.getHeight();
		TranslateAnimation slideBack = new TranslateAnimation(0, 0, -offset, 0);
		slideBack.setDuration(200L);
		dialog.setOnDismissListener(new CountryDismissListener(this, offset, slideBack));
		this.titleBar.setVisibility(View.GONE);
		this.searchBar.setVisibility(View.GONE);
		this.contentView.offsetTopAndBottom(offset);
		dialog.show();
	}

	/** Reads the country list; without it the list stays empty. */
	private void loadEntries()
	{
		this.countryEntries.clear();
		this.headerIndexMap.clear();
		InputStream in = null;
		try {
			in = getAssets().open(COUNTRY_LIST);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				CountryEntry entry = new CountryEntry(line);
				if (entry.isHeader) {
					this.headerIndexMap.put(entry.displayName, Integer.valueOf(this.countryEntries.size()));
				}
				this.countryEntries.add(entry);
			}
		} catch (Exception e) {
			// no list: nothing to pick
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					// closed anyway
				}
			}
		}
	}

	/** A country was picked (from the list or the search): it goes back to the caller. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CountryEntry entry = rowEntries.get(view);
		if (entry == null || entry.isHeader) {
			return;
		}
		Intent data = new Intent();
		data.putExtra("k_name", entry.chineseName);
		data.putExtra("k_code", entry.spelling);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
