/*
 * Counts uploaded and downloaded bytes per day and per month, split by wifi versus mobile and
 * protocol versus picture, and persists the counts per uin. reportTraffic posts a task that adds
 * one request's byte counts through accumulate and then calls checkDate. checkDate compares the
 * time with the stored next-day and next-month boundaries. On a day rollover it reports the eight
 * daily counters and clears them; on a month rollover it clears the monthly ones. Both metricInfo
 * and metricStatus are kept in LocalConfig as hex strings of their Parcel bytes, and loadForUin or
 * loadData read them back.
 */
package com.syteria.business.service;

import android.os.Parcel;

import com.qq.taf.jce.HexUtil;
import com.syteria.statistics.AccManager;
import com.syteria.util.ProtocolLog;
import com.syteria.util.config.LocalConfig;
import com.syteria.component.util.QZLog;
import com.tencent.qqservice.sub.qzone.report.ReportImpl;
import com.tencent.qqservice.sub.qzone.report.TrafficMetriceInfo;
import com.tencent.qqservice.sub.qzone.report.TrafficMetriceStatus;
import com.tencent.qqservice.sub.qzone.report.TrafficReportThread;

import java.util.Calendar;

public class QZoneTrafficService
{
  private static final String TRAFFIC_METRICS = "Traffic_Metrics";
  private static final String TRAFFIC_STATUS = "Traffic_Status";
  private static final String tag = "QZoneTrafficService";
  /**
   * Day and month counters, each bucket holding a protocol and a picture field; a load replaces
   * the whole object.
   */
  public TrafficMetriceInfo metricInfo = new TrafficMetriceInfo();
  /**
   * Holds the next-day and next-month boundaries and lastStoreTime, all in epoch milliseconds.
   */
  public TrafficMetriceStatus metricStatus = new TrafficMetriceStatus();
  /**
   * Key under which LocalConfig stores both blobs; only loadForUin sets it.
   */
  public long uin;

  /**
   * Replaces both objects with new ones before reading, so if the new uin has a missing or
   * unreadable blob, the object stays freshly constructed instead of keeping the previous uin's
   * data. Each blob is hex-decoded, unmarshalled into a Parcel, rewound and rebuilt through
   * CREATOR. The closing checkDate handles at once any boundary that passed while the data sat in
   * storage.
   */
  public final void loadForUin(long key)
  {
    this.uin = key;
    this.metricInfo = new TrafficMetriceInfo();
    this.metricStatus = new TrafficMetriceStatus();
    long startTime = System.currentTimeMillis();
    try
    {
      String statusString = LocalConfig.getTrafficConfig("Traffic_Status", null, this.uin);
      if ((statusString != null) && (statusString.length() > 0))
      {
        byte[] statusArr = HexUtil.hexStr2Bytes(statusString);
        if ((statusArr != null) && (statusArr.length >= 0))
        {
          Parcel p = Parcel.obtain();
          // A read failure is caught and logged, and a fresh metricStatus is kept.
          p.unmarshall(statusArr, 0, statusArr.length);
          // unmarshall leaves the position at the end of the data, so without rewinding,
          // createFromParcel would read nothing useful.
          p.setDataPosition(0);
          this.metricStatus = TrafficMetriceStatus.CREATOR.createFromParcel(p);
          p.recycle();
        }
        QZLog.d("QZoneTrafficService", "loadData transportMetriceStatus:" + this.metricStatus);
      }
    }
    catch (Exception e)
    {
      QZLog.d("QZoneTrafficService", "loadData transportMetriceStatus error " + e);
    }
    try
    {
      String dataString = LocalConfig.getTrafficConfig("Traffic_Metrics", null, this.uin);
      if ((dataString != null) && (dataString.length() > 0))
      {
        byte[] dataArr = HexUtil.hexStr2Bytes(dataString);
        if ((dataArr != null) && (dataArr.length >= 0))
        {
          Parcel p = Parcel.obtain();
          p.unmarshall(dataArr, 0, dataArr.length);
          p.setDataPosition(0);
          this.metricInfo = TrafficMetriceInfo.CREATOR.createFromParcel(p);
          p.recycle();
        }
        QZLog.d("QZoneTrafficService", "loadData transportMetriceInfo:" + this.metricInfo);
      }
    }
    catch (Exception e)
    {
      QZLog.d("QZoneTrafficService", "loadData transportMetriceInfo error " + e);
    }
    long endTime = System.currentTimeMillis();
    QZLog.d("QZoneTrafficService", "---loadData cost time:" + (endTime - startTime) + "thread:" + Thread.currentThread().getId() + Thread.currentThread().getName());
    checkDate(System.currentTimeMillis());
  }

