/*
 * Receives numbered update notifications and unpacks each one into a typed callback. onUpdate logs
 * the type and result when color-level logging is on. For types 1, 2, 3, 4 and 7, it casts data to
 * an Object array and calls the matching method only when the array has the expected length. Null
 * data, a wrong length or any other type does nothing. The callbacks here have empty bodies, so a
 * subclass overrides the ones it needs.
 */
package unnamed;

import com.tencent.mobileqq.teamworkforgroup.GPadInfo;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class GroupTeamWorkObserver
  implements UpdateObserver
{
  public static String TAG = "GroupTeamWorkObserver";
  
  @Override
  public void onUpdate(int type, boolean isSuccess, Object data)
  {
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "GroupTeamWorkObserver type=" + type + ", isSuccess=" + isSuccess);
    }
    switch (type)
    {
    case 1:
      if (data != null)
      {
        Object[] args = (Object[])data;
        // Type 1 expects Integer code, String key, pad List, then two Integers; an element of
        // another class throws ClassCastException.
        if (args.length == 5) {
          onPadListChanged(isSuccess, ((Integer)args[0]).intValue(), (String)args[1], (List)args[2], ((Integer)args[3]).intValue(), ((Integer)args[4]).intValue());
        }
      }
      break;
    case 2:
      if (data != null)
      {
        Object[] args = (Object[])data;
        if (args.length == 5) {
          // Type 2 has the same layout as type 1 except that the fifth element is a Boolean.
          onPadListFiltered(isSuccess, ((Integer)args[0]).intValue(), (String)args[1], (List)args[2], ((Integer)args[3]).intValue(), ((Boolean)args[4]).booleanValue());
        }
      }
      break;
    case 3:
      if (data != null)
      {
        Object[] args = (Object[])data;
        if (args.length == 3) {
          onPadListUpdated(isSuccess, ((Integer)args[0]).intValue(), (String)args[1], (List)args[2]);
        }
      }
      break;
    case 4:
      if (data != null)
      {
        Object[] args = (Object[])data;
        if (args.length == 2) {
          onPadOperationDone(isSuccess, ((Integer)args[0]).intValue(), (String)args[1]);
        }
      }
      break;
    case 7:
      if (data != null)
      {
        Object[] args = (Object[])data;
        if (args.length == 3) {
          // Type 7 requires three elements but forwards only the first two; unboxing the Integer
          // into the int parameter throws if it is null.
          onPadDeleted(isSuccess, (Integer)args[0], (String)args[1]);
        }
      }
      break;
    default:
      break;
    }
  }
  
  public void onPadDeleted(boolean isSuccess, int code, String key) {}
  
  public void onPadListChanged(boolean isSuccess, int code, String key, List<GPadInfo> pads, int extra, int flags) {}
  
  public void onPadListFiltered(boolean isSuccess, int code, String key, List<GPadInfo> pads, int extra, boolean flag) {}
  
  public void onPadListUpdated(boolean isSuccess, int code, String key, List<GPadInfo> pads) {}
  
  public void onPadOperationDone(boolean isSuccess, int code, String key) {}
}
