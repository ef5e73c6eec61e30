/*
 * Converts camera preview frames into input for a SqueezeNcnn classifier that runs on a separate
 * RecogThread. start() loads the native libraries and the model, and creates the ScanFuFilter and
 * the thread; stop() releases them in reverse order. Each preview frame goes to onPreviewFrame,
 * which sizes the pixel and crop buffers to the preview and drops frames while recognition is off,
 * busy or in its first second. Frames that pass the filter are handed to the thread. The thread
 * reads this object's state through the static accessors and shares the model under `lock`.
 */
package com.tencent.mobileqq.scanfu;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.tencent.qphone.base.util.QLog;
import com.tencent.squeezencnn.SqueezeNcnn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.RecogThread;

public class CameraScanFuHandler
{
  /**
   * Created once by start() and cleared by stop(); each frame that passes the filter is queued on
   * it with putFrame.
   */
  private RecogThread recogThread;
  private ScanFuFilter filter;
  /**
   * Guards creation and teardown of squeezeNcnn; accessLock hands the same monitor to the
   * recognition thread.
   */
  private Object lock = new Object();
  private boolean ncnnInitialized;
  private boolean recogEnabled;
  private String modelPath = "";
  private SqueezeNcnn squeezeNcnn;
  /**
   * When true, the next filter() call is told to reset its state; onPreviewFrame clears it after
   * that single call.
   */
  private boolean resetFilter;
  private boolean recogBusy;
  private boolean started;
  /**
   * Both buffers are reallocated whenever the preview size changes; croppedPixels holds a square
   * region of croppedWidth by croppedHeight.
   */
  private int[] previewPixels;
  private int[] croppedPixels;
  private int previewWidth;
  private int previewHeight;
  private int croppedWidth;
  private int croppedHeight;
  /**
   * These defaults are always replaced in the constructor, which also reallocates scaledPixels to
   * match.
   */
  private int scaledWidth = 159;
  private int scaledHeight = 159;
  private int[] scaledPixels = new int[scaledWidth * scaledHeight];
  private int recogThreshold = 5000;
  private WeakReference listenerRef;
  private Context context;
  private long recogStartTime;
  /**
   * Crop bounds are half-open: start is inclusive and end is exclusive, so end minus start equals
   * the cropped size.
   */
  private int cropStartX;
  private int cropEndX;
  private int cropStartY;
  private int cropEndY;
  private String tagPrefix;
  private String sceneTag;
  private String sourceTag;
  
  // Accessors used by RecogThread
  public static int accessPreviewWidth(CameraScanFuHandler handler)
  {
    return handler.previewWidth;
  }
  
  public static SqueezeNcnn accessSqueezeNcnn(CameraScanFuHandler handler)
  {
    return handler.squeezeNcnn;
  }
  
  public static Object accessLock(CameraScanFuHandler handler)
  {
    return handler.lock;
  }
  
  public static String accessBuildFileName(CameraScanFuHandler handler, float score)
  {
    return handler.buildFileName(score);
  }
  
  public static WeakReference accessListenerRef(CameraScanFuHandler handler)
  {
    return handler.listenerRef;
  }
  
  public static boolean accessStarted(CameraScanFuHandler handler)
  {
    return handler.started;
  }
  
  /**
   * The only accessor that writes; it returns its argument so a caller can set and test the flag
   * in one expression.
   */
  public static boolean accessSetRecogBusy(CameraScanFuHandler handler, boolean busy)
  {
    handler.recogBusy = busy;
    return busy;
  }
  
  public static int[] accessPreviewPixels(CameraScanFuHandler handler)
  {
    return handler.previewPixels;
  }
  
  public static int accessPreviewHeight(CameraScanFuHandler handler)
  {
    return handler.previewHeight;
  }
  
  public static boolean accessRecogBusy(CameraScanFuHandler handler)
  {
    return handler.recogBusy;
  }
  
