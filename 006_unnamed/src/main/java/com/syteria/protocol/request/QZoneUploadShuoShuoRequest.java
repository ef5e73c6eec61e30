/*
 * Uploads a list of local pictures one at a time and records what the server returns for each.
 * startUpload builds one UploadImageTaskAdapter per file path through buildAdapter, then hands
 * only the adapter at currentIndex to UploadService. Every adapter reports to the shared
 * ShuoShuoUploadCallback, which comes back through access$200 to add a finished picture to the
 * task's media info and through access$400 to report a result code to the listener. currentIndex
 * and totalCount are public and index into both taskAdapters and filePaths, so startUpload must
 * run before cancelCurrent or isCancelable can find an adapter.
 */
package com.syteria.protocol.request;

import FileUpload.MultiPicInfo;
import FileUpload.PicExtendInfo;

import NS_MOBILE_OPERATION.PicInfo;

import android.text.TextUtils;

import com.qq.jce.wup.UniAttribute;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.UploadFileResponse;
import com.syteria.business.task.QZoneUploadShuoShuoTask;
import com.syteria.component.network.uploader.UploadAbstractTaskAdapter;
import com.syteria.component.network.uploader.UploadService;
import com.syteria.component.network.uploader.adapter.UploadImageTaskAdapter;
import com.syteria.component.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ShuoShuoUploadCallback;

public class QZoneUploadShuoShuoRequest extends QZoneRequest
{
  private static final String ERROR_MSG_NO_FILE = "文件不存在或者已经损坏，上传失败！";
  private static final String TAG = "QZoneUploadShuoShuoRequest";
  /**
   * Filled by startUpload in the same order as filePaths, so position n here and in filePaths is
   * the same picture.
   */
  public ArrayList<UploadImageTaskAdapter> taskAdapters = new ArrayList();
  public String content = "";
  private String albumId;
  private String albumName;
  private int bizType;
  public int currentIndex;
  private List<String> filePaths;
  private boolean isNoAlbum = false;
  private boolean isOriginal;
  private String sourceTag;
  private long timestamp;
  public int totalCount;
  /**
   * One callback object is shared by every adapter this request builds, and it holds a reference
   * back to this request.
   */
  UploadAbstractTaskAdapter.OnUploadCallback uploadCallback = new ShuoShuoUploadCallback(this);
  public long uploadId = 0L;
  private String uploadKey;
  private int uploadType;

  public QZoneUploadShuoShuoRequest(int uploadType, String content, List<String> filePaths, String albumName, String uploadKey, int bizType, int currentIndex, int totalCount, long timestamp, boolean isOriginal, String sourceTag)
  {
    super((String) null);
    this.uploadType = uploadType;
    this.content = content;
    this.albumId = "";
    this.filePaths = filePaths;
    this.albumName = albumName;
    this.uploadKey = uploadKey;
    this.bizType = bizType;
    this.currentIndex = currentIndex;
    this.totalCount = totalCount;
    this.timestamp = timestamp;
    this.isOriginal = isOriginal;
    // Only upload types 0 and 4 count as uploads without an album.
    this.isNoAlbum = (this.uploadType == 0) || (this.uploadType == 4);
    this.sourceTag = sourceTag;
  }

  // Entry points used by the upload callback, which lives outside this class.
  public static void access$200(QZoneUploadShuoShuoRequest request, UploadFileResponse response, String path)
  {
    request.onPicUploaded(response, path);
  }

  public static void access$400(QZoneUploadShuoShuoRequest request, int code, String message)
  {
    request.sendResult(code, message);
  }

  /**
   * Copies this request's settings onto a new adapter for a single file, with the same session key
   * and batch id for every file in the batch.
   */
  private UploadImageTaskAdapter buildAdapter(byte[] sessionKey, String path)
  {
    int i = 1;
    UploadImageTaskAdapter adapter = new UploadImageTaskAdapter();
    adapter.setUin(LoginData.getInstance().getUin());
    adapter.setAppId("mqq");
    adapter.setSessionKey(sessionKey);
    adapter.setPriority(0);
    adapter.setPicDesc("");
    adapter.setAlbumId(this.albumId);
    adapter.setUploadKey(this.uploadKey);
    adapter.setOriginal(this.isOriginal);
    adapter.setNoAlbum(this.isNoAlbum);
    adapter.setSourceTag(this.sourceTag);
    // Types 1, 3 and 4 use upload mode 0 with album type 7 and an empty album name; any other type
    // uses mode 1. For example, type 2 with an empty albumName gets mode 1 and album type 1, and
    // no upload source is set because only types 0, 1, 3 and 4 set one.
    if ((this.uploadType != 4) && (this.uploadType != 1) && (this.uploadType != 3))
    {
      adapter.setUploadMode(1);
      if (TextUtils.isEmpty(this.albumName))
      {
        adapter.setAlbumType(1);
      }
      else
      {
        adapter.setAlbumType(0);
        adapter.setAlbumName(this.albumName);
      }
    }
    else
    {
      adapter.setUploadMode(0);
      adapter.setAlbumName("");
      adapter.setAlbumType(7);
    }
    if (this.uploadType == 0)
      adapter.setUploadSource(12301);
    else if (this.uploadType == 1)
      adapter.setUploadSource(12302);
    else if ((this.uploadType == 4) || (this.uploadType == 3))
      adapter.setUploadSource(12303);
    adapter.setBizType(this.bizType);
    // Marked as a batch upload (1) only when totalCount is positive, otherwise 0.
    adapter.setBatchUpload(this.totalCount <= 0 ? 0 : i);
    adapter.setBatchId(this.timestamp);
    MultiPicInfo multiPicInfo = new MultiPicInfo();
    multiPicInfo.iBatUploadNum = this.totalCount;
    multiPicInfo.iCurUpload = this.currentIndex;
    adapter.setMultiPicInfo(multiPicInfo);
    adapter.setExtendInfo((PicExtendInfo) null);
    adapter.setFile(new File(path));
    adapter.setUploadCallback(this.uploadCallback);
    return adapter;
  }

