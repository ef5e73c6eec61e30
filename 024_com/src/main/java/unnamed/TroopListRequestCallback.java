/*
 * Handles replies to the group info requests sent by SelectMemberTroopAdapter.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.activity.selectmember.TroopListAdapter$1$1;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;

public class TroopListRequestCallback
  extends OidbCallback
{
  public final SelectMemberTroopAdapter adapter;
  
  TroopListRequestCallback(SelectMemberTroopAdapter paramSelectMemberTroopAdapter)
  {
    this.adapter = paramSelectMemberTroopAdapter;
  }
  
  @Override
  public void onResult(int paramInt, byte[] paramArrayOfByte, Bundle paramBundle)
  {
    QQAppInterface localQQAppInterface = this.appRef.get();
    // A nonzero result code, a null body or an app reference that is no longer available ends
    // handling with nothing done.
    if ((paramInt != 0) || (paramArrayOfByte == null) || (localQQAppInterface == null)) {
      return;
    }
    Handler localHandler = new Handler(Looper.getMainLooper());
    // Processing goes to TroopListAdapter$1$1 on a ThreadManager thread, together with the app,
    // the reply bytes, the bundle that may hold the remaining troop uins, and a Handler bound to
    // the main looper.
    ThreadManager.post(new TroopListAdapter$1$1(this, localQQAppInterface, paramArrayOfByte, paramBundle, localHandler), 8, null, true);
  }
}
