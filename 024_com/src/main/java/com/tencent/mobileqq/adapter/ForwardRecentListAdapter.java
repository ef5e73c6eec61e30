/*
 * Turns a list of RecentUser entries into rows showing a name, an avatar and, for some entries, a
 * status icon, taking names and faces from the friend, troop, discussion, public-account and
 * phone-contact sources according to each entry's type. The constructor loads fixed icons and
 * strings and calls setApp, which binds the managers and handlers that getView later reads.
 * setRecentUsers replaces the list, rebuilds the position-to-date map and then notifies the list
 * view. For each row, getView fetches the entry's last message, formats its time through a per-uin
 * cache that is emptied at the next local midnight, and picks the name and face in a switch on the
 * entry type. A confirm dialog and a launcher-shortcut builder are also offered, and the shortcut
 * builder is reached through the static accessor.
 */
package com.tencent.mobileqq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopAssistantData;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.transfile.BuddyTransfileProcessor;
import com.tencent.mobileqq.transfile.BaseTransProcessor;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.util.SkinUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import com.tencent.mobileqq.widget.MotionViewSetter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import unnamed.ForwardRecentLongClickListener;
import unnamed.ForwardRecentDeleteListener;

public class ForwardRecentListAdapter extends BaseAdapter {
	private List<RecentUser> recentUsers;
	private Context context;
	private QQServiceEntry serviceEntry;
	private View.OnClickListener itemClickListener;
	private View.OnLongClickListener itemLongClickListener;
	public QQAppInterface app;
	/**
	 * Maps a list position to a date name for the first entry of each distinct date;
	 * buildDateHeaders replaces it whole.
	 */
	private Hashtable<Integer, Integer> dateNames = new Hashtable(3);
	private FriendListHandler friendListHandler;
	private ImageWorker imageWorker;
	private float density;
	int avatarSize =80;
	private Set<String> uinSet = new HashSet<String>();
	private EntityManager entityManager;
	/**
	 * Holds findFriend results keyed by sender uin, null results included, so a sender who is not
	 * a friend is looked up only once.
	 */
	private HashMap<String, Friends> friendsCache;
	private String dateFormat = "yyyy-MM-dd";
	private String keyword = "";
	/**
	 * Keyed by uin, then by the message time in seconds written as a decimal string, giving the
	 * formatted time text.
	 */
	private HashMap<String, HashMap<String, String>> timeTextCache;
	/**
	 * Epoch milliseconds of the next local midnight; once reached, isCacheValid empties
	 * timeTextCache.
	 */
	private long cacheExpireTime;
	private int layoutResId;
	
	private Drawable statusIconOne;
	private Drawable statusIconTwo;
	private Drawable statusIconThree;
	private Drawable systemMsgIcon;
	private Drawable lbsHelloIcon;
	private Drawable troopAssistantIcon;
	private Drawable loadingIcon;
	private Drawable pendingIcon;
	private Drawable offlineIcon;
	private Drawable mobileIcon;
	private Drawable pcIcon;
	private Drawable voteIcon;
	
	private String onlineText;
	private String awayText;
	private String busyText;
	private String hiddenText;

	// Lets the shortcut dialog listener reach the private shortcut creation.
	public static void access$000(ForwardRecentListAdapter adapter, String uin, String uinName) {
		adapter.createShortcut(uin, uinName);
	}

