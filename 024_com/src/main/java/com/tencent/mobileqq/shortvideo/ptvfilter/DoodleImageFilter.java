/*
 * Stamps a doodle's images along the stroke, one per stroke point, following the face. The
 * constructor registers shader uniforms and loads up to count images, and updateVideoSize records
 * the canvas center. buildShaders turns the stroke points and the first face's landmarks and
 * angles into one group of per-point shaders. renderTexture, via drawShaders, draws each kept
 * point as its own quad and render pass, cycling through the loaded images with bitmapIndex.
 * updateVideoSize must run before buildShaders, since canvasCenter is null until then.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.tencent.filter.Param;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleBasePoint;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleForShader;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleImagePoint;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleItem;
import com.tencent.mobileqq.shortvideo.ptvfilter.utils.DoodleUtil;
import com.tencent.ttpic.model.VideoMaterial;
import com.tencent.ttpic.util.AlgoUtils;
import com.tencent.ttpic.util.MatrixUtil;
import com.tencent.ttpic.util.VideoBitmapUtil;
import com.tencent.ttpic.util.VideoFilterUtil;
import com.tencent.ttpic.util.VideoMaterialUtil;
import com.tencent.ttpic.util.VideoUtil;

import java.util.ArrayList;
import java.util.List;

public class DoodleImageFilter
  extends DoodleFilterBase
{
  private Point canvasCenter;
  DoodleItem doodleItem;
  private String imageDir = "doodle_image";
  protected Param.TextureBitmapParam inputTextureParam;
  private String logTag = DoodleImageFilter.class.getSimpleName();
  /**
   * Position in bitmaps of the next image to bind; drawShaders resets it to 0 each frame so images
   * repeat in the same order.
   */
  private int bitmapIndex = 0;
  /**
   * Holds at most one group after buildShaders, though drawShaders loops over all groups.
   */
  private List<List<DoodleForShader>> shaderGroups = new ArrayList();
  private List<Bitmap> bitmaps = new ArrayList();
  
  public DoodleImageFilter(DoodleItem paramDoodleItem, VideoMaterial paramVideoMaterial)
  {
    super(VideoFilterUtil.VERTEX_SHADER_COMMON, VideoFilterUtil.FRAGMENT_SHADER_COMMON, paramDoodleItem);
    this.doodleItem = paramDoodleItem;
    initParams();
    loadImages(paramVideoMaterial.getDataPath());
    setDrawPartial(true);
    this.materialId = paramVideoMaterial.getId();
    this.materialType = paramVideoMaterial.getShaderType();
  }
  
  /**
   * Tries doodle_image_0.png through doodle_image_{count-1}.png, each sampled to about 80x80;
   * illegal decodes are skipped, so bitmaps may hold fewer than count entries or none.
   */
  private void loadImages(String paramString)
  {
    this.bitmapIndex = 0;
    int i = 0;
    while (i < this.doodleItem.count)
    {
      Bitmap localBitmap = VideoBitmapUtil.decodeSampledBitmapFromFile(VideoUtil.getRealPath(paramString + "/" + this.imageDir + "/" + this.imageDir + "_" + i + ".png"), 80, 80);
      if (VideoBitmapUtil.isLegal(localBitmap)) {
        this.bitmaps.add(localBitmap);
      }
      i += 1;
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
  }
  
  public void updatePreview(List paramList, float[] paramArrayOfFloat, float paramFloat, long paramLong) {}
  
  /**
   * Picks images round robin: with 3 loaded bitmaps, successive calls bind 0, 1, 2, 0. The texture
   * parameter on GL_TEXTURE2 (33986) is created on first use and only swapped afterwards; with no
   * bitmaps nothing is bound.
   */
  private void updateTextureBitmap()
  {
    if (this.bitmaps.size() > 0)
    {
      Bitmap localBitmap = (Bitmap)this.bitmaps.get(this.bitmapIndex++ % this.bitmaps.size());
      if (this.inputTextureParam != null)
      {
        this.inputTextureParam.swapTextureBitmap(localBitmap);
        return;
      }
      this.inputTextureParam = new Param.TextureBitmapParam("inputImageTexture2", localBitmap, 33986, false);
      this.inputTextureParam.initialParams(getmProgramIds());
      addParam(this.inputTextureParam);
    }
  }
  
  /**
   * Points that are not DoodleImagePoint are skipped; missing or empty face data clears the groups
   * so nothing is drawn.
   */
  public void buildShaders(List<List<PointF>> paramList1, List<List<Float>> paramList2, List<DoodleBasePoint> paramList)
  {
    if ((paramList1 != null) && (paramList1.size() != 0) && (paramList2 != null) && (paramList2.size() != 0))
    {
      this.shaderGroups = new ArrayList();
      List<PointF> localList = paramList1.get(0);
      List<Float> localFaceAngles = paramList2.get(0);
      double d = VideoMaterialUtil.SCALE_FACE_DETECT;
      float f = DoodleUtil.getFaceWidth(localList);
      List<DoodleForShader> localShaders = new ArrayList();
      for (DoodleBasePoint localDoodleBasePoint : paramList)
      {
        if ((localDoodleBasePoint instanceof DoodleImagePoint))
        {
          DoodleImagePoint localDoodleImagePoint = (DoodleImagePoint)localDoodleBasePoint;
          DoodleForShader localDoodleForShader = new DoodleForShader();
          PointF localPointF = (PointF)localList.get(64);
          // Scale is the current face width over the width stored with the point; the anchor adds
          // landmark 64, scaled down by SCALE_FACE_DETECT, to the point's stored offset.
          localDoodleForShader.scale = (f / localDoodleImagePoint.faceWidth);
          localDoodleForShader.anchorPoint = new PointF(localDoodleImagePoint.relativeX + localPointF.x / (float)d, localDoodleImagePoint.relativeY + localPointF.y / (float)d);
          // Landmark relative to the canvas center with y pointing up, e.g. center (360, 640) and
          // scaled landmark (400, 600) give (40, 40).
          localDoodleForShader.endPoint = new PointF(localPointF.x / (float)d - this.canvasCenter.x, this.canvasCenter.y - localPointF.y / (float)d);
          // Change in face angles since the point was recorded; the first two components are
          // amplified 1.5 times, and only components 1 and 2 later reach texRotate.
          localDoodleForShader.points = AlgoUtils.substract(localFaceAngles, localDoodleImagePoint.faceAngles);
          localDoodleForShader.points.set(0, Float.valueOf(1.5F * ((Float)localDoodleForShader.points.get(0)).floatValue()));
          localDoodleForShader.points.set(1, Float.valueOf(1.5F * ((Float)localDoodleForShader.points.get(1)).floatValue()));
          localShaders.add(localDoodleForShader);
        }
      }
      this.shaderGroups.add(localShaders);
    }
    else
    {
      this.shaderGroups.clear();
    }
  }
  
  /**
   * Requires at least one shader in the first group; every drawn image costs one texture update,
   * uniform upload and render pass.
   */
  public void drawShaders(int paramInt)
  {
    if ((this.shaderGroups != null) && (this.shaderGroups.size() >= 1) && (((List)this.shaderGroups.get(0)).size() >= 1))
    {
      this.bitmapIndex = 0;
      DoodleForShader localLastShader = null;
      int j = 0;
      while (j < this.shaderGroups.size())
      {
        List<DoodleForShader> localList = this.shaderGroups.get(j);
        int i = 0;
        while (i < localList.size())
        {
          DoodleForShader localDoodleForShader = (DoodleForShader)localList.get(i);
          // skip images that would overlap the last drawn one
          if ((localLastShader != null) && (distance(localDoodleForShader.anchorPoint, localLastShader.anchorPoint) <= Math.max(this.doodleItem.width, this.doodleItem.height) * 1.1D))
          {
            localDoodleForShader = localLastShader;
          }
          else
          {
            updateTextureBitmap();
            PointF localPointF = new PointF(localDoodleForShader.anchorPoint.x, localDoodleForShader.anchorPoint.y);
            // Quad of the item's width by height centered on the anchor with y flipped;
            // calPositions turns the corners into the vertex array for the current canvas size.
            float f1 = localPointF.x - this.doodleItem.width / 2;
            float f2 = this.height - localPointF.y + this.doodleItem.height / 2;
            setPositions(AlgoUtils.calPositions(f1, f2, this.doodleItem.width + f1, f2 - this.doodleItem.height, this.width, this.height));
            addParam(new Param.Float2fParam("texAnchor", localDoodleForShader.endPoint.x, localDoodleForShader.endPoint.y));
            addParam(new Param.FloatParam("texScale", localDoodleForShader.scale));
            addParam(new Param.Float3fParam("texRotate", 0.0F, ((Float)localDoodleForShader.points.get(1)).floatValue(), ((Float)localDoodleForShader.points.get(2)).floatValue()));
            GLES20.glFlush();
            OnDrawFrameGLSL();
            // Each kept image is rendered in its own pass into the given texture.
            super.renderTexture(paramInt, this.width, this.height);
          }
          i += 1;
          localLastShader = localDoodleForShader;
        }
        j += 1;
      }
    }
  }
  
  private double distance(PointF paramPointF1, PointF paramPointF2)
  {
    return Math.sqrt((paramPointF1.x - paramPointF2.x) * (paramPointF1.x - paramPointF2.x) + (paramPointF1.y - paramPointF2.y) * (paramPointF1.y - paramPointF2.y));
  }
  
  /**
   * Overrides the base rendering to draw every kept image; the width and height arguments are
   * ignored in favor of the filter's own size, and the result is always true.
   */
  public boolean renderTexture(int paramInt1, int paramInt2, int paramInt3)
  {
    drawShaders(paramInt1);
    return true;
  }
}
