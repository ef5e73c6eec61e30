/*
 * Scores one discussion against a contact-search query and supplies the label, count text, display
 * name and uin shown for it in the results. The constructor lowercases two ChnToSpell spellings of
 * the discussion name (modes 1 and 2) and loads the member list once. match tries the name and its
 * spellings first, falls back to matchMembers when the name gives nothing, and then to
 * matchMultiWords when neither produced a score. All three write the shared matchScore, with
 * Long.MIN_VALUE meaning no match, and set matchKind and matchedName, which getDisplayName reads
 * afterward. Name matches add 2^57 plus 2^53 or 2^52, while member and friend matches add 2^56
 * plus 2^53 or 2^52.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactSearchableDiscussion extends IContactSearchable
{
  private static final int MATCH_NAME = 1;
  private static final int MATCH_NONE = 0;
  private static final int MATCH_PIN_YIN = 2;
  private static final int MATCH_MEMBER = 3;
  /**
   * Remark or name text that produced a member match, kept in its stored case; getDisplayName
   * appends it in parentheses.
   */
  private String matchedName;
  /**
   * Fetched once in the constructor and reused by every match call; when null, member and
   * multi-word matching return without doing anything.
   */
  private ArrayList members;
  /**
   * Starts at 0; set to 1 by a name match, 2 by matchMembers and 3 by matchMultiWords, set
   * directly from these literals rather than from the constants above. Only 2 changes
   * getDisplayName.
   */
  private int matchKind = 0;
  private Context context;
  /**
   * ORed into every single-query score below the tier bits; the shorter constructor passes 0.
   */
  private long baseRank;
  private DiscussionInfo discussion;
  private FriendManager friendManager;
  private String countText;
  private String label;
  /**
   * Both spellings stay null when the discussion name is null or empty, and match checks each for
   * null before use.
   */
  private String namePinyinFull;
  private String namePinyinInitials;
  private QQAppInterface app;
  
  @Override
  public Object getItem()
  {
    return getDiscussionInfo();
  }
  
  @SuppressLint({"DefaultLocale"})
  public ContactSearchableDiscussion(Context context, QQAppInterface app, DiscussionInfo discussionInfo, int memberCount, long baseRank, long rankBonus, long sortWeight, int flags)
  {
    this.context = context;
    this.rankBonus = rankBonus;
    this.sortWeight = sortWeight;
    this.app = app;
    this.discussion = discussionInfo;
    // Label text is read from a string resource by its numeric id.
    this.label = context.getString(2131365284);
    // For example, a memberCount of 12 gives "(12)".
    this.countText = String.format("(%d)", new Object[] { Integer.valueOf(memberCount) });
    this.baseRank = baseRank;
    // Initialised before any toSpell call, here and again in matchMembers.
    ChnToSpell.init(context);
    if ((discussionInfo.discussionName != null) && (discussionInfo.discussionName.length() != 0))
    {
      this.namePinyinFull = ChnToSpell.toSpell(discussionInfo.discussionName, 1).toLowerCase();
      this.namePinyinInitials = ChnToSpell.toSpell(discussionInfo.discussionName, 2).toLowerCase();
    }
    // The manager is looked up by id 7 and cast; it supplies both the member list and the friend
    // lookups used during matching.
    this.friendManager = ((FriendManager)this.app.getManager(7));
    this.members = this.friendManager.getDiscussionMemberList(this.discussion.uin);
    init();
  }
  
  public ContactSearchableDiscussion(Context context, QQAppInterface app, DiscussionInfo discussionInfo, int memberCount, long sortWeight, long rankBonus)
  {
    // This overload takes sortWeight before rankBonus, so the call swaps them into the main
    // constructor's order; it also passes baseRank 0 and flags 2.
    this(context, app, discussionInfo, memberCount, 0L, rankBonus, sortWeight, 2);
  }
  
  @Override
  public String getLabel()
  {
    return this.label;
  }
  
  @Override
  public String getCountText()
  {
    return this.countText;
  }
  
  @Override
  @SuppressLint({"DefaultLocale"})
  public void match(String query)
  {
    // The query and name are both lowercased, so name comparison ignores case; the spellings were
    // already lowercased in the constructor.
    query = query.toLowerCase();
    String name = (String)null;
    if (this.discussion.discussionName != null) {
      name = this.discussion.discussionName.toLowerCase();
    }
    String nameFull = this.namePinyinFull;
    String nameInitials = this.namePinyinInitials;
    // Long.MIN_VALUE is the no-match sentinel checked below and in matchMultiWords.
    long l = -9223372036854775808L;
    if ((name != null) && (name.length() != 0))
    {
      // Exact equality with the name or either spelling counts as a full match.
      if ((name.equals(query)) || ((nameFull != null) && (nameFull.equals(query))) || ((nameInitials != null) && (nameInitials.equals(query))))
      {
        // 0x4000000000000 is 2^50, above the 2^49 and 2^48 used for prefix and inner matches. The
        // first character of the full spelling is ORed into the low bits as well.
        l = this.baseRank | 0x4000000000000L | (nameFull != null && nameFull.length() > 0 ? nameFull.charAt(0) : '\0');
        // The larger bonus (2^57 + 2^53) applies when the raw name itself equals the query or
        // spells to itself. A match found only through a spelling gets 2^57 + 2^52.
        if ((name.equals(query)) || (name.equals(nameFull))) {
          l += 153122387330596864L;
        } else {
          l += 148618787703226368L;
        }
        this.matchKind = 1;
      }
      else
      {
        // A null spelling is treated as not found (-1), so only forms that exist can match.
        int i = name.indexOf(query);
        int j;
        if (nameFull != null) {
          j = nameFull.indexOf(query);
        } else {
          j = -1;
        }
        int k;
        if (nameInitials != null) {
          k = nameInitials.indexOf(query);
        } else {
          k = -1;
        }
        if ((i >= 0) || (j >= 0) || (k >= 0))
        {
          // a match at the very start ranks higher than one inside the text
          l = 562949953421312L;
          // Example: with name "abc", query "ab", baseRank 0 and a full spelling starting with 'a'
          // (97), i is 0, so l = 2^49 | 97 = 562949953421409. Adding 153122387330596864 gives
          // 153685337284018273.
          if ((i != 0) && (j != 0) && (k != 0)) {
            l = 281474976710656L;
          }
          l = l | this.baseRank | (nameFull != null && nameFull.length() > 0 ? nameFull.charAt(0) : '\0');
          // The higher bonus needs the query inside the raw name, or a name equal to its own full
          // spelling.
          if ((i >= 0) || (name.equals(nameFull))) {
            l += 153122387330596864L;
          } else {
            l += 148618787703226368L;
          }
          this.matchKind = 1;
        }
      }
    }
    else {
      l = -9223372036854775808L;
    }
    this.matchScore = l;
    // rankBonus is added only to a real score, so the sentinel stays exact for the checks that
    // follow.
    if (this.matchScore != -9223372036854775808L) {
      this.matchScore += this.rankBonus;
    } else {
      // Members are searched only when the discussion name produced no score.
      matchMembers(query);
    }
    // Always called, but it returns at once unless every earlier step left the sentinel in place.
    matchMultiWords(query);
  }
  
  // Looks for the query in each member's remark and name, then in the remark and name of members who are friends.
  @SuppressLint({"DefaultLocale"})
  private void matchMembers(String query)
  {
    if (this.members == null) {
      return;
    }
    ChnToSpell.init(this.context);
    Iterator iterator = this.members.iterator();
    // For each member the sources are tried in order: member remark, member name, then that
    // member's friend remark and friend name. The first source whose score beats matchScore ends
    // the whole search, so an earlier member wins over a better match later in the list.
    while (iterator.hasNext())
    {
      DiscussionMemberInfo member = (DiscussionMemberInfo)iterator.next();
      long l;
      int i;
      int j;
      int k;
      String remark = member.inteRemark;
      String remarkFull = ChnToSpell.toSpell(remark, 1).toLowerCase();
      String remarkInitials = ChnToSpell.toSpell(remark, 2).toLowerCase();
      // Empty or null remarks skip straight to the member name.
      if ((remark != null) && (remark.length() != 0))
      {
        if ((remark.equals(query)) || ((remarkFull != null) && (remarkFull.equals(query))) || ((remarkInitials != null) && (remarkInitials.equals(query))))
        {
          l = this.baseRank | 0x4000000000000L | (remarkFull != null && remarkFull.length() > 0 ? remarkFull.charAt(0) : '\0');
          // When reached from match, matchScore is Long.MIN_VALUE, so any hit with a non-negative
          // score passes this check.
          if (l > this.matchScore)
          {
            if ((remark.equals(query)) || (remark.equals(remarkFull))) {
              // Member-level bonuses are 2^56 + 2^53 or 2^56 + 2^52, one bit lower than the name
              // bonuses in match.
              l += 81064793292668928L;
            } else {
              l += 76561193665298432L;
            }
            // rankBonus is added here because match adds it only to name scores.
            this.matchScore = (l + this.rankBonus);
            this.matchKind = 2;
            this.matchedName = remark;
            return;
          }
        }
        else
        {
          i = remark.indexOf(query);
          if (remarkFull != null) {
            j = remarkFull.indexOf(query);
          } else {
            j = -1;
          }
          if (remarkInitials != null) {
            k = remarkInitials.indexOf(query);
          } else {
            k = -1;
          }
          if ((i >= 0) || (j >= 0) || (k >= 0))
          {
            l = 562949953421312L;
            if ((i != 0) && (j != 0) && (k != 0)) {
              l = 281474976710656L;
            }
            l = l | this.baseRank | (remarkFull != null && remarkFull.length() > 0 ? remarkFull.charAt(0) : '\0');
            if (l > this.matchScore)
            {
              if ((i >= 0) || (remark.equals(remarkFull))) {
                l += 81064793292668928L;
              } else {
                l += 76561193665298432L;
              }
              this.matchScore = (l + this.rankBonus);
              this.matchKind = 2;
              this.matchedName = remark;
              return;
            }
          }
        }
      }
      // Reached when the remark is empty, did not contain the query, or did not beat the current
      // score.
      String memberName = member.memberName;
      String memberNameFull = ChnToSpell.toSpell(memberName, 1).toLowerCase();
      String memberNameInitials = ChnToSpell.toSpell(memberName, 2).toLowerCase();
      if ((memberName != null) && (memberName.length() != 0))
      {
        if ((memberName.equals(query)) || ((memberNameFull != null) && (memberNameFull.equals(query))) || ((memberNameInitials != null) && (memberNameInitials.equals(query))))
        {
          l = this.baseRank | 0x4000000000000L | (memberNameFull != null && memberNameFull.length() > 0 ? memberNameFull.charAt(0) : '\0');
          if (l > this.matchScore)
          {
            if ((memberName.equals(query)) || (memberName.equals(memberNameFull))) {
              l += 81064793292668928L;
            } else {
              l += 76561193665298432L;
            }
            this.matchScore = (l + this.rankBonus);
            this.matchKind = 2;
            this.matchedName = memberName;
            return;
          }
        }
        else
        {
          i = memberName.indexOf(query);
          if (memberNameFull != null) {
            j = memberNameFull.indexOf(query);
          } else {
            j = -1;
          }
          if (memberNameInitials != null) {
            k = memberNameInitials.indexOf(query);
          } else {
            k = -1;
          }
          if ((i >= 0) || (j >= 0) || (k >= 0))
          {
            l = 562949953421312L;
            if ((i != 0) && (j != 0) && (k != 0)) {
              l = 281474976710656L;
            }
            l = l | this.baseRank | (memberNameFull != null && memberNameFull.length() > 0 ? memberNameFull.charAt(0) : '\0');
            if (l > this.matchScore)
            {
              if ((i >= 0) || (memberName.equals(memberNameFull))) {
                l += 81064793292668928L;
              } else {
                l += 76561193665298432L;
              }
              this.matchScore = (l + this.rankBonus);
              this.matchKind = 2;
              this.matchedName = memberName;
              return;
            }
          }
        }
      }
      // The friend's own remark and name are consulted only when the member's uin belongs to
      // someone who is a friend.
      Friends friend = this.friendManager.findFriendByUin(member.memberUin);
      if ((friend != null) && (friend.isFriend()))
      {
        if (!TextUtils.isEmpty(friend.remark))
        {
          String friendRemark = friend.remark;
          String friendRemarkFull = ChnToSpell.toSpell(friendRemark, 1).toLowerCase();
          String friendRemarkInitials = ChnToSpell.toSpell(friendRemark, 2).toLowerCase();
          if ((friendRemark.equals(query)) || ((friendRemarkFull != null) && (friendRemarkFull.equals(query))) || ((friendRemarkInitials != null) && (friendRemarkInitials.equals(query))))
          {
            l = this.baseRank | 0x4000000000000L | (friendRemarkFull != null && friendRemarkFull.length() > 0 ? friendRemarkFull.charAt(0) : '\0');
            if (l > this.matchScore)
            {
              if ((friendRemark.equals(query)) || (friendRemark.equals(friendRemarkFull))) {
                l += 81064793292668928L;
              } else {
                l += 76561193665298432L;
              }
              this.matchScore = (l + this.rankBonus);
              this.matchKind = 2;
              this.matchedName = friendRemark;
              return;
            }
          }
          else
          {
            i = friendRemark.indexOf(query);
            if (friendRemarkFull != null) {
              j = friendRemarkFull.indexOf(query);
            } else {
              j = -1;
            }
            if (friendRemarkInitials != null) {
              k = friendRemarkInitials.indexOf(query);
            } else {
              k = -1;
            }
            if ((i >= 0) || (j >= 0) || (k >= 0))
            {
              l = 562949953421312L;
              if ((i != 0) && (j != 0) && (k != 0)) {
                l = 281474976710656L;
              }
              l = l | this.baseRank | (friendRemarkFull != null && friendRemarkFull.length() > 0 ? friendRemarkFull.charAt(0) : '\0');
              if (l > this.matchScore)
              {
                if ((i >= 0) || (friendRemark.equals(friendRemarkFull))) {
                  l += 81064793292668928L;
                } else {
                  l += 76561193665298432L;
                }
                this.matchScore = (l + this.rankBonus);
                this.matchKind = 2;
                this.matchedName = friendRemark;
                return;
              }
            }
          }
        }
        if (!TextUtils.isEmpty(friend.name))
        {
          String friendName = friend.name;
          String friendNameFull = ChnToSpell.toSpell(friendName, 1).toLowerCase();
          String friendNameInitials = ChnToSpell.toSpell(friendName, 2).toLowerCase();
          if ((friendName.equals(query)) || ((friendNameFull != null) && (friendNameFull.equals(query))) || ((friendNameInitials != null) && (friendNameInitials.equals(query))))
          {
            l = this.baseRank | 0x4000000000000L | (friendNameFull != null && friendNameFull.length() > 0 ? friendNameFull.charAt(0) : '\0');
            if (l > this.matchScore)
            {
              if ((friendName.equals(query)) || (friendName.equals(friendNameFull))) {
                l += 81064793292668928L;
              } else {
                l += 76561193665298432L;
              }
              this.matchScore = (l + this.rankBonus);
              this.matchKind = 2;
              this.matchedName = friendName;
              return;
            }
          }
          else
          {
            i = friendName.indexOf(query);
            if (friendNameFull != null) {
              j = friendNameFull.indexOf(query);
            } else {
              j = -1;
            }
            if (friendNameInitials != null) {
              k = friendNameInitials.indexOf(query);
            } else {
              k = -1;
            }
            // No hit in the last source moves on to the next member, the same as falling off the
            // end of the loop body.
            if ((i < 0) && (j < 0) && (k < 0)) {
              continue;
            }
            l = 562949953421312L;
            if ((i != 0) && (j != 0) && (k != 0)) {
              l = 281474976710656L;
            }
            l = l | this.baseRank | (friendNameFull != null && friendNameFull.length() > 0 ? friendNameFull.charAt(0) : '\0');
            if (l > this.matchScore)
            {
              if ((i >= 0) || (friendName.equals(friendNameFull))) {
                l += 81064793292668928L;
              } else {
                l += 76561193665298432L;
              }
              this.matchScore = (l + this.rankBonus);
              this.matchKind = 2;
              this.matchedName = friendName;
              return;
            }
          }
        }
      }
    }
  }
  
  // Matches only if every whitespace-separated word is found in some member.
  @SuppressLint({"DefaultLocale"})
  private void matchMultiWords(String query)
  {
    // Runs only when neither the name nor any single member matched the whole query.
    if (this.matchScore != -9223372036854775808L) {
      return;
    }
    // Trimming first keeps leading spaces from producing an empty first word; "li  wang" splits
    // into ["li", "wang"].
    String[] words = query.trim().split("\\s+");
    // A single word was already handled by match and matchMembers.
    if ((words.length < 2) || (this.members == null)) {
      return;
    }
    long score = 0L;
    boolean allWordsMatched = true;
    // Each word must be found in some member; different words may be satisfied by the same member
    // or by different ones.
    for (int n = 0; n < words.length; n++)
    {
      String word = words[n];
      boolean wordMatched = false;
      Iterator iterator = this.members.iterator();
      while (iterator.hasNext())
      {
        DiscussionMemberInfo member = (DiscussionMemberInfo)iterator.next();
        boolean memberMatched = false;
        int i;
        int j;
        int k;
        String remark = member.inteRemark;
        String remarkFull = ChnToSpell.toSpell(remark, 1).toLowerCase();
        String remarkInitials = ChnToSpell.toSpell(remark, 2).toLowerCase();
        if (!TextUtils.isEmpty(remark))
        {
          i = remark.indexOf(word);
          j = remarkFull.indexOf(word);
          k = remarkInitials.indexOf(word);
          if ((i >= 0) || (j >= 0) || (k >= 0))
          {
            // A word found at index 0 in any of the three forms adds 2^49; otherwise it adds 2^48.
            score += (i != 0) && (j != 0) && (k != 0) ? 281474976710656L : 562949953421312L;
            memberMatched = true;
          }
        }
        if (!memberMatched)
        {
          String memberName = member.memberName;
          String memberNameFull = ChnToSpell.toSpell(memberName, 1).toLowerCase();
          String memberNameInitials = ChnToSpell.toSpell(memberName, 2).toLowerCase();
          if (!TextUtils.isEmpty(memberName))
          {
            i = memberName.indexOf(word);
            j = memberNameFull.indexOf(word);
            k = memberNameInitials.indexOf(word);
            if ((i >= 0) || (j >= 0) || (k >= 0))
            {
              score += (i != 0) && (j != 0) && (k != 0) ? 281474976710656L : 562949953421312L;
              memberMatched = true;
            }
          }
        }
        if (!memberMatched)
        {
          // Friend remark and name are checked only if the member's own remark and name did not
          // contain the word.
          Friends friend = this.friendManager.findFriendByUin(member.memberUin);
          if ((friend != null) && (friend.isFriend()))
          {
            if (!TextUtils.isEmpty(friend.remark))
            {
              String friendRemark = friend.remark;
              String friendRemarkFull = ChnToSpell.toSpell(friendRemark, 1).toLowerCase();
              String friendRemarkInitials = ChnToSpell.toSpell(friendRemark, 2).toLowerCase();
              if (!TextUtils.isEmpty(friendRemark))
              {
                i = friendRemark.indexOf(word);
                j = friendRemarkFull.indexOf(word);
                k = friendRemarkInitials.indexOf(word);
                if ((i >= 0) || (j >= 0) || (k >= 0))
                {
                  score += (i != 0) && (j != 0) && (k != 0) ? 281474976710656L : 562949953421312L;
                  memberMatched = true;
                }
              }
            }
            if ((!memberMatched) && (!TextUtils.isEmpty(friend.name)))
            {
              String friendName = friend.name;
              String friendNameFull = ChnToSpell.toSpell(friendName, 1).toLowerCase();
              String friendNameInitials = ChnToSpell.toSpell(friendName, 2).toLowerCase();
              if (!TextUtils.isEmpty(friendName))
              {
                i = friendName.indexOf(word);
                j = friendNameFull.indexOf(word);
                k = friendNameInitials.indexOf(word);
                if ((i >= 0) || (j >= 0) || (k >= 0))
                {
                  score += (i != 0) && (j != 0) && (k != 0) ? 281474976710656L : 562949953421312L;
                  memberMatched = true;
                }
              }
            }
          }
        }
        // Scanning stops at the first member that contains the word, so only that member's
        // contribution is counted.
        if (memberMatched)
        {
          wordMatched = true;
          break;
        }
      }
      // One missing word abandons the multi-word match, and matchScore stays at the sentinel.
      if (!wordMatched)
      {
        allWordsMatched = false;
        break;
      }
    }
    if (allWordsMatched)
    {
      // Example: two words, both found at the start, give score 2 × 2^49 = 2^50. The final value
      // is 2^50 + 2^57 + 2^53 + rankBonus, with no baseRank or first-character bits.
      this.matchScore = (score + 144115188075855872L + 9007199254740992L + this.rankBonus);
      this.matchKind = 3;
    }
  }
  
  @Override
  public String getDisplayName()
  {
    // A member match turns "Name" into "Name(matched)", using the remark or name stored by
    // matchMembers. Name and multi-word matches show the plain discussion name.
    String str = ContactUtils.getDiscussionName(this.context, this.discussion);
    if (this.matchKind == 2) {
      str = new StringBuilder(str).append("(").append(this.matchedName).append(")").toString();
    }
    return str;
  }
  
  @Override
  public int getType()
  {
    // Fixed type 0 for every discussion entry.
    return 0;
  }
  
  public DiscussionInfo getDiscussionInfo()
  {
    return this.discussion;
  }
  
  @Override
  public Drawable getIcon()
  {
    // No icon is supplied by this class.
    return null;
  }
  
  @Override
  public String getUin()
  {
    // The discussion's uin also keys the member list loaded in the constructor.
    return this.discussion.uin;
  }
  
  @Override
  public int getTypeCode()
  {
    // Fixed type code 101 for every discussion entry.
    return 101;
  }
}
