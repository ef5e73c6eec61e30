/*
 * Singleton that holds the latest tracked camera pose and the shared render settings, linking the
 * pose-update path to the GL draw path. updateGLPose turns a native pose into two GL matrices. One
 * copy is shifted by half the preview size, and the preview size is recorded in screenSize.
 * renderModel reads that state under the same ReentrantLock, derives model, MVP, model-view and
 * normal matrices, and passes them to the renderable. reset clears the pose and marks the toolkit
 * as not tracking. Nothing is drawn until updateGLPose has been called with a non-zero width.
 */
package com.drasarex.sdk;

import android.opengl.Matrix;

import com.drasarex.sdk.core.NativeInterface;
import com.drasarex.sdk.renderer.HSRenderer;
import com.tencent.mobileqq.ar.ARArguments;
import com.tencent.mobileqq.ar.ARRenderable;
import com.tencent.mobileqq.ar.ARTarget;
import com.tencent.mobileqq.ar.GeneralAR3DScene;
import com.tencent.mobileqq.ar.MatrixUtil;
import com.tencent.mobileqq.ar.ReportUtil;
import com.tencent.mobileqq.ar.TraceUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.opengles.GL10;

public class HSARToolkit
{
    private static HSARToolkit sInstance = null;

    /**
     * Synchronized lazy creation, so concurrent first calls all receive the same instance.
     */
    public static synchronized HSARToolkit getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new HSARToolkit();
        }
        return sInstance;
    }

    /**
     * Passed with each render-cost report in renderModel.
     */
    public int renderQuality = 1;

    /**
     * Overwritten by CameraPreviewHandler.initAlgorithm with the quality chosen for the native
     * engine.
     */
    public int trackingQuality = 5;

    public long lastRenderTime;
    public long lastPreviewTime;

    // tracking status: 1 while tracking, 2 after reset
    public int status = 2;

    public long lastSeenTimestamp;
    public int poseVersion;
    public long poseTimestamp;
    public long markerTimestamp;
    public long frameTimestamp;

    public ARTarget target;

    public int renderFlags;

    /**
     * Guards glPose, glPoseCopy and screenSize, which are written by updateGLPose and read by
     * renderModel on different calls.
     */
    private ReentrantLock lock = new ReentrantLock();

    /**
     * Scratch matrices reused on every frame instead of being reallocated; sharing them is only
     * sound because renderModel fills and reads them while holding lock.
     */
    float[] mvpMatrix = new float[16];
    float[] modelMatrix = new float[16];
    float[] modelViewMatrix = new float[16];
    float[] normalMatrix = new float[16];

    float[] poseInverse = new float[16];
    float[] poseInverseMatrix = new float[16];
    float[] projectionPoseMatrix = new float[16];

    /**
     * A null glPose means no current pose, and renderModel then draws nothing. glPoseCopy holds
     * the same native pose without the half-preview translation.
     */
    float[] glPose = null;
    float[] glPoseCopy = null;

    public float[] screenSize = new float[2];
    ARArguments arguments;

    private HSARToolkit()
    {
    }

    public void setArguments(ARArguments arguments)
    {
        this.arguments = arguments;
    }

    public void renderModel(ARRenderable obj, GL10 gl)
    {
        final long s1 = System.currentTimeMillis();

        // calc MVP matrix
        lock.lock();
        try
        {

        // When the pose has been cleared, the whole draw and its cost report are skipped, but the
        // lock is still released by the finally block.
        if (glPose != null)
        {
            MatrixUtil.convertPose(glPose, modelMatrix);

            // The scale grows with preview height; for example, a height of 720 gives 720 / 23.5 ≈
            // 30.64 on every axis.
            final float FINE_TUNE_FACTOR = screenSize[1] / 23.5f;
            // Rotate the model 90 degrees around the X axis, then scale it:
            Matrix.rotateM(modelMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
            Matrix.scaleM(modelMatrix, 0, FINE_TUNE_FACTOR, FINE_TUNE_FACTOR, FINE_TUNE_FACTOR);

            // Projection is multiplied on the left, so the model transform (pose, rotation, scale)
            // is applied to vertices first.
            Matrix.multiplyMM(mvpMatrix, 0, HSRenderer.projectionMatrix, 0, modelMatrix, 0);
            MatrixUtil.toModelView(modelMatrix, modelViewMatrix);
            MatrixUtil.toNormalMatrix(modelViewMatrix, normalMatrix);

            // This second chain starts from the untranslated pose copy, and its result is used
            // only by GeneralAR3DScene renderables.
            MatrixUtil.convertPose(glPoseCopy, poseInverse);
            MatrixUtil.toModelView(poseInverse, poseInverseMatrix);
            MatrixUtil.toNormalMatrix(poseInverseMatrix, projectionPoseMatrix);

            // translation part of the normal matrix
            final float lightPosModel[] = new float[] { normalMatrix[12], normalMatrix[13], normalMatrix[14] };

            long s2 = System.currentTimeMillis();

            // A GeneralAR3DScene receives the untranslated pose, the matrix derived from it and
            // the raw projection. Any other renderable receives the translated pose, the MVP and
            // the light position.
            if (obj instanceof GeneralAR3DScene)
            {
                obj.render(screenSize, glPoseCopy, projectionPoseMatrix, HSRenderer.projectionMatrix);
            }
            else
            {
                obj.render(screenSize, glPose, mvpMatrix, lightPosModel);
            }

            long s3 = System.currentTimeMillis();
            // Only the obj.render call is timed here; matrix setup is excluded.
            ReportUtil.reportCost("modelRender", HSARToolkit.getInstance().renderQuality, s3 - s2);
        }

        }
        finally
        {
            lock.unlock();
        }

        // Both flags must be on; this measurement also includes time spent waiting for the lock.
        if (TraceUtil.enabled) if (QLog.isColorLevel())
        {
            long s3 = System.currentTimeMillis();
            TraceUtil.trace("State.renderWidgets cost = " + ((long) (s3 - s1)));
        }
    }

    /**
     * A previewWidth of 0 clears the pose, which stops rendering in renderModel; any other width
     * installs a new one. The result is true in every case.
     */
    public boolean updateGLPose(int previewWidth, int previewHeight, float[] pose)
    {

        lock.lock();

        if (previewWidth != 0)
        {
            // Fresh arrays are allocated on each update rather than reusing the previous ones.
            glPose = new float[16];
            glPoseCopy = new float[16];

            // make pose
            try
            {
                NativeInterface.hiarqGetGLPose(pose, glPose);
                NativeInterface.hiarqGetGLPose(pose, glPoseCopy);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // translateM post-multiplies, so the shift is applied in the pose's own frame. For
            // example, a 1280×720 preview shifts by (640, 360, 0).
            Matrix.translateM(glPose, 0, previewWidth / 2.0f, previewHeight / 2.0f, 0.0f);
            screenSize[0] = previewWidth;
            screenSize[1] = previewHeight;
        }
        else
        {
            glPose = null;
            glPoseCopy = null;
        }

        lock.unlock();

        return true;
    }

    public boolean isTracking()
    {
        return status == 1;
    }

    /**
     * The pose is cleared under the lock, while status and target are written after the lock is
     * released.
     */
    public void reset()
    {
        lock.lock();
        try
        {
            glPose = null;
            glPoseCopy = null;
        }
        finally
        {
            lock.unlock();
        }
        status = 2;

        target = null;
    }
}
