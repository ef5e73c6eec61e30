/*
 * Represents a group member as a contact search result. The constructor looks up the group's
 * TroopInfo and picks a ranking bonus. matchScore tests a keyword against member nickname, display
 * name and uin, records the winning field, and applyMatchFields turns that field into title and
 * subtitle. For direct-open types, a click opens a profile, a regular chat or a temporary chat,
 * then records history and reports; other types get only the base click here.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.search.activity.UniteSearchActivity;
import com.tencent.mobileqq.search.util.SearchConfigManager;
import com.tencent.qphone.base.util.QLog;

public class TroopMemberSearchResult extends ContactSearchResultBase {
   public String troopUin;
   protected String targetUin;
   protected String memberNickname;
   protected String displayName;
   protected TroopInfo troopInfo;
   protected String title;
   protected String subtitle;
   protected String keyword;
   protected long bestScore;
   // 0 = uin, 1 = display name, 2 = member nickname
   protected int matchedField;
   protected long priorityBonus;

   public TroopMemberSearchResult(QQAppInterface app, int type, String troopUin, String targetUin, String memberNickname, String displayName) {
      super(app, type, 0L);
      this.priorityBonus = SearchScores.TROOP_MEMBER_BONUS;
      this.troopUin = troopUin;
      this.targetUin = targetUin;
      this.memberNickname = memberNickname;
      this.displayName = displayName;
      // findTroopInfo must return non-null, because isNewTroop is called on the result right away.
      // New groups swap in their own bonus.
      this.troopInfo = ((TroopManager)app.getManager(52)).findTroopInfo(this.troopUin);
      if(this.troopInfo.isNewTroop()) {
         this.priorityBonus = SearchScores.NEW_TROOP_MEMBER_BONUS;
      }

   }

   @Override
   public Object getUin() {
      return this.targetUin;
   }

   @Override
   public int getSearchType() {
      return 1;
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
      String gpoup = FriendTypeUtils.getTroopName(this.app, this.troopUin, true);
      // Shows the group name after a string resource prefix, or a fixed string when no group name
      // is found.
      return gpoup != null?AppStrings.get(2131702904) + gpoup:AppStrings.get(2131702896);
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
      return this.targetUin;
   }

   @Override
   public int getSortOrder() {
      return 1000;
   }

   @Override
   public boolean isPrimaryType() {
      return false;
   }

   @Override
   public void onClick(View view) {
      super.onClick(view);
      // Only direct-open types act here. For any other type this method does nothing beyond the
      // base click.
      if(SearchUtils.isDirectOpenType(this.type)) {
         ChatLauncher.fromSearch = true;
         TroopManager manager = (TroopManager)this.app.getManager(52);
         String groupName = manager.resolveTroopUin(this.troopUin);
         FriendListManager fm = (FriendListManager)this.app.getManager(51);
         Friends friends = fm.findFriend(this.targetUin);
         // Special uins open a profile. Real friends open a normal chat and save history with an
         // empty group and type 0. Everyone else opens a temporary chat tied to the group and
         // saves history with type 1000.
         if(SpecialUinUtils.isSpecialUin(this.targetUin)) {
            ProfileLauncher.open(view.getContext(), null, this.targetUin);
            SearchUtils.saveSearchHistory(this.app, this.getTitleText().toString(), this.targetUin, groupName, 1000);
         } else if(friends != null && friends.isFriend()) {
            ChatLauncher.openChat(view.getContext(), this.app, this.targetUin, 0, FriendTypeUtils.getDisplayName(friends), false);
            SearchUtils.saveSearchHistory(this.app, FriendTypeUtils.getDisplayName(friends), this.targetUin, "", 0);
         } else {
            ChatLauncher.openTempChat(view.getContext(), this.targetUin, groupName, 1000, this.getTitleText().toString(), false);
            // History needs a non-empty label, so it falls back from the title text to title, and
            // then to subtitle.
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

            SearchUtils.saveSearchHistory(this.app, titlestr, this.targetUin, groupName, 1000);
         }

         SearchKeywordRecorder.record(this.app, this.keyword);
         SearchUtils.reportKeyword(this.keyword, 20, 1, view);
         SearchUtils.reportKeywordClick(this.keyword, 20, view, false);
         SearchUtils.onResultClick(this, view);
         if(SearchConfigManager.needSeparate) {
            SearchUtils.reportEvent("search", "contact", "contacts", 0, 0, new String[]{SearchUtils.typeToString(this.type)});
         }

         // As in the friend result, defaultProxy suppresses saving the click record.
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
      }

   }

   @Override
   protected long matchScore(String keyword) {
      this.keyword = keyword;
      this.bestScore = -9223372036854775808L;
      // New groups turn off the prefix flag for nickname and name scoring and use their own
      // weights. Uin scoring always passes true for both last flags.
      boolean prefix = true;
      if(this.troopInfo.isNewTroop()) {
         prefix = false;
      }

      long e = this.troopInfo.isNewTroop()?SearchScores.NEW_TROOP_NICKNAME_WEIGHT:SearchScores.TROOP_NICKNAME_WEIGHT;
      long score = SearchUtils.scoreTextWithFlags(keyword, this.memberNickname, e, false, false, prefix);
      // Only a strictly greater score wins, so ties favour nickname over display name over uin.
      if(score > this.bestScore) {
         this.bestScore = score;
         this.matchedField = 2;
      }

      e = this.troopInfo.isNewTroop()?SearchScores.NEW_TROOP_NAME_WEIGHT:SearchScores.NAME_WEIGHT;
      score = SearchUtils.scoreTextWithFlags(keyword, this.displayName, e, false, false, prefix);
      if(score > this.bestScore) {
         this.bestScore = score;
         this.matchedField = 1;
      }

      score = SearchUtils.scoreTextWithFlags(keyword, this.targetUin, SearchScores.UIN_WEIGHT, false, true, true);
      if(score > this.bestScore) {
         this.bestScore = score;
         this.matchedField = 0;
      }

      // The bonus is added only to real matches; an unmatched result stays at Long.MIN_VALUE.
      if(this.bestScore != -9223372036854775808L) {
         this.bestScore += this.priorityBonus;
         this.applyMatchFields();
      }

      return this.bestScore;
   }

   /**
    * Prefers nickname, then display name, as the title, with the matched value below it. Unlike
    * the friend result, the default branch resets both title and subtitle.
    */
   private void applyMatchFields() {
      switch(this.matchedField) {
      case 0:
         if(!TextUtils.isEmpty(this.memberNickname)) {
            this.title = this.memberNickname;
            this.subtitle = this.targetUin;
         } else if(!TextUtils.isEmpty(this.displayName)) {
            this.title = this.displayName;
            this.subtitle = this.targetUin;
         } else {
            this.title = this.targetUin;
            this.subtitle = null;
         }
         break;
      case 1:
         if(!TextUtils.isEmpty(this.memberNickname)) {
            this.title = this.memberNickname;
            this.subtitle = this.displayName;
         } else {
            this.title = this.displayName;
            this.subtitle = this.targetUin;
         }
         break;
      case 2:
         this.title = this.memberNickname;
         if(!TextUtils.isEmpty(this.displayName)) {
            this.subtitle = this.displayName;
         } else {
            this.subtitle = this.targetUin;
         }
         break;
      default:
         this.title = "";
         this.subtitle = null;
      }

   }
}
