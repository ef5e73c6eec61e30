/*
 * Reads an OpenGL texture into a Bitmap and hands it to a PlayControl through onCaptureScreen. The
 * PlayControl is held through a weak reference; if it has been collected, run returns without any
 * callback. run calls GLES20 directly, so it needs a current GL context on its thread. With
 * useFilter, which the constructor sets to true, the texture is drawn through a GPUBaseFilter into
 * an offscreen RenderBuffer, and that buffer is read back; the other branch reads the source
 * texture directly.
 */
package com.tencent.mobileqq.limitchat;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.tencent.qphone.base.util.QLog;
import com.tencent.ttpic.filter.GPUBaseFilter;
import com.tencent.ttpic.filter.RenderBuffer;

import java.lang.ref.WeakReference;

import unnamed.PlayControl;
import unnamed.TextureUtils;

public class ScreenShotJob
    implements Runnable
{

    /**
     * i is the source texture id, and j and k are the width and height of both the viewport and
     * the bitmap that is read.
     */
    public ScreenShotJob(int i, int j, int k, PlayControl playcontrol)
    {
        useFilter = true;
        textureID = -1;
        textureID = i;
        mListener = new WeakReference<PlayControl>(playcontrol);
        mWidth = j;
        mHeight = k;
    }

    @Override
    public void run()
    {
        Bitmap bitmap = null;
        if(QLog.isColorLevel())
            QLog.d("ScreenShotJob", 2, "run  begin");
        PlayControl playcontrol;
        if(mListener != null)
            playcontrol = mListener.get();
        else
            playcontrol = null;
        // No callback is made here, so a caller waiting for the capture only returns when its own
        // timeout ends.
        if(playcontrol == null)
        {
            QLog.d("ScreenShotJob", 2, "mListener == null");
            return;
        }
        // A negative texture id is reported as a null frame rather than left unanswered.
        if(textureID < 0)
        {
            if(QLog.isColorLevel())
                QLog.d("ScreenShotJob", 2, "texutureID error ");
            playcontrol.onCaptureScreen(null);
            return;
        }
        // Matching the viewport to the output size makes the draw fill the whole render buffer.
        GLES20.glViewport(0, 0, mWidth, mHeight);
        if(useFilter)
        {
            RenderBuffer renderbuffer = new RenderBuffer(mWidth, mHeight, 33984);
            GPUBaseFilter gpubasefilter = new GPUBaseFilter();
            gpubasefilter.init();
            gpubasefilter.onOutputSizeChanged(mWidth, mHeight);
            renderbuffer.bind();
            // flips the texture vertically while drawing
            gpubasefilter.drawTexture(textureID, new float[] {
                1.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1F, 0.0F, 0.0F, 0.0F, 0.0F,
                -1F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F
            }, null);
            renderbuffer.unbind();
            // Out-of-memory and other read failures leave bitmap null, and the null is still
            // delivered below.
            try
            {
                bitmap = TextureUtils.readBitmap(renderbuffer.getTexId(), mWidth, mHeight);
            }
            catch(OutOfMemoryError outofmemoryerror) { }
            catch(Exception exception)
            {
                exception.printStackTrace();
                bitmap = null;
            }
            // The temporary texture, filter and buffer are freed on every filtered run once the
            // read is done.
            if(renderbuffer.getTexId() >= 0)
                TextureUtils.deleteTexture(renderbuffer.getTexId());
            gpubasefilter.destroy();
            renderbuffer.destroy();
        } else
        {
            try
            {
                bitmap = TextureUtils.readBitmap(textureID, mWidth, mHeight);
            }
            catch(OutOfMemoryError outofmemoryerror1) { }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
        }
        // Reached on every path after the texture id check, so each such run delivers exactly one
        // result.
        playcontrol.onCaptureScreen(bitmap);
        if(QLog.isColorLevel())
            QLog.d("ScreenShotJob", 2, "run  end");
    }

    private WeakReference<PlayControl> mListener;
    private int mWidth;
    private int mHeight;
    private int textureID;
    private boolean useFilter;
}