  /**
   * Runs the same two reads for the current uin but neither resets the objects first nor calls
   * checkDate, so a missing blob keeps the values already in memory.
   */
  public final void loadData()
  {
    long startTime = System.currentTimeMillis();
    try
    {
      String statusString = LocalConfig.getTrafficConfig("Traffic_Status", null, this.uin);
      if ((statusString != null) && (statusString.length() > 0))
      {
        byte[] statusArr = HexUtil.hexStr2Bytes(statusString);
        if ((statusArr != null) && (statusArr.length >= 0))
        {
          Parcel p = Parcel.obtain();
          p.unmarshall(statusArr, 0, statusArr.length);
          p.setDataPosition(0);
          this.metricStatus = TrafficMetriceStatus.CREATOR.createFromParcel(p);
          p.recycle();
        }
        QZLog.d("QZoneTrafficService", "loadData transportMetriceStatus:" + this.metricStatus);
      }
    }
    catch (Exception e)
    {
      QZLog.d("QZoneTrafficService", "loadData transportMetriceStatus error " + e);
    }
    try
    {
      String dataString = LocalConfig.getTrafficConfig("Traffic_Metrics", null, this.uin);
      if ((dataString != null) && (dataString.length() > 0))
      {
        byte[] dataArr = HexUtil.hexStr2Bytes(dataString);
        if ((dataArr != null) && (dataArr.length >= 0))
        {
          Parcel p = Parcel.obtain();
          p.unmarshall(dataArr, 0, dataArr.length);
          p.setDataPosition(0);
          this.metricInfo = TrafficMetriceInfo.CREATOR.createFromParcel(p);
          p.recycle();
        }
        QZLog.d("QZoneTrafficService", "loadData transportMetriceInfo:" + this.metricInfo);
      }
    }
    catch (Exception e)
    {
      QZLog.d("QZoneTrafficService", "loadData transportMetriceInfo error " + e);
    }
    long endTime = System.currentTimeMillis();
    QZLog.d("QZoneTrafficService", "---loadData cost time:" + (endTime - startTime) + "thread:" + Thread.currentThread().getId() + Thread.currentThread().getName());
  }

  /**
   * A boundary of 0 means it is not set yet, so the first call only computes boundaries, with no
   * report or reset. New boundaries come from Calendar.getInstance(), the device clock, not from
   * currentTime.
   */
  public final void checkDate(long currentTime)
  {
    long startTime = System.currentTimeMillis();
    boolean firstTime = false;
    Calendar c = null;
    if ((this.metricStatus.nextDayTime == 0L) || (currentTime >= this.metricStatus.nextDayTime))
    {
      // start of the next day
      c = Calendar.getInstance();
      // Field 6 is DAY_OF_YEAR, and 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
      // Called at 15:20 on the 3rd, this gives 00:00 on the 4th, and the lenient Calendar carries
      // over the year end.
      c.set(6, 1 + c.get(6));
      c.set(11, 0);
      c.set(12, 0);
      c.set(13, 0);
      c.set(14, 0);
      // Reporting has to come before resetDayCounters, because getCounterValues reads the very
      // counters that are then cleared.
      if (this.metricStatus.nextDayTime != 0L)
      {
        long[] values = getCounterValues();
        ReportImpl.onTrafficAction(values);
        StringBuilder buffer = new StringBuilder();
        // Labels run protocol up, protocol down, picture up, picture down, so the array indexes
        // appear as 0, 2, 1, 3 and then 4, 6, 5, 7.
        buffer.append("msg=TrafficData ").append("[").append("wifiProtocolUp=").append(values[0]).append(", ").append("wifiProtocolDown=").append(values[2]).append(", ").append("wifiPictureUp=").append(values[1]).append(", ").append("wifiPictureDown=").append(values[3]).append(", ").append("mobileProtocolUp=").append(values[4]).append(", ").append("mobileProtocolDown=").append(values[6]).append(", ").append("mobilePictureUp=").append(values[5]).append(", ").append("mobilePictureDown=").append(values[7]).append("]");
        ProtocolLog.get().writeErrorLog("TrafficReport", buffer.toString());
        reportToAcc();
        resetDayCounters();
      }
      this.metricStatus.nextDayTime = c.getTimeInMillis();
      firstTime = true;
    }
    if ((this.metricStatus.nextMonthTime == 0L) || (currentTime >= this.metricStatus.nextMonthTime))
    {
      // first day of the next month
      c = Calendar.getInstance();
      // Field 2 is MONTH and 5 is DAY_OF_MONTH. Called in December, month 12 rolls over to January
      // 1 of the next year.
      c.set(2, 1 + c.get(2));
      c.set(5, 1);
      c.set(11, 0);
      c.set(12, 0);
      c.set(13, 0);
      c.set(14, 0);
      if (this.metricStatus.nextMonthTime != 0L)
        resetMonthCounters();
      this.metricStatus.nextMonthTime = c.getTimeInMillis();
      firstTime = true;
    }
    // Starting the 15-second window now matters, because the store check below skips a
    // lastStoreTime of 0.
    if (this.metricStatus.lastStoreTime == 0L)
    {
      this.metricStatus.lastStoreTime = currentTime;
    }
    // Status is written only when a boundary was recomputed. lastStoreTime changes made in the
    // store step below stay in memory until such a write.
    if (firstTime)
      storeMetricsStatus();
    // persist counters at most every 15 seconds
    if ((this.metricStatus.lastStoreTime != 0L) && (currentTime - this.metricStatus.lastStoreTime > 15000L))
    {
      this.metricStatus.lastStoreTime = currentTime;
      storeMetricsData();
    }
    long endTime = System.currentTimeMillis();
    QZLog.d("QZoneTrafficService", "--checkDate cost time:" + (endTime - startTime) + "thread:" + Thread.currentThread().getId() + Thread.currentThread().getName());
  }

