/*
 * Turns outgoing group-service requests into JCE packets for the MGroupSvc servant.
 * createWupBuffer picks a branch by the message's serviceCmd, reads that command's arguments from
 * the ToServiceMsg extra Bundle, and wraps them in the matching QQService request struct. That
 * struct gets a ReqHeader carrying a request id and the user id masked to 48 bits, and is stored
 * in the UniPacket. Some branches first read sync stamps or offsets from the local entity store,
 * closing it before the packet is built. Static helpers serialize nested bodies (rich messages,
 * group creation, member lists) into byte arrays with JceOutputStream. returnOk and returnFail
 * send a bare success or failure reply to the request's listener.
 */
package com.tencent.mobileqq.service.grp;

import QQService.CreateGrp;
import QQService.GrpAddMember;
import QQService.GrpMemberNature;
import QQService.GrpMsg;
import QQService.GrpStamp;
import QQService.MsgItem;
import QQService.QuitGrp;
import QQService.ReqGetBatchGrpData;
import QQService.ReqGetGrpAlterInfo;
import QQService.ReqGetGrpDiff;
import QQService.ReqGetGrpList;
import QQService.ReqGetGrpMemberArch;
import QQService.ReqGetGrpOffLMsg;
import QQService.ReqHeader;
import QQService.ReqMngGrp;
import QQService.ReqSetGrpAlterInfo;
import QQService.ReqUpGrpMsg;
import QQService.RichMsg;
import QQService.SetGrpData;
import QQService.UserAlterGrpInfo;

