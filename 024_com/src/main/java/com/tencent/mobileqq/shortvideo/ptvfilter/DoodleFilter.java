/*
 * Turns recorded doodle strokes into shader vertex data and draws them with OpenGL. A caller first
 * runs updateVideoSize to set the canvas size and centre. updateDoodles then rebuilds
 * doodleStrokes from the first detected face and the stroke points, and drawDoodles reads that
 * list back. A stroke whose first point has status 0 follows the face: it keeps its offset from
 * face landmark 64 and is scaled by the face-width ratio and rotated by the angle change since
 * drawing. Any other stroke stays where it was touched.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter;

import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.tencent.filter.Param;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleBasePoint;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodleForShader;
import com.tencent.mobileqq.shortvideo.ptvfilter.doodles.DoodlePurePoint;
import com.tencent.mobileqq.shortvideo.ptvfilter.utils.DoodleUtil;
import com.tencent.ttpic.gles.AttributeParam;
import com.tencent.ttpic.model.StickerItem;
import com.tencent.ttpic.model.VideoMaterial;
import com.tencent.ttpic.util.AlgoUtils;
import com.tencent.ttpic.util.MatrixUtil;
import com.tencent.ttpic.util.VideoFileUtil;
import com.tencent.ttpic.util.VideoGlobalContext;
import com.tencent.ttpic.util.VideoMaterialUtil;

import java.util.ArrayList;
import java.util.List;

public class DoodleFilter extends DoodleFilterBase {
    /**
     * Both shader sources are read from assets once, when the class loads.
     */
    private static final String vertexShaderSource = VideoFileUtil.loadAssetsString(VideoGlobalContext.getContext(), "camera/camera_video/shader/DoodleVertexShader.dat");
    private static final String fragmentShaderSource = VideoFileUtil.loadAssetsString(VideoGlobalContext.getContext(), "camera/camera_video/shader/DoodleFragmentShader.dat");
    private Point center;
    /**
     * Holds one list per stroke, each of DoodleForShader items. updateDoodles replaces or clears
     * it and drawDoodles only reads it.
     */
    private List doodleStrokes = new ArrayList();

    public DoodleFilter(VideoMaterial videoMaterial) {
        this(vertexShaderSource, fragmentShaderSource, null);
        // With a null material, materialId and materialType keep their default values.
        if (videoMaterial != null) {
            this.materialId = videoMaterial.getId();
            this.materialType = videoMaterial.getShaderType();
        }
    }

    public DoodleFilter(String vertexShader, String fragmentShader, StickerItem stickerItem) {
        super(vertexShader, fragmentShader, stickerItem);
        initParams();
        initAttribParams();
    }

    @Override
    public void initParams() {
        addParam(new Param.Float2fParam("canvasSize", 0.0f, 0.0f));
        // The MVP matrix comes from MatrixUtil with fixed arguments and is never changed later.
        addParam(new Param.Mat4Param("u_MVPMatrix", MatrixUtil.getMVPMatrix(6.0f, 4.0f, 10.0f)));
        addParam(new Param.Float4fParam("lineColor", 0.0f, 1.0f, 1.0f, 1.0f));
        // Default 1 matches the non-following path. drawDoodles overwrites it with each stroke's
        // first status.
        addParam(new Param.IntParam("lineStatus", 1));
    }

    @Override
    public void updateVideoSize(int i, int i2, double d) {
        super.updateVideoSize(i, i2, d);
        // Centre is in pixels with integer halves, so 721x1280 gives (360, 640). updateDoodles
        // needs it for face-following strokes.
        this.center = new Point(i / 2, i2 / 2);
        addParam(new Param.Float2fParam("canvasSize", i, i2));
    }

    /**
     * Left empty: face data reaches this filter through updateDoodles instead.
     */
    @Override
    public void updatePreview(List list, float[] rotation, float f, long j) {
    }

    @Override
    public void initAttribParams() {
        // Positions stay unset until drawDoodles supplies one array per stroke. The 1, 3 and 2
        // give the components per vertex for scale, rotation and anchor.
        setPositions(null);
        addAttribParma(new AttributeParam("texScale", null, 1));
        addAttribParma(new AttributeParam("texRotate", null, 3));
        addAttribParma(new AttributeParam("texAnchor", null, 2));
    }

    public void updateDoodles(List faceList, List angleList, List doodlePoints, int canvasWidth, int canvasHeight) {
        // With no face or no angles, every stroke is dropped, so nothing is drawn until a face
        // returns.
        if (faceList == null || faceList.size() == 0 || angleList == null || angleList.size() == 0) {
            this.doodleStrokes.clear();
            return;
        }
        // Built anew before the emptiness check below, so an empty point list also leaves no
        // strokes.
        this.doodleStrokes = new ArrayList();
        // Only the first face and its angles are used.
        List facePoints = (List) faceList.get(0);
        List faceAngles = (List) angleList.get(0);
        float faceWidth = DoodleUtil.getFaceWidth(facePoints);
        double d = (double) VideoMaterialUtil.SCALE_FACE_DETECT;
        List shaderPoints = new ArrayList();
        List lineColor = new ArrayList(4);
        if (doodlePoints.size() <= 0) {
            return;
        }
        // The first point decides the stroke's colour and follow mode. If it is not a
        // DoodlePurePoint, no stroke is added.
        DoodleBasePoint doodleBasePoint = (DoodleBasePoint) doodlePoints.get(0);
        if (doodleBasePoint instanceof DoodlePurePoint) {
            DoodlePurePoint doodlePurePoint = (DoodlePurePoint) doodleBasePoint;
            lineColor.addAll(DoodleUtil.getColorComponents(doodlePurePoint.color));
            // Landmark 64 is the face anchor and is divided by SCALE_FACE_DETECT to reach canvas
            // pixels, so facePoints needs at least 65 entries.
            PointF pointF = (PointF) facePoints.get(64);
            PointF faceOffset = new PointF(0.0f, 0.0f);
            List angleOffsets = new ArrayList();
            float f;
            // Status 0 means the doodle follows the face
            if (doodlePurePoint.status == 0) {
                // Anchor offset from the canvas centre with y pointing up. With centre (360,640)
                // and anchor (400,600) it gives (40,40).
                faceOffset = new PointF(pointF.x / (float) d - this.center.x, this.center.y - pointF.y / (float) d);
                // The ratio of the current face width to the width when the stroke was drawn.
                // Widths 300 and 200 give 1.5.
                f = faceWidth / doodlePurePoint.faceWidth;
                angleOffsets = AlgoUtils.substract(faceAngles, doodlePurePoint.faceAngles);
            } else {
                f = 0.0f;
            }
            // Points that are not DoodlePurePoint are skipped and add no vertex.
            for (DoodleBasePoint doodleBasePoint2 : (List<DoodleBasePoint>) doodlePoints) {
                DoodleForShader doodleForShader = new DoodleForShader();
                if (doodleBasePoint2 instanceof DoodlePurePoint) {
                    DoodlePurePoint doodlePurePoint2 = (DoodlePurePoint) doodleBasePoint2;
                    doodleForShader.colorIndex = doodlePurePoint2.status;
                    // facePoints here carries the stroke's four colour components, which
                    // drawDoodles reads as lineColor.
                    doodleForShader.facePoints = lineColor;
                    // Each point's own status picks its branch, but offset, scale and angles come
                    // from the first point's status.
                    if (doodleForShader.colorIndex == 0) {
                        // Maps to normalised device coordinates with y flipped. With width 720, x
                        // 0 becomes -1 and x 360 becomes 0, and y 0 becomes +1.
                        doodleForShader.startPoint = new PointF((doodlePurePoint2.relativeX + pointF.x / (float) d) / canvasWidth * 2.0f - 1.0f, -((doodlePurePoint2.relativeY + pointF.y / (float) d) / canvasHeight * 2.0f - 1.0f));
                        doodleForShader.endPoint = new PointF(faceOffset.x, faceOffset.y);
                        doodleForShader.scale = f;
                        doodleForShader.points = new ArrayList();
                        doodleForShader.points.addAll(angleOffsets);
                    } else {
                        // Raw touch position in the same normalised form, with no face tracking.
                        doodleForShader.anchorPoint = new PointF(doodlePurePoint2.touchX / canvasWidth * 2.0f - 1.0f, -(doodlePurePoint2.touchY / canvasHeight * 2.0f - 1.0f));
                    }
                    shaderPoints.add(doodleForShader);
                }
            }
            // Each call yields at most one stroke.
            this.doodleStrokes.add(shaderPoints);
        }
    }

    public void drawDoodles() {
        for (int i = 0; i < this.doodleStrokes.size(); i++) {
            List list = (List) this.doodleStrokes.get(i);
            if (list.size() != 0) {
                float[] positions;
                float[] anchors;
                // DoodleUtil.isFaceFollowing picks between the per-vertex anchor, scale and
                // rotation path and the plain position path.
                if (DoodleUtil.isFaceFollowing(list)) {
                    positions = DoodleUtil.getPositions(list, true);
                    anchors = DoodleUtil.getAnchors(list);
                    float[] scales = DoodleUtil.getScales(list);
                    float[] rotations = DoodleUtil.getRotations(list);
                    // The arrays must line up per vertex: 4 scales need 8 anchors, 8 positions and
                    // 12 rotations. Any mismatch skips the stroke.
                    if (positions.length != anchors.length || anchors.length != scales.length * 2 || rotations.length != scales.length * 3) {
                        continue;
                    } else {
                        setPositions(positions);
                        addAttribParma(new AttributeParam("texAnchor", anchors, 2));
                        addAttribParma(new AttributeParam("texScale", scales, 1));
                        addAttribParma(new AttributeParam("texRotate", rotations, 3));
                    }
                } else {
                    setPositions(DoodleUtil.getPositions(list, false));
                }
                if (list.size() > 0) {
                    // Colour and status come from the stroke's first point and apply to the whole
                    // stroke.
                    addParam(new Param.Float4fParam("lineColor", (Float) ((DoodleForShader) list.get(0)).facePoints.get(0), (Float) ((DoodleForShader) list.get(0)).facePoints.get(1), (Float) ((DoodleForShader) list.get(0)).facePoints.get(2), (Float) ((DoodleForShader) list.get(0)).facePoints.get(3)));
                    addParam(new Param.IntParam("lineStatus", ((DoodleForShader) list.get(0)).colorIndex));
                }
                // Runs after every param and attribute for this stroke is set, and before the draw
                // that uses them.
                OnDrawFrameGLSL();
                // Mode 5 is GL_TRIANGLE_STRIP, with one vertex per DoodleForShader.
                GLES20.glDrawArrays(5, 0, list.size());
            }
        }
        // Flushed once, after all strokes are drawn.
        GLES20.glFlush();
    }
}