  private void resetDayCounters()
  {
    this.metricInfo.dayWifiDown.protocol = 0L;
    this.metricInfo.dayWifiDown.picture = 0L;
    this.metricInfo.dayWifiUp.protocol = 0L;
    this.metricInfo.dayWifiUp.picture = 0L;
    this.metricInfo.dayMobileDown.protocol = 0L;
    this.metricInfo.dayMobileDown.picture = 0L;
    this.metricInfo.dayMobileUp.protocol = 0L;
    this.metricInfo.dayMobileUp.picture = 0L;
  }

  /**
   * Clears only the month buckets; day rollover clears the day buckets separately through
   * resetDayCounters.
   */
  private void resetMonthCounters()
  {
    this.metricInfo.monthWifiDown.protocol = 0L;
    this.metricInfo.monthWifiDown.picture = 0L;
    this.metricInfo.monthWifiUp.protocol = 0L;
    this.metricInfo.monthWifiUp.picture = 0L;
    this.metricInfo.monthMobileDown.protocol = 0L;
    this.metricInfo.monthMobileDown.picture = 0L;
    this.metricInfo.monthMobileUp.protocol = 0L;
    this.metricInfo.monthMobileUp.picture = 0L;
  }

  /**
   * The inverse of the metrics read in loadForUin and loadData: metricInfo is written to a Parcel,
   * marshalled, hex-encoded and saved under Traffic_Metrics for the current uin.
   */
  public final void storeMetricsData()
  {
    long startTime = System.currentTimeMillis();
    Parcel p = Parcel.obtain();
    p.setDataPosition(0);
    this.metricInfo.writeToParcel(p, 0);
    byte[] bytes = p.marshall();
    if (bytes != null)
      LocalConfig.putTrafficConfig("Traffic_Metrics", HexUtil.bytes2HexStr(bytes), this.uin);
    p.recycle();
    long endTime = System.currentTimeMillis();
    QZLog.d("QZoneTrafficService", "storeMetricsData cost time:" + (endTime - startTime) + "thread:" + Thread.currentThread().getId() + Thread.currentThread().getName());
  }

  private void storeMetricsStatus()
  {
    long startTime = System.currentTimeMillis();
    Parcel p = Parcel.obtain();
    p.setDataPosition(0);
    this.metricStatus.writeToParcel(p, 0);
    byte[] bytes = p.marshall();
    if (bytes != null)
      LocalConfig.putTrafficConfig("Traffic_Status", HexUtil.bytes2HexStr(bytes), this.uin);
    p.recycle();
    long endTime = System.currentTimeMillis();
    QZLog.d("QZoneTrafficService", "storeMetricsStatus cost time:" + (endTime - startTime) + "thread:" + Thread.currentThread().getId() + Thread.currentThread().getName());
  }

  /**
   * One call records both directions of a single request. The counting and the date check run
   * inside the posted Runnable, so the caller returns as soon as it is posted.
   */
  public final void reportTraffic(final String cmdString, final boolean isWifi, final boolean isProtocolType, final long dataUpLength, final long dataDownLength)
  {
    TrafficReportThread.post(new Runnable()
    {
      @Override
      public final void run()
      {
        StringBuilder b = new StringBuilder();
        b.append("cmd:").append(cmdString).append(",network:").append(isWifi ? "wifi" : "mobile").append(",isprotocol:").append(isProtocolType).append(",data uplength:").append(dataUpLength).append(",data downlength:" + dataDownLength);
        QZLog.d("traffic_report", b.toString());
        QZoneTrafficService.this.accumulate(isWifi, isProtocolType, true, dataUpLength);
        QZoneTrafficService.this.accumulate(isWifi, isProtocolType, false, dataDownLength);
        QZoneTrafficService.this.checkDate(System.currentTimeMillis());
      }
    });
  }

