package com.tencent.mobileqq.activity.phone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactActionClickListener;
import unnamed.ContactListAdapter;
import unnamed.ContactListBindObserver;
import unnamed.ContactListDismissListener;
import unnamed.ContactListHandler;
import unnamed.ContactRemarkObserver;
import unnamed.ContactSearchDialog3;
import unnamed.ContactViewHolder;

/**
 * The page of the phone contact frame that lists the phone's contacts, grouped under the first
 * letter of their pinyin, with a search over name, pinyin and number. A tap on a contact that has
 * an account offers to set its remark.
 */
public class ContactListView extends BaseActivityView implements AdapterView.OnItemClickListener
{
	/** Message 1 shows the list, 2 rebuilds it, 3 rebuilds it after an upload (ContactListHandler). */
	public Handler handler = new ContactListHandler(this);
	/** The rows: a null before each letter group (its header), then the group's contacts. */
	public List<PhoneContact> contactItems = new ArrayList<PhoneContact>();
	/** The contacts by letter group, in the order shown. */
	public List<List<PhoneContact>> contactGroups = new ArrayList<List<PhoneContact>>();
	/** The number of rows (contactItems' size once built). */
	public int itemCount;
	public BaseAdapter listAdapter;
	/** The title bar of the page and its search button (the bind observer enables it again once the bind state is known). */
	public View titleBar;
	public View actionButton;
	/** The search dialog while it shows, the action sheet of a tapped contact while it shows. */
	public ContactSearchDialog3 searchDialog;
	public ActionSheet actionSheet;
	private final ListView list;
	private final ContactListBindObserver bindObserver = new ContactListBindObserver(this, null);

	public ContactListView(Context context, int mode)
	{
		super(context, mode);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		Button search = new Button(context);
		search.setText(android.R.string.search_go);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				showSearchDialog();
			}
		});
		bar.addView(search);
		titleBar = bar;
		actionButton = search;
		root.addView(bar);
		list = new ListView(context);
		listAdapter = new ContactListAdapter(this, null);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		addView(root);
	}

	@Override
	protected void attachFrame(Intent intent, PhoneInnerFrame frame)
	{
		super.attachFrame(intent, frame);
		app.addObserver(bindObserver);
		// the stored contacts show at once; the bind observer refreshes them when the service answers
		showContactList();
	}

	@Override
	protected void onLeave()
	{
		super.onLeave();
		if (app != null) {
			app.removeObserver(bindObserver);
		}
		handler.removeCallbacksAndMessages(null);
		if (searchDialog != null) {
			searchDialog.dismiss();
		}
	}

	/** Groups the phone's contacts by the first letter of their pinyin into contactGroups and contactItems. */
	public void buildContactList()
	{
		List<PhoneContact> contacts = contactManager == null ? null : contactManager.getContactList();
		List<List<PhoneContact>> groups = new ArrayList<List<PhoneContact>>();
		List<PhoneContact> items = new ArrayList<PhoneContact>();
		if (contacts != null) {
			List<PhoneContact> sorted = new ArrayList<PhoneContact>(contacts);
			java.util.Collections.sort(sorted, new java.util.Comparator<PhoneContact>() {
				@Override
				public int compare(PhoneContact a, PhoneContact b)
				{
					return key(a).compareTo(key(b));
				}
			});
			List<PhoneContact> group = null;
			String letter = null;
			for (PhoneContact c : sorted) {
				String first = c.pinyinFirst == null ? "" : c.pinyinFirst;
				if (group == null || !first.equals(letter)) {
					group = new ArrayList<PhoneContact>();
					groups.add(group);
					letter = first;
					items.add(null);
				}
				group.add(c);
				items.add(c);
			}
		}
		contactGroups = groups;
		contactItems = items;
		itemCount = items.size();
	}

	private static String key(PhoneContact c)
	{
		return (c.pinyinFirst == null ? "" : c.pinyinFirst) + (c.pinyinAll == null ? "" : c.pinyinAll);
	}

	/** The contacts are known: the list shows them. */
	public void showContactList()
	{
		stopLoading();
		buildContactList();
		listAdapter.notifyDataSetChanged();
	}

	/** A row of the list: the contact's name and number. */
	public View createItemView()
	{
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		ContactViewHolder holder = new ContactViewHolder(null);
		holder.avatar = new ImageView(getContext());
		holder.nameText = new TextView(getContext());
		holder.subText = new TextView(getContext());
		row.addView(holder.avatar);
		row.addView(holder.nameText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		row.addView(holder.subText);
		row.setTag(holder);
		return row;
	}

	/** Shows contact in a row; matchedByNumber (a search on the number) shows the number in place of the nick. */
	public void bindItemView(View view, PhoneContact contact, boolean matchedByNumber)
	{
		ContactViewHolder holder = (ContactViewHolder) view.getTag();
		holder.key = contact.mobileNo;
		holder.nameText.setText(TextUtils.isEmpty(contact.remark) ? contact.name : contact.remark);
		String sub = contact.mobileNo;
		if (!matchedByNumber && !TextUtils.isEmpty(contact.nickName)) {
			sub = contact.nickName;
		}
		holder.subText.setText(sub);
	}

	private PhoneContact findContact(String mobileNo)
	{
		for (PhoneContact c : contactItems) {
			if (c != null && c.mobileNo != null && c.mobileNo.equals(mobileNo)) {
				return c;
			}
		}
		return null;
	}

	/** A tap on a row (of the list or of the search): a contact with an account gets its action sheet. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (!(view.getTag() instanceof ContactViewHolder)) {
			return;
		}
		PhoneContact contact = findContact(((ContactViewHolder) view.getTag()).key);
		if (contact == null || TextUtils.isEmpty(contact.uin) || "0".equals(contact.uin)) {
			return;
		}
		actionSheet = ActionSheet.create(getContext());
		actionSheet.setMainTitle(contact.name);
		actionSheet.addButton("修改备注");
		actionSheet.addCancelButton(getResources().getString(android.R.string.cancel));
		actionSheet.setOnButtonClickListener(new ContactActionClickListener(this, contact));
		actionSheet.show();
	}

	/** The contact's action: its remark is edited and sent; ContactRemarkObserver hears the answer. */
	public void handleContactAction(final PhoneContact contact)
	{
		final EditText input = new EditText(getContext());
		input.setText(contact.remark);
		new AlertDialog.Builder(getContext()).setTitle(contact.name).setView(input)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						ContactRemarkObserver observer = new ContactRemarkObserver(ContactListView.this, null);
						observer.contact = contact;
						app.addObserver(observer);
						((FriendListHandler) app.getBusinessHandler(1)).setComment(contact.uin, input.getText().toString());
					}
				}).show();
	}

	/** The search slides in over the page: the title bar hides until it closes. */
	private void showSearchDialog()
	{
		if (searchDialog != null) {
			return;
		}
		int offset = titleBar.getHeight();
		titleBar.setVisibility(View.GONE);
		contentView.offsetTopAndBottom(offset);
		TranslateAnimation slide = new TranslateAnimation(0, 0, -offset, 0);
		slide.setDuration(200L);
		searchDialog = new ContactSearchDialog3(this, getContext());
		searchDialog.setOnDismissListener(new ContactListDismissListener(this, offset, slide));
		searchDialog.show();
	}
}
