/*
 * Copies each frame's texture to the output surface with a pass-through shader, swaps the
 * context's buffers, and returns the input frame unchanged. The copy shader is built in onInit and
 * freed in onClear. The surface size is kept in two volatile fields. They are written directly
 * before a context exists and through a posted task afterwards.
 */
package com.tencent.aekit.target.filters;

import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.aekit.target.Filter;
import com.tencent.filter.BaseFilter;
import com.tencent.ttpic.baseutils.log.LogUtils;

public class SurfaceRender extends Filter {
    private final String TAG = "SurfaceRender-" + Integer.toHexString(hashCode());

    /**
     * Target frame for the copy, reused for every frame and cleared in onClear.
     */
    private Frame surfaceFrame = new Frame();
    private BaseFilter copyFilter;
    /**
     * Both stay 0 until updateSurfaceSize is called.
     */
    private volatile int surfaceWidth = 0;
    private volatile int surfaceHeight = 0;

    @Override
    public void onInit() {
        LogUtils.d(TAG, "onInit");
        // Fragment shader that samples the input texture at each coordinate, making a plain copy.
        copyFilter = new BaseFilter("precision highp float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main() \n" +
                "{\n" +
                "gl_FragColor = texture2D (inputImageTexture, textureCoordinate);\n" +
                "}\n");
        copyFilter.applyFilterChain(true, 0.0f, 0.0f);
        copyFilter.setRotationAndFlip(0, 0, 1);
    }

    @Override
    public Frame onRender(Frame frame, long tsMs) {
        if (frame == null || copyFilter == null) {
            return frame;
        }
        // Draws from the frame's size into the current surface size, then swaps the context's
        // buffers.
        copyFilter.RenderProcess(frame.getTextureId(), frame.width, frame.height, surfaceWidth, surfaceHeight, 0, 0.0, surfaceFrame);
        context.swapBuffer();
        return frame;
    }

    @Override
    public void onClear() {
        LogUtils.d(TAG, "onClear");
        if (copyFilter != null) {
            copyFilter.ClearGLSL();
            copyFilter = null;
        }
        surfaceFrame.clear();
    }

    /**
     * Once a context is attached, width and height are set together in one posted task.
     */
    public void updateSurfaceSize(final int w, final int h) {
        LogUtils.d(TAG, "updateSurfaceSize: " + w + ", " + h);
        if (this.context == null) {
            surfaceWidth = w;
            surfaceHeight = h;
        } else {
            this.context.post(new Runnable() {
                @Override
                public void run() {
                    surfaceWidth = w;
                    surfaceHeight = h;
                }
            });
        }

    }

}
