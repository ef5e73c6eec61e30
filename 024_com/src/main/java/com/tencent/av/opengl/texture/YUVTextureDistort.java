/*
 * Computes the distortion values a shader program needs from a DistortParameter supplied through
 * setParameter. Distortion is on only while a parameter is set and its range is nonzero.
 * calculateDistort returns a scalar scaled by screen height, while applyDistortUniforms uploads
 * range, offset, type, direction and shape into program handles and enables blending. Both treat a
 * local parameter as shape 3, and both flip the direction for mirroring and for shapes 1 and 2.
 */
package com.tencent.av.opengl.texture;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.DisplayMetrics;

import com.tencent.av.AVLog;
import com.tencent.av.opengl.program.TextureProgram;
import com.tencent.av.opengl.utils.Utils;

/**
 * 渲染时的畸变处理辅助类
 */
public class YUVTextureDistort {

    DisplayMetrics      displayMetrics;

    /**
     * Null means distortion is off; every method reads it afresh on each call, so setParameter
     * takes effect on the next call.
     */
    YUVTextureDistort$DistortParameter    parameter;

    /**
     * 构造
     * 
     * @param context
     */
    public YUVTextureDistort(Context context) {

        super();
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public void setParameter(YUVTextureDistort$DistortParameter parameter) {

        this.parameter = parameter;
    }
    
    public boolean isDistortEnabled() {
        return parameter != null && Float.compare(parameter.range, 0.0f) != 0;
    }

    public float calculateDistort(int shape, final int render_width, final int render_height, final int screen_width, final int screen_height) {
        float returnValue = 0.0f;
        if (parameter != null && Float.compare(parameter.range, 0.0f) != 0) {
            // Only type 0 produces a value; any other type returns 0 but is still logged.
            if (parameter.distortType == 0) {
                // With screen_height 1920, range 0.1, distortDirect 1 and isMirror true, the value
                // 192 is negated twice and stays 192 for shapes other than 1 and 2.
                returnValue = screen_height * parameter.range;
                if (parameter.distortDirect != 0) {
                    returnValue = -returnValue;
                }
                if (parameter.isMirror) {
                    returnValue = -returnValue;
                }
                // 局部畸变时按形状 3 处理
                if (parameter.local == 1) {
                    shape = 3;
                }
                if (shape == 1 || shape == 2) {
                    returnValue = -returnValue;
                }
            }
            AVLog.log("YUVTextureDistort",
                    "setDistortGLPara B: " + parameter.toString() + "|" + returnValue + "|" + render_width + "|" + render_height);
        }
        return returnValue;
    }

    public boolean isLocalDistort() {
        return parameter != null && parameter.local == 1;
    }

    public void applyDistortUniforms(TextureProgram progrom, int render_width, int render_height, final int shape, final int screen_width, final int screen_height) {
        if (parameter != null) {
            float f = parameter.range;
            // Range is uploaded even when it is zero; the other uniforms and blending are set only
            // for a nonzero range, so otherwise they keep whatever values they held before.
            GLES20.glUniform1f(progrom.getHandles()[15].location, f);
            Utils.checkGlError();
            if (Float.compare(f, 0.0f) != 0) {
                int t = parameter.local == 1 ? 3 : shape;
                PointF offset = calculateOffset(render_width, render_height, t, screen_width, screen_height);
                GLES20.glUniform1f(progrom.getHandles()[13].location, offset.x);
                Utils.checkGlError();
                GLES20.glUniform1f(progrom.getHandles()[14].location, offset.y);
                Utils.checkGlError();
                int i = parameter.distortType;
                GLES20.glUniform1i(progrom.getHandles()[16].location, i);
                Utils.checkGlError();
                // 镜像或形状 1、2 时翻转畸变方向
                int n = parameter.distortDirect;
                if (parameter.isMirror) {
                    // (n + 1) & 1 maps 0 to 1 and 1 to 0, so mirroring together with shape 1 or 2
                    // flips twice and leaves the original direction.
                    n = (n + 1) & 1;
                }
                if (t == 1 || t == 2) {
                    n = (n + 1) & 1;
                }
                GLES20.glUniform1i(progrom.getHandles()[17].location, n);
                Utils.checkGlError();
                GLES20.glUniform1i(progrom.getHandles()[18].location, t);
                Utils.checkGlError();
                // Blending is switched on here and nothing in this class switches it off again.
                GLES20.glEnable(3042);
                GLES20.glBlendFunc(770, 771);
                AVLog.log("YUVTextureDistort",
                        "setDistortGLPara A: " + shape + "|" + t + "|" + n + "|" + i + "|" + offset.x + "|" + offset.y + "|"
                                + parameter.toString() + "|");
            }
        }
    }

    // 按缩放模式计算纹理偏移
    PointF calculateOffset(int imgw, int imgh, int scaleMode, int screen_width, int screen_height) {
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        // Shapes 0 and 2 yield only an X offset and shapes 1 and 3 only a Y offset; any other mode
        // gives (0, 0).
        switch (scaleMode) {
        case 0:
        case 2:
            // Ratios are compared as floats: 1080/1920 and 640/480 compare as 0.5625 and 1.333.
            if (((float) screen_width / screen_height) < ((float) imgw / imgh)) {
                offsetX = (1.0f - (float) (screen_width * imgh) / (screen_height * imgw)) / 2;
            } else {
                offsetX = (1.0f - (float) (screen_height * imgh) / (screen_width * imgw)) / 2;
            }
            break;
        case 1:
        case 3:
            if (((float) screen_width / screen_height) > ((float) imgw / imgh)) {
                // For a 1920x1080 screen and a 480x640 image, 1.778 > 0.75, so offsetY = (1 -
                // 518400/1228800)/2 ≈ 0.289.
                offsetY = (1.0f - (float) (imgw * screen_height) / (screen_width * imgh)) / 2;
            }
            break;
        }
        return new PointF(offsetX, offsetY);
    }
}
