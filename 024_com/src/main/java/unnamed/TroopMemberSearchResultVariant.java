/*
 * A variant of the group member result that shows fixed display strings chosen by whether the type
 * is direct-open. For types that are not direct-open, it opens the result through openResult after
 * the parent click, which does nothing for those types.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.search.util.SearchConfigManager;

public class TroopMemberSearchResultVariant extends TroopMemberSearchResult {
   public TroopMemberSearchResultVariant(QQAppInterface app, int type, String troopUin, String targetUin, String memberNickname, String displayName) {
      super(app, type, troopUin, targetUin, memberNickname, displayName);
   }

   @Override
   public CharSequence getDisplayText() {
      return SearchUtils.isDirectOpenType(this.type)?AppStrings.get(2131702940):AppStrings.get(2131702907);
   }

   @Override
   public void onClick(View view) {
      super.onClick(view);
      if(!SearchUtils.isDirectOpenType(this.type)) {
         SearchUtils.openResult(view, this);
      }

      // Reports the contact search event whenever needSeparate is set, whatever the type.
      if(SearchConfigManager.needSeparate) {
         SearchUtils.reportEvent("search", "contact", "contacts", 0, 0, new String[]{SearchUtils.typeToString(this.type)});
      }

   }
}
