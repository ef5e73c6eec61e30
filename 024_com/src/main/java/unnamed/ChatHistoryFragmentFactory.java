/*
 * Maps a tab id to a newly built chat history fragment. Each of the eight troop-side ids in
 * ChatHistoryTabIds.tabIds has its own case here. The remaining cases pick one-to-one chat
 * fragments or the shared document fragment.
 */
package unnamed;

import com.tencent.mobileqq.activity.history.ChatHistoryBaseFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryBaseTenDocFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryC2CAllFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryC2CDateFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryC2CEmotionFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryC2CFileFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryC2CLinkFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryC2CMediaFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryTroopAllFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryTroopDateFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryTroopEmotionFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryTroopFileFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryTroopLinkFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryTroopMediaFragment;
import com.tencent.mobileqq.activity.history.ChatHistoryTroopMemberFragment;

public class ChatHistoryFragmentFactory
{
  /**
   * Each call builds a new fragment, so the caller owns the instance. The result is never null,
   * because every path, the default included, returns an object.
   */
  public static ChatHistoryBaseFragment create(int tabId)
  {
    switch (tabId)
    {
    // An id with no case falls back to the same C2CAll fragment as 2131364147, so an unknown or
    // zero id still yields a fragment instead of failing.
    default: 
      return new ChatHistoryC2CAllFragment();
    case 2131364148: 
      return new ChatHistoryC2CDateFragment();
    case 2131364147: 
      return new ChatHistoryC2CAllFragment();
    case 2131364149: 
      return new ChatHistoryC2CEmotionFragment();
    case 2131364150: 
      return new ChatHistoryC2CFileFragment();
    case 2131364151: 
      return new ChatHistoryC2CLinkFragment();
    case 2131364152: 
      return new ChatHistoryC2CMediaFragment();
    // Two ids, 2131364153 and 2131364161, both lead to ChatHistoryBaseTenDocFragment; only the
    // second is listed in ChatHistoryTabIds.tabIds.
    case 2131364153: 
      return new ChatHistoryBaseTenDocFragment();
    case 2131364161: 
      return new ChatHistoryBaseTenDocFragment();
    // The cases from here on cover the troop tabs, one for each remaining entry of
    // ChatHistoryTabIds.tabIds.
    case 2131364154: 
      return new ChatHistoryTroopAllFragment();
    case 2131364155: 
      return new ChatHistoryTroopDateFragment();
    case 2131364156: 
      return new ChatHistoryTroopEmotionFragment();
    case 2131364157: 
      return new ChatHistoryTroopFileFragment();
    case 2131364158: 
      return new ChatHistoryTroopLinkFragment();
    case 2131364159: 
      return new ChatHistoryTroopMediaFragment();
    case 2131364160: 
      return new ChatHistoryTroopMemberFragment();
    }
  }
}
