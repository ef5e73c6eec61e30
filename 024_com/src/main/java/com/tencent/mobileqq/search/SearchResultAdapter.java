/*
 * Holds a full list of Searchable items and a filtered list that backs a list view. For each item,
 * filter asks for its match state with the keyword. State-1 items go into a front block in the
 * order found, state-2 items are appended, and all others are dropped. When the keyword extends
 * the previous one, only the previous results are rescanned; otherwise the full list is scanned
 * and then sorted with SearchResultComparator. getView tags each row's head button with its
 * position, so getItemFromView can map a click back to its item.
 */
package com.tencent.mobileqq.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.util.SkinUtils;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SearchResultComparator;

public class SearchResultAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	// 所有待搜索的数据
	private List allItems;
	// 过滤出来的数据
	protected List filteredItems;
	/**
	 * Counts the state-1 items at the front of filteredItems, and is also the index where the next
	 * state-1 item is inserted.
	 */
	private int matchedCount;
	private String lastKeyword;
	private Context context;
	private QQAppInterface app;

	public SearchResultAdapter(QQAppInterface app, Context context) {
		this.app = app;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.matchedCount = 0;
		this.allItems = new ArrayList(0x80);
		this.filteredItems = new ArrayList(0x80);
		ChnToSpell.initChnToSpellDB(this.context);
	}

	public void addItem(Searchable searchable) {
		this.allItems.add(searchable);
	}

	/**
	 * 添加所有要搜索的对象
	 */
	public void addItems(List list) {
		for (int i = 0; i < list.size(); i++)
			this.allItems.add(list.get(i));
	}

	// 过滤输入组数据
	public void filter(String keyword) {
		// Clearing lastKeyword makes the next non-empty keyword take the full-scan path.
		if ((keyword == null) || (keyword.equals(""))) {
			this.lastKeyword = null;
			this.filteredItems.clear();
			this.matchedCount = 0;
			return;
		} else if ((this.lastKeyword != null)
				&& (keyword.startsWith(this.lastKeyword))) {

			// Adding characters to the keyword can only narrow the results this code keeps, so
			// only the old results are rescanned. For example, filtering "abc" after "ab" checks
			// only the items that matched "ab". A new list is built because the old one is still
			// being read.
			List previousItems = this.filteredItems;
			this.filteredItems = new ArrayList();
			this.matchedCount = 0;
			for (int i = 0; i < previousItems.size(); i++) {
				Searchable item = (Searchable) previousItems.get(i);
				switch (item.getMatchState(keyword)) {
				case 1:
					// For example, items found with states 2, 1, 1 end up as [second, third,
					// first], because each state-1 item goes in at index matchedCount.
					this.filteredItems.add(matchedCount, item);
					matchedCount++;
					break;
				case 2:
					this.filteredItems.add(item);
					break;
				default:
					break;
				}
			}
		} else {

			Searchable item ;
			this.filteredItems.clear();
			this.matchedCount = 0;
			for (int i = 0; i < this.allItems.size(); i++) {
			 item = (Searchable) this.allItems.get(i);
				switch (item.getMatchState(keyword)) {
				case 1:
					this.filteredItems.add(matchedCount, item);
					matchedCount++;
					break;
				case 2:
					this.filteredItems.add(item);
					break;
				default:
					break;
				}
			}
			// Only the full scan is sorted; the narrowing path keeps the order of the previous
			// results.
			sortResults();
		}
		this.lastKeyword = keyword;
	}

	private void sortResults() {
		Collections.sort(this.filteredItems, new SearchResultComparator(this));
	}

	public int getCount() {
		return this.filteredItems.size();
	}

	public Object getItem(int position) {
		if ((position >= 0) && (position < this.filteredItems.size()))
			return this.filteredItems.get(position);
		return null;
	}

	public Object getItemFromView(View view) {
		Object result = null;

		int i = view.getId();
		if (i == R.id.head_button) {
			// The Integer tag is the row position stored by getView; a view with any other id
			// gives null.
			i = ((Integer) view.getTag()).intValue();
			result = this.filteredItems.get(i);
		}
		return result;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.search_result_item,
					parent, false);
		}
		Object searchable = (Searchable) this.filteredItems.get(position);
		TextView title = (TextView) convertView
				.findViewById(R.id.search_item_title);
		title.setText(((Searchable) searchable).getResultTitle());
		((TextView) convertView.findViewById(R.id.search_item_desc))
				.setText(((Searchable) searchable).getResultDescription());
		Drawable drawable = ((Searchable) searchable).getResultIcon();
		// With no icon, the background is cleared, so a recycled row does not keep the
		// previous item's icon.
		if (drawable != null) {
			Bitmap bitmap = SkinUtils.getDrawableBitmap(drawable);
			((ImageView) convertView.findViewById(R.id.head_button))
					.setBackgroundDrawable(this.app.toDrawable((Bitmap) bitmap));
		} else {
			((ImageView) convertView.findViewById(R.id.head_button))
					.setBackgroundDrawable(null);
		}
		// The stored position lets getItemFromView find the item behind a clicked head button.
		convertView.findViewById(R.id.head_button).setTag(Integer.valueOf(position));
		convertView.findViewById(R.id.head_button).setOnClickListener(
				this.clickListener);
		convertView
				.setBackgroundResource(R.drawable.qq_setting_item_normal_bg);
		return convertView;
	}

	private View.OnClickListener clickListener;

	public void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	public View.OnClickListener getClickListener() {
		return this.clickListener;
	}
	
}
