/*
 * Requests a geo address or a POI list on the business looper and sends the parsed LbsData results
 * to every live registered Handler. currentOptType records the latest request kind. A response is
 * handled only when its task type still matches, and it then resets to 0, so a reply overtaken by
 * a different kind of request is dropped. A refresh starts a new accumulated POI list, while
 * load-more appends to it. Tasks carry a null handler, so results reach callers only through
 * addListener.
 */
package com.syteria.business.service;

import Poi.GPS;
import Poi.GetGeoInfoRes;
import Poi.GetGeoInfoResBody;
import Poi.GetPoiInfoRes;
import Poi.PoiInfo;

import android.os.Handler;
import android.text.TextUtils;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.LbsData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QzoneGetGeoInfoRequest;
import com.syteria.protocol.request.QzoneGetPoiInfoRequset;
import com.syteria.component.util.QZLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QzoneLbsService
  implements IQZoneServiceListener
{
  private static final int TYPE_GET_GEO_INFO = 1;
  private static final int TYPE_GET_MORE_POI_LIST = 3;
  private static final int TYPE_OPERATE_NONE = 0;
  private static final int TYPE_REFRESH_POI_LIST = 2;
  private final String tag = QzoneLbsService.class.getSimpleName();
  /**
   * Holds 0 when nothing is pending, or 1, 2 or 3 for geo, refresh and load-more.
   */
  public volatile int currentOptType = 0;
  /**
   * Handlers are held weakly; cleared entries are pruned in notifyListeners and addListener.
   */
  private List<WeakReference<Handler>> listeners = new ArrayList();
  /**
   * Accumulates items across load-more responses and is replaced by an empty list when a refresh
   * response arrives.
   */
  private LbsData.PoiList poiList = new LbsData.PoiList();

  /**
   * Returns null when the protocol GPS is absent, so gpsInfo fields may be null.
   */
  private static LbsData.GpsInfo buildGpsInfo(GPS gps)
  {
    LbsData.GpsInfo gpsInfo = null;
    if (gps != null)
      gpsInfo = new LbsData.GpsInfo(gps.iLat, gps.iLon, gps.iAlt, gps.eType);
    return gpsInfo;
  }

  private void handleGeoResponse(QZoneTask task)
  {
    QZoneResult result = task.createResult(999910);
    GetGeoInfoRes response = (GetGeoInfoRes)((QzoneGetGeoInfoRequest)task.packet).response;
    if (response != null)
    {
      LbsData.GeoInfo geoInfo = new LbsData.GeoInfo();
      GetGeoInfoResBody body = response.stResBody;
      StringBuilder builder = new StringBuilder();
      // country and province are only shown outside China
      int i = 0;
      // The parts are joined without separators. For example, with city "A", district "B", empty
      // premises and road "C", the address is "ABC".
      if ((!TextUtils.isEmpty(body.strCountry)) && (body.strCountry.indexOf("中国") == -1))
      {
        builder.append(body.strCountry);
        i = 1;
      }
      if ((i != 0) && (!TextUtils.isEmpty(body.strProvince)))
        builder.append(body.strProvince);
      if (!TextUtils.isEmpty(body.strCity))
        builder.append(body.strCity);
      if (!TextUtils.isEmpty(body.strDistrict))
        builder.append(body.strDistrict);
      // Only the first non-empty of premises, road and town is appended.
      if (!TextUtils.isEmpty(body.strPremises))
        builder.append(body.strPremises);
      else if (!TextUtils.isEmpty(body.strRoad))
        builder.append(body.strRoad);
      else if (!TextUtils.isEmpty(body.strTown))
        builder.append(body.strTown);
      geoInfo.setAddress(builder.toString());
      geoInfo.setGpsInfo(buildGpsInfo(body.stUsrLoc));
      result.setData(geoInfo);
      notifyListeners(result);
      return;
    }
    // A null response still notifies listeners, with a failed result.
    result.setSuccess(false);
    notifyListeners(result);
  }

  private void handlePoiResponse(QZoneTask task)
  {
    QZoneResult result = task.createResult(999912);
    GetPoiInfoRes response = (GetPoiInfoRes)((QzoneGetPoiInfoRequset)task.packet).response;
    if (response != null)
    {
      // i counts this page's items; a null list leaves i at 0 and the items untouched.
      List poiInfos = response.getStResBody().getVPoiList();
      int i = 0;
      if (poiInfos != null)
      {
        ArrayList items = new ArrayList();
        i = poiInfos.size();
        LbsData.PoiInfo item;
        // The add sits in the loop's update clause, so each item is appended after the body fills
        // it.
        for (Iterator iterator = poiInfos.iterator(); iterator.hasNext(); items.add(item))
        {
          PoiInfo poiInfo = (PoiInfo)iterator.next();
          item = new LbsData.PoiInfo();
          item.setAddress(poiInfo.strAddress);
          item.setDistance(poiInfo.iDistance);
          item.setDistrictCode(poiInfo.iDistrictCode);
          item.setHotValue(poiInfo.iHotValue);
          item.setPhone(poiInfo.strPhone);
          item.setHotValue(poiInfo.iHotValue);
          item.setType(poiInfo.iType);
          item.setTypeName(poiInfo.strTypeName);
          item.setPoiId(poiInfo.strPoiId);
          item.setName(poiInfo.strName);
          item.setGpsInfo(buildGpsInfo(poiInfo.stGps));
        }
        // After a refresh the list starts empty; after load-more it grows. For example, 10 items
        // plus a page of 5 gives 15 items, with hasMore true.
        this.poiList.items.addAll(items);
      }
      // Overwritten by each response's user location.
      this.poiList.gpsInfo = buildGpsInfo(response.getStResBody().stUsrLoc);
      result.setData(this.poiList);
      // An empty or missing page reports no more data.
      result.setHasMore(i > 0);
      notifyListeners(result);
      return;
    }
    result.setSuccess(false);
    notifyListeners(result);
  }

  private void notifyListeners(QZoneResult result)
  {
    // Stale references are gathered and removed after the loop, because removing from the
    // ArrayList while iterating would throw ConcurrentModificationException.
    ArrayList staleReferences = new ArrayList();
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
    {
      WeakReference reference = (WeakReference)iterator.next();
      Handler handler = (Handler)reference.get();
      if (handler != null)
        result.sendTo(handler);
      else
        staleReferences.add(reference);
    }
    iterator = staleReferences.iterator();
    while (iterator.hasNext())
    {
      WeakReference reference = (WeakReference)iterator.next();
      this.listeners.remove(reference);
    }
  }

  /**
   * Registers a handler only if it is not already present by identity. The scan stops at a match,
   * so stale entries after it are not pruned on this call.
   */
  public final void addListener(Handler handler)
  {
    ArrayList staleReferences = new ArrayList();
    int i = 0;
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
    {
      WeakReference reference = (WeakReference)iterator.next();
      if (reference.get() == null)
      {
        staleReferences.add(reference);
      }
      else if (reference.get() == handler)
      {
        i = 1;
        break;
      }
    }
    if (i == 0)
      this.listeners.add(new WeakReference(handler));
    Iterator staleIterator = staleReferences.iterator();
    while (staleIterator.hasNext())
    {
      WeakReference reference = (WeakReference)staleIterator.next();
      this.listeners.remove(reference);
    }
  }

  private LbsData.PoiList getPoiList()
  {
    return this.poiList;
  }

  /**
   * Sets the type before posting so that the reply passes the matching check in onTaskResponse.
   */
  public final void loadMorePoiList(byte[] data, String text, int index)
  {
    this.currentOptType = 3;
    sendPoiRequest(data, text, index, 3);
  }

  @Override
  public final void onTaskResponse(QZoneTask task)
  {
    QZLog.d("QZLog", this.tag + "\t onTaskResponse(), task.mType:" + task.type + "\tcurOptType:" + this.currentOptType);
    switch (task.type)
    {
    default:
      return;
    case 1:
      // A geo reply after a newer request of another kind is ignored.
      if (this.currentOptType != 1)
        break;
      handleGeoResponse(task);
      this.currentOptType = 0;
      return;
    case 2:
      if (this.currentOptType == 2)
      {
        // A fresh list here drops items from earlier pages before the refreshed page is added.
        this.poiList = new LbsData.PoiList();
        handlePoiResponse(task);
        this.currentOptType = 0;
      }
      return;
    case 3:
      if (this.currentOptType == 3)
      {
        handlePoiResponse(task);
        this.currentOptType = 0;
      }
    }
  }

  public final void refreshPoiList(byte[] data, String text)
  {
    this.currentOptType = 2;
    sendPoiRequest(data, text, 0, 2);
  }

  /**
   * Finds the first live reference equal to the handler and removes it. If none matches, reference
   * ends as null and nothing is removed; cleared entries are skipped but not pruned.
   */
  public final void removeListener(Handler handler)
  {
    Iterator iterator = this.listeners.iterator();
    WeakReference reference;
    do
    {
      if (!iterator.hasNext())
      {
        reference = null;
        break;
      }
      reference = (WeakReference)iterator.next();
    }
    while ((reference.get() == null) || (reference.get() != handler));
    if (reference != null)
      this.listeners.remove(reference);
  }

  public final void requestGeoInfo(byte[] data)
  {
    this.currentOptType = 1;
    QzoneGetGeoInfoRequest request = new QzoneGetGeoInfoRequest(data);
    // The null handler means the result is delivered only by notifyListeners.
    QZoneTask task = new QZoneTask(request, null, this, 1);
    QZoneBusinessService.getInstance().getBusinessLooper().postTask(task);
  }

  /**
   * This method leaves currentOptType unchanged, so a direct call produces a handled reply only if
   * currentOptType already equals taskType.
   */
  public final void sendPoiRequest(byte[] data, String text, int index, int taskType)
  {
    QzoneGetPoiInfoRequset request = new QzoneGetPoiInfoRequset(data, text, index);
    QZoneTask task = new QZoneTask(request, null, this, taskType);
    QZoneBusinessService.getInstance().getBusinessLooper().postTask(task);
  }
}
