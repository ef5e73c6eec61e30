/*
 * Builds map-service query strings for reverse geocoding, POI, driving, bus, taxi fare and bus
 * line or stop searches, and runs each as a SearchTask. Each method converts GeoPoints from
 * microdegrees to server coordinates, URL-encodes text, and appends paging or policy values held
 * in this object. It then starts a task tagged with a type code. Results go to searchCallback, a
 * SearchResultHandler built with this instance, which holds the SearchListener given at
 * construction. URL-encoding failures report code 2 to the listener method for that search.
 */
package com.tencent.mapapi.service;

import com.tencent.mapapi.util.CoordinateUtil;
import com.tencent.mapapi.util.SearchTask;
import com.tencent.mapapi.util.UrlEncoder;
import com.tencent.mapapi.service.businfo.BusLineDetail;
import com.tencent.mapapi.service.businfo.BusLineInfo;
import com.tencent.mapapi.service.businfo.BusStopDetail;
import com.tencent.mapapi.service.businfo.BusStopInfo;
import com.tencent.mapapi.service.routeplan.BusPlan;
import com.tencent.mapapi.service.routeplan.DrivingPlan;
import com.tencent.mapapi.tiles.GeoPoint;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class Search
{
  private static final String BASE_URL = "http://map.qq.com";
  /**
   * Type codes that tag each SearchTask. The request methods pass the same numbers as literals, so
   * changing a constant here also means changing the matching literal.
   */
  private static final int BUS_LINE_DETAIL_TYPE = 18;
  private static final int BUS_LINE_TYPE = 16;
  private static final int BUS_STOP_DETAIL_TYPE = 19;
  private static final int BUS_STOP_TYPE = 17;
  private static final int BUS_TYPE = 15;
  /**
   * Bus policy values are sent unchanged as the cond parameter of busSearch.
   */
  public static final int BUS_POLICY_TIME_FIRST = 0;
  public static final int BUS_POLICY_TRANSFER_FIRST = 1;
  public static final int BUS_POLICY_WALK_FIRST = 2;
  private static final int DRIVING_TYPE = 44;
  /**
   * Driving policy values are sent unchanged as the cond parameter of drivingSearch.
   */
  public static final int DRIVING_POLICY_TIME_FIRST = 0;
  public static final int DRIVING_POLICY_FEE_FIRST = 1;
  public static final int DRIVING_POLICY_DIS_FIRST = 2;
  public static final int DRIVING_POLICY_TRAFFIC_FIRST = 3;
  private static final int POI_NEARBY_TYPE = 11;
  private static final int POI_TYPE = 6;
  private static final int REVERSE_GEOCODE_TYPE = 46;
  private static final int TAXI_TYPE = 33;
  private int drivingPolicy = 0;
  private int busPolicy = 0;
  /**
   * POI paging defaults ask for rn=10 results with pn=0. Both are read when each POI query is
   * built.
   */
  private int poiPageCapacity = 10;
  private int poiPage = 0;
  /**
   * Created once per Search with this as its argument, so every task started by this object shares
   * one handler.
   */
  SearchTask.SearchResponseListener searchCallback = new SearchResultHandler(this);
  SearchListener listener;

  public Search(SearchListener paramSearchListener)
  {
    this.listener = paramSearchListener;
  }

  public void reverseGeocode(GeoPoint paramGeoPoint)
  {
    // getLongitudeE6 is in millionths of a degree, so 116397000 becomes 116.397 degrees before it
    // is projected and scaled to a server X.
    int i = CoordinateUtil.toServerX(CoordinateUtil.projectLongitude(paramGeoPoint.getLongitudeE6() / 1000000.0D));
    int j = CoordinateUtil.toServerY(CoordinateUtil.projectLatitude(paramGeoPoint.getLatitudeE6() / 1000000.0D));
    String str = "http://map.qq.com/?qt=rgeoc&s=2&fm=0&px=" + i + "&py=" + j;
    // 46 equals REVERSE_GEOCODE_TYPE. The URL is the task's single argument.
    new SearchTask(46, this.searchCallback).execute(new String[] { str });
  }

  public int getPoiPageCapacity()
  {
    return this.poiPageCapacity;
  }

  public void setPoiPageCapacity(int paramInt)
  {
    // Affects only searches started after the call, because the value is read while the URL is
    // built.
    this.poiPageCapacity = paramInt;
  }

  public int getPoiPage()
  {
    return this.poiPage;
  }

  public void setPoiPage(int paramInt)
  {
    this.poiPage = paramInt;
  }

  public void poiSearchInCity(String paramString1, String paramString2)
  {
    String str1 = null;
    String str2 = null;
    try
    {
      str1 = UrlEncoder.encode(paramString1);
      str2 = UrlEncoder.encode(paramString2);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      this.listener.onGetPoiSearch(2, null);
    }
    // c carries the encoded city and wd the encoded keyword. With the defaults the string ends in
    // rn=10&pn=0&fm=0.
    String str3 = "http://map.qq.com/?qt=poi&s=2&c=" + str1 + "&wd=" + str2 + "&rn=" + this.poiPageCapacity + "&pn=" + this.poiPage + "&fm=0";
    new SearchTask(6, this.searchCallback).execute(new String[] { str3 });
  }

  public void poiSearchNearBy(String paramString, GeoPoint paramGeoPoint, int paramInt)
  {
    String str2 = null;
    try
    {
      str2 = UrlEncoder.encode(paramString);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      this.listener.onGetPoiSearch(2, null);
    }
    // Multiplying by 1.0E-06 is the same microdegree conversion as dividing by 1000000 in the
    // other methods.
    int i = CoordinateUtil.toServerX(CoordinateUtil.projectLongitude(paramGeoPoint.getLongitudeE6() * 1.0E-06D));
    int j = CoordinateUtil.toServerY(CoordinateUtil.projectLatitude(paramGeoPoint.getLatitudeE6() * 1.0E-06D));
    // paramInt goes unchanged into r, and the projected point goes into px and py. The paging
    // fields are appended as in the city search.
    String str1 = "http://map.qq.com/?qt=rn&s=2&st=0&c=1&r=" + paramInt + "&wd=" + str2 + "&px=" + i + "&py=" + j + "&rn=" + this.poiPageCapacity + "&pn=" + this.poiPage + "&fm=0";
    new SearchTask(11, this.searchCallback).execute(new String[] { str1 });
  }

  public void poiSearchInBound(String paramString, GeoPoint paramGeoPoint1, GeoPoint paramGeoPoint2)
  {
    String str2 = null;
    try
    {
      str2 = UrlEncoder.encode(paramString);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      this.listener.onGetPoiSearch(2, null);
    }
    // paramGeoPoint1 gives i and j, and paramGeoPoint2 gives k and m. The b value is written as i,
    // m, k, j.
    int i = CoordinateUtil.toServerX(CoordinateUtil.projectLongitude(paramGeoPoint1.getLongitudeE6() * 1.0E-06D));
    int j = CoordinateUtil.toServerY(CoordinateUtil.projectLatitude(paramGeoPoint1.getLatitudeE6() * 1.0E-06D));
    int k = CoordinateUtil.toServerX(CoordinateUtil.projectLongitude(paramGeoPoint2.getLongitudeE6() * 1.0E-06D));
    int m = CoordinateUtil.toServerY(CoordinateUtil.projectLatitude(paramGeoPoint2.getLatitudeE6() * 1.0E-06D));
    // bounds are sent as left, top, right, bottom
    String str1 = "http://map.qq.com/?qt=mpoi&s=2&c=1&wd=" + str2 + "&b=" + i + "," + m + "," + k + "," + j + "&rn=" + this.poiPageCapacity + "&pn=" + this.poiPage + "&fm=0";
    // Tagged with type 6, the same as poiSearchInCity, so both searches share one result type.
    new SearchTask(6, this.searchCallback).execute(new String[] { str1 });
  }

  public int getDrivingPolicy()
  {
    return this.drivingPolicy;
  }

  public void setDrivingPolicy(int paramInt)
  {
    // Read only inside drivingSearch, so the policy must be set before that call.
    this.drivingPolicy = paramInt;
  }

  public void drivingSearch(GeoPoint paramGeoPoint1, GeoPoint paramGeoPoint2)
  {
    int i = CoordinateUtil.toServerX(CoordinateUtil.projectLongitude(paramGeoPoint1.getLongitudeE6() / 1000000.0D));
    int j = CoordinateUtil.toServerY(CoordinateUtil.projectLatitude(paramGeoPoint1.getLatitudeE6() / 1000000.0D));
    int k = CoordinateUtil.toServerX(CoordinateUtil.projectLongitude(paramGeoPoint2.getLongitudeE6() / 1000000.0D));
    int m = CoordinateUtil.toServerY(CoordinateUtil.projectLatitude(paramGeoPoint2.getLatitudeE6() / 1000000.0D));
    // Start and destination are each sent as 1$$$$ followed by x,y. cond carries drivingPolicy,
    // for example cond=3 for DRIVING_POLICY_TRAFFIC_FIRST.
    String str = "http://map.qq.com/?qt=nav&s=2&fm=1&start=1$$$$" + i + "," + j + "&dest=1$$$$" + k + "," + m + "&cond=" + this.drivingPolicy;
    // 44 equals DRIVING_TYPE.
    new SearchTask(44, this.searchCallback).execute(new String[] { str });
  }

  public int getBusPolicy()
  {
    return this.busPolicy;
  }

  public void setBusPolicy(int paramInt)
  {
    this.busPolicy = paramInt;
  }

  public void busSearch(String paramString, GeoPoint paramGeoPoint1, GeoPoint paramGeoPoint2)
  {
    // Both points are converted before the city text is encoded, so a failed encoding discards
    // them.
    int i = CoordinateUtil.toServerX(CoordinateUtil.projectLongitude(paramGeoPoint1.getLongitudeE6() / 1000000.0D));
    int j = CoordinateUtil.toServerY(CoordinateUtil.projectLatitude(paramGeoPoint1.getLatitudeE6() / 1000000.0D));
    int k = CoordinateUtil.toServerX(CoordinateUtil.projectLongitude(paramGeoPoint2.getLongitudeE6() / 1000000.0D));
    int m = CoordinateUtil.toServerY(CoordinateUtil.projectLatitude(paramGeoPoint2.getLatitudeE6() / 1000000.0D));
    String str2 = null;
    try
    {
      str2 = UrlEncoder.encode(paramString);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      // Reports RESULT_DATA_ERROR (2) and returns without starting a task.
      this.listener.onGetBusSearch(2, null);
      return;
    }
    // c carries the encoded city text and cond carries busPolicy: 0 time first, 1 transfer first,
    // 2 walk first.
    String str1 = "http://map.qq.com/?qt=bus&s=2&fm=1&c=" + str2 + "&start=1$$$$" + i + "," + j + "&dest=1$$$$" + k + "," + m + "&cond=" + this.busPolicy;
    new SearchTask(15, this.searchCallback).execute(new String[] { str1 });
  }

  public void taxiFeeSearch(String paramString, GeoPoint paramGeoPoint1, GeoPoint paramGeoPoint2)
  {
    int i = CoordinateUtil.toServerX(CoordinateUtil.projectLongitude(paramGeoPoint1.getLongitudeE6() / 1000000.0D));
    int j = CoordinateUtil.toServerY(CoordinateUtil.projectLatitude(paramGeoPoint1.getLatitudeE6() / 1000000.0D));
    int k = CoordinateUtil.toServerX(CoordinateUtil.projectLongitude(paramGeoPoint2.getLongitudeE6() / 1000000.0D));
    int m = CoordinateUtil.toServerY(CoordinateUtil.projectLatitude(paramGeoPoint2.getLatitudeE6() / 1000000.0D));
    String str2 = null;
    try
    {
      str2 = UrlEncoder.encode(paramString);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      this.listener.onGettaxiFeeSearch(2, null);
      return;
    }
    // Unlike the driving and bus queries, start and dest here are plain x,y pairs without the
    // 1$$$$ prefix. No policy is sent.
    String str1 = "http://map.qq.com/?qt=taxfee&s=2&fm=0&c=" + str2 + "&start=" + i + "," + j + "&dest=" + k + "," + m;
    // 33 equals TAXI_TYPE.
    new SearchTask(33, this.searchCallback).execute(new String[] { str1 });
  }

  public void busLineSearch(String paramString1, String paramString2)
  {
    String str2 = null;
    String str3 = null;
    try
    {
      str2 = UrlEncoder.encode(paramString1);
      str3 = UrlEncoder.encode(paramString2);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      this.listener.onGetBusLineSearch(2, null);
      return;
    }
    // tp=1 requests bus lines, while busStopSearch sends the same query with tp=2. Paging is fixed
    // at pn=0 and rn=50 and ignores the POI paging fields.
    String str1 = "http://map.qq.com/?qt=busls&tp=1&s=2&fm=0&pn=0&rn=50&c=" + str2 + "&wd=" + str3;
    new SearchTask(16, this.searchCallback).execute(new String[] { str1 });
  }

  public void busLineDetailSearch(BusLineInfo paramBusLineInfo)
  {
    // uid and type come from the given BusLineInfo and are appended without URL encoding.
    String str = "http://map.qq.com/?qt=dt&s=2&fm=0&uid=" + paramBusLineInfo.uid + "&tp=" + paramBusLineInfo.type;
    // 18 equals BUS_LINE_DETAIL_TYPE.
    new SearchTask(18, this.searchCallback).execute(new String[] { str });
  }

  public void busStopSearch(String paramString1, String paramString2)
  {
    String str2 = null;
    String str3 = null;
    try
    {
      str2 = UrlEncoder.encode(paramString1);
      str3 = UrlEncoder.encode(paramString2);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      this.listener.onGetBusStopSearch(2, null);
      return;
    }
    String str1 = "http://map.qq.com/?qt=busls&tp=2&s=2&fm=0&pn=0&rn=50&c=" + str2 + "&wd=" + str3;
    // 17 equals BUS_STOP_TYPE.
    new SearchTask(17, this.searchCallback).execute(new String[] { str1 });
  }

  public void busStopDetailSearch(BusStopInfo paramBusStopInfo)
  {
    // Same dt query as busLineDetailSearch; only the stop's fields and the type code 19 differ.
    String str = "http://map.qq.com/?qt=dt&s=2&fm=0&uid=" + paramBusStopInfo.uid + "&tp=" + paramBusStopInfo.type;
    new SearchTask(19, this.searchCallback).execute(new String[] { str });
  }

  public static abstract interface SearchListener
  {
    /**
     * Status codes passed as the first argument of each callback. The search methods report 2
     * themselves when URL encoding fails.
     */
    public static final int RESULT_DATA_ERROR = 2;
    public static final int RESULT_NET_ERROR = 1;
    public static final int RESULT_NOT_FOUND = 3;
    public static final int RESULT_OK = 0;

    public abstract void onGetReverseGeocode(int paramInt, AddrInfo paramAddrInfo);

    public abstract void onGetPoiSearch(int paramInt, List<PoiInfo> paramList);

    /**
     * The lowercase t in onGettaxiFeeSearch is part of the name that implementers must match.
     */
    public abstract void onGettaxiFeeSearch(int paramInt, List<TaxiFeeInfo> paramList);

    public abstract void onGetDrivingSearch(int paramInt, DrivingPlan paramDrivingPlan);

    public abstract void onGetBusSearch(int paramInt, List<BusPlan> paramList);

    public abstract void onGetBusLineDetailSearch(int paramInt, BusLineDetail paramBusLineDetail);

    public abstract void onGetBusLineSearch(int paramInt, List<BusLineInfo> paramList);

    public abstract void onGetBusStopDetailSearch(int paramInt, BusStopDetail paramBusStopDetail);

    public abstract void onGetBusStopSearch(int paramInt, List<BusStopInfo> paramList);
  }
}
