/*
 * Caches fixed-function OpenGL ES 1.1 state so that each setter issues a GL call only when the
 * requested value differs from the cached one. The constructor puts the context into a known
 * state, and the field initialisers must match that state, or a first setter call could be wrongly
 * skipped. setAlpha and setColor share the current colour: setColor overwrites it and invalidates
 * the cached alpha, so the next setAlpha applies again. All calls must run on the thread that owns
 * the GL context.
 */
package unnamed;

import com.tencent.av.opengl.utils.Utils;

import javax.microedition.khronos.opengles.GL11;

// 记录了OpenGL的一些状态, 判断可以避免一些冗余的函数调用
public class GLStateCache {
    private int textureEnvMode = GL11.GL_REPLACE;
    private float alpha = 1f;

    private int textureTarget = GL11.GL_TEXTURE_2D;
    private boolean blendEnabled = true;
    private float lineWidth = 1f;

    private final GL11 gl;

    public GLStateCache(GL11 gl) {
        this.gl = gl;
        gl.glDisable(GL11.GL_LIGHTING); // 关闭了光源
        gl.glEnable(GL11.GL_DITHER);
        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);

        gl.glEnable(GL11.GL_TEXTURE_2D);

        // MODULATE mode multiply textureEnv and the color of each pixel,
        // while REPLACE mode only uses textureEnv.
        gl.glTexEnvf(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_REPLACE);

        gl.glClearColor(0, 0, 0, 0);
        gl.glEnable(GL11.GL_BLEND);
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Rows of uploaded pixel data are read with 2-byte alignment.
        gl.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 2);
    }

    public void setTexEnvMode(int mode) {
        if (textureEnvMode != mode) {
            textureEnvMode = mode;
            gl.glTexEnvf(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, mode);
        }
    }

    public void setLineWidth(float width) {
        if (lineWidth != width) {
            lineWidth = width;
            gl.glLineWidth(width);
        }
    }

    public void setAlpha(float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            // An alpha of 0.95 or more counts as opaque, so white with REPLACE draws the texture
            // unchanged. Below that, MODULATE multiplies texels by a premultiplied grey colour;
            // for example, 0.5 gives the colour (0.5, 0.5, 0.5, 0.5).
            if (alpha >= 0.95f) {
                gl.glColor4f(1, 1, 1, 1);
                setTexEnvMode(GL11.GL_REPLACE);
            } else {
                gl.glColor4f(alpha, alpha, alpha, alpha);
                setTexEnvMode(GL11.GL_MODULATE);
            }
        }
    }

    // supports all kinds of colors
    public void setColor(int color, float alpha) {
        // Blending is needed when the colour itself has transparency or when the alpha argument
        // scales it below the opaque threshold.
        setBlendEnabled(!Utils.isOpaque(color) || alpha < 0.95f);
        this.alpha = -1; // force alpha to be set in next setAlpha
        // Target 0 disables whichever texture target is enabled, so the solid colour is drawn
        // without a texture.
        setTextureTarget(0);
        // a combines the colour's alpha byte and the alpha argument into a 16.16 fixed-point
        // factor per channel unit, so a channel byte times a gives a premultiplied fixed-point
        // value. For opaque white at alpha 1, a = 255*65535/255/255 = 257, r = 255*257 = 65535
        // (about 1.0), and the alpha passed is a*255 = 65535.
        float a = (color >>> 24) * alpha * 65535f / 255f / 255f;
        float r = ((color >> 16) & 0xFF) * a;
        float g = ((color >> 8) & 0xFF) * a;
        float b = (color & 0xFF) * a;
        gl.glColor4x((int) Math.round(r), (int) Math.round(g),
                (int) Math.round(b), (int) Math.round(a * 255));
    }

    public void setTextureTarget(int target) {
        if (textureTarget != target) {
            // Target 0 stands for no texture target, so in that case nothing is disabled or
            // enabled.
            if (textureTarget != 0) gl.glDisable(textureTarget);

            textureTarget = target;

            if (textureTarget != 0) gl.glEnable(textureTarget);
        }
    }

    public void setBlendEnabled(boolean enabled) {
        if (blendEnabled != enabled) {
            blendEnabled = enabled;
            if (enabled)
                gl.glEnable(GL11.GL_BLEND);
            else
                gl.glDisable(GL11.GL_BLEND);
        }
    }
}
