package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.mobileqq.search.ISearchable;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SearchableRankComparator;

/**
 * The results of a contact search over a fixed list of searchables (friends, discussions,
 * troops...): filter(keyword) matches each and keeps those that match, best first. Each row shows
 * the result's title, subtitle and description, its face, its type icon and its status.
 */
public class ContactsSearchResultAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<Object> searchables;
	private final List<IContactSearchable> results = new ArrayList<IContactSearchable>();

	public ContactsSearchResultAdapter(QQAppInterface app, Context context, XListView listView, List<Object> searchables) {
		this.inflater = LayoutInflater.from(context);
		this.searchables = searchables;
	}

	/** Keeps the searchables that match keyword, ordered by their score, highest first. */
	@SuppressWarnings("unchecked")
	public void filter(String keyword) {
		results.clear();
		for (Object o : searchables) {
			IContactSearchable item = (IContactSearchable) o;
			item.match(keyword);
			if (item.getMatchDegree() != ISearchable.MATCH_DEGREE_NO_MATCH) {
				results.add(item);
			}
		}
		Collections.sort(results, new SearchableRankComparator());
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < results.size() ? results.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactsSearchResultAdapter$ViewTag tag;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_search_result_item, parent, false);
			tag = new ContactsSearchResultAdapter$ViewTag();
			tag.faceView = (ImageView) convertView.findViewById(R.id.search_result_face);
			tag.typeIconView = (ImageView) convertView.findViewById(R.id.search_result_type_icon);
			tag.statusIconView = (ImageView) convertView.findViewById(R.id.search_result_status_icon);
			tag.titleView = (TextView) convertView.findViewById(R.id.search_result_title);
			tag.subtitleView = (TextView) convertView.findViewById(R.id.search_result_subtitle);
			tag.descriptionView = (TextView) convertView.findViewById(R.id.search_result_description);
			convertView.setTag(tag);
		} else {
			tag = (ContactsSearchResultAdapter$ViewTag) convertView.getTag();
		}
		IContactSearchable item = results.get(position);
		// The description (the matched name) is read first: it sets the subtitle that goes with it.
		tag.descriptionView.setText(item.getDescription());
		tag.titleView.setText(item.getTitle());
		tag.subtitleView.setText(item.getSubtitle());
		tag.typeIconView.setImageResource(item.getTypeIconResId());
		tag.faceView.setImageDrawable(item.getFaceDrawable());
		tag.faceKey = item.getUin();
		Drawable status = item.getStatusDrawable();
		tag.statusIconView.setVisibility(status == null ? View.GONE : View.VISIBLE);
		tag.statusIconView.setImageDrawable(status);
		return convertView;
	}
}
