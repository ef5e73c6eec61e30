/*
 * One row of SelectMemberTroopAdapter's list: a type code plus at most one record.
 */
package unnamed;

import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.TroopInfo;

public class TroopListItem
{
  final SelectMemberTroopAdapter adapter;
  /**
   * Header types 0, 2, 4, 6 and 8 carry no record; row types 1, 3, 5 and 7 carry a troop or a
   * discussion.
   */
  public int type;
  public int memberCount;
  public DiscussionInfo discussionInfo;
  public TroopInfo troopInfo;
  
  public TroopListItem(SelectMemberTroopAdapter paramAdapter, int paramInt, RecordBase paramRecordBase)
  {
    this.adapter = paramAdapter;
    this.type = paramInt;
    // The cast is unchecked, so a record that is not a TroopInfo throws ClassCastException; null
    // stays null.
    this.troopInfo = ((TroopInfo)paramRecordBase);
  }
  
  public TroopListItem(SelectMemberTroopAdapter paramAdapter, int paramInt, DiscussionInfo paramDiscussionInfo)
  {
    this.adapter = paramAdapter;
    this.type = paramInt;
    this.discussionInfo = paramDiscussionInfo;
  }
  
  public TroopListItem(SelectMemberTroopAdapter paramAdapter, int paramInt1, DiscussionInfo paramDiscussionInfo, int paramInt2)
  {
    this.adapter = paramAdapter;
    this.type = paramInt1;
    this.discussionInfo = paramDiscussionInfo;
    this.memberCount = paramInt2;
  }
}
