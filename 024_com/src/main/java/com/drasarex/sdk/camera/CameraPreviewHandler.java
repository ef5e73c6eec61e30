/*
 * Camera preview callback that drives a native image-recognition engine and feeds the AR renderer.
 * start reads the preview size and configures the renderer. It then calls initAlgorithm, which
 * creates the engine, sets options and camera calibration, builds the projection matrix and loads
 * configured markers into the engine's gallery. The frame thread is created only if that succeeds.
 * onPreviewFrame hands each camera buffer to the frame thread and returns the buffer to the
 * camera. Markers can be changed at runtime by unrealizing, editing and realizing the gallery
 * under hiarqLock, and a pending-marker list is kept under markerListLock. Static accessors let
 * outside code read and change private fields. release stops per-session work, and shutdown also
 * posts a CleanupTask and forces a full re-initialization on the next start.
 */
package com.drasarex.sdk.camera;

import android.hardware.Camera;
import android.opengl.Matrix;
import android.os.Handler;

import com.drasarex.sdk.HSARToolkit;
import com.drasarex.sdk.core.HiarqCameraCalib;
import com.drasarex.sdk.core.HiarqImageSize;
import com.drasarex.sdk.core.HiarqLog;
import com.drasarex.sdk.core.HiarqMarkerInfo;
import com.drasarex.sdk.core.HiarqOptions;
import com.drasarex.sdk.core.HiarqVersion;
import com.drasarex.sdk.core.NativeInterface;
import com.drasarex.sdk.renderer.HSRenderer;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.ar.ARDeviceController;
import com.tencent.mobileqq.ar.ARGLSurfaceView;
import com.tencent.mobileqq.ar.ARListener;
import com.tencent.mobileqq.ar.ARNativeBridge;
import com.tencent.mobileqq.ar.FramePerformanceMonitor;
import com.tencent.mobileqq.ar.NodeRecord;
import com.tencent.mobileqq.ar.ReportUtil;
import com.tencent.mobileqq.ar.aidl.ArConfigInfo;
import com.tencent.mobileqq.ar.arcloud.ARCloudEngine;
import com.tencent.mobileqq.ar.arcloud.ARReportUtil;
import com.tencent.mobileqq.ar.model.ArResourceInfo;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraCompatibleList;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.CleanupTask;
import unnamed.FrameProcessingThread;
import unnamed.PendingMarker;
import unnamed.PerformanceCallback;

public class CameraPreviewHandler implements Camera.PreviewCallback
{
    private Camera camera;

    private FrameProcessingThread frameThread;

    /**
     * Defaults only; start replaces both with the camera's actual preview size before
     * initAlgorithm runs.
     */
    private int previewWidth = 240;
    private int previewHeight = 160;

    /**
     * Gallery owned by the native engine, obtained from hiarqGetGallery; every marker add, remove
     * and realize call targets it.
     */
    public long galleryHandle;

    /**
     * Set once initAlgorithm attempts creation, even if that attempt fails; cleared by shutdown.
     */
    private boolean initialized;
    private HiarqOptions options;

    /**
     * Becomes true only when the full init sequence in initAlgorithm finishes without an
     * exception.
     */
    private boolean algorithmReady;
    /**
     * Marker name mapped to its ArResourceInfo; a later marker with the same name replaces the
     * earlier entry.
     */
    private Map markerResources;
    /**
     * Index returned by the first successful hiarqAddMarker, or -1 before any marker has been
     * added. The marker lookups scan gallery indices starting from it.
     */
    private int firstMarkerIndex;
    private ArConfigInfo configInfo;
    private ArrayList configInfos;
    /**
     * Guards pendingMarkers in queueMarker and confirmPendingMarker.
     */
    private Object markerListLock = new Object();
    HiarqLog hiarqLog;

    private ARGLSurfaceView surfaceView;
    private HSRenderer renderer;

    /**
     * Held weakly, so this handler does not keep the listener alive.
     */
    public WeakReference listenerRef;

    /**
     * -1 means no engine has been created yet. hiarqLock serializes most native calls on the
     * engine and its gallery.
     */
    public long hiarqHandle = -1;
    public Object hiarqLock = new Object();

