/*
 * Uploads one file through UploadService and turns the result into a listener callback.
 * startUpload builds a fresh UploadUpsInfoAdapter from the constructor's settings, the login uin
 * and the given session key, attaches an UpsInfoUploadCallback bound to this request, and queues
 * the adapter. sendResult packs the outcome into a UniAttribute for the listener.
 */
package com.syteria.protocol.request;

import FileUpload.UploadUpsInfoRsp;

import com.qq.jce.wup.UniAttribute;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.network.uploader.UploadService;
import com.syteria.component.network.uploader.adapter.UploadUpsInfoAdapter;

import java.io.File;

import unnamed.UpsInfoUploadCallback;

public class QZoneUploadUpsInfoRequest extends QZoneRequest
{
  private int bizType;
  private byte[] extraData;
  private String fileKey;
  private String filePath;
  private boolean isCompressed;
  private boolean isHighQuality;
  private String ownerKey;
  public long taskId = -1L;
  public String resultUrl = "";
  public long totalBytes = 0L;
  public UploadUpsInfoAdapter upsAdapter;

  public QZoneUploadUpsInfoRequest(String ownerKey, int bizType, boolean isCompressed, boolean isHighQuality, byte[] extraData, String filePath)
  {
    super((String) null);
    this.filePath = filePath;
    this.ownerKey = ownerKey;
    this.bizType = bizType;
    this.isCompressed = isCompressed;
    this.isHighQuality = isHighQuality;
    this.extraData = extraData;
    this.fileKey = filePath;
  }

  private void buildAdapter(byte[] sessionKey)
  {
    this.upsAdapter = new UploadUpsInfoAdapter();
    this.upsAdapter.qualityFlag = this.isHighQuality ? 1 : 0;
    this.upsAdapter.compressed = this.isCompressed;
    // buildUploadKey ignores fileKey and joins the uin and the current milliseconds as text; for
    // example, uin 123 at 456 ms gives "123456".
    this.upsAdapter.clientKey = buildUploadKey(this.fileKey);
    this.upsAdapter.extraData = this.extraData;
    this.upsAdapter.setUin(LoginData.getInstance().getUin());
    this.upsAdapter.setAppId("mqq");
    this.upsAdapter.setSessionKey(sessionKey);
    this.upsAdapter.setFile(new File(this.filePath));
    this.upsAdapter.setUploadCallback(new UpsInfoUploadCallback(this));
  }

  private String buildUploadKey(String key)
  {
    return "" + LoginData.getInstance().getUin() + System.currentTimeMillis();
  }

  public boolean cancelCurrent()
  {
    // Before startUpload no adapter exists, so this returns false.
    if (this.upsAdapter != null)
      return UploadService.getInstance().cancel(this.upsAdapter);
    return false;
  }

  @Override
  public String getCmd()
  {
    return "null";
  }

  @Override
  public String getPayload()
  {
    return getDefaultPayload();
  }

  @Override
  public boolean isCacheable()
  {
    return false;
  }

  public void sendResult(int code, UploadUpsInfoRsp rsp, String message)
  {
    UniAttribute attribute = new UniAttribute();
    attribute.setEncodeName("utf8");
    // ReplyCode is reduced to 0 or -1 while the listener still receives the raw code, and the
    // response is attached only when it is non-null.
    attribute.put("ReplyCode", Integer.valueOf(code == 0 ? 0 : -1));
    attribute.put("StrResult", code == 0 ? "success" : "fail");
    attribute.put("isUseNew", Boolean.valueOf(true));
    if (rsp != null)
      attribute.put("response", rsp);
    this.listener.onRequestFinished(attribute, code, code, message);
  }

  public void startUpload(byte[] sessionKey)
  {
    // Each call replaces upsAdapter, so cancelCurrent afterwards targets only the newest upload.
    buildAdapter(sessionKey);
    UploadService.getInstance().upload(this.upsAdapter);
  }
}