  public static int[] accessCroppedPixels(CameraScanFuHandler handler)
  {
    return handler.croppedPixels;
  }
  
  public static int accessCropStartX(CameraScanFuHandler handler)
  {
    return handler.cropStartX;
  }
  
  public static boolean accessNcnnInitialized(CameraScanFuHandler handler)
  {
    return handler.ncnnInitialized;
  }
  
  public static int accessCropStartY(CameraScanFuHandler handler)
  {
    return handler.cropStartY;
  }
  
  public static boolean accessRecogEnabled(CameraScanFuHandler handler)
  {
    return handler.recogEnabled;
  }
  
  public static int accessCroppedWidth(CameraScanFuHandler handler)
  {
    return handler.croppedWidth;
  }
  
  public static int accessCroppedHeight(CameraScanFuHandler handler)
  {
    return handler.croppedHeight;
  }
  
  public static int accessScaledWidth(CameraScanFuHandler handler)
  {
    return handler.scaledWidth;
  }
  
  public static int accessScaledHeight(CameraScanFuHandler handler)
  {
    return handler.scaledHeight;
  }
  
  public static int accessRecogThreshold(CameraScanFuHandler handler)
  {
    return handler.recogThreshold;
  }
  
  public CameraScanFuHandler(ScanFuListener sl, Context c, String modelFilePath, int recogThre, int scaledImgWidth, int scaledImgHeight)
  {
    listenerRef = new WeakReference(sl);
    context = c;
    modelPath = modelFilePath;
    recogThreshold = recogThre;
    // A zero in either dimension replaces both with 227, so a 0 by 300 request becomes 227 by 227.
    if ((scaledImgWidth == 0) || (scaledImgHeight == 0))
    {
      scaledWidth = 227;
      scaledHeight = 227;
    }
    else
    {
      scaledWidth = scaledImgWidth;
      scaledHeight = scaledImgHeight;
    }
    scaledPixels = new int[scaledWidth * scaledHeight];
    recogEnabled = false;
    recogBusy = false;
    resetFilter = false;
    recogStartTime = 0L;
    started = false;
    QLog.i("ScanFu_CameraScanFuHandler", 1, "CameraScanFuHandler. mModelFilePath = " + modelPath + ", mRecogThre = " + recogThreshold + ", mScaledImgWidth = " + scaledWidth + ", mScaledImgHeight = " + scaledHeight);
  }
  
  /**
   * Calling it again after a successful start returns true at once. Any failure returns false and
   * leaves started false, so start may be retried. Model initialisation runs only after both
   * native checks succeed, because initSqueezeNcnn needs the loaded library.
   */
  public boolean start()
  {
    boolean result = true;
    boolean loadSoSuccess = false;
    QLog.i("ScanFu_CameraScanFuHandler", 1, "start. start.");
    if (started)
    {
      QLog.i("ScanFu_CameraScanFuHandler", 1, "start. ok. mIsStarted == true.");
      return result;
    }
    QLog.i("ScanFu_CameraScanFuHandler", 1, "SqueezeNcnn.loadNativeLibrary start.");
    loadSoSuccess = SqueezeNcnn.loadNativeLibrary();
    QLog.i("ScanFu_CameraScanFuHandler", 1, "SqueezeNcnn.loadNativeLibrary end. loadSoSuccess = " + loadSoSuccess);
    if (!loadSoSuccess)
    {
      QLog.i("ScanFu_CameraScanFuHandler", 1, "start failed. load youtu so failed.");
      return false;
    }
    QLog.i("ScanFu_CameraScanFuHandler", 1, "ScanFuFilter.loadNativeLibrary start.");
    loadSoSuccess = ScanFuFilter.isSupported();
    QLog.i("ScanFu_CameraScanFuHandler", 1, "ScanFuFilter.loadNativeLibrary end. loadSoSuccess = " + loadSoSuccess);
    if (!loadSoSuccess)
    {
      QLog.i("ScanFu_CameraScanFuHandler", 1, "start failed. load ScanFuFilter so failed.");
      return false;
    }
    this.ncnnInitialized = initSqueezeNcnn();
    if (!this.ncnnInitialized)
    {
      QLog.i("ScanFu_CameraScanFuHandler", 1, "start failed. Init SqueezeNcnn failed.");
      return false;
    }
    if (filter == null)
    {
      filter = new ScanFuFilter();
      filter.reset();
    }
    if (this.recogThread == null)
    {
      this.recogThread = new RecogThread(this);
      // Priority 1 is Thread.MIN_PRIORITY, so recognition yields to the camera and UI threads.
      this.recogThread.setPriority(1);
    }
    // Recognition stays off after start; the caller must call setRecogEnabled(true) before any
    // frame reaches the filter.
    recogBusy = false;
    resetFilter = false;
    recogEnabled = false;
    started = true;
    QLog.i("ScanFu_CameraScanFuHandler", 1, "start. ok.");
    return result;
  }
  