	/**
	 * The list must not be null, because buildDateHeaders calls isEmpty on it here. setApp runs
	 * before the icon loading and binds friendManager, which getView needs.
	 */
	public ForwardRecentListAdapter(Context context, QQAppInterface mainApp,
                                    QQServiceEntry serviceEntry, int layoutResId, List<RecentUser> recentUsers,
                                    View.OnClickListener itemClickListener, View.OnLongClickListener itemLongClickListener) {
		this.layoutResId = layoutResId;
		this.recentUsers = recentUsers;
		this.serviceEntry = serviceEntry;
		this.setApp(mainApp);

		density = context.getResources().getDisplayMetrics().density;
		this.friendListHandler = ((FriendListHandler) mainApp.getBusinessHandler(2));
		this.imageWorker = new ImageWorker(context);
		// Decoded images are capped at 100 dp square, so at density 2.0 this is 200 by 200 pixels.
		imageWorker.setSize((int) (100 * density),
				(int) (100 * density));
		// Screens below density 1.5 get 160 instead of the default 80.
		if (density < 1.5)
			avatarSize = 160;
		this.context = context;
		this.itemClickListener = itemClickListener;
		this.itemLongClickListener = itemLongClickListener;
		this.entityManager = mainApp.getEntityManagerFactory().createEntityManager();
		this.friendsCache = new HashMap();
		
		this.timeTextCache = new HashMap();
		refreshExpireTime();
		buildDateHeaders();

		statusIconOne = context.getResources().getDrawable(R.drawable.status_one);
		statusIconTwo = context.getResources().getDrawable(R.drawable.status_two);
		statusIconThree = context.getResources().getDrawable(R.drawable.status_three);
		Bitmap sysmsgbm = BitmapFactory.decodeResource(context.getResources(), R.drawable.sysmsg_group_icon_avatar);
		systemMsgIcon = mainApp.createFaceDrawable(sysmsgbm);
		Bitmap lbsbm = BitmapFactory.decodeResource(context.getResources(), R.drawable.lbs_hello_icon_avatar);
		lbsHelloIcon = mainApp.createFaceDrawable(lbsbm);
		Bitmap troopAssistantBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ts_head_default);
		troopAssistantIcon = mainApp.createFaceDrawable(troopAssistantBm);
		Drawable sysmsgD = new BitmapDrawable(troopAssistantBm);
		
		this.loadingIcon = context.getResources().getDrawable(R.drawable.skin_small_status_loading);
		this.pendingIcon = context.getResources().getDrawable(R.drawable.skin_small_status_sending);
		this.offlineIcon = context.getResources().getDrawable(R.drawable.skin_small_status_failed);
		this.mobileIcon = context.getResources().getDrawable(R.drawable.skin_small_status_phone);
		this.pcIcon = context.getResources().getDrawable(R.drawable.skin_small_status_pc);
		this.voteIcon = context.getResources().getDrawable(R.drawable.qq_vote_default);
		
