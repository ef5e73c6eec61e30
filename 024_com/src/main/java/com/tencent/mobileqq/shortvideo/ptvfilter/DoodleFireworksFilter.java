/*
 * Draws a fireworks doodle that follows a face. updatePreview stores the face landmarks, angles
 * and width, and updateVideoSize sizes a canvas 1.3 times the video and registers this filter with
 * DoodleMagicAlgoHandler. drawStroke feeds stroke points to the handler as touch events and binds
 * the stroke's offscreen frame. It then drains points queued through queuePoint and draws them
 * there as GL points. drawFrame composites a texture as a quad centred on landmark 64, scaled by
 * the face-width ratio and rotated by the face angles.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter;

import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.tencent.filter.Frame;
import com.tencent.filter.Param;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleBasePoint;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleLinePath;
import com.tencent.mobileqq.shortvideo.ptvfilter.utils.DoodleUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.ttpic.gles.AttributeParam;
import com.tencent.ttpic.model.VideoMaterial;
import com.tencent.ttpic.util.AlgoUtils;
import com.tencent.ttpic.util.MatrixUtil;
import com.tencent.ttpic.util.VideoFileUtil;
import com.tencent.ttpic.util.VideoGlobalContext;
import com.tencent.ttpic.util.VideoMaterialUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class DoodleFireworksFilter extends DoodleFilterBase {
   public static final String fireworksVertexShaderSource = VideoFileUtil.loadAssetsString(VideoGlobalContext.getContext(), "camera/camera_video/shader/DoodleFireworksAndLighterVertexShader.dat");
   public static final String fireworksFragmentShaderSource = VideoFileUtil.loadAssetsString(VideoGlobalContext.getContext(), "camera/camera_video/shader/DoodleFireworksFragmentShader.dat");
   /**
    * A constant blend alpha of 1, restored after each point draw.
    */
   public static final float[] blendAlphaOnes = new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
   List facePoints;
   float[] faceRotation;
   /**
    * The doodle canvas is 1.3 times the video size, so a 720-wide video gives 936.
    */
   public int doodleWidth;
   public int doodleHeight;
   private Point center;
   /**
    * -1 means no face seen yet. computeScale then returns 1.
    */
   private float initialFaceWidth = -1.0F;
   private float faceWidth = -1.0F;
   private float sizeRatio = 0.15F;
   /**
    * LinkedBlockingDeque is thread-safe. queuePoint fills it and drawStroke drains it.
    */
   private Queue pendingPoints = new LinkedBlockingDeque<>();
   /**
    * The index in the stroke list where the next drawStroke resumes. It is reset to 0 when a
    * stroke ends.
    */
   int drawOffset = 0;

   public DoodleFireworksFilter(VideoMaterial videoMaterial) {
      super(fireworksVertexShaderSource, fireworksFragmentShaderSource, null);
      initParams();
      setDrawPartial(true);
      if (videoMaterial != null) {
         this.materialId = videoMaterial.getId();
         this.materialType = videoMaterial.getShaderType();
      }
   }

   @Override
   public void initParams() {
      addParam(new Param.IntParam("texNeedTransform", 1));
      addParam(new Param.Float2fParam("canvasSize", 0.0F, 0.0F));
      addParam(new Param.Float2fParam("texAnchor", 0.0F, 0.0F));
      addParam(new Param.FloatParam("texScale", 1.0F));
      addParam(new Param.Float3fParam("texRotate", 0.0F, 0.0F, 0.0F));
      addParam(new Param.FloatParam("positionRotate", 0.0F));
      // -1 when no sticker item is present.
      addParam(new Param.IntParam("blendMode", this.item == null ? -1 : this.item.blendMode));
      // 0 draws the composite quad and 1 draws fireworks points. setupPointParams and
      // resetDrawParams switch between them.
      addParam(new Param.IntParam("drawType", 0));
      addParam(new Param.Mat4Param("u_MVPMatrix", MatrixUtil.getMVPMatrix(6.0F, 4.0F, 10.0F)));
   }

   @Override
   public void initAttribParams() {
      super.initAttribParams();
      addAttribParma(new AttributeParam("inputBlendAlpha", blendAlphaOnes, 1));
   }

   @Override
   public void updateVideoSize(int width, int height, double d) {
      super.updateVideoSize(width, height, d);
      this.center = new Point(width / 2, height / 2);
      this.doodleWidth = (int)((double) width * 1.3);
      this.doodleHeight = (int)((double) height * 1.3);
      this.addParam(new Param.Float2fParam("canvasSize", (float) width, (float) height));
      // The handler is sized before this filter is registered with it.
      DoodleMagicAlgoHandler.OnUpdateSize(doodleWidth, doodleHeight, sizeRatio);
      if (QLog.isColorLevel()) {
         QLog.d("Doodle_Strokes_FireworksFilter", 2, "width= " + width + ",height=" + height);
      }
      DoodleMagicAlgoHandler.setFilter(this);
   }

   @Override
   public void updatePreview(List list, float[] array, float f, long timestamp) {
      this.facePoints = list;
      this.faceRotation = array;
      if (this.facePoints != null && !this.facePoints.isEmpty()) {
         this.faceWidth = DoodleUtil.getFaceWidth(this.facePoints);
         // Only the first face width seen is kept as the reference for computeScale.
         if (this.initialFaceWidth == -1.0F) {
            this.initialFaceWidth = this.faceWidth;
         }

      }
   }

   public boolean drawWithTexture(int textureId, int width, int height, int inputTexture) {
      // 33986 is GL_TEXTURE2, so the extra input uses texture unit 2. It is initialised with the
      // program ids before it is added.
      Param.TextureParam param = new Param.TextureParam("inputImageTexture2", inputTexture, 33986);
      param.initialParams(this.getmProgramIds());
      addParam(param);
      drawFrame(textureId, width, height);
      return true;
   }

   public void drawFrame(int textureId, int width, int height) {
      if (facePoints != null && !facePoints.isEmpty()) {
         // Needs updatePreview to have supplied at least 65 landmarks. Without a face nothing is
         // drawn.
         PointF top = new PointF(((PointF) this.facePoints.get(64)).x / (float) VideoMaterialUtil.SCALE_FACE_DETECT, ((PointF) this.facePoints.get(64)).y / (float) VideoMaterialUtil.SCALE_FACE_DETECT);
         float left = top.x - doodleWidth / 2;
         // Flips to a bottom-left origin. Height 1280, doodleHeight 1664 and landmark y 500 give
         // bottom 1612, and the top edge is 1612 - 1664 = -52.
         float bottom = height - top.y + this.doodleHeight / 2;
         float[] positions = AlgoUtils.calPositions(left, bottom, doodleWidth + left, bottom - doodleHeight, width, height);
         setPositions(positions);
         addParam(new Param.Float2fParam("texAnchor", top.x - this.center.x, this.center.y - top.y));
         // The 1.5 factor pairs with the division by 1.5 in drawStroke.
         addParam(new Param.FloatParam("texScale", computeScale() * 1.5F));
         // Only the second and third face angles are applied. The first stays 0.
         addParam(new Param.Float3fParam("texRotate", 0.0F, this.faceRotation == null ? 0.0F : this.faceRotation[1], this.faceRotation == null ? 0.0F : this.faceRotation[2]));
         GLES20.glFlush();
         this.OnDrawFrameGLSL();
         super.renderTexture(textureId, width, height);
      }
   }

   public void drawStroke(List list, boolean isEnd, DoodleLinePath linePath) {
      linePath.mRenderFrame.bindFrame(linePath.mTempTexture, this.doodleWidth, this.doodleHeight, 1.0);
      GLES20.glBindFramebuffer(36160, linePath.mRenderFrame.getFBO());
      // The viewport must match the doodle canvas so the handler's points land inside the stroke
      // frame.
      GLES20.glViewport(0, 0, this.doodleWidth, this.doodleHeight);

      // Touch actions passed on: 0 starts the stroke, 1 continues it, 2 ends it
      for (int index = this.drawOffset; index < list.size(); ++index) {
         DoodleBasePoint point = (DoodleBasePoint) list.get(index);
         double x = (point.relativeX / computeScale() / 1.5F + this.doodleWidth / 2) * this.width / this.doodleWidth;
         double y = (point.relativeY / computeScale() / 1.5F + this.doodleHeight / 2) * this.width / this.doodleWidth;
         double touchX = x * (this.doodleWidth * 1.0 / this.width);
         double touchY = y * (this.doodleWidth * 1.0 / this.width);
         // Only list index 0 sends a start. A resumed point at drawOffset sends a continue again.
         if (index == 0) {
            DoodleMagicAlgoHandler.onTouchEvent(0, (float) touchX, (float) touchY);
         } else {
            DoodleMagicAlgoHandler.onTouchEvent(1, (float) touchX, (float) touchY);
         }
      }

      if (isEnd) {
         // Needs a non-empty list. The last point is sent once more to end the stroke.
         DoodleBasePoint lastPoint = (DoodleBasePoint) list.get(list.size() - 1);
         double x = (lastPoint.relativeX / computeScale() / 1.5F + this.doodleWidth / 2) * this.width / this.doodleWidth;
         double y = (lastPoint.relativeY / computeScale() / 1.5F + this.doodleHeight / 2) * this.width / this.doodleWidth;
         DoodleMagicAlgoHandler.onTouchEvent(2, (float) (x * (this.doodleWidth * 1.0 / this.width)), (float) (y * (this.doodleWidth * 1.0 / this.width)));
         this.drawOffset = 0;
      } else {
         // Kept at the last point so the next call resends it. After 10 points, a call with 14
         // points sends indices 9 to 13.
         this.drawOffset = list.size() - 1;
      }

      // Drained points are saved in the line path so renderSavedPoints can draw them again.
      while(!this.pendingPoints.isEmpty()) {
         DoodleMagicAlgoHandler.RenderPoint point = (DoodleMagicAlgoHandler.RenderPoint)this.pendingPoints.poll();
         if (point != null) {
            linePath.mRenderPoints.add(point);
            this.drawFireworkPoint(point, linePath.mRenderFrame);
         }
      }

   }

   public void drawFireworkPoint(DoodleMagicAlgoHandler.RenderPoint point, Frame frame) {
      long startTime = System.currentTimeMillis();
      this.setupPointParams(point);
      this.OnDrawFrameGLSL();
      // 33984 is GL_TEXTURE0 and 3553 is GL_TEXTURE_2D, so the frame's texture is bound to unit 0.
      GLES20.glActiveTexture(33984);
      GLES20.glBindTexture(3553, frame.getTextureId());
      // Mode 0 is GL_POINTS, with one point per xList entry.
      GLES20.glDrawArrays(0, 0, point.xList.length);
      GLES20.glFlush();
      // Restores quad state so the next composite draw is not drawn as points.
      this.resetDrawParams();
      Log.e("DoodleFireWork", "drawPointFireworksPoints:  time:" + (System.currentTimeMillis() - startTime));
   }

   private void setupPointParams(DoodleMagicAlgoHandler.RenderPoint point) {
      this.addParam(new Param.IntParam("drawType", 1));
      int length = point.xList.length;
      // Interleaves x and y: xList {a,b} with yList {c,d} gives {a,c,b,d}. yList must be at least
      // as long as xList.
      float[] coords = new float[length * 2];

      for(int i = 0; i < length; ++i) {
         coords[i * 2] = point.xList[i];
         coords[i * 2 + 1] = point.yList[i];
      }

      this.setPositions(coords);
      // The same array serves as both positions and texture coordinates.
      this.setTexCords(coords);
      this.addAttribParma(new AttributeParam("inputBlendAlpha", point.aList, 1));
      this.addParam(new Param.Float2fParam("texAnchor", 0.0F, 0.0F));
      this.addParam(new Param.FloatParam("texScale", 1.0F));
      this.addParam(new Param.Float3fParam("texRotate", 0.0F, 0.0F, 0.0F));
   }

   private void resetDrawParams() {
      this.addParam(new Param.IntParam("drawType", 0));
      this.setTexCords(new float[]{0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 1.0F});
      this.addAttribParma(new AttributeParam("inputBlendAlpha", blendAlphaOnes, 1));
   }

   private float computeScale() {
      // The current face width over the first one seen. Widths 200 then 250 give 1.25.
      return this.initialFaceWidth == -1.0F ? 1.0F : (float)((double)this.faceWidth * 1.0 / (double)this.initialFaceWidth);
   }

   public void queuePoint(DoodleMagicAlgoHandler.RenderPoint record) {
      this.pendingPoints.add(record);
   }

   /**
    * Draws into whatever framebuffer is bound at the time, since it binds none itself.
    */
   public void renderSavedPoints(DoodleLinePath linePath) {
      long startTime = System.currentTimeMillis();

      for (DoodleMagicAlgoHandler.RenderPoint point : (ArrayList<DoodleMagicAlgoHandler.RenderPoint>) linePath.mRenderPoints) {
         this.drawFireworkPoint(point, linePath.mRenderFrame);
      }

      long endTime = System.currentTimeMillis();
      if (QLog.isColorLevel()) {
         QLog.d("Doodle_Strokes_FireworksFilter", 2, "renderSavedPoint time:" + (endTime - startTime));
      }

   }

}
