package com.tencent.mobileqq.troop.activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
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
import com.tencent.mobileqq.app.BizTroopHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.R;

import unnamed.AliasComparator;
import unnamed.DismissAnimationListener;
import unnamed.DismissDialogClickListener;
import unnamed.MemberProfileClickListener;
import unnamed.MemberSearchClearClickListener;
import unnamed.OnTouchHideListener;
import unnamed.OpenTroopMemberListObserver;
import unnamed.TroopMemberEntry;

/**
 * The members of an open troop (OpenTroopInfoActivity's EXTRA_TROOP_UIN and EXTRA_TROOP_CODE):
 * the members known on the device at once, each a TroopMemberEntry in AliasComparator's order.
 * The member list asked for on opening shows a loading indicator until its answer reaches
 * OpenTroopMemberListObserver: a list is made into rows off the main thread (MemberListWorker),
 * a failure only takes the indicator away. A row opens the member's profile card with the troop
 * as its context; the row above the list opens the account's own card (MemberProfileClickListener).
 * The search bar above the rows slides the list away and opens the member search over it: what is typed filters the members, its
 * clear button empties it (MemberSearchClearClickListener), a touch beside the results hides the
 * keyboard (OnTouchHideListener), and closing it slides the list back and hides the keyboard
 * (DismissAnimationListener).
 */
public class OpenTroopMemberListActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener {
	public String troopUin;
	public String troopCode;
	/** The members shown (TroopMemberEntry), in the order of the rows. */
	public List memberList = new ArrayList();
	/** The title bar, below which the observer's messages show. */
	public View titleBar;
	private QQProgressDialog loading;
	private ArrayAdapter<String> adapter;
	/** The screen's content, slid away while the member search is open. */
	public View contentView;
	/** The member search's input, and the members that match it. */
	public EditText searchInput;
	private final List searchResults = new ArrayList();
	private ArrayAdapter<String> searchAdapter;

	private final OpenTroopMemberListObserver observer = new OpenTroopMemberListObserver(this);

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
		titleBar = getTitleBarView();
		load();
		addObserver(observer);
		BizTroopHandler handler = (BizTroopHandler) app.getBusinessHandler(21);
		if (handler != null) {
			loading = new QQProgressDialog(this);
			loading.show();
			handler.requestOpenTroopMemberList(troopUin, troopCode);
		}
	}

	@Override
	protected void onDestroy() {
		removeObserver(observer);
		dismissLoading();
		super.onDestroy();
	}

	/** Takes the member list's loading indicator away (OpenTroopMemberListObserver, MemberListWorker). */
	public void dismissLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}

	/** Opens the member search over the slid-away list; closing it slides the list back. */
	private void showSearchDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
				openCard((TroopMemberEntry) searchResults.get(position));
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
				TroopMemberEntry member = (TroopMemberEntry) o;
				String name = member.displayName;
				if ((name != null && name.toLowerCase().contains(keyword.toLowerCase()))
						|| (member.uin != null && member.uin.contains(keyword))) {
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

	/** Shows the members stored for the troop, each under its troop card, else its nick, else its uin. */
	private void load() {
		TroopManager troopManager = (TroopManager) app.getManager(51);
		showMembers(toEntries(troopManager == null ? null : troopManager.getTroopMembers(troopUin)));
	}

	/** The members (TroopMemberInfo) as rows: each one's TroopMemberEntry, in AliasComparator's order. */
	public List toEntries(List members) {
		List<TroopMemberEntry> entries = new ArrayList<TroopMemberEntry>();
		if (members != null) {
			for (Object o : members) {
				if (o instanceof TroopMemberInfo) {
					entries.add(new TroopMemberEntry((TroopMemberInfo) o));
				}
			}
		}
		Collections.sort(entries, new AliasComparator(this, null));
		return entries;
	}

	/** Shows these rows (TroopMemberEntry) as the member list. */
	public void showMembers(List entries) {
		memberList = entries;
		adapter.clear();
		for (Object o : memberList) {
			adapter.add(((TroopMemberEntry) o).displayName);
		}
		adapter.notifyDataSetChanged();
		setTitle("群成员（" + memberList.size() + "人）");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= memberList.size()) {
			return;
		}
		openCard((TroopMemberEntry) memberList.get(position));
	}

	/** Opens the member's profile card with the troop as its context. */
	private void openCard(TroopMemberEntry member) {
		String memberUin = member.uin;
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
