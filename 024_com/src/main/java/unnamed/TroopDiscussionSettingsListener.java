/*
 * Refreshes a TroopDiscussionTroop when the troop filter settings, general settings or troop heads
 * change.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.TroopDiscussionTroop;

import java.util.Map;

public class TroopDiscussionSettingsListener
  extends TroopSettingsObserver
{
  final TroopDiscussionTroop troopDiscussion;
  
  public TroopDiscussionSettingsListener(TroopDiscussionTroop paramTroopDiscussionTroop)
  {
    this.troopDiscussion = paramTroopDiscussionTroop;
  }
  
  @Override
  protected void onSetGenralSettingsTroopFilter(boolean paramBoolean, Map<String, Integer> paramMap)
  {
    // The success flag is not checked here, so the list refreshes after a failed filter change
    // too; the other two callbacks refresh only on success.
    this.troopDiscussion.refresh();
  }
  
  @Override
  protected void onUpdateTroopHead(boolean paramBoolean, String paramString)
  {
    if (paramBoolean) {
      this.troopDiscussion.refresh();
    }
  }
  
  @Override
  protected void onGetGenralSettings(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramBoolean1) {
      this.troopDiscussion.refresh();
    }
  }
}
