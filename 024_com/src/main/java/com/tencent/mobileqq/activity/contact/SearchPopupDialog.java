/*
 * Builds its layout in code: a search field above a result list. Each text change runs search,
 * which refills the matches. A tap dismisses the dialog, then either hands the discussion to
 * forwardOperations or starts ChatActivity. Both paths use uin type 3000 and the discussion's
 * display name.
 */
package com.tencent.mobileqq.activity.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ForwardOperations;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The discussion search of DiscussionListActivity: lists the discussions whose name holds what is
 * typed. One picked is forwarded to (forward mode, type 6) or its chat is opened (type 2).
 */
public class SearchPopupDialog extends Dialog
{
	final DiscussionListActivity activity;
	final QQAppInterface app;
	final int type;
	final ForwardOperations forwardOperations;
	public final EditText searchInput;
	final ArrayAdapter<String> resultAdapter;
	/**
	 * Kept in step with resultAdapter: entry i is the discussion whose name is row i, which is why
	 * onItemClick can index it by position.
	 */
	final List<DiscussionInfo> results = new ArrayList<DiscussionInfo>();

	public SearchPopupDialog(Context context, DiscussionListActivity activity, QQAppInterface app, int type, ForwardOperations forwardOperations)
	{
		super(context);
		this.activity = activity;
		this.app = app;
		this.type = type;
		this.forwardOperations = forwardOperations;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		this.searchInput = new EditText(context);
		this.searchInput.setHint(R.string.discussion_search_hint);
		root.addView(this.searchInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.resultAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		ListView list = new ListView(context);
		list.setAdapter(this.resultAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				onDiscussionPicked(results.get(position));
			}
		});
		// Height 0 with weight 1 lets the list take all the height the input leaves.
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		this.searchInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			// Runs after every edit, so each keystroke rebuilds the result list from scratch.
			public void afterTextChanged(Editable s)
			{
				search(s.toString());
			}
		});
	}

	/** Shows the discussions whose name holds key; an empty key shows none. */
	public void search(String key)
	{
		// Both lists are cleared first, so a shorter or changed key never leaves old matches
		// behind.
		this.results.clear();
		this.resultAdapter.clear();
		if (key.length() > 0) {
			// Each element of the returned list is cast to DiscussionInfo, so an element of
			// another type throws ClassCastException.
			List all = ((FriendManager) this.app.getManager(6)).getFriendUinsOf("-1004");
			for (Object o : all) {
				DiscussionInfo info = (DiscussionInfo) o;
				String name = ContactUtils.getDiscussionName(getContext(), info);
				// contains is literal and case-sensitive: with key "ab", a name "Lab group"
				// matches but "AB team" does not.
				if (name.contains(key)) {
					this.results.add(info);
					this.resultAdapter.add(name);
				}
			}
		}
		// This also runs for an empty key, so clearing the field empties the shown list.
		this.resultAdapter.notifyDataSetChanged();
	}

	void onDiscussionPicked(DiscussionInfo info)
	{
		dismiss();
		String name = ContactUtils.getDiscussionName(getContext(), info);
		// The branch depends only on whether forwardOperations was given, not on type.
		if (this.forwardOperations != null) {
			this.forwardOperations.forwardTo(info.uin, 3000, info.uin, name);
		} else {
			Intent chat = new Intent(this.activity, ChatActivity.class);
			chat.putExtra("uin", info.uin);
			chat.putExtra("uintype", 3000);
			chat.putExtra("uinname", name);
			this.activity.startActivity(chat);
		}
	}
}
