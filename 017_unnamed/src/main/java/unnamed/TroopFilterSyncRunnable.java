/*
 * Background loop that sends entries of a TroopMsgFilterController's pending-settings map, taken
 * from _access$400, while holding the lock object from _access$100 and sleeping on it between
 * steps. Each send removes the entry and calls the FriendListHandler method chosen by
 * getGeneralSettingType. It then records key and value on the _access$800 object and sets the
 * _access$502 flag true. The loop only waits while the flag is true, _access$300 is false or the
 * map is empty, so other code must change that state and notify the same lock. It returns once
 * _access$200 reads true.
 */
package unnamed;

import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.utils.TroopMsgFilterController;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class TroopFilterSyncRunnable implements Runnable
{
  final TroopMsgFilterController controller;

  public TroopFilterSyncRunnable(TroopMsgFilterController controller)
  {
    this.controller = controller;
  }

      public void run()
      {
        while (true)
        {
          // Every check and update happens inside this lock, and wait releases it, so writers that
          // take the same lock and then notify will wake this thread.
          synchronized (TroopMsgFilterController._access$100(controller)) {
            if (TroopMsgFilterController._access$200(controller)) {
              return;
            }
            if (!TroopMsgFilterController._access$300(controller))
            {
              try
              {
                // Interruption is only printed; the loop then re-checks every condition, so
                // interrupting the thread does not stop it.
                TroopMsgFilterController._access$100(controller).wait();
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
            }
            else if (TroopMsgFilterController._access$400(controller).size() == 0)
            {
              try
              {
                // An empty map clears the flag before waiting, so the next entry added is sent
                // without the flag having to be cleared elsewhere.
                TroopMsgFilterController._access$502(controller, false);
                TroopMsgFilterController._access$100(controller).wait();
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
            }
            else if (TroopMsgFilterController._access$500(controller))
            {
              try
              {
                TroopMsgFilterController._access$100(controller).wait();
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
            }
            else
              try
              {
                // send at most one pending setting per wake-up
                for (Map.Entry entry : (Set<Map.Entry>) (Set) TroopMsgFilterController._access$400(controller).entrySet())
                {
                  String key = (String)entry.getKey();
                  // The value is taken by removing the key, so the entry is gone from the pending
                  // map before anything is sent.
                  int value = ((Integer)TroopMsgFilterController._access$400(controller).remove(key)).intValue();
                  TroopMsgFilterController._access$600(controller, "initRomingSet", "path = " + key + ";val =" + value);
                  // Types 2 to 6 send the value alone, while type 1 strips the key with
                  // unMakeGeneralSettingsKey and sends one-element key and value lists. For
                  // example, a type 4 key with value 1 is logged as SET_ALL_RING, sent through
                  // setAllRing(1) and recorded.
                  int settingType = TroopMsgFilterController.getGeneralSettingType(key);
                  if (settingType == 1)
                  {
                    TroopMsgFilterController._access$600(controller, "initRomingSet", "SET_TROOP_FILTER");
                    String troopKey = TroopMsgFilterController.unMakeGeneralSettingsKey(key, settingType);
                    ArrayList keyList = new ArrayList();
                    ArrayList valueList = new ArrayList();
                    keyList.add(troopKey);
                    valueList.add(Integer.valueOf(value));
                    // getHandler(2) may return null; the send is then skipped, but the key and
                    // value are still recorded and the flag is still set.
                    FriendListHandler handler = (FriendListHandler)TroopMsgFilterController._access$700(controller).getHandler(2);
                    if (handler != null)
                    {
                      handler.setTroopMsgFilter(keyList, valueList);
                    }
                    TroopMsgFilterController._access$800(controller).settingKey = key;
                    TroopMsgFilterController._access$800(controller).settingValue = value;
                    break;
                  }
                  if (settingType == 2)
                  {
                    TroopMsgFilterController._access$600(controller, "initRomingSet", "SET_TROOP_RING");
                    FriendListHandler handler = (FriendListHandler)TroopMsgFilterController._access$700(controller).getHandler(2);
                    if (handler != null)
                    {
                      handler.setTroopRing(value);
                    }
                    TroopMsgFilterController._access$800(controller).settingKey = key;
                    TroopMsgFilterController._access$800(controller).settingValue = value;
                    break;
                  }
                  if (settingType == 3)
                  {
                    TroopMsgFilterController._access$600(controller, "initRomingSet", "SET_TROOP_VIBRATE");
                    FriendListHandler handler = (FriendListHandler)TroopMsgFilterController._access$700(controller).getHandler(2);
                    if (handler != null)
                    {
                      handler.setTroopVibrate(value);
                    }
                    TroopMsgFilterController._access$800(controller).settingKey = key;
                    TroopMsgFilterController._access$800(controller).settingValue = value;
                    break;
                  }
                  if (settingType == 4)
                  {
                    TroopMsgFilterController._access$600(controller, "initRomingSet", "SET_ALL_RING");
                    FriendListHandler handler = (FriendListHandler)TroopMsgFilterController._access$700(controller).getHandler(2);
                    if (handler != null)
                    {
                      handler.setAllRing(value);
                    }
                    TroopMsgFilterController._access$800(controller).settingKey = key;
                    TroopMsgFilterController._access$800(controller).settingValue = value;
                    break;
                  }
                  if (settingType == 5)
                  {
                    TroopMsgFilterController._access$600(controller, "initRomingSet", "SET_ALL_VIBRATE");
                    FriendListHandler handler = (FriendListHandler)TroopMsgFilterController._access$700(controller).getHandler(2);
                    if (handler != null)
                    {
                      handler.setAllVibrate(value);
                    }
                    TroopMsgFilterController._access$800(controller).settingKey = key;
                    TroopMsgFilterController._access$800(controller).settingValue = value;
                    break;
                  }
                  if (settingType != 6)
                    continue;
                  TroopMsgFilterController._access$600(controller, "initRomingSet", "SET_C2C_ROAMING_MSG");
                  FriendListHandler handler = (FriendListHandler)TroopMsgFilterController._access$700(controller).getHandler(2);
                  if (handler != null)
                  {
                    handler.setC2CRoamingMsg(value);
                  }
                  TroopMsgFilterController._access$800(controller).settingKey = key;
                  TroopMsgFilterController._access$800(controller).settingValue = value;
                  break;
                }
                // After this, wake-ups only wait in the flag branch until the flag is cleared,
                // unless the map has become empty.
                TroopMsgFilterController._access$502(controller, true);
                TroopMsgFilterController._access$100(controller).wait();
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
          }
        }
      }
}