import android.os.Bundle;
import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.common.app.AbsAppInter;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.GrpInfo;
import com.tencent.mobileqq.data.GrpListInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class GrpRequest
{
  QQAppInterface app;

  /**
   * Parses a user id string. It returns 0 when the string is null, empty, not a number or below
   * 10000: "123456" gives 123456, "9999" gives 0, and "abc" logs the bad value and gives 0.
   * Negative numbers also fall under the 10000 floor and yield 0.
   */
  private static long convertUin(String paramString)
  {
    long l1 = 0L;
    if (paramString != null && paramString.length() > 0)
    {
      try
      {
        long l2 = Long.parseLong(paramString);
        if (l2 >= 10000L) {
          l1 = l2;
        }
      }
      catch (NumberFormatException localNumberFormatException)
      {
        QLog.d("GrpService", "uin=" + paramString + " is error");
      }
    }
    return l1;
  }

  public final void setApp(QQAppInterface paramQQAppInterface)
  {
    this.app = paramQQAppInterface;
  }

  /**
   * Sends a success reply with no payload, carrying the request's uin and serviceCmd. A
   * RemoteException from the listener is swallowed, so the caller never learns whether delivery
   * worked.
   */
  private static void returnOk(ToServiceMsg paramToServiceMsg)
  {
    FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    localFromServiceMsg.setMsgSuccess();
    try
    {
      paramToServiceMsg.actionListener.onActionResult(localFromServiceMsg);
    }
    catch (RemoteException localRemoteException) {}
  }

  /**
   * Works like returnOk but marks the reply as failed; delivery errors are likewise ignored.
   */
  private static void returnFail(ToServiceMsg paramToServiceMsg)
  {
    FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    localFromServiceMsg.setMsgFail();
    try
    {
      paramToServiceMsg.actionListener.onActionResult(localFromServiceMsg);
    }
    catch (RemoteException localRemoteException) {}
  }

  /**
   * Fills the UniPacket for the command named by serviceCmd and returns true. For any command not
   * listed it returns false and leaves the packet untouched. The match ignores case. Extras are
   * read from getExtraData without checks, so absent scalar keys read as Bundle defaults (0 or
   * null), and absent array keys fail once they are dereferenced.
   */
  public static boolean createWupBuffer(ToServiceMsg paramToServiceMsg, UniPacket paramUniPacket)
  {
    boolean bool;
    // In each branch handled here, the servant is MGroupSvc and the function name equals the
    // command suffix, which is also the key the request struct is stored under.
    if ("QQMGroupSvc.ReqMngGrp".equalsIgnoreCase(paramToServiceMsg.serviceCmd))
    {
      paramUniPacket.setServantName("MGroupSvc");
      paramUniPacket.setFuncName("ReqMngGrp");
      Bundle localBundle = paramToServiceMsg.getExtraData();
      // The user id is masked to its low 48 bits, the same mask convertMid applies.
      long l1 = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
      long l2 = localBundle.getLong("grpId");
      short s = localBundle.getShort("type");
      byte[] arrayOfByte = localBundle.getByteArray("msgType");
      String[] arrayOfString = localBundle.getStringArray("msgStr");
      long[] arrayOfLong = localBundle.getLongArray("grpMember");
      String str = localBundle.getString("grpName");
      // The body stays null for any type the switch does not handle, and ReqMngGrp is then sent
      // with a null body.
      byte[] arrayOfByte1 = null;
      QLog.v("grp", "ReqMngGrp type:" + s);
      switch (s)
      {
      // Type 6 creates a group. It wraps the msgType/msgStr pairs into a rich message and puts
      // that in a GrpMsg of type 5, stamped with the corrected message time and the packet's
      // request id. The GrpMsg is then nested in a CreateGrp with grpName and the grpMember ids,
      // so msgType and grpMember must both be present.
      case 6:
      {
        // The long time value is cast to int, dropping any high bits.
        int k = (int)MessageCache.getMessageCorrectTime();
        QLog.v("grp", "time:" + k);
        byte[] localRichMsg = getRichMsg(arrayOfByte, arrayOfString);
        arrayOfByte1 = getCreateGrp(l1, str, new GrpMsg((short)5, paramUniPacket.getRequestId(), l1, l2, k, localRichMsg), arrayOfLong);
        break;
      }
      // Type 7 sends the grpMember ids together with the caller's id.
      case 7:
        arrayOfByte1 = getGrpAddMember(l1, arrayOfLong);
        break;
      // Type 8 sends the caller's id with the nature byte and nick read from the extras.
      case 8:
      {
        byte b = localBundle.getByte("nature");
        String strNick = localBundle.getString("nick");
        GrpMemberNature localGrpMemberNature = new GrpMemberNature(l1, b, strNick);
        JceOutputStream localJceOutputStream = new JceOutputStream();
        localGrpMemberNature.writeTo(localJceOutputStream);
        arrayOfByte1 = localJceOutputStream.toByteArray();
        break;
      }
      // Type 9 carries only the caller's id.
      case 9:
      {
        QuitGrp localQuitGrp = new QuitGrp(l1);
        JceOutputStream localJceOutputStream = new JceOutputStream();
        localQuitGrp.writeTo(localJceOutputStream);
        arrayOfByte1 = localJceOutputStream.toByteArray();
        break;
      }
      // Type 10 carries only grpName.
      case 10:
      {
        SetGrpData localSetGrpData = new SetGrpData(str);
        JceOutputStream localJceOutputStream = new JceOutputStream();
        localSetGrpData.writeTo(localJceOutputStream);
        arrayOfByte1 = localJceOutputStream.toByteArray();
        break;
      }
      default:
        break;
      }
      // The header's first field is always 0. grpId and type travel in ReqMngGrp beside the
      // serialized body.
      ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l1);
      paramUniPacket.put("ReqMngGrp", new ReqMngGrp(localReqHeader, l2, s, arrayOfByte1));
      bool = true;
    }
    else if ("QQMGroupSvc.ReqGetGrpList".equalsIgnoreCase(paramToServiceMsg.serviceCmd))
    {
      paramUniPacket.setServantName("MGroupSvc");
      paramUniPacket.setFuncName("ReqGetGrpList");
      // The group list request needs only the masked user id.
      long l1 = paramToServiceMsg.getExtraData().getLong("uin") & 0xFFFFFFFFFFFFL;
      ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l1);
      paramUniPacket.put("ReqGetGrpList", new ReqGetGrpList(localReqHeader));
      bool = true;
    }
    else if ("QQMGroupSvc.ReqGetBatchGrpData".equalsIgnoreCase(paramToServiceMsg.serviceCmd))
    {
      // Batch data and diff requests are built by helpers that fill the packet the same way and
      // always return true.
      bool = createReqGetBatchGrpData(paramToServiceMsg, paramUniPacket);
    }
    else if ("QQMGroupSvc.ReqGetGrpMemberArch".equalsIgnoreCase(paramToServiceMsg.serviceCmd))
    {
      paramUniPacket.setServantName("MGroupSvc");
      paramUniPacket.setFuncName("ReqGetGrpMemberArch");
      Bundle localBundle = paramToServiceMsg.getExtraData();
      long l1 = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
      long l2 = localBundle.getLong("grpId");
      // beginSeq passes through unchanged; a missing key reads as 0.
      int i = localBundle.getInt("beginSeq");
      ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l1);
      paramUniPacket.put("ReqGetGrpMemberArch", new ReqGetGrpMemberArch(localReqHeader, l2, i));
      bool = true;
    }
    else if ("QQMGroupSvc.ReqGetGrpAlterInfo".equalsIgnoreCase(paramToServiceMsg.serviceCmd))
    {
      paramUniPacket.setServantName("MGroupSvc");
      paramUniPacket.setFuncName("ReqGetGrpAlterInfo");
      Bundle localBundle = paramToServiceMsg.getExtraData();
      long l2 = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
      int j = localBundle.getInt("beginSeq");
      // The list stamp defaults to -1 and the arch and data stamps to 0. A user with no stored
      // GrpListInfo therefore sends -1 as the list stamp.
      long l4 = -1L;
      long l1 = 0L;
      long l3 = 0L;
      // The store is opened for paramToServiceMsg.uin, not the masked extras id, and GrpListInfo
      // is read as the single row with id 0.
      EntityManager localEntityManager = ((AbsAppInter)((BaseApplicationImpl)BaseApplication.getContext()).appInterface).getEntityManagerFactory(paramToServiceMsg.uin).createEntityManager();
      GrpListInfo localGrpListInfo = (GrpListInfo)localEntityManager.findById(GrpListInfo.class, 0L);
      if (localGrpListInfo != null)
      {
        l4 = localGrpListInfo.CliGrpListStamp;
        l1 = localGrpListInfo.CliGrpArchStamp;
        l3 = localGrpListInfo.CliGrpDataStamp;
      }
      // Closed right after the read; the stamps are already copied into locals.
      localEntityManager.close();
      QLog.v("grp", "reqGetGrpAlterInfo cliGrpListStamp:" + l4 + " cliGrpArchStamp:" + l1 + " cliGrpDataStamp:" + l3);
      ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l2);
      paramUniPacket.put("ReqGetGrpAlterInfo", new ReqGetGrpAlterInfo(localReqHeader, j, l4, l1, l3));
      bool = true;
    }
    else if ("QQMGroupSvc.ReqSetGrpAlterInfo".equalsIgnoreCase(paramToServiceMsg.serviceCmd))
    {
      paramUniPacket.setServantName("MGroupSvc");
      paramUniPacket.setFuncName("ReqSetGrpAlterInfo");
      long l1 = paramToServiceMsg.getExtraData().getLong("uin") & 0xFFFFFFFFFFFFL;
      ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l1);
      // Only the user id is read. The alter info always has a null first field and three zero
      // values, whatever the extras hold.
      UserAlterGrpInfo localUserAlterGrpInfo = new UserAlterGrpInfo(null, 0L, 0L, 0L);
      paramUniPacket.put("ReqSetGrpAlterInfo", new ReqSetGrpAlterInfo(localReqHeader, localUserAlterGrpInfo));
      bool = true;
    }
    else if ("QQMGroupSvc.ReqGetGrpDiff".equalsIgnoreCase(paramToServiceMsg.serviceCmd))
    {
      bool = createReqGetGrpDiff(paramToServiceMsg, paramUniPacket);
    }
    else if ("QQMGroupSvc.ReqUpGrpMsg".equalsIgnoreCase(paramToServiceMsg.serviceCmd))
    {
      paramUniPacket.setServantName("MGroupSvc");
      paramUniPacket.setFuncName("ReqUpGrpMsg");
      Bundle localBundle = paramToServiceMsg.getExtraData();
      long l1 = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
      long l2 = localBundle.getLong("grpId");
      // Here type becomes the GrpMsg type, whereas in ReqMngGrp it selects the body.
      short s = localBundle.getShort("type");
      byte[] arrayOfByte = localBundle.getByteArray("msgType");
      String[] arrayOfString = localBundle.getStringArray("msgStr");
      // msgSeq is used as the GrpMsg sequence and, cast to int, as the header request id.
      long l3 = localBundle.getLong("msgSeq");
      QLog.v("grp", "createReqUpGrpMsg:grpId:" + l2 + "mId:" + l1);
      // msgType must hold at least one entry, because its first element is read just below: an
      // empty array throws ArrayIndexOutOfBoundsException. The time is narrowed to int as in type
      // 6.
      int i = (int)MessageCache.getMessageCorrectTime();
      // the resulting text is not used further
      if (arrayOfByte[0] == 3) {
        BaseApplication.getContext().getString(2131362055);
      } else if (arrayOfByte[0] == 4) {
        BaseApplication.getContext().getString(2131362057);
      } else {
        EmoWindow.EmoCode2Symbol(arrayOfString[0]);
      }
      byte[] localRichMsg = getRichMsg(arrayOfByte, arrayOfString);
      GrpMsg localGrpMsg = new GrpMsg(s, l3, l1, l2, i, localRichMsg);
      // The header request id comes from the low 32 bits of msgSeq rather than getRequestId(); for
      // example, msgSeq 4294967297 becomes 1.
      ReqHeader localReqHeader = new ReqHeader((short)0, (int)l3, l1);
      paramUniPacket.put("ReqUpGrpMsg", new ReqUpGrpMsg(localReqHeader, localGrpMsg));
      bool = true;
    }
    else if ("QQMGroupSvc.ReqGetGrpOffLMsg".equalsIgnoreCase(paramToServiceMsg.serviceCmd))
    {
      paramUniPacket.setServantName("MGroupSvc");
      paramUniPacket.setFuncName("ReqGetGrpOffLMsg");
      Bundle localBundle = paramToServiceMsg.getExtraData();
      long l1 = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
      long l2 = localBundle.getLong("grpId");
      // msgNum is cast to int for the request, so values above Integer.MAX_VALUE wrap.
      long l3 = localBundle.getLong("msgNum");
      // The offline-message offset defaults to 0 when the group has no local row.
      long l4 = 0L;
      // The store is opened with the masked extras id as a string, whereas the alter-info branch
      // uses paramToServiceMsg.uin. GrpInfo rows are looked up by the group id's string form.
      EntityManager localEntityManager = ((AbsAppInter)((BaseApplicationImpl)BaseApplication.getContext()).appInterface).getEntityManagerFactory(String.valueOf(l1)).createEntityManager();
      GrpInfo localGrpInfo = (GrpInfo)localEntityManager.find(GrpInfo.class, String.valueOf(l2));
      if (localGrpInfo != null) {
        l4 = localGrpInfo.grpOffMsgSeek;
      }
      localEntityManager.close();
      QLog.v("grp", "createReqGrpOfflineMsg grpId:" + l2 + " msgNum: " + l3 + " offMsgSeek" + l4);
      ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l1);
      paramUniPacket.put("ReqGetGrpOffLMsg", new ReqGetGrpOffLMsg(localReqHeader, l2, (int)l3, l4));
      bool = true;
    }
    else
    {
      // Unknown commands return false without touching the packet.
      bool = false;
    }
    return bool;
  }

  /**
   * Builds the same ReqGetGrpOffLMsg packet as the matching branch of createWupBuffer. The offset
   * is the one stored for grpId (0 if none), msgNum is cast to int, and the header holds the
   * masked user id.
   */
  private static boolean createReqGrpOfflineMsg(ToServiceMsg paramToServiceMsg, UniPacket paramUniPacket)
  {
    paramUniPacket.setServantName("MGroupSvc");
    paramUniPacket.setFuncName("ReqGetGrpOffLMsg");
    Bundle localBundle = paramToServiceMsg.getExtraData();
    long l1 = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
    long l2 = localBundle.getLong("grpId");
    long l3 = localBundle.getLong("msgNum");
    long l4 = 0L;
    EntityManager localEntityManager = ((AbsAppInter)((BaseApplicationImpl)BaseApplication.getContext()).appInterface).getEntityManagerFactory(String.valueOf(l1)).createEntityManager();
    GrpInfo localGrpInfo = (GrpInfo)localEntityManager.find(GrpInfo.class, String.valueOf(l2));
    if (localGrpInfo != null) {
      l4 = localGrpInfo.grpOffMsgSeek;
    }
    localEntityManager.close();
    QLog.v("grp", "createReqGrpOfflineMsg grpId:" + l2 + " msgNum: " + l3 + " offMsgSeek" + l4);
    ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l1);
    paramUniPacket.put("ReqGetGrpOffLMsg", new ReqGetGrpOffLMsg(localReqHeader, l2, (int)l3, l4));
    return true;
  }

  /**
   * For each id in grpIdList, collects the locally stored arch and data stamps into a GrpStamp.
   * Ids with no GrpInfo row are skipped, so ids [1, 2, 3] with only group 2 stored send one stamp.
   * grpIdList must be present, since its length is read unchecked.
   */
  static boolean createReqGetGrpDiff(ToServiceMsg paramToServiceMsg, UniPacket paramUniPacket)
  {
    paramUniPacket.setServantName("MGroupSvc");
    paramUniPacket.setFuncName("ReqGetGrpDiff");
    Bundle localBundle = paramToServiceMsg.getExtraData();
    long l = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
    ArrayList<GrpStamp> localArrayList = new ArrayList<GrpStamp>();
    long[] arrayOfLong = localBundle.getLongArray("grpIdList");
    EntityManager localEntityManager = ((AbsAppInter)((BaseApplicationImpl)BaseApplication.getContext()).appInterface).getEntityManagerFactory(paramToServiceMsg.uin).createEntityManager();
    int i = 0;
    while (i < arrayOfLong.length)
    {
      GrpInfo localGrpInfo = (GrpInfo)localEntityManager.find(GrpInfo.class, String.valueOf(arrayOfLong[i]));
      if (localGrpInfo != null) {
        localArrayList.add(new GrpStamp(arrayOfLong[i], localGrpInfo.grpArchStamp, localGrpInfo.grpDataStamp));
      }
      i += 1;
    }
    // Closed after all lookups, before the packet is built.
    localEntityManager.close();
    ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l);
    paramUniPacket.put("ReqGetGrpDiff", new ReqGetGrpDiff(localReqHeader, localArrayList));
    return true;
  }

  /**
   * Same as the ReqSetGrpAlterInfo branch: only the masked user id comes from the extras.
   */
  private static boolean createReqSetGrpAlterInfo(ToServiceMsg paramToServiceMsg, UniPacket paramUniPacket)
  {
    paramUniPacket.setServantName("MGroupSvc");
    paramUniPacket.setFuncName("ReqSetGrpAlterInfo");
    long l = paramToServiceMsg.getExtraData().getLong("uin") & 0xFFFFFFFFFFFFL;
    ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l);
    UserAlterGrpInfo localUserAlterGrpInfo = new UserAlterGrpInfo(null, 0L, 0L, 0L);
    paramUniPacket.put("ReqSetGrpAlterInfo", new ReqSetGrpAlterInfo(localReqHeader, localUserAlterGrpInfo));
    return true;
  }

  /**
   * Same as the ReqGetGrpAlterInfo branch. It reads the GrpListInfo row with id 0 from the store
   * for paramToServiceMsg.uin and falls back to -1, 0 and 0 when that row is absent.
   */
  private static boolean createReqGetGrpAlterInfo(ToServiceMsg paramToServiceMsg, UniPacket paramUniPacket)
  {
    paramUniPacket.setServantName("MGroupSvc");
    paramUniPacket.setFuncName("ReqGetGrpAlterInfo");
    Bundle localBundle = paramToServiceMsg.getExtraData();
    long l3 = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
    int i = localBundle.getInt("beginSeq");
    long l1 = 0L;
    long l2 = 0L;
    long l4 = -1L;
    EntityManager localEntityManager = ((AbsAppInter)((BaseApplicationImpl)BaseApplication.getContext()).appInterface).getEntityManagerFactory(paramToServiceMsg.uin).createEntityManager();
    GrpListInfo localGrpListInfo = (GrpListInfo)localEntityManager.findById(GrpListInfo.class, 0L);
    if (localGrpListInfo != null)
    {
      l4 = localGrpListInfo.CliGrpListStamp;
      l1 = localGrpListInfo.CliGrpArchStamp;
      l2 = localGrpListInfo.CliGrpDataStamp;
    }
    localEntityManager.close();
    QLog.v("grp", "reqGetGrpAlterInfo cliGrpListStamp:" + l4 + " cliGrpArchStamp:" + l1 + " cliGrpDataStamp:" + l2);
    ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l3);
    paramUniPacket.put("ReqGetGrpAlterInfo", new ReqGetGrpAlterInfo(localReqHeader, i, l4, l1, l2));
    return true;
  }

  /**
   * Same as the member-arch branch: grpId and beginSeq pass through with no store access.
   */
  private static boolean createReqGetGrpMemberArch(ToServiceMsg paramToServiceMsg, UniPacket paramUniPacket)
  {
    paramUniPacket.setServantName("MGroupSvc");
    paramUniPacket.setFuncName("ReqGetGrpMemberArch");
    Bundle localBundle = paramToServiceMsg.getExtraData();
    long l1 = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
    long l2 = localBundle.getLong("grpId");
    int i = localBundle.getInt("beginSeq");
    ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l1);
    paramUniPacket.put("ReqGetGrpMemberArch", new ReqGetGrpMemberArch(localReqHeader, l2, i));
    return true;
  }

  /**
   * Boxes grpIdList into a List<Long> and sends it with beginSeq. An empty array sends an empty
   * list, while a missing key fails on the length read.
   */
  static boolean createReqGetBatchGrpData(ToServiceMsg paramToServiceMsg, UniPacket paramUniPacket)
  {
    paramUniPacket.setServantName("MGroupSvc");
    paramUniPacket.setFuncName("ReqGetBatchGrpData");
    Bundle localBundle = paramToServiceMsg.getExtraData();
    long l = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
    long[] arrayOfLong = localBundle.getLongArray("grpIdList");
    int i = localBundle.getInt("beginSeq");
    ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l);
    ArrayList<Long> localArrayList = new ArrayList<Long>();
    int j = arrayOfLong.length;
    int k = 0;
    while (k < j)
    {
      localArrayList.add(Long.valueOf(arrayOfLong[k]));
      k += 1;
    }
    paramUniPacket.put("ReqGetBatchGrpData", new ReqGetBatchGrpData(localReqHeader, localArrayList, i));
    return true;
  }

  /**
   * Same as the group-list branch: only the masked user id is sent.
   */
  private static boolean createReqGrpList(ToServiceMsg paramToServiceMsg, UniPacket paramUniPacket)
  {
    paramUniPacket.setServantName("MGroupSvc");
    paramUniPacket.setFuncName("ReqGetGrpList");
    long l = paramToServiceMsg.getExtraData().getLong("uin") & 0xFFFFFFFFFFFFL;
    ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l);
    paramUniPacket.put("ReqGetGrpList", new ReqGetGrpList(localReqHeader));
    return true;
  }

  // keeps only the low 48 bits of the id
  static long convertMid(long paramLong)
  {
    // For example, -1 becomes 281474976710655, while 123456 is unchanged.
    return 0xFFFFFFFFFFFFL & paramLong;
  }

  /**
   * Same as the ReqMngGrp branch of createWupBuffer. The body is chosen by types 6 to 10, and any
   * other type sends a null body.
   */
  private static boolean createReqMngGrp(ToServiceMsg paramToServiceMsg, UniPacket paramUniPacket)
  {
    paramUniPacket.setServantName("MGroupSvc");
    paramUniPacket.setFuncName("ReqMngGrp");
    Bundle localBundle = paramToServiceMsg.getExtraData();
    long l1 = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
    long l2 = localBundle.getLong("grpId");
    short s = localBundle.getShort("type");
    byte[] arrayOfByte = localBundle.getByteArray("msgType");
    String[] arrayOfString = localBundle.getStringArray("msgStr");
    long[] arrayOfLong = localBundle.getLongArray("grpMember");
    String str = localBundle.getString("grpName");
    byte[] arrayOfByte2 = null;
    QLog.v("grp", "ReqMngGrp type:" + s);
    switch (s)
    {
    case 6:
    {
      int i = (int)MessageCache.getMessageCorrectTime();
      QLog.v("grp", "time:" + i);
      byte[] arrayOfByte1 = getRichMsg(arrayOfByte, arrayOfString);
      arrayOfByte2 = getCreateGrp(l1, str, new GrpMsg((short)5, paramUniPacket.getRequestId(), l1, l2, i, arrayOfByte1), arrayOfLong);
      break;
    }
    case 7:
      arrayOfByte2 = getGrpAddMember(l1, arrayOfLong);
      break;
    case 8:
    {
      byte b = localBundle.getByte("nature");
      String strNick = localBundle.getString("nick");
      GrpMemberNature localGrpMemberNature = new GrpMemberNature(l1, b, strNick);
      JceOutputStream localJceOutputStream = new JceOutputStream();
      localGrpMemberNature.writeTo(localJceOutputStream);
      arrayOfByte2 = localJceOutputStream.toByteArray();
      break;
    }
    case 9:
    {
      QuitGrp localQuitGrp = new QuitGrp(l1);
      JceOutputStream localJceOutputStream = new JceOutputStream();
      localQuitGrp.writeTo(localJceOutputStream);
      arrayOfByte2 = localJceOutputStream.toByteArray();
      break;
    }
    case 10:
    {
      SetGrpData localSetGrpData = new SetGrpData(str);
      JceOutputStream localJceOutputStream = new JceOutputStream();
      localSetGrpData.writeTo(localJceOutputStream);
      arrayOfByte2 = localJceOutputStream.toByteArray();
      break;
    }
    default:
      break;
    }
    ReqHeader localReqHeader = new ReqHeader((short)0, paramUniPacket.getRequestId(), l1);
    paramUniPacket.put("ReqMngGrp", new ReqMngGrp(localReqHeader, l2, s, arrayOfByte2));
    return true;
  }

  /**
   * Same as the ReqUpGrpMsg branch. msgSeq serves as the GrpMsg sequence and, truncated to int, as
   * the header request id.
   */
  private static boolean createReqUpGrpMsg(ToServiceMsg paramToServiceMsg, UniPacket paramUniPacket)
  {
    paramUniPacket.setServantName("MGroupSvc");
    paramUniPacket.setFuncName("ReqUpGrpMsg");
    Bundle localBundle = paramToServiceMsg.getExtraData();
    long l1 = localBundle.getLong("uin") & 0xFFFFFFFFFFFFL;
    long l2 = localBundle.getLong("grpId");
    short s = localBundle.getShort("type");
    byte[] arrayOfByte = localBundle.getByteArray("msgType");
    String[] arrayOfString = localBundle.getStringArray("msgStr");
    long l3 = localBundle.getLong("msgSeq");
    QLog.v("grp", "createReqUpGrpMsg:grpId:" + l2 + "mId:" + l1);
    int i = (int)MessageCache.getMessageCorrectTime();
    // the resulting text is not used further
    if (arrayOfByte[0] == 3) {
      BaseApplication.getContext().getString(2131362055);
    } else if (arrayOfByte[0] == 4) {
      BaseApplication.getContext().getString(2131362057);
    } else {
      EmoWindow.EmoCode2Symbol(arrayOfString[0]);
    }
    byte[] localRichMsg = getRichMsg(arrayOfByte, arrayOfString);
    GrpMsg localGrpMsg = new GrpMsg(s, l3, l1, l2, i, localRichMsg);
    ReqHeader localReqHeader = new ReqHeader((short)0, (int)l3, l1);
    paramUniPacket.put("ReqUpGrpMsg", new ReqUpGrpMsg(localReqHeader, localGrpMsg));
    return true;
  }

  /**
   * Pairs each msgType[i] with msgStr[i], encoded in the platform default charset, into a MsgItem
   * and serializes the list as one RichMsg. The loop runs over msgType, so msgStr needs at least
   * as many entries: extra strings are ignored and fewer throw ArrayIndexOutOfBoundsException.
   * Empty arrays give a RichMsg with no items.
   */
  static byte[] getRichMsg(byte[] paramArrayOfByte, String[] paramArrayOfString)
  {
    ArrayList<MsgItem> localArrayList = new ArrayList<MsgItem>();
    int i = 0;
    while (i < paramArrayOfByte.length)
    {
      localArrayList.add(new MsgItem(paramArrayOfByte[i], paramArrayOfString[i].getBytes()));
      i += 1;
    }
    RichMsg localRichMsg = new RichMsg(localArrayList);
    JceOutputStream localJceOutputStream = new JceOutputStream();
    localRichMsg.writeTo(localJceOutputStream);
    return localJceOutputStream.toByteArray();
  }

  /**
   * Boxes the member ids and serializes a CreateGrp with the group name, the initial GrpMsg and
   * the member list, with the creator's id passed last.
   */
  static byte[] getCreateGrp(long paramLong, String paramString, GrpMsg paramGrpMsg, long[] paramArrayOfLong)
  {
    int j = paramArrayOfLong.length;
    ArrayList<Long> localArrayList = new ArrayList<Long>();
    int i = 0;
    while (i < j)
    {
      localArrayList.add(Long.valueOf(paramArrayOfLong[i]));
      i += 1;
    }
    CreateGrp localCreateGrp = new CreateGrp(paramString, paramGrpMsg, localArrayList, paramLong);
    JceOutputStream localJceOutputStream = new JceOutputStream();
    localCreateGrp.writeTo(localJceOutputStream);
    return localJceOutputStream.toByteArray();
  }

  /**
   * Serializes a GrpAddMember holding the boxed member ids and the acting user id; an empty array
   * sends an empty list.
   */
  static byte[] getGrpAddMember(long paramLong, long[] paramArrayOfLong)
  {
    ArrayList<Long> localArrayList = new ArrayList<Long>();
    int i = 0;
    while (i < paramArrayOfLong.length)
    {
      localArrayList.add(Long.valueOf(paramArrayOfLong[i]));
      i += 1;
    }
    GrpAddMember localGrpAddMember = new GrpAddMember(localArrayList, paramLong);
    JceOutputStream localJceOutputStream = new JceOutputStream();
    localGrpAddMember.writeTo(localJceOutputStream);
    return localJceOutputStream.toByteArray();
  }

  /**
   * Serializes the same member nature body that type 8 builds inline.
   */
  private static byte[] getGrpMemberNature(long paramLong, byte paramByte, String paramString)
  {
    GrpMemberNature localGrpMemberNature = new GrpMemberNature(paramLong, paramByte, paramString);
    JceOutputStream localJceOutputStream = new JceOutputStream();
    localGrpMemberNature.writeTo(localJceOutputStream);
    return localJceOutputStream.toByteArray();
  }

  /**
   * Serializes the same quit body that type 9 builds inline.
   */
  private static byte[] getQuitGrp(long paramLong)
  {
    QuitGrp localQuitGrp = new QuitGrp(paramLong);
    JceOutputStream localJceOutputStream = new JceOutputStream();
    localQuitGrp.writeTo(localJceOutputStream);
    return localJceOutputStream.toByteArray();
  }

  /**
   * Serializes the same set-data body that type 10 builds inline.
   */
  private static byte[] getSetGrpData(String paramString)
  {
    SetGrpData localSetGrpData = new SetGrpData(paramString);
    JceOutputStream localJceOutputStream = new JceOutputStream();
    localSetGrpData.writeTo(localJceOutputStream);
    return localJceOutputStream.toByteArray();
  }
}