    boolean released;

    private Handler handler;

    /*
    * performance
    */
    private FramePerformanceMonitor performanceMonitor;

    private Object markerLock = new Object();
    private ArrayList pendingMarkers;

    private CameraPreviewHandler$ARLocalRecogCallback localRecogCallback;

    private boolean dynamicLoadEnabled;

    public static int getPreviewWidth(CameraPreviewHandler handler)
    {
        return handler.previewWidth;
    }

    public static Handler getHandler(CameraPreviewHandler handler)
    {
        return handler.handler;
    }

    public static CameraPreviewHandler$ARLocalRecogCallback getLocalRecogCallback(CameraPreviewHandler handler)
    {
        return handler.localRecogCallback;
    }

    public static HiarqOptions getOptions(CameraPreviewHandler handler)
    {
        return handler.options;
    }

    public static HSRenderer getRenderer(CameraPreviewHandler handler)
    {
        return handler.renderer;
    }

    public static ARGLSurfaceView getSurfaceView(CameraPreviewHandler handler)
    {
        return handler.surfaceView;
    }

    public static FramePerformanceMonitor getPerformanceMonitor(CameraPreviewHandler handler)
    {
        return handler.performanceMonitor;
    }

    public static Object getMarkerLock(CameraPreviewHandler handler)
    {
        return handler.markerLock;
    }

    public static ArrayList getPendingMarkers(CameraPreviewHandler handler)
    {
        return handler.pendingMarkers;
    }

    public static Map getMarkerResources(CameraPreviewHandler handler)
    {
        return handler.markerResources;
    }

    public static boolean isDynamicLoadEnabled(CameraPreviewHandler handler)
    {
        return handler.dynamicLoadEnabled;
    }

    public static boolean accessInsertMarker(CameraPreviewHandler handler, String markerName, String id,
            ArResourceInfo resource, boolean b)
    {
        return handler.insertMarker(markerName, id, resource, b);
    }

    /**
     * Returns the value it has just stored.
     */
    public static boolean setDynamicLoadEnabled(CameraPreviewHandler handler, boolean enabled)
    {
        handler.dynamicLoadEnabled = enabled;
        return enabled;
    }

    public static int getPreviewHeight(CameraPreviewHandler handler)
    {
        return handler.previewHeight;
    }

    public static Object getMarkerListLock(CameraPreviewHandler handler)
    {
        return handler.markerListLock;
    }

    public static boolean accessRemoveMarker(CameraPreviewHandler handler, String markerName, String id,
            ArResourceInfo resource, boolean b)
    {
        return handler.removeMarker(markerName, id, resource, b);
    }

    /**
     * Only stores collaborators and creates Java-side state; no native work happens until start.
     */
    public CameraPreviewHandler(ARGLSurfaceView arglSurfaceView, HSRenderer hsRenderer, Handler paramHandler,
            ArConfigInfo arConfigInfo, ArrayList configInfos, ARListener listener)
    {
        this.markerResources = new HashMap();
        this.firstMarkerIndex = -1;
        this.released = false;

        this.configInfo = arConfigInfo;
        this.configInfos = configInfos;
        this.surfaceView = arglSurfaceView;
        this.renderer = hsRenderer;
        this.listenerRef = new WeakReference(listener);
        this.handler = paramHandler;

        this.performanceMonitor = new FramePerformanceMonitor();

        this.localRecogCallback = null;

        this.pendingMarkers = new ArrayList();
        this.dynamicLoadEnabled = false;
    }

    /**
     * The preview size must be read before initAlgorithm, because its fast-path check compares the
     * stored options against previewWidth and previewHeight. The return value is the init result,
     * and the frame thread is created only when it is true.
     */
    public boolean start(Camera camera, CameraPreviewHandler$ARLocalRecogCallback recogCallback)
    {
        this.localRecogCallback = recogCallback;
        this.camera = camera;
        Camera.Size size = camera.getParameters().getPreviewSize();

        if (this.surfaceView != null)
        {
            this.surfaceView.setCamera(camera);
        }

        this.previewWidth = size.width;
        this.previewHeight = size.height;

        this.renderer.setPreviewSize(this.previewWidth, this.previewHeight);

        // Pending markers from an earlier session are dropped, and dynamic loading starts off for
        // each new start.
        this.pendingMarkers.clear();
        this.dynamicLoadEnabled = false;

        boolean bool = initAlgorithm();

        if (bool == true)
        {
            startFrameThread();
        }

        return bool;
    }

