package com.tencent.mobileqq.troop.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.R;

import unnamed.DismissAnimationListener;
import unnamed.DismissDialogClickListener;
import unnamed.MemberProfileClickListener;
import unnamed.MemberSearchClearClickListener;
import unnamed.OnTouchHideListener;

/**
 * The members of an open troop (OpenTroopInfoActivity's EXTRA_TROOP_UIN and EXTRA_TROOP_CODE):
 * the members known on the device at once, again when the member list asked for on opening
 * arrives. A row opens the member's profile card with the troop as its context; the row above the
 * list opens the account's own card (MemberProfileClickListener). The search bar above the rows
 * slides the list away and opens the member search over it: what is typed filters the members, its
 * clear button empties it (MemberSearchClearClickListener), a touch beside the results hides the
 * keyboard (OnTouchHideListener), and closing it slides the list back and hides the keyboard
 * (DismissAnimationListener).
 */
public class OpenTroopMemberListActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener {
	public String troopUin;
	public String troopCode;
	/** The members shown, in the order of the rows. */
	public List memberList = new ArrayList();
	private ArrayAdapter<String> adapter;
	/** The screen's content, slid away while the member search is open. */
	public View contentView;
	/** The member search's input, and the members that match it. */
	public EditText searchInput;
	private final List searchResults = new ArrayList();
	private ArrayAdapter<String> searchAdapter;

	private final FriendListObserver observer = new FriendListObserver() {
		@Override
		protected void onUpdateTroopGetMemberList(boolean isSuccess) {
			if (isSuccess) {
				load();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		troopUin = getIntent().getStringExtra(OpenTroopInfoActivity.EXTRA_TROOP_UIN);
		troopCode = getIntent().getStringExtra(OpenTroopInfoActivity.EXTRA_TROOP_CODE);
		if (TextUtils.isEmpty(troopUin)) {
			finish();
			return;
		}
		setTitle("群成员");
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView self = new TextView(this);
		self.setText("我的资料");
		self.setOnClickListener(new MemberProfileClickListener(this));
		EditText searchBar = new EditText(this);
		searchBar.setHint("搜索");
		searchBar.setFocusable(false);
		searchBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSearchDialog();
			}
		});
		root.addView(searchBar);
		root.addView(self);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		root.setId(R.id.open_troop_member_list_content);
		contentView = root;
		setContentView(root);
		load();
		addObserver(observer);
		FriendListHandler handler = (FriendListHandler) app.getBusinessHandler(1);
		if (handler != null) {
			handler.requestTroopMemberList(true, troopUin, troopCode);
		}
	}

	@Override
	protected void onDestroy() {
		removeObserver(observer);
		super.onDestroy();
	}

	/** Opens the member search over the slid-away list; closing it slides the list back. */
	private void showSearchDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(1);
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		int height = contentView.getHeight();
		TranslateAnimation hideAnimation = new TranslateAnimation(0f, 0f, 0f, -height);
		hideAnimation.setDuration(300L);
		hideAnimation.setFillAfter(true);
		TranslateAnimation showAnimation = new TranslateAnimation(0f, 0f, -height, 0f);
		showAnimation.setDuration(300L);
		contentView.startAnimation(hideAnimation);
		dialog.setOnDismissListener(new DismissAnimationListener(this, showAnimation, inputManager));
		LinearLayout box = new LinearLayout(this);
		box.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		searchInput = new EditText(this);
		searchInput.setHint("搜索");
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				search(s.toString().trim());
			}
		});
		bar.addView(searchInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		TextView clear = new TextView(this);
		clear.setText("×");
		clear.setOnClickListener(new MemberSearchClearClickListener(this));
		bar.addView(clear);
		TextView cancel = new TextView(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
		bar.addView(cancel);
		box.addView(bar);
		FrameLayout overlay = new FrameLayout(this);
		View mask = new View(this);
		mask.setOnTouchListener(new OnTouchHideListener(this));
		overlay.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		ListView results = new ListView(this);
		searchResults.clear();
		searchAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		results.setAdapter(searchAdapter);
		results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openCard((TroopMemberInfo) searchResults.get(position));
			}
		});
		overlay.addView(results, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		box.addView(overlay, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		dialog.setContentView(box);
		dialog.getWindow().setLayout(-1, -1);
		dialog.show();
		searchInput.requestFocus();
	}

	/** Shows the members whose name or number holds the keyword; none for an empty keyword. */
	private void search(String keyword) {
		searchResults.clear();
		searchAdapter.clear();
		if (keyword.length() > 0) {
			for (Object o : memberList) {
				String name = displayName((TroopMemberInfo) o);
				if (name.toLowerCase().contains(keyword.toLowerCase())
						|| (((TroopMemberInfo) o).memberuin != null && ((TroopMemberInfo) o).memberuin.contains(keyword))) {
					searchResults.add(o);
					searchAdapter.add(name);
				}
			}
		}
		searchAdapter.notifyDataSetChanged();
	}

	/** Hides the keyboard of the member search (OnTouchHideListener). */
	public void dismissInput() {
		if (searchInput != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		}
	}

	private static String displayName(TroopMemberInfo member) {
		return !TextUtils.isEmpty(member.troopnick) ? member.troopnick
				: !TextUtils.isEmpty(member.friendnick) ? member.friendnick : member.memberuin;
	}

	/** Shows the members stored for the troop, each under its troop card, else its nick, else its uin. */
	private void load() {
		TroopManager troopManager = (TroopManager) app.getManager(51);
		memberList = troopManager == null ? new ArrayList() : troopManager.getTroopMembers(troopUin);
		adapter.clear();
		for (Object o : memberList) {
			adapter.add(displayName((TroopMemberInfo) o));
		}
		adapter.notifyDataSetChanged();
		setTitle("群成员（" + memberList.size() + "人）");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= memberList.size()) {
			return;
		}
		openCard((TroopMemberInfo) memberList.get(position));
	}

	/** Opens the member's profile card with the troop as its context. */
	private void openCard(TroopMemberInfo member) {
		String memberUin = member.memberuin;
		if (TextUtils.isEmpty(memberUin)) {
			return;
		}
		ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(memberUin, 21);
		allInOne.troopUin = troopUin;
		allInOne.troopCode = troopCode;
		allInOne.subSource = 4;
		ProfileActivity.openProfileCard(this, allInOne);
	}
}