  private boolean initSqueezeNcnn()
  {
    // The three model files must sit directly inside modelPath; the result of Init becomes
    // ncnnInitialized.
    String paramPath = modelPath + File.separator + "ncnn_squeezeNet_v1.1.param.bin";
    String binPath = modelPath + File.separator + "ncnn_squeezeNet_v1.1.bin";
    String wordsPath = modelPath + File.separator + "Fu_words.txt";
    synchronized (lock)
    {
      squeezeNcnn = new SqueezeNcnn();
      return squeezeNcnn.Init(paramPath, binPath, wordsPath);
    }
  }
  
  public boolean isRecogEnabled()
  {
    return recogEnabled;
  }
  
  /**
   * Acts only on a real change. Enabling records the start time so onPreviewFrame skips about one
   * second of frames, and it clears the busy flag. Either change schedules a filter reset. Always
   * returns true.
   */
  public boolean setRecogEnabled(boolean isEnableRecog)
  {
    QLog.i("ScanFu_CameraScanFuHandler", 1, "enableRecog. isEnableRecog = " + isEnableRecog);
    if (recogEnabled != isEnableRecog)
    {
      recogEnabled = isEnableRecog;
      recogBusy = false;
      resetFilter = true;
      if (recogEnabled)
      {
        recogStartTime = System.currentTimeMillis();
      }
      else
      {
        recogStartTime = 0L;
      }
    }
    return true;
  }
  