  /**
   * Fixed order, day counters only: 0 and 1 are wifi up protocol and picture, 2 and 3 wifi down, 4
   * and 5 mobile up, 6 and 7 mobile down. checkDate, logTrafficData and reportToAcc all rely on
   * this order.
   */
  private long[] getCounterValues()
  {
    long[] values = new long[8];
    values[0] = this.metricInfo.dayWifiUp.protocol;
    values[1] = this.metricInfo.dayWifiUp.picture;
    values[2] = this.metricInfo.dayWifiDown.protocol;
    values[3] = this.metricInfo.dayWifiDown.picture;
    values[4] = this.metricInfo.dayMobileUp.protocol;
    values[5] = this.metricInfo.dayMobileUp.picture;
    values[6] = this.metricInfo.dayMobileDown.protocol;
    values[7] = this.metricInfo.dayMobileDown.picture;
    return values;
  }

  /**
   * Sends and logs the same daily report as the day rollover in checkDate, but without reportToAcc
   * or a reset.
   */
  private void logTrafficData()
  {
    long[] values = getCounterValues();
    ReportImpl.onTrafficAction(values);
    StringBuilder buffer = new StringBuilder();
    buffer.append("msg=TrafficData ").append("[").append("wifiProtocolUp=").append(values[0]).append(", ").append("wifiProtocolDown=").append(values[2]).append(", ").append("wifiPictureUp=").append(values[1]).append(", ").append("wifiPictureDown=").append(values[3]).append(", ").append("mobileProtocolUp=").append(values[4]).append(", ").append("mobileProtocolDown=").append(values[6]).append(", ").append("mobilePictureUp=").append(values[5]).append(", ").append("mobilePictureDown=").append(values[7]).append("]");
    ProtocolLog.get().writeErrorLog("TrafficReport", buffer.toString());
  }

  /**
   * Codes each slot as 200 plus its index, with semicolons between pairs: {10,0,5,0,0,0,0,0}
   * becomes 200:10;201:0;202:5;203:0;204:0;205:0;206:0;207:0.
   */
  private void reportToAcc()
  {
    long[] values = getCounterValues();
    if (values == null)
    {
      return;
    }
    StringBuilder buffer = new StringBuilder();
    for (int i = 0; i < values.length; ++i)
    {
      if (i > 0)
        buffer.append(";");
      buffer.append(200 + i).append(":").append(values[i]);
    }
    AccManager.reportTrafficData(buffer.toString());
  }

  /**
   * The three flags pick one of eight buckets, and the length is added to both its day and month
   * counter. For example, mobile, picture, up with 100 adds 100 to dayMobileUp.picture and
   * monthMobileUp.picture.
   */
  private void accumulate(boolean isWifi, boolean isProtocolType, boolean isUp, long dataLength)
  {
    if (isWifi)
    {
      if (isProtocolType)
      {
        if (isUp)
        {
          this.metricInfo.dayWifiUp.protocol += dataLength;
          this.metricInfo.monthWifiUp.protocol += dataLength;
        }
        else
        {
          this.metricInfo.dayWifiDown.protocol += dataLength;
          this.metricInfo.monthWifiDown.protocol += dataLength;
        }
      }
      else if (isUp)
      {
        this.metricInfo.dayWifiUp.picture += dataLength;
        this.metricInfo.monthWifiUp.picture += dataLength;
      }
      else
      {
        this.metricInfo.dayWifiDown.picture += dataLength;
        this.metricInfo.monthWifiDown.picture += dataLength;
      }
    }
    else if (isProtocolType)
    {
      if (isUp)
      {
        this.metricInfo.dayMobileUp.protocol += dataLength;
        this.metricInfo.monthMobileUp.protocol += dataLength;
      }
      else
      {
        this.metricInfo.dayMobileDown.protocol += dataLength;
        this.metricInfo.monthMobileDown.protocol += dataLength;
      }
    }
    else if (isUp)
    {
      this.metricInfo.dayMobileUp.picture += dataLength;
      this.metricInfo.monthMobileUp.picture += dataLength;
    }
    else
    {
      this.metricInfo.dayMobileDown.picture += dataLength;
      this.metricInfo.monthMobileDown.picture += dataLength;
    }
  }
}
