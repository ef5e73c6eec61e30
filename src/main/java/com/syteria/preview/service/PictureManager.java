package com.syteria.preview.service;

import android.os.Handler;

import com.syteria.business.QZoneBusinessService;
import com.syteria.component.network.NetworkState;
import com.syteria.preview.model.PhotoParam;

import java.util.Map;

import unnamed.NetworkStateHandler;

/**
 * The picture viewer's client of the picture service. The service's work runs in this process:
 * each request goes to the business service that answers it, and the answer comes back on the
 * request's handler.
 */
public class PictureManager
{
  private static PictureManager instance;
  private final RequestSender sender = new RequestSender();
  /** How many photos a qun album request asks for on each side; the server may change it. */
  private int fetchNum = 40;
  /** Whether a network is up, kept current by NetworkStateHandler. */
  public boolean hasNet;

  public PictureManager()
  {
    this.hasNet = NetworkState.getInstance().isNetworkAvailable();
    NetworkState.getInstance().addListener(new NetworkStateHandler(this));
  }

  public static synchronized PictureManager getInstance()
  {
    if (instance == null)
      instance = new PictureManager();
    return instance;
  }

  public RequestSender getSender()
  {
    return this.sender;
  }

  public boolean checkNetworkConnect()
  {
    return this.hasNet;
  }

  public void setFetchNum(int fetchNum)
  {
    this.fetchNum = fetchNum;
  }

  /**
   * Asks for the feed album's photos around lloc: left and right (1 or 0) say on which sides. The
   * answer is what 999962 with the response and its type (4 both sides, 5 left, 6 right).
   */
  public void updateFeedPhoto(String lloc, int left, int right, String picKey, PhotoParam param, Handler handler)
  {
    Map<Integer, String> busiParam = param.busiParam;
    if ((left != 0) && (right != 0))
      QZoneBusinessService.getInstance().getAlbumService().viewPhotoBoth(handler, param.ownerUin, param.albumId, lloc, "", param.sortType, 0, 0, 0, 0, picKey, busiParam, param.appId, param.cellId);
    else if (left != 0)
      QZoneBusinessService.getInstance().getAlbumService().viewPhotoLeft(handler, param.ownerUin, param.albumId, lloc, "", param.sortType, 0, 0, 0, 0, picKey, busiParam, param.appId, param.cellId);
    else
      QZoneBusinessService.getInstance().getAlbumService().viewPhotoRight(handler, param.ownerUin, param.albumId, lloc, "", param.sortType, 0, 0, 0, 0, picKey, busiParam, param.appId, param.cellId);
  }

  /**
   * The same for a qun album: fetchNum photos on each side asked for. The answer is what 999997.
   */
  public void updatePhotoListQun(String lloc, int left, int right, String picKey, PhotoParam param, Handler handler)
  {
    Map<Integer, String> busiParam = param.busiParam;
    QZoneBusinessService.getInstance().getQunAlbumService().getQunPhotoListEx(handler, param.ownerUin, param.qunId, param.albumId, "", param.batchId, busiParam, lloc, picKey, 0, false, false, left * this.fetchNum, right * this.fetchNum, param.sortType, 0);
  }
}
