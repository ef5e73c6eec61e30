/*
 * Shows a troop's profile and lets an administrator edit its name, class, join option, finger memo
 * and location. initData fills the fields from the cached TroopInfo when there is one, otherwise
 * from the "AllInOne" extra. It then works out userRole, registers an observer and posts
 * MSG_GET_TROOP_INFO. initViews and refreshAll then set up each row according to that role. Edits
 * come back through onActivityResult into the fields. finish compares the fields with profileData
 * through hasChanges and, for an administrator who is online, sends them with modifyTroopInfo. The
 * Handler delivers owner-name and class-name refreshes, and the troop info request, to
 * handleMessage.
 */
package com.tencent.mobileqq.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troopinfo.GroupCatalogBean;
import com.tencent.mobileqq.troopinfo.GroupCatalogTool;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.UIThreadPool;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import unnamed.GroupOptionListener;
import unnamed.LoadGroupInfoTask;
import unnamed.LoadOwnerInfoTask;
import unnamed.NameMenuClickListener;
import unnamed.NameMenuDismissListener;
import unnamed.TroopInfoObserver;

/**
 * 群资料编辑页
 */
public class TroopInfoActivity extends IphoneTitleBarActivity implements Handler.Callback,
																		 View.OnClickListener,
																		 View.OnLongClickListener{
	/**
	 * Statistics codes sent with troop requests and join requests; getStatOption maps
	 * profileSource to one of them.
	 */
	// LoadOwnerInfoTask: the app whose friends and troop members it reads.
	public static com.tencent.mobileqq.app.QQAppInterface getAppForOwnerLookup(TroopInfoActivity activity) { return activity.app; }
	/**
	 * All three accessors return the same app object.
	 */
	public static com.tencent.mobileqq.app.QQAppInterface getAppContext(TroopInfoActivity activity) { return activity.app; }
	public static com.tencent.mobileqq.app.QQAppInterface getMemberInfoContext(TroopInfoActivity activity) { return activity.app; }

	/**
	 * getStatOption never produces 3003 or 3004; those two values are unused in this class.
	 */
	public static final int STAT_DEFAULT	 = 0;
	public static final int STAT_UIN_SEARCH	 = 3001;//QQ群精确搜索
	public static final int STAT_KEY_SEARCH	 = 3002;//QQ群关键词搜索
	public static final int STAT_INVITE	 	 = 3003;//QQ群邀请
	public static final int STAT_RECOMMEND	 = 3004;//QQ群推荐
	public static final int STAT_BAR_CODE  	 = 3005;//QQ群条形码搜索
	public static final int STAT_NEAR_BY   	 = 3006;//QQ群附近的人入口

	/**
	 * initData always sets userRole to one of these three values. Every row refresh treats members
	 * and non-members alike.
	 */
	public static final int TYPE_ADMINATOR	 = 1;//管理员
	public static final int TYPE_MEMBER		 = 2;//成员
	public static final int TYPE_NO_MEMBER	 = 3;//非成员

	/**
	 * These are the what values handled in handleMessage. The two refresh messages must carry a
	 * String in obj, or they are ignored.
	 */
	public static final int MSG_REFRESH_OWNER_NAME = 1;
	public static final int MSG_REFRESH_GROUP_CLASS_NAME = 2;
	public static final int MSG_GET_TROOP_INFO = 3;
	
	/**
	 * TroopClassChoiceActivity reuses this code for its nested level requests.
	 */
	public static final int REQUEST_RESET_GROUP_CLASS_NAME = 11;
	public static final int REQUEST_JOIN_TROOP = 12;

	public static final String KEY_IN_TROOP = "inTroop";
	public static final String KEY_CALL_TYPE = "callType";

	/**
	 * These edit codes differ from 11 and 12, so onActivityResult can tell all four requests
	 * apart.
	 */
	private static final int REQUEST_FOR_EDIT_TROOP_NAME	 = 1;
	private static final int REQUEST_FOR_EDIT_TROOP_FINGER_MEMO = 2;

	private ProfileActivity.AllInOne profileData;
	private View contentView;
	public TextView nameText;
	public TextView uinText;
	public ImageView faceImage;
	private RelativeLayout ownerLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout locationLayout;
	private RelativeLayout classLayout;
	private RelativeLayout groupOptionLayout;
	private RelativeLayout fingerMemoLayout;

	//以下数据项是字段会被修改
	public String troopUin;
	private String troopCode;
	public String troopName;
	
	/**
	 * The class id is compared with profileData.groupClassExt, both to detect changes and to set
	 * classChanged in finish.
	 */
	public long groupClassId;
	
	public String location;
	public String groupDesc;
	private String fingerMemo;
	private String troopMemo;
	public String ownerUin;
	public String alias;
	public int userRole; //1,管理员；2，成员；3，非成员
	private boolean inTroop; //是否已加入
	public byte groupOption;
	public short faceType;
	/**
	 * Set by openChat and read in finish to report "finchat" for profileSource 3.
	 */
	private boolean chatOpened = false; 

	public FriendListHandler friendListHandler;
	private FriendListObserver friendListObserver;
	public Handler handler;

	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    contentView = setContentViewB(R.layout.troop_info_activity);
	    setTitle(getString(R.string.troop_info_title));
	    // initData returns false only after it has already called finish; skipping the view setup
	    // avoids using a page with no troop data.
	    if(initData() == false) {
	    	return;
	    }
	    initViews();
	    refreshAll();
	}

	private boolean initData() {
		Intent intent = getIntent();
		profileData = (ProfileActivity.AllInOne) intent.getParcelableExtra("AllInOne");
		// Without an AllInOne extra that carries a uin there is nothing to show, so the page
		// closes.
		if ((profileData != null) && (profileData.uin != null)) {
		} else {
			finish();
			return false;
		}
		
		FriendManager fm = (FriendManager) app.getManager("FRIEND_MANAGER");
		TroopInfo troopInfo = null;
		// If the manager is missing, the troop is treated as not cached and the extras are used.
		if (fm != null) {
			troopInfo = fm.getTroopInfo(profileData.uin);
		}
		if (troopInfo == null) {// 未加入 群资料从profile获取
			loadFromProfile(profileData);
		} else {
			loadFromTroopInfo(troopInfo);
			// profileData is overwritten with the cached values so that hasChanges later compares
			// against the cache, not against the caller's extras.
			profileData.name = troopInfo.troopname;
			profileData.troopCode = troopInfo.troopcode;
			profileData.troopOwnerUin = troopInfo.troopowneruin;
			profileData.groupOption = (byte)troopInfo.cGroupOption;
			profileData.groupClassExt = troopInfo.dwGroupClassExt;
			profileData.fingerMemo = troopInfo.fingertroopmemo;
			profileData.administrators = troopInfo.Administrator;
			profileData.location = troopInfo.strLocation;
			inTroop = true;
		}
		
		String myUin = app.getCurrentUin();
		// Role check, for example with administrators "111|222" and myUin "222": the user is not
		// the owner, the split gives ["111","222"], the second entry matches, and userRole becomes
		// TYPE_ADMINATOR.
		if ((inTroop) && (!TextUtils.isEmpty(myUin))) {
			//设置user的身份
		  userRole = TYPE_MEMBER;// 首先认为是普通群成员
		  if (myUin.equals(ownerUin)) {// 用户是群主
			  userRole = TYPE_ADMINATOR;
		  } else{// 检查是否是管理员
			  String ownerAdmins = profileData.administrators;
			  if (ownerAdmins != null) {
				  // The bar is escaped because split takes a regular expression, in which an
				  // unescaped | means alternation.
				  String admins[] = ownerAdmins.split("\\|");
				  if (admins != null) {
					  for (String admin : admins) {
						  if (admin.equalsIgnoreCase(myUin)) {
							  userRole = TYPE_ADMINATOR;
							  break;
						  }
					  }
				  }
			  }
		  }
		} else {// 未加入群
			userRole = TYPE_NO_MEMBER;
		}
		
		friendListHandler = ((FriendListHandler)app.getBusinessHandler(2));
		friendListObserver = new TroopInfoObserver(this);
		// The observer added here is removed in onDestroy.
		addObserver(friendListObserver);
		handler = new Handler(this);

		// The hasMessages check keeps the request from being queued twice; profileSource 2 skips
		// the request entirely.
		if (!handler.hasMessages(MSG_GET_TROOP_INFO) && profileData.profileSource != 2) {
			handler.sendEmptyMessage(MSG_GET_TROOP_INFO);
		}
		return true;
	}

	/**
	 * The intent that opens a troop's profile (give it to openTroopProfile): the troop as the
	 * "AllInOne" extra, with how the user came to it (profileSource, e.g. 7 from the nearby troops),
	 * its uin, code, name, finger memo, owner, option, class, face, administrators and location, and
	 * whether the user is in it. The troop's flags and face type are not kept: this page reads neither.
	 */
	public static Intent getTroopProfileExtra(int profileSource, String troopUin, String troopCode, String troopName,
			String fingerMemo, String troopOwnerUin, byte groupOption, long groupClassExt, short faceId,
			String administrators, String location, boolean inTroop, String groupClassText, long groupFlagExt,
			int faceType) {
		ProfileActivity.AllInOne troop = new ProfileActivity.AllInOne(troopUin, profileSource);
		troop.profileSource = profileSource;
		troop.troopCode = troopCode;
		troop.name = troopName;
		troop.fingerMemo = fingerMemo;
		troop.troopOwnerUin = troopOwnerUin;
		troop.groupOption = groupOption;
		troop.groupClassExt = groupClassExt;
		troop.faceId = faceId;
		troop.administrators = administrators;
		troop.location = location;
		troop.inTroop = inTroop;
		troop.groupClassText = groupClassText;
		Intent intent = new Intent();
		intent.putExtra(ProfileActivity.KEY_ALL_IN_ONE, troop);
		return intent;
	}

	/** Opens this page with the intent that getTroopProfileExtra made. */
	public static void openTroopProfile(android.content.Context context, Intent intent) {
		intent.setClassName(context, TroopInfoActivity.class.getName());
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
		// is not an Activity.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * For example, source 7 gives 3006 and source 5 gives 3005; any unlisted source, such as 3,
	 * gives STAT_DEFAULT (0).
	 */
	private static int getStatOption(int profileSource) {
		int statOption = STAT_DEFAULT;
		switch (profileSource) {
			case 2:
			statOption = STAT_UIN_SEARCH;
				break;
			case 6:
				statOption = STAT_KEY_SEARCH;
				break;
			case 5:
				statOption = STAT_BAR_CODE;
				break;
			case 7:
			    statOption = STAT_NEAR_BY;
			    break;
		}
		return statOption;
	}
	
	private void initViews() {
		getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg));
		faceImage = ((ImageView)contentView.findViewById(R.id.faceImage));
		nameText = ((TextView)contentView.findViewById(R.id.nameText));
		uinText = ((TextView)contentView.findViewById(R.id.uinText));
		Drawable faceDrawable = app.getTroopFaceDrawable(this.troopUin);
		faceImage.setBackgroundDrawable(faceDrawable);
		
		nameText.setText(troopName);
		uinText.setText(troopUin);
		nameText.setOnLongClickListener(this);
		uinText.setOnLongClickListener(this);
		ownerLayout = (RelativeLayout)contentView.findViewById(R.id.ownerLayout);
		nameLayout = (RelativeLayout)contentView.findViewById(R.id.nameLayout);
		classLayout = (RelativeLayout)contentView.findViewById(R.id.classLayout);
		locationLayout = (RelativeLayout)contentView.findViewById(R.id.locationLayout);
		groupOptionLayout = (RelativeLayout)contentView.findViewById(R.id.groupOptionLayout);
		fingerMemoLayout = (RelativeLayout)contentView.findViewById(R.id.fingerMemoLayout);
		
		// Only one of the two buttons is made visible; onClick then dispatches on the view id.
		Button joinOrOpenChatButton = null;
		if(inTroop){
			joinOrOpenChatButton = (Button)contentView.findViewById(R.id.openChatButton);
			joinOrOpenChatButton.setVisibility(View.VISIBLE);
			joinOrOpenChatButton.setOnClickListener(this);
		}else{
			joinOrOpenChatButton = (Button)contentView.findViewById(R.id.joinButton);
			joinOrOpenChatButton.setVisibility(View.VISIBLE);
			joinOrOpenChatButton.setOnClickListener(this);
		}
	}
	
	public void refreshAll() {
		refreshOwner();
		refreshNameRow();
		refreshClassRow();
		refreshGroupOptionRow();
		refreshFingerMemoRow();
		refreshLocationRow();
	}
	
	private void refreshOwner() {
		// Without an owner, the row gets no click listener and no lookup task is started.
		if(this.ownerUin == null) {
			return;
		}
		// The raw uin is shown until setOwnerName is called again, for example from handleMessage
		// on MSG_REFRESH_OWNER_NAME.
		setOwnerName(ownerUin);
		ownerLayout.setOnClickListener(this);
		//load group owner name task
		   UIThreadPool.excuteTask(new LoadOwnerInfoTask(this));
	}
	
	public void setOwnerName(String ownerName){
		TextView nameTextView = (TextView)ownerLayout.findViewById(R.id.troop_owner_name_text);
		nameTextView.setText(ownerName);
	}
	
	private void refreshNameRow() {
		// Non-administrators see the name only in the header; the editable row is hidden.
		switch (userRole) {
			case TYPE_ADMINATOR:
				nameLayout.setVisibility(View.VISIBLE);
				setNameText(this.troopName);
				break;
			case TYPE_MEMBER:
				//fall through
			case TYPE_NO_MEMBER: 
				nameText.setText(this.troopName);
				nameLayout.setVisibility(View.GONE);
			break;
		}
		// A GONE view receives no taps, so this listener only matters for administrators.
		nameLayout.setOnClickListener(this);
	}
	
	private void setNameText(String troopName) {
		nameText.setText(troopName);
		TextView nameTV = (TextView)nameLayout.findViewById(R.id.troop_name_text);
		nameTV.setText(troopName);
	}
	
	/**
	 * An administrator's class row is styled as a middle row with an arrow and no top margin; for
	 * others it is styled as the last row with no arrow.
	 */
	private void refreshClassRow() {
		ImageView goIcon = null;
		switch (userRole) {
		  case TYPE_ADMINATOR:
			  classLayout.setVisibility(View.VISIBLE);
			  classLayout.setBackgroundResource(R.drawable.setting_row_bg);
			  goIcon = (ImageView)classLayout.findViewById(R.id.go);
			  goIcon.setVisibility(View.VISIBLE);
			  // This cast requires the row's parent to be a LinearLayout.
			  LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)classLayout.getLayoutParams();
			  layoutParams.topMargin = 0;
			  classLayout.setLayoutParams(layoutParams);
			  classLayout.setOnClickListener(this);
			  break;
		  case TYPE_MEMBER:
			 //fall through
		  case TYPE_NO_MEMBER: 
			  classLayout.setBackgroundResource(R.drawable.setting_row_bg_last);
			  goIcon = (ImageView)classLayout.findViewById(R.id.go);
			  goIcon.setVisibility(View.GONE);
			  break;
		}
		// groupDesc is set only by loadFromProfile, so for a cached troop the class text stays
		// empty until setClassText is called later.
		if (!TextUtils.isEmpty(groupDesc)) {
			setClassText(groupDesc);
		}
		
		UIThreadPool.excuteTask(new LoadGroupInfoTask(this));
	}
	
	private void setClassText(String groupClassName) {
		TextView classTV = (TextView)classLayout.findViewById(R.id.troop_class_text);
		classTV.setText(groupClassName);
	}
	
	private void refreshGroupOptionRow() {
		switch(userRole) {
			case TYPE_ADMINATOR: 
				groupOptionLayout.setVisibility(View.VISIBLE);
				setGroupOptionText(groupOption);
				groupOptionLayout.setOnClickListener(this);
				break;
			case TYPE_MEMBER:
			 //fall through
			case TYPE_NO_MEMBER: 
				 groupOptionLayout.setVisibility(View.GONE);
				break;
		}
	}
	
	/**
	 * Option 1, 2 and 3 each map to a label; any other value shows empty text.
	 * showGroupOptionSheet uses the same numbering.
	 */
	public void setGroupOptionText(int groupOption){
		String optionText =""; 
		switch(groupOption){
			case 1:
				optionText = getString(R.string.troop_option_allow_all);
				break;
			case 2:
				optionText = getString(R.string.troop_option_need_verify);
				break;
			case 3:
				optionText = getString(R.string.troop_option_deny_all);
				break;
			default:
				 optionText = "";
		}
		TextView groupOptionTV = (TextView)groupOptionLayout.findViewById(R.id.troop_option_text);
		groupOptionTV.setText(optionText);
	}
	
	public void refreshLocationRow() {
		setLocationText();
		ImageView goIcon = (ImageView)locationLayout.findViewById(R.id.go);;
		if (userRole == TYPE_ADMINATOR) {
			goIcon.setVisibility(View.VISIBLE);
			locationLayout.setOnClickListener(this);
		} else {
			goIcon.setVisibility(View.GONE);
			// Non-administrators get a row that cannot be tapped and has no arrow.
			locationLayout.setClickable(false);
		}
	}
	
	private void setLocationText() {
		TextView textView = (TextView)locationLayout.findViewById(R.id.troop_location_text);
		if (TextUtils.isEmpty(location)) {
			textView.setText(R.string.troop_info_not_set);
			textView.setTextColor(getResources().getColorStateList(R.color.troop_info_value_empty));
		} else {
			textView.setText(location);
			textView.setTextColor(getResources().getColorStateList(R.color.troop_info_value));
		}
	}
	
	//刷新群备注
	private void refreshFingerMemoRow() {
		ImageView goIcon = (ImageView)fingerMemoLayout.findViewById(R.id.go);;
		switch(userRole) {
		case TYPE_ADMINATOR: 
			goIcon.setVisibility(View.VISIBLE);
			fingerMemoLayout.setOnClickListener(this);
			break;
		case TYPE_MEMBER:
		//fall through
		case TYPE_NO_MEMBER: 
		goIcon.setVisibility(View.GONE);
		break;
		}
		setFingerMemoText(fingerMemo);
	}
	
	private void setFingerMemoText(String fingerMemo) {
		TextView textView = (TextView)fingerMemoLayout.findViewById(R.id.troop_memo_text);
		if (TextUtils.isEmpty(fingerMemo)) {
		  textView.setText(R.string.troop_info_not_set);
		  textView.setTextColor(getResources().getColorStateList(R.color.troop_info_value_empty));
		} else {
		  textView.setText(fingerMemo);
		  textView.setTextColor(getResources().getColorStateList(R.color.troop_info_value));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		// Cancelled edits leave the fields and the rows unchanged.
		if(RESULT_OK == resultCode){
			switch(requestCode) {
				case REQUEST_FOR_EDIT_TROOP_NAME:
					troopName = data.getStringExtra("result");
					setNameText(troopName);
					break;
				case REQUEST_FOR_EDIT_TROOP_FINGER_MEMO:
					fingerMemo = data.getStringExtra("result");
					setFingerMemoText(fingerMemo);
					break;
				case REQUEST_RESET_GROUP_CLASS_NAME:
					String catalog_id = data.getStringExtra("id");
					// A result without a catalog id leaves the class unchanged.
					if(TextUtils.isEmpty(catalog_id)){
						break;
					}
					GroupCatalogBean gcb = GroupCatalogTool.getInstance(this).getSelectedCatalog();
					// Catalog ids must be decimal numbers here, because Long.parseLong throws
					// NumberFormatException on anything else.
					if(gcb != null && gcb.id.equals(catalog_id)) {
						groupClassId = Long.parseLong(catalog_id);
						setClassText(gcb.getFullName());
					} else {
						GroupCatalogBean catalog = GroupCatalogTool.getInstance(this).findCatalog(this, catalog_id);
						groupClassId = Long.parseLong(catalog_id);
						setClassText(catalog.getFullName());
					}
					break;
				case REQUEST_JOIN_TROOP:
					// After a successful join, sources 2, 6 and 7 close this page with RESULT_OK;
					// other sources stay open.
					if(profileData.profileSource == 2
						|| profileData.profileSource == 6
						|| profileData.profileSource == 7){
						setResult(RESULT_OK);
						finish();
					}
					break;
			}
		}
	}
	
	public void finish() {
		// For example, an administrator who renames "A" to "B" has hasChanges return true. All
		// current fields are then sent, with classChanged left false unless groupClassId differs
		// from the original. A non-administrator's changes are never sent.
		if (hasChanges()) {
			if (userRole == TYPE_ADMINATOR) {
				ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(this.troopUin, 1);
				allInOne.name = this.troopName;
                allInOne.troopCode = this.troopCode;
                allInOne.troopOwnerUin = this.ownerUin;
                allInOne.groupOption = this.groupOption;
                allInOne.groupClassExt = this.groupClassId;
                allInOne.fingerMemo = this.fingerMemo;
                allInOne.troopMemo = this.troopMemo;
                allInOne.faceType = faceType;
                if (profileData.groupClassExt != this.groupClassId) {
            		allInOne.classChanged = true;
            	}

				if (NetworkUtil.isNetSupport(this)) {
				    this.friendListHandler.modifyTroopInfo(allInOne);
				} else {
				    QQToast.makeText(this, getString(R.string.troop_info_offline), Toast.LENGTH_SHORT).show(getTitleBarHeight());
				}
				
				// With profileSource 3 and an opened chat, the caller gets "finchat" with
				// RESULT_OK when an administrator had changes, and with RESULT_CANCELED when
				// nothing changed.
				if ((chatOpened) && (profileData.profileSource == 3)) {
				    Intent intent = new Intent();
				    intent.putExtra("finchat", true);
				    setResult(RESULT_OK, intent);
				}
			}
		} else if ((chatOpened) && (profileData.profileSource == 3)) {
			Intent intent = new Intent();
			intent.putExtra("finchat", true);
			setResult(RESULT_CANCELED, intent);
		}
		super.finish();
	}

	/**
	 * Compares name, class, option and memo in that order and returns true at the first
	 * difference. A null name or memo counts as unchanged, and a null profileData gives false.
	 */
	private boolean hasChanges(){
		boolean result = false;
		if(profileData != null){
			
			if((this.troopName != null) && (!this.troopName.equals(profileData.name))) {
				return true;
			} else if (profileData.groupClassExt != groupClassId) {
				return true;
			} else if (profileData.groupOption != groupOption) {
				return true;
			} else if ((fingerMemo != null) && (!fingerMemo.equals(profileData.fingerMemo))) {
			 	return true;
			}
			
		}
		return result;
	}
  
  @TargetApi(16) 
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (profileData != null) {
			// The shared GroupCatalogTool is released only for sources 2, 4, 6 and 7.
			switch (profileData.profileSource) {
			case 2:
			case 4:
			case 6:
			case 7:
				GroupCatalogTool.getInstance(this).release();
				break;
			}
		}
		removeObserver(friendListObserver);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_REFRESH_OWNER_NAME:
			if (( msg.obj != null ) && (msg.obj instanceof String)) {
				this.setOwnerName(String.valueOf(msg.obj));
			}
			break;
		case MSG_REFRESH_GROUP_CLASS_NAME:
			if (( msg.obj != null ) && (msg.obj instanceof String)) {
				this.setClassText(String.valueOf(msg.obj));
			}
			break;
		// A non-member asks for stranger troop info. A member asks for troop info with the cached
		// dwTimeStamp, or 0 when the troop is not cached.
		case MSG_GET_TROOP_INFO:
			if ((troopUin != null) && 
					(troopUin.length() > 0)) {
				if (!inTroop) {
					friendListHandler.requestStrangerTroopInfo(troopUin, getStatOption(profileData.profileSource));
				} else {
					FriendManager fm = (FriendManager) app.getManager("FRIEND_MANAGER");
					TroopInfo troopInfo = fm.getTroopInfo(troopUin);
					if (troopInfo != null) {
						friendListHandler.requestTroopInfo(troopInfo.troopuin, (byte)1, troopInfo.dwTimeStamp, getStatOption(profileData.profileSource));
					} else {
						friendListHandler.requestTroopInfo(troopUin, (byte)1, 0, getStatOption(profileData.profileSource));
					}
					
				}
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.openChatButton:
				openChat();
				break;
			case R.id.ownerLayout:
				openOwnerProfile();
				break;
			case R.id.nameLayout:
				// Name: at most 30 characters, cannot be empty, single line. The memo below: at
				// most 120 characters, may be empty, multi-line.
				startEditActivity(REQUEST_FOR_EDIT_TROOP_NAME, 30, R.string.troop_name_edit_title, troopName, false, false);
				break;
		    case R.id.classLayout:
		    	editGroupClass();
		    	break;
		  	case R.id.locationLayout:
		  		editLocation();
		    	break;
		  	case R.id.groupOptionLayout:
		  		showGroupOptionSheet(groupOption);
		  		break;
		  	case R.id.fingerMemoLayout:
		    	startEditActivity(REQUEST_FOR_EDIT_TROOP_FINGER_MEMO, 120, R.string.troop_memo_edit_title, fingerMemo, true, true);
		    	break;
		  	case R.id.joinButton:
		  		joinGroup();
		  		break;
		}
	}
	/**
	 * edit location
	 */
	private void editLocation() {
		// troopUin must be a decimal number, since Long.parseLong throws otherwise.
		TroopSeedActivity.startLocation(this, Long.parseLong(troopUin), location, String.valueOf(getTitle()));
		ReportController.reportClickEvent(this.app, "CliOper", "", troopUin, "Grp", "Clk_grp_map", 0, 0, "", "", "", "");
	}
	
	private void joinGroup(){
		// Option 3 is the value labelled troop_option_deny_all, so joining is refused with a
		// toast.
		if(this.groupOption == 3){
			QQToast.makeText(this.app.getApplication(), R.string.troop_join_denied, Toast.LENGTH_SHORT).show(getTitleBarHeight());
		} else {
			Intent intent = new Intent(this, AddFriendLogicActivity.class);
			intent.putExtra("uin", this.troopUin);
			intent.putExtra("troop_code", this.troopUin);
			intent.putExtra("name", this.troopName);
			intent.putExtra("group_option", (short)this.groupOption);
			intent.putExtra("type", 1);
			intent.putExtra("param_last_activity_name", setLastActivityName());
			intent.putExtra("stat_option", getStatOption(profileData.profileSource));
			// With returnInfo set, the join screen is started without a result, so the
			// REQUEST_JOIN_TROOP branch never runs; the return address is copied from this page's
			// own intent.
			if(profileData.returnInfo != null){
				intent.putExtra("param_return_addr", getIntent()
					.getStringExtra("param_return_addr"));
					this.startActivity(intent);
			}else{
				this.startActivityForResult(intent, REQUEST_JOIN_TROOP);
			}
		}
	}
	
	private void editGroupClass() {
		Intent intent = new Intent(this, TroopClassChoiceActivity.class);
		// The id is sent as a decimal string because TroopClassChoiceActivity compares it with
		// catalog id strings.
		intent.putExtra("troopGroupClassExt", Long.toString(groupClassId));
		startActivityForResult(intent, REQUEST_RESET_GROUP_CLASS_NAME);
	} 
	
	private void startEditActivity(int requestCode, int maxLength, int titleRes, String currentValue, boolean canPostNull, boolean multiLine) {
		Intent intent = new Intent(this, EditActivity.class);
		intent.putExtra("title", titleRes);
		intent.putExtra("limit", maxLength);
		intent.putExtra("current", currentValue);
		intent.putExtra("canPostNull", canPostNull);
		intent.putExtra("multiLine", multiLine);
		startActivityForResult(intent, requestCode);
	}
	
	private void showGroupOptionSheet(int selected){
		ActionSheet actionSheet = (ActionSheet)ActionSheetHelper.createDialog(this, null);
		String [] menuItemNames = new String[3];
		menuItemNames[0] = this.getString(R.string.troop_option_allow_all);
		menuItemNames[1] = this.getString(R.string.troop_option_need_verify);
		menuItemNames[2] = this.getString(R.string.troop_option_deny_all);
		actionSheet.addButton(menuItemNames[0], false);
		actionSheet.addButton(menuItemNames[1], false);
		actionSheet.addButton(menuItemNames[2], false);
		
		// Options 1 to 3 select sheet indexes 0 to 2; any other value leaves nothing selected.
		switch(selected){
		case 1:
			actionSheet.setSelectedIndex(0);
			break;
		case 2:
			actionSheet.setSelectedIndex(1);
			break;
		case 3:
			actionSheet.setSelectedIndex(2);
			break;
		}
		actionSheet.setOnButtonClickListener(new GroupOptionListener(this, actionSheet));
		actionSheet.addCancelButton(R.string.cancel);
		actionSheet.show();
	}
	
	private void openChat() {
		  chatOpened = true;
			// Sources 2, 4, 5, 6 and 7 open the troop chat (uintype 1). Source 3 finishes instead,
			// and because chatOpened is now true, finish reports "finchat". Any other source does
			// nothing beyond setting the flag.
			switch (profileData.profileSource) {
				case 2:
				case 4:
				case 5:
				case 6:
				case 7:{
					Intent intent = new Intent(this, ChatActivity.class);
					intent.putExtra("uin", troopUin);
					intent.putExtra("uintype", 1);
					intent.putExtra("uinname", troopName);
					startActivity(intent);
					break;
				}
			case 3:
				this.finish();
				break;
		}
	}

	private void openOwnerProfile() {
		String friendUin = app.getCurrentUin();
		int callType;
		// callType is 21 for the user's own profile, 22 for a friend, 24 when the user is in this
		// troop, and 51 otherwise. String.valueOf makes a null owner compare as "null".
		if (String.valueOf(ownerUin).equals(friendUin)) {
			callType = 21;
		} else {
			FriendManager fm = (FriendManager) app.getManager("FRIEND_MANAGER");
			if (fm.isFriend(ownerUin)) {
			  callType = 22;
			} else if (inTroop) {
			  callType = 24;
			} else {
			  callType = 51;
			}
		}
		
		ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(ownerUin, callType);
		if (!TextUtils.isEmpty(alias)) {
			allInOne.name = alias;
		}
		// Only callType 24 carries the troop identifiers to the profile card.
		if (callType == 24) {
		  allInOne.troopCode = troopUin;
		  allInOne.memberTroopCode = troopCode;
		}
		ProfileActivity.openProfileCard(getActivity(), allInOne);
	}

	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.uinText:
		case R.id.nameText:
			// Both header texts are recoloured while the copy menu is open.
			nameText.setTextColor(0xff0057af);
			uinText.setTextColor(0xff0057af);
			QQCustomMenu menu = new QQCustomMenu();
			menu.addItem(R.id.copy_uin, getString(R.string.copy));
			BubbleContextMenu.showAsDropDown(nameText, menu, new NameMenuClickListener(this), new NameMenuDismissListener(this));
			break;
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
	
	/**
	 * Copies the troop from the extras; only this path sets groupDesc and inTroop.
	 */
	private void loadFromProfile(ProfileActivity.AllInOne profileData) {
		this.troopUin = profileData.uin;
		this.troopCode = profileData.troopCode;
		this.troopName = profileData.name;
		this.ownerUin = profileData.troopOwnerUin;
		this.groupOption = profileData.groupOption;
		this.groupClassId = profileData.groupClassExt;
		this.fingerMemo = profileData.fingerMemo;
		this.groupDesc = profileData.groupClassText;
		this.faceType = (short) profileData.faceType;
		this.location = profileData.location;
		this.inTroop = profileData.inTroop;
	}
	
	/**
	 * Copies the cached troop; inTroop is not set here, so initData sets it afterwards.
	 */
	public void loadFromTroopInfo(TroopInfo info){
		this.troopUin = info.troopuin;
		this.troopCode = info.troopcode;
		this.troopName = info.troopname;
		this.fingerMemo= info.fingertroopmemo;
		this.ownerUin = info.troopowneruin;
		this.groupOption = (byte)info.cGroupOption;
		this.groupClassId = info.dwGroupClassExt;
		this.troopMemo = info.troopmemo;
		this.faceType = info.troopface;
		this.location = info.strLocation;
		this.troopMemo = info.troopmemo;
		this.faceType = info.troopface;
	}
}