  /**
   * Buffer sizing runs before the recognition checks, so crops are ready as soon as recognition is
   * switched on.
   */
  public void onPreviewFrame(byte[] data, Camera camera)
  {
    if ((data == null) || (!started)) {
      return;
    }
    int imgWidth = camera.getParameters().getPreviewSize().width;
    int imgHeight = camera.getParameters().getPreviewSize().height;
    if ((previewPixels == null) || (imgWidth != previewWidth) || (imgHeight != previewHeight)) {
      try
      {
        previewWidth = imgWidth;
        previewHeight = imgHeight;
        previewPixels = new int[previewWidth * previewHeight];
        // Portrait 480x640 gives X 48 to 432, a 384 square, and Y from (int)(640*0.165)=105 to
        // 489. Landscape 640x480 gives Y 48 to 432, a 384 square, and X from (int)(480*0.165)=79
        // to 463.
        if (previewWidth < previewHeight)
        {
          cropStartX = ((int)(previewWidth * 0.1F));
          cropEndX = ((int)(previewWidth * 0.9F));
          croppedWidth = (cropEndX - cropStartX);
          croppedHeight = croppedWidth;
          cropStartY = ((int)(previewHeight * 0.165F));
          cropEndY = (cropStartY + croppedHeight);
        }
        else
        {
          cropStartY = ((int)(previewHeight * 0.1F));
          cropEndY = ((int)(previewHeight * 0.9F));
          croppedHeight = (cropEndY - cropStartY);
          croppedWidth = croppedHeight;
          cropStartX = ((int)(previewHeight * 0.165F));
          cropEndX = (cropStartX + croppedWidth);
        }
        croppedPixels = new int[croppedWidth * croppedHeight];
        QLog.i("ScanFu_CameraScanFuHandler", 1, "crop. mCropStartX = " + cropStartX + ", mCropEndX = " + cropEndX + ", mCropedImgWidth = " + croppedWidth + ", mCropStartY = " + cropStartY + ", mCropEndY = " + cropEndY + ", mCropedImgHeight = " + croppedHeight + ", mImgWidth = " + previewWidth + ", mImgHeight = " + previewHeight);
      }
      catch (OutOfMemoryError exp)
      {
        QLog.i("ScanFu_CameraScanFuHandler", 1, "alloc memroy failed. exception = " + exp.getMessage());
        return;
      }
    }
    if ((!recogEnabled) || (recogBusy)) {
      return;
    }
    if ((recogStartTime != 0L) && (System.currentTimeMillis() - recogStartTime < 1000L)) {
      return;
    }
    // The raw NV21 bytes, not converted pixels, are queued; any conversion and cropping happen
    // later on the recognition thread.
    boolean filteSucc = false;
    if (filter != null)
    {
      filteSucc = filter.filter(data, camera, resetFilter);
      resetFilter = false;
    }
    if (filteSucc)
    {
      QLog.i("ScanFu_CameraScanFuHandler", 1, "filter successfully.");
      if (recogThread != null) {
        recogThread.putFrame(data);
      }
    }
  }
  
  /**
   * Teardown order is filter, then model, then thread. The model is uninitialised under `lock` so
   * it cannot interleave with other holders of that monitor. Calling stop when not started returns
   * true at once.
   */
  public boolean stop()
  {
    QLog.i("ScanFu_CameraScanFuHandler", 1, "stop. start.");
    if (!started)
    {
      QLog.i("ScanFu_CameraScanFuHandler", 1, "stop. ok. mIsStarted == false.");
      return true;
    }
    if (filter != null) {
      filter.release();
    }
    this.filter = null;
    synchronized (lock)
    {
      if ((squeezeNcnn != null) && (this.ncnnInitialized)) {
        squeezeNcnn.Uninit();
      }
      this.ncnnInitialized = false;
      squeezeNcnn = null;
    }
    if (recogThread != null)
    {
      // quit() is followed by interrupt() to wake the thread if it is blocked waiting for a frame.
      recogThread.quit();
      recogThread.interrupt();
      recogThread = null;
    }
    recogBusy = false;
    resetFilter = false;
    recogEnabled = false;
    started = false;
    QLog.i("ScanFu_CameraScanFuHandler", 1, "stop. ok.");
    return true;
  }
  
  // Converts an NV21 (YUV420SP) frame to ARGB pixels
  public void yuvToArgb(int[] argb, byte[] yuv420sp, int width, int height)
  {
    int pixelCount = width * height;
    int ui = pixelCount;
    int yi = 0;
    for (int j = 0; j < height; j++)
    {
      int u = 0;
      int v = 0;
      // uvp points to the chroma row for this pair of luma rows, so rows 0 and 1 both read from
      // offset pixelCount.
      for (int uvp = ui + (j >> 1) * width, i = 0; i < width; i++, yi++)
      {
        int y = (yuv420sp[yi] & 0xFF) - 16;
        if (y < 0) {
          y = 0;
        }
        // A new V,U pair is read on even columns only, so two adjacent pixels share one chroma
        // sample.
        if ((i & 0x1) == 0)
        {
          v = (yuv420sp[(uvp++)] & 0xFF) - 128;
          u = (yuv420sp[(uvp++)] & 0xFF) - 128;
        }
        // The coefficients are fixed point with 10 fractional bits, matching the later shifts.
        // Each channel is clamped to 0..262143, the 18-bit range of 8 integer bits and 10
        // fractional bits.
        int y1192 = 1192 * y;
        int r = y1192 + 1634 * v;
        int g = y1192 - 833 * v - 400 * u;
        int b = y1192 + 2066 * u;
        if (r < 0) {
          r = 0;
        } else if (r > 262143) {
          r = 262143;
        }
        if (g < 0) {
          g = 0;
        } else if (g > 262143) {
          g = 262143;
        }
        if (b < 0) {
          b = 0;
        } else if (b > 262143) {
          b = 262143;
        }
        // r<<6 moves bits 10-17 to 16-23, g>>2 moves them to 8-15, and b>>10 moves them to 0-7,
        // each masked to 8 bits with alpha forced to opaque.
        argb[yi] = (0xFF000000 | r << 6 & 0xFF0000 | g >> 2 & 0xFF00 | b >> 10 & 0xFF);
      }
    }
  }
  
