/*
 * Keeps static FPS tallies: hit counts a frame rate in the bucket of fpsCounts whose lower bound
 * in points it reaches, and displayFpsArea logs each bucket's range, count and share of all counts
 * through QLog at level 2.
 */
package com.syteria.util;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class FPSUtil {
  private static Paint paint = new Paint();

  private static int frames = 0;

  private static int fps = 0;

  private final static String TAG = "FPS";

  private final static boolean isFpsEnabled = false;

  /**
   * 每秒帧数  并不是很准的.因为不是所有主线程的工作都绑定在重绘之上
   * */
  private static long startTime = -1;

  /** 实时FPS数值集合 */
  private static ArrayList<Integer> record;

  /** 是否开始记录FPS数值 */
  private static final boolean isRecord = false;

  /** 跟踪FPS分布曲线 */
  private static int[] points = new int[] { 0, 10, 20, 30, 40, 50 };

  /** FPS在points各点上的点击的分布次数 */
  private static int[] fpsCounts = new int[points.length];

  static {
    initFpsPaint();
  }

  private static  void initFpsPaint() {
  }

  public static void trackFPS(Canvas canvas) {
  }

  private static void record(int fps) {

  }

  public static void showResult() {

  }

  /**
   * FPS与分布坐标点做匹配,比如47,处于[40,50)区间内,则命中40点
   * 
   * @param fps
   */
  private static void hit(int fps) {
    int length = points.length;
    // Scanning from the highest point down makes the first point not above fps the bucket's lower
    // bound: 47 fails 50 and hits 40, 65 hits 50, and a negative value matches nothing and is not
    // counted.
    for (int i = length - 1; i >= 0; --i) {
      if (fps >= points[i]) {
        ++fpsCounts[i];
        break;
      }
    }
  }

  /**
   * 具体FPS值区间内的着陆占总共着陆的百分比
   */
  private static void displayFpsArea() {
    int[] points = FPSUtil.points;
    int[] counts = FPSUtil.fpsCounts;
    int length = counts.length;
    StringBuffer sb = new StringBuffer();
    int total = 0;
    int i = length;
    // The total is summed first so each line's percentage is against all buckets.
    while (--i >= 0) {
      total += counts[i];
    }
    for (i = 0; i < length; ++i) {
      sb.append(points[i])
          .append("-")
          .append(i+1 < length ? points[i+1] : " ")
          .append(": ")
          .append(counts[i])
          .append(", ")
          .append(percent(counts[i], total));
      log(sb.toString());

      // Clearing the buffer keeps each log line to one bucket.
      sb.delete(0, sb.length());
    }
  }

  private static void log(String msg) {
    QLog.d(TAG, 2, msg);
  }

  
  private static String percent(int a, int b) {
    // Integer division truncates, so 1 of 3 gives 33%; a zero total yields an empty string instead
    // of dividing by zero.
    return (b > 0 ? "" + (a * 100 / b) + "%" : "");
  }
}
