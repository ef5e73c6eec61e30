package unnamed;

import com.tencent.mobileqq.scanfu.CameraScanFuHandler;
import com.tencent.mobileqq.scanfu.ScanFuListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.squeezencnn.SqueezeNcnn;

import java.lang.ref.WeakReference;

/**
 * The scan-fu recognition thread: takes the latest filtered preview frame, crops its middle
 * square, scales it to the model's input and asks the recogniser; a score at or above the
 * threshold (in ten-thousandths) tells the listener what was found (onScanMessage) and stops
 * recognising until scanning is enabled again.
 */
public class RecogThread extends Thread
{
  private final CameraScanFuHandler handler;
  private final Object frameLock = new Object();
  private byte[] frame;
  private volatile boolean quit;

  public RecogThread(CameraScanFuHandler handler)
  {
    super("ScanFuRecogThread");
    this.handler = handler;
  }

  /** Hands over the newest frame; an older one not yet taken is dropped. */
  public void putFrame(byte[] data)
  {
    synchronized (this.frameLock)
    {
      this.frame = data;
      this.frameLock.notifyAll();
    }
    if (getState() == State.NEW)
      start();
  }

  public void quit()
  {
    this.quit = true;
  }

  @Override
  public void run()
  {
    while (!this.quit)
    {
      byte[] data;
      synchronized (this.frameLock)
      {
        while (this.frame == null && !this.quit)
        {
          try
          {
            this.frameLock.wait();
          }
          catch (InterruptedException e)
          {
            return;
          }
        }
        data = this.frame;
        this.frame = null;
      }
      if (data != null)
        recognize(data);
    }
  }

  private void recognize(byte[] data)
  {
    CameraScanFuHandler h = this.handler;
    if (!CameraScanFuHandler.accessStarted(h) || !CameraScanFuHandler.accessRecogEnabled(h) || CameraScanFuHandler.accessRecogBusy(h))
      return;
    CameraScanFuHandler.accessSetRecogBusy(h, true);
    try
    {
      int[] preview = CameraScanFuHandler.accessPreviewPixels(h);
      int[] cropped = CameraScanFuHandler.accessCroppedPixels(h);
      if (preview == null || cropped == null)
        return;
      int width = CameraScanFuHandler.accessPreviewWidth(h);
      int height = CameraScanFuHandler.accessPreviewHeight(h);
      h.yuvToArgb(preview, data, width, height);
      int cw = CameraScanFuHandler.accessCroppedWidth(h);
      int ch = CameraScanFuHandler.accessCroppedHeight(h);
      h.copyRegion(cropped, CameraScanFuHandler.accessCropStartX(h), CameraScanFuHandler.accessCropStartY(h), cw, ch, preview, width, height);
      int sw = CameraScanFuHandler.accessScaledWidth(h);
      int sh = CameraScanFuHandler.accessScaledHeight(h);
      int[] scaled = new int[sw * sh];
      for (int y = 0; y < sh; y++)
        for (int x = 0; x < sw; x++)
          scaled[y * sw + x] = cropped[(y * ch / sh) * cw + (x * cw / sw)];
      float[] scores;
      synchronized (CameraScanFuHandler.accessLock(h))
      {
        SqueezeNcnn ncnn = CameraScanFuHandler.accessSqueezeNcnn(h);
        if (ncnn == null || !CameraScanFuHandler.accessNcnnInitialized(h))
          return;
        scores = ncnn.Detect(scaled, sw, sh);
      }
      float best = 0f;
      if (scores != null)
        for (float score : scores)
          best = Math.max(best, score);
      if (QLog.isColorLevel())
        QLog.d("ScanFu_RecogThread", 2, "recognize. best = " + best);
      if (best * 10000f >= CameraScanFuHandler.accessRecogThreshold(h))
      {
        h.setRecogEnabled(false);
        WeakReference ref = CameraScanFuHandler.accessListenerRef(h);
        ScanFuListener listener = ref == null ? null : (ScanFuListener)ref.get();
        if (listener != null)
          listener.onScanMessage(CameraScanFuHandler.accessBuildFileName(h, best));
      }
    }
    finally
    {
      CameraScanFuHandler.accessSetRecogBusy(h, false);
    }
  }
}
