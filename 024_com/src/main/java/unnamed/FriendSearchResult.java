/*
 * Represents one friend as a contact search result. At construction it picks a ranking bonus from
 * the friend's status and precomputes pinyin forms of the remark and the name. matchScore or
 * matchKeyword then tests a keyword against remark, name, alias and uin, stores the winning field
 * in matchedField, and fills title and subtitle through applyMatchFields. The display, highlight
 * and click methods all read that shared state, so they give meaningful output only after one of
 * the two matching calls has run; before that, title and subtitle are null and matchedField is 0.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.search.activity.UniteSearchActivity;
import com.tencent.mobileqq.search.util.SearchConfigManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

public class FriendSearchResult extends ContactSearchResultBase {
   private Friends friend;
   private String title;
   private String subtitle;
   private String keyword;
   public PinyinText nameSpell;
   public PinyinText nameInitials;
   public PinyinInfo namePinyin;
   public PinyinText remarkSpell;
   public PinyinText remarkInitials;
   public PinyinInfo remarkPinyin;
   /**
    * Highest score from the latest matchScore call. It is Long.MIN_VALUE when no field matched;
    * otherwise it already includes priorityBonus.
    */
   private long bestScore;
   // 0 = uin, 1 = name, 2 = remark, 3 = alias
   private int matchedField;
   private long priorityBonus;
   private String sourceText;

   public FriendSearchResult(QQAppInterface app, int type, Friends friend, String sourceText, long tickCount) {
      super(app, type, tickCount);
      // Starts as the plain friend bonus. Only the first true branch of the else-if chain below
      // replaces it, so a friend in the uin list gets FRIEND_LISTED_BONUS even if it is also
      // special or marked.
      this.priorityBonus = SearchScores.FRIEND_BONUS;
      this.sourceText = sourceText;
      this.friend = friend;
      if(app.getDataManager().getUinList().contains(friend.uin)) {
         this.priorityBonus = SearchScores.FRIEND_LISTED_BONUS;
      } else if(friend.gathtertype == 1) {
         this.priorityBonus = SearchScores.FRIEND_GATHER_BONUS;
      } else if(SpecialFlagUtils.isSpecial(friend.cSpecialFlag)) {
         this.priorityBonus = SearchScores.FRIEND_SPECIAL_BONUS;
      } else if(((FriendListManager)app.getManager(51)).findMarkedEntry(friend.uin) != null) {
         this.priorityBonus = SearchScores.FRIEND_MARKED_BONUS;
      }

      // Pinyin is computed once here and reused by every later search. When the remark is empty or
      // toSpell returns null, remarkInitials and remarkSpell stay null and are passed to the
      // scorer as null.
      if(!TextUtils.isEmpty(friend.remark)) {
         this.remarkPinyin = ChnToSpell.toSpell(friend.remark);
         if(this.remarkPinyin != null) {
            this.remarkInitials = this.remarkPinyin.getInitials();
            this.remarkSpell = this.remarkPinyin.getFullSpell();
         }
      }

      if(!TextUtils.isEmpty(friend.name)) {
         this.namePinyin = ChnToSpell.toSpell(friend.name);
         if(this.namePinyin != null) {
            this.nameInitials = this.namePinyin.getInitials();
            this.nameSpell = this.namePinyin.getFullSpell();
         }
      }

   }

   @Override
   public Object getUin() {
      return this.friend.uin;
   }

   @Override
   public int getSearchType() {
      return 1;
   }

   @Override
   protected long matchScore(String keyword) {
      this.keyword = keyword;
      // Long.MIN_VALUE means no match yet. A field replaces the best only with a strictly higher
      // score, so ties keep the earlier field: if remark and name both score 500, matchedField
      // stays 2 (remark).
      this.bestScore = -9223372036854775808L;
      long score = SearchUtils.scoreSpell(keyword, this.friend.remark, this.remarkInitials, this.remarkSpell, SearchScores.REMARK_WEIGHT);
      if(score > this.bestScore) {
         this.bestScore = score;
         this.matchedField = 2;
      }

      score = SearchUtils.scoreSpell(keyword, this.friend.name, this.nameInitials, this.nameSpell, SearchScores.NAME_WEIGHT);
      if(score > this.bestScore) {
         this.bestScore = score;
         this.matchedField = 1;
      }

      score = SearchUtils.scoreText(keyword, this.friend.alias, SearchScores.ALIAS_WEIGHT, false);
      if(score > this.bestScore) {
         this.bestScore = score;
         this.matchedField = 3;
      }

      // A non-empty strMasterUin is scored in place of the friend's own uin, and a win is still
      // recorded as field 0.
      if(!TextUtils.isEmpty(this.friend.strMasterUin)) {
         score = SearchUtils.scoreText(keyword, this.friend.strMasterUin, SearchScores.UIN_WEIGHT, false);
      } else {
         score = SearchUtils.scoreText(keyword, this.friend.uin, SearchScores.UIN_WEIGHT, false);
      }

      if(score > this.bestScore) {
         this.bestScore = score;
         this.matchedField = 0;
      }

      // The bonus is added only to a real match, so an unmatched result stays at Long.MIN_VALUE
      // and its title and subtitle keep their previous values.
      if(this.bestScore != -9223372036854775808L) {
         this.bestScore += this.priorityBonus;
         this.applyMatchFields();
      }

      return this.bestScore;
   }

   /**
    * Chooses the title and subtitle from matchedField. Remark, then name, is preferred as the
    * title, with the matched value shown beneath it. When remark and name are empty, the matched
    * value itself becomes the title.
    */
   private void applyMatchFields() {
      switch(this.matchedField) {
      case 0:
         if(!TextUtils.isEmpty(this.friend.remark)) {
            this.title = this.friend.remark;
            this.subtitle = this.friend.uin;
         } else if(!TextUtils.isEmpty(this.friend.name)) {
            this.title = this.friend.name;
            this.subtitle = this.friend.uin;
         } else {
            this.title = this.friend.uin;
            this.subtitle = null;
         }
         break;
      case 1:
         if(!TextUtils.isEmpty(this.friend.remark)) {
            this.title = this.friend.remark;
            this.subtitle = this.friend.name;
         } else {
            this.title = this.friend.name;
            this.subtitle = SearchUtils.joinTexts(new String[]{this.friend.alias, this.friend.uin});
         }
         break;
      case 2:
         this.title = this.friend.remark;
         // For a remark match the subtitle joins name, alias and uin, so all three stay visible
         // under the remark.
         this.subtitle = SearchUtils.joinTexts(new String[]{this.friend.name, this.friend.alias, this.friend.uin});
         break;
      case 3:
         if(!TextUtils.isEmpty(this.friend.remark)) {
            this.title = this.friend.remark;
            this.subtitle = this.friend.alias;
         } else if(!TextUtils.isEmpty(this.friend.name)) {
            this.title = this.friend.name;
            this.subtitle = this.friend.alias;
         } else {
            this.title = this.friend.alias;
            this.subtitle = this.friend.uin;
         }
         break;
      // matchedField is only ever set to 0 through 3 in this class. This branch blanks the title
      // and leaves the subtitle untouched.
      default:
         this.title = "";
      }

   }

   @Override
   public String getTitle() {
      return this.title;
   }

   @Override
   public String getSubtitle() {
      return this.subtitle;
   }

   @Override
   public CharSequence getDisplayText() {
      // Direct-open types get a string resource placed before the source text; all other types
      // show the source text alone.
      return SearchUtils.isDirectOpenType(this.type)?AppStrings.get(2131702921) + this.sourceText:this.sourceText;
   }

   @Override
   public CharSequence getExtraText() {
      return null;
   }

   @Override
   public String getKeyword() {
      return this.keyword;
   }

   @Override
   public int getViewType() {
      return 1;
   }

   @Override
   public String getTargetUin() {
      return this.friend.uin;
   }

   @Override
   public int getSortOrder() {
      return 0;
   }

   @Override
   public boolean isPrimaryType() {
      return this.type == 21 || this.type == 1 || this.type == 2;
   }

   @Override
   public void onClick(View view) {
      super.onClick(view);
      // Direct-open types open the chat at once and record history, keyword and reports here.
      // Other types go through openResult in the else branch.
      if(SearchUtils.isDirectOpenType(this.type)) {
         ChatLauncher.fromSearch = true;
         ChatLauncher.openChat(view.getContext(), this.app, this.friend.uin, 0, FriendTypeUtils.getDisplayName(this.friend), false);
         SearchUtils.reportKeyword(this.keyword, 20, 1, view);
         SearchKeywordRecorder.record(this.app, this.keyword);
         // Search history needs a non-empty label, so it falls back from the rendered title text
         // to title, and then to subtitle.
         String titlestr = this.getTitleText().toString();
         if(TextUtils.isEmpty(titlestr)) {
            if(QLog.isColorLevel()) {
               QLog.d(this.tag, 2, "saveSearchHistory title is null");
            }

            titlestr = this.getTitle();
            if(TextUtils.isEmpty(titlestr)) {
               if(QLog.isColorLevel()) {
                  QLog.d(this.tag, 2, "saveSearchHistory titlestr is null");
               }

               titlestr = this.getSubtitle();
            }
         }

         SearchUtils.saveSearchHistory(this.app, titlestr, this.friend.uin, "", 0);
         SearchUtils.reportKeywordClick(this.keyword, 20, view, false);
         SearchUtils.onResultClick(this, view);
         if(SearchConfigManager.needSeparate) {
            SearchUtils.reportEvent("search", "contact", "contacts", 0, 0, new String[]{SearchUtils.typeToString(this.type)});
         }

         // defaultProxy is set by matchKeyword, so results matched through its pinyin path skip
         // saving the click record.
         if(this.getUin() instanceof String && !this.defaultProxy) {
            SearchUtils.saveClickRecord(this.app, this.keyword, this.source, (String)this.getUin(), this.getSearchType());
         }

         if((view.getContext() instanceof UniteSearchActivity)) {
            if(this.source != null && !TextUtils.isEmpty(this.source)) {
               SearchReporter.report(null, 0, this.type, "0X8009D31", 1, 0, null, null);
            } else {
               SearchReporter.report(null, 0, this.type, "0X8009D37", 0, 0, null, null);
            }
         }
      } else {
         // For type 11, a friend that findMarkedEntry on manager 51 returns gets only a toast. The
         // method then returns without calling openResult.
         if(11 == this.type) {
            BaseActivity activty = (BaseActivity)view.getContext();
            if(((FriendListManager)this.app.getManager(51)).findMarkedEntry(this.friend.uin) != null) {
               QQToast.create(activty, activty.getString(2131699850), 0).showAtOffset(activty.getTitleBarHeight());
               return;
            }
         }

         SearchUtils.openResult(view, this);
      }

   }

   @Override
   public CharSequence getHighlightedText() {
      CharSequence titleText = this.getTitleText();
      CharSequence descText = this.getSubtitleText();

      CharSequence result;
      // Uin and alias matches join the title and subtitle text. A remark match uses the title. A
      // name match uses the title when the remark is empty; otherwise it uses the subtitle with
      // its first and last characters dropped, so a length of 6 keeps indices 1 to 4. It falls
      // through to the base class when the subtitle is null or at most 2 characters long.
      switch(this.matchedField) {
      case 0:
      case 3:
         SpannableStringBuilder builder = new SpannableStringBuilder();
         if(titleText != null) {
            builder.append(titleText);
         }

         if(descText != null) {
            builder.append(descText);
         }

         result = builder;
         break;
      case 1:
         if(TextUtils.isEmpty(this.friend.remark)) {
            result = titleText;
            break;
         } else if(descText != null && descText.length() > 2) {
            result = descText.subSequence(1, descText.length() - 1);
            break;
         }
      default:
         result = super.getHighlightedText();
         break;
      case 2:
         result = titleText;
      }

      return result;
   }

   /**
    * Pairs a plain or highlighted title with a highlighted subtitle, mirroring the choices in
    * applyMatchFields so the highlight lands on the matched field. It returns null when
    * matchedField is outside 0 to 3.
    */
   public Pair<CharSequence, CharSequence> getHighlightPair() {
      Pair result;
      switch(this.matchedField) {
      case 0:
         if(!TextUtils.isEmpty(this.friend.remark)) {
            result = new Pair(this.friend.remark, SearchUtils.highlightSubtitle(this.friend.uin, this.keyword, 6, false));
         } else if(!TextUtils.isEmpty(this.friend.name)) {
            result = new Pair(this.friend.name, SearchUtils.highlightSubtitle(this.friend.uin, this.keyword, 6, false));
         } else {
            // With no remark and no name, the uin itself becomes the highlighted title and there
            // is no subtitle.
            result = new Pair(SearchUtils.highlightTitle(this.friend.uin, this.keyword, 6, false), null);
         }
         break;
      case 1:
         if(!TextUtils.isEmpty(this.friend.remark)) {
            result = new Pair(this.friend.remark, SearchUtils.highlightSubtitle(this.friend.name, this.keyword, 6, true));
         } else {
            result = new Pair(SearchUtils.highlightTitle(this.friend.name, this.keyword, 6, true), null);
         }
         break;
      case 2:
         result = new Pair(SearchUtils.highlightTitle(this.friend.remark, this.keyword, 6, true), null);
         break;
      case 3:
         if(!TextUtils.isEmpty(this.friend.remark)) {
            result = new Pair(this.friend.remark, SearchUtils.highlightSubtitle(this.friend.alias, this.keyword, 6, true));
         } else if(!TextUtils.isEmpty(this.friend.name)) {
            result = new Pair(this.friend.name, SearchUtils.highlightSubtitle(this.friend.alias, this.keyword, 6, true));
         } else {
            result = new Pair(SearchUtils.highlightTitle(this.friend.alias, this.keyword, 6, true), null);
         }
         break;
      default:
         result = null;
      }

      return result;
   }

   @Override
   public SpellMatchResult matchKeyword(String keyword) {
      this.keyword = keyword;
      // The keyword is converted to pinyin once and shared by both field matches.
      PinyinInfo keywordSpell = ChnToSpell.toSpell(keyword);
      SpellMatchResult remarkMatch = SearchUtils.matchSpell(keyword, keywordSpell, this.friend.remark, this.remarkPinyin, SearchScores.REMARK_WEIGHT);
      SpellMatchResult matchInfo = SearchUtils.matchSpell(keyword, keywordSpell, this.friend.name, this.namePinyin, SearchScores.REMARK_WEIGHT);
      // Name wins only when the remark also matched and the name scored strictly higher. If the
      // remark did not match, the name result is dropped too and the base class matching is used
      // instead.
      if(remarkMatch != null && remarkMatch.matched) {
         if(matchInfo != null && matchInfo.matched && matchInfo.score > remarkMatch.score) {
            this.matchedField = 1;
         } else {
            matchInfo = null;
         }

         if(matchInfo == null) {
            this.matchedField = 2;
            matchInfo = remarkMatch;
         }
      } else {
         matchInfo = null;
      }

      if(matchInfo != null && matchInfo.matched) {
         // Flags this result as matched through this path; onClick checks the flag before saving a
         // click record.
         this.defaultProxy = true;
         this.matchResult = matchInfo;
         this.applyMatchFields();
      } else {
         matchInfo = super.matchKeyword(keyword);
      }

      return matchInfo;
   }

   public int getRawType() {
      return this.type;
   }
}