    boolean initAlgorithm()
    {
        // Fast path: if init was already attempted and the viewfinder matches the current preview
        // size, the cached result is returned, even when it is false. A restart at 1280×720 after
        // a 1280×720 session reuses the engine, while 640×480 rebuilds it.
        if ((this.initialized) && (this.options != null)
                && (this.options.viewFinderRect != null) && (this.options.viewFinderRect.length == 4)
                && (this.previewWidth == this.options.viewFinderRect[2])
                && (this.previewHeight == this.options.viewFinderRect[3]))
        {
            return this.algorithmReady;
        }

        try
        {
            // An existing engine is torn down under the lock before a new one is created: the
            // gallery is unrealized, its markers are removed, and then the engine is destroyed.
            if (this.hiarqHandle != -1)
            {
                synchronized (this.hiarqLock)
                {
                    NativeInterface.hiarqUnrealizeGallery(this.galleryHandle);
                    NativeInterface.hiarqRemoveAllMarkers(this.galleryHandle);
                    NativeInterface.hiarqDestroy(this.hiarqHandle);
                }
            }
            // algorithmReady is reset to false up front, so it stays false unless the whole
            // sequence below completes.
            this.initialized = true;
            this.algorithmReady = false;
            long l2 = System.currentTimeMillis();
            // Both native libraries must load; otherwise initAlgorithm returns false without
            // creating anything.
            if ((NativeInterface.loadNativeLibrary()) && (ARNativeBridge.loadNativeLibrary()))
            {
                try
                {
                    this.hiarqLog = new HiarqLog();

                    // A failure to register the log callback is only printed, and init continues.
                    try
                    {
                        NativeInterface.hiarqRegisterLogCallback(this.hiarqLog);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    this.hiarqHandle = NativeInterface.hiarqCreate();
                    // A zero handle means creation failed, and init returns false immediately.
                    if (this.hiarqHandle == 0L)
                    {
                        return false;
                    }

                    // One device-chosen value is used for both tracking and recognition quality.
                    // It is reported only when the performance monitor is off; otherwise a monitor
                    // callback is installed and started.
                    int quality = ARDeviceController.getInstance().getRecogQuality();

                    if (ARDeviceController.getInstance().isPerformanceMonitorEnabled())
                    {
                        this.performanceMonitor.setCallback(new PerformanceCallback(this));
                        this.performanceMonitor.start();
                    }
                    else
                    {
                        ReportUtil.report("recog_track_quality", quality);
                        ARReportUtil.report("local_recognize_quality",
                                String.valueOf(quality));
                    }

                    this.options = new HiarqOptions();
                    this.options.trackingQuality = quality;
                    this.options.recogQuality = quality;

                    HSARToolkit.getInstance().trackingQuality = options.trackingQuality;

                    this.options.filterEnable = false;
                    this.options.viewFinderEnable = true;
                    // The viewfinder covers the whole preview, from (0, 0) to (width, height);
                    // this rectangle is also the key for the fast-path check above.
                    this.options.viewFinderRect = new int[4];
                    this.options.viewFinderRect[0] = 0;
                    this.options.viewFinderRect[1] = 0;
                    this.options.viewFinderRect[2] = this.previewWidth;
                    this.options.viewFinderRect[3] = this.previewHeight;

                    synchronized (this.hiarqLock)
                    {
                        NativeInterface.hiarqSetOptions(this.hiarqHandle, this.options);
                        this.galleryHandle = NativeInterface.hiarqGetGallery(this.hiarqHandle);
                    }

                    // The native calls here return results through single-element arrays used as
                    // out-parameters.
                    HiarqVersion hiarqVersion = new HiarqVersion();
                    HiarqVersion[] v = new HiarqVersion[1];
                    v[0] = hiarqVersion;

                    NativeInterface.hiarqGetAlgorithmVersion(v);

                    HiarqCameraCalib cameraCalib = new HiarqCameraCalib();
                    cameraCalib.mat = new float[9];
                    HiarqImageSize[] hiarqImageSizes = new HiarqImageSize[1];
                    hiarqImageSizes[0] = new HiarqImageSize();
                    hiarqImageSizes[0].width = this.previewWidth;
                    hiarqImageSizes[0].height = this.previewHeight;
                    Integer localInteger = Integer.valueOf(0);

                    NativeInterface.hiarqGetPreferredCameraInfo(hiarqImageSizes, localInteger, cameraCalib);
                    synchronized (this.hiarqLock)
                    {
                        // The camera info is taken from hiarqImageSizes at the index held by
                        // localInteger, which is 0 as passed.
                        NativeInterface.hiarqSetCameraInfo(this.hiarqHandle,
                                hiarqImageSizes[localInteger.intValue()], cameraCalib);
                    }
                    float[] arrayOfFloat = new float[16];

                    NativeInterface.hiarqGetGLProjectMatrix(cameraCalib, this.previewWidth, this.previewHeight, 100.0F, 8000.0F,
                            arrayOfFloat);

                    // This corrects for the difference in aspect ratio between the view and the
                    // preview. For example, a 1080×2160 view gives f1 = 0.5, and a 1280×720
                    // preview gives f2 = 0.5625. Since f1 < f2, f3 = 720·2160/1280/1080 = 1.125,
                    // which scales the y entries [5] and [9]. When the two ratios are equal, the
                    // matrix is left unchanged.
                    float f1 = this.surfaceView.getWidth() * 1.0F / this.surfaceView.getHeight();
                    float f2 = this.previewHeight * 1.0F / this.previewWidth;

                    if (f1 > f2)
                    {
                        // The view is wider than the preview ratio, so the x scale [0] and the x
                        // offset term [8] are stretched instead.
                        float f3 = this.previewWidth * this.surfaceView.getWidth() * 1.0F / this.previewHeight / this.surfaceView.getHeight() * 1.0F;
                        arrayOfFloat[0] *= f3;
                        arrayOfFloat[8] *= f3;
                    }
                    else
                    {
                        if (f1 < f2)
                        {
                            float f3 = this.previewHeight * this.surfaceView.getHeight() * 1.0F / this.previewWidth / this.surfaceView.getWidth() * 1.0F;
                            arrayOfFloat[5] *= f3;
                            arrayOfFloat[9] *= f3;
                        }
                    }

                    HSRenderer.projectionMatrix = arrayOfFloat;

                    float[] rotateMatrix = new float[16];
                    if (CameraCompatibleList.matchesCurrentModel(CameraCompatibleList.ROTATE_90_MODELS))
                    {
                        Matrix.setRotateM(rotateMatrix, 0, 90.0f, 0.0f, 0.0f, 1.0f);
                    }
                    else
                    {
                        Matrix.setRotateM(rotateMatrix, 0, 270.0f, 0.0f, 0.0f, 1.0f);
                    }

                    // The final projection is the rotation multiplied by the corrected projection.
                    // The clone keeps the right-hand operand separate from the result array,
                    // because android.opengl.Matrix.multiplyMM does not allow the result to
                    // overlap an input. Listed devices rotate by 90° about z, and all others by
                    // 270°.
                    Matrix.multiplyMM(HSRenderer.projectionMatrix, 0, rotateMatrix, 0, arrayOfFloat.clone(), 0);

                    int i = 0;
                    // Markers from the primary config are loaded first; firstMarkerIndex keeps the
                    // first index returned across both loops.
                    if ((this.configInfo != null) && (this.configInfo.featureResources != null) && (this.configInfo.featureResources.size() > 0))
                    {
                        i = 0;
                        while (i < this.configInfo.featureResources.size())
                        {
                            ArResourceInfo localArResourceInfo = (ArResourceInfo) this.configInfo.featureResources.get(
                                    i);
                            int j = NativeInterface.hiarqAddMarker(this.galleryHandle, localArResourceInfo.markerName,
                                    localArResourceInfo.featurePath);
                            if (this.firstMarkerIndex == -1)
                            {
                                this.firstMarkerIndex = j;
                            }
                            this.markerResources.put(localArResourceInfo.markerName,
                                    localArResourceInfo);
                            i++;
                        }
                    }

                    // Extra configs are skipped entirely in test mode, and null or empty configs
                    // are skipped one by one.
                    if (!ARCloudEngine.sIsTestMode && configInfos != null && configInfos.size() > 0)
                    {
                        for (int k = 0; k < this.configInfos.size(); k++)
                        {
                            ArConfigInfo localArConfigInfo = (ArConfigInfo) this.configInfos.get(k);
                            if ((localArConfigInfo == null) || (localArConfigInfo.featureResources == null)
                                    || (localArConfigInfo.featureResources.size() <= 0))
                            {
                                continue;
                            }
                            i = 0;
                            while (i < localArConfigInfo.featureResources.size())
                            {

                                ArResourceInfo localArResourceInfo = (ArResourceInfo) localArConfigInfo.featureResources.get(i);
                                int j = NativeInterface.hiarqAddMarker(this.galleryHandle, localArResourceInfo.markerName,
                                        localArResourceInfo.featurePath);
                                if (this.firstMarkerIndex == -1)
                                {
                                    this.firstMarkerIndex = j;
                                }
                                this.markerResources.put(localArResourceInfo.markerName,
                                        localArResourceInfo);
                                i++;
                            }
                        }
                    }
                    // The gallery is realized once, after all markers are added. Its result is
                    // only logged, and algorithmReady becomes true regardless of that result.
                    int i1 = NativeInterface.hiarqRealizeGallery(this.galleryHandle);

                    if (QLog.isColorLevel())
                    {
                        QLog.i("HIAR", 2, "result" + i1);
                    }
                    this.algorithmReady = true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                long l4 = System.currentTimeMillis();

                if (QLog.isColorLevel())
                {
                    QLog.i("HIAR", 2, "initAlgorithm cost : " + (l4 - l2));
                }
            }
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
            this.algorithmReady = false;
        }
        catch (UnsatisfiedLinkError ulef)
        {
            ulef.printStackTrace();
            this.algorithmReady = false;
        }
        return this.algorithmReady;
    }

    /**
     * Upsert keyed by markerName. A matching entry gets its path, resource and flag replaced while
     * its processed and confirmed states are kept. A new entry starts with both states false. The
     * result is always true.
     */
    public boolean queueMarker(String markerName, String id, ArResourceInfo resourceInfo, boolean b)
    {
        ARReportUtil.markerQueueTime = 0L;
        synchronized (this.markerListLock)
        {
            for (int i = 0; i < this.pendingMarkers.size(); i++)
            {
                if (((PendingMarker) this.pendingMarkers.get(i)).markerName.equals(markerName))
                {
                    ((PendingMarker) this.pendingMarkers.get(i)).featurePath = id;
                    ((PendingMarker) this.pendingMarkers.get(i)).resourceInfo = resourceInfo;
                    ((PendingMarker) this.pendingMarkers.get(i)).clearExisting = b;
                    return true;
                }
            }

            PendingMarker pendingMarker = new PendingMarker(null);
            pendingMarker.markerName = markerName;
            pendingMarker.featurePath = id;
            pendingMarker.resourceInfo = resourceInfo;
            pendingMarker.clearExisting = b;
            pendingMarker.processed = false;
            pendingMarker.confirmed = false;
            this.pendingMarkers.add(pendingMarker);
            return true;
        }
    }

    /**
     * Adds a marker to the live gallery unless a marker with that name is already there, in which
     * case it returns true with no change. If the gallery is not realized, it returns false.
     * Otherwise it unrealizes the gallery, optionally clears it, adds the marker, reports the
     * count and load time, and realizes the gallery again.
     */
    private boolean insertMarker(String markerName, String id, ArResourceInfo resource, boolean b)
    {
        QLog.i("ARCloudEngine", 1, "addNewMarkerDynamically. markerName = " + markerName);

        boolean bRet = true;

        NodeRecord.getInstance().recordStep(80);

        if (firstMarkerIndex != -1)
        {
            HiarqMarkerInfo[] markerInfo = new HiarqMarkerInfo[1];
            markerInfo[0] = new HiarqMarkerInfo();

            // The marker count is queried again on each pass, and indices are read starting from
            // firstMarkerIndex. The name is reset before each query so that a name left over from
            // the previous index cannot match.
            for (int i = 0; i < NativeInterface.hiarqGetMarkerCount((int) galleryHandle); i++)
            {
                markerInfo[0].name = "";
                NativeInterface.hiarqGetMarkerInfo(galleryHandle, firstMarkerIndex + i, markerInfo);
                if (markerInfo[0].name.equals(markerName))
                {
                    QLog.i("ARCloudEngine", 1, "addNewMarkerDynamically. marker already exist.");
                    NodeRecord.getInstance().recordStep(81);
                    return bRet;
                }
            }
        }

        int tmp = 0;

        synchronized (hiarqLock)
        {
            tmp = NativeInterface.hiarqIsGalleryRealized((int) galleryHandle);
        }

        // Only a native result of 1 counts as realized.
        boolean bIsGalleryRealized = (tmp == 1);
        QLog.i("ARCloudEngine", 1, "addNewMarkerDynamically. isGalleryRealized = " + bIsGalleryRealized);

        if (bIsGalleryRealized)
        {
            // The resource map is updated before the native add, under the resource's own
            // markerName rather than the markerName argument.
            markerResources.put(resource.markerName, resource);

            synchronized (hiarqLock)
            {
                QLog.i("ARCloudEngine", 1, "addNewMarkerDynamically start.");

                int i;
                NativeInterface.hiarqUnrealizeGallery(galleryHandle);
                // When b is true, every existing marker is removed before the new one is added.
                if (b)
                {
                    NativeInterface.hiarqRemoveAllMarkers(galleryHandle);
                }
                long now = System.currentTimeMillis();

                i = NativeInterface.hiarqAddMarker(galleryHandle, markerName, id);

                ARReportUtil.report("load_feature_exist_count", String.valueOf(NativeInterface.hiarqGetMarkerCount((int) galleryHandle)));
                NodeRecord.markerCount = NativeInterface.hiarqGetMarkerCount((int) galleryHandle);
                ARReportUtil.report("load_feature_time", String.valueOf(System.currentTimeMillis() - now));

                if (firstMarkerIndex == -1)
                {
                    firstMarkerIndex = i;
                }
                NativeInterface.hiarqRealizeGallery(galleryHandle);
            }

            QLog.i("ARCloudEngine", 1, "addNewMarkerDynamically successfully.");

            NodeRecord.getInstance().recordStep(81);
        }
        else
        {
            QLog.i("ARCloudEngine", 1, "addNewMarkerDynamically failed.");
            NodeRecord.getInstance().recordStepResult(81, 1);
            bRet = false;
        }

        return bRet;
    }

    /**
     * Marks the first pending entry with a matching name as confirmed. Nothing is created when no
     * entry matches, the other arguments are ignored, and the result is always true.
     */
    public boolean confirmPendingMarker(String markerName, String id, ArResourceInfo resource, boolean b)
    {
        synchronized (this.markerListLock)
        {
            for (int i = 0; i < this.pendingMarkers.size(); i++)
            {
                if (((PendingMarker) this.pendingMarkers.get(i)).markerName.equals(markerName))
                {
                    ((PendingMarker) this.pendingMarkers.get(i)).confirmed = true;
                    break;
                }
            }

            return true;
        }
    }

    /**
     * Removes the named marker from the live gallery. If no marker has that name, it returns true
     * with no change. If the gallery is not realized, it returns false.
     */
    private boolean removeMarker(String markerName, String id, ArResourceInfo resource, boolean b)
    {
        QLog.i("ARCloudEngine", 1, "removeNewMarkerDynamically. markerName = " + markerName);

        boolean bRet = true;

        int firstIndex = -1;

        if (firstMarkerIndex != -1)
        {
            HiarqMarkerInfo[] markerInfo = new HiarqMarkerInfo[1];
            markerInfo[0] = new HiarqMarkerInfo();

            for (int i = 0; i < NativeInterface.hiarqGetMarkerCount((int) galleryHandle); i++)
            {
                markerInfo[0].name = "";
                NativeInterface.hiarqGetMarkerInfo(galleryHandle, firstMarkerIndex + i, markerInfo);
                if (markerInfo[0].name.equals(markerName))
                {
                    QLog.i("ARCloudEngine", 1, "removeNewMarkerDynamically. marker already exist.");
                    firstIndex = firstMarkerIndex + i;
                    break;
                }
            }
        }

        if (firstIndex == -1)
        {
            QLog.i("ARCloudEngine", 1, "removeNewMarkerDynamically. marker already not exist.");
            return bRet;
        }

        int tmp = 0;

        synchronized (hiarqLock)
        {
            tmp = NativeInterface.hiarqIsGalleryRealized((int) galleryHandle);
        }

        boolean bIsGalleryRealized = (tmp == 1);
        QLog.i("ARCloudEngine", 1, "removeNewMarkerDynamically. isGalleryRealized = " + bIsGalleryRealized);

        if (bIsGalleryRealized)
        {
            markerResources.remove(resource.markerName);

            synchronized (hiarqLock)
            {
                QLog.i("ARCloudEngine", 1, "removeNewMarkerDynamically start.");

                NativeInterface.hiarqUnrealizeGallery(galleryHandle);
                // When b is true, all markers are removed first, and hiarqRemoveMarker is still
                // called with firstIndex afterwards.
                if (b)
                {
                    NativeInterface.hiarqRemoveAllMarkers(galleryHandle);
                }

                NativeInterface.hiarqRemoveMarker(galleryHandle, firstIndex);

                NativeInterface.hiarqRealizeGallery(galleryHandle);
            }

            QLog.i("ARCloudEngine", 1, "removeNewMarkerDynamically successfully.");
        }
        else
        {
            QLog.i("ARCloudEngine", 1, "removeNewMarkerDynamically failed.");
            bRet = false;
        }

        return bRet;
    }

    /**
     * Synchronized, so each frame is handled fully before the next one starts. Every non-null
     * frame is passed to the frame thread. While the toolkit is in status 2, this callback also
     * requests a render directly. The buffer is then handed back to the camera so it can be filled
     * again.
     */
    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera camera)
    {
        if (data == null)
        {
            return;
        }

        if (this.frameThread != null)
        {
            this.frameThread.pushFrame(data);
        }

        if (HSARToolkit.getInstance().status == 2)
        {
            HSARToolkit.getInstance().lastPreviewTime = HSARToolkit.getInstance().frameTimestamp;

            if (this.surfaceView != null)
            {
                this.surfaceView.requestRender();
            }
        }

        camera.addCallbackBuffer(data);
    }

    /**
     * The frame thread is created at most once; later calls keep the existing thread.
     */
    private void startFrameThread()
    {
        if (this.frameThread == null)
        {
            this.frameThread = new FrameProcessingThread(this);
        }
    }

    /**
     * Per-session teardown. The frame thread is asked to quit and then interrupted, after which
     * its reference is dropped, and the shared toolkit pose is cleared. The native engine handle
     * is not destroyed here.
     */
    public void release()
    {
        this.localRecogCallback = null;
        if (this.surfaceView != null)
        {
            this.surfaceView.release();
        }
        if (this.frameThread != null)
        {
            this.frameThread.quit();
            this.frameThread.interrupt();
            this.frameThread = null;
        }

        if (this.performanceMonitor != null)
        {
            this.performanceMonitor.stop();
        }

        HSARToolkit.getInstance().reset();

        this.camera = null;
    }

    /**
     * After release, cleanup is posted to a background handler. Clearing initialized makes the
     * next initAlgorithm skip its fast path and rebuild the engine.
     */
    public void shutdown()
    {
        release();
        ThreadManager.getSubThreadHandler().post(new CleanupTask(this));
        this.initialized = false;
    }
}
