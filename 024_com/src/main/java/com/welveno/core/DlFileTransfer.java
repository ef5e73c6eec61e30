/*
 * Moves files between this device and a peer in both directions, pairing server requests sent
 * through DataLineHandler with HTTP transfers run by static, shared HttpUpload, HttpDownload and
 * HttpServer objects. An outgoing file starts in sendFile, which sends a FileUploadReq; its reply
 * reaches handleSendFile, which either uploads the file or goes straight to sendUploadComplete.
 * The transfer result then flows through onTransferComplete into handleNotifyPeer, which can send
 * the full file once its thumbnail is done. An incoming file is announced to onFileComingType2 or
 * onFileComingType0xa, fetched either through a relay URL (recvFile, then handleRecvFile) or
 * directly through an nbUrl, and closed by finishTransfer. All these steps share the sessions map
 * keyed by session id, and the HttpNotify callbacks that arrive on other threads are reposted to
 * the main looper before they touch it.
 */
package com.welveno.core;

import IMMsgBodyPack.MsgType0x210SubMsgType0x2;
import IMMsgBodyPack.MsgType0x210SubMsgType0xa;
import IMMsgBodyPack.MsgType0x210SubMsgType0xe;

import QQService.FileDownloadResp;
import QQService.FileUploadResp;
import QQService.TransFileInfo;

import android.annotation.TargetApi;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.welveno.util.HttpDownload;
import com.welveno.util.HttpUpload;
import com.syteria.business.encrypt.Cryptor;
import com.tencent.component.network.NetworkState;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.service.HttpNotify;
import com.tencent.mobileqq.service.HttpServer;
import com.tencent.mobileqq.service.ServerFilePath;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.utils.Base64Util;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import unnamed.ProgressTask;
import unnamed.CompleteTask;
import unnamed.HttpRequestTask;
import unnamed.UploadTask;
import unnamed.FileSession;
import unnamed.SessionMap;

/**
 * Receives HttpNotify callbacks for its own transfers, because sendFile passes this instance to
 * httpServer.start and every FileSession is built with this as owner. Most public methods assume
 * they run on the main looper thread, since the sessions map is read and written there without
 * locking.
 */
