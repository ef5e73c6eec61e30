/*
 * Builds a table from TipsManager$TYPE constants to fixed case numbers 1 to 46 for switch
 * statements over a tip type, which index it with the constant's ordinal. The array is sized to
 * the enum's constant count when the class loads, so every ordinal has a slot, and a slot that is
 * never set stays 0. Each assignment sits in its own try, so a constant that is absent from the
 * enum at run time only leaves its number unused and does not stop the class from loading.
 */
package unnamed;

import com.tencent.av.utils.TipsManager$TYPE;

public class TipsTypeSwitchMap
{
  /**
   * Indexed by ordinal(), valued by case number; for example, the slot for TYPE_PEER_NOT_DISTURB
   * holds 1. A value of 0 matches no case, so a switch on such a type falls to its default branch.
   */
  public static final int[] $SwitchMap$com$tencent$av$utils$TipsManager$TYPE = new int[TipsManager$TYPE.values().length];
  
  /**
   * Runs once, when the class is first used; the enum is initialised then as well, because
   * values() and ordinal() are called on it.
   */
  static
  {
    try
    {
      // Each case number is tied to a constant's name, not its position, so reordering the enum
      // moves the slots but leaves the numbers a switch branches on unchanged.
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_PEER_NOT_DISTURB.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      // If TYPE_VIDEO_REMOTE_NO_CAMERA_MIC is absent, the NoSuchFieldError is caught here and
      // number 2 is simply never stored, while the entries after it still run.
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_VIDEO_REMOTE_NO_CAMERA_MIC.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_VIDEO_REMOTE_NO_CAMERA.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_VIDEO_REMOTE_CLOSE_CAMERA_MIC.ordinal()] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_VIDEO_REMOTE_CLOSE_CAMERA.ordinal()] = 5;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_VIDEO_LOCAL_CLOSE_CAMERA_MIC.ordinal()] = 6;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_VIDEO_PEER_SWITCH_PC_CLOSE_CAMERA.ordinal()] = 7;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_VIDEO_LOCAL_CLOSE_CAMERA.ordinal()] = 8;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_NO_RECV_AUDIO_DATA.ordinal()] = 9;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      // Numbers are consecutive with no gaps, one per listed constant, so the highest number, 46,
      // is the count of entries here and need not equal the enum's size.
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_AUDIO_NO_MIC.ordinal()] = 10;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_AUDIO_VOICE_LOW.ordinal()] = 11;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_AUDIO_SPEAK_LOUDER.ordinal()] = 12;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_AUDIO_CLOSE_MIC.ordinal()] = 13;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      // Example: if TYPE_LOW_MEMORY had ordinal 5, index 5 would hold 14 and a switch on that type
      // would take case 14.
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_LOW_MEMORY.ordinal()] = 14;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      // Each number appears once; two constants given the same number would reach the same switch
      // branch.
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_CALL_PHONE.ordinal()] = 15;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_CALL_PHONE_SELF.ordinal()] = 16;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_APN_CHANGED.ordinal()] = 17;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_NETWORK_BAD.ordinal()] = 18;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_NETWORK_INFO_S2C.ordinal()] = 19;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_NETWORK_WELL.ordinal()] = 20;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_HANDFREE_MODE.ordinal()] = 21;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_NETWORK_WIFI.ordinal()] = 22;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_AUDIO_FRIEND_MUTE.ordinal()] = 23;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_SWITCH_TO_MULTI_LOCAL.ordinal()] = 24;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_SWITCH_TO_MULTI_REMOTE.ordinal()] = 25;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_AUDIO_QQ_REMIND_CLOSED.ordinal()] = 26;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_AUDIO_PC_NOT_DISTURB.ordinal()] = 27;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_SWITCH_TO_VIDEO_LOCAL.ordinal()] = 28;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_SWITCH_TO_VIDEO_REMOTE.ordinal()] = 29;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_AUTO_TURN_HANDFREE.ordinal()] = 30;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_REQUEST_REMOTE_VIDEO.ordinal()] = 31;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_REQUEST_REMOTE_VIDEO_FAIL.ordinal()] = 32;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_POST_SELF_VIDEO_FAIL.ordinal()] = 33;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_ONLY_MANAGER_SPEAK_AND_ONSTAGE.ordinal()] = 34;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_ONSTAGE_FAILED_MEMBERS_LIMIT.ordinal()] = 35;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_ONSTAGE_FAILED_VISITOR_LIMIT.ordinal()] = 36;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_ONSTAGE_FAILED_FORBIDDEN_VIDEO.ordinal()] = 37;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_AUDIO_PC.ordinal()] = 38;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_MIC_ORDER_MODE.ordinal()] = 39;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_MIC_FREE_MODE.ordinal()] = 40;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_MIC_MANAGER_STAGER_CAN_SPEAK.ordinal()] = 41;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_MIC_PRESS_SPEAK.ordinal()] = 42;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_MANAGER_CAN_GO_STAGE.ordinal()] = 43;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_AUDIO_BAN.ordinal()] = 44;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_MEMBERS_PPT_IN.ordinal()] = 45;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
    try
    {
      // A constant added to the enum without an entry here keeps 0 and so matches no case; it gets
      // its own branch only once it has an entry with an unused number, such as 47. Only
      // NoSuchFieldError is caught, so any other error in this block propagates out and class
      // initialisation fails.
      $SwitchMap$com$tencent$av$utils$TipsManager$TYPE[TipsManager$TYPE.TYPE_VIDEO_PEER_SWITCH_TERMIANL.ordinal()] = 46;
    }
    catch (NoSuchFieldError localNoSuchFieldError) {}
  }
}
