/*
 * Routes business notifications to typed callbacks. onUpdate takes a type code, a success flag and
 * an Object payload. For most codes it casts the payload to an Object array and unboxes its
 * elements by position into one of the empty handler methods, which subclasses override as needed.
 * Codes without a case, such as 11, 25 and 26, are dropped. The class keeps no state of its own;
 * case 23 writes the static DatingUtil.lastResponseExtra.
 */
package com.tencent.mobileqq.dating;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.data.DatingConfig;
import com.tencent.mobileqq.data.DatingInfo;
import com.tencent.mobileqq.pb.ByteStringMicro;

import java.util.ArrayList;
import java.util.List;

public class DatingObserver
  implements BusinessObserver
{
  /**
   * The element count, order and boxed types for each code must match what the sender packed, or a
   * cast throws ClassCastException. A short array throws ArrayIndexOutOfBoundsException, and a
   * null payload throws NullPointerException in every case that indexes without a check.
   */
  @Override
  public void onUpdate(int type, boolean isSuccess, Object data)
  {
    switch (type)
    {
    case 1:
    {
      Object[] args = (Object[]) data;
      // Elements 1 and 2 must be boxed Long values; a boxed Integer in those slots fails the cast.
      onDatingIdResult(isSuccess, ((Integer) args[0]).intValue(), ((Long) args[1]).longValue(), ((Long) args[2]).longValue(),
          (String) args[3], (byte[]) args[4], (String) args[5]);
      break;
    }
    case 2:
      // Only the first element of the payload array is read.
      onDatingConfig(isSuccess, (DatingConfig) ((Object[]) data)[0]);
      break;
    case 3:
    {
      Object[] args = (Object[]) data;
      // Positions 1 to 4 each carry a boxed Integer after the list.
      onDatingListPage(isSuccess, (List) args[0], ((Integer) args[1]).intValue(), ((Integer) args[2]).intValue(),
          ((Integer) args[3]).intValue(), ((Integer) args[4]).intValue());
      break;
    }
    case 4:
    {
      Object[] args = (Object[]) data;
      onDatingInfo(isSuccess, (String) args[0], (DatingInfo) args[1], ((Integer) args[2]).intValue());
      break;
    }
    case 5:
    {
      Object[] args = (Object[]) data;
      onSecondaryDatingListPage(isSuccess, (List) args[0], ((Integer) args[1]).intValue(), ((Integer) args[2]).intValue(),
          ((Integer) args[3]).intValue(), ((Integer) args[4]).intValue());
      break;
    }
    case 6:
    {
      Object[] args = (Object[]) data;
      onCodeWithLists(isSuccess, ((Integer) args[0]).intValue(), (ArrayList) args[1], (List) args[2], (String) args[3]);
      break;
    }
    case 7:
    {
      Object[] args = (Object[]) data;
      onDatingInfoWithPayload(isSuccess, ((Integer) args[0]).intValue(), (String) args[1], (DatingInfo) args[2], (byte[]) args[3],
          (String) args[4]);
      break;
    }
    case 8:
    {
      Object[] args = (Object[]) data;
      onStringTriple(isSuccess, (String) args[0], (String) args[1], (String) args[2]);
      break;
    }
    case 9:
    {
      Object[] args = (Object[]) data;
      // This payload needs seven elements: Boolean at positions 1, 2, 5 and 6, bytes at 3 and a
      // String at 4.
      onDatingListWithPayload(isSuccess, (List) args[0], ((Boolean) args[1]).booleanValue(), ((Boolean) args[2]).booleanValue(),
          (byte[]) args[3], (String) args[4], ((Boolean) args[5]).booleanValue(),
          ((Boolean) args[6]).booleanValue());
      break;
    }
    case 10:
      // The payload is not read at all, so it may be null here.
      onSimpleResult(isSuccess);
      break;
    case 12:
    {
      Object[] args = (Object[]) data;
      onCodeWithList(isSuccess, ((Integer) args[0]).intValue(), (ArrayList) args[1], (String) args[2]);
      break;
    }
    case 13:
    {
      Object[] args = (Object[]) data;
      onCodeWithStrings(isSuccess, ((Integer) args[0]).intValue(), (String) args[1], (String) args[2]);
      break;
    }
    case 14:
    {
      Object[] args = (Object[]) data;
      onSecondaryCodeWithList(isSuccess, ((Integer) args[0]).intValue(), (ArrayList) args[1], (String) args[2]);
      break;
    }
    case 15:
    {
      Object[] args = (Object[]) data;
      onSecondaryCodeWithStrings(isSuccess, ((Integer) args[0]).intValue(), (String) args[1], (String) args[2]);
      break;
    }
    case 16:
    {
      Object[] args = (Object[]) data;
      onFlaggedDatingInfo(isSuccess, ((Boolean) args[0]).booleanValue(), (String) args[1], ((Integer) args[2]).intValue(),
          ((Integer) args[3]).intValue(), (DatingInfo) args[4]);
      break;
    }
    case 17:
    {
      Object[] args = (Object[]) data;
      onDatingInfoWithMessage(isSuccess, (String) args[0], (DatingInfo) args[1], (String) args[2], ((Integer) args[3]).intValue());
      break;
    }
    case 18:
    {
      Object[] args = (Object[]) data;
      onSecondaryStringTriple(isSuccess, (String) args[0], (String) args[1], (String) args[2]);
      break;
    }
    case 19:
    {
      Object[] args = (Object[]) data;
      onIndexedDatingInfo(isSuccess, (String) args[0], ((Integer) args[1]).intValue(), (String) args[2], (DatingInfo) args[3],
          (String) args[4]);
      break;
    }
    case 20:
    {
      Object[] args = (Object[]) data;
      // The success flag is not passed on; only the two counts reach the handler.
      onCountsChanged(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
      break;
    }
    case 21:
    {
      Object[] args = (Object[]) data;
      // On failure the array contents are never read, and the handler gets null lists, null bytes
      // and a flag of true.
      if (isSuccess) {
        onListsWithBytes(isSuccess, (List) args[0], (List) args[1], (ByteStringMicro) args[2], ((Boolean) args[3]).booleanValue());
      } else {
        onListsWithBytes(isSuccess, null, null, null, true);
      }
      break;
    }
    case 22:
    {
      Object[] args = (Object[]) data;
      // As with code 20, the success flag is ignored.
      onNotice((String) args[0], ((Integer) args[1]).intValue(), (String) args[2]);
      break;
    }
    case 23:
    {
      Object[] args = (Object[]) data;
      // The array is checked for null and for exactly six elements. On any mismatch the handler
      // reports failure with zero and nulls, even when isSuccess was true.
      if (isSuccess && args != null && args.length == 6)
      {
        long value = (Long) args[0];
        boolean firstFlag = (Boolean) args[1];
        boolean secondFlag = (Boolean) args[2];
        byte[] payload = (byte[]) args[3];
        String message = (String) args[4];
        String extra = (String) args[5];
        onPayloadResult(isSuccess, value, firstFlag, secondFlag, payload, message);
        // The field is assigned only after the handler returns, so a handler that reads
        // DatingUtil.lastResponseExtra still sees the previous response's value.
        DatingUtil.lastResponseExtra = extra;
      }
      else
      {
        onPayloadResult(false, 0L, false, false, null, null);
      }
      break;
    }
    case 24:
    {
      Object[] args = (Object[]) data;
      if (isSuccess && args != null && args.length == 2) {
        // Success is passed on as a literal true, since the guard above already required it.
        onStringPairResult(true, (String) args[0], (String) args[1]);
      } else {
        onStringPairResult(false, null, null);
      }
      break;
    }
    case 27:
    {
      Object[] args = (Object[]) data;
      // the flag is set only when exactly one byte equal to 1 was delivered
      onFlagResult(isSuccess, args != null && args.length == 1 && ((Byte) args[0]).byteValue() == 1);
      break;
    }
    // Unknown codes are ignored silently, with no handler call.
    default:
      break;
    }
  }
  
  /**
   * Every handler below is an empty default, so a subclass overrides only the callbacks it cares
   * about.
   */
  public void onDatingInfo(boolean isSuccess, String id, DatingInfo info, int resultCode)
  {
  }
  
  public void onCodeWithLists(boolean isSuccess, int resultCode, ArrayList arrayList, List list, String message)
  {
  }
  
  public void onCodeWithList(boolean isSuccess, int resultCode, ArrayList list, String message)
  {
  }
  
  public void onCodeWithStrings(boolean isSuccess, int resultCode, String first, String second)
  {
  }
  
  public void onDatingInfoWithPayload(boolean isSuccess, int resultCode, String id, DatingInfo info, byte[] payload, String message)
  {
  }
  
  public void onSecondaryCodeWithList(boolean isSuccess, int resultCode, ArrayList list, String message)
  {
  }
  
  public void onSecondaryCodeWithStrings(boolean isSuccess, int resultCode, String first, String second)
  {
  }
  
  public void onDatingIdResult(boolean isSuccess, int resultCode, long firstId, long secondId, String message, byte[] payload, String extra)
  {
  }
  
  public void onDatingConfig(boolean isSuccess, DatingConfig config)
  {
  }
  
  public void onStringTriple(boolean isSuccess, String first, String second, String third)
  {
  }
  
  public void onDatingListWithPayload(boolean isSuccess, List list, boolean firstFlag, boolean secondFlag, byte[] payload, String message, boolean thirdFlag, boolean fourthFlag)
  {
  }
  
  public void onDatingListPage(boolean isSuccess, List list, int first, int second, int third, int fourth)
  {
  }
  
  public void onSecondaryDatingListPage(boolean isSuccess, List list, int first, int second, int third, int fourth)
  {
  }
  
  public void onSimpleResult(boolean isSuccess)
  {
  }
  
  public void onFlaggedDatingInfo(boolean isSuccess, boolean flag, String id, int first, int second, DatingInfo info)
  {
  }
  
  public void onDatingInfoWithMessage(boolean isSuccess, String id, DatingInfo info, String message, int resultCode)
  {
  }
  
  public void onSecondaryStringTriple(boolean isSuccess, String first, String second, String third)
  {
  }
  
  public void onIndexedDatingInfo(boolean isSuccess, String id, int index, String message, DatingInfo info, String extra)
  {
  }
  
  public void onCountsChanged(int first, int second)
  {
  }
  
  /**
   * On failure this receives null lists and bytes with the flag set to true.
   */
  public void onListsWithBytes(boolean isSuccess, List firstList, List secondList, ByteStringMicro bytes, boolean flag)
  {
  }
  
  public void onNotice(String first, int code, String second)
  {
  }
  
  /**
   * The flag is false whenever the payload is not exactly one byte equal to 1.
   */
  public void onFlagResult(boolean isSuccess, boolean flag)
  {
  }
  
  /**
   * On a failed or malformed response this receives value 0, both flags false and null payload and
   * message.
   */
  public void onPayloadResult(boolean isSuccess, long value, boolean firstFlag, boolean secondFlag, byte[] payload, String message)
  {
  }
  
  /**
   * On failure both strings are null.
   */
  public void onStringPairResult(boolean isSuccess, String first, String second)
  {
  }
}