  /**
   * Maps the file's MIME type to a picture type code: JPEG or an unknown MIME type gives 1, PNG
   * gives 3, GIF gives 2, and anything else, a null path or a thrown exception gives 1.
   */
  private int getPicType(String path)
  {
    int i = 1;
    try
    {
      String mimeType;
      if (path != null)
      {
        mimeType = ImageUtil.getMimeType(path);
        if ((mimeType != null) && (!mimeType.equalsIgnoreCase("image/jpeg")) && (!mimeType.equalsIgnoreCase("image/jpg")))
        {
          if (mimeType.equalsIgnoreCase("image/png"))
            i = 3;
        }
        else
          return i;
        boolean isGif = mimeType.equalsIgnoreCase("image/gif");
        if (isGif)
          return 2;
      }
    }
    catch (Exception e)
    {
    }
    return i;
  }

  private void onPicUploaded(UploadFileResponse response, String path)
  {
    // Assumes this.task has been set to a QZoneUploadShuoShuoTask before any picture finishes, or
    // the cast fails.
    QZoneUploadShuoShuoTask uploadTask = (QZoneUploadShuoShuoTask)this.task;
    if (uploadTask.mediaInfo.picinfolist == null)
      uploadTask.mediaInfo.picinfolist = new ArrayList();
    // Only the first uploaded picture supplies extraText. Later pictures leave it unchanged.
    if ((uploadTask.extraText == null) || (uploadTask.extraText.equals("")))
      uploadTask.extraText = response.url;
    PicInfo picInfo = new PicInfo();
    picInfo.picheight = response.height;
    picInfo.picwidth = response.width;
    picInfo.pictype = getPicType(path);
    picInfo.albumid = response.albumId;
    picInfo.pictureid = response.photoId;
    picInfo.sloc = response.slocId;
    uploadTask.mediaInfo.picinfolist.add(picInfo);
    if (uploadTask.uploadedUrls == null)
      uploadTask.uploadedUrls = new HashMap();
    if (!response.originUploadUrl.startsWith("file://"))
      response.originUploadUrl = ("file://" + response.originUploadUrl);
    // Keyed by the client key, so a second picture with the same key replaces the earlier entry.
    uploadTask.uploadedUrls.put(response.clientFakeKey, response.originUploadUrl);
  }

  private void sendResult(int code, String message)
  {
    UniAttribute attribute = new UniAttribute();
    attribute.setEncodeName("utf8");
    attribute.put("ReplyCode", Integer.valueOf(code));
    // Only code 0 counts as success; any other code is reported as "fail", and the same code is
    // passed to the listener twice.
    attribute.put("StrResult", code == 0 ? "success" : "fail");
    attribute.put("isUseNew", Boolean.valueOf(true));
    this.listener.onRequestFinished(attribute, code, code, message);
  }

  public boolean cancelCurrent()
  {
    // Returns false when there are no adapters or when currentIndex has reached totalCount,
    // because no picture is left to cancel.
    if ((this.taskAdapters != null) && (!this.taskAdapters.isEmpty()) && (this.currentIndex < this.totalCount))
      return UploadService.getInstance().cancel(this.taskAdapters.get(this.currentIndex));
    return false;
  }

  /** Whether the picture at currentIndex is still uploading, so that its upload can be cancelled. */
  public boolean isCancelable()
  {
    return (!this.taskAdapters.isEmpty()) && (this.currentIndex < this.totalCount)
        && UploadService.getInstance().isUploading(this.taskAdapters.get(this.currentIndex));
  }

  public void clearAdapters()
  {
    this.taskAdapters.clear();
  }

  @Override
  public String getCmd()
  {
    return "null";
  }

  public String getCurrentPath()
  {
    // Once every picture is done (currentIndex equals totalCount), it clamps to the last path. For
    // example, with 3 files and currentIndex 3 it returns filePaths.get(2).
    int i = this.currentIndex == this.totalCount ? this.totalCount - 1 : this.currentIndex;
    return this.filePaths.get(i);
  }

  @Override
  public String getPayload()
  {
    return null;
  }

  public int getRemainingCount()
  {
    // For example, 5 pictures with currentIndex 2 leaves 3.
    return this.totalCount - this.currentIndex;
  }

  @Override
  public boolean isCacheable()
  {
    return false;
  }

  /**
   * Appends one adapter per path on each call, so calling this twice doubles the list. This method
   * starts only the adapter at currentIndex.
   */
  public void startUpload(byte[] sessionKey)
  {
    if ((this.filePaths != null) && (this.filePaths.size() != 0))
    {
      for (String path : this.filePaths)
        this.taskAdapters.add(buildAdapter(sessionKey, path));
    }
    if (this.currentIndex < this.totalCount)
      UploadService.getInstance().upload(this.taskAdapters.get(this.currentIndex));
  }
}