@TargetApi(value = 8)
public class DlFileTransfer
  implements HttpNotify
{
  /**
   * Upper bound on how many leading bytes getFileMd5 hashes; that method repeats the same literal
   * instead of reading this constant.
   */
  public static final long MAX_HASH_OLFILE_LEN = 10002432L;
  /**
   * typeOfFile matches an extension by substring search in this dot-joined list, so an extension
   * counts as a picture when its text appears anywhere in the string, including inside a longer
   * extension.
   */
  private static final String sPics = ".bmp.jpg.jpeg.gif.png";
  /**
   * The three roots are static but are assigned in the constructor, so each new instance
   * overwrites them for every instance; they stay null until the first instance is built.
   */
  private static String sRootFile = null;
  private static String sRootPic = null;
  private static String sRootVid = null;
  public static final String sTagName = "dlFileTransfer";
  private static final String sVideos = ".aaf.3gp.asf.avchd.avi.mpeg.wmv.rm.mp4.rmvb.mkv";
  /**
   * The HTTP helpers are static and shared by all instances: httpUpload carries relay uploads,
   * httpDownload carries relay downloads fetched through strUrl, and httpDownloadNB carries direct
   * downloads fetched through nbUrl.
   */
  private static HttpUpload httpUpload = new HttpUpload();
  private static HttpDownload httpDownload = new HttpDownload();
  private static HttpDownload httpDownloadNB = new HttpDownload();
  /**
   * Started lazily by the first sendFile and shut down by release, which also resets
   * isFirstSendFile so that a later send starts it again.
   */
  private static HttpServer httpServer = new HttpServer();
  /**
   * Passed as the Cryptor key in genEncryptData.
   */
  private static String faEncryptKey = "ENCRYPT_KEY_HERE";
  /**
   * Its first 16 bytes open every encrypted upload buffer and are also sent in clear as
   * CMD_PARAM_UPLOAD_TOKEN_KEY; getBytes must yield at least 16 bytes, or the arraycopy in
   * genEncryptData throws.
   */
  private static String i64tokenKey = "1234567890123456";
  private static boolean isFirstSendFile = true;
  /**
   * Sent as the ver parameter of the relay download URL built in handleRecvFile.
   */
  private static int HTTP_OFFLINE_PICTURE_CLIENT_VERSION_BUILD_NUM = 1;
  /**
   * Read once in the constructor and never refreshed, so unmounting storage later does not change
   * the download decisions in the two onFileComing methods.
   */
  private boolean mMounted = false;
  /**
   * Holds one FileSession per session id while a transfer is live; every path that ends a transfer
   * removes its entry, and lookups of responses use the request's cookie attribute as the key.
   */
  private SessionMap sessions = new SessionMap(this);
  /**
   * Used to build and send every request, to report outcomes with notifyUI, and to advance the
   * outgoing queue with processNextFile.
   */
  public DataLineHandler mDataLineHandler;
  
  /**
   * Static bridge that lets code outside this class, such as the upload task, call the private
   * sendUploadComplete.
   */
  public static boolean access$000(DlFileTransfer transfer, FileSession session)
  {
    return transfer.sendUploadComplete(session);
  }
  
  /**
   * Static bridge that exposes getFileMd5 through an instance-taking signature; the instance
   * argument is ignored.
   */
  public static byte[] access$300(DlFileTransfer transfer, String path)
  {
    return getFileMd5(path);
  }
  
  /**
   * Records whether external storage is mounted and prepares the root folders that genPathFromFile
   * later writes into.
   */
  public DlFileTransfer(DataLineHandler dataLineHandler)
  {
    this.mDataLineHandler = dataLineHandler;
    // Compares with the literal "mounted", which is the value Environment.MEDIA_MOUNTED holds.
    this.mMounted = Environment.getExternalStorageState().equals("mounted");
    // Pictures and videos share the camera folder as their root; mkdir creates only the last
    // folder level, so the call has no effect if a parent folder is missing.
    sRootPic = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
    File picDir = new File(sRootPic);
    if (!picDir.exists()) {
      picDir.mkdir();
    }
    sRootVid = sRootPic;
    // Other files go to the save folder named by AppConstants, created here the same way if
    // absent.
    sRootFile = AppConstants.SDCARD_FILE_SAVE;
    File fileDir = new File(sRootFile);
    if (!fileDir.exists()) {
      fileDir.mkdir();
    }
  }
  
  /**
   * Progress reported from a worker thread is wrapped in a ProgressTask and posted to the main
   * looper; on the main thread the fraction is applied at once. Example: done 512 and total 2048
   * give 512f / 2048 = 0.25. A total of 0 gives float Infinity, or NaN when done is also 0.
   */
  @Override
  public final void onProgressUpdate(long sessionId, long done, long total)
  {
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread()) {
      new Handler(mainLooper).post(new ProgressTask(this, sessionId, done, total));
    } else {
      FileSession session = this.sessions.getSession(Long.valueOf(sessionId));
      if (session != null) {
        session.setProgress((float)done / total);
      }
    }
  }
  
  /**
   * Main-thread form of the progress update, with the same lookup and the same done / total
   * fraction as onProgressUpdate; unknown session ids are ignored.
   */
  public final void handleProgress(long sessionId, long done, long total)
  {
    FileSession session = this.sessions.getSession(Long.valueOf(sessionId));
    if (session != null) {
      session.setProgress((float)done / total);
    }
  }
  
  /**
   * Thread hop for completion: from a worker thread a CompleteTask is posted, otherwise
   * onTransferComplete runs directly.
   */
  @Override
  public final void onSingleTransferComplete(long sessionId, boolean success)
  {
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread()) {
      new Handler(mainLooper).post(new CompleteTask(this, sessionId, success));
    } else {
      onTransferComplete(sessionId, success);
    }
  }
  
  /**
   * Turns a bare success flag into the shape handleNotifyPeer expects: success builds a
   * FromServiceMsg marked successful, failure passes null, which handleNotifyPeer treats as a
   * failed upload. The request handed on is the last one stored in session.request, whose cookie
   * attribute is how handleNotifyPeer finds the session again.
   */
  public final void onTransferComplete(long sessionId, boolean success)
  {
    FileSession session = this.sessions.getSession(Long.valueOf(sessionId));
    if (session != null)
    {
      if (success)
      {
        FromServiceMsg response = new FromServiceMsg();
        response.setMsgSuccess();
        handleNotifyPeer(session.request, response);
      }
      else
      {
        handleNotifyPeer(session.request, null);
      }
    }
  }
  
  /**
   * Posts an HttpRequestTask when called off the main thread; otherwise handles the begin event in
   * place.
   */
  @Override
  public final void onTransferBegin(long sessionId)
  {
    Looper mainLooper = Looper.getMainLooper();
    if (Thread.currentThread() != mainLooper.getThread()) {
      new Handler(mainLooper).post(new HttpRequestTask(this, sessionId));
    } else {
      handleHttpRequest(sessionId);
    }
  }
  
  /**
   * For an upload session, the beginning of a transfer sets uploadActive and cancels the relay
   * upload on httpUpload for this URL. updateProgress relies on uploadActive to recognise the
   * progress reset that follows. Download sessions are left unchanged.
   */
  public final void handleHttpRequest(long sessionId)
  {
    FileSession session = this.sessions.getSession(Long.valueOf(sessionId));
    if (session == null)
    {
      QLog.d("dlFileTransfer", "procHttpRequestCome:session not found!");
    }
    else if (session.upload)
    {
      session.uploadActive = true;
      httpUpload.cancel(session.fileInfo.strUrl, session);
    }
  }
  
  /**
   * Classifies by the text after the last dot, lowercased: "Photo.JPG" gives ".jpg" and so
   * FILE_TYPE_IMAGE, "clip.mkv" gives FILE_TYPE_VIDEO, and "notes" has no dot and so gives
   * FILE_TYPE_FILE. The returned ordinal is what the receive paths store in cFileType.
   */
  private static DataLineHandler.EFILETYPE typeOfFile(String fileName)
  {
    int dot = fileName.lastIndexOf('.');
    if (dot < 0) {
      return DataLineHandler.EFILETYPE.FILE_TYPE_FILE;
    }
    String extension = fileName.substring(dot).toLowerCase();
    if (".bmp.jpg.jpeg.gif.png".indexOf(extension) >= 0) {
      return DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE;
    }
    if (".aaf.3gp.asf.avchd.avi.mpeg.wmv.rm.mp4.rmvb.mkv".indexOf(extension) >= 0) {
      return DataLineHandler.EFILETYPE.FILE_TYPE_VIDEO;
    }
    return DataLineHandler.EFILETYPE.FILE_TYPE_FILE;
  }
  
  /**
   * Returns a path that does not yet exist in the folder for the type: pictures and videos go
   * under their root plus "QQ/", and everything else goes under sRootFile. Any directory part of
   * fileName is dropped. The loop ends at the first free name, so the result exists only if
   * another writer creates it later.
   */
  private static String genPathFromFile(String fileName, DataLineHandler.EFILETYPE fileType)
  {
    int index = 0;
    String dir;
    if (fileType == DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE) {
      dir = sRootPic + "QQ/";
    } else if (fileType == DataLineHandler.EFILETYPE.FILE_TYPE_VIDEO) {
      dir = sRootVid + "QQ/";
    } else {
      dir = sRootFile;
    }
    File dirFile = new File(dir);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    String name = new File(fileName).getName();
    int dot = name.lastIndexOf('.');
    String baseName = dot < 0 ? name : name.substring(0, dot);
    // The counter goes between the base name and the extension. If "a.txt" is taken, the next
    // tries are "a1.txt" and then "a2.txt"; a name without a dot, such as "readme", becomes
    // "readme1".
    String extension = dot < 0 ? "" : name.substring(dot);
    // append a counter to the name until no file with that name exists
    for (;;)
    {
      String path = dir + baseName + (index == 0 ? "" : String.valueOf(index)) + extension;
      if (!new File(path).exists()) {
        return path;
      }
      index += 1;
    }
  }
  
  /**
   * Returns the 16-byte MD5 of the first min(length, 10002432) bytes of the file, so two large
   * files that differ only past that point hash the same. It returns null on any listed exception,
   * including a missing file.
   */
  public static byte[] getFileMd5(String path)
  {
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      InputStream stream = new FileInputStream(path);
      long length = new File(path).length();
      // only the head of large files is hashed
      long remaining = length <= 10002432L ? length : 10002432L;
      byte[] buffer = new byte[1024];
      while (remaining > 0L)
      {
        int read = stream.read(buffer);
        if (read == -1) {
          break;
        }
        // The last read is clipped to what remains. Example: with 100 bytes left and 1024 read,
        // only 100 go into the digest.
        if (read > remaining) {
          read = (int)remaining;
        }
        remaining -= read;
        digest.update(buffer, 0, read);
      }
      stream.close();
      return digest.digest();
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  public static String ipToString(long ip)
  {
    if ((ip > 4294967295L) || (ip < 0L)) {
      throw new IllegalArgumentException("invalid ip");
    }
    StringBuilder builder = new StringBuilder();
    int i = 0;
    while (i <= 3)
    {
      // For i = 3, 0xFF << 24 is a negative int that widens to a long with the upper 32 bits set;
      // because ip has been range-checked, the & still leaves only bits 24 to 31.
      builder.append((0xFF << i * 8 & ip) >> i * 8);
      if (i < 3) {
        builder.append(".");
      }
      i += 1;
    }
    return builder.toString();
  }
  
  /**
   * Produces two lowercase hex digits per byte, high nibble first: {0x1F, 0xA0} becomes "1fa0". A
   * null array returns null and an empty array returns "". The result forms temp-file suffixes and
   * URL keys.
   */
  private static String convertToHex(byte[] bytes)
  {
    if (bytes == null) {
      return null;
    }
    StringBuffer buffer = new StringBuffer();
    int index = 0;
    while (index < bytes.length)
    {
      // high nibble first, then low nibble
      int nibble = bytes[index] >>> 4 & 0xF;
      int half = 0;
      for (;;)
      {
        // Digits 0 to 9 are offset from '0' (48); 10 to 15 are offset from 'a' (97), so 10 becomes
        // 'a'.
        if ((nibble >= 0) && (nibble <= 9)) {
          buffer.append((char)(nibble + 48));
        } else {
          buffer.append((char)(nibble - 10 + 97));
        }
        nibble = bytes[index] & 0xF;
        if (half > 0)
        {
          index++;
          break;
        }
        half++;
      }
    }
    return buffer.toString();
  }
  
  /**
   * Fills the metadata that the upload request is built from. cFileType is the enum ordinal and
   * strUuid is the session id in decimal, which later steps parse back with Long.parseLong. Any
   * exception, such as a non-numeric uin, yields null, which sendFile reports as a failed send. A
   * missing file does not throw, because File.length returns 0 for it.
   */
  private static TransFileInfo getFileInfo(String path, String uin, DataLineHandler.EFILETYPE fileType, long sessionId)
  {
    try
    {
      File file = new File(path);
      TransFileInfo info = new TransFileInfo();
      info.cFileType = ((byte)fileType.ordinal());
      info.lUIN = Long.parseLong(uin);
      info.strFileName = file.getName();
      info.strUuid = String.format("%d", new Object[] { Long.valueOf(sessionId) });
      info.uFileSize = file.length();
      return info;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Writes the short in big-endian order: 1 becomes {0x00, 0x01}. byteValue keeps only the low
   * eight bits of each shifted value.
   */
  private static byte[] htons(short value)
  {
    byte[] bytes = new byte[2];
    for (int i = 0; i < 2; i++)
    {
      bytes[i] = new Integer(value >>> 8).byteValue();
      value = (short)(value << 8);
    }
    return bytes;
  }
  
  /**
   * Big-endian four-byte form of an int: 0x01020304 becomes {1, 2, 3, 4}.
   */
  private static byte[] htonl(int value)
  {
    byte[] bytes = new byte[4];
    for (int i = 0; i < 4; i++)
    {
      bytes[i] = new Integer(value >>> 24).byteValue();
      value <<= 8;
    }
    return bytes;
  }
  
  /**
   * Big-endian form of the low 32 bits of a long; higher bits are shifted out. genBase64Token uses
   * it for the int wifi address widened to long.
   */
  private static byte[] htonlex(long value)
  {
    byte[] bytes = new byte[4];
    for (int i = 0; i < 4; i++)
    {
      bytes[i] = new Long(value >>> 24).byteValue();
      value <<= 8;
    }
    return bytes;
  }
  
  /**
   * Big-endian eight-byte form of a long, most significant byte first.
   */
  private static byte[] htonll(long value)
  {
    byte[] bytes = new byte[8];
    for (int i = 0; i < 8; i++)
    {
      bytes[i] = new Integer((int)(value >>> 56)).byteValue();
      value <<= 8;
    }
    return bytes;
  }
  
  /**
   * Reads the first four bytes as a big-endian int, the inverse of htonl; the array needs at least
   * four elements.
   */
  private static int ntohl(byte[] bytes)
  {
    int value = 0;
    for (int i = 0; i < 4; i++) {
      value = value << 8 | (bytes[i] & 0xFF);
    }
    return value;
  }
  
  // layout: token key (16), time (4), session id (8), thumb flag (1), file name
  private static byte[] genEncryptData(String fileName, long time, long sessionId, byte thumbFlag)
  {
    // String.getBytes without an argument uses the platform default charset, so the byte length of
    // the name, and with it the buffer size, depends on that charset. A 10-byte name gives a
    // 39-byte plaintext before encryption.
    byte[] nameBytes = fileName.getBytes();
    byte[] data = new byte[nameBytes.length + 29];
    System.arraycopy(i64tokenKey.getBytes(), 0, data, 0, 16);
    // The time is cast to int and only its 32 bits are kept; the session id fills a full eight
    // bytes.
    System.arraycopy(htonl((int)time), 0, data, 16, 4);
    System.arraycopy(htonll(sessionId), 0, data, 20, 8);
    data[28] = thumbFlag;
    System.arraycopy(nameBytes, 0, data, 29, nameBytes.length);
    return new Cryptor().encrypt(data, faEncryptKey.getBytes());
  }
  
  /**
   * Returns 0 when wifi is off. Otherwise it returns the int address from WifiInfo, which holds
   * the first octet in its low byte.
   */
  private static int getLocalIpAddress()
  {
    WifiManager wifiManager = (WifiManager)BaseApplication.getContext().getSystemService("wifi");
    return !wifiManager.isWifiEnabled() ? 0 : wifiManager.getConnectionInfo().getIpAddress();
  }
  
  private static String intToIp(int ip)
  {
    return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
  }
  
  // layout: version (2), uin (8), client build (4), local wifi ip (4)
  private static String genBase64Token(long uin, byte[] tokenKey)
  {
    // Builds an 18-byte plaintext, encrypts it with the per-message tokenKey, and Base64-encodes
    // the result for the token query parameter of the direct download URL.
    byte[] token = new byte[18];
    System.arraycopy(htons((short)1), 0, token, 0, 2);
    System.arraycopy(htonll(uin), 0, token, 2, 8);
    System.arraycopy(htonl(537035245), 0, token, 10, 4);
    // When wifi is off, this field holds four zero bytes.
    System.arraycopy(htonlex(getLocalIpAddress()), 0, token, 14, 4);
    byte[] encrypted = new Cryptor().encrypt(token, tokenKey);
    new String(tokenKey);
    return Base64Util.encodeToString(encrypted, 2);
  }
  
  /**
   * Starts, or continues, one outgoing file. A null filePath means only the thumbnail is sent now.
   * When a session already exists, the full file is only queued behind its thumbnail; otherwise a
   * new session is built, a FileUploadReq is prepared with the local HTTP server address, and an
   * UploadTask thread is started. Returns true when work was queued or started. Every false
   * return, and the queued-behind-thumbnail path, call processNextFile; a started upload advances
   * the queue later through handleSendFile or handleNotifyPeer.
   */
  public final boolean sendFile(String toUin, String filePath, String thumbPath, DataLineHandler.EFILETYPE fileType, long sessionId)
  {
    // without a file path only the thumbnail is sent
    boolean thumbOnly;
    if (filePath == null) {
      thumbOnly = true;
    } else {
      thumbOnly = false;
    }
    FileSession existing = this.sessions.getSession(Long.valueOf(sessionId));
    boolean result;
    if (existing != null)
    {
      // A full file arriving while only its thumbnail session is live is stored in destPath;
      // handleNotifyPeer sends it once the thumbnail succeeds.
      if ((!thumbOnly) && (existing.thumbOnly))
      {
        existing.destPath = filePath;
        // An existing database record for the session id is reused before a new one is created.
        if (existing.record == null) {
          existing.record = this.mDataLineHandler.getApp().getMessageFacade().dataLineDB.getRecordDao().findRecord(sessionId);
        }
        if (existing.record == null)
        {
          existing.record = new DataLineMsgRecord();
          ((DataLineMsgRecord)existing.record).msg = "";
          // Images map to -2000, videos to -2333 and all other types to -2005; the same mapping is
          // used by the receive paths.
          existing.record.msgtype = fileType == DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE ? -2000 : fileType == DataLineHandler.EFILETYPE.FILE_TYPE_VIDEO ? -2333 : -2005;
          existing.record.sessionid = sessionId;
          existing.record.issend = 1;
          existing.record.isread = true;
          existing.record.path = filePath;
          existing.record.thumbPath = thumbPath;
          File file = new File(filePath);
          existing.record.filename = file.getName();
          existing.record.filesize = file.length();
          // The record is stored with issuc false, and only the in-memory object is then set to
          // true.
          existing.record.issuc = false;
          existing.record.time = MessageCache.getMessageCorrectTime();
          this.mDataLineHandler.getApp().getMessageFacade().addMessage(existing.record);
          existing.record.issuc = true;
        }
        this.mDataLineHandler.processNextFile();
        result = true;
      }
      else
      {
        // Any other repeat of a live session id is refused; the queue still advances, so this call
        // does not stall the queue.
        this.mDataLineHandler.processNextFile();
        QLog.d("dlFileTransfer", "task existed");
        result = false;
      }
    }
    else
    {
      FileSession session = new FileSession(this);
      // For a thumbnail send, the thumbnail itself is the file that is hashed, read and uploaded.
      session.localPath = thumbOnly ? thumbPath : filePath;
      session.fileInfo = getFileInfo(thumbOnly ? thumbPath : filePath, toUin, fileType, sessionId);
      if (session.fileInfo == null)
      {
        if (session.record != null) {
          session.record.issuc = false;
        }
        // notifyUI code 2 reports send outcomes; the uin is 0 here because fileInfo could not be
        // built.
        this.mDataLineHandler.notifyUI(2, false, new Object[] { Long.valueOf(0L), Long.valueOf(session.sessionId), session.localPath });
        this.mDataLineHandler.processNextFile();
        result = false;
      }
      else
      {
        session.rangeStart = 0L;
        session.destPath = null;
        session.owner = this;
        session.thumbOnly = thumbOnly;
        session.sessionId = sessionId;
        session.upload = true;
        if (thumbOnly)
        {
          // A thumbnail carries an empty vTriMd5; sendUploadComplete swaps which hash field it
          // sends when thumbOnly is set.
          session.fileInfo.vTriMd5 = new byte[0];
          // Thumbnail sends create no message record, so only the network check guards them.
          if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
          {
            if (session.record != null) {
              session.record.issuc = false;
            }
            this.mDataLineHandler.notifyUI(2, false, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(session.sessionId), session.localPath });
            this.mDataLineHandler.processNextFile();
            return false;
          }
        }
        else
        {
          if (session.record == null) {
            session.record = this.mDataLineHandler.getApp().getMessageFacade().dataLineDB.getRecordDao().findRecord(sessionId);
          }
          if (session.record == null)
          {
            session.record = new DataLineMsgRecord();
            ((DataLineMsgRecord)session.record).msg = "";
            session.record.msgtype = fileType == DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE ? -2000 : fileType == DataLineHandler.EFILETYPE.FILE_TYPE_VIDEO ? -2333 : -2005;
            session.record.sessionid = sessionId;
            session.record.issend = 1;
            session.record.isread = true;
            session.record.path = filePath;
            session.record.thumbPath = thumbPath;
            session.record.filename = session.fileInfo.strFileName;
            session.record.filesize = session.fileInfo.uFileSize;
            session.record.issuc = false;
            session.record.time = MessageCache.getMessageCorrectTime();
            this.mDataLineHandler.getApp().getMessageFacade().addMessage(session.record);
          }
          // The record is stored even when the network is down, so the failure stays visible in
          // the message list.
          if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
          {
            if (session.record != null) {
              session.record.issuc = false;
            }
            this.mDataLineHandler.notifyUI(2, false, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(session.sessionId), session.localPath });
            this.mDataLineHandler.processNextFile();
            return false;
          }
          session.record.issuc = true;
        }
        // The cookie carries the session id; handleSendFile reads it back to find this session
        // when the reply arrives.
        session.request = this.mDataLineHandler.newRequest("TransService.FileUploadReq");
        session.request.addAttribute("cookie", Long.valueOf(sessionId));
        session.request.extraData.putLong("CMD_PARAM_UPLOAD_FROM_UIN", Long.parseLong(session.request.getUin()));
        session.request.extraData.putLong("CMD_PARAM_UPLOAD_TO_UIN", Long.parseLong(toUin));
        session.request.extraData.putByte("CMD_PARAM_UPLOAD_TYPE", (byte)1);
        session.request.extraData.putLong("CMD_PARAM_UPLOAD_FILE_SIZE", session.fileInfo.uFileSize);
        session.request.extraData.putString("CMD_PARAM_UPLOAD_FILE_NAME", session.fileInfo.strFileName);
        session.request.extraData.putByte("CMD_PARAM_UPLOAD_VER", (byte)1);
        try
        {
          // the first two bytes of the file go with the request
          InputStream stream = new FileInputStream(session.localPath);
          byte[] head = new byte[2];
          int read = stream.read(head);
          byte[] data;
          // Files shorter than two bytes send what was read: one byte gives a one-element array.
          // An empty file makes read return -1, and the zero-filled two-byte array is sent
          // instead.
          if ((read != 2) && (read > 0))
          {
            data = new byte[read];
            System.arraycopy(head, 0, data, 0, read);
          }
          else
          {
            data = head;
          }
          session.request.extraData.putByteArray("CMD_PARAM_UPLOAD_DATA", data);
          stream.close();
        }
        catch (FileNotFoundException e)
        {
          e.printStackTrace();
          if (session.record != null) {
            session.record.issuc = false;
          }
          this.mDataLineHandler.notifyUI(2, false, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(session.sessionId), session.localPath });
          this.mDataLineHandler.processNextFile();
          return false;
        }
        catch (IOException e)
        {
          e.printStackTrace();
          if (session.record != null) {
            session.record.issuc = false;
          }
          this.mDataLineHandler.notifyUI(2, false, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(session.sessionId), session.localPath });
          this.mDataLineHandler.processNextFile();
          return false;
        }
        // The local HTTP server starts only on the first send after construction, or after release
        // has reset the flag.
        if (isFirstSendFile)
        {
          isFirstSendFile = false;
          httpServer.start("", this);
        }
        long serverIp = 0L;
        boolean running;
        if (httpServer.listenerThread != null)
        {
          HttpServer.RequestListenerThread thread = httpServer.listenerThread;
          // The server counts as usable only if its listener thread reports running and its socket
          // exists and is open.
          running = thread.running && thread.serverSocket != null && !thread.serverSocket.isClosed();
        }
        else
        {
          running = false;
        }
        if (running)
        {
          InetAddress address;
          if (httpServer.listenerThread != null)
          {
            HttpServer.RequestListenerThread thread = httpServer.listenerThread;
            address = thread.serverSocket != null ? thread.serverSocket.getInetAddress() : null;
          }
          else
          {
            address = null;
          }
          byte[] ipBytes = address.getAddress();
          int high = ((ipBytes[3] & 0xFF) << 24) + ((ipBytes[2] & 0xFF) << 16) + ((ipBytes[1] & 0xFF) << 8);
          serverIp = (ipBytes[0] & 0xFF) + high & 0xFFFFFFFFL;
        }
        else
        {
          QLog.d("dlFileTransfer", "http server start failed!");
        }
        ipToString(serverIp);
        if (httpServer.listenerThread != null)
        {
          HttpServer.RequestListenerThread thread = httpServer.listenerThread;
          if (thread.serverSocket != null) {
            thread.serverSocket.getLocalPort();
          }
        }
        // serverIp stays 0 when the server is not running.
        session.request.extraData.putLong("CMD_PARAM_UPLOAD_SVR_IP", serverIp);
        int port;
        if (httpServer.listenerThread != null)
        {
          HttpServer.RequestListenerThread thread = httpServer.listenerThread;
          port = thread.serverSocket != null ? thread.serverSocket.getLocalPort() : 0;
        }
        else
        {
          port = 0;
        }
        // The cast keeps the low 16 bits, so a port above 32767 is stored as a negative short.
        session.request.extraData.putShort("CMD_PARAM_UPLOAD_SVR_PORT", (short)port);
        // The encrypted buffer binds the file name, the current time cut to int, the session id,
        // and whether this is a thumbnail.
        session.request.extraData.putByteArray("CMD_PARAM_UPLOAD_ENCRYP_BUF", genEncryptData(session.fileInfo.strFileName, (int)MessageCache.getMessageCorrectTime(), Long.parseLong(session.fileInfo.strUuid), (byte)(thumbOnly ? 1 : 0)));
        session.request.extraData.putByteArray("CMD_PARAM_UPLOAD_TOKEN_KEY", i64tokenKey.getBytes());
        session.request.extraData.putLong("CMD_PARAM_UPLOAD_SESSIONID", Long.parseLong(session.fileInfo.strUuid));
        session.request.extraData.putLong("CMD_PARAM_UPLOAD_ORGFILE_TYPE", fileType.ordinal());
        // Maps the file name to its local path in ServerFilePath.
        ServerFilePath.AddServerFilePath(session.fileInfo.strFileName, session.localPath);
        // The session is stored before the thread starts, so that responses and callbacks from the
        // upload find it.
        this.sessions.putSession(Long.valueOf(sessionId), session);
        // The upload task runs on its own thread, not the caller's.
        new Thread(new UploadTask(this, session)).start();
        result = true;
      }
    }
    return result;
  }
  
  /**
   * Asks the server for a download link for an incoming file. Without a live session, it rebuilds
   * one from the database record, but only if that record already has both a server path and an
   * MD5, and it assigns a fresh unique local path. The reply is handled by handleRecvFile. Returns
   * false when the session cannot be built or the network is unavailable.
   */
  public final boolean recvFile(String uin, long sessionId)
  {
    FileSession session = this.sessions.getSession(Long.valueOf(sessionId));
    if (session == null)
    {
      DataLineMsgRecord record = this.mDataLineHandler.getApp().getMessageFacade().dataLineDB.getRecordDao().findRecord(sessionId);
      if ((record == null) || (record.serverPath == null) || (record.md5 == null))
      {
        QLog.d("dlFileTransfer", "recvFile:session not found!");
        return false;
      }
      record.issuc = true;
      session = new FileSession(this);
      session.record = record;
      TransFileInfo info = new TransFileInfo();
      session.fileInfo = info;
      // The stored type comes from the file name's extension, not from the record's msgtype.
      info.cFileType = ((byte)typeOfFile(record.filename).ordinal());
      info.lUIN = Long.parseLong(uin);
      info.strFileName = record.filename;
      info.strUuid = String.format("%d", new Object[] { Long.valueOf(sessionId) });
      info.uFileSize = record.filesize;
      info.vPartMd5 = record.md5;
      info.vTriMd5 = info.vPartMd5;
      info.cType = 1;
      session.rangeStart = 0L;
      this.mDataLineHandler.getApp().getAccount();
      session.localPath = genPathFromFile(info.strFileName, DataLineHandler.EFILETYPE.values()[info.cFileType]);
      session.owner = this;
      session.sessionId = sessionId;
      session.serverPath = record.serverPath;
      this.sessions.putSession(Long.valueOf(sessionId), session);
    }
    if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
    {
      // With no network, the transfer is closed as failed. The temp name is the local path plus
      // the hex MD5 plus ".0x2": for "/sd/QQ/a.jpg" and MD5 bytes {0xab, 0x01}, it is
      // "/sd/QQ/a.jpg.ab01.0x2".
      finishTransfer(session, false, session.localPath + "." + convertToHex(session.fileInfo.vTriMd5) + ".0x2", session.fileInfo.strUrl);
      return false;
    }
    session.request = this.mDataLineHandler.newRequest("TransService.FileDownloadReq");
    // The cookie is the session id parsed back from strUuid; handleRecvFile uses it to find the
    // session.
    session.request.addAttribute("cookie", Long.valueOf(Long.parseLong(session.fileInfo.strUuid)));
    // The same uin is sent as both sender and receiver.
    session.request.extraData.putLong("CMD_PARAM_DOWNLOAD_LFROMUIN", session.fileInfo.lUIN);
    session.request.extraData.putLong("CMD_PARAM_DOWNLOAD_LTOUIN", session.fileInfo.lUIN);
    session.request.extraData.putByte("CMD_PARAM_DOWNLOAD_CTYPE", (byte)session.fileInfo.cType);
    session.request.extraData.putString("CMD_PARAM_DOWNLOAD_FILEPATH", session.serverPath);
    this.mDataLineHandler.sendRequest(session.request);
    return true;
  }
  
  /**
   * Stops a transfer locally and then tells the server. The session is removed and its HTTP work
   * cancelled: an upload by strUrl, a download through both the relay and the direct route. The
   * RequestTransFile with operate type 3 goes out whenever the network is available, even if no
   * session was found. Returns whether that request was sent.
   */
  public final boolean cancelFile(String toUin, long sessionId)
  {
    boolean sent = false;
    FileSession session = this.sessions.getSession(Long.valueOf(sessionId));
    if (session == null)
    {
      QLog.d("dlFileTransfer", "cancelFile:session not found!");
    }
    else
    {
      this.sessions.removeSession(sessionId);
      if (session.upload)
      {
        httpUpload.cancel(session.fileInfo.strUrl, session);
      }
      else
      {
        httpDownload.cancel(session.fileInfo.strUrl, session);
        httpDownloadNB.cancel(session.nbUrl, session);
      }
    }
    if (NetworkUtil.isNetSupport(BaseApplication.getContext()))
    {
      ToServiceMsg request = this.mDataLineHandler.newRequest("MessageSvc.RequestTransFile");
      request.addAttribute("cookie", Long.valueOf(sessionId));
      request.extraData.putLong("CMD_PARAM_CONTROLCMD_TOUIN", Long.parseLong(toUin));
      request.extraData.putLong("CMD_PARAM_CONTROLCMD_SESSIONID", sessionId);
      request.extraData.putByte("CMD_PARAM_CONTROLCMD_OPERATETYPE", (byte)3);
      // The request sequence is the current time in milliseconds.
      request.extraData.putLong("CMD_PARAM_CONTROLCMD_LREQSEQ", System.currentTimeMillis());
      request.extraData.putLong("CMD_PARAM_CONTROLCMD_LCODE", 0L);
      request.extraData.putByteArray("CMD_PARAM_CONTROLCMD_VMSG", new byte[0]);
      this.mDataLineHandler.sendRequest(request);
      sent = true;
    }
    return sent;
  }
  
  /**
   * Asks the server to drop its stored copy at serverPath, with the same uin as sender and
   * receiver; the call always returns true and no cookie is attached.
   */
  private boolean sendFileDelete(long uin, byte type, String serverPath)
  {
    ToServiceMsg request = this.mDataLineHandler.newRequest("TransService.FileDeleteReq");
    request.extraData.putLong("CMD_PARAM_DELETE_LFROMUIN", uin);
    request.extraData.putLong("CMD_PARAM_DELETE_LTOUIN", uin);
    request.extraData.putByte("CMD_PARAM_DELETE_CTYPE", type);
    request.extraData.putString("CMD_PARAM_DELETE_FILEPATH", serverPath);
    this.mDataLineHandler.sendRequest(request);
    return true;
  }
  
  /**
   * Accepting is the same as receiving.
   */
  public final boolean acceptFile(String uin, long sessionId)
  {
    return recvFile(uin, sessionId);
  }
  
  /**
   * Returns true without doing anything.
   */
  private static boolean rejectFile()
  {
    return true;
  }
  
  /**
   * Tells the server that the upload has finished, using the serverPath and key that
   * handleSendFile stored. The new request replaces session.request, so the completion later
   * handled by handleNotifyPeer refers to this request's cookie.
   */
  private boolean sendUploadComplete(FileSession session)
  {
    session.request = this.mDataLineHandler.newRequest("MessageSvc.RequestSendFile");
    session.request.addAttribute("cookie", Long.valueOf(Long.parseLong(session.fileInfo.strUuid)));
    session.request.extraData.putByteArray("CMD_PARAM_UPLOADCOMPLETE_FILEINFO_NAME", session.fileInfo.strFileName.getBytes());
    session.request.extraData.putByteArray("CMD_PARAM_UPLOADCOMPLETE_FILEINFO_INDEX", session.serverPath.getBytes());
    // For a thumbnail, vPartMd5 is sent as the file MD5 and vTriMd5 as the original-file MD5; for
    // a full file the two are swapped.
    session.request.extraData.putByteArray("CMD_PARAM_UPLOADCOMPLETE_FILEINFO_MD5", session.thumbOnly ? session.fileInfo.vPartMd5 : session.fileInfo.vTriMd5);
    session.request.extraData.putByteArray("CMD_PARAM_UPLOADCOMPLETE_FILEINFO_KEY", session.key);
    session.request.extraData.putLong("CMD_PARAM_UPLOADCOMPLETE_FILEINFO_SVRIP", session.fileInfo.uIP);
    session.request.extraData.putLong("CMD_PARAM_UPLOADCOMPLETE_FILEINFO_SVRPORT", session.fileInfo.shPort);
    session.request.extraData.putByteArray("CMD_PARAM_UPLOADCOMPLETE_FILEINFO_ORIGINFILEMD5", session.thumbOnly ? session.fileInfo.vTriMd5 : session.fileInfo.vPartMd5);
    session.request.extraData.putLong("CMD_PARAM_UPLOADCOMPLETE_FILEINFO_FILELEN", session.fileInfo.uFileSize);
    session.request.extraData.putLong("CMD_PARAM_UPLOADCOMPLETE_FILEINFO_SESSIONID", Long.parseLong(session.fileInfo.strUuid));
    session.request.extraData.putLong("CMD_PARAM_UPLOADCOMPLETE_FILEINFO_ORIGINFILETYPE", session.fileInfo.cFileType);
    session.request.extraData.putLong("CMD_PARAM_UPLOADCOMPLETE_LTOUIN", session.fileInfo.lUIN);
    session.request.extraData.putByte("CMD_PARAM_UPLOADCOMPLETE_FILETYPE", (byte)1);
    this.mDataLineHandler.sendRequest(session.request);
    return true;
  }
  
  /**
   * Handles the reply to FileUploadReq. On success, it records the server path, key and upload
   * address and builds the upload URL; the upload then resumes at nRangFrom in chunks of the
   * server's nPackSize, or is skipped entirely. On failure, the send is reported failed, the
   * session is removed, and the queue advances.
   */
  public final void handleSendFile(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    FileSession session = (FileSession)this.sessions.get(request.getAttribute("cookie"));
    if (session == null)
    {
      QLog.d("dlFileTransfer", "handleSendFile:session not found!");
      this.mDataLineHandler.processNextFile();
      return;
    }
    FileUploadResp resp = (FileUploadResp)data;
    if ((response.isSuccess()) && (resp.nRetCode == 0))
    {
      session.serverPath = resp.strFilePath;
      session.key = resp.vFileKey;
      session.fileInfo.uIP = resp.uUploadIP;
      session.fileInfo.shPort = resp.shUploadPort;
      session.fileInfo.strUrl = String.format("http://%s:%d?ver=%d&ukey=%s&filekey=%s00000000&filesize=%d", new Object[] { ipToString(resp.uUploadIP), Short.valueOf(resp.shUploadPort), Integer.valueOf(2), convertToHex(resp.vFileKey), convertToHex(session.thumbOnly ? session.fileInfo.vPartMd5 : session.fileInfo.vTriMd5), Long.valueOf(session.fileInfo.uFileSize) });
      session.rangeStart = resp.nRangFrom;
      // the server already has the whole file
      if (resp.nRangFrom == session.fileInfo.uFileSize) {
        sendUploadComplete(session);
      } else {
        httpUpload.upload(session.fileInfo.strUrl, session.localPath, session.fileInfo.uFileSize, session.rangeStart, resp.nPackSize, session);
      }
    }
    else
    {
      if (session.record != null) {
        session.record.issuc = false;
      }
      this.mDataLineHandler.notifyUI(2, false, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(session.sessionId), session.localPath });
      this.sessions.removeSession(session.sessionId);
      this.mDataLineHandler.processNextFile();
    }
  }
  
  /**
   * Handles the reply to FileDownloadReq. On success, it builds the relay URL and downloads to a
   * ".0x2" temp file next to localPath. If localPath already exists, the transfer is finished as a
   * success without downloading. On failure, it reports code 3 and removes the session; no delete
   * request is sent in that case.
   */
  public final void handleRecvFile(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    FileSession session = (FileSession)this.sessions.get(request.getAttribute("cookie"));
    if (session == null)
    {
      QLog.d("dlFileTransfer", "handleRecvFile:session not found!");
      return;
    }
    FileDownloadResp resp = (FileDownloadResp)data;
    if ((response.isSuccess()) && (resp.nRetCode == 0))
    {
      session.fileInfo.strUrl = String.format("http://%s:%d/?ver=%d&rkey=%s", new Object[] { ipToString(resp.uDownloadIP), Short.valueOf(resp.shDownloadPort), Integer.valueOf(HTTP_OFFLINE_PICTURE_CLIENT_VERSION_BUILD_NUM), convertToHex(resp.vDownloadURL) });
      boolean exists = new File(session.localPath).exists();
      String tempPath = session.localPath + "." + convertToHex(session.fileInfo.vTriMd5) + ".0x2";
      if (!exists)
      {
        // downloadCancelled is set by onDownloadBegin when the direct route took over, and in that
        // case no relay download is started.
        if (!session.downloadCancelled) {
          httpDownload.download(session.fileInfo.strUrl, tempPath, session.fileInfo.uFileSize, session);
        }
      }
      else
      {
        onDownloadBegin(session, session.fileInfo.strUrl);
        finishTransfer(session, true, tempPath, session.fileInfo.strUrl);
      }
    }
    else
    {
      this.mDataLineHandler.notifyUI(3, false, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(Long.parseLong(session.fileInfo.strUuid)), session.localPath });
      this.sessions.removeSession(session.sessionId);
    }
  }
  
  /**
   * Static, so that download callbacks can reach it without an instance. The != compares String
   * references, so only the very same object as strUrl counts as the relay URL. Setting
   * downloadCancelled keeps handleRecvFile from starting a relay download later.
   */
  public static void onDownloadBegin(FileSession session, String url)
  {
    // a download from another url has begun, so the server download is stopped
    if (session.fileInfo.strUrl != url)
    {
      httpDownload.cancel(session.fileInfo.strUrl, session);
      session.downloadCancelled = true;
    }
  }
  
  /**
   * Ends a download. Success marks the record done, moves the temp file into localPath unless
   * something already exists there, stops the other download route, and flags the record as
   * transferred in the database. Failure marks the record failed. Both outcomes report code 3 to
   * the UI, send a delete request for the server copy, and remove the session. The session must
   * have a record.
   */
  public final void finishTransfer(FileSession session, boolean success, String tempPath, String url)
  {
    // If the session is already gone, only an empty temp file left by a failure is deleted.
    if (!this.sessions.containsKey(session.sessionId))
    {
      QLog.d("dlFileTransfer", "msg not found!");
      if (!success)
      {
        File tempFile = new File(tempPath);
        if ((tempFile.exists()) && (tempFile.length() == 0L)) {
          tempFile.delete();
        }
      }
      return;
    }
    if (success)
    {
      session.record.progress = 1.0F;
      session.record.issuc = true;
      File tempFile = new File(tempPath);
      File destFile = new File(session.localPath);
      if (tempFile.exists())
      {
        // If localPath already exists, the temp file is deleted rather than renamed over it.
        if (!destFile.exists()) {
          tempFile.renameTo(destFile);
        } else {
          tempFile.delete();
        }
      }
      // stop the download that did not finish
      if (session.fileInfo.strUrl != url) {
        httpDownload.cancel(session.fileInfo.strUrl, session);
      } else {
        httpDownloadNB.cancel(session.nbUrl, session);
      }
      QQMessageFacade facade = this.mDataLineHandler.getApp().getMessageFacade();
      long msgId = session.record.msgId;
      facade.dataLineDB.getRecordDao().markTransferred(msgId);
    }
    else
    {
      session.record.issuc = false;
      File tempFile = new File(tempPath);
      // Only a zero-length temp file is deleted on failure; a partly written one stays on disk.
      if ((tempFile.exists()) && (tempFile.length() == 0L)) {
        tempFile.delete();
      }
    }
    this.mDataLineHandler.notifyUI(3, success, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(Long.parseLong(session.fileInfo.strUuid)), session.localPath });
    sendFileDelete(session.fileInfo.lUIN, (byte)session.fileInfo.cType, session.serverPath);
    this.sessions.removeSession(session.sessionId);
  }
  
  /**
   * Handles a push announcing a file stored on the server. It builds or reuses a session and its
   * message record, saves the server path and MD5, and reports code 6 to the UI. The download
   * starts at once only on wifi with storage mounted; on other networks it waits for acceptFile.
   * With storage unmounted, the transfer is closed as failed.
   */
  public final void onFileComingType2(MsgType0x210SubMsgType0x2 fileMsg, int time, short msgSeq)
  {
    QLog.d("dlFileTransfer", "--->>onFileComing MsgType0x210SubMsgType0xa");
    long sessionId = fileMsg.lSessionId;
    FileSession session = this.sessions.getSession(Long.valueOf(sessionId));
    TransFileInfo info;
    if (session == null)
    {
      DataLineMsgRecord record = this.mDataLineHandler.getApp().getMessageFacade().dataLineDB.getRecordDao().findRecord(sessionId);
      session = new FileSession(this);
      info = new TransFileInfo();
      session.fileInfo = info;
      info.cFileType = ((byte)(int)fileMsg.uOriginfiletype);
      info.lUIN = fileMsg.uDstUin;
      info.strFileName = new String(fileMsg.strFileName);
      info.strUuid = String.format("%d", new Object[] { Long.valueOf(sessionId) });
      info.uFileSize = fileMsg.lFileLen;
      info.vPartMd5 = fileMsg.strFileMd5;
      info.vTriMd5 = info.vPartMd5;
      info.cType = 1;
      // The type from the message is overwritten by the type derived from the extension, so the
      // name decides the folder and the msgtype.
      info.cFileType = ((byte)typeOfFile(info.strFileName).ordinal());
      session.rangeStart = 0L;
      this.mDataLineHandler.getApp().getAccount();
      // values()[cFileType] reverses the ordinal, which picks the folder genPathFromFile writes
      // into.
      session.localPath = genPathFromFile(info.strFileName, DataLineHandler.EFILETYPE.values()[info.cFileType]);
      session.owner = this;
      session.sessionId = sessionId;
      if (record == null)
      {
        session.record = new DataLineMsgRecord();
        session.record.msgtype = info.cFileType == 1 ? -2000 : info.cFileType == 2 ? -2333 : -2005;
        // Picks a display text resource for each msgtype; other values leave msg unset.
        switch (session.record.msgtype)
        {
        case -2333: 
          ((DataLineMsgRecord)session.record).msg = this.mDataLineHandler.getApp().getResources().getString(2131427414);
          break;
        case -2005: 
          ((DataLineMsgRecord)session.record).msg = this.mDataLineHandler.getApp().getResources().getString(2131427415);
          break;
        case -2000: 
          ((DataLineMsgRecord)session.record).msg = this.mDataLineHandler.getApp().getResources().getString(2131427413);
          break;
        default: 
          break;
        }
        session.record.isread = false;
        session.record.path = session.localPath;
        session.record.filename = session.fileInfo.strFileName;
        session.record.filesize = session.fileInfo.uFileSize;
        session.record.issuc = false;
        session.record.time = time;
        session.record.shmsgseq = msgSeq;
        session.record.sessionid = sessionId;
        session.record.serverPath = new String(fileMsg.strFileIndex);
        session.record.md5 = info.vTriMd5;
        this.mDataLineHandler.getApp().getMessageFacade().addMessage(session.record);
        QQAppInterface app = this.mDataLineHandler.getApp();
        String sessionKey = "0_" + String.valueOf(9993L);
        app.updateSessionList();
      }
      else
      {
        // A stored record that already has a server path means this push was seen before; the
        // method returns without registering the session.
        if (record.serverPath != null) {
          return;
        }
        session.record = record;
        info = session.fileInfo;
        session.record.serverPath = new String(fileMsg.strFileIndex);
        session.record.md5 = info.vTriMd5;
        QQMessageFacade facade = this.mDataLineHandler.getApp().getMessageFacade();
        long msgId = session.record.msgId;
        String serverPath = session.record.serverPath;
        byte[] md5 = session.record.md5;
        // An existing record gets its server path and MD5 written back to the database, so a later
        // recvFile can rebuild the session from it.
        facade.dataLineDB.getRecordDao().updateServerPath(msgId, serverPath, md5);
      }
      session.record.issuc = true;
      this.sessions.putSession(Long.valueOf(sessionId), session);
    }
    else
    {
      // A live session that already has a server path is a repeat push and is ignored.
      if (session.serverPath != null)
      {
        QLog.d("dlFileTransfer", "task existed");
        return;
      }
      info = session.fileInfo;
      session.record.serverPath = new String(fileMsg.strFileIndex);
      session.record.md5 = info.vTriMd5;
      QQMessageFacade facade = this.mDataLineHandler.getApp().getMessageFacade();
      long msgId = session.record.msgId;
      String serverPath = session.record.serverPath;
      byte[] md5 = session.record.md5;
      facade.dataLineDB.getRecordDao().updateServerPath(msgId, serverPath, md5);
    }
    session.serverPath = new String(fileMsg.strFileIndex);
    // The wifi state decides whether the download starts now and is passed to the UI.
    boolean wifi = NetworkState.getInstance().isWifi();
    boolean noOriginMd5 = fileMsg.strOriginfile_md5 == null;
    // The code 6 payload is uin, session id, local path, file type, whether the origin MD5 is
    // missing, the wifi flag and the file size.
    this.mDataLineHandler.notifyUI(6, true, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(sessionId), session.record.path, Byte.valueOf(info.cFileType), Boolean.valueOf(noOriginMd5), Boolean.valueOf(wifi), Long.valueOf(info.uFileSize) });
    if (!this.mMounted)
    {
      onDownloadBegin(session, session.fileInfo.strUrl);
      finishTransfer(session, false, session.localPath + "." + convertToHex(session.fileInfo.vTriMd5) + ".0x2", session.fileInfo.strUrl);
    }
    else if (wifi)
    {
      recvFile(Long.valueOf(info.lUIN).toString(), sessionId);
    }
  }
  
  /**
   * Handles a push offering a direct download from the sender. It creates a session and message
   * record unless one is already known, builds nbUrl from the pushed address, notify path and
   * token, and downloads with httpDownloadNB into a ".0xa" temp file. If the file is already
   * present, the transfer is finished as a success; if storage is unmounted, it is closed as
   * failed.
   */
  public final void onFileComingType0xa(MsgType0x210SubMsgType0xa fileMsg, int time, short msgSeq)
  {
    QLog.d("dlFileTransfer", "--->>onFileComing MsgType0x210SubMsgType0xa");
    long sessionId = fileMsg.lSessionId;
    FileSession session = this.sessions.getSession(Long.valueOf(sessionId));
    TransFileInfo info;
    if (session == null)
    {
      // A stored record without a live session means this push was handled before, so nothing is
      // rebuilt.
      if (this.mDataLineHandler.getApp().getMessageFacade().dataLineDB.getRecordDao().findRecord(sessionId) != null)
      {
        QLog.d("dlFileTransfer", "task existed");
        return;
      }
      session = new FileSession(this);
      info = new TransFileInfo();
      session.fileInfo = info;
      info.cFileType = ((byte)(int)fileMsg.uOriginfiletype);
      info.lUIN = fileMsg.uDstUin;
      info.strFileName = new String(fileMsg.strFileName);
      info.strUuid = String.format("%d", new Object[] { Long.valueOf(sessionId) });
      info.uFileSize = fileMsg.uFileLen;
      info.vPartMd5 = fileMsg.vMd5;
      info.vTriMd5 = info.vPartMd5;
      info.cType = 1;
      info.cFileType = ((byte)typeOfFile(info.strFileName).ordinal());
      session.rangeStart = 0L;
      this.mDataLineHandler.getApp().getAccount();
      session.localPath = genPathFromFile(info.strFileName, DataLineHandler.EFILETYPE.values()[info.cFileType]);
      session.owner = this;
      session.sessionId = sessionId;
      session.record = new DataLineMsgRecord();
      session.record.msgtype = info.cFileType == 1 ? -2000 : info.cFileType == 2 ? -2333 : -2005;
      switch (session.record.msgtype)
      {
      case -2333: 
        ((DataLineMsgRecord)session.record).msg = this.mDataLineHandler.getApp().getResources().getString(2131427414);
        break;
      case -2005: 
        ((DataLineMsgRecord)session.record).msg = this.mDataLineHandler.getApp().getResources().getString(2131427415);
        break;
      case -2000: 
        ((DataLineMsgRecord)session.record).msg = this.mDataLineHandler.getApp().getResources().getString(2131427413);
        break;
      default: 
        break;
      }
      session.record.isread = false;
      session.record.path = session.localPath;
      session.record.filename = session.fileInfo.strFileName;
      session.record.filesize = session.fileInfo.uFileSize;
      session.record.issuc = false;
      session.record.time = time;
      session.record.shmsgseq = msgSeq;
      session.record.sessionid = sessionId;
      this.mDataLineHandler.getApp().getMessageFacade().addMessage(session.record);
      QQAppInterface app = this.mDataLineHandler.getApp();
      String sessionKey = "0_" + String.valueOf(9993L);
      app.updateSessionList();
      session.record.issuc = true;
      this.sessions.putSession(Long.valueOf(sessionId), session);
    }
    else
    {
      // A live session with a non-empty nbUrl already has a direct download.
      if (session.nbUrl.length() > 0)
      {
        QLog.d("dlFileTransfer", "task existed");
        return;
      }
      info = session.fileInfo;
    }
    info.uIP = fileMsg.uServerIp;
    info.shPort = ((short)(int)fileMsg.uServerPort);
    ipToString(fileMsg.uServerIp);
    new String(fileMsg.vUrlNotify).replaceAll("\r", "").replaceAll("\n", "");
    String notifyPath = Base64Util.encodeToString(fileMsg.vUrlNotify, 2);
    session.nbUrl = String.format("http://%s:%d/qqline/%s?token=%s", new Object[] { ipToString(info.uIP), Short.valueOf(info.shPort), notifyPath, genBase64Token(info.lUIN, fileMsg.vTokenKey) });
    boolean exists = new File(session.localPath).exists();
    // The ".0xa" suffix keeps this temp file apart from the relay route's ".0x2" file for the same
    // local path.
    String tempPath = session.localPath + "." + convertToHex(session.fileInfo.vTriMd5) + ".0xa";
    if ((!exists) && (this.mMounted)) {
      httpDownloadNB.download(session.nbUrl, tempPath, info.uFileSize, session);
    }
    boolean noOriginMd5 = fileMsg.strOriginfile_md5 == null;
    // Unlike onFileComingType2, the wifi flag is reported as true here whatever the real network
    // is.
    this.mDataLineHandler.notifyUI(6, true, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(sessionId), session.record.path, Byte.valueOf(info.cFileType), Boolean.valueOf(noOriginMd5), Boolean.valueOf(true), Long.valueOf(info.uFileSize) });
    if (!this.mMounted)
    {
      onDownloadBegin(session, session.nbUrl);
      finishTransfer(session, false, tempPath, session.nbUrl);
    }
    else if (exists)
    {
      onDownloadBegin(session, session.nbUrl);
      finishTransfer(session, true, tempPath, session.nbUrl);
    }
  }
  
  /**
   * Stores and reports progress (code 4) for a full-file session; thumbnail sends report nothing.
   * Once the resumed flag is set for an upload, each new fraction is scaled into the part not yet
   * covered by the stored progress.
   */
  public final void updateProgress(FileSession session, float progress)
  {
    if ((session.record != null) && (!session.thumbOnly))
    {
      // progress went back after a direct request: scale into the remaining part
      if ((session.record.progress > progress) && (session.upload) && (session.uploadActive)) {
        session.resumed = true;
      }
      // Example: stored 0.6 and a new 0.1 give 0.6 + 0.4 × 0.1 = 0.64. The next value of 0.2 then
      // gives 0.64 + 0.36 × 0.2 = 0.712, because the base is the stored value from the previous
      // call.
      if (session.resumed) {
        progress = (float)(session.record.progress + (1.0D - session.record.progress) * progress);
      }
      session.record.progress = progress;
      this.mDataLineHandler.notifyUI(4, true, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(Long.parseLong(session.fileInfo.strUuid)), Float.valueOf(progress) });
    }
  }
  
  /**
   * Only logs when no session matches the cookie; the response changes no state.
   */
  public final void handleFileDelete(ToServiceMsg request)
  {
    if ((FileSession)this.sessions.get(request.getAttribute("cookie")) == null) {
      QLog.d("dlFileTransfer", "handleFileDelete:session not found!");
    }
  }
  
  /**
   * Same lookup-and-log as handleFileDelete, for operate responses.
   */
  public final void handleFileOperate(ToServiceMsg request)
  {
    if ((FileSession)this.sessions.get(request.getAttribute("cookie")) == null) {
      QLog.d("dlFileTransfer", "handleFileOperate:session not found!");
    }
  }
  
  /**
   * Reacts to a control push from the peer: operate type 3, the same code cancelFile sends,
   * cancels both download routes for the session. The session itself stays in the map.
   */
  public final void onFileOperate(MsgType0x210SubMsgType0xe operateMsg)
  {
    QLog.d("dlFileTransfer", "--->>onFileOpdrate MsgType0x210SubMsgType0xe");
    long sessionId = operateMsg.uint64_sessionid;
    FileSession session = this.sessions.getSession(Long.valueOf(sessionId));
    if (session == null)
    {
      QLog.d("dlFileTransfer", "onFileOperate:session not found!");
      return;
    }
    if (3L == operateMsg.uint32_operate)
    {
      QLog.d("dlFileTransfer", "pc cancel trans!");
      httpDownload.cancel(session.fileInfo.strUrl, session);
      httpDownloadNB.cancel(session.nbUrl, session);
    }
  }
  
  /**
   * Closes an upload. Success marks the record done and transferred, removes the session, reports
   * code 2, and advances the queue. Failure marks the record failed, reports it, removes the
   * session, and advances the queue.
   */
  public final void handleNotifyPeer(ToServiceMsg request, FromServiceMsg response)
  {
    FileSession session = (FileSession)this.sessions.get(request.getAttribute("cookie"));
    if (session == null)
    {
      QLog.d("dlFileTransfer", "handleNotifyPeer:session not found!");
      this.mDataLineHandler.processNextFile();
    }
    else if ((response != null) && (response.isSuccess()))
    {
      if (session.record != null)
      {
        session.record.issuc = true;
        session.record.progress = 1.0F;
        QQMessageFacade facade = this.mDataLineHandler.getApp().getMessageFacade();
        long msgId = session.record.msgId;
        facade.dataLineDB.getRecordDao().markTransferred(msgId);
      }
      // The session is removed before the chained sendFile, so that sendFile finds no session for
      // this id and builds a new full-file session under the same id.
      this.sessions.removeSession(session.sessionId);
      // the thumbnail is done, now send the file itself
      if ((session.thumbOnly) && (session.destPath != null)) {
        // The chained send goes to the current account uin, with the finished thumbnail passed as
        // its thumbPath.
        sendFile(this.mDataLineHandler.getApp().getAccount(), session.destPath, session.localPath, DataLineHandler.EFILETYPE.values()[session.fileInfo.cFileType], session.sessionId);
      }
      this.mDataLineHandler.notifyUI(2, true, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(session.sessionId), session.localPath });
      this.mDataLineHandler.processNextFile();
    }
    else
    {
      if (session.record != null) {
        session.record.issuc = false;
      }
      QLog.w("dlFileTransfer", "failed to upload file");
      if (session.record != null) {
        session.record.issuc = false;
      }
      this.mDataLineHandler.notifyUI(2, false, new Object[] { Long.valueOf(session.fileInfo.lUIN), Long.valueOf(session.sessionId), session.localPath });
      this.sessions.removeSession(session.sessionId);
      this.mDataLineHandler.processNextFile();
    }
  }
  
  /**
   * Stops all transfer work. Upload sessions stop counting as active. Upload entries that had not
   * started are removed from the upload map and their listeners told they failed, while running
   * ones are flagged aborted and have their request aborted. Both downloaders cancel everything,
   * and the local HTTP server shuts down.
   */
  public final void release()
  {
    Iterator iterator = this.sessions.values().iterator();
    while (iterator.hasNext()) {
      ((FileSession)iterator.next()).uploadActive = false;
    }
    HttpUpload upload = httpUpload;
    ArrayList<HttpUpload.HttpTar> idleTars = new ArrayList<HttpUpload.HttpTar>();
    ArrayList<HttpUpload.HttpTar> runningTars = new ArrayList<HttpUpload.HttpTar>();
    // The upload map is only read and changed while holding its lock, so entries are sorted and
    // acted on in one consistent pass.
    synchronized (upload.tarMap)
    {
      for (HttpUpload.HttpTar tar : (Collection<HttpUpload.HttpTar>)upload.tarMap.values())
      {
        if (tar.runner != null)
        {
          runningTars.add(tar);
          continue;
        }
        idleTars.add(tar);
      }
      for (HttpUpload.HttpTar tar : idleTars) {
        upload.tarMap.remove(tar.url);
      }
      for (HttpUpload.HttpTar tar : runningTars)
      {
        tar.aborted = true;
        if (tar.request != null) {
          tar.request.abort();
        }
      }
    }
    // uploads removed before they ran are reported as failed
    Iterator idleIterator = idleTars.iterator();
    // Listeners run after the lock is released.
    while (idleIterator.hasNext()) {
      for (HttpUpload.HttpUploadListener listener : (Set<HttpUpload.HttpUploadListener>)((HttpUpload.HttpTar)idleIterator.next()).listeners) {
        listener.onFinish(false);
      }
    }
    httpDownload.cancelAll();
    httpDownloadNB.cancelAll();
    HttpServer server = httpServer;
    if (server.listenerThread != null)
    {
      server.listenerThread.shutdown();
      server.listenerThread = null;
      // Resetting the flag lets the next sendFile start the server again.
      isFirstSendFile = true;
    }
  }
}