  /**
   * Copies a width by height block starting at (srcX, srcY) into target row by row, with no gaps.
   * The block must lie inside src, whose rows are scrRowWidth pixels long.
   */
  public void copyRegion(int[] target, int srcX, int srcY, int width, int height, int[] src, int scrRowWidth, int srcRowHeight)
  {
    int cur = 0;
    for (int j = srcY; j < srcY + height; j++) {
      for (int i = srcX; i < srcX + width; i++)
      {
        target[(cur++)] = src[(j * scrRowWidth + i)];
      }
    }
  }
  
  /**
   * A score of 0.5 gives "saofu_<tagPrefix>_0.500000_<time>.jpg". If setTags was never called,
   * string concatenation inserts "null" for the prefix.
   */
  private String buildFileName(float score)
  {
    String timeStr = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(System.currentTimeMillis()));
    
    String scoreStr = String.format("%.6f", new Object[] { Float.valueOf(score) });
    
    return "saofu_" + tagPrefix + "_" + scoreStr + "_" + timeStr + ".jpg";
  }
  
  public void setTags(String tag, String sceneTagStr, String sourceTagStr)
  {
    tagPrefix = tag;
    sceneTag = sceneTagStr;
    sourceTag = sourceTagStr;
  }
  
  /**
   * The file path is filePath plus fileName with no separator added, so filePath must end with
   * one. Raw data wins over the bitmap. With both null, an empty file is written and true is
   * returned. Returns false only if creating or writing the file throws.
   */
  public boolean saveImage(String filePath, String fileName, byte[] data, Bitmap bitmap)
  {
    boolean result = false;
    File newDir = new File(filePath);
    File file = new File(filePath + fileName);
    if (!newDir.exists()) {
      QLog.i("ScanFu_CameraScanFuHandler", 1, "mkdir " + filePath + ", suc :" + newDir.mkdirs());
    }
    if (!file.exists()) {
      try
      {
        file.createNewFile();
      }
      catch(Exception exp)
      {
        if (QLog.isColorLevel()) {
          QLog.i("ScanFu_CameraScanFuHandler", 1, "create newfile exception", exp);
        }
        return false;
      }
    }
    FileOutputStream out = null;
    try
    {
      out = new FileOutputStream(file);
      if (data != null)
      {
        out.write(data);
      }
      else if (bitmap != null)
      {
        // The bitmap is re-encoded as JPEG at quality 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      }
      out.flush();
      result = true;
    }
    catch (Exception exp1)
    {
      if (QLog.isColorLevel()) {
        QLog.i("ScanFu_CameraScanFuHandler", 1, "out write or flush exception", exp1);
      }
    }
    finally
    {
      if (out != null) {
        try
        {
          // A failure while closing is only logged and does not change the result already set
          // after flush.
          out.close();
        }
        catch (IOException exp)
        {
          if (QLog.isColorLevel()) {
            QLog.i("ScanFu_CameraScanFuHandler", 1, "out close exception", exp);
          }
        }
      }
    }
    return result;
  }
}
