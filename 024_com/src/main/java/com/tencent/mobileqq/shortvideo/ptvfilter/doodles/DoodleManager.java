/*
 * Keeps one doodle manager per id in a static map and turns touch gestures into stroke paths for
 * the current doodle filter. touchBegin starts a DoodleLinePath and appends it to touchLines,
 * touchMove adds points, and touchEnd finishes the path. Both later calls do nothing when
 * touchBegin found no face and left currentPath null. For DoodleFilter, touchMove turns each
 * segment into four corner points and touchEnd re-anchors them to the detected face. Image and
 * glare filters store face-tagged points, other filters plain points, and the removal methods
 * release each path's GL frame.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter.doodles;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.mobileqq.activity.richmedia.FlowCameraMqqAction;
import com.tencent.mobileqq.shortvideo.VideoEnvironment;
import com.tencent.mobileqq.shortvideo.ptvfilter.DoodleFilter;
import com.tencent.mobileqq.shortvideo.ptvfilter.DoodleFilterBase;
import com.tencent.mobileqq.shortvideo.ptvfilter.DoodleGlareFilter;
import com.tencent.mobileqq.shortvideo.ptvfilter.DoodleImageFilter;
import com.tencent.mobileqq.shortvideo.ptvfilter.utils.DoodleUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.ttpic.util.VideoMaterialUtil;
import com.tencent.ttpic.util.youtu.VideoPreviewFaceOutlineDetector;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mqq.manager.Manager;

public class DoodleManager
  implements Manager
{
  /**
   * Chooses the point type built in each touch call; it must be set before touchBegin, or touches
   * are ignored.
   */
  DoodleFilterBase currentFilter;
  /**
   * Path being drawn; null when touchBegin saw no face.
   */
  DoodleLinePath currentPath;
  private Handler handler = new Handler(Looper.getMainLooper());
  List touchLines = new CopyOnWriteArrayList();
  /**
   * Color given to each DoodlePurePoint; it is 0 until setPaintColor is called.
   */
  private int paintColor;
  
  /**
   * Picks the stroke width from screen density: below 360 dpi gives 17.3, above 500 dpi gives
   * 20.1, otherwise 18.3. For example, 480 dpi gives 18.3.
   */
  private DoodleManager()
  {
    WindowManager localWindowManager = (WindowManager)VideoEnvironment.getContext().getSystemService("window");
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
    if (localDisplayMetrics.densityDpi < 360) {
      this.strokeWidth = 17.3F;
    } else if (localDisplayMetrics.densityDpi > 500) {
      this.strokeWidth = 20.1F;
    } else {
      this.strokeWidth = 18.3F;
    }
  }
  /**
   * Static, so one value is shared by all managers, unlike the per-id map below.
   */
  private static String currentId;
  public static Map instances = new ConcurrentHashMap();
  /**
   * Unscaled end of the last segment drawn for DoodleFilter strokes.
   */
  private PointF lastPoint;
  private float strokeWidth;
  
  /**
   * Synchronized so that callers with the same id share one manager; a null id is folded into the
   * same key as an empty id.
   */
  public static final synchronized DoodleManager getInstance(String paramString)
  {
    String str = paramString;
    if (paramString == null) {
      str = "";
    }
    DoodleManager localDoodleManager1 = (DoodleManager)instances.get(str);
    DoodleManager localDoodleManager2 = localDoodleManager1;
    if (localDoodleManager1 == null)
    {
      localDoodleManager2 = new DoodleManager();
      instances.put(str, localDoodleManager2);
    }
    if (QLog.isColorLevel()) {
      QLog.d("DoodleManager", 2, "getInstance id= " + str + " size=" + instances.size() + " value=" + instances);
    }
    return localDoodleManager2;
  }
  
  public void onDestroy()
  {
    if (this.handler != null) {
      this.handler.removeCallbacksAndMessages(null);
    }
    // Removes only this manager's entry from the map shared by all ids.
    instances.values().remove(this);
  }
  
  public void onEvent(String paramString1, String paramString2) {}
  
  public static void setCurrentId(String paramString)
  {
    currentId = paramString;
  }
  
  public static String getCurrentId()
  {
    return currentId;
  }
  
  /**
   * Releases each path's GL frame and texture, then empties the list, so getTouchLineCount drops
   * to 0.
   */
  public void clearTouchLines()
  {
    if (QLog.isColorLevel()) {
      QLog.d("Doodle_Strokes_Manager", 2, "DoodleManager clearTouchLine");
    }
    if (this.touchLines.size() > 0)
    {
      Iterator localIterator = this.touchLines.iterator();
      while (localIterator.hasNext()) {
        ((DoodleLinePath)localIterator.next()).clear();
      }
      this.touchLines.clear();
    }
  }
  
  public void setPaintColor(int paramInt)
  {
    // A value of 0 is treated as unset and replaced by a fixed default color.
    if (paramInt != 0) {
      this.paintColor = paramInt;
    } else {
      this.paintColor = -65536;
    }
  }
  
  public int getTouchLineCount()
  {
    return this.touchLines.size();
  }
  
  public void setCurrentFilter(DoodleFilterBase paramDoodleFilterBase)
  {
    this.currentFilter = paramDoodleFilterBase;
  }
  
  public void touchBegin(PointF paramPointF, float paramFloat1, float paramFloat2)
  {
    // Both the filter and the touch point are required; on this early return currentPath keeps its
    // old value.
    if ((this.currentFilter == null) || (paramPointF == null))
    {
      if (QLog.isColorLevel()) {
        QLog.d("Doodle_Strokes_Manager", 2, "touchBegin mCurrentFilter is null");
      }
      return;
    }
    // Reset first so that, if no face is found below, touchMove and touchEnd see null and return.
    this.currentPath = null;
    // Outline points for face 0; every point type built below depends on a detected face.
    List localList = VideoPreviewFaceOutlineDetector.getInstance().getAllPoints(0);
    if ((localList == null) || (localList.isEmpty())) {
      return;
    }
    // The path takes the filter's doodleId and is listed before any point is added to it.
    this.currentPath = new DoodleLinePath(this.currentFilter.doodleId);
    this.currentPath.mTouchEnd = false;
    this.touchLines.add(this.currentPath);
    // DoodleFilter adds no point here; it only remembers the start from paramFloat1 and
    // paramFloat2, so that touchMove can draw the first segment.
    if ((this.currentFilter instanceof DoodleFilter))
    {
      FlowCameraMqqAction.report("", "0X800779C", "", "", "", "");
      this.lastPoint = new PointF(paramFloat1, paramFloat2);
      return;
    }
    if (((this.currentFilter instanceof DoodleImageFilter)) || ((this.currentFilter instanceof DoodleGlareFilter)))
    {
      // paramFloat1 is reused here to hold the face width.
      paramFloat1 = DoodleUtil.getFaceWidth(localList);
      float[] arrayOfFloat = VideoPreviewFaceOutlineDetector.getInstance().getFaceAngles(0);
      DoodleImagePoint localDoodleImagePoint = new DoodleImagePoint(paramPointF, paramFloat1, arrayOfFloat);
      this.currentPath.mTouchPoints.add(localDoodleImagePoint);
      return;
    }
    DoodleBasePoint localDoodleBasePoint = new DoodleBasePoint(paramPointF);
    this.currentPath.mTouchPoints.add(localDoodleBasePoint);
  }
  
  public void touchMove(PointF paramPointF, float paramFloat1, float paramFloat2, int paramInt1, int paramInt2)
  {
    if ((this.currentFilter == null) || (paramPointF == null) || (this.currentPath == null)) {
      return;
    }
    List localList = VideoPreviewFaceOutlineDetector.getInstance().getAllPoints(0);
    if ((localList == null) || (localList.isEmpty())) {
      return;
    }
    if ((this.currentFilter instanceof DoodleFilter))
    {
      PointF localPointF = new PointF(paramFloat1, paramFloat2);
      // A repeated position is skipped, which also keeps the segment length below from being zero.
      if ((this.lastPoint != null) && (!this.lastPoint.equals(localPointF.x, localPointF.y)))
      {
        // Four corners of a quad spanning the segment, offset perpendicular to it by the stroke width
        float dx = localPointF.x - this.lastPoint.x;
        float dy = localPointF.y - this.lastPoint.y;
        double length = Math.sqrt(dx * dx + dy * dy);
        // The offset (dy, -dx) scaled to strokeWidth is perpendicular to the segment, and each
        // side takes half of it, so the quad is strokeWidth wide. Example: from (0,0) to (10,0)
        // with width 20 gives offset (0,-20) and corners (0,10), (0,-10), (10,10), (10,-10).
        float offsetX = dy * this.strokeWidth / (float)length;
        float offsetY = dx * -this.strokeWidth / (float)length;
        PointF localOffset = new PointF(offsetX, offsetY);
        PointF[] arrayOfPointF = {
          new PointF(this.lastPoint.x - localOffset.x / 2.0F, this.lastPoint.y - localOffset.y / 2.0F),
          new PointF(this.lastPoint.x + localOffset.x / 2.0F, this.lastPoint.y + localOffset.y / 2.0F),
          new PointF(localPointF.x - localOffset.x / 2.0F, localPointF.y - localOffset.y / 2.0F),
          new PointF(localPointF.x + localOffset.x / 2.0F, localOffset.y / 2.0F + localPointF.y)
        };
        for (int i = 0; i < arrayOfPointF.length; i++)
        {
          // Both axes are scaled by paramInt1 / paramInt2; for example, 720 and 1280 give 0.5625.
          // lastPoint stays unscaled.
          float ratio = (float)paramInt1 / paramInt2;
          arrayOfPointF[i].x *= ratio;
          arrayOfPointF[i].y = ratio * arrayOfPointF[i].y;
          // The same point serves as both touch and relative position, with no face data yet; the
          // constructor marks it screen-drawn until touchEnd.
          DoodlePurePoint localDoodlePurePoint = new DoodlePurePoint(arrayOfPointF[i], arrayOfPointF[i], 0.0F, null, this.paintColor);
          this.currentPath.mTouchPoints.add(localDoodlePurePoint);
        }
        // Moved only after a quad was added, so skipped duplicates keep the old start.
        this.lastPoint = localPointF;
      }
    }
    else if (((this.currentFilter instanceof DoodleImageFilter)) || ((this.currentFilter instanceof DoodleGlareFilter)))
    {
      float faceWidth = DoodleUtil.getFaceWidth(localList);
      float[] arrayOfFloat = VideoPreviewFaceOutlineDetector.getInstance().getFaceAngles(0);
      DoodleImagePoint localDoodleImagePoint = new DoodleImagePoint(paramPointF, faceWidth, arrayOfFloat);
      this.currentPath.mTouchPoints.add(localDoodleImagePoint);
    }
    else
    {
      DoodleBasePoint localDoodleBasePoint = new DoodleBasePoint(paramPointF);
      this.currentPath.mTouchPoints.add(localDoodleBasePoint);
    }
    this.currentPath.mTouchEnd = false;
  }
  
  public void touchEnd(PointF paramPointF, float paramFloat1, float paramFloat2, int paramInt1, int paramInt2)
  {
    if ((this.currentFilter == null) || (paramPointF == null) || (this.currentPath == null)) {
      return;
    }
    List<PointF> localList = VideoPreviewFaceOutlineDetector.getInstance().getAllPoints(0);
    if ((localList == null) || (localList.isEmpty())) {
      return;
    }
    // For DoodleFilter no new point is added; the points already gathered are converted instead.
    if ((this.currentFilter instanceof DoodleFilter))
    {
      float faceWidth = DoodleUtil.getFaceWidth(localList);
      float[] arrayOfFloat = VideoPreviewFaceOutlineDetector.getInstance().getFaceAngles(0);
      // Walks a snapshot of the current path only; earlier paths keep their values.
      Iterator localIterator = this.currentPath.mTouchPoints.iterator();
      while (localIterator.hasNext())
      {
        DoodleBasePoint localDoodleBasePoint = (DoodleBasePoint)localIterator.next();
        if ((localDoodleBasePoint instanceof DoodlePurePoint))
        {
          // Re-anchor the stroke point relative to face point 64 so it follows the face
          DoodlePurePoint localDoodlePurePoint = (DoodlePurePoint)localDoodleBasePoint;
          // Only the face point is divided by SCALE_FACE_DETECT before it is subtracted from the
          // stored touch position. Reading index 64 needs at least 65 face points.
          PointF localPointF = new PointF(localDoodlePurePoint.touchX - localList.get(64).x / (float)VideoMaterialUtil.SCALE_FACE_DETECT, localDoodlePurePoint.touchY - localList.get(64).y / (float)VideoMaterialUtil.SCALE_FACE_DETECT);
          // Status 0 switches the point from screen drawing to face drawing.
          localDoodlePurePoint.status = 0;
          localDoodlePurePoint.relativeX = localPointF.x;
          localDoodlePurePoint.relativeY = localPointF.y;
          localDoodlePurePoint.faceWidth = faceWidth;
          localDoodlePurePoint.faceAngles = DoodleUtil.convertFaceAngles(arrayOfFloat);
        }
      }
    }
    else if (((this.currentFilter instanceof DoodleImageFilter)) || ((this.currentFilter instanceof DoodleGlareFilter)))
    {
      float faceWidth = DoodleUtil.getFaceWidth(localList);
      float[] arrayOfFloat = VideoPreviewFaceOutlineDetector.getInstance().getFaceAngles(0);
      DoodleImagePoint localDoodleImagePoint = new DoodleImagePoint(paramPointF, faceWidth, arrayOfFloat);
      this.currentPath.mTouchPoints.add(localDoodleImagePoint);
    }
    else
    {
      DoodleBasePoint localDoodleBasePoint = new DoodleBasePoint(paramPointF);
      this.currentPath.mTouchPoints.add(localDoodleBasePoint);
    }
    // Set in every branch. The path's onTouchEnd is not called here, so its render flags stay
    // unchanged.
    this.currentPath.mTouchEnd = true;
  }
  
  public List getTouchLines()
  {
    return this.touchLines;
  }
  
  /**
   * Releases and drops the newest path. Returns 1 if paths remain, else 0, including when the list
   * was already empty.
   */
  public int removeLastTouchLine()
  {
    if (this.touchLines.size() > 0)
    {
      ((DoodleLinePath)this.touchLines.get(this.touchLines.size() - 1)).clear();
      this.touchLines.remove(this.touchLines.size() - 1);
    }
    if (QLog.isColorLevel()) {
      QLog.d("DoodleManager", 2, "removeLastTouchLine" + this.touchLines.size());
    }
    if (this.touchLines.size() > 0) {
      return 1;
    }
    return 0;
  }
  
  /**
   * Releases the GL frame of every path in every manager but, unlike clearTouchLines, leaves the
   * paths and their points in the lists.
   */
  public static void clearAllLines()
  {
    if (!instances.isEmpty())
    {
      Iterator localIterator = instances.entrySet().iterator();
      while (localIterator.hasNext())
      {
        DoodleManager localDoodleManager = (DoodleManager)((Map.Entry)localIterator.next()).getValue();
        if ((localDoodleManager != null) && (localDoodleManager.getTouchLineCount() > 0))
        {
          Iterator localIterator1 = localDoodleManager.getTouchLines().iterator();
          while (localIterator1.hasNext()) {
            ((DoodleLinePath)localIterator1.next()).clear();
          }
        }
      }
    }
  }
}