		onlineText = context.getString(R.string.online);
		awayText = context.getString(R.string.aways);
		busyText = context.getString(R.string.busy);
		hiddenText = context.getString(R.string.hidden);
		
		
		cardHandler = ((CardHandler) mainApp.getBusinessHandler(3));
	}

	public void setKeyword(String key) {
		this.keyword = key;
	}

	/**
	 * Keeps the caller's list rather than a copy. Headers are rebuilt before notifying, so rows
	 * redrawn after the notification see a date map that matches the new list.
	 */
	public void setRecentUsers(List<RecentUser> list) {
		recentUsers = list;
		buildDateHeaders();
		super.notifyDataSetChanged();
	}

	/**
	 * Must be called, here or by the constructor, before getView, which reads friendManager and
	 * entityManager; swapping the app rebinds all three.
	 */
	public void setApp(QQAppInterface app) {
		this.app = app;		
		cardHandler = (CardHandler) app.getBusinessHandler(3);
		entityManager = app.getEntityManagerFactory().createEntityManager();
		friendManager = (FriendManager)app.getManager("FRIEND_MANAGER");
	}
	
	/**
	 * Adds one day and zeroes hour, minute and second, but leaves the milliseconds as they are. A
	 * call at 15:20:05.123 gives the next day at 00:00:00.123.
	 */
	private void refreshExpireTime() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		cacheExpireTime = c.getTimeInMillis();
	}
	
	/**
	 * Has a side effect: on the first call at or after the expiry it empties the whole time cache
	 * and moves the expiry to the next midnight, returning false only on that call.
	 */
	private boolean isCacheValid() {
		boolean cacheValid = true;
		long currentTime = System.currentTimeMillis();
		if (currentTime >= cacheExpireTime) {
			cacheValid = false;
			refreshExpireTime();
			timeTextCache.clear();
		}
		return cacheValid;
	}
	
	/**
	 * The time is in seconds and is multiplied by 1000 for the formatter. Each uin keeps one entry
	 * in practice: a miss clears that uin's map before storing. For example, with {"1700": text}
	 * cached, a request for 1800 clears the map and stores only "1800". isCacheValid runs only
	 * when a map already exists for the uin, because of the short-circuit.
	 */
	private String getCachedDateText(String uin, long time) {
		String timeText = null;
		HashMap<String,String> uinTimeCache = timeTextCache.get(uin);
		if (uinTimeCache != null  && isCacheValid()) {
			timeText = uinTimeCache.get(time + "");
			if (timeText != null) {
				return timeText;
			} else {
				uinTimeCache.clear();
			}
		} else {
			uinTimeCache = new HashMap<String, String>();
			timeTextCache.put(uin, uinTimeCache);
		}
		
		timeText = TimeFormatterUtils
				.getRecentMessageDateTime(time * 1000,true, dateFormat);

		uinTimeCache.put(time + "", timeText);
		return timeText;
	}

	/**
	 * Records a position only for the first entry whose date name is new. Date names [A, A, B, A]
	 * give {0: A, 2: B}. An empty list leaves the previous map in place.
	 */
	private void buildDateHeaders() {
		if (!recentUsers.isEmpty()) {
			Hashtable<Integer, Integer> tmpDateNames = new Hashtable();
			for (int i = 0; i < recentUsers.size(); i++) {
				int time = TimeFormatterUtils
						.getDateName(recentUsers.get(i).lastmsgtime * 1000);
				if (!tmpDateNames.containsValue(time))
					tmpDateNames.put(i, time);
			}
			if (!tmpDateNames.isEmpty()) {
				dateNames = tmpDateNames;
				return;
			}
		}
	}

	public int getCount() {
		return this.recentUsers.size();
	}

	public Object getItem(int position) {
		return this.recentUsers.get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int position) {
		return 0L;
	}
	
	/**
	 * Every row reports itself as disabled, so the list's own selection and item clicks are off;
	 * getView puts the click listener on each row view instead.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Builds "first: " followed by a one-character placeholder that an ImageSpan replaces, then
	 * second and third. With first "Tom", isMobile and second "hi", the text is "Tom: -hi" and the
	 * span covers [5, 6). When both flags are set, only the mobile icon is used.
	 */
	private SpannableString buildSpannableText(CharSequence first,
			String second, CharSequence third, boolean isMobile, boolean isPc) {
		StringBuffer sb = new StringBuffer();
		int offset = 0;
		if (first != null) {
			first = first + ": ";
			sb.append(first);
			offset += first.length();
		}

		if (isMobile) {
			sb.append("-");
		} else if (isPc) {
			sb.append("- ");
		}
		if (second != null) {
			sb.append(second);
		}
		if (third != null) {
			sb.append(third);
		}
		
		SpannableString ss = new SpannableString(sb.toString());
		if (isMobile) {
			// The mobile icon is sized to the loading icon's intrinsic size, not its own.
			mobileIcon.setBounds(0, 0, loadingIcon
					.getIntrinsicWidth(), loadingIcon
					.getIntrinsicHeight());

			ss.setSpan(new ImageSpan(mobileIcon), offset, offset + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (isPc) {
			// The PC icon is drawn at two thirds of its size, so 30 by 30 becomes 20 by 20 after
			// integer division.
			pcIcon.setBounds(0, 0,
					pcIcon.getIntrinsicWidth() * 2 / 3,
					pcIcon.getIntrinsicHeight() * 2 / 3);
			ss.setSpan(new ImageSpan(pcIcon), offset, offset + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;

	}

	/**
	 * Appends one placeholder character for each icon in use, then third. With first null,
	 * isMobile, an icon and third "x", the text is "--x", with the mobile span on [0, 1) and the
	 * icon span on [1, 2).
	 */
	private SpannableString buildSpannableWithIcon(CharSequence first,
			Drawable secondIcon, CharSequence third, boolean isMobile) {
		StringBuffer sb = new StringBuffer();
		int offset = 0;
		if (first != null) {
			first = first + ": ";
			sb.append(first);
			offset += first.length();
		}

		if (isMobile) {
			sb.append("-");
		}
		
		if (secondIcon != null) {
			sb.append("-");
		}
		
		if (third != null) {
			sb.append(third);
		}

		SpannableString ss = new SpannableString(sb.toString());
		if (isMobile) {
			mobileIcon.setBounds(0, 0,
					this.loadingIcon.getIntrinsicWidth(),
					this.loadingIcon.getIntrinsicHeight());

			ss.setSpan(new ImageSpan(mobileIcon), offset, offset + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if (secondIcon != null) {
			// The icon placeholder follows the mobile placeholder when both are present
			int iconStart = offset + (isMobile ? 1 : 0);
			secondIcon.setBounds(0, 0, secondIcon.getIntrinsicWidth(), secondIcon.getIntrinsicHeight());
			ss.setSpan(new ImageSpan(secondIcon), iconStart, iconStart + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;

	}

	/**
	 * Finds the processor for this uin and sequence number. Only uploads count: the method returns
	 * true when the progress is neither negative nor 100. A missing processor fails both
	 * instanceof checks, and the method returns false.
	 */
	private boolean isTransferring(String friendUin, boolean isUpload, long localUniSeq) {

		IHttpCommunicatorListener processor = this.app.getTransFileController()
				.findProcessor(friendUin, localUniSeq);

		if ((processor instanceof BuddyTransfileProcessor)) {
			if ((isUpload)
					&& (processor != null)
					&& (((BuddyTransfileProcessor) processor).getProgress() >= 0)
					&& (((BuddyTransfileProcessor) processor).getProgress() != 100))
				return true;
		} else if ((processor instanceof BaseTransProcessor)
				&& (isUpload)
				&& (processor != null)
				&& (((BaseTransProcessor) processor).getProgress() >= 0)
				&& (((BaseTransProcessor) processor).getProgress() != 100)) {
			return true;
		}

		return false;
	}

	/**
	 * Matches the fixed maps query prefix anywhere in the string, not only at the start; a null
	 * url gives false.
	 */
	private boolean isGoogleMapsUrl(String url) {
		return (url != null)
				&& (url.indexOf("http://maps.google.com/maps?q=") != -1);
	}

	/**
	 * The view's tag holds an array of the face id and the offline flag. All four cached variants
	 * for the uin are evicted before the face is rebuilt, and offline faces are turned to
	 * grayscale. With no tag, nothing changes.
	 */
	public void refreshAvatar(String uin, View view){
		ImageView faceView=(ImageView)view.findViewById(R.id.face);
		Object[] tag = (Object[]) view.getTag(R.id.obj);
		if(tag != null){
			int faceid =  ((Integer)tag[0]).intValue();
			boolean isOff = ((Boolean)tag[1]).booleanValue();
			
			imageWorker.getImageCache().removeDrawable(uin + "true");
			imageWorker.getImageCache().removeDrawable(uin + "false");
			imageWorker.getImageCache().removeDrawable(uin + "trueround");
			imageWorker.getImageCache().removeDrawable(uin + "falseround");
            Bitmap tmpBitmap = SkinUtils.getDrawableBitmap(app
                    .getFaceDrawable(faceid, uin, isOff));
            if (isOff) {
            	tmpBitmap = ImageUtil.toGrayscale(tmpBitmap);
            }
            faceView.setBackgroundDrawable(new BitmapDrawable(tmpBitmap));
		}
	}
	
	public void clearDiscussAvatar(String discussUin) {
		// Discussion faces are cached under "discuss" followed by the uin.
		imageWorker.getImageCache().removeDrawable("discuss" + discussUin);
	}

	CardHandler cardHandler;

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so each row-specific value below has to be set or cleared for every
		// position, or the row shows a previous entry's data.
		if (convertView == null) {
			convertView = View.inflate(context, layoutResId, null);
		}
		convertView.setTag(-3, Integer.valueOf(position));
		String fullName = null;
		RecentUser user = this.recentUsers.get(position);
		convertView.setTag(2131297208, Integer.valueOf(position));
		
			if (itemClickListener != null)
				convertView.setOnClickListener(itemClickListener);

		TextView tvName = (TextView) convertView
				.findViewById(android.R.id.text1);

		ImageView ivFace = (ImageView) convertView.findViewById(R.id.face);

		// -1 is MATCH_PARENT; with the max width lifted as well, the name fills the row.
		if (tvName != null) {
			tvName.setMaxWidth(Integer.MAX_VALUE);
			tvName.getLayoutParams().width = -1;
		}

		String uin = user.uin;
		int type = user.type;
		Drawable faceDrawable = null;
		String time = "";
		int unread = 0;

		QQServiceEntry.Tag tag = null;

		boolean bGrey = false;
		// The Tag object is reused from the face view, so a recycled row keeps one instance and
		// its fields are overwritten further down.
		tag = (QQServiceEntry.Tag) ivFace.getTag();
		if (tag == null) {
			tag = new QQServiceEntry.Tag();			
		}

		QQMessageFacade.Message msgObj = null;
		String destUin ="";
		// Clears the face-id and grey array so only the friend-type branch, which sets it again,
		// leaves a value.
		convertView.setTag(2131296361,null);
		convertView.setTag(2131298136,
				Integer.valueOf(user.type));
		// All the row filling up to the closing brace before the return runs only when the app has
		// a message facade.
		if (this.app.getMessageFacade() != null) {
			// For type 5000, the last message comes from the troop uin of the assistant manager's
			// top entry; destUin keeps that uin for the type 5000 case below.
			if (user.type==5000){
				TroopAssistantData data=TroopAssistantManager.getInstance().getTopData(entityManager);
				if (data!=null){
				    destUin=data.troopUin;
				    msgObj=app.getMessageFacade().getLastMessage(data.troopUin, 1);					
				}
			}else{
				msgObj = this.app
						.getMessageFacade().getLastMessage(uin, type);
			}
			if (msgObj != null 
					&& msgObj.istroop == 3000){
				// A 3000 message with no text and time 0 falls back to the entry's own lastmsgtime
				// for its time text.
				if(msgObj.msg==null && msgObj.time==0){
					time = getCachedDateText(uin, user.lastmsgtime);
				}else{
					time = getCachedDateText(uin, msgObj.time);
				}
			}else if(msgObj != null){
				time = getCachedDateText(uin, msgObj.time);
			}
			if (msgObj != null) {
				unread = msgObj.unReadNum;
			}

		ImageView ivState = (ImageView) convertView
				.findViewById(R.id.img_state);

		Friends friends;
		short faceid;
		int status;
		byte detalStatusFlag;
		byte sqqOnLineState;
		DiscussionInfo discussInfo;
		TroopInfo troopInfo;
		SharedPreferences sp;
		
		
		switch (type) {
		// The flag is stored per account under the key account plus uin and defaults to 1; only a
		// stored 0 shows the letter icon, and any other value clears it.
		case 1: 
			troopInfo = this.friendManager
					.findTroopInfo(uin);
			String account = app.getAccount();
			sp = context
					.getSharedPreferences(
							account, Context.MODE_PRIVATE);
			if ((sp.getLong(account + uin,
					1L) == 0L)) {
				if (ivState != null) {
					ivState.setVisibility(View.VISIBLE);
					ivState.setImageResource(R.drawable.letter_3);
				}
			} else if (ivState != null) {
				ivState.setImageDrawable(null);
			}
			faceDrawable = app.getTroopFaceDrawable(uin);
			if (troopInfo != null) {
				fullName = troopInfo.troopname;
				String troopDesc = troopInfo.troopmemo;
			} else {
				fullName = user.displayName;
			}
			// A blank troop name falls back to the uin.
			if ((fullName != null)
					&& (!fullName.trim().equals(""))) {
			} else {
				fullName = uin;
			}
			// Fills an empty nickname with the sender uin; this branch reads msgObj without a null
			// check.
			if ((msgObj.nickName == null)
					|| (msgObj.nickName.equals(""))) {
				msgObj.nickName = msgObj.senderuin;
			}
			break;
		case 1008: 
			PublicAccountInfo pinfo = this.friendManager.getPublicAccountInfo(uin);
			if (pinfo != null) {
				// A missing public-account record leaves the name null, so the uin is shown.
				fullName = pinfo.name;
			} else {
				fullName = null;
			}
			faceDrawable = app.getFaceDrawable(uin);
			break;
		case 0:
		case 1001:
		case 1000:
		case 1003:
		case 1004:
		case 1005:
			friends = this.friendManager.findFriend(uin);
			if ((friends != null) && (friends.uin != null)
					&& (friends.uin.length() > 0)) {
				 fullName = ContactUtils.getFriendName(friends);				 
			}
			// Type 1000 discards the friend name and uses the member name resolved from the troop
			// code of the entry's troopUin.
			if (type == 1000) {
				fullName = this.friendManager
						.getTroopCode(user.troopUin);
				fullName = this
                .app.getTroopMemberName(uin, fullName,
                        user.troopUin, true);
			}

			// An empty name from either source falls back to the app's display name for the uin.
			if ((fullName == null) || ("".equals(fullName))) {
				fullName = this.app.getDisplayName(uin, true);
			}

			faceid = 0;
			if (friends != null) {
				faceid = friends.faceid;
			}

			status = this.friendManager
					.getFriendStatus(uin);
			detalStatusFlag = 0;
			sqqOnLineState = 0;
			if (friends != null) {
				detalStatusFlag = friends.detalStatusFlag;
			}
			if (friends != null) {
				sqqOnLineState = (byte) friends.sqqOnLineState;
			}

			if (ivState != null) {
				ivState.setVisibility(View.VISIBLE);
				// Status 10 and 11 pick an icon from detalStatusFlag: 30/31, 50/51 and 60 each map
				// to one icon. Any other flag clears the icon.
				if (status == 10) {
					if ((detalStatusFlag == 30)
							|| (detalStatusFlag == 31)) {
						ivState.setImageDrawable(statusIconOne);
					} else if ((detalStatusFlag == 50)
							|| (detalStatusFlag == 51)) {
						ivState.setImageDrawable(statusIconTwo);
					} else if (detalStatusFlag == 60) {
						ivState.setImageDrawable(statusIconThree);
					} else {
						ivState.setImageDrawable(null);
					}
				} else if (status == 11) {
					if ((detalStatusFlag == 30)
							|| (detalStatusFlag == 31)) {
						ivState.setImageDrawable(statusIconOne);
					} else if ((detalStatusFlag == 50)
							|| (detalStatusFlag == 51)) {
						ivState.setImageDrawable(statusIconTwo);
					} else if (detalStatusFlag == 60) {
						ivState.setImageDrawable(statusIconThree);
					} else {
						ivState.setImageDrawable(null);
					}
				} else if ((status == 20)
						&& (sqqOnLineState == 1)) {
					ivState.setImageDrawable(null);
				} else {
					ivState.setImageDrawable(null);
					if ((type != 1001)
							&& (type != 1000)) {
						bGrey = true;
					}
				}
			}
			if (msgObj != null) {
				time = getCachedDateText(uin, msgObj.time);
			}

            // The face is always requested with its offline flag false; the grey flag is only
            // stored in the tag below.
            faceDrawable = this.app.getFaceDrawable(faceid, uin, false, true);

			// A few fixed uins replace the friend name and face with their own string and icon.
			if (String.valueOf(AppConstants.SYSTEM_MSG_UIN)
					.equals(uin)) {
				fullName = BaseApplicationImpl.getContext().getString(R.string.sysmessage_name);
				faceDrawable = this.systemMsgIcon;
			} else if (String.valueOf(
					AppConstants.QQBROADCAST_MSG_UIN)
					.equals(uin)) {

				fullName = this.context.getResources().getString(
						R.string.broadcast_name);
				faceDrawable = this.systemMsgIcon;
			} else if (String.valueOf(AppConstants.LBS_HELLO_UIN)
					.equals(uin)) {
				fullName=this.context.getString(R.string.lbs_friend);
				faceDrawable = this.lbsHelloIcon;

				if (msgObj.senderuin != null) {
					String portrait = msgObj.senderuin;
					Friends oneFriend = null;
					// containsKey, not a null check, is used so that cached null results are not
					// looked up again.
					if (this.friendsCache.containsKey(portrait)) {
						oneFriend = this.friendsCache
								.get(portrait);
					} else {
						oneFriend = this.friendManager
								.findFriend(portrait);
						this.friendsCache.put(portrait,
								oneFriend);
					}

					if ((oneFriend != null) && (oneFriend.name != null)
							&& (oneFriend.name.length() > 0)) {
						portrait = oneFriend.name;
					}

				}
			} else if (AppConstants.VOTE_MSG_UIN.equals(uin)) {
				fullName = ((Activity) this.context).getResources().getString(
						R.string.vote_qzone_notice_title);
				faceDrawable = this.voteIcon;
			} 
			// The untagged slot holds the uin, and the keyed slot holds the face id and grey flag
			// for this row.
			convertView.setTag(uin);
			convertView.setTag(2131296361, new Object[] {
					Integer.valueOf(faceid), Boolean.valueOf(bGrey) });
			
			break;
		case 5000:
			// Only the assistant uin gets a name and icon here; any other uin of this type shows
			// its uin and no face.
			if (String.valueOf(AppConstants.TROOP_ASSISTANT_UIN).equals(uin)) {
				fullName = context.getResources().getString(R.string.troopmanager_name);				
				faceDrawable = this.troopAssistantIcon;
				if ((msgObj != null)) {
					String troopUin;
					if (destUin == null || destUin.trim().length() == 0){
						troopUin = msgObj.frienduin;
					} else {
						troopUin = destUin;
					}

					String troopName = friendManager.getTroopName(troopUin);
					if ((troopName != null) && (troopName.trim().equals(""))) {
					}
				}
				// The assistant data is refreshed from the message facade each time this row is
				// drawn.
				TroopAssistantManager.getInstance().refresh(app.getMessageFacade());
				if (user.lastmsgtime == Long.MAX_VALUE){ 
				}
			}
			break;
		case 1006:
			String phoneNum = ContactUtils.getUinByPhoneNum(this.app, uin);

			PhoneContactManager phoneManager = (PhoneContactManager) this.app
					.getManager("CONTACT_MANAGER");
			PhoneContact pc = phoneManager
					.findPhoneContact(uin);
			
			// Name order: phone contact name, then the display name of the uin mapped from the
			// phone number. When neither exists, the name stays null and the uin is shown.
			if (pc != null) {
				fullName = pc.name;
			} else if (phoneNum != null) {
				fullName = app.getDisplayName(phoneNum, true);
			} else {
				fullName = phoneNum;
			}

			// The face comes from the mapped uin when one exists, otherwise from the entry's own
			// uin.
			if (phoneNum != null) {
				faceDrawable = this.app.getFaceDrawable(phoneNum);
			} else {
				faceDrawable =this.app.getFaceDrawable(uin);
			}
			
			
			break;
		case 4000:
			// No face is shown unless the uin is the recommend-contact uin.
			faceDrawable = null;
			if (String.valueOf(AppConstants.RECOMMEND_CONTACT_UIN).equals(uin)) {
				fullName = this.context.getResources().getString(
						R.string.contact_ring_title);
				faceDrawable = this.systemMsgIcon;
			}

			PhoneContactManager phoneManager1 = (PhoneContactManager) this.app
					.getManager("CONTACT_MANAGER");

			break;
		case 3000:
			String discussionName = null;
			discussInfo =this.friendManager.getDiscussionInfo(uin);
			if ((msgObj.nickName == null)
					|| (msgObj.nickName.equals(""))) {
				msgObj.nickName = msgObj.senderuin;
			}
			if (ivState != null) {
				ivState.setImageDrawable(null);
			}
			// Name order: the discussion record, then the entry's displayName, then the default
			// discussion string when the result is null or empty.
			if (discussInfo == null) {
				discussionName = user.displayName;
			} else {
				discussionName = discussInfo.discussionName;
			}

			if (discussionName != null && discussionName.length() != 0) {
				fullName = discussionName;
			} else {
				fullName = context.getResources().getString(R.string.discussion_default_name);
			}
			faceDrawable = ((DiscussionHandler) this.app.getBusinessHandler(7))
					.getDiscussionFace(uin, true);
			break;
		default:
			fullName = null;

		}

		// Every type ends with the uin when no name was found.
		if ((fullName == null) || "".equals(fullName)) {
			fullName = uin;
		}
		
			tvName.setText(fullName);
			ivFace.setBackgroundDrawable(faceDrawable);
			long id=0;
			// A uin that is not a number leaves id at 0. Uins of 10000 or less, non-numeric ones
			// included, lose the foreground image, and only the background face stays.
			try{
				id=Long.valueOf(uin);
			}catch(NumberFormatException ex){
				
			}
			 if(id<=10000)
				 ivFace.setImageDrawable(null);
			// The face view's tag carries the uin, name and type of the current row for whatever
			// listener reads it.
			tag.uin = uin;
			tag.name = fullName;
			tag.type = type;
			ivFace.setTag(tag);
			
			// With clicks disabled, the face stays focusable but takes no click or long click;
			// enabling clicks does not restore these flags on a recycled row.
			if (!clickEnabled) {
				ivFace.setClickable(false);
				ivFace.setFocusable(true);
				ivFace.setLongClickable(false);
			} 

		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		float density = dm.density;
		}
		
		return convertView;
	}
	
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    private View.OnClickListener clickListener = null;
    public void setMotionViewSetter(MotionViewSetter motionViewSetter) {
        this.motionViewSetter = motionViewSetter;
    }
    private MotionViewSetter motionViewSetter = null;
	private View.OnLongClickListener defaultLongClickListener = new ForwardRecentLongClickListener(this);
    

	/**
	 * Off by default; getView reads it on every row.
	 */
	private boolean clickEnabled = false;

	/**
	 * Bound in setApp, and getView reads it for names, status and troop codes.
	 */
	private FriendManager friendManager;

	public boolean isClickEnabled() {
		return this.clickEnabled;
	}

	public void setClickEnabled(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
	}

	/**
	 * Fetches the friend manager from the app on each call instead of using the friendManager
	 * field.
	 */
	private boolean isFriend(String uin) {
        FriendManager fm = (FriendManager) app
            .getManager("FRIEND_MANAGER");
		return fm.isFriend(uin);
	}
	
	/**
	 * The title is the content, or appName when the content is null or empty. The menu items come
	 * from the unfriend_menu array, and the listener receives this adapter and appName.
	 */
	public QQCustomDialog createConfirmDialog(String content, String appName) {
		String title;
		if (content == null || "".equals(content)) {
			title = appName;
		} else {
			title = content;
		}
		return DialogUtil.createCustomDialog(this.context, 230).setTitleText(title)
				.setItemsFromRes(R.array.unfriend_menu,
                        new ForwardRecentDeleteListener(this, appName));
	}
	
	/**
	 * The launch intent opens ChatActivity with the account and uin. A blank name falls back to
	 * the uin. Nothing is sent when SplashActivity already reports a shortcut with that name.
	 */
	private void createShortcut(String uin, String uinName) {
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.setClassName(this.context,ChatActivity.class.getName());
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutIntent.putExtra("account", this.app.getAccount());
		shortcutIntent.putExtra("uin", uin);
		if (uinName == null || uinName.trim().length() == 0)
			uinName = uin;
		if (!SplashActivity.hasShortCut(this.context, new String[] { uinName })) {
			shortcutIntent.putExtra("uinname", uinName);
			shortcutIntent.putExtra("uintype", 0);
			                
            Intent intent = new Intent();
            intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
            intent.putExtra("android.intent.extra.shortcut.NAME", uinName);
            Bitmap tmpBitmap = SkinUtils.getDrawableBitmap(app
                            .getFaceDrawable(0, uin, false, false));
            
            // Bitmaps narrower than 48 dp are scaled up to a square of that size, so at density
            // 2.0 a 60 pixel face becomes 96 by 96. Wider bitmaps are passed as they are.
            int width =  (int)(48 * context.getResources().getDisplayMetrics().density);
            if (tmpBitmap.getWidth() < width) {
            	tmpBitmap = Bitmap.createScaledBitmap(tmpBitmap, width, width, false);
            }
            intent.putExtra("android.intent.extra.shortcut.ICON", tmpBitmap);
            // The install request asks the launcher not to add a duplicate, and is sent as an
            // ordered broadcast with no permission.
            intent.putExtra("duplicate",false);            
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");           
            context.sendOrderedBroadcast(intent, null);
		}
	}
	
	/**
	 * Affects only texts formatted afterwards; cached texts keep the old format until
	 * clearTimeCache is called or midnight passes.
	 */
	public void setDateFormat(String format) {
		this.dateFormat = format;
	}
	
	/**
	 * Empties every uin's cached time texts, so each row formats its time again on the next
	 * getView.
	 */
	public void clearTimeCache() {
		if (timeTextCache != null) {
			timeTextCache.clear();
		}
	}
}
