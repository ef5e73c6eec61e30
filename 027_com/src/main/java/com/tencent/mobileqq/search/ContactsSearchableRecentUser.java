/*
 * Wraps a RecentUser entry as a searchable contact entry. The constructor looks up a display name
 * from the entry's type and uin through FriendManager, the app and string resources. It keeps that
 * name for the title and builds a lowercased name, full spelling and initials for match. match
 * scores a keyword against these three strings into matchWeight. The getters give a fixed source
 * label, the title and the uin, while face, tag and subtitle are empty.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.subaccount.SubAccountAssistantImpl;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;

public class ContactsSearchableRecentUser
  extends IContactSearchable
{
  private long baseWeight;
  private QQAppInterface app;
  private Context context;
  private FriendManager friendManager;
  private String fullPinyin;
  private String initialPinyin;
  /**
   * Lowercased after lookup and used only for matching; originalName keeps the original case for
   * getTitle.
   */
  public String displayName;
  public String originalName;
  public RecentUser recentUser;
  
  @Override
  public Object getData()
  {
    return getRecentUser();
  }
  
  public ContactsSearchableRecentUser(Context context, QQAppInterface app, RecentUser user, long extraWeight)
  {
    this(context, app, user, 131072L, extraWeight);
  }
  
  @SuppressLint({"DefaultLocale"})
  public ContactsSearchableRecentUser(Context context, QQAppInterface app, RecentUser user, long baseWeight, long extraWeight)
  {
    this.context = context;
    this.extraWeight = extraWeight;
    this.app = app;
    this.baseWeight = baseWeight;
    // loadDisplayName replaces this name only for types and uins it handles, and only when
    // FriendManager is available; otherwise the entry's own name stays.
    this.displayName = user.displayName;
    loadDisplayName(user);
    // A null name becomes "", so the toLowerCase and toSpell calls below never receive null.
    if (this.displayName == null) {
      this.displayName = "";
    }
    this.originalName = this.displayName;
    // ChnToSpell must be initialised before the two toSpell calls; both spellings come from the
    // already lowercased name.
    ChnToSpell.init(this.app.getApplication());
    this.displayName = this.displayName.toLowerCase();
    this.fullPinyin = ChnToSpell.toSpell(this.displayName, 1).toLowerCase();
    this.initialPinyin = ChnToSpell.toSpell(this.displayName, 2).toLowerCase();
  }
  
  private void loadDisplayName(RecentUser user)
  {
    // recentUser is set here rather than in the constructor, so getUin and getRecentUser depend on
    // this call having run.
    this.recentUser = user;
    this.friendManager = ((FriendManager)this.app.getManager(6));
    if (this.friendManager != null)
    {
      String uin = user.uin;
      int type = user.type;
      switch (type)
      {
      default: 
        break;
      // For these type codes the well-known uins are checked first and mapped to fixed resource
      // strings, and each of those matches ends the case.
      case 0: 
      case 1000: 
      case 1001: 
      case 1003: 
      case 1004: 
      case 1005: 
      case 1009: 
      case 1020: 
      case 1023: 
      case 1024: 
      {
        Friends friend = this.friendManager.findFriend(uin);
        if (String.valueOf(AppConstants.SYSTEM_NOTICE_UIN).equals(uin))
        {
          this.displayName = BaseApplicationImpl.getContext().getString(2131497112);
          break;
        }
        if (String.valueOf(AppConstants.GROUP_NOTICE_UIN).equals(uin))
        {
          this.displayName = this.context.getResources().getString(2131497110);
          break;
        }
        if (String.valueOf(AppConstants.HELPER_UIN).equals(uin))
        {
          this.displayName = this.context.getString(2131496361);
          break;
        }
        if (String.valueOf(AppConstants.SERVICE_UIN).equals(uin))
        {
          this.displayName = this.context.getResources().getString(2131496373);
          break;
        }
        if (AppConstants.OFFICIAL_UIN.equals(uin))
        {
          this.displayName = this.context.getResources().getString(2131497151);
          break;
        }
        // For type 1000 the member name is looked up with the troop code that FriendManager
        // derives from the entry's troopUin.
        if (type == 1000)
        {
          String troopCode = this.friendManager.getTroopCode(user.troopUin);
          this.displayName = this.app.getTroopMemberName(uin, troopCode, user.troopUin, true);
          break;
        }
        // A friend's remark is preferred over the friend's name; when there is no friend the
        // entry's own name is used.
        if (friend != null)
        {
          String name;
          if (!TextUtils.isEmpty(friend.remark)) {
            name = friend.remark;
          } else {
            name = friend.name;
          }
          this.displayName = name;
        }
        else
        {
          this.displayName = user.displayName;
        }
        // Falls back to app.getDisplayName when the name found so far is empty or is just the uin
        // itself.
        if ((!TextUtils.isEmpty(this.displayName)) && (!this.displayName.equals(uin))) {
          break;
        }
        this.displayName = this.app.getDisplayName(uin, true);
        break;
      }
      case 3000: 
      {
        DiscussionInfo discussion = this.friendManager.findEntity(uin);
        // The discussion's stored name is used; when it is null or empty, ContactUtils builds a
        // default name from the discussion entity.
        this.displayName = this.app.getDiscussionName(uin);
        if ((this.displayName != null) && (!this.displayName.equals(""))) {
          break;
        }
        this.displayName = ContactUtils.getDiscussionDefaultName(this.context, discussion);
        break;
      }
      case 1: 
      {
        // If the troop is not found, the entry's own name stays.
        TroopInfo troop = this.friendManager.findEntity(uin);
        if (troop != null) {
          this.displayName = troop.troopname;
        }
        break;
      }
      case 6000: 
        this.displayName = this.context.getString(2131493211);
        break;
      case 1008: 
      {
        PublicAccountInfo account = this.friendManager.findEntity(uin);
        if (account != null) {
          this.displayName = account.name;
        }
        break;
      }
      case 1006: 
      {
        // A phone contact's name is preferred, then the display name of the linked friend uin, and
        // otherwise the name becomes "".
        String friendUin = ContactUtils.getFriendUin(this.app, uin);
        PhoneContact contact = ((PhoneContactManager)this.app.getManager(8)).findContactByUin(uin);
        if (contact != null) {
          this.displayName = contact.name;
        } else if (friendUin != null) {
          this.displayName = this.app.getDisplayName(friendUin, true);
        } else {
          this.displayName = "";
        }
        break;
      }
      case 4000: 
        // Only the well-known recommend uin is renamed; other uins of this type keep their own
        // name.
        if (String.valueOf(AppConstants.RECOMMEND_UIN).equals(uin)) {
          this.displayName = this.context.getResources().getString(2131497361);
        }
        break;
      case 5000: 
        this.displayName = this.context.getResources().getString(2131497332);
        break;
      case 7200: 
        this.displayName = this.context.getResources().getString(2131494199);
        break;
      case 7000: 
        // The sub-account is appended after the fixed label. Example: label "L" and sub-account
        // name "N" give "L ( N ) ".
        if (String.valueOf(AppConstants.SUB_ACCOUNT_UIN).equals(uin))
        {
          this.displayName = this.context.getResources().getString(2131497333);
          String subUin = SubAccountAssistantImpl.getInstance().getSubAccountUin(this.app);
          if (!TextUtils.isEmpty(subUin))
          {
            Friends friend = this.friendManager.findFriend(subUin);
            String name;
            if (friend != null) {
              if (!TextUtils.isEmpty(friend.remark)) {
                name = friend.remark;
              } else {
                name = friend.name;
              }
            } else {
              name = subUin;
            }
            // A missing name, or a name equal to the uin, is replaced by the app display name, and
            // by the uin itself if that is empty too.
            if ((TextUtils.isEmpty(name)) || (name.equals(subUin)))
            {
              String nick = this.app.getDisplayName(subUin, this.app.useUinFallback);
              if ((nick != null) && (nick.length() > 0)) {
                name = nick;
              } else {
                name = subUin;
              }
            }
            this.displayName = (this.displayName + " ( " + name + " ) ");
          }
        }
        break;
      }
    }
  }
  
  @Override
  @SuppressLint({"DefaultLocale"})
  public void match(String keyword)
  {
    String key = keyword.toLowerCase();
    this.matchWeight = Long.MIN_VALUE;
    // Bits 50, 49 and 48 mark an exact, a prefix and a substring match; the low bits hold the base weight and the first pinyin letter
    if ((this.displayName != null) && (this.displayName.length() != 0))
    {
      // An exact match on the name, the full spelling or the initials all set bit 50.
      if ((this.displayName.equals(key)) || ((this.fullPinyin != null) && (this.fullPinyin.equals(key))) || ((this.initialPinyin != null) && (this.initialPinyin.equals(key))))
      {
        char first;
        if ((this.fullPinyin != null) && (this.fullPinyin.length() > 0)) {
          first = this.fullPinyin.charAt(0);
        } else {
          first = '\000';
        }
        long exactWeight = this.baseWeight | 0x4000000000000L | first;
        long weight = exactWeight;
        if (exactWeight > this.matchWeight) {
          // The 2^53 bonus applies when the name itself equals the key or equals its full
          // spelling; a match only on the spellings gets 2^52.
          if ((this.displayName.equals(key)) || (this.displayName.equals(this.fullPinyin))) {
            weight = exactWeight + 9007199254740992L;
          } else {
            weight = exactWeight + 4503599627370496L;
          }
        }
        this.matchWeight = weight;
      }
      else
      {
        int nameIndex = this.displayName.indexOf(key);
        int pinyinIndex;
        if (this.fullPinyin != null) {
          pinyinIndex = this.fullPinyin.indexOf(key);
        } else {
          pinyinIndex = -1;
        }
        int initialIndex;
        if (this.initialPinyin != null) {
          initialIndex = this.initialPinyin.indexOf(key);
        } else {
          initialIndex = -1;
        }
        if ((nameIndex >= 0) || (pinyinIndex >= 0) || (initialIndex >= 0))
        {
          long matchBits;
          // Bit 49 is set when any string starts with the key, and bit 48 otherwise. An empty key
          // is found at index 0, so it counts as a prefix.
          if ((nameIndex == 0) || (pinyinIndex == 0) || (initialIndex == 0)) {
            matchBits = 562949953421312L;
          } else {
            matchBits = 281474976710656L;
          }
          long partialWeight = this.baseWeight;
          char first;
          if ((this.fullPinyin != null) && (this.fullPinyin.length() > 0)) {
            first = this.fullPinyin.charAt(0);
          } else {
            first = '\000';
          }
          partialWeight = partialWeight | first | matchBits;
          long weight = partialWeight;
          if (partialWeight > this.matchWeight) {
            // The smaller 2^52 bonus is used only when the key appears in a spelling but not in
            // the name.
            if ((nameIndex < 0) && (!this.displayName.equals(this.fullPinyin))) {
              weight = partialWeight + 4503599627370496L;
            } else {
              weight = partialWeight + 9007199254740992L;
            }
          }
          this.matchWeight = weight;
        }
      }
    }
    // Only hits get 2^57 plus extraWeight; a miss stays Long.MIN_VALUE. Every hit here is placed
    // in the same 2^57 tier.
    if (this.matchWeight != Long.MIN_VALUE) {
      this.matchWeight += 144115188075855872L + this.extraWeight;
    }
  }
  
  @Override
  public String getTitle()
  {
    return this.originalName;
  }
  
  @Override
  public Drawable getFaceDrawable()
  {
    return null;
  }
  
  @Override
  public int getFaceResId()
  {
    return 0;
  }
  
  @Override
  public Drawable getTagDrawable()
  {
    return null;
  }
  
  @Override
  public String getSourceLabel()
  {
    // A fixed label that does not depend on the entry's type.
    return "会话";
  }
  
  @Override
  public String getSubTitle()
  {
    return null;
  }
  
  public RecentUser getRecentUser()
  {
    return this.recentUser;
  }
  
  @Override
  public String getUin()
  {
    return this.recentUser.uin;
  }
}
