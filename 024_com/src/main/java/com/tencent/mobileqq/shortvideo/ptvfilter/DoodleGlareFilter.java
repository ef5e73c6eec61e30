/*
 * Draws a glare-style doodle stroke as a row of small textured sprites that follow a tracked face.
 * The constructor registers shader parameters and loads one sprite image from the material folder.
 * updateVideoSize fixes the canvas size, centre and sprite step, and must run before buildShaders,
 * which reads the canvas centre and fails while it is still null. buildShaders turns consecutive
 * stroke points, offset by face point 64, into sprite anchors kept in the shaders list, and
 * drawDoodles packs all of them into one triangle batch drawn with max blending.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.tencent.filter.Param;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleBasePoint;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleForShader;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleImagePoint;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleItem;
import com.tencent.mobileqq.shortvideo.ptvfilter.utils.DoodleUtil;
import com.tencent.mobileqq.shortvideo.ptvfilter.utils.VideoFilterUtil;
import com.tencent.ttpic.config.MediaConfig;
import com.tencent.ttpic.model.VideoMaterial;
import com.tencent.ttpic.util.AlgoUtils;
import com.tencent.ttpic.util.MatrixUtil;
import com.tencent.ttpic.util.VideoBitmapUtil;
import com.tencent.ttpic.util.VideoMaterialUtil;
import com.tencent.ttpic.util.VideoUtil;

import java.util.ArrayList;
import java.util.List;

public class DoodleGlareFilter
  extends DoodleFilterBase
{
  /**
   * Sprite edge in pixels at the 1080x1440 reference canvas; updateVideoSize rescales it into
   * stepX and stepY.
   */
  private static int defaultSize = 25;
  private Point canvasCenter;
  DoodleItem doodleItem;
  private String imageDir = "doodle_image";
  protected Param.TextureBitmapParam inputTextureParam;
  private float stepX = defaultSize;
  private float stepY = defaultSize;
  /**
   * Rebuilt by every buildShaders call. Whenever it is non-empty, element 0 is the first segment's
   * shader, the only one with endPoint and points set, and drawDoodles relies on that.
   */
  private List<DoodleForShader> shaders = new ArrayList();
  public static int refHeight = 1440;
  public static int refWidth = 1080;
  /**
   * Holds at most one bitmap, added only when loadImage decodes a legal image.
   */
  private List<Bitmap> bitmaps = new ArrayList();
  
  public DoodleGlareFilter(DoodleItem paramDoodleItem, VideoMaterial paramVideoMaterial)
  {
    super(VideoFilterUtil.VERTEX_SHADER, VideoFilterUtil.FRAGMENT_SHADER, paramDoodleItem);
    this.doodleItem = paramDoodleItem;
    // initParams reads item.blendMode, which the super constructor has already set, and the
    // texture param is added later by updateTextureBitmap.
    initParams();
    loadImage(paramVideoMaterial.getDataPath());
    setDrawPartial(true);
    this.materialId = paramVideoMaterial.getId();
    this.materialType = paramVideoMaterial.getShaderType();
  }
  
  private void loadImage(String paramString)
  {
    // For a data path P this reads P/doodle_image/doodle_image_0.png, downsampled to the
    // MediaConfig video image size.
    Bitmap localBitmap = VideoBitmapUtil.decodeSampledBitmapFromFile(VideoUtil.getRealPath(paramString + "/" + this.imageDir + "/" + this.imageDir + "_0.png"), MediaConfig.VIDEO_IMAGE_WIDTH, MediaConfig.VIDEO_IMAGE_HEIGHT);
    if (VideoBitmapUtil.isLegal(localBitmap)) {
      this.bitmaps.add(localBitmap);
    }
  }
  
  public void initParams()
  {
    addParam(new Param.IntParam("texNeedTransform", 1));
    addParam(new Param.Float2fParam("canvasSize", 0.0F, 0.0F));
    addParam(new Param.Float2fParam("texAnchor", 0.0F, 0.0F));
    addParam(new Param.FloatParam("texScale", 1.0F));
    addParam(new Param.Float3fParam("texRotate", 0.0F, 0.0F, 0.0F));
    addParam(new Param.FloatParam("positionRotate", 0.0F));
    addParam(new Param.IntParam("blendMode", this.item.blendMode));
    addParam(new Param.Mat4Param("u_MVPMatrix", MatrixUtil.getMVPMatrix(6.0F, 4.0F, 10.0F)));
  }
  
  public void updateVideoSize(int paramInt1, int paramInt2, double paramDouble)
  {
    super.updateVideoSize(paramInt1, paramInt2, paramDouble);
    this.canvasCenter = new Point(paramInt1 / 2, paramInt2 / 2);
    addParam(new Param.Float2fParam("canvasSize", paramInt1, paramInt2));
    // Sprite size scales with the canvas relative to the reference and is enlarged by 1.5, so a
    // 720x960 canvas gives 25*720/1080*1.5 = 25 pixels wide and 25*960/1440*1.5 = 25 pixels high.
    this.stepX = ((float)(defaultSize * paramInt1) / refWidth * 1.5F);
    this.stepY = ((float)(defaultSize * paramInt2) / refHeight * 1.5F);
  }
  
  public void updatePreview(List paramList, float[] paramArrayOfFloat, float paramFloat, long paramLong) {}
  
  private void updateTextureBitmap()
  {
    if (this.bitmaps.size() > 0)
    {
      Bitmap localBitmap = (Bitmap)this.bitmaps.get(0);
      // Once the texture param exists, later calls only swap in the bitmap instead of registering
      // a second param.
      if (this.inputTextureParam != null)
      {
        this.inputTextureParam.swapTextureBitmap(localBitmap);
        return;
      }
      // 33986 is GL_TEXTURE2, so the sprite image is bound to texture unit 2 as
      // inputImageTexture2.
      this.inputTextureParam = new Param.TextureBitmapParam("inputImageTexture2", localBitmap, 33986, false);
      this.inputTextureParam.initialParams(getmProgramIds());
      addParam(this.inputTextureParam);
    }
  }
  
  public void buildShaders(List<List<PointF>> paramList1, List<List<Float>> paramList2, List<DoodleBasePoint> paramList)
  {
    this.shaders.clear();
    updateTextureBitmap();
    // Without at least one face's points and angles the list stays empty and drawDoodles draws
    // nothing.
    if ((paramList1 != null) && (paramList1.size() != 0) && (paramList2 != null) && (paramList2.size() != 0))
    {
      List<PointF> localFacePoints = paramList1.get(0);
      // Needs at least 65 face points; dividing by SCALE_FACE_DETECT maps the detection
      // coordinates onto the canvas, and every anchor below is this point plus a stroke point's
      // relative offset.
      PointF localPointF1 = (PointF)localFacePoints.get(64);
      List<Float> localFaceAngles = paramList2.get(0);
      double d = VideoMaterialUtil.SCALE_FACE_DETECT;
      float f1 = DoodleUtil.getFaceWidth(localFacePoints);
      // Walks consecutive point pairs, so a stroke with fewer than two points adds no sprites.
      int i = 1;
      while (i < paramList.size())
      {
        DoodleImagePoint localPrevPoint = (DoodleImagePoint)paramList.get(i - 1);
        DoodleImagePoint localNextPoint = (DoodleImagePoint)paramList.get(i);
        DoodleForShader localSegmentShader = new DoodleForShader();
        // Scales by how the face width now compares with the width stored when the point was
        // drawn, e.g. 200 now against 100 stored gives 2.
        localSegmentShader.scale = (f1 / localPrevPoint.faceWidth);
        localSegmentShader.anchorPoint = new PointF(localPrevPoint.relativeX + localPointF1.x / (float)d, localPrevPoint.relativeY + localPointF1.y / (float)d);
        // Only the first segment's shader joins the list, making it element 0, whose endPoint,
        // scale and angles drawDoodles uses for the whole batch.
        if (i == 1)
        {
          // Face point relative to the canvas centre, with y flipped so it grows upward.
          localSegmentShader.endPoint = new PointF(localPointF1.x / (float)d - this.canvasCenter.x, this.canvasCenter.y - localPointF1.y / (float)d);
          // Per-axis difference between the current face angles and those recorded with the first
          // point; the first two are boosted by 1.5, and drawDoodles reads entries 1 and 2, so at
          // least three are needed.
          localSegmentShader.points = AlgoUtils.substract(localFaceAngles, localPrevPoint.faceAngles);
          localSegmentShader.points.set(0, Float.valueOf(1.5F * ((Float)localSegmentShader.points.get(0)).floatValue()));
          localSegmentShader.points.set(1, Float.valueOf(1.5F * ((Float)localSegmentShader.points.get(1)).floatValue()));
          this.shaders.add(localSegmentShader);
        }
        // split the segment into evenly spaced sprites, at least six
        int j = (int)((float)distance(new PointF(localPrevPoint.relativeX, localPrevPoint.relativeY), new PointF(localNextPoint.relativeX, localNextPoint.relativeY)) / this.stepX * 18.0F) + 1;
        // With stepX 25, a segment 50 pixels long gives 50/25*18 + 1 = 37 sprites, while a 5 pixel
        // one gives 3.6 truncated to 3, plus 1 is 4, raised to 6.
        if (j < 6) {
          j = 6;
        }
        float f2 = (localNextPoint.relativeX - localPrevPoint.relativeX) / (j * 1.0F);
        float f3 = (localNextPoint.relativeY - localPrevPoint.relativeY) / (j * 1.0F);
        int k = 0;
        while (k < j)
        {
          DoodleForShader localStepShader = new DoodleForShader();
          localStepShader.scale = localSegmentShader.scale;
          // k stops at j-1, so the steps cover the previous point up to one step short of the next
          // point.
          float f4 = localPrevPoint.relativeX + k * f2;
          float f5 = localPrevPoint.relativeY + k * f3;
          localStepShader.anchorPoint = new PointF(f4 + localPointF1.x / (float)d, f5 + localPointF1.y / (float)d);
          this.shaders.add(localStepShader);
          k += 1;
        }
        PointF localNextAnchor = new PointF(localNextPoint.relativeX + localPointF1.x / (float)d, localNextPoint.relativeY + localPointF1.y / (float)d);
        // Closes the segment with a sprite exactly on the next point when the last step did not
        // land on it.
        if (!((DoodleForShader)this.shaders.get(this.shaders.size() - 1)).anchorPoint.equals(localNextAnchor.x, localNextAnchor.y)) {
          DoodleForShader localEndShader = new DoodleForShader();
          localEndShader.scale = localSegmentShader.scale;
          localEndShader.anchorPoint = localNextAnchor;
          this.shaders.add(localEndShader);
        }
        i += 1;
      }
    }
  }
  
  private double distance(PointF paramPointF1, PointF paramPointF2)
  {
    return Math.sqrt((paramPointF1.x - paramPointF2.x) * (paramPointF1.x - paramPointF2.x) + (paramPointF1.y - paramPointF2.y) * (paramPointF1.y - paramPointF2.y));
  }
  
  public boolean drawDoodles()
  {
    if ((this.shaders != null) && (this.shaders.size() >= 1))
    {
      // 3042 is GL_BLEND, 770 and 771 are source alpha and one minus source alpha, and 32776 is
      // GL_MAX, so overlapping sprites keep the brighter value per channel instead of adding up.
      GLES20.glDisable(3042);
      GLES20.glEnable(3042);
      GLES20.glBlendFunc(770, 771);
      GLES30.glBlendEquation(32776);
      float[] arrayOfFloat1 = new float[this.shaders.size() * 12];
      float[] arrayOfFloat2 = new float[this.shaders.size() * 12];
      int i = 0;
      // one quad per sprite, in normalized device coordinates
      while (i < this.shaders.size())
      {
        DoodleForShader localDoodleForShader = (DoodleForShader)this.shaders.get(i);
        PointF localPointF = new PointF(localDoodleForShader.anchorPoint.x, localDoodleForShader.anchorPoint.y);
        // Sprite edges in pixels, centred on the anchor; the anchor's y runs downward, so it is
        // flipped against the frame height.
        float f1 = localPointF.x - this.stepX / 2.0F;
        float f2 = this.height - localPointF.y + this.stepY / 2.0F;
        float f3 = this.stepX + f1;
        float f4 = f2 - this.stepY;
        // Maps pixels to the -1..1 range, e.g. a left edge of 347.5 on a 720 wide frame gives
        // 347.5/720*2-1, about -0.035.
        float f5 = f1 / this.width * 2.0F - 1.0F;
        float f6 = f2 / this.height * 2.0F - 1.0F;
        float f7 = f3 / this.width * 2.0F - 1.0F;
        float f8 = f4 / this.height * 2.0F - 1.0F;
        // Each quad is two triangles: bottom-left, bottom-right, top-left, then top-left,
        // bottom-right, top-right. Texture v is 1 along the bottom and 0 along the top.
        arrayOfFloat1[(i * 12 + 0)] = f5;
        arrayOfFloat1[(i * 12 + 1)] = f8;
        arrayOfFloat1[(i * 12 + 2)] = f7;
        arrayOfFloat1[(i * 12 + 3)] = f8;
        arrayOfFloat1[(i * 12 + 4)] = f5;
        arrayOfFloat1[(i * 12 + 5)] = f6;
        arrayOfFloat1[(i * 12 + 6)] = f5;
        arrayOfFloat1[(i * 12 + 7)] = f6;
        arrayOfFloat1[(i * 12 + 8)] = f7;
        arrayOfFloat1[(i * 12 + 9)] = f8;
        arrayOfFloat1[(i * 12 + 10)] = f7;
        arrayOfFloat1[(i * 12 + 11)] = f6;
        arrayOfFloat2[(i * 12 + 0)] = 0.0F;
        arrayOfFloat2[(i * 12 + 1)] = 1.0F;
        arrayOfFloat2[(i * 12 + 2)] = 1.0F;
        arrayOfFloat2[(i * 12 + 3)] = 1.0F;
        arrayOfFloat2[(i * 12 + 4)] = 0.0F;
        arrayOfFloat2[(i * 12 + 5)] = 0.0F;
        arrayOfFloat2[(i * 12 + 6)] = 0.0F;
        arrayOfFloat2[(i * 12 + 7)] = 0.0F;
        arrayOfFloat2[(i * 12 + 8)] = 1.0F;
        arrayOfFloat2[(i * 12 + 9)] = 1.0F;
        arrayOfFloat2[(i * 12 + 10)] = 1.0F;
        arrayOfFloat2[(i * 12 + 11)] = 0.0F;
        i += 1;
      }
      super.setPositions(arrayOfFloat1);
      super.setTexCords(arrayOfFloat2);
      // One set of uniforms, taken from element 0, applies to every sprite in the batch.
      super.addParam(new Param.Float2fParam("texAnchor", ((DoodleForShader)this.shaders.get(0)).endPoint.x, ((DoodleForShader)this.shaders.get(0)).endPoint.y));
      super.addParam(new Param.FloatParam("texScale", ((DoodleForShader)this.shaders.get(0)).scale));
      super.addParam(new Param.Float3fParam("texRotate", 0.0F, ((Float)((DoodleForShader)this.shaders.get(0)).points.get(1)).floatValue(), ((Float)((DoodleForShader)this.shaders.get(0)).points.get(2)).floatValue()));
      super.OnDrawFrameGLSL();
      // GL_TRIANGLES, six vertices per sprite.
      GLES20.glDrawArrays(4, 0, this.shaders.size() * 6);
      GLES20.glFlush();
      // Puts the blend equation back to GL_FUNC_ADD (32774) and turns blending off so later
      // filters are unaffected.
      GLES20.glBlendEquation(32774);
      GLES20.glDisable(3042);
    }
    // Returns true whether or not anything was drawn.
    return true;
  }
}
