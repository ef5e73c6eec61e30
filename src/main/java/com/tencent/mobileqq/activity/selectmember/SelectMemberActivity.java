package com.tencent.mobileqq.activity.selectmember;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.BusinessObserver;

import java.util.ArrayList;

import unnamed.BackClickListener2;
import unnamed.ConfirmClickListener2;
import unnamed.HideKeyboardTouchListener5;
import unnamed.SearchClearClickListener;

/**
 * Picks members for a discussion or troop. The member lists (inner frames) toggle members into
 * resultList; submit returns them to the caller under "result_set".
 */
public class SelectMemberActivity extends BaseActivity
{
	/** One member as the lists show it. */
	public static class Friend
	{
		public String uin;
		public String name;
		public String displayName;
		public String remark;
		public String memberName;
		public String friendNick;
		public String troopNick;
		public String sortKey;
		public int faceId;
		public int faceType;
		public boolean selectable = true;
		public boolean enabled = true;
		public String nameSpellCode;
		public String nameSpellCodeAlt;
		public String memberNameSpellCode;
		public String memberNameSpellCodeAlt;
		public String remarkSpellCode;
		public String remarkSpellCodeAlt;
		public String remarkFullSpell;
		public String remarkShortSpell;
		public String displayNameFullSpell;
		public String displayNameShortSpell;
		public String friendNickFullSpell;
		public String friendNickShortSpell;
		public String troopNickFullSpell;
		public String troopNickShortSpell;
	}

	/**
	 * One picked member. The read order uin, name, type, groupUin must match the write order in
	 * writeToParcel exactly, or fields come back shifted.
	 */
	public static class ResultRecord implements Parcelable
	{
		public static final Parcelable.Creator<ResultRecord> CREATOR = new Parcelable.Creator<ResultRecord>() {
			@Override
			public ResultRecord createFromParcel(Parcel parcel)
			{
				return new ResultRecord(parcel);
			}

			@Override
			public ResultRecord[] newArray(int size)
			{
				return new ResultRecord[size];
			}
		};
		public String uin;
		public String name;
		public String groupUin;
		public int type;
		public int faceId;

		public ResultRecord() {}

		private ResultRecord(Parcel parcel)
		{
			this.uin = parcel.readString();
			this.name = parcel.readString();
			this.type = parcel.readInt();
			this.groupUin = parcel.readString();
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags)
		{
			parcel.writeString(this.uin);
			parcel.writeString(this.name);
			parcel.writeInt(this.type);
			parcel.writeString(this.groupUin);
		}
	}

	public int entryType;
	public int selectType;
	public int uinType;
	public String sessionTitle;
	public boolean selectAllMode;
	public boolean presetSelected;
	public boolean includeSelf;
	/** Uins that are listed but can't be picked, left out, hidden, or already members. */
	public ArrayList<String> presetUins = new ArrayList<String>();
	public ArrayList<String> excludeUins = new ArrayList<String>();
	public ArrayList<String> excludedUins = new ArrayList<String>();
	public ArrayList<String> hiddenUins = new ArrayList<String>();
	public ArrayList<String> unselectableUins = new ArrayList<String>();
	public ArrayList<String> memberUins = new ArrayList<String>();
	public ArrayList<ResultRecord> resultList = new ArrayList<ResultRecord>();
	public View titleBar;
	public EditText searchEdit;
	public InputMethodManager inputMethodManager;
	/** The screen density, for sizes given in density units. */
	public float density = 1.0F;
	private TextView leftText;
	private TextView titleText;
	private TextView resultText;
	private Button submitButton;
	private ProgressDialog loading;
	private boolean searchMode;

	private static ArrayList<String> list(Bundle extras, String key)
	{
		ArrayList<String> l = extras == null ? null : extras.getStringArrayList(key);
		return l == null ? new ArrayList<String>() : l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			entryType = extras.getInt("param_entrance", 0);
			selectType = extras.getInt("param_type", 0);
			uinType = extras.getInt("uintype", 0);
			sessionTitle = extras.getString("param_title");
			includeSelf = extras.getBoolean("param_include_self", false);
			presetSelected = extras.getBoolean("param_preset_selected", false);
		}
		presetUins = list(extras, "param_uins_selected_default");
		excludeUins = list(extras, "param_uins_exclude");
		excludedUins = excludeUins;
		hiddenUins = list(extras, "param_uins_hide");
		unselectableUins = list(extras, "param_uins_unselectable");
		memberUins = list(extras, "param_uins_member");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		density = getResources().getDisplayMetrics().density;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		leftText = new TextView(this);
		titleText = new TextView(this);
		submitButton = new Button(this);
		submitButton.setOnClickListener(new ConfirmClickListener2(this));
		leftText.setOnClickListener(new BackClickListener2(this));
		bar.addView(leftText);
		bar.addView(titleText);
		bar.addView(submitButton);
		titleBar = bar;
		root.addView(bar);
		LinearLayout searchBar = new LinearLayout(this);
		searchEdit = new EditText(this);
		searchBar.addView(searchEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		// empties the search box
		Button searchClear = new Button(this);
		searchClear.setText("X");
		searchClear.setOnClickListener(new SearchClearClickListener(this));
		searchBar.addView(searchClear);
		root.addView(searchBar);
		resultText = new TextView(this);
		// a touch on the picked members hides the keyboard
		resultText.setOnTouchListener(new HideKeyboardTouchListener5(this));
		root.addView(resultText);
		setContentView(root);
		setupTitleBar(false, "", sessionTitle);
		refreshResultList();
		refreshSubmitButton(true);
	}

