/*
 * Turns a caller's profile request into a network message and turns the reply back into a result
 * for that caller. sendRequest picks a branch by serviceCmd, checks uins with convertUin, encodes
 * a UniPacket (or a PkgRequest for the avatar command) and sends a new ToServiceMsg to
 * "MAIN_SERVICE" with the same command. That message carries a ProfileServiceActionListener
 * holding the original request. When the reply comes, the listener picks a decode method by
 * command, and that method calls the original request's actionListener. Most failures go through
 * returnFailed; the only shared state is requestSeq, which weather requests advance.
 */
package com.tencent.qqservice.sub.profile;

import KQQ.ProfFullUsrQryReq;
import KQQ.ProfIncInfoReq;
import KQQ.ProfIncInfoRes;
import KQQ.ProfSigSetReq;
import KQQ.ProfSigSetResp;
import KQQ.ProfSmpInfoRes;
import KQQ.ProfUsrFullInfoRes;
import KQQ.ProfUsrQryReq;
import KQQ.ProfVipqqInfoReq;
import KQQ.ProfVipqqInfoRes;
import KQQ.WeatherInfoReq;
import KQQ.WeatherInfoRes;

import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ProfileService
{
  private static final String tag = "ProfileService";
  /**
   * Per-instance counter read and advanced only by weather encoding. It is post-incremented, so
   * the first request carries 0, and an int past Integer.MAX_VALUE wraps to a negative value.
   */
  public int requestSeq = 0;

  /**
   * Matches serviceCmd against each supported command; each branch returns after it sends or
   * reports failure. A command matching no branch is neither sent nor answered, so the caller's
   * listener never hears back.
   */
  public final void sendRequest(ToServiceMsg request, SendHandler handler)
  {
    QLog.d("ProfileService", "request cmd=" + request.serviceCmd);
    if ("ProfileService.GetWeatherInfo".equals(request.serviceCmd))
    {
      // A missing "city" becomes an empty string, so the request is encoded with a non-null city.
      String city = request.extraData.getString("city");
      if (city == null)
        city = "";
      QLog.d("ProfileService", "city=" + city);
      UniPacket packet = new UniPacket();
      packet.setEncodeName("utf-8");
      packet.setServantName("KQQ.ProfileService.ProfileServantObj");
      packet.setFuncName("GetWeatherInfo");
      // The current value is used and then the field is advanced: with requestSeq at 5, this
      // request carries 5 and the field becomes 6.
      int seq = this.requestSeq;
      this.requestSeq = (seq + 1);
      WeatherInfoReq weatherReq = new WeatherInfoReq(seq, "", city);
      packet.put("req", weatherReq);
      byte[] buffer = packet.encode();
      // The command string is reused on the outgoing message; ProfileServiceActionListener
      // dispatches on the reply's serviceCmd, so these strings must match its decode chain
      // exactly.
      ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "ProfileService.GetWeatherInfo");
      // The listener keeps the caller's request, so the decoded reply reaches the caller's own
      // actionListener and not this outgoing message's.
      outMsg.actionListener = this.new ProfileServiceActionListener(request);
      outMsg.putWupBuffer(buffer);
      try
      {
        // If sending throws, the exception is logged and the caller's listener is told about the
        // failure.
        handler.sendMsg(outMsg);
        return;
      }
      catch (Exception e)
      {
        QLog.d("ProfileService", "qqservice RemoteException");
        e.printStackTrace();
        returnFailed(request);
        return;
      }
    }
    if ("ProfileService.GetSimpleInfo".equals(request.serviceCmd))
    {
      ArrayList uinList = new ArrayList();
      // convertUin yields 0 for null, empty, non-numeric or values below 10000, so "abc" or "9999"
      // fail here before any packet is built.
      long uin = convertUin(request.extraData.getString("uin"));
      if (uin == 0L)
      {
        QLog.d("ProfileService", "the uin is invalid");
        returnFailed(request);
        return;
      }
      // Only one uin is queried, and decodeGetSimpleInfoWUP reads only the first entry of the
      // reply list.
      uinList.add(Long.valueOf(uin));
      UniPacket packet = new UniPacket();
      packet.setEncodeName("utf-8");
      packet.setServantName("KQQ.ProfileService.ProfileServantObj");
      packet.setFuncName("GetSimpleInfo");
      ProfUsrQryReq queryReq = new ProfUsrQryReq("", uinList);
      packet.put("req", queryReq);
      byte[] buffer = packet.encode();
      ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "ProfileService.GetSimpleInfo");
      outMsg.actionListener = this.new ProfileServiceActionListener(request);
      outMsg.putWupBuffer(buffer);
      try
      {
        handler.sendMsg(outMsg);
        return;
      }
      catch (Exception e)
      {
        QLog.d("ProfileService", "qqservice RemoteException");
        e.printStackTrace();
        returnFailed(request);
        return;
      }
    }
    if ("ProfileService.GetSignature".equals(request.serviceCmd))
    {
      // requestSignature does its own checking and failure reporting, so nothing more is needed
      // here.
      requestSignature(request, handler);
      return;
    }
    if ("ProfileService.SetSignature".equals(request.serviceCmd))
    {
      // The "uin" key is validated, but the message is still sent under request.uin, which may
      // differ.
      long uin = convertUin(request.extraData.getString("uin"));
      if (uin == 0L)
      {
        returnFailed(request);
        return;
      }
      String signature = request.extraData.getString("sig_value");
      ProfSigSetReq sigSetReq = new ProfSigSetReq("", uin, signature);
      UniPacket packet = new UniPacket();
      packet.setEncodeName("utf-8");
      packet.setServantName("KQQ.ProfileService.ProfileServantObj");
      packet.setFuncName("SetSignature");
      packet.put("req", sigSetReq);
      byte[] buffer = packet.encode();
      ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "ProfileService.SetSignature");
      outMsg.actionListener = this.new ProfileServiceActionListener(request);
      outMsg.putWupBuffer(buffer);
      try
      {
        handler.sendMsg(outMsg);
        return;
      }
      catch (Exception e)
      {
        QLog.d("ProfileService", "ProfileContants.CMD_SETSIGNATURE");
        e.printStackTrace();
        returnFailed(request);
        return;
      }
    }
    if ("ProfileService.GetSglUsrFullInfo".equals(request.serviceCmd))
    {
      // requestFullUserInfo handles validation, sending and failure itself.
      requestFullUserInfo(request, handler);
      return;
    }
    if ("ProfileService.GetProfIncInfo".equals(request.serviceCmd))
    {
      long uin = convertUin(request.extraData.getString("uin"));
      if (uin == 0L)
      {
        returnFailed(request);
        return;
      }
      ProfIncInfoReq incInfoReq = new ProfIncInfoReq();
      incInfoReq.uin = uin;
      incInfoReq.requestType = 1;
      incInfoReq.requestFlag = 1;
      UniPacket packet = new UniPacket();
      packet.setEncodeName("utf-8");
      packet.setServantName("KQQ.ProfileService.ProfileServantObj");
      packet.setFuncName("GetProfIncInfo");
      packet.put("req", incInfoReq);
      byte[] buffer = packet.encode();
      ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "ProfileService.GetProfIncInfo");
      outMsg.actionListener = this.new ProfileServiceActionListener(request);
      outMsg.putWupBuffer(buffer);
      try
      {
        handler.sendMsg(outMsg);
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        returnFailed(request);
        return;
      }
    }
    if ("ProfileService.ProfVipqqInfo".equals(request.serviceCmd))
    {
      long uin = convertUin(request.extraData.getString("uin"));
      if (uin == 0L)
      {
        returnFailed(request);
        return;
      }
      ProfVipqqInfoReq vipInfoReq = new ProfVipqqInfoReq();
      vipInfoReq.uin = uin;
      vipInfoReq.requestType = 1;
      vipInfoReq.requestFlag = 1;
      UniPacket packet = new UniPacket();
      packet.setEncodeName("utf-8");
      packet.setServantName("KQQ.ProfileService.ProfileServantObj");
      packet.setFuncName("ProfVipqqInfo");
      packet.put("req", vipInfoReq);
      byte[] buffer = packet.encode();
      ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "ProfileService.ProfVipqqInfo");
      outMsg.actionListener = this.new ProfileServiceActionListener(request);
      outMsg.putWupBuffer(buffer);
      try
      {
        handler.sendMsg(outMsg);
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        returnFailed(request);
        return;
      }
    }
    // This branch encodes a PkgRequest instead of a UniPacket, and the friend uin string is passed
    // on unchecked. Its reply goes to decodeGetCustomHead, which reads "uin" from the original
    // request again.
    if ("CImgService.GetUserDefineAvatar".equals(request.serviceCmd))
    {
      String friendUin = request.extraData.getString("uin");
      String selfUin = request.uin;
      byte[] key = request.extraData.getByteArray("key");
      PkgRequest pkgRequest = new PkgRequest(selfUin, friendUin, key);
      byte[] buffer = pkgRequest.encode();
      ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "CImgService.GetUserDefineAvatar");
      outMsg.actionListener = this.new ProfileServiceActionListener(request);
      outMsg.putWupBuffer(buffer);
      try
      {
        handler.sendMsg(outMsg);
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        returnFailed(request);
        return;
      }
    }
  }

  /**
   * Does the same steps as the avatar branch of sendRequest, as a standalone method.
   */
  private void requestUserDefineAvatar(ToServiceMsg request, SendHandler handler)
  {
    String friendUin = request.extraData.getString("uin");
    String selfUin = request.uin;
    PkgRequest pkgRequest = new PkgRequest(selfUin, friendUin, request.extraData.getByteArray("key"));
    byte[] buffer = pkgRequest.encode();
    ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "CImgService.GetUserDefineAvatar");
    outMsg.actionListener = this.new ProfileServiceActionListener(request);
    outMsg.putWupBuffer(buffer);
    try
    {
      handler.sendMsg(outMsg);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      returnFailed(request);
    }
  }

  /**
   * Does the same steps as the ProfVipqqInfo branch of sendRequest: a uin that fails convertUin is
   * reported before anything is sent.
   */
  private void requestVipqqInfo(ToServiceMsg request, SendHandler handler)
  {
    long uin = convertUin(request.extraData.getString("uin"));
    if (uin == 0L)
    {
      returnFailed(request);
      return;
    }
    ProfVipqqInfoReq vipInfoReq = new ProfVipqqInfoReq();
    vipInfoReq.uin = uin;
    vipInfoReq.requestType = 1;
    vipInfoReq.requestFlag = 1;
    UniPacket packet = new UniPacket();
    packet.setEncodeName("utf-8");
    packet.setServantName("KQQ.ProfileService.ProfileServantObj");
    packet.setFuncName("ProfVipqqInfo");
    packet.put("req", vipInfoReq);
    byte[] buffer = packet.encode();
    ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "ProfileService.ProfVipqqInfo");
    outMsg.actionListener = this.new ProfileServiceActionListener(request);
    outMsg.putWupBuffer(buffer);
    try
    {
      handler.sendMsg(outMsg);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      returnFailed(request);
    }
  }

  /**
   * Reads the "res" object from the reply; a buffer that will not decode gives null and is
   * reported as failure. On success only the level is forwarded, as a short under "level".
   */
  private static void decodeProfVipqqInfo(ToServiceMsg request, FromServiceMsg response)
  {
    ProfVipqqInfoRes vipInfoRes = (ProfVipqqInfoRes)decodePacket(response.getWupBuffer(), "res");
    if (vipInfoRes == null)
    {
      returnFailed(request);
      return;
    }
    FromServiceMsg result = new FromServiceMsg(request.uin, request.serviceCmd);
    result.setMsgSuccess();
    result.extraData.putShort("level", vipInfoRes.level);
    try
    {
      // A RemoteException while delivering is only printed; the result is not retried or reported
      // another way.
      request.actionListener.onActionResult(result);
      return;
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Does the same steps as the GetProfIncInfo branch of sendRequest.
   */
  private void requestProfIncInfo(ToServiceMsg request, SendHandler handler)
  {
    long uin = convertUin(request.extraData.getString("uin"));
    if (uin == 0L)
    {
      returnFailed(request);
      return;
    }
    ProfIncInfoReq incInfoReq = new ProfIncInfoReq();
    incInfoReq.uin = uin;
    incInfoReq.requestType = 1;
    incInfoReq.requestFlag = 1;
    UniPacket packet = new UniPacket();
    packet.setEncodeName("utf-8");
    packet.setServantName("KQQ.ProfileService.ProfileServantObj");
    packet.setFuncName("GetProfIncInfo");
    packet.put("req", incInfoReq);
    byte[] buffer = packet.encode();
    ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "ProfileService.GetProfIncInfo");
    outMsg.actionListener = this.new ProfileServiceActionListener(request);
    outMsg.putWupBuffer(buffer);
    try
    {
      handler.sendMsg(outMsg);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      returnFailed(request);
    }
  }

  /**
   * Forwards level, online time and remaining time from the decoded reply under "level",
   * "online_time" and "remain_time"; a null decode result becomes a failure.
   */
  private static void decodeGetProfIncInfo(ToServiceMsg request, FromServiceMsg response)
  {
    ProfIncInfoRes incInfoRes = (ProfIncInfoRes)decodePacket(response.getWupBuffer(), "res");
    if (incInfoRes == null)
    {
      returnFailed(request);
      return;
    }
    FromServiceMsg result = new FromServiceMsg(request.uin, request.serviceCmd);
    result.setMsgSuccess();
    result.extraData.putShort("level", incInfoRes.level);
    result.extraData.putInt("online_time", incInfoRes.onlineTime);
    result.extraData.putInt("remain_time", incInfoRes.remainTime);
    try
    {
      request.actionListener.onActionResult(result);
      return;
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * "array_uin" is optional here: when absent the list stays empty and only "uin" is required.
   * When present, one bad entry fails the whole request; for ["12345", "12"] the second entry
   * converts to 0 and the call stops.
   */
  public final void requestFullUserInfo(ToServiceMsg request, SendHandler handler)
  {
    ArrayList uinList = new ArrayList();
    String[] uinArray = request.extraData.getStringArray("array_uin");
    if (uinArray != null)
    {
      int count = uinArray.length;
      for (int index = 0; index < count; index++)
      {
        long friendUin = convertUin(uinArray[index]);
        if (friendUin == 0L)
        {
          returnFailed(request);
          return;
        }
        uinList.add(Long.valueOf(friendUin));
      }
    }
    // The uin array is checked before "uin", so an invalid array entry is reported even when "uin"
    // is valid.
    long uin = convertUin(request.extraData.getString("uin"));
    if (uin == 0L)
    {
      returnFailed(request);
      return;
    }
    ProfFullUsrQryReq fullQueryReq = new ProfFullUsrQryReq("", uin, uinList);
    UniPacket packet = new UniPacket();
    packet.setEncodeName("utf-8");
    packet.setServantName("KQQ.ProfileService.ProfileServantObj");
    packet.setFuncName("GetSglUsrFullInfo");
    packet.put("req", fullQueryReq);
    byte[] buffer = packet.encode();
    ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "ProfileService.GetSglUsrFullInfo");
    outMsg.actionListener = this.new ProfileServiceActionListener(request);
    outMsg.putWupBuffer(buffer);
    try
    {
      handler.sendMsg(outMsg);
      return;
    }
    catch (Exception e)
    {
      QLog.d("ProfileService", "ProfileContants.CMD_SETSIGNATURE");
      e.printStackTrace();
      returnFailed(request);
    }
  }

  /**
   * Decodes the reply only to confirm "res" is present; the caller gets the raw reply buffer back
   * and must decode it again itself.
   */
  private static void decodeGetFullInfo(ToServiceMsg request, FromServiceMsg response)
  {
    ProfUsrFullInfoRes fullInfoRes = (ProfUsrFullInfoRes)decodePacket(response.getWupBuffer(), "res");
    if (fullInfoRes == null)
    {
      returnFailed(request);
      return;
    }
    FromServiceMsg result = new FromServiceMsg(request.uin, request.serviceCmd);
    result.setMsgSuccess();
    result.putWupBuffer(response.getWupBuffer());
    try
    {
      request.actionListener.onActionResult(result);
      return;
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Does the same steps as the SetSignature branch of sendRequest.
   */
  private void requestSetSignature(ToServiceMsg request, SendHandler handler)
  {
    long uin = convertUin(request.extraData.getString("uin"));
    if (uin == 0L)
    {
      returnFailed(request);
      return;
    }
    String signature = request.extraData.getString("sig_value");
    ProfSigSetReq sigSetReq = new ProfSigSetReq("", uin, signature);
    UniPacket packet = new UniPacket();
    packet.setEncodeName("utf-8");
    packet.setServantName("KQQ.ProfileService.ProfileServantObj");
    packet.setFuncName("SetSignature");
    packet.put("req", sigSetReq);
    byte[] buffer = packet.encode();
    ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "ProfileService.SetSignature");
    outMsg.actionListener = this.new ProfileServiceActionListener(request);
    outMsg.putWupBuffer(buffer);
    try
    {
      handler.sendMsg(outMsg);
      return;
    }
    catch (Exception e)
    {
      QLog.d("ProfileService", "ProfileContants.CMD_SETSIGNATURE");
      e.printStackTrace();
      returnFailed(request);
    }
  }

  /**
   * Unlike the other decoders, this reads the "res1" key, expecting a response whose results map
   * holds uins and result codes. A missing response or a null map becomes a failure.
   */
  private static void decodeSetSignature(ToServiceMsg request, FromServiceMsg response)
  {
    ProfSigSetResp sigSetResp = (ProfSigSetResp)decodePacket(response.getWupBuffer(), "res1");
    Map resultMap = (sigSetResp == null) ? null : sigSetResp.results;
    if (resultMap == null)
    {
      returnFailed(request);
      return;
    }
    long uin = 0L;
    long resultCode = 0L;
    Iterator iterator = resultMap.entrySet().iterator();
    // Only the first entry is read. An empty map leaves uin and code at 0, which reports success
    // with uin "0".
    if (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      uin = ((Long)entry.getKey()).longValue();
      // The code is read as an Integer and widened to long.
      resultCode = ((Integer)entry.getValue()).intValue();
    }
    FromServiceMsg result = new FromServiceMsg(request.uin, request.serviceCmd);
    // A non-zero code marks failure, but the uin is still added to the result below.
    if (resultCode != 0L)
      result.setMsgFail();
    else
      result.setMsgSuccess();
    result.extraData.putString("uin", String.valueOf(uin));
    try
    {
      request.actionListener.onActionResult(result);
      return;
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Unlike requestFullUserInfo, "array_uin" is required here. An empty array passes the loop and
   * sends a request with an empty list.
   */
  public final void requestSignature(ToServiceMsg request, SendHandler handler)
  {
    ArrayList uinList = new ArrayList();
    String[] uinArray = request.extraData.getStringArray("array_uin");
    if (uinArray == null)
    {
      QLog.d("ProfileService", "the uin array is null");
      returnFailed(request);
      return;
    }
    int count = uinArray.length;
    // Any entry that fails convertUin stops the request, so no partial list is ever sent.
    for (int index = 0; index < count; index++)
    {
      long uin = convertUin(uinArray[index]);
      if (uin == 0L)
      {
        returnFailed(request);
        return;
      }
      uinList.add(Long.valueOf(uin));
    }
    ProfUsrQryReq queryReq = new ProfUsrQryReq("", uinList);
    UniPacket packet = new UniPacket();
    packet.setEncodeName("utf-8");
    packet.setServantName("KQQ.ProfileService.ProfileServantObj");
    packet.setFuncName("GetSignature");
    packet.put("req", queryReq);
    byte[] buffer = packet.encode();
    ToServiceMsg outMsg = new ToServiceMsg("MAIN_SERVICE", request.uin, "ProfileService.GetSignature");
    outMsg.actionListener = this.new ProfileServiceActionListener(request);
    outMsg.putWupBuffer(buffer);
    try
    {
      handler.sendMsg(outMsg);
      return;
    }
    catch (Exception e)
    {
      QLog.d("ProfileService", "ProfileContants.CMD_GETSIGNATURE");
      e.printStackTrace();
      returnFailed(request);
    }
  }

  /**
   * The reply's "res" object is read as a map from Long uins to String signatures. The two result
   * arrays line up index for index: uins[i] belongs to signatures[i].
   */
  private static void decodeGetSignature(ToServiceMsg request, FromServiceMsg response)
  {
    Map signatureMap = (Map)decodePacket(response.getWupBuffer(), "res");
    if (signatureMap == null)
    {
      returnFailed(request);
      return;
    }
    Set entries = signatureMap.entrySet();
    Iterator iterator = entries.iterator();
    int index = 0;
    int count = entries.size();
    String[] uins = new String[count];
    String[] signatures = new String[count];
    // Entries are stored in reverse iteration order
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      // With 3 entries, the first one iterated fills slot 2 (3 - 0 - 1) and the third fills slot
      // 0. An empty map gives two empty arrays and still reports success.
      uins[(count - index - 1)] = String.valueOf(((Long)entry.getKey()).longValue());
      signatures[(count - index - 1)] = ((String)entry.getValue());
      index++;
    }
    FromServiceMsg result = new FromServiceMsg(request.uin, request.serviceCmd);
    result.setMsgSuccess();
    result.extraData.putStringArray("array_uin", uins);
    result.extraData.putStringArray("array_sig", signatures);
    try
    {
      request.actionListener.onActionResult(result);
      return;
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Shared decode helper: any exception while decoding is printed and turned into null. Every
   * caller treats null as failure.
   */
  static Object decodePacket(byte[] buffer, String key)
  {
    UniPacket packet = new UniPacket();
    try
    {
      packet.setEncodeName("utf-8");
      packet.decode(buffer);
    }
    catch (RuntimeException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    return packet.get(key);
  }

  /**
   * Builds a failure result with the request's uin and command and no extra data. It needs
   * request.actionListener to be set, as do all the decoders.
   */
  public static void returnFailed(ToServiceMsg request)
  {
    FromServiceMsg failure = new FromServiceMsg(request.uin, request.serviceCmd);
    failure.setMsgFail();
    try
    {
      request.actionListener.onActionResult(failure);
      return;
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Advances the same requestSeq as the weather branch of sendRequest, so both draw from one
   * sequence.
   */
  private byte[] encodeWeatherInfo(String city)
  {
    UniPacket packet = new UniPacket();
    packet.setEncodeName("utf-8");
    packet.setServantName("KQQ.ProfileService.ProfileServantObj");
    packet.setFuncName("GetWeatherInfo");
    int seq = this.requestSeq;
    this.requestSeq = (seq + 1);
    WeatherInfoReq weatherReq = new WeatherInfoReq(seq, "", city);
    packet.put("req", weatherReq);
    return packet.encode();
  }

  /**
   * A buffer that cannot be decoded is reported as a failure, and so is a decoded packet without
   * "res".
   */
  private static void decodeWeatherWUP(ToServiceMsg request, FromServiceMsg response)
  {
    UniPacket packet = new UniPacket();
    try
    {
      packet.setEncodeName("utf-8");
      packet.decode(response.getWupBuffer());
    }
    catch (RuntimeException e)
    {
      e.printStackTrace();
      returnFailed(request);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      returnFailed(request);
      return;
    }
    // Only the presence of "res" is checked; its fields are not read here, and the raw buffer is
    // returned to the caller.
    if (((WeatherInfoRes)packet.get("res")) == null)
    {
      QLog.d("ProfileService", "decodeWeatherWUP response = null");
      returnFailed(request);
      return;
    }
    FromServiceMsg result = new FromServiceMsg(request.uin, request.serviceCmd);
    result.setMsgSuccess();
    result.putWupBuffer(response.getWupBuffer());
    try
    {
      request.actionListener.onActionResult(result);
      return;
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Builds the same packet as the GetSimpleInfo branch of sendRequest from any list of uins.
   */
  private static byte[] createGetSimpleInfo(ArrayList uinList)
  {
    UniPacket packet = new UniPacket();
    packet.setEncodeName("utf-8");
    packet.setServantName("KQQ.ProfileService.ProfileServantObj");
    packet.setFuncName("GetSimpleInfo");
    ProfUsrQryReq queryReq = new ProfUsrQryReq("", uinList);
    packet.put("req", queryReq);
    return packet.encode();
  }

  private static void decodeGetSimpleInfoWUP(ToServiceMsg request, FromServiceMsg response)
  {
    UniPacket packet = new UniPacket();
    try
    {
      packet.setEncodeName("utf-8");
      packet.decode(response.getWupBuffer());
    }
    catch (RuntimeException e)
    {
      e.printStackTrace();
      returnFailed(request);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      returnFailed(request);
      return;
    }
    // A missing or empty list, or a null first element, leaves info null; extra entries beyond the
    // first are ignored.
    ArrayList infoList = (ArrayList)packet.get("res");
    ProfSmpInfoRes info;
    if ((infoList != null) && (infoList.size() > 0))
      info = (ProfSmpInfoRes)infoList.get(0);
    else
      info = null;
    if (info == null)
    {
      QLog.d("ProfileService", "decodeGetSimpleInfoWUP response = null");
      // The failure result is built inline here, with the same content returnFailed would produce.
      FromServiceMsg failure = new FromServiceMsg(request.uin, request.serviceCmd);
      failure.setMsgFail();
      try
      {
        request.actionListener.onActionResult(failure);
        return;
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
        return;
      }
    }
    FromServiceMsg result = new FromServiceMsg(request.uin, request.serviceCmd);
    result.setMsgSuccess();
    // The numeric uin is returned as a string, to match how callers supply "uin".
    result.extraData.putString("uin", String.valueOf(info.uin));
    result.extraData.putString("name", info.nick);
    result.extraData.putShort("faceID", info.faceId);
    result.extraData.putByte("sex", info.sex);
    result.extraData.putByte("age", info.age);
    try
    {
      request.actionListener.onActionResult(result);
      return;
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * PkgRespone.decode reports success as a boolean instead of throwing. A decode failure is built
   * inline, not through returnFailed.
   */
  private static void decodeGetCustomHead(ToServiceMsg request, FromServiceMsg response)
  {
    byte[] buffer = response.getWupBuffer();
    PkgRespone pkgRespone = new PkgRespone();
    boolean decoded = pkgRespone.decode(buffer);
    FromServiceMsg result = new FromServiceMsg(request.uin, request.serviceCmd);
    if (decoded)
    {
      String friendUin = request.extraData.getString("uin");
      // The head path is looked up by the friend uin the caller sent, not by a uin taken from the
      // reply.
      String headPath = pkgRespone.headInfo.getHeadPath(friendUin);
      result.extraData.putString("uin", friendUin);
      // Without a custom head image path, fall back to the system head id
      if (headPath != null)
        result.extraData.putString("head_path", headPath);
      else
        result.extraData.putShort("head_id", pkgRespone.headInfo.getHeadId());
      result.setMsgSuccess();
    }
    else
    {
      result.setMsgFail();
    }
    try
    {
      request.actionListener.onActionResult(result);
      return;
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns 0 for any uin it will not accept, and callers compare against 0. Examples: "12345"
   * gives 12345, "9999" gives 0, "-5" gives 0, "" or null gives 0, and "abc" or a value too large
   * for a long throws NumberFormatException, which leaves 0.
   */
  public static long convertUin(String uinText)
  {
    long uin = 0L;
    if ((uinText != null) && (uinText.length() > 0))
    {
      try
      {
        uin = Long.parseLong(uinText);
        // Values below 10000 are treated as invalid
        if (uin < 10000L)
          uin = 0L;
      }
      catch (NumberFormatException e)
      {
      }
    }
    return uin;
  }

  /**
   * Overload that turns a numeric uin into its decimal string form.
   */
  private static String convertUin(long uin)
  {
    return String.valueOf(uin);
  }

  /**
   * An inner class, so each instance is tied to the ProfileService that created it; one instance
   * is made per outgoing message.
   */
  public final class ProfileServiceActionListener extends BaseActionListener
  {
    /**
     * The caller's original request: its uin and command are copied into every result, and its
     * listener receives them.
     */
    ToServiceMsg requestMsg;

    public ProfileServiceActionListener(ToServiceMsg requestMsg)
    {
      this.requestMsg = requestMsg;
    }

    @Override
    public final void onActionResult(FromServiceMsg response)
      throws RemoteException
    {
      QLog.d("ProfileService", "result cmd=" + response.serviceCmd + " code=" + response.resultCode);
      // Anything but 1000 is passed on to the caller unchanged
      if (response.resultCode != 1000)
      {
        // Such a reply keeps its own command, code and buffer; no decode step runs.
        this.requestMsg.actionListener.onActionResult(response);
        return;
      }
      // A code-1000 reply whose command matches none of these produces no callback to the caller.
      if ("ProfileService.GetWeatherInfo".equals(response.serviceCmd))
        decodeWeatherWUP(this.requestMsg, response);
      else if ("ProfileService.GetSimpleInfo".equals(response.serviceCmd))
        decodeGetSimpleInfoWUP(this.requestMsg, response);
      else if ("ProfileService.GetSignature".equals(response.serviceCmd))
        decodeGetSignature(this.requestMsg, response);
      else if ("ProfileService.SetSignature".equals(response.serviceCmd))
        decodeSetSignature(this.requestMsg, response);
      else if ("ProfileService.GetSglUsrFullInfo".equals(response.serviceCmd))
        decodeGetFullInfo(this.requestMsg, response);
      else if ("ProfileService.GetProfIncInfo".equals(response.serviceCmd))
        decodeGetProfIncInfo(this.requestMsg, response);
      else if ("ProfileService.ProfVipqqInfo".equals(response.serviceCmd))
        decodeProfVipqqInfo(this.requestMsg, response);
      else if ("CImgService.GetUserDefineAvatar".equals(response.serviceCmd))
        decodeGetCustomHead(this.requestMsg, response);
    }
  }
}
