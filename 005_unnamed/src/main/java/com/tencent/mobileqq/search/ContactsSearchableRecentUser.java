/*
 * Wraps one recent-conversation entry as a searchable item and scores it against a query. The
 * constructor calls updateFromRecentUser, which picks a display name by the entry's type and, for
 * type 3000, loads the discussion member list. The constructor then lowercases the name and
 * precomputes two ChnToSpell spellings of it, stored as fullPinyin (mode 1) and pinyinInitials
 * (mode 2). match scores the query against these three strings, lets discussion members raise the
 * score, and falls back to matchAllTerms when nothing hit. A failed match leaves matchScore at
 * Long.MIN_VALUE, and every other result also gets baseScore added.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.recent.RecentFaceDecoder;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.PublicAccountDataManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.SubAccountInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.subaccount.datamanager.SubAccountManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactsSearchableRecentUser extends IContactSearchable{
  /**
   * Name in its original case, kept for getRawName after displayName has been lowercased for
   * matching.
   */
  public String rawName;
  /**
   * After construction this is the lowercased resolved name, and it is never null; an empty value
   * makes match fail at once.
   */
  public String displayName;
  /**
   * Mode-2 ChnToSpell result of the lowercased displayName, lowercased again; it is compared
   * against the query in match.
   */
  private String pinyinInitials;
  private String fullPinyin;
  
  
  /**
   * Always set, even when updateFromRecentUser returns early, so getUin and getFaceIconId can
   * dereference it.
   */
  public RecentUser recentUser;  
 
  private QQAppInterface app;  
  /**
   * Filled only for type 3000 entries; when it is null, both member matching and multi-term
   * matching do nothing.
   */
  private ArrayList discussionMembers;
  private Context context;
  private FriendManager friendManager;
  
  
  /**
   * The search result carries the wrapped RecentUser.
   */
  @Override
  public Object getData() {
    return getRecentUser();
  }
  
  /**
   * Delegates to the five-argument constructor, passing 0 as matchScore.
   */
  public ContactsSearchableRecentUser(Context context, QQAppInterface app, RecentUser recentUser, long baseScore) {
    this(context, app, recentUser, 0, baseScore);
    
  }
  

  /**
   * recentUser must be non-null, because its displayName is read before any check is made.
   */
  @SuppressLint("DefaultLocale")
  public ContactsSearchableRecentUser(Context context, QQAppInterface app, RecentUser recentUser, long matchScore, long baseScore) {
    this.context = context;
    this.baseScore = baseScore;
    this.app = app;
    this.displayName = recentUser.displayName;
    
     // This can replace displayName with a resolved name; when it returns early, the entry's own
     // displayName is kept.
     updateFromRecentUser(recentUser);

    
    // Some branches can store null, such as a public account or troop with a null name; "" keeps
    // the later lowercasing and spelling calls from failing.
    if (this.displayName == null) {
      this.displayName = "";
    }
    
    // Captured before lowercasing, so the caller-facing name keeps its case.
    rawName = this.displayName;
    
    // ChnToSpell is initialised before the two toSpell calls below that depend on it.
    ChnToSpell.init(this.app.getApp());
    // The query is lowercased in match as well, so comparisons ignore case on both sides.
    this.displayName = this.displayName.toLowerCase();
    this.fullPinyin = ChnToSpell.toSpell(this.displayName, 1).toLowerCase();
    this.pinyinInitials = ChnToSpell.toSpell(this.displayName, 2).toLowerCase();
  }
  
  /**
   * Chooses displayName from the entry's type and uin through the managers obtained from app, then
   * calls onInfoLoaded. The friend-manager check and the public-account-manager check return
   * before onInfoLoaded is called.
   */
  private void updateFromRecentUser(RecentUser recentUser) {
    // Copied before the type switch, because types 1008, 7200 and 7210 then overwrite it with 0.
    this.lastMessageTime = recentUser.lastmsgtime;

    this.recentUser = recentUser;
    // Stored in a field because matchDiscussionMembers and matchAllTerms look up friends of
    // discussion members through it later.
    this.friendManager = (FriendManager)app.getManager(8);
    if (friendManager == null) {
      return;
    }
    
    String uin = recentUser.uin;
    switch (recentUser.type) {
    case 1004:
    case 0:
    case 1000:
    case 1001:
    case 1003:
    case 1005:
    case 1009:
    case 1020:
    case 1023:
    case 1024:
      // The friend is looked up for every type in this group, but it is used only in the final
      // else branch.
      Friends friend = friendManager.findFriend(uin);
      // Fixed notice and assistant uins get localized resource strings whatever their type, ahead
      // of the type-specific rules below.
      if (String.valueOf(AppConstants.SYSTEM_NOTICE_UIN).equals(uin)) {            
        displayName = BaseApplicationImpl.getContext().getString(2131366927);
      } else if (String.valueOf(AppConstants.VERIFY_NOTICE_UIN).equals(uin)) {
        displayName = context.getResources().getString(2131366925);
      } else if (String.valueOf(AppConstants.SERVICE_NOTICE_UIN).equals(uin)) {
        displayName = context.getString(2131366165);
      } else if (String.valueOf(AppConstants.ASSISTANT_UIN).equals(uin)) {
        displayName = context.getResources().getString(2131366178); 
      } else if (AppConstants.MESSAGE_BOX_UIN.equals(uin)) {
        displayName = context.getResources().getString(2131366966); 
      } else if (1000 == recentUser.type) {
        String groupNick = this.friendManager.getGroupNick(recentUser.troopUin);
        displayName = ContactUtils.getTroopMemberName(app, uin, groupNick
            , recentUser.troopUin, true);
      } else if (1004 == recentUser.type) {
        displayName = ContactUtils.getDiscussionMemberName(app, recentUser.troopUin, recentUser.uin);
      } else {
        if (friend != null) {
          if (!TextUtils.isEmpty(friend.remark)) {
            displayName = friend.remark;
          }
          else {
            displayName = friend.name;
          }
        }
        else {
          displayName = recentUser.displayName;
        }
        // An empty name, or one that is just the uin, is replaced by ContactUtils.getBuddyName.
        if ((TextUtils.isEmpty(displayName)) || (displayName.equals(uin))) {
          displayName = ContactUtils.getBuddyName(app, uin, true);
        }
      }
      break;
      
    // If no troop info is found, displayName keeps the value from the entry.
    case 1:
      TroopInfo troopInfo = friendManager.findTroopInfo(uin);
      if (troopInfo != null) {
        displayName = troopInfo.troopname;
      }
      break;
      
      
    // Only the fixed new-friend uin is renamed; other type 4000 entries keep their own
    // displayName.
    case 4000:
      if (String.valueOf(AppConstants.NEW_FRIEND_UIN).equals(uin)) {
        displayName = context.getResources().getString(2131365587);
      }
      break;
    case 3000:
      DiscussionInfo discussionInfo = friendManager.findDiscussionInfo(uin);
      // The discussion name comes from ContactUtils first; the default name built from
      // discussionInfo is used only when that name is null or empty.
      displayName = ContactUtils.getDiscussionName(app, uin);
      if (displayName == null || displayName.equals("")) {
        displayName = ContactUtils.getDefaultDiscussionName(context, discussionInfo);
      }
      // This is the only place discussionMembers is set, which is why member matching in match is
      // limited to type 3000.
      this.discussionMembers = friendManager.getDiscussionMembers(uin);
      
      break;
    case 9001:
      displayName = context.getResources().getString(2131368672);
      break;
    case 1006:
      String phoneUin = ContactUtils.getPhoneContactUin(app, uin);
      
      PhoneContactManager contactManager = (PhoneContactManager)app.getManager(10);

      PhoneContact phoneContact = contactManager.findContactByUin(uin);
      
      // Order of choice is phone contact name, then buddy name of the phone-linked uin, then "".
      // An empty name makes match return Long.MIN_VALUE, and since discussionMembers is null for
      // this type, the entry can never match.
      if (phoneContact != null) {
        displayName = phoneContact.name;
      }
      else if (phoneUin != null) {
        displayName = ContactUtils.getBuddyName(app, phoneUin, true);
      }
      else {
        displayName = "";
      }
      
      break;
    case 1008:
      PublicAccountDataManager publicAccountManager = (PublicAccountDataManager)app.getManager(52);
      if (publicAccountManager == null) {
        // without the manager the entry is left unfinished
        return;
      }
      PublicAccountInfo publicAccountInfo = publicAccountManager.findPublicAccountInfo(uin);
      if (publicAccountInfo != null) {
        displayName = publicAccountInfo.name;
      }
      // Public account entries get a lastMessageTime of 0, overwriting the entry's time; so do
      // types 7200 and 7210.
      lastMessageTime = 0;
      break;
    case 7200:
      displayName = context.getResources().getString(2131363351);
      lastMessageTime = 0;
      break;
    case 7210:
      displayName = context.getResources().getString(2131363368);
      lastMessageTime = 0;
      break;
    // Starts from a fixed label; a sub-account suffix is appended below only when the uin is not
    // the sub-account assistant uin.
    case 7000:
      displayName = context.getResources().getString(2131368021);
      if (!AppConstants.SUB_ACCOUNT_ASSISTANT_UIN.equals(uin)) {
        SubAccountManager subAccountManager = (SubAccountManager)this.app.getManager(56);
        SubAccountInfo subAccountInfo = null;

        if (subAccountManager != null) {
          subAccountInfo = subAccountManager.findSubAccountInfo(uin);
        }

        String subAccountUin = null;

        // subAccountUin stays null unless sub-account info exists, so the suffix is added only for
        // known sub-accounts.
        if (subAccountInfo != null) {
          subAccountUin = uin;
        }
        
        if (!TextUtils.isEmpty(subAccountUin)) {
          String subAccountName = null;
          
          Friends friend3 = friendManager.findFriend(subAccountUin);
          if (friend3 != null) {
            if (!TextUtils.isEmpty(friend3.remark)) {
              subAccountName = friend3.remark;
            }
            else {
              subAccountName = friend3.name;
            }
          }
          else {
            subAccountName = subAccountUin;
          }
          
          // The fallback chain is remark or name, then buddy name, then the bare uin, so the
          // suffix is never empty.
          if (TextUtils.isEmpty(subAccountName) || subAccountName.equals(subAccountUin)) {
            subAccountName = ContactUtils.getBuddyName(app, subAccountUin, true);
            if ((subAccountName == null) || (subAccountName.length() <= 0)) {
              subAccountName = subAccountUin;
            }
          }
          
          // For example, a label L and a sub-account name N give "L ( N ) ", with spaces inside
          // the parentheses and one trailing space.
          displayName = displayName + " ( " + subAccountName + " ) ";
        }
      }
      break;
    case 5000:
      displayName = context.getResources().getString(2131367155);
      break;
    case 6000:
      displayName = context.getString(2131362040);
      break;
    // Unlisted types keep the entry's own displayName.
    default:
      break;
    }
    
    // Reached only after a name has been chosen; both early returns skip this call.
    onInfoLoaded();
  }

  
  /**
   * Each top branch assigns matchScore, so the score from an earlier query never carries over.
   * Worked tiers: exact direct 1125899906842624+9007199254740992 = 10133099161583616; prefix
   * direct 562949953421312+9007199254740992 = 9570149208162304; inner direct 9288674231451648;
   * exact via spelling only 5629499534213120; prefix via spelling 5066549580791808; inner via
   * spelling 4785074604081152. The direct-versus-spelling part outweighs the position part.
   */
  @Override
  @SuppressLint("DefaultLocale")
  public void match(String queryString) {
    // The lowercased query is also what matchDiscussionMembers and matchAllTerms receive.
    queryString = queryString.toLowerCase();    
    
    if (displayName == null || displayName.length() == 0) {
      this.matchScore = Long.MIN_VALUE;
    }
    else if (displayName.equals(queryString)
        || (fullPinyin != null && fullPinyin.equals(queryString))
        || (pinyinInitials != null && pinyinInitials.equals(queryString))) {
      // A name that equals its own mode-1 spelling gets the higher tier even when only the
      // initials matched.
      if (displayName.equals(queryString) || displayName.equals(fullPinyin)) {
        this.matchScore = 1125899906842624L + 9007199254740992L;
      }
      else {
         this.matchScore = 1125899906842624L + 4503599627370496L;
      }
    }
    else {
      // Substring search runs over the name and both spellings; the position tier uses whichever
      // hit starts at 0.
      int index = displayName.indexOf(queryString);
      int pinyinIndex = -1;
      int pinyinInitialsIndex = -1;
  
      if (fullPinyin != null) {
        pinyinIndex = fullPinyin.indexOf(queryString);
      }
      if (pinyinInitials != null) {
        pinyinInitialsIndex = pinyinInitials.indexOf(queryString);
      }
      if (index >= 0 || pinyinIndex >= 0 || pinyinInitialsIndex >= 0) {
        long firstStateScore = 0;
        
        // For example, name "abc" with query "ab" gives index 0, so this part is 562949953421312;
        // because index >= 0 the second part is 9007199254740992, for a total of 9570149208162304
        // before baseScore.
        if (index == 0 || pinyinIndex == 0 || pinyinInitialsIndex == 0) {  //beginning match
          firstStateScore = 562949953421312L;
        }
        else {
          firstStateScore = 281474976710656L;
        }
        
        long secondSateScore = 0; 
        // The lower second part applies only when the hit came from a spelling alone and the name
        // differs from its mode-1 spelling.
        if (index < 0 && !displayName.equals(fullPinyin)) {
          secondSateScore = 4503599627370496L;
        }
        else {
          secondSateScore = 9007199254740992L;
        }
        
        long score = firstStateScore + secondSateScore;
        this.matchScore = score;
      }
      else {
        this.matchScore = Long.MIN_VALUE;
      }
    }
   
    // Members are checked after the name has been scored, so a member hit can only raise
    // matchScore, never lower it.
    if (recentUser != null && 3000 == recentUser.type) {
      this.matchDiscussionMembers(queryString);
    }

    // baseScore is added after member matching, so member-only hits get it too; Long.MIN_VALUE is
    // left as is so failures do not wrap around.
    if (this.matchScore != Long.MIN_VALUE) { 
      this.matchScore += this.baseScore;
    } 
    else {
      // Runs only when neither the name nor any single member matched the whole query.
      this.matchAllTerms(queryString);
    }
  }
  
  /**
   * Scores each member's inteRemark and memberName, and the remark and name of members who are
   * friends, with the same tier rules as match. Each candidate replaces matchScore only if it is
   * higher, so the result is the best score over all fields of all members.
   */
  @SuppressLint("DefaultLocale")
  private void matchDiscussionMembers(String queryString) {

    if (this.discussionMembers != null) {
      // Initialised here as well, because the spellings of member names are computed inside the
      // loop.
      ChnToSpell.init(context);

      Iterator iterator = this.discussionMembers.iterator();

      DiscussionMemberInfo info = null;

      // tempScore is only a per-field candidate; setting it to Long.MIN_VALUE for an empty field
      // leaves matchScore unchanged.
      long tempScore = Long.MIN_VALUE;
      String tempInteRemark = null;
      
      String memberName = null;
      String pinyinMemberName = null;
      String pinyinInitialMemberName = null;

      String tempPinyinIntRemark = null;
      String tempPinyinInitialIntRemark = null;

      String remark = null;
      String pinyinRemark = null;
      String pinyinInitialRemark = null;
      String name = null;
      String pinyinName = null;
      String pinyinInitialName = null;

      int inteRemarkIndex = -1;
      int inteRemarkPinyinIndex = -1;
      int inteRemarkPinyinInitialIndex = -1;
      int memberNameIndex = -1;
      int memberNamePinyinIndex = -1;
      int memberNamePinyinInitialIndex = -1;
      int remarkIndex = -1;
      int remarkPinyinIndex = -1;
      int remarkPinyinInitialIndex = -1;
      int nameIndex = -1;
      int namePinyinIndex = -1;
      int namePinyinInitialIndex = -1;
      
      while (iterator.hasNext()) {
        info = (DiscussionMemberInfo)iterator.next();

        
        // Both spellings of the field are computed before its emptiness is checked.
        tempInteRemark = info.inteRemark;
        tempPinyinIntRemark = ChnToSpell.toSpell(tempInteRemark, 1).toLowerCase();
        tempPinyinInitialIntRemark = ChnToSpell.toSpell(tempInteRemark, 2).toLowerCase();
        
        if ((tempInteRemark == null) || (tempInteRemark.length() == 0)) {
          tempScore = Long.MIN_VALUE;
        }
        else if (tempInteRemark.equals(queryString)
            || (tempPinyinIntRemark != null && tempPinyinIntRemark.equals(queryString))
            || (tempPinyinInitialIntRemark != null && tempPinyinInitialIntRemark.equals(queryString))) {
          if (tempInteRemark.equals(queryString) || tempInteRemark.equals(tempPinyinIntRemark)) {
            tempScore = 1125899906842624L + 9007199254740992L;
          }
          else {
            tempScore = 1125899906842624L + 4503599627370496L;
          }

          // Keeps the maximum, so the order of members does not change the result.
          if (this.matchScore < tempScore) {
            this.matchScore = tempScore;
          }
          
        }
        else {
          inteRemarkIndex = tempInteRemark.indexOf(queryString);

          if (tempPinyinIntRemark != null) {
            inteRemarkPinyinIndex = tempPinyinIntRemark.indexOf(queryString);
          }
          if (tempPinyinInitialIntRemark != null) {
            inteRemarkPinyinInitialIndex = tempPinyinInitialIntRemark
                .indexOf(queryString);
          }
          if (inteRemarkIndex >= 0 || inteRemarkPinyinIndex >= 0 || inteRemarkPinyinInitialIndex >= 0) {

            long firstState = 0;
            long secondState = 0;

            // 计算第一部分分数
            if (inteRemarkIndex == 0 || inteRemarkPinyinIndex == 0 || inteRemarkPinyinInitialIndex == 0) { // beginning
                                                                                                    // match
              firstState = 562949953421312L;
            }
            else {
              firstState = 281474976710656L;
            }

            // 计算第二部分分数
            if (inteRemarkIndex < 0 && !tempInteRemark.equals(tempPinyinIntRemark)) {
              secondState = 4503599627370496L;
            }
            else {
              secondState = 9007199254740992L;
            }

            tempScore = firstState + secondState;

            if (this.matchScore < tempScore) {
              this.matchScore = tempScore;
            }
          }
        }
        
        // memberName is scored separately from inteRemark; a member can count through either one.
        memberName = info.memberName;
        pinyinMemberName = ChnToSpell.toSpell(memberName, 1).toLowerCase();
        pinyinInitialMemberName = ChnToSpell.toSpell(memberName, 2).toLowerCase();

        if ((memberName == null) || (memberName.length() == 0)) {
          tempScore = Long.MIN_VALUE;
        }
        else if (memberName.equals(queryString)
            || (pinyinMemberName != null && pinyinMemberName.equals(queryString))
            || (pinyinInitialMemberName != null && pinyinInitialMemberName.equals(queryString))) {
          if (memberName.equals(queryString) || memberName.equals(pinyinMemberName)) {
            tempScore = 1125899906842624L + 9007199254740992L;
          }
          else {
            tempScore = 1125899906842624L + 4503599627370496L;
          }

          if (this.matchScore < tempScore) {
            this.matchScore = tempScore;
          }
          
        }
        else {
          memberNameIndex = memberName.indexOf(queryString);

          if (pinyinMemberName != null) {
            memberNamePinyinIndex = pinyinMemberName.indexOf(queryString);
          }
          if (pinyinInitialMemberName != null) {
            memberNamePinyinInitialIndex = pinyinInitialMemberName.indexOf(queryString);
          }
          if (memberNameIndex >= 0 || memberNamePinyinIndex >= 0 || memberNamePinyinInitialIndex >= 0) {

            long firstState = 0;
            long secondState = 0;

            // 计算第一部分分数
            if (memberNameIndex == 0 || memberNamePinyinIndex == 0 || memberNamePinyinInitialIndex == 0) { // beginning
                                                                                                          // match
              firstState = 562949953421312L;
            }
            else {
              firstState = 281474976710656L;
            }

            // 计算第二部分分数
            if (memberNameIndex < 0 && !memberName.equals(pinyinMemberName)) {
              secondState = 4503599627370496L;
            }
            else {
              secondState = 9007199254740992L;
            }

            tempScore = firstState + secondState;

            if (this.matchScore < tempScore) {
              this.matchScore = tempScore;
            }
          }
        }

        // Remark and name are considered only for members that getFriendEntity returns and
        // isFriend confirms.
        Friends friend = friendManager.getFriendEntity(info.memberUin);

        if (friend != null && friend.isFriend()) {
          remark = null;
          pinyinRemark = null;
          pinyinInitialRemark = null;
          name = null;
          pinyinName = null;
          pinyinInitialName = null;
          // An empty remark is skipped rather than scored as Long.MIN_VALUE.
          if (!TextUtils.isEmpty(friend.remark)) {
            remark = friend.remark;
            pinyinRemark = ChnToSpell.toSpell(remark, 1).toLowerCase();
            pinyinInitialRemark = ChnToSpell.toSpell(remark, 2).toLowerCase();
            
            if (remark.equals(queryString)
                || (pinyinRemark != null && pinyinRemark.equals(queryString))
                || (pinyinInitialRemark != null && pinyinInitialRemark.equals(queryString))) {
              if ((remark.equals(queryString)) || (remark.equals(pinyinRemark))) {
                tempScore = 1125899906842624L + 9007199254740992L;
              }
              else {
                tempScore = 1125899906842624L + 4503599627370496L;
              }

              if (this.matchScore < tempScore) {
                this.matchScore = tempScore;
              }
            }
            else {
              remarkIndex = remark. indexOf(queryString);

              if (pinyinRemark != null) {
                remarkPinyinIndex = pinyinRemark.indexOf(queryString);
              }
              if (pinyinInitialRemark != null) {
                remarkPinyinInitialIndex = pinyinInitialRemark.indexOf(queryString);
              }
              if (remarkIndex >= 0 || remarkPinyinIndex >= 0 || remarkPinyinInitialIndex >= 0) {
                long firstState = 0;
                long secondState = 0;

                // 计算第一部分分数
                if (remarkIndex == 0 || remarkPinyinIndex == 0 || remarkPinyinInitialIndex == 0) { // beginning match
                  firstState = 562949953421312L;
                }
                else {
                  firstState = 281474976710656L;
                }

                // 计算第二部分分数
                if (remarkIndex < 0 && !remark.equals(pinyinRemark)) {
                  secondState = 4503599627370496L;
                }
                else {
                  secondState = 9007199254740992L;
                }

                tempScore = firstState + secondState;

                if (this.matchScore < tempScore) {
                  this.matchScore = tempScore;
                }
              }
            }
          }

          // Friend name is scored even when the remark already matched, and the higher of the two
          // is kept.
          if (!TextUtils.isEmpty(friend.name)) {
            name = friend.name;
            pinyinName = ChnToSpell.toSpell(name, 1).toLowerCase();
            pinyinInitialName = ChnToSpell.toSpell(name, 2).toLowerCase();
            if (name.equals(queryString)
                || (pinyinName != null && pinyinName.equals(queryString))
                || (pinyinInitialName != null && pinyinInitialName.equals(queryString))) {

              if ((name.equals(queryString)) || (name.equals(pinyinName))) {
                tempScore = 1125899906842624L + 9007199254740992L;
              }
              else {
                tempScore = 1125899906842624L + 4503599627370496L;
              }

              if (this.matchScore < tempScore) {
                this.matchScore = tempScore;
              }

            }
            else {
              nameIndex = name.indexOf(queryString);

              if (pinyinName != null) {
                namePinyinIndex = pinyinName.indexOf(queryString);
              }
              if (pinyinInitialName != null) {
                namePinyinInitialIndex = pinyinInitialName.indexOf(queryString);
              }
              if (nameIndex >= 0 || namePinyinIndex >= 0 || namePinyinInitialIndex >= 0) {
                long firstState = 0;
                long secondState = 0;

                // 计算第一部分分数
                if (nameIndex == 0 || namePinyinIndex == 0 || namePinyinInitialIndex == 0) { // beginning match
                  firstState = 562949953421312L;
                }
                else {
                  firstState = 281474976710656L;
                }

                // 计算第二部分分数
                if (nameIndex < 0 && !name.equals(pinyinName)) {
                  secondState = 4503599627370496L;
                }
                else {
                  secondState = 9007199254740992L;
                }

                tempScore = firstState + secondState;

                if (this.matchScore < tempScore) {
                  this.matchScore = tempScore;
                }
              }

            }
          }
        }
      }
    }
  }
  
  // every whitespace-separated term has to match some discussion member
  @SuppressLint("DefaultLocale")
  private void matchAllTerms(String queryString) {
    // Any earlier hit, including one from a discussion member, makes this pass unnecessary.
    if (this.matchScore != Long.MIN_VALUE) {
      return;
    }
    
    // Trimming first stops a leading space from producing an empty first term.
    queryString = queryString.trim();
    String[] terms = queryString.split("\\s+");
    
    // A single term was already tried as a whole query in match, so at least two terms are
    // required. For example, "   " trims to "", which splits into one term and returns here.
    if (terms.length < 2 || this.discussionMembers == null) {
      return;
    }
    
    boolean totalMatched = true;
    long localScore = 0;
    
    String tempInteRemark = null;
    
    String memberName = null;
    String pinyinMemberName = null;
    String pinyinInitialMemberName = null;

    String tempPinyinIntRemark = null;
    String tempPinyinInitialIntRemark = null;

    String remark = null;
    String pinyinRemark = null;
    String pinyinInitialRemark = null;
    String name = null;
    String pinyinName = null;
    String pinyinInitialName = null;

    int inteRemarkIndex = -1;
    int inteRemarkPinyinIndex = -1;
    int inteRemarkPinyinInitialIndex = -1;
    int memberNameIndex = -1;
    int memberNamePinyinIndex = -1;
    int memberNamePinyinInitialIndex = -1;
    int remarkIndex = -1;
    int remarkPinyinIndex = -1;
    int remarkPinyinInitialIndex = -1;
    int nameIndex = -1;
    int namePinyinIndex = -1;
    int namePinyinInitialIndex = -1;
    
    // For each term, members are scanned in list order, and the first field that contains the term
    // adds its position score and ends the scan for that term.
    for (String term : terms) {
      boolean inteRemarkMatched = false;
      boolean memberNameMatched = false;
      boolean remarkMatched = false;
      boolean nickMatched = false;
      
      Iterator iterator = this.discussionMembers.iterator();
      DiscussionMemberInfo info = null;
      while (iterator.hasNext()) {
        info = (DiscussionMemberInfo)iterator.next();

        
        tempInteRemark = info.inteRemark;
        tempPinyinIntRemark = ChnToSpell.toSpell(tempInteRemark, 1).toLowerCase();
        tempPinyinInitialIntRemark = ChnToSpell.toSpell(tempInteRemark, 2).toLowerCase();
        
        // Unlike match, only position tiers are summed here; there is no exact tier and no
        // direct-versus-spelling split per term.
        if (!TextUtils.isEmpty(tempInteRemark)) {
          inteRemarkIndex = tempInteRemark.indexOf(term);
          inteRemarkPinyinIndex = tempPinyinIntRemark.indexOf(term);
          inteRemarkPinyinInitialIndex = tempPinyinInitialIntRemark.indexOf(term);

          if (inteRemarkIndex >= 0 || inteRemarkPinyinIndex >= 0 || inteRemarkPinyinInitialIndex >= 0) {
            // 计算第一部分分数
            if (inteRemarkIndex == 0 || inteRemarkPinyinIndex == 0 || inteRemarkPinyinInitialIndex == 0) { // beginning
                                                                                                    // match
              localScore += 562949953421312L;
            }
            else {
              localScore += 281474976710656L;
            }
            
            inteRemarkMatched = true;
            // The break leaves only the member loop; the outer loop moves on to the next term.
            break;
          }
        }

        memberName = info.memberName;
        pinyinMemberName = ChnToSpell.toSpell(memberName, 1).toLowerCase();
        pinyinInitialMemberName = ChnToSpell.toSpell(memberName, 2).toLowerCase();
        
        if (!TextUtils.isEmpty(memberName)) {
          memberNameIndex = memberName.indexOf(term);

          memberNamePinyinIndex = pinyinMemberName.indexOf(term);
          memberNamePinyinInitialIndex = pinyinInitialMemberName.indexOf(term);

          if (memberNameIndex >= 0 || memberNamePinyinIndex >= 0 || memberNamePinyinInitialIndex >= 0) {
            // 计算第一部分分数
            if (memberNameIndex == 0 || memberNamePinyinIndex == 0 || memberNamePinyinInitialIndex == 0) { // beginning
                                                                                                          // match
              localScore += 562949953421312L;
            }
            else {
              localScore += 281474976710656L;
            }
            
            memberNameMatched = true;
            break;
          }
        }
        
        // Remark and name of friend members are checked only after inteRemark and memberName
        // missed for that member.
        Friends friend = friendManager.getFriendEntity(info.memberUin);

        if (friend != null && friend.isFriend()) {
          remark = null;
          pinyinRemark = null;
          pinyinInitialRemark = null;
          name = null;
          pinyinName = null;
          pinyinInitialName = null;
          if (!TextUtils.isEmpty(friend.remark)) {
            remark = friend.remark;
            pinyinRemark = ChnToSpell.toSpell(remark, 1).toLowerCase();
            pinyinInitialRemark = ChnToSpell.toSpell(remark, 2).toLowerCase();
            
            if (!TextUtils.isEmpty(remark)) {
              remarkIndex = remark.indexOf(term);
              remarkPinyinIndex = pinyinRemark.indexOf(term);
              remarkPinyinInitialIndex = pinyinInitialRemark.indexOf(term);
              
              if (remarkIndex >= 0 || remarkPinyinIndex >= 0 || remarkPinyinInitialIndex >= 0) {
                // 计算第一部分分数
                if (remarkIndex == 0 || remarkPinyinIndex == 0 || remarkPinyinInitialIndex == 0) { // beginning match
                  localScore += 562949953421312L;
                }
                else {
                  localScore += 281474976710656L;
                }
                  
                remarkMatched = true;
                break;
              }
            }
          }

          if (!TextUtils.isEmpty(friend.name)) {
            name = friend.name;
            pinyinName = ChnToSpell.toSpell(name, 1).toLowerCase();
            pinyinInitialName = ChnToSpell.toSpell(name, 2).toLowerCase();
              
            if (!TextUtils.isEmpty(name)) {
              nameIndex = name.indexOf(term);
              namePinyinIndex = pinyinName.indexOf(term);
              namePinyinInitialIndex = pinyinInitialName.indexOf(term);
              
              if (nameIndex >= 0 || namePinyinIndex >= 0 || namePinyinInitialIndex >= 0) {
                // 计算第一部分分数
                if (nameIndex == 0 || namePinyinIndex == 0 || namePinyinInitialIndex == 0) { // beginning match
                  localScore += 562949953421312L;
                }
                else {
                  localScore += 281474976710656L;
                }
                  
                nickMatched = true;
                break;
              }
            }
          }
        }
      }
      
      // Stopping at the first term with no hit leaves matchScore at Long.MIN_VALUE; the partial
      // localScore is thrown away.
      if (!inteRemarkMatched && !memberNameMatched && !remarkMatched && !nickMatched) {
        totalMatched = false;
        break;
      }
    }
    
    // For example, two terms that both match at the start of some field give 2×562949953421312 =
    // 1125899906842624; adding 9007199254740992 gives 10133099161583616 plus baseScore.
    if (totalMatched) {
      this.matchScore = localScore + 9007199254740992L + this.baseScore;
    }
  }

  
  /**
   * Returns the name in its original case, taken before lowercasing.
   */
  @Override
  public String getRawName() {
    return this.rawName;
  }

  @Override
  public int getSortOrder() {
    return 0;
  }

  @Override
  public Drawable getIcon() {
    return null;
  }

  @Override
  public String getTypeLabel() {
    return "会话";
  }

  @Override
  public String getSubtitle() {
    return null;
  }
  
  public RecentUser getRecentUser() {
    return this.recentUser;
  }
  /**
   * Reads the uin from the wrapped entry, which the constructor always sets.
   */
  @Override
  public String getUin() {    
    return this.recentUser.uin;
  }
  
  /**
   * Takes the first element of the face info returned for the entry's type and uin, unboxed to
   * int.
   */
  @Override
  public int getFaceIconId() {
    return (Integer) RecentFaceDecoder.getFaceInfo(app, recentUser.type, recentUser.uin).first;
  }

}
