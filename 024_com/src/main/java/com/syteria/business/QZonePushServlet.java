/*
 * Handles configuration pushes: for a ConfigPushSvc.PushReq message it decodes the UniPacket
 * payload into a PushReq and, when the push is type 2, parses the embedded Jce bytes as a
 * FileStoragePushFSSvcList and passes it to ServerListProvider. getPreferSSOCommands returns the
 * same command string that onReceive checks. Sends are not handled.
 */
package com.syteria.business;

import ConfigPush.FileStoragePushFSSvcList;
import ConfigPush.PushReq;

import android.content.Intent;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

import mqq.app.MSFServlet;
import mqq.app.Packet;

public class QZonePushServlet extends MSFServlet
{
  @Override
  public void onReceive(Intent paramIntent, FromServiceMsg paramFromServiceMsg)
  {
    UniPacket localUniPacket;
    PushReq localPushReq;
    // Other commands are ignored, so this string has to match the one returned by
    // getPreferSSOCommands.
    if ("ConfigPushSvc.PushReq".equals(paramFromServiceMsg.getServiceCmd()))
    {
      localUniPacket = new UniPacket(true);
      // The encoding is set before decode so that string fields in the buffer are read as UTF-8.
      localUniPacket.setEncodeName("utf-8");
      localUniPacket.decode(paramFromServiceMsg.getWupBuffer());
      // The result is null-checked below before its type is read.
      localPushReq = localUniPacket.getByClass("PushReq", new PushReq());
      // type 2 carries the file storage server list
      if ((localPushReq != null) && (localPushReq.type == 2))
      {
        // jcebuf holds a second Jce-encoded structure, so a new stream is opened over it.
        byte[] arrayOfByte = localPushReq.jcebuf;
        JceInputStream localJceInputStream = new JceInputStream(arrayOfByte);
        FileStoragePushFSSvcList localFileStoragePushFSSvcList = new FileStoragePushFSSvcList();
        localFileStoragePushFSSvcList.readFrom(localJceInputStream);
        QLog.d("QZonePushServlet", 1, "QZone receive push list=" + localFileStoragePushFSSvcList);
        ServerListProvider.get().updateServerList(localFileStoragePushFSSvcList);
      }
    }
  }

  @Override
  public void onSend(Intent paramIntent, Packet paramPacket)
  {
  }

  @Override
  public String[] getPreferSSOCommands()
  {
    return new String[] { "ConfigPushSvc.PushReq" };
  }

  /**
   * Does the same parsing as the type-2 branch of onReceive, but takes the raw Jce bytes directly.
   */
  private static void onFmtServerList(byte[] paramArrayOfByte)
  {
    JceInputStream localJceInputStream = new JceInputStream(paramArrayOfByte);
    FileStoragePushFSSvcList localFileStoragePushFSSvcList = new FileStoragePushFSSvcList();
    localFileStoragePushFSSvcList.readFrom(localJceInputStream);
    QLog.d("QZonePushServlet", 1, "QZone receive push list=" + localFileStoragePushFSSvcList);
    ServerListProvider.get().updateServerList(localFileStoragePushFSSvcList);
  }
}
