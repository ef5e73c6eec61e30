/*
 * Composites a text sticker and an optional GIF sticker onto camera frames with OpenGL ES.
 * createTextSticker draws text into a bitmap through TextBitmapRenderer and uploads it as a
 * texture. renderFrame then runs the overlay pass, blends the texture quad into the result, copies
 * that into a 320 by 320 output frame and passes it to the GIF sticker with the face data.
 * releaseResources frees the filters, frames and textures held here.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.tencent.aekit.api.standard.filter.AEGifSticker;
import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.filter.BaseFilter;
import com.tencent.view.RendererUtils;

import java.util.HashSet;
import java.util.List;

public class StickerRenderer {
    /**
     * Holds the texture id and the quad's placement as fractions of the frame (0 to 1), which
     * renderFrame maps to clip space; it is null until createTextSticker runs.
     */
    private StickerTexture sticker;
    private AEGifSticker gifSticker;
    private boolean stickerEnabled;
    /**
     * This value is doubled before it reaches the GIF sticker, so the default 1.0 is passed as
     * 2.0.
     */
    private double stickerScale = 1.0;
    private int viewWidth;
    private int viewHeight;
    private OverlayRenderer stickerPipeline;
    private Frame overlayFrame;
    private boolean useOverlayFrame;
    private BaseFilter stickerFilter;
    private BaseFilter outputFilter;
    private Frame outputFrame;

    public void applyFilters() {
        this.stickerPipeline.apply();
        this.stickerFilter.apply();
        this.outputFilter.apply();
    }

    public void releaseResources() {
        this.stickerPipeline.ClearGLSL();
        this.overlayFrame.clear();
        this.stickerFilter.ClearGLSL();
        this.outputFilter.ClearGLSL();
        this.outputFrame.clear();
        if (this.sticker != null) {
            GLES20.glDeleteTextures(1, new int[]{this.sticker.textureId}, 0);
        }
        if (this.gifSticker != null) {
            this.gifSticker.clear();
        }
    }

    public void setViewSize(int w, int h) {
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public StickerRenderer() {
        this.stickerPipeline = new OverlayRenderer();
        this.overlayFrame = new Frame();
        // Nothing in this class clears this flag, so renderFrame runs the overlay pass on every
        // frame.
        this.useOverlayFrame = true;
        this.stickerFilter = new BaseFilter("precision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main() \n{\ngl_FragColor = texture2D (inputImageTexture, textureCoordinate);\n}\n");
        this.outputFilter = new BaseFilter("precision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nvoid main() \n{\ngl_FragColor = texture2D (inputImageTexture, textureCoordinate);\n}\n");
        this.outputFrame = new Frame();
    }

    public Frame renderFrame(Frame input, int texWidth, int texHeight, List<List<PointF>> facePoints, List<float[]> faceAngles) {
        Frame currentFrame = input;
        if (this.useOverlayFrame) {
            this.stickerPipeline.renderOverlay(input, texWidth, texHeight, this.overlayFrame);
            currentFrame = this.overlayFrame;
        }
        if (this.stickerEnabled && this.sticker != null) {
            // The capability switched on here is switched off again right after the sticker draw,
            // so the blend mode only affects the sticker quad.
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(770, 771);
            // map the sticker rect from [0, 1] to GL clip space [-1, 1]
            float left = -1.0f + this.sticker.left * 2.0f;
            // For example, left 0.25 with width 0.5 gives left -0.5 and right 0.5, a quad over the
            // middle half of the frame.
            float top = -1.0f + this.sticker.top * 2.0f;
            float right = this.sticker.width * 2.0f + left;
            float bottom = this.sticker.height * 2.0f + top;
            this.stickerFilter.setPositions(new float[]{left, top, left, bottom, right, bottom, right, top});
            // The quad is drawn straight into currentFrame, so the sticker lands on top of the
            // overlay result rather than in a separate frame.
            this.stickerFilter.RenderProcess(this.sticker.textureId, currentFrame.width, currentFrame.height, -1, 0.0, currentFrame);
            GLES20.glDisable(3042);
        }
        // The composited frame is copied into outputFrame at a fixed 320 by 320, whatever texWidth
        // and texHeight were.
        this.outputFilter.RenderProcess(currentFrame.getTextureId(), 320, 320, -1, 0.0, this.outputFrame);
        return this.applyGifSticker(this.outputFrame, facePoints, faceAngles);
    }

    /**
     * With no GIF sticker loaded, the frame comes back unchanged. Otherwise the face data and the
     * frame size are fed in before rendering.
     */
    private Frame applyGifSticker(Frame input, List<List<PointF>> facePoints, List<float[]> faceAngles) {
        Frame result = input;
        if (this.gifSticker != null) {
            HashSet<Integer> tags = new HashSet<Integer>();
            tags.add(1);
            tags.add(2);
            this.gifSticker.updateFaceParams(facePoints, faceAngles, tags);
            this.gifSticker.updateVideoSize(input.width, input.height, this.stickerScale * 2.0);
            result = this.gifSticker.render(result);
        }
        return result;
    }

    public void loadGifSticker(String gifPath) {
        // The old GIF sticker is cleared before it is replaced, so its resources are not left
        // behind.
        if (this.gifSticker != null) {
            this.gifSticker.clear();
        }
        this.gifSticker = new AEGifSticker(gifPath);
        this.gifSticker.apply();
    }

    public void setStickerEnabled(boolean enabled) {
        this.stickerEnabled = enabled;
    }

    public void setStickerScale(double scale) {
        this.stickerScale = scale;
    }

    public void createTextSticker(String text, int textSize, String fillColor, String strokeColor, int strokeWidth, float left, float top, float width, float height) {
        // A previous sticker's texture is deleted before the new sticker replaces it.
        if (this.sticker != null) {
            GLES20.glDeleteTextures(1, new int[]{this.sticker.textureId}, 0);
        }
        this.sticker = new StickerTexture(this);
        // The bitmap size follows the same fractions as the quad: width 0.5 and height 0.25 give a
        // 160 by 80 bitmap. A fraction that truncates to 0 makes bitmap creation throw.
        TextBitmapRenderer renderer = new TextBitmapRenderer((int) (320.0f * width), (int) (320.0f * height));
        renderer.setText(text);
        renderer.setTextSize(textSize);
        renderer.setFillColor(fillColor);
        renderer.setStrokeColor(strokeColor);
        renderer.setStrokeWidth(strokeWidth);
        renderer.render();
        Bitmap bitmap = renderer.getBitmap();
        this.sticker.textureId = RendererUtils.createTexture(bitmap);
        // The bitmap is recycled only after createTexture has consumed it.
        renderer.recycle();
        this.sticker.left = left;
        this.sticker.top = top;
        this.sticker.width = width;
        this.sticker.height = height;
    }
}
