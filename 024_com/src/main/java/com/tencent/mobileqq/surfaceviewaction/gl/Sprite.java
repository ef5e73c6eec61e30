/*
 * Draws one textured quad with OpenGL ES 2.0. Constructors or setView create the texture, and
 * updateSize then makes pivotX/pivotY the bitmap size. initBuffers copies the fixed vertex, index
 * and texture-coordinate arrays into direct buffers. Each draw runs Node.draw for size and
 * actions, then binds the texture through getTextureId. It builds a model matrix from absolute
 * position, rotation and scale and multiplies it by the given projection. Finally it issues one
 * indexed draw of two triangles.
 */
package com.tencent.mobileqq.surfaceviewaction.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.tencent.mobileqq.surfaceviewaction.ISprite;
import com.tencent.mobileqq.surfaceviewaction.Point;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 *
 * 代表一个基本的可以运动的sprite
 * 总体来讲是继承自Node
 * <p>
 * 基础对象，方便开发。
 * 注意基础对象是不包含任何触摸事件的，
 * 如果你需要让你的Sprite可以点击效果，请使用ImageButton等等带Button字段的类。
 */
public class Sprite extends Node implements ISprite<SpriteGLView> {
    /**
     * 由顶点位置组成的三角形
     */
    private final float[] vertices = {1.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f,};
    /**
     * 注意两个三角形的顶点顺序
     */
    protected final short[] indices = {0, 1, 2, 3, 4, 5};
    protected FloatBuffer vertexBuffer;
    protected ShortBuffer indexBuffer;
    /**
     * One (u, v) pair per vertex; corners at y 1 sample v 0 and corners at y -1 sample v 1.
     */
    protected final float[] texCoords = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f,
            0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f,};
    protected FloatBuffer texCoordBuffer;

    /**
     * Model matrix, rebuilt from identity on every draw.
     */
    protected float[] mvpMatrix = new float[16];
    protected Point position = new Point(0, 0);

    protected Texture texture;

    /**
     * view and texture stay null, so draw only runs actions until a texture is set.
     */
    public Sprite() {
        super();
        initBuffers();
    }

    public Sprite(SpriteGLView view) {
        super();
        this.view = view;
        initBuffers();
    }

    public Sprite(SpriteGLView view, Bitmap bitmap) {
        super();
        this.view = view;
        texture = new Texture(this.view, bitmap);
        updateSize();
        initBuffers();
    }

    @Override
    public void setView(SpriteGLView view, Bitmap bitmap) {
        this.view = view;
        texture = new Texture(this.view, bitmap);
        updateSize();
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
        updateSize();
    }

    @Override
    protected void unbind() {
        super.unbind();
        if (texture != null) {
            texture.bound = false;
        }
    }

    /**
     * Write the vertices, texture coordinates and indices to their respective
     * buffers
     */
    protected void initBuffers() {
        // Floats take 4 bytes and shorts 2. GLES20 reads client arrays from direct native-order
        // buffers. position(0) rewinds after put, or GL would read from the end.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);

        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        indexBuffer.put(indices).position(0);
        // float 占4个字节
        texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(texCoords).position(0);
    }

    protected void updateSize() {
        if (texture != null && texture.bitmap != null) {
            // Full width and height, not halves; draw scales the -1..1 quad to this size.
            pivotX = texture.bitmap.getWidth();
            pivotY = texture.bitmap.getHeight();
        }
    }

    @Override
    public void draw(int width,
                     int height,
                     int positionHandle,
                     int texCoordHandle,
                     int mvpHandle,
                     int textureHandle,
                     int alphaHandle,
                     float[] projection) {

        super.draw(width, height, positionHandle, texCoordHandle, mvpHandle, textureHandle, alphaHandle, projection);

        // Without a texture, only size and actions are updated.
        if (texture == null) {
            return;
        }

        if (view != null) {
            // Each sprite selects the view's program; with no view, whatever program is current is
            // used.
            GLES20.glUseProgram(view.program);
        }
        // 载入纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureId());

        // 将vertex属性加载进position
        // 每个顶点是三个浮点数
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT,
                false, 0, vertexBuffer);

        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT,
                false, 0, texCoordBuffer);

        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.translateM(mvpMatrix, 0, 0.0f, 0.0f, -0.0001f);
        computeAbsolutePosition(position);

        // Scale x works out to pivotX*scaleX*absScale/height, in units where the screen height
        // spans 2. Example: pivotX 200, both scales 1, height 1920 gives 0.104, so the quad's
        // -1..1 span covers 200 pixels.
        float ratioX = (float) width / height;
        float perWidth = width / pivotX / (scaleX * getAbsoluteScale());
        // x 0 maps to -width/height and x equal to width maps to +width/height; 540 on a 1080-wide
        // canvas maps to 0.
        float centerX = (position.x * getAbsoluteScale() * 2 - width) / height;
        // Not flipped, y 0 maps to +1 and y equal to height maps to -1; flipped reverses both.
        float centerY;
        if (view != null && view.flipped) {
            centerY = (-height + position.y * getAbsoluteScale() * 2) / height;
        } else {
            // 这里需要处理，我们坐标系的原点在左下角，而Android坐标系的原点在左上角
            centerY = (height - position.y * getAbsoluteScale() * 2) / height;
        }
        Matrix.translateM(mvpMatrix, 0, centerX, centerY, 0.0f);
        // 旋转角取反，以匹配屏幕坐标系的旋转方向
        Matrix.rotateM(mvpMatrix, 0,
                -rotation, 0.0f, 0.0f, 1.0f);
        // The y scale is multiplied by pivotY/pivotX so the quad keeps the bitmap's aspect ratio.
        Matrix.scaleM(mvpMatrix, 0, ratioX / perWidth,
                ratioX / perWidth * (pivotY / pivotX), 1.0f);

        float[] mvp = new float[16];
        // projection times model, so the model transform is applied to vertices first.
        Matrix.multiplyMM(mvp, 0, projection, 0, mvpMatrix, 0);
        // 注意到参数为GLES20.GL_FALSE不需要转置矩阵，必须传递给openGL一个列主序的矩阵
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);
        // 注意到索引0为的纹理 需要绑定到sampler2D
        GLES20.glUniform1i(textureHandle, 0);
        // Both alphas are 0 to 255, so dividing by 255 twice gives 0 to 1; 0x80 under a fully
        // opaque parent gives about 0.5.
        GLES20.glUniform1f(alphaHandle, alpha * getAbsoluteAlpha() / 255f / 255f);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length,
                GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        // The arrays are disabled after the draw so the next sprite starts without them.
        GLES20.glDisableVertexAttribArray(positionHandle);

        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    /**
     * Assumes texture is non-null; draw calls this only after its null check.
     */
    public int getTextureId() {
        // 开始bind，如果已经bound则不需要了
        texture.bind();
        return texture.textureId;
    }

    @Override
    public void clearActions() {
        if (texture != null) {
            // Releases the GL texture; Layer.clearActions reaches each direct child through this.
            texture.release();
        }
    }

    public int getWidth() {
        // Falls back to pivotX, the size last set by updateSize, when the bitmap is missing or
        // recycled; getHeight does the same with pivotY.
        return (texture != null && texture.bitmap != null && !texture.bitmap.isRecycled())
                ? texture.bitmap.getWidth() : (int) pivotX;
    }

    public int getHeight() {
        return (texture != null && texture.bitmap != null && !texture.bitmap.isRecycled())
                ? texture.bitmap.getHeight() : (int) pivotY;
    }

    public Texture getTexture() {
        return texture;
    }

    /**
     * Sets the node's own coordinates; draw combines them into an absolute position through
     * computeAbsolutePosition.
     */
    public void setPosition(float xpos, float ypos) {
        x = xpos;
        y = ypos;
    }

}