	public int getUinType()
	{
		return uinType;
	}

	/** The title bar: a back text on the left (shown when hasBack) and the title. */
	public void setupTitleBar(boolean hasBack, String leftTitle, String title)
	{
		if (leftText == null) {
			return;
		}
		leftText.setVisibility(hasBack ? View.VISIBLE : View.GONE);
		leftText.setText(leftTitle);
		titleText.setText(title);
	}

	public void setTitleBar(boolean hasBack, String leftTitle, String title)
	{
		setupTitleBar(hasBack, leftTitle, title);
	}

	public void addObserver(BusinessObserver observer)
	{
		if (app != null) {
			app.addObserver(observer);
		}
	}

	public void removeObserver(BusinessObserver observer)
	{
		if (app != null) {
			app.removeObserver(observer);
		}
	}

	public void showLoading()
	{
		if (loading == null) {
			loading = new ProgressDialog(this);
		}
		loading.show();
	}

	public void hideLoading()
	{
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}

	/** Back (the key or the title bar's back text): leaves the search first, else closes the picker with nothing chosen. */
	@Override
	public boolean onBackEvent()
	{
		if (searchMode) {
			searchMode = false;
			searchEdit.setText("");
			hideSoftInput();
			return true;
		}
		setResult(RESULT_CANCELED);
		finish();
		return true;
	}

	public void enterSearchMode()
	{
		searchMode = true;
		searchEdit.requestFocus();
		inputMethodManager.showSoftInput(searchEdit, 0);
	}

	public void startSearch()
	{
		enterSearchMode();
	}

	/** Hides the soft keyboard of the search box. */
	public void hideSoftInput()
	{
		if (inputMethodManager != null && searchEdit != null) {
			inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
	}

	public void hideKeyboard()
	{
		hideSoftInput();
	}

	public boolean isInSearchMode()
	{
		return searchMode;
	}

	public boolean isSearching()
	{
		return searchMode && !TextUtils.isEmpty(searchEdit.getText());
	}

	public boolean isSearchShowing()
	{
		return searchMode;
	}

	public boolean isSelected(String uin)
	{
		for (ResultRecord r : resultList) {
			if (r.uin != null && r.uin.equals(uin)) {
				return true;
			}
		}
		return false;
	}

	public ResultRecord createResultRecord(String uin, int faceId, String name, int type, String groupUin)
	{
		ResultRecord r = new ResultRecord();
		r.uin = uin;
		r.faceId = faceId;
		r.name = name;
		r.type = type;
		r.groupUin = groupUin;
		return r;
	}

	/** Adds the member to the picked ones, or removes it if it was picked; returns whether it is picked now. */
	public boolean toggleMember(String uin, String name, int type, String groupUin)
	{
		for (int i = 0; i < resultList.size(); i++) {
			if (resultList.get(i).uin != null && resultList.get(i).uin.equals(uin)) {
				resultList.remove(i);
				refreshResultList();
				refreshSubmitButton(true);
				return false;
			}
		}
		resultList.add(createResultRecord(uin, 0, name, type, groupUin));
		refreshResultList();
		refreshSubmitButton(true);
		return true;
	}

	public boolean toggleMember(Friend friend, int type, String groupUin)
	{
		boolean picked = toggleMember(friend.uin, friend.displayName != null ? friend.displayName : friend.name, type, groupUin);
		if (picked) {
			resultList.get(resultList.size() - 1).faceId = friend.faceId;
		}
		return picked;
	}

	public void refreshResultList()
	{
		if (resultText == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (ResultRecord r : resultList) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(r.name != null ? r.name : r.uin);
		}
		resultText.setText(sb);
	}

	/** The submit button shows how many are picked; it is enabled when one or more are. */
	public void refreshSubmitButton(boolean enable)
	{
		if (submitButton == null) {
			return;
		}
		int n = resultList.size();
		submitButton.setText(n > 0 ? "OK(" + n + ")" : "OK");
		submitButton.setEnabled(enable && n > 0);
	}

	/** Shows the screen again once a frame's list has loaded. */
	public void refreshView()
	{
		hideLoading();
		refreshResultList();
		refreshSubmitButton(true);
	}

	/** Returns the picked members to the caller and closes. */
	public void submit()
	{
		Intent data = new Intent();
		data.putParcelableArrayListExtra("result_set", resultList);
		setResult(RESULT_OK, data);
		finish();
	}
}
