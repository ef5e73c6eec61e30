package com.tencent.sc.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqservice.sub.friendlist.FriendListManager;
import com.tencent.qqservice.sub.friendlist.TroopListManagerListener;
import com.tencent.qqservice.sub.friendlist.remote.FriendSingleInfo;
import com.tencent.qqservice.sub.friendlist.remote.TroopInfo;
import com.tencent.sc.R;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.MsfHelper;
import com.tencent.sc.app.MsfListener;
import com.tencent.sc.app.ResProvider;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.app.ScCacheMgr;
import com.tencent.sc.data.MessageRecord;
import com.tencent.sc.utils.EmoWindow;
import com.tencent.sc.utils.SysMsgDecoder;

public class RecentListAdapter extends ResourceCursorAdapter {
	private Context context;
	private QQServiceEntry serviceEntry;
	private TextView lastMsgView;
	private static int qq_msg_limit;
	private float density;
	private TroopListManagerListener troopListListener = new RecentTroopListListener(this);

	public RecentListAdapter(Context context, Cursor c) {
		super(context, R.layout.qq_listitem, c);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		serviceEntry = new QQServiceEntry(context);
	}

	public static void setQQMsgLimit(int limit) {
		qq_msg_limit = limit;
	}

	private static String getMessageDateTime(long currentTime) {
		Time msgtime = new Time();
		Time now = new Time();

		msgtime.set(currentTime);
		now.setToNow();
		if (msgtime.year != now.year) {
			return msgtime.format("%Y-%m-%d");
		} else if (msgtime.yearDay != now.yearDay) {
			return msgtime.format("%m-%d");
		} else {
			return msgtime.format("%H:%M");
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		MessageRecord msg = new MessageRecord();
		msg.readFrom(cursor);

		int type = msg.type;
		String uin = msg.uin;

		ImageView tagImage = (ImageView) view.findViewById(R.id.qq_tag);
		ImageView headImage = (ImageView) view.findViewById(R.id.qq_icon);

	    tagImage.setOnClickListener(serviceEntry);
	    tagImage.setOnTouchListener(new RecentListAdapter$UserBackgroundChanger(this));
	    QQServiceEntry.Tag tag = new QQServiceEntry.Tag();

		TextView nameView = (TextView) view.findViewById(R.id.name);
		lastMsgView = (TextView) view.findViewById(R.id.detail);
		TextView numView = (TextView) view.findViewById(R.id.message_num);

		MessageRecord currentMsg = ScCacheMgr.recentMsgCache.get(uin);

		numView.setVisibility(View.GONE);

		// 0: friend conversation, 1: troop conversation
		if (type == 0) {
			
			FriendSingleInfo f = FriendListManager.instance().getFriendInfo(AccountInfo.uin, uin);
			if (f == null) {
				f = new FriendSingleInfo();
				f.uin = uin;
				f.name = f.uin;
				if (f.uin.equals("10000")) {
					f.name = "系统消息";
				}
			}
			// this version's friend info has no remark to fall back on: an empty name shows the uin
			if (f.name == null) {
				f.name = "";
			}

			String name = f.name;

			if (name.length() <= 0)
				name = uin;
			nameView.setText(name);
		 	
			
			if (uin.equals("10000")) {
				headImage.setImageDrawable(this.context.getResources().getDrawable(
						R.drawable.qq_system_msg));
			}

			else if (SCApplication.isReadHead()) {
		 		Bitmap customHead = null;
				
				if(!ResProvider.isCustomHeadFileExist(f.uin)){
					try {
			            ToServiceMsg serviceMsg = new ToServiceMsg("qcenter.service", uin, "CImgService.GetUserDefineAvatar");
			          
			            serviceMsg.uin = AccountInfo.uin;
			            serviceMsg.extraData.putString("uin", uin);
			            
			            serviceMsg.extraData.putByteArray("key", AccountInfo.A2);
			            MsfHelper.getBaseServiceHelper(AppSetting.APP_ID, MsfListener.get()).sendMsg(serviceMsg);
					} catch(Exception e) {
						e.printStackTrace();
					}
				} 
			
				customHead = ResProvider.getHeadById(f.faceId / 3 + 1, true,
						Long.parseLong(f.uin), false);
				if (customHead != null) {
					headImage.setImageBitmap(customHead);
				}
				
			} else {
				headImage.setImageDrawable(this.context.getResources().getDrawable(
						R.drawable.qq_default_headportrait));
			}
			
			tag.uin = uin;
			tag.displayName = name;
			tag.summary = f.signature;
			tag.kind = 0;
			tag.serviceFlags = QQServiceEntry.SERVICE_ALL;
		} else if (type == 1) {
			TroopInfo info = FriendListManager.instance().troopInfoMap.get(uin);
			String name = uin;
			if ((info != null) && (info.troopInfo.troopName != null)) {
				name = info.troopInfo.troopName;
			} else {
				FriendListManager.instance().requestTroopInfo(AccountInfo.uin, troopListListener, Long.valueOf(uin));
			}
			nameView.setText(name);

			headImage.setImageDrawable(this.context.getResources().getDrawable(
					R.drawable.qq_troop_conversation_usericon));

			tag.uin = uin;
			tag.displayName = name;
			tag.summary = "";
			tag.kind = 1;
			tag.serviceFlags = QQServiceEntry.SERVICE_TROOP_ALL;
		}
		
		tag.source = QQServiceEntry.Tag.FROM_QQ;

		tagImage.setTag(tag);

		/**********  last msg *******/

		if (currentMsg != null) {
			String myMsg = "";
			myMsg = currentMsg.lastMsg;
			
 	 		if (uin.equals("10000")) {
				
				try {
					SysMsgDecoder decoder = SysMsgDecoder
							.decode(currentMsg.lastMsg,
									currentMsg.lastMsgSender, currentMsg.msgType);
					if (decoder != null) {
						myMsg = decoder.message;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				lastMsgView.setText(myMsg);
			}
 	 		
 	 		String desc = "";
 	 		String m_content = myMsg;
 	 		// rich messages start with \026 and carry "text|...|kind" in the second part
 	 		if (m_content.length() > 1 && m_content.charAt(0) == '\026') {
 	 			String[] strs = m_content.split("\026");
 	 			desc = strs.length > 1 ? strs[1] : "";
 	 		
 	 			strs = desc.split("\\|");
 	 			int size = 1;
 	 			if (strs.length < 3)
 	 				size = 1;
 	 			else {
 	 				try {
 	 					size = Integer.valueOf(strs[2].trim()).intValue();
 	 				} catch (NumberFormatException e) {
 	 					size = 1;
 	 				}
 	 			}

 	 			if (size == 1)
 	 				desc = "[图片]";
 	 			else if (size == 2) {
 	 				desc = "[语音]";
 	 			} else {
 	 				desc = strs[0];
 	 			}

 	 			lastMsgView.setText(desc);
 	 		} else {

 	 			myMsg = EmoWindow.EmoCode2Symbol(myMsg);
 				SpannableString shownmsg = EmoWindow.toShownEmoSpanMsg(
 						this.context, 3 * density / 4, myMsg.trim(),
 						qq_msg_limit, lastMsgView);

 				lastMsgView.setText(shownmsg);
 			}

			int unreadnum = currentMsg.unreadNum;
			if (unreadnum == 0) {
				numView.setVisibility(View.GONE);
			} else {
				numView.setText("" + unreadnum);
				numView.setVisibility(View.VISIBLE);
			}
		}
		lastMsgView.setVisibility(View.VISIBLE);

	}
}
