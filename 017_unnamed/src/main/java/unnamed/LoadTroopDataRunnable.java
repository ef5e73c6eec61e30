/*
 * Loads the current account's display name in this troop and hands it to activity.handler for
 * display. The name comes from the stored member card if there is one, otherwise from the stored
 * member's troopnick, otherwise it stays null. Afterwards the runnable asks the troop manager for
 * a fresh member card and looks up the troop's catalog name, storing it in groupCatalog.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.troopinfo.GroupCatalogBean;
import com.tencent.mobileqq.troopinfo.GroupCatalogTool;
import com.tencent.mobileqq.utils.DBUtils;

import java.util.ArrayList;

public class LoadTroopDataRunnable implements Runnable {
   final ChatOptionActivity activity;

   public LoadTroopDataRunnable(ChatOptionActivity activity) {
      this.activity = activity;
   }

   public void run() {
      // Both lookups are keyed by the screen's troopUin and the current account uin.
      TroopMemberCardInfo cardInfo = DBUtils.getDBUtils().getTroopMemberCard(ChatOptionActivity._access$2600(this.activity), this.activity.troopUin, ChatOptionActivity._access$2700(this.activity).getCurrentAccountUin());
      String name = null;
      if(cardInfo == null) {
         // No member card stored: fall back to the member's troop nick
         TroopMemberInfo memberInfo = DBUtils.getDBUtils().getTroopMember(ChatOptionActivity._access$2800(this.activity), this.activity.troopUin, ChatOptionActivity._access$2900(this.activity).getCurrentAccountUin());
         if(memberInfo != null) {
            name = memberInfo.troopnick;
         }
      } else {
         name = cardInfo.name;
      }

      // The name goes through SetMemberNameRunnable on the handler, and it is posted even when
      // null, so nameView can receive null.
      this.activity.handler.post(new SetMemberNameRunnable(this, name));
      ArrayList uins = new ArrayList();
      uins.add(ChatOptionActivity._access$3000(this.activity).getCurrentAccountUin());
      // The one-element list limits the card request to the current account only.
      this.activity.troopManager.requestMemberCardInfo(this.activity.troopInfo.troopuin, this.activity.troopInfo.troopcode, uins);
      // dwGroupClassExt is turned into a decimal string to use as the catalog key.
      GroupCatalogBean catalogBean = GroupCatalogTool.getInstance(this.activity).getCatalogBean(this.activity, Long.toString(this.activity.troopInfo.dwGroupClassExt));
      if(catalogBean != null) {
         // If no catalog entry matches, groupCatalog keeps whatever value it had before.
         this.activity.groupCatalog = catalogBean.getCatalogName();
      }

   }
}
