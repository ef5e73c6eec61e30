/*
 * Binds a list of RecentUser records to list rows, each showing a display name, an avatar and, for
 * some conversation types, a status icon. For each row, getView fetches the latest message from
 * the app's message facade, then switches on the record's type to resolve the name and avatar from
 * the friend, troop, discussion, phone-contact, public-account or circle managers, and falls back
 * to the uin when no name is found. setApp supplies the managers that getView reads, so it has to
 * run before any row is bound; the constructor calls it first. Formatted message times are cached
 * per uin until the start of the next day. setRecentUsers swaps the list, regroups rows by day and
 * tells the list view to redraw.
 */
package com.tencent.mobileqq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CircleManager;
import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.PublicAccountDataManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.app.message.QQMessageFacade$Message;
import com.tencent.mobileqq.data.CircleBuddy;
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

import unnamed.ItemDialogClickListener;
import unnamed.ItemLongClickListener;

/**
 * Every row reports itself disabled, so the ListView does not fire its own item clicks; clicks
 * reach rows only through the listeners that getView sets on each row view.
 */
public class ForwardRecentListAdapter
  extends BaseAdapter
{
  private Drawable aggregatedMsgIcon;
  /**
   * The constructor sets this to 160 when the screen density is below 1.5; otherwise it stays at
   * 80.
   */
  int avatarSize = 80;
  private Drawable assistantIcon;
  CardHandler cardHandler;
  private View.OnClickListener clickListener = null;
  /**
   * When false, getView makes each avatar view non-clickable, non-focusable and
   * non-long-clickable. When true, the avatar keeps the flags it already had.
   */
  private boolean clickEnabled = false;
  private Context context;
  private float density;
  private String dateFormat = "yyyy-MM-dd";
  private Drawable discussIcon;
  /**
   * Epoch milliseconds at which every cached formatted time goes stale. refreshExpiryTime sets it,
   * and isCacheValid checks it.
   */
  private long expiryTime;
  private String filter = "";
  private Drawable friendFlagBase;
  private Drawable friendFlagIcon;
  /**
   * Maps a sender uin to the Friends record found for it in the aggregated-message row. A null
   * result is stored too, and the containsKey check means a missing friend is not looked up again.
   */
  private HashMap friendCache;
  private FriendListHandler friendListHandler;
  private FriendManager friendManager;
  private EntityManager entityManager;
  private View.OnLongClickListener longClickListener = new ItemLongClickListener(this);
  private MotionViewSetter motionViewSetter = null;
  private Drawable publicAccountIcon;
  private Drawable secretFlagIcon;
  private Drawable specialIcon;
  private Drawable statusIconAway;
  private Drawable statusIconBusy;
  private Drawable statusIconOnline;
  private Drawable troopIcon;
  private CircleManager circleManager;
  private int itemLayoutId;
  private View.OnClickListener rowClickListener;
  private View.OnLongClickListener rowLongClickListener;
  /**
   * The backing list, held as given. getCount, getItem and getView index straight into it, so it
   * must not be null.
   */
  private List recentUsers;
  private Set seenUins = new HashSet();
  private QQServiceEntry serviceEntry;
  /**
   * Maps a uin to an inner map whose key is the message time in seconds, as a decimal string, and
   * whose value is the formatted text.
   */
  private HashMap timeCache;
  /**
   * Maps the first row index of each distinct day to that day's index. rebuildTimeGroups replaces
   * it whenever the list is not empty.
   */
  private Hashtable timeGroups = new Hashtable(3);
  public com.tencent.mobileqq.app.QQAppInterface app;
  
  private String labelFirst;
  private String labelSecond;
  private String labelThird;
  private String labelFourth;
  
  private void refreshExpiryTime()
  {
    Calendar localCalendar = Calendar.getInstance();
    // Moves one day ahead, then zeroes the HOUR_OF_DAY, MINUTE and SECOND fields. Formatted times
    // stay cached until this point in time.
    localCalendar.add(5, 1);
    localCalendar.set(11, 0);
    localCalendar.set(12, 0);
    localCalendar.set(13, 0);
    // The millisecond field is not zeroed. A call at 15:30:12.345 gives an expiry at 00:00:00.345
    // of the next day.
    this.expiryTime = localCalendar.getTimeInMillis();
  }
  
  /**
   * Returns true only when the processor found for this uin and id is a BuddyTransfileProcessor,
   * the flag is set, and its progress is between 0 and 99. Progress 100 gives false, and so does a
   * negative progress such as -1.
   */
  private boolean isTransferring(String paramString, boolean paramBoolean, long paramLong)
  {
    boolean bool1 = false;
    IHttpCommunicatorListener localListener = this.app.getTransFileController().findProcessor(paramString, paramLong);
    if ((localListener instanceof BuddyTransfileProcessor))
    {
      boolean bool2 = bool1;
      if (paramBoolean)
      {
        bool2 = bool1;
        if (localListener != null)
        {
          bool2 = bool1;
          if (((BuddyTransfileProcessor)localListener).getProgress() >= 0)
          {
            bool2 = bool1;
            if (((BuddyTransfileProcessor)localListener).getProgress() != 100) {
              bool2 = true;
            }
          }
        }
      }
      return bool2;
    }
    return false;
  }
  
  /**
   * Matches the maps prefix anywhere in the string, not just at the start. A null string gives
   * false.
   */
  private boolean isGoogleMapsUrl(String paramString)
  {
    boolean bool = false;
    if ((paramString != null) && (paramString.indexOf("http://maps.google.com/maps?q=") != -1)) {
      bool = true;
    }
    return bool;
  }
  
  /**
   * The order matters here. recentUsers must be set, and must not be null, before
   * rebuildTimeGroups calls isEmpty on it. setApp must run before anything reads friendManager or
   * circleManager.
   */
  public ForwardRecentListAdapter(Context paramContext, QQAppInterface paramQQAppInterface, QQServiceEntry paramQQServiceEntry, int paramInt, List paramList, View.OnClickListener paramOnClickListener, View.OnLongClickListener paramOnLongClickListener)
  {
    this.itemLayoutId = paramInt;
    this.recentUsers = paramList;
    this.serviceEntry = paramQQServiceEntry;
    setApp(paramQQAppInterface);
    this.density = paramContext.getResources().getDisplayMetrics().density;
    this.friendListHandler = ((FriendListHandler)paramQQAppInterface.getBusinessHandler(1));
    // Screens with a density below 1.5 get the larger value, 160. All other screens keep 80.
    if (this.density < 1.5D) {
      this.avatarSize = 160;
    }
    this.context = paramContext;
    this.rowClickListener = paramOnClickListener;
    this.rowLongClickListener = paramOnLongClickListener;
    this.entityManager = paramQQAppInterface.getEntityManagerFactory().createEntityManager();
    this.friendCache = new HashMap();
    this.timeCache = new HashMap();
    // Gives expiryTime a real future value. Without this call it would stay 0, and the first
    // isCacheValid check would treat the cache as stale.
    refreshExpiryTime();
    rebuildTimeGroups();
    this.statusIconOnline = paramContext.getResources().getDrawable(2130841219);
    this.statusIconAway = paramContext.getResources().getDrawable(2130841213);
    this.statusIconBusy = paramContext.getResources().getDrawable(2130841224);
    this.specialIcon = paramQQAppInterface.createFaceDrawable(BitmapFactory.decodeResource(paramContext.getResources(), 2130838257));
    this.aggregatedMsgIcon = paramQQAppInterface.createFaceDrawable(BitmapFactory.decodeResource(paramContext.getResources(), 2130838254));
    this.assistantIcon = paramQQAppInterface.createFaceDrawable(BitmapFactory.decodeResource(paramContext.getResources(), 2130838258));
    this.friendFlagBase = paramContext.getResources().getDrawable(2130840835);
    this.troopIcon = paramContext.getResources().getDrawable(2130840836);
    this.discussIcon = paramContext.getResources().getDrawable(2130840834);
    this.friendFlagIcon = paramContext.getResources().getDrawable(2130840833);
    this.secretFlagIcon = paramContext.getResources().getDrawable(2130840837);
    this.publicAccountIcon = paramContext.getResources().getDrawable(2130838336);
    this.labelFirst = paramContext.getString(2131367491);
    this.labelSecond = paramContext.getString(2131367492);
    this.labelThird = paramContext.getString(2131367493);
    this.labelFourth = paramContext.getString(2131367494);
    this.cardHandler = ((CardHandler)paramQQAppInterface.getBusinessHandler(2));
  }
  
  /**
   * Returns the formatted text for a time given in seconds, which is multiplied by 1000 before
   * formatting. On a miss, a uin that is already cached has its inner map cleared before the new
   * entry goes in, so each uin holds at most one entry. For example, if uin "123" holds time 1000
   * and is then asked for 1005, the 1000 entry is dropped and 1005 is formatted and stored.
   */
  private String getFormattedTime(String paramString, long paramLong)
  {
    HashMap localHashMap = (HashMap)this.timeCache.get(paramString);
    String str;
    // isCacheValid is checked only when the uin already has a map, because of the &&
    // short-circuit. The expiry check, with its clearing of the whole cache, therefore runs only
    // on lookups for uins that are already cached.
    if ((localHashMap != null) && (isCacheValid()))
    {
      str = (String)localHashMap.get("" + paramLong);
      if (str != null) {
        return str;
      }
      localHashMap.clear();
    }
    else
    {
      localHashMap = new HashMap();
      this.timeCache.put(paramString, localHashMap);
    }
    str = TimeFormatterUtils.formatTime(1000L * paramLong, true, this.dateFormat);
    localHashMap.put("" + paramLong, str);
    return str;
  }
  
  /**
   * Has a side effect: when the expiry has passed, it moves expiryTime to the next day's start and
   * empties timeCache, then returns false. The caller then builds a fresh inner map.
   */
  private boolean isCacheValid()
  {
    if (System.currentTimeMillis() >= this.expiryTime)
    {
      refreshExpiryTime();
      this.timeCache.clear();
      return false;
    }
    return true;
  }
  
  private boolean isFriendUin(String paramString)
  {
    // Fetches the manager from the app on every call instead of using the friendManager field.
    return ((FriendManager)this.app.getManager(8)).isFriend(paramString);
  }
  
  /**
   * Scans the rows in order and records only the first index seen for each distinct day index of
   * lastmsgtime, which is in seconds and converted to milliseconds here. For example, day indexes
   * [0,0,1,3,1] give {0:0, 2:1, 3:3}. An empty list returns early and leaves the previous groups
   * in place. containsValue is a linear scan, so the cost grows with rows times distinct days.
   */
  private void rebuildTimeGroups()
  {
    if (this.recentUsers.isEmpty()) {
      return;
    }
    Hashtable localHashtable = new Hashtable();
    int i = 0;
    while (i < this.recentUsers.size())
    {
      int j = TimeFormatterUtils.getDayIndex(((RecentUser)this.recentUsers.get(i)).lastmsgtime * 1000L, (Calendar)null);
      if (!localHashtable.containsValue(j)) {
        localHashtable.put(i, j);
      }
      i += 1;
    }
    if (!localHashtable.isEmpty()) {
      this.timeGroups = localHashtable;
    }
  }
  
  @Override
  public boolean isEnabled(int paramInt)
  {
    return false;
  }
  
  /**
   * Builds "prefix: ", then a one-character marker, then the text and suffix, and replaces the
   * marker with an image span. The friend flag takes precedence over the secret flag. For prefix
   * "Bob", the friend flag and text "hi", the result is "Bob: F hi", and the span covers the "F"
   * at index 5. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
   */
  private SpannableString buildSpannedText(CharSequence paramCharSequence1, String paramString, CharSequence paramCharSequence2, boolean paramBoolean1, boolean paramBoolean2)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    int i = 0;
    if (paramCharSequence1 != null)
    {
      paramCharSequence1 = paramCharSequence1 + ": ";
      localStringBuffer.append(paramCharSequence1);
      i = paramCharSequence1.length();
    }
    if (paramBoolean1) {
      localStringBuffer.append("F ");
    } else if (paramBoolean2) {
      localStringBuffer.append("S ");
    }
    if (paramString != null) {
      localStringBuffer.append(paramString);
    }
    if (paramCharSequence2 != null) {
      localStringBuffer.append(paramCharSequence2);
    }
    SpannableString localSpannableString = new SpannableString(localStringBuffer.toString());
    if (paramBoolean1)
    {
      // The friend icon is sized to friendFlagBase's intrinsic size, not its own. setBounds
      // changes a drawable shared by all rows.
      this.friendFlagIcon.setBounds(0, 0, this.friendFlagBase.getIntrinsicWidth(), this.friendFlagBase.getIntrinsicHeight());
      localSpannableString.setSpan(new ImageSpan(this.friendFlagIcon), i, i + 1, 33);
    }
    else if (paramBoolean2)
    {
      // Scales the secret icon to two thirds using integer division. A 30x30 icon becomes 20x20,
      // and a 31x31 icon also becomes 20x20.
      this.secretFlagIcon.setBounds(0, 0, this.secretFlagIcon.getIntrinsicWidth() * 2 / 3, this.secretFlagIcon.getIntrinsicHeight() * 2 / 3);
      localSpannableString.setSpan(new ImageSpan(this.secretFlagIcon), i, i + 1, 33);
    }
    return localSpannableString;
  }
  
  /**
   * Uses "-" characters as placeholders for the image spans. With prefix "A", the friend flag, an
   * icon and text "x", the result is "A: --x". The friend span sits at index 3 and the icon span
   * at index 4.
   */
  private SpannableString buildSpannedTextWithIcon(CharSequence paramCharSequence1, Drawable paramDrawable, CharSequence paramCharSequence2, boolean paramBoolean)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    int i = 0;
    if (paramCharSequence1 != null)
    {
      paramCharSequence1 = paramCharSequence1 + ": ";
      localStringBuffer.append(paramCharSequence1);
      i = paramCharSequence1.length();
    }
    if (paramBoolean) {
      localStringBuffer.append("-");
    }
    if (paramDrawable != null) {
      localStringBuffer.append("-");
    }
    if (paramCharSequence2 != null) {
      localStringBuffer.append(paramCharSequence2);
    }
    SpannableString localSpannableString = new SpannableString(localStringBuffer.toString());
    if (paramBoolean)
    {
      this.friendFlagIcon.setBounds(0, 0, this.friendFlagBase.getIntrinsicWidth(), this.friendFlagBase.getIntrinsicHeight());
      localSpannableString.setSpan(new ImageSpan(this.friendFlagIcon), i, i + 1, 33);
    }
    if (paramDrawable != null)
    {
      // the icon follows the friend flag placeholder when there is one
      int j = (paramBoolean ? 1 : 0) + i;
      paramDrawable.setBounds(0, 0, paramDrawable.getIntrinsicWidth(), paramDrawable.getIntrinsicHeight());
      localSpannableString.setSpan(new ImageSpan(paramDrawable), j, j + 1, 33);
    }
    return localSpannableString;
  }
  
  /**
   * Reuses the recycled row view when one is given. The item layout must contain the avatar view,
   * because its tag is read before any null check. The text view must also be there, because
   * setText runs on it without a check.
   */
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null) {
      paramView = View.inflate(this.context, this.itemLayoutId, null);
    }
    // Stores the position under keyed tags so listeners attached to the row can recover which
    // record it shows.
    paramView.setTag(-1, Integer.valueOf(paramInt));
    RecentUser localRecentUser = (RecentUser)this.recentUsers.get(paramInt);
    paramView.setTag(2131297133, Integer.valueOf(paramInt));
    if (this.rowClickListener != null) {
      paramView.setOnClickListener(this.rowClickListener);
    }
    TextView localTextView = (TextView)paramView.findViewById(android.R.id.text1);
    ImageView localImageView = (ImageView)paramView.findViewById(2131296478);
    if (localTextView != null)
    {
      localTextView.setMaxWidth(Integer.MAX_VALUE);
      localTextView.getLayoutParams().width = -1;
    }
    String uin = localRecentUser.uin;
    int type = localRecentUser.type;
    String name = null;
    String assistantTroopUin = "";
    Drawable localDrawable = null;
    // The avatar view carries a QQServiceEntry.Tag that is created on the first bind and then
    // reused and overwritten on each later bind.
    QQServiceEntry.Tag localTag = (QQServiceEntry.Tag)localImageView.getTag();
    if (localTag == null) {
      localTag = new QQServiceEntry.Tag();
    }
    // Clears the gray flag so a recycled row does not keep the previous row's value. Only the
    // friend-type branch sets it again.
    paramView.setTag(2131296489, null);
    paramView.setTag(2131299589, Integer.valueOf(type));
    QQMessageFacade$Message localMessage = null;
    // When the message facade is null, none of the binding below runs. The row is returned with
    // only its tags set, and its text and avatar stay as the inflated or recycled view had them.
    if (this.app.getMessageFacade() != null)
    {
      // A troop-assistant row takes its last message from the most recent assistant troop, queried
      // with type 1, rather than from its own uin.
      if (type == 5000)
      {
        TroopAssistantData localTroopAssistantData = TroopAssistantManager.getInstance().getLatestData(this.app);
        if (localTroopAssistantData != null)
        {
          assistantTroopUin = localTroopAssistantData.troopUin;
          localMessage = this.app.getMessageFacade().getLastMessage(localTroopAssistantData.troopUin, 1);
        }
      }
      else
      {
        localMessage = this.app.getMessageFacade().getLastMessage(uin, type);
      }
      if (localMessage != null)
      {
        // Chooses which timestamp fills the per-uin time cache. A type-3000 message with no text
        // and time 0 uses the record's lastmsgtime instead.
        if ((localMessage.istroop == 3000) && (localMessage.msg == null) && (localMessage.time == 0L)) {
          getFormattedTime(uin, localRecentUser.lastmsgtime);
        } else {
          getFormattedTime(uin, localMessage.time);
        }
        this.app.getMessageFacade().getUnreadMsgCount(localMessage.frienduin, localMessage.istroop);
      }
      ImageView localStatusView = (ImageView)paramView.findViewById(2131297116);
      switch (type)
      {
      case 0: 
      case 1000: 
      case 1001: 
      case 1003: 
      case 1004: 
      case 1005: 
      case 1020: 
      case 1022: 
      case 1023: 
      case 1024: 
      {
        // Resolves the name in this order: the friend's display name, then for types 1000 and 1020
        // the troop member name, then for type 1004 the discussion member name. If the result is
        // empty, the buddy name is used.
        Friends localFriends = this.friendManager.findFriend(uin);
        if ((localFriends != null) && (localFriends.uin != null) && (localFriends.uin.length() > 0)) {
          name = ContactUtils.getFriendDisplayName(localFriends);
        } else {
          name = null;
        }
        if ((type == 1000) || (type == 1020))
        {
          String troopCode = this.friendManager.getTroopCode(localRecentUser.troopUin);
          name = ContactUtils.getTroopMemberName(this.app, uin, troopCode, localRecentUser.troopUin, true);
        }
        else if (type == 1004)
        {
          name = ContactUtils.getDiscussionMemberName(this.app, localRecentUser.troopUin, uin);
        }
        if ((name == null) || ("".equals(name))) {
          name = ContactUtils.getBuddyName(this.app, uin, true);
        }
        // Statuses 10 and 11 map the detail flag the same way: 30 or 31 shows the online icon, 50
        // or 51 the away icon, 60 the busy icon, and any other value no icon. For any other
        // status, the row shows no icon and is grayed, unless the status is 20 with an online
        // state of 1, or the type is 1000 or 1001. For example, status 30 with online state 0 and
        // type 0 gives a grayed row.
        int status = this.friendManager.getFriendStatus(uin);
        byte detalStatusFlag;
        if (localFriends != null) {
          detalStatusFlag = localFriends.detalStatusFlag;
        } else {
          detalStatusFlag = 0;
        }
        byte onlineState = localFriends != null ? localFriends.sqqOnLineState : (byte)0;
        // true when the avatar should be drawn grayed out
        boolean isGray = false;
        // isGray is computed only inside this block, so a layout without the status view never
        // grays the avatar.
        if (localStatusView != null)
        {
          localStatusView.setVisibility(0);
          if (status == 10)
          {
            if ((detalStatusFlag == 30) || (detalStatusFlag == 31)) {
              localStatusView.setImageDrawable(this.statusIconOnline);
            } else if ((detalStatusFlag == 50) || (detalStatusFlag == 51)) {
              localStatusView.setImageDrawable(this.statusIconAway);
            } else if (detalStatusFlag == 60) {
              localStatusView.setImageDrawable(this.statusIconBusy);
            } else {
              localStatusView.setImageDrawable(null);
            }
          }
          else if (status == 11)
          {
            if ((detalStatusFlag == 30) || (detalStatusFlag == 31)) {
              localStatusView.setImageDrawable(this.statusIconOnline);
            } else if ((detalStatusFlag == 50) || (detalStatusFlag == 51)) {
              localStatusView.setImageDrawable(this.statusIconAway);
            } else if (detalStatusFlag == 60) {
              localStatusView.setImageDrawable(this.statusIconBusy);
            } else {
              localStatusView.setImageDrawable(null);
            }
          }
          else
          {
            localStatusView.setImageDrawable(null);
            if ((status != 20) || (onlineState != 1)) {
              isGray = (type != 1001) && (type != 1000);
            }
          }
        }
        if (localMessage != null) {
          getFormattedTime(uin, localMessage.time);
        }
        localDrawable = this.app.getFaceDrawable(uin);
        // The system-message and system-notice uins replace both the name and the avatar. The
        // aggregated-message and public-account checks form a separate chain below.
        if (String.valueOf(AppConstants.SYSTEM_MSG_UIN).equals(uin))
        {
          name = BaseApplicationImpl.getContext().getString(2131366925);
          localDrawable = this.specialIcon;
        }
        else if (String.valueOf(AppConstants.SYSTEM_NOTICE_UIN).equals(uin))
        {
          name = this.context.getResources().getString(2131366923);
          localDrawable = this.specialIcon;
        }
        if (String.valueOf(AppConstants.AGGREGATED_MSG_UIN).equals(uin))
        {
          name = this.context.getString(2131366163);
          localDrawable = this.aggregatedMsgIcon;
          if ((localMessage != null) && (localMessage.senderuin != null))
          {
            String senderUin = localMessage.senderuin;
            Friends localSender;
            if (this.friendCache.containsKey(senderUin))
            {
              localSender = (Friends)this.friendCache.get(senderUin);
            }
            else
            {
              localSender = this.friendManager.findFriend(senderUin);
              this.friendCache.put(senderUin, localSender);
            }
            if ((localSender != null) && (localSender.name != null) && (localSender.name.length() > 0)) {
              String senderName = localSender.name;
            }
          }
        }
        else if (AppConstants.PUBLIC_ACCOUNT_UIN.equals(uin))
        {
          name = ((Activity)this.context).getResources().getString(2131366964);
          localDrawable = this.publicAccountIcon;
        }
        paramView.setTag(uin);
        // Stores the gray flag as a one-element array, which setAvatarBackground reads back.
        paramView.setTag(2131296489, new Object[] { Boolean.valueOf(isGray) });
        break;
      }
      case 1: 
      {
        TroopInfo localTroopInfo = this.friendManager.findTroopInfo(uin);
        String account = this.app.getAccount();
        // Reads a long from the preferences file named after the account, under the key account
        // plus troop uin, with a default of 1. Only a stored 0 shows the status icon resource.
        if (this.context.getSharedPreferences(account, 0).getLong(account + uin, 1L) == 0L)
        {
          if (localStatusView != null)
          {
            localStatusView.setVisibility(0);
            localStatusView.setImageResource(2130841227);
          }
        }
        else if (localStatusView != null) {
          localStatusView.setImageDrawable(null);
        }
        localDrawable = this.app.getTroopFaceDrawable(uin);
        if (localTroopInfo != null)
        {
          name = localTroopInfo.troopname;
          String troopMemo = localTroopInfo.troopmemo;
        }
        else
        {
          name = localRecentUser.displayName;
        }
        // A troop name that is missing or only whitespace falls back to the troop uin.
        if ((name == null) || (name.trim().equals(""))) {
          name = uin;
        }
        // Assigns to the Message object returned by the facade, replacing an empty nickname with
        // the sender uin.
        if ((localMessage != null) && ((localMessage.nickName == null) || (localMessage.nickName.equals("")))) {
          localMessage.nickName = localMessage.senderuin;
        }
        break;
      }
      case 1006: 
      {
        String bindUin = ContactUtils.getBindUin(this.app, uin);
        // Uses the phone contact's name first, then the buddy name of the bound uin, then the raw
        // uin.
        PhoneContact localPhoneContact = ((PhoneContactManager)this.app.getManager(10)).findPhoneContact(uin);
        if (localPhoneContact != null) {
          name = localPhoneContact.name;
        } else if (bindUin != null) {
          name = ContactUtils.getBuddyName(this.app, bindUin, true);
        } else {
          name = uin;
        }
        localDrawable = this.app.getFaceDrawableByType(uin, (byte)3);
        break;
      }
      case 1008: 
      {
        PublicAccountInfo localPublicAccountInfo = ((PublicAccountDataManager)this.app.getManager(52)).findPublicAccountInfo(uin);
        if (localPublicAccountInfo != null) {
          name = localPublicAccountInfo.name;
        } else {
          name = null;
        }
        localDrawable = this.app.getFaceDrawable(uin);
        break;
      }
      case 1021: 
      {
        CircleBuddy localCircleBuddy = this.circleManager.getCircleBuddy(uin);
        if (localCircleBuddy != null) {
          name = this.circleManager.getDisplayName(localCircleBuddy);
        } else {
          name = null;
        }
        if ((name == null) || ("".equals(name))) {
          name = ContactUtils.getBuddyName(this.app, uin, true);
        }
        localDrawable = this.app.getFaceDrawable(uin);
        paramView.setTag(uin);
        break;
      }
      case 3000: 
      {
        DiscussionInfo localDiscussionInfo = this.friendManager.findDiscussionInfo(uin);
        if ((localMessage != null) && ((localMessage.nickName == null) || (localMessage.nickName.equals("")))) {
          localMessage.nickName = localMessage.senderuin;
        }
        if (localStatusView != null) {
          localStatusView.setImageDrawable(null);
        }
        String displayName;
        if (localDiscussionInfo == null) {
          displayName = localRecentUser.displayName;
        } else {
          displayName = localDiscussionInfo.discussionName;
        }
        // An empty or missing discussion name shows a fixed string resource instead.
        name = (displayName != null) && (displayName.length() != 0) ? displayName : this.context.getResources().getString(2131366142);
        localDrawable = ((DiscussionHandler)this.app.getBusinessHandler(6)).getDiscussionFace(uin, true);
        break;
      }
      case 4000: 
      {
        if (String.valueOf(AppConstants.PHONE_CONTACT_UIN).equals(uin))
        {
          name = this.context.getResources().getString(2131367188);
          localDrawable = this.specialIcon;
        }
        else
        {
          localDrawable = null;
        }
        PhoneContactManager localPhoneContactManager = (PhoneContactManager)this.app.getManager(10);
        break;
      }
      case 5000: 
        // Only the troop-assistant uin is handled in this case. Any other uin of type 5000 falls
        // through to default, so its name becomes null and then the uin.
        if (String.valueOf(AppConstants.TROOP_ASSISTANT_UIN).equals(uin))
        {
          name = this.context.getResources().getString(2131367153);
          localDrawable = this.assistantIcon;
          if (localMessage != null)
          {
            String troopUin = (assistantTroopUin != null) && (assistantTroopUin.trim().length() != 0) ? assistantTroopUin : localMessage.frienduin;
            String troopName = this.friendManager.getTroopName(troopUin);
            if ((troopName != null) && (troopName.trim().equals(""))) {}
          }
          // Runs on every bind of the troop-assistant row, not only once.
          TroopAssistantManager.getInstance().refreshData(this.app.getEntityManagerFactory());
          if (localRecentUser.lastmsgtime == 9223372036854775805L) {}
          break;
        }
      default: 
        name = null;
        break;
      }
      // This is the last fallback for every type: an empty name shows the uin.
      if ((name == null) || ("".equals(name))) {
        name = uin;
      }
      localTextView.setText(name);
      // The avatar is drawn as the view's background. The image drawable is cleared when the uin
      // parses to 10000 or less, unless the type is 1006. A non-numeric uin leaves uinValue at 0,
      // so for example "abc" with type 1 has its image cleared.
      localImageView.setBackgroundDrawable(localDrawable);
      long uinValue = 0L;
      try
      {
        uinValue = Long.valueOf(uin);
      }
      catch (NumberFormatException localNumberFormatException) {}
      if ((uinValue <= 10000L) && (1006 != localRecentUser.type)) {
        localImageView.setImageDrawable(null);
      }
      // Records uin, name and type on the avatar tag for click handlers that read it back.
      localTag.uin = uin;
      localTag.name = name;
      localTag.type = type;
      localImageView.setTag(localTag);
      if (!this.clickEnabled)
      {
        localImageView.setClickable(false);
        localImageView.setFocusable(false);
        localImageView.setLongClickable(false);
      }
      float density = this.context.getResources().getDisplayMetrics().density;
    }
    return paramView;
  }
  
  /**
   * Uses the second string as the title when the first is null or empty. The item listener
   * receives this adapter and the second string.
   */
  public QQCustomDialog createItemDialog(String paramString1, String paramString2)
  {
    Context localContext = this.context;
    if ((paramString1 == null) || ("".equals(paramString1))) {
      paramString1 = paramString2;
    }
    return DialogUtil.createCustomDialog(localContext, 230).setTitle(paramString1).setItems(2131230722, new ItemDialogClickListener(this, paramString2));
  }
  
  public boolean getClickEnabled()
  {
    return this.clickEnabled;
  }
  
  @Override
  public int getCount()
  {
    return this.recentUsers.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return this.recentUsers.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Every row returns 0, so ids cannot tell rows apart.
    return 0L;
  }
  
  public void onUinAction(String paramString) {}
  
  /**
   * Rebinds every manager-derived field to the given app. getView reads friendManager and
   * circleManager from here, so the app must be non-null.
   */
  public void setApp(QQAppInterface paramQQAppInterface)
  {
    this.app = paramQQAppInterface;
    this.cardHandler = ((CardHandler)this.app.getBusinessHandler(2));
    this.entityManager = paramQQAppInterface.getEntityManagerFactory().createEntityManager();
    this.friendManager = ((FriendManager)this.app.getManager(8));
    this.circleManager = ((CircleManager)this.app.getManager(34));
  }
  
  /**
   * Redraws the avatar background from the face bitmap with the skin applied, then grayscale when
   * the stored flag is true. Rows bound outside the friend-type branch have no flag and are left
   * unchanged.
   */
  public void setAvatarBackground(String paramString, View paramView)
  {
    ImageView localImageView = (ImageView)paramView.findViewById(2131296478);
    Object[] arrayOfObject = (Object[])(Object[])paramView.getTag(2131296489);
    if (arrayOfObject != null)
    {
      boolean bool = ((Boolean)arrayOfObject[0]).booleanValue();
      Bitmap localBitmap = SkinUtils.applySkin(this.app.getFaceBitmap(paramString, bool));
      if (bool) {
        localBitmap = ImageUtil.toGrayscale(localBitmap);
      }
      localImageView.setBackgroundDrawable(new BitmapDrawable(localBitmap));
    }
  }
  
  public void setClickEnabled(boolean paramBoolean)
  {
    this.clickEnabled = paramBoolean;
  }
  
  public void setClickListener(View.OnClickListener paramOnClickListener)
  {
    this.clickListener = paramOnClickListener;
  }
  
  /**
   * Affects only times formatted after this call. Cached strings keep the old format until
   * clearTimeCache runs or the day-based expiry clears them.
   */
  public void setDateFormat(String paramString)
  {
    this.dateFormat = paramString;
  }
  
  public void setFilter(String paramString)
  {
    this.filter = paramString;
  }
  
  public void setMotionViewSetter(MotionViewSetter paramMotionViewSetter)
  {
    this.motionViewSetter = paramMotionViewSetter;
  }
  
  /**
   * Holds the new list as given, regroups rows by day and then notifies the view. An empty list
   * keeps the previous day groups.
   */
  public void setRecentUsers(List paramList)
  {
    this.recentUsers = paramList;
    rebuildTimeGroups();
    super.notifyDataSetChanged();
  }
  
  /**
   * Empties the cached times but leaves expiryTime unchanged, so later entries still expire at the
   * same day boundary.
   */
  public void clearTimeCache()
  {
    if (this.timeCache != null) {
      this.timeCache.clear();
    }
  }
}
