/*
 * Builds the add-contact menu screen and its entry points. startAddContacts opens this screen,
 * while startLookingPublicAccount skips it and goes straight to the classification search in
 * account mode. onCreate tiles the textured background, inflates the layout, labels two section
 * headers and fills five option rows. Each row gets an icon, a label and a click listener from the
 * unnamed package that is given this activity. onActivityResult handles one returned request, a
 * newly created discussion, by opening its chat and closing this screen.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.contact.addcontact.ClassificationSearchActivity;
import com.tencent.mobileqq.activity.contact.addcontact.SearchParam;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.skin.SkinFactory;

import unnamed.FirstOptionClickListener;
import unnamed.SecondOptionClickListener;
import unnamed.ThirdOptionClickListener;
import unnamed.FourthOptionClickListener;
import unnamed.FifthOptionClickListener;

public class AddContactActivity extends IphoneTitleBarActivity {
	/** Opens this screen (the contact list's add button). */
	public static void startAddContacts(Activity activity) {
		// A plain start with no extras, because the screen reads nothing from its intent.
		activity.startActivity(new Intent(activity, AddContactActivity.class));
	}

	/** Opens this screen's search on public accounts (the contact list's public account lookup). */
	public static void startLookingPublicAccount(Activity activity) {
		// The intent targets the search screen, not this activity. It carries FROM_ACCOUNT under
		// EXTRA_FROM and is passed to launch along with a search parameter built from a fixed
		// code.
		Intent intent = new Intent(activity, ClassificationSearchActivity.class);
		intent.putExtra(ClassificationSearchActivity.EXTRA_FROM, ClassificationSearchActivity.FROM_ACCOUNT);
		ClassificationSearchActivity.launch(activity, intent, new SearchParam(80000002));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getRepeatDrawable receives the texture cast to BitmapDrawable, so bg_texture must
		// resolve to a bitmap drawable or the cast throws ClassCastException before the layout is
		// set.
		this.getActivity().getWindow().setBackgroundDrawable(SkinFactory.getRepeatDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.bg_texture)));
		// The layout must be set before the findViewById calls below; without it they return null
		// and each chained lookup throws.
		this.setContentView(R.layout.addcontact_activity);
		this.setTitle(R.string.add_contact);
		// 本地联系人和网络联系人文本描述
		TextView contactsTitleView = (TextView) this.findViewById(R.id.contact_local).findViewById(R.id.title);
		// contact_local and contact_web are sub-layouts that each hold their own view with id
		// title, so the title is looked up inside each one rather than in the whole window.
		contactsTitleView.setText(R.string.add_from_contacts);
		TextView webTitleView = (TextView) this.findViewById(R.id.contact_web).findViewById(R.id.title);
		webTitleView.setText(R.string.find_from_web);
		// 手机号获取
		View mobileNumView = this.findViewById(R.id.contact_mobile);
		((ImageView) mobileNumView.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_Mobile);
		// Each option row has imageView and text1 children. The four rows below repeat these icon,
		// label and listener steps with their own ids.
		TextView mobileNumTextView = (TextView) mobileNumView.findViewById(R.id.text1);
		mobileNumTextView.setText(R.string.add_from_mobile_num);
		// Each row's listener is built with this activity as its only argument.
		mobileNumView.setOnClickListener(new FirstOptionClickListener(this));
		// 本地联系人获取
		View localContactView = this.findViewById(R.id.contact_local_contact);
		((ImageView) localContactView.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_Contact);
		TextView localContactTextView = (TextView) localContactView.findViewById(R.id.text1);
		localContactTextView.setText(R.string.add_from_local_contact);
		localContactView.setOnClickListener(new SecondOptionClickListener(this));
		// 扫一扫
		View scanView = this.findViewById(R.id.contact_scan);
		((ImageView) scanView.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_Scan);
		TextView scanTextView = (TextView) scanView.findViewById(R.id.text1);
		scanTextView.setText(R.string.contact_scan);
		scanView.setOnClickListener(new ThirdOptionClickListener(this));
		// 高级搜索
		View searchView = this.findViewById(R.id.contact_search);
		((ImageView) searchView.findViewById(R.id.imageView)).setImageResource(R.drawable.main_icon_search_message);
		TextView searchTextView = (TextView) searchView.findViewById(R.id.text1);
		searchTextView.setText(R.string.search_friend);
		searchView.setOnClickListener(new FourthOptionClickListener(this));
		// 讨论组
		View discussionView = this.findViewById(R.id.contact_discussion);
		((ImageView) discussionView.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_Discussion_Recent);
		TextView discussionTextView = (TextView) discussionView.findViewById(R.id.text1);
		discussionTextView.setText(R.string.discussion_group);
		discussionView.setOnClickListener(new FifthOptionClickListener(this));
	}
	
	private void initContent() {
		this.getActivity().getWindow().setBackgroundDrawable(SkinFactory.getRepeatDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.bg_texture)));
		this.setContentView(R.layout.addcontact_activity);
		this.setTitle(R.string.add_contact);
		// 本地联系人和网络联系人文本描述
		TextView contactsTitleView = (TextView) this.findViewById(R.id.contact_local).findViewById(R.id.title);
		contactsTitleView.setText(R.string.add_from_contacts);
		TextView webTitleView = (TextView) this.findViewById(R.id.contact_web).findViewById(R.id.title);
		webTitleView.setText(R.string.find_from_web);
		// 手机号获取
		View mobileNumView = this.findViewById(R.id.contact_mobile);
		((ImageView) mobileNumView.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_Mobile);
		TextView mobileNumTextView = (TextView) mobileNumView.findViewById(R.id.text1);
		mobileNumTextView.setText(R.string.add_from_mobile_num);
		mobileNumView.setOnClickListener(new FirstOptionClickListener(this));
		// 本地联系人获取
		View localContactView = this.findViewById(R.id.contact_local_contact);
		((ImageView) localContactView.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_Contact);
		TextView localContactTextView = (TextView) localContactView.findViewById(R.id.text1);
		localContactTextView.setText(R.string.add_from_local_contact);
		localContactView.setOnClickListener(new SecondOptionClickListener(this));
		// 扫一扫
		View scanView = this.findViewById(R.id.contact_scan);
		((ImageView) scanView.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_Scan);
		TextView scanTextView = (TextView) scanView.findViewById(R.id.text1);
		scanTextView.setText(R.string.contact_scan);
		scanView.setOnClickListener(new ThirdOptionClickListener(this));
		// 高级搜索
		View searchView = this.findViewById(R.id.contact_search);
		((ImageView) searchView.findViewById(R.id.imageView)).setImageResource(R.drawable.main_icon_search_message);
		TextView searchTextView = (TextView) searchView.findViewById(R.id.text1);
		searchTextView.setText(R.string.search_friend);
		searchView.setOnClickListener(new FourthOptionClickListener(this));
		// 讨论组
		View discussionView = this.findViewById(R.id.contact_discussion);
		((ImageView) discussionView.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_Discussion_Recent);
		TextView discussionTextView = (TextView) discussionView.findViewById(R.id.text1);
		discussionTextView.setText(R.string.discussion_group);
		discussionView.setOnClickListener(new FifthOptionClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first for every request code. Only 1300 is handled here; other codes fall
		// through the switch with no further effect.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1300:
			// 处理新建简单讨论组
			if (-1 == resultCode) {
				if (data != null) {
					String roomId = data.getStringExtra("roomId");
					// A successful result must also carry a roomId extra. With no intent or no
					// roomId, nothing happens.
					if (roomId != null) {
						// app is the inherited application object. Its FRIEND_MANAGER service is
						// cast to FriendManager to look up the discussion by roomId.
						FriendManager friendManager = (FriendManager) app.getManager("FRIEND_MANAGER");
						// When the lookup returns null or the record has no name, the chat title
						// falls back to the simple_discussion string.
						DiscussionInfo discussionInfo = friendManager.getDiscussionInfo(roomId);
						// 获取讨论组名称
						String discussionName = discussionInfo == null || discussionInfo.discussionName == null ?
								getString(R.string.simple_discussion) : discussionInfo.discussionName;
						// 创建讨论组聊天
						Intent i = new Intent(this, ChatActivity.class);
						// roomId serves as the chat's uin, and uintype is passed as the fixed
						// value 3000.
						i.putExtra("uin", roomId);
						i.putExtra("uintype", 3000);
						i.putExtra("uinname", discussionName);
						this.startActivity(i);
						// Calling finish after starting the chat removes this screen from the back
						// stack, so leaving the chat returns to the screen below it.
						this.finish();
					}
				}
			}
			break;
		}
	}
}
