/*
 * Implements Parcelable.Creator for ChatHistoryTroopMemberFragment.TroopAdmin. The untyped
 * interface methods forward to typed helpers: one rebuilds an admin from a parcel and one
 * allocates an empty array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.activity.history.ChatHistoryTroopMemberFragment;

public final class TroopAdminCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readAdmin(parcel);
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return createArray(size);
  }
  
  public ChatHistoryTroopMemberFragment.TroopAdmin[] createArray(int size)
  {
    return new ChatHistoryTroopMemberFragment.TroopAdmin[size];
  }
  
  public ChatHistoryTroopMemberFragment.TroopAdmin readAdmin(Parcel parcel)
  {
    // Passes null as the constructor's second argument.
    return new ChatHistoryTroopMemberFragment.TroopAdmin(parcel, null);
  }
}
