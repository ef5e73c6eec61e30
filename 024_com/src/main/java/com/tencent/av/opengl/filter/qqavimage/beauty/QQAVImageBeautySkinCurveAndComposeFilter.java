/*
 * Builds a per-channel tone-curve lookup texture and hands it to a two-input shader program,
 * together with a mix ratio. Each setter takes control points in 0..1 and turns them into signed
 * offsets (curve y minus x at each level 0..255). It does this by sorting the points, scaling them
 * by 255, solving a natural cubic spline and evaluating it at integer x. Once all four curves
 * exist, they are combined into a 256x1 RGBA byte texture: first the red, green or blue curve,
 * then the master curve on top. onInit must run first so the uniform locations exist; onPreDraw
 * and onPostDraw bind and unbind the texture around each draw.
 */
package com.tencent.av.opengl.filter.qqavimage.beauty;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.tencent.av.opengl.filter.qqavimage.QQAVImageTwoInputFilter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PointXComparator;

public class QQAVImageBeautySkinCurveAndComposeFilter extends QQAVImageTwoInputFilter {
    /**
     * 1024 bytes hold 256 RGBA entries, one per input level; curveBuffer is the copy passed to
     * glTexImage2D.
     */
    private byte[] curveBytes;
    private ByteBuffer curveBuffer;

    /**
     * -1 means no texture has been generated yet; updateCurveTexture creates one on the first
     * upload and reuses it after that.
     */
    private int toneCurveTextureId = -1;
    private float mixPercent = 0.3f;

    private int toneCurveTextureLocation;
    private int mixPercentLocation;

    // inner curves
    private List redCurve;
    /**
     * Each curve list holds Double offsets indexed by level. A list stays null until its setter
     * runs, and becomes null if its control points yield no spline.
     */
    private List blueCurve;
    private List masterCurve;
    private List greenCurve;

    public QQAVImageBeautySkinCurveAndComposeFilter() {
        super(String.valueOf(5));
        setEnabled(true);
        curveBytes = new byte[1024];
        curveBuffer = ByteBuffer.allocate(1024);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The uniform lookups need the program built by super.onInit, so they must come after it.
        toneCurveTextureLocation = GLES20.glGetUniformLocation(getProgram(), "toneCurveTexture");
        mixPercentLocation = GLES20.glGetUniformLocation(getProgram(), "mixPercent");
        // Three collinear points give an identity curve: every offset is 0, so the first texture
        // maps each level to itself. The same list goes to all four setters, and each one sorts it
        // in place. The texture is only built on the last call, setRedCurve, because only then are
        // all four curves present.
        List controlPoints = new ArrayList();
        controlPoints.add(new PointF(0.0f, 0.0f));
        controlPoints.add(new PointF(0.5f, 0.5f));
        controlPoints.add(new PointF(1.0f, 1.0f));
        setMasterCurve(controlPoints);
        setBlueCurve(controlPoints);
        setGreenCurve(controlPoints);
        setRedCurve(controlPoints);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // The curve texture and mix ratio are applied again before every draw; the sampler value
        // 10 must match the unit made active here.
        GLES20.glActiveTexture(33994);
        GLES20.glBindTexture(3553, toneCurveTextureId);
        GLES20.glUniform1i(toneCurveTextureLocation, 10);
        GLES20.glUniform1f(mixPercentLocation, mixPercent);
    }

    @Override
    protected void onPostDraw() {
        super.onPostDraw();
        // After unbinding the curve texture, unit 33984 is made active again so later binds do not
        // land on the curve unit.
        GLES20.glActiveTexture(33994);
        GLES20.glBindTexture(3553, 0);
        GLES20.glActiveTexture(33984);
    }

    /**
     * 混合比例，传给shader的mixPercent
     */
    public void setMixPercent(float mix) {
        // The value is only stored here; it reaches the shader at the next onPreDraw.
        this.mixPercent = mix;
    }

    /**
     * 设置blue分量的曲线
     */
    public void setBlueCurve(List controlPoints) {
        // Each setter recomputes only its own curve but rebuilds the whole texture, because every
        // byte depends on both a channel curve and the master curve.
        blueCurve = computeCurveOffsets(controlPoints);
        updateCurveTexture();
    }

    /**
     * 设置green分量的曲线
     */
    public void setGreenCurve(List controlPoints) {
        greenCurve = computeCurveOffsets(controlPoints);
        updateCurveTexture();
    }

    /**
     * 设置red分量的曲线
     */
    public void setRedCurve(List controlPoints) {
        redCurve = computeCurveOffsets(controlPoints);
        updateCurveTexture();
    }

    /**
     * 设置master分量的曲线
     */
    public void setMasterCurve(List controlPoints) {
        masterCurve = computeCurveOffsets(controlPoints);
        updateCurveTexture();
    }

    /**
     * 更新曲线的贴图
     *
     */
    private void updateCurveTexture() {
        // Levels 0..255 index the curves directly, so each curve needs at least 256 offsets. Until
        // all four qualify, nothing is uploaded and the texture keeps its earlier contents, or
        // does not exist yet.
        if ((blueCurve != null && blueCurve.size() >= 256) &&
                (greenCurve != null && greenCurve.size() >= 256) &&
                (redCurve != null && redCurve.size() >= 256) &&
                (masterCurve != null && masterCurve.size() >= 256)) {
            // For each level i, the channel offset plus i gives that channel's output, clamped to
            // 0..255. That output then indexes the master curve, whose offset is added and clamped
            // the same way. Example: a blue offset of +20 at i=100 gives b=120; a master offset of
            // -10 at 120 then stores 110.
            for (int i = 0; i < 256; i++) {
                // blue分量的值
                short b = (short) (Math.min(Math.max(i + ((Double) blueCurve.get(i)).doubleValue(), 0), 255));
                // green分量的值
                short g = (short) (Math.min(Math.max(i + ((Double) greenCurve.get(i)).doubleValue(), 0), 255));
                // red分量的值
                short r = (short) (Math.min(Math.max(i + ((Double) redCurve.get(i)).doubleValue(), 0), 255));

                // 把red、green、blue作为下标从master曲线里面取值
                curveBytes[(i * 4)] = (byte) (Math.min(Math.max(r + ((Double) masterCurve.get(r)).doubleValue(), 0), 255));
                curveBytes[(i * 4 + 1)] = (byte) (Math.min(Math.max(g + ((Double) masterCurve.get(g)).doubleValue(), 0), 255));
                curveBytes[(i * 4 + 2)] = (byte) (Math.min(Math.max(b + ((Double) masterCurve.get(b)).doubleValue(), 0), 255));
                // -1 as a byte is 0xFF, so every entry's alpha is 255.
                curveBytes[(i * 4 + 3)] = -1;
            }

            // The position is reset before put so the bytes land at index 0, and reset again
            // afterwards so the upload reads from the start.
            curveBuffer.position(0);
            curveBuffer.put(curveBytes, 0, curveBytes.length);
            curveBuffer.position(0);

            // Only the first upload generates the texture and sets its filter and wrap parameters;
            // these stay with the texture object for later uploads.
            if (toneCurveTextureId == -1) {
                GLES20.glActiveTexture(33994);
                int[] textures = new int[]{toneCurveTextureId};
                GLES20.glGenTextures(1, textures, 0);
                toneCurveTextureId = textures[0];
                GLES20.glBindTexture(3553, toneCurveTextureId);

                GLES20.glTexParameterf(3553, 10241, 9729.0f);
                GLES20.glTexParameterf(3553, 10240, 9729.0f);
                GLES20.glTexParameterf(3553, 10242, 33071.0f);
                GLES20.glTexParameterf(3553, 10243, 33071.0f);
            } else {
                GLES20.glActiveTexture(33994);
                GLES20.glBindTexture(3553, toneCurveTextureId);
            }
            GLES20.glTexImage2D(3553, 0, 6408, 256, 1, 0, 6408, 5121, curveBuffer);
        }
    }

    /**
     * Returns null for null or empty input, or when the spline fails (fewer than two points); a
     * null curve blocks texture updates. Note that the caller's list is sorted in place by x.
     */
    private List computeCurveOffsets(List curveControlPoints) {
        if (curveControlPoints == null || curveControlPoints.size() <= 0) {
            return null;
        }

        // 把控制点按照x坐标排序
        Collections.sort(curveControlPoints, new PointXComparator(this));

        // 把点的坐标都乘以255
        List converted = new ArrayList(curveControlPoints.size());
        for (int i = 0; i < curveControlPoints.size(); ++i) {
            // Scaling to 0..255 lets the spline be evaluated at each integer level.
            converted.add(new PointF(255 * ((PointF) curveControlPoints.get(i)).x, 255 * ((PointF) curveControlPoints.get(i)).y));
        }

        List splinePoints = interpolateSpline(converted);
        if (splinePoints == null) {
            return null;
        }

        // 如果第一个点的x坐标大于0。在这个点之前插入若干个(x, 0)的点
        if (((PointF) splinePoints.get(0)).x > 0) {
            // When the curve starts above x=0, the levels before it are filled in at the front
            // with output 0.
            for (int preFillX = (int) ((PointF) splinePoints.get(0)).x;
                 preFillX >= 0; preFillX -= 1) {
                splinePoints.add(0, new PointF(preFillX, 0));
            }
        }

        // 如果最后一个点的x坐标小于255。在这个点之后插入若干个(x, 255)的点
        if (((PointF) splinePoints.get(splinePoints.size() - 1)).x < 255) {
            // When the curve ends below x=255, the levels after it are appended with output 255.
            for (int tailFillX = (int) (((PointF) splinePoints.get(
                    splinePoints.size() - 1)).x + 1);
                 tailFillX <= 255; tailFillX += 1) {
                splinePoints.add(new PointF(tailFillX, 255));
            }
        }

        List resultPoints = new ArrayList(splinePoints.size());
        for (int i = 0; i < splinePoints.size(); i++) {
            PointF thisPoint = (PointF) splinePoints.get(i);
            // 起点是(x, x)
            PointF origPoint = new PointF(((PointF) splinePoints.get(i)).x, ((PointF) splinePoints.get(i)).x);
            // origPoint shares x with thisPoint and uses x as its y, so the distance equals |y -
            // x|. It is made negative when y < x, giving the signed offset y - x. Example: (100,
            // 130) gives +30 and (100, 80) gives -20.
            double distance = Math.sqrt(Math.pow(origPoint.x - thisPoint.x, 2) +
                    Math.pow(origPoint.y - thisPoint.y, 2));

            if (origPoint.y > thisPoint.y) {
                distance = -distance;
            }
            resultPoints.add(distance);
        }
        return resultPoints;
    }

    /**
     * 按照给定的控制点算出其余点的y值
     *
     * @param points 输入的控制点列表。列表里面是PointF
     * @return 返回每个x对应的点，列表里面是PointF
     */
    private List interpolateSpline(List points) {
        // Needs one second derivative per control point; a null from the solver is passed straight
        // up.
        List secondDerivative = solveSplineSecondDerivatives(points);
        if (secondDerivative == null) {
            return null;
        }

        int n = secondDerivative.size();
        if (n < 1) {
            return null;
        }

        double[] output = new double[n];
        for (int i = 0; i < n; i++) {
            output[i] = ((Double) secondDerivative.get(i)).doubleValue();
        }

        List outputY = new ArrayList(n + 1);
        // For each pair of neighbouring control points, the cubic is evaluated at every integer x
        // from cur.x up to, but not including, next.x, with t running from 0 to 1 across the
        // segment. Example: for (0,0),(255,255) both second derivatives are 0, so y equals x at
        // every level.
        for (int i = 0; i < n - 1; i++) {
            PointF cur = (PointF) points.get(i);
            PointF next = (PointF) points.get(i + 1);
            for (int x = (int) cur.x; x < (int) next.x; x++) {
                double t = (double) (x - cur.x) / (next.x - cur.x);
                double a = 1 - t;
                double b = t;
                double h = next.x - cur.x;

                double y = a * cur.y +
                        b * next.y +
                        h * h / 6 * (
                                (a * a * a - a) * output[i]
                                        + (b * b * b - b) * output[i + 1]);
                // Clamping keeps any spline overshoot inside 0..255.
                if (y > 255) {
                    y = 255;
                } else if (y < 0) {
                    y = 0;
                }
                outputY.add(new PointF(x, (float) y));
            }
        }
        // The ending point
        outputY.add(points.get(points.size() - 1));

        return outputY;
    }

    /**
     * 解三对角方程组，求样条曲线在每个控制点处的二阶导数
     *
     * @param points 输入的点列表，列表里面是PointF
     */
    private List solveSplineSecondDerivatives(List points) {
        // At least two points are needed to form a segment.
        int n = points.size();
        if (n <= 0 || n == 1) {
            return null;
        }

        int dim = n;
        // 用于解方程组算法的一些变量
        double[][] matrix = new double[dim][3];
        double[] result = new double[dim];

        // Rows 0 and dim-1 are [0,1,0] with a right side of 0, which forces a zero second
        // derivative at both ends (a natural spline).
        matrix[0][1] = 1;
        matrix[0][0] = 0;
        matrix[0][2] = 0;

        // Each interior row links three neighbouring second derivatives to the change in slope at
        // point i. Example: for (0,0),(127.5,127.5),(255,255) both slopes are 1, so result[1] is
        // 0, every derivative is 0 and the curve is a straight line.
        for (int i = 1; i < dim - 1; i++) {
            PointF p1 = (PointF) points.get(i - 1);
            PointF p2 = (PointF) points.get(i);
            PointF p3 = (PointF) points.get(i + 1);
            matrix[i][0] = (p2.x - p1.x) / 6.0;
            matrix[i][1] = (p3.x - p1.x) / 3.0;
            matrix[i][2] = (p3.x - p2.x) / 6.0;
            result[i] = (double) (p3.y - p2.y) / (p3.x - p2.x) - (double) (p2.y - p1.y) / (p2.x - p1.x);
        }

        result[0] = 0;
        result[dim - 1] = 0;

        matrix[dim - 1][1] = 1;
        matrix[dim - 1][0] = 0;
        matrix[dim - 1][2] = 0;

        // Forward elimination clears the sub-diagonal. The backward pass below then clears the
        // super-diagonal, leaving a diagonal system that is solved by dividing each entry.
        for (int i = 1; i < dim; i++) {
            double k = matrix[i][0] / matrix[i - 1][1];
            matrix[i][1] -= k * matrix[i - 1][2];
            matrix[i][0] = 0;
            result[i] -= k * result[i - 1];
        }
        for (int i = dim - 2; i >= 0; i--) {
            double k = matrix[i][2] / matrix[i + 1][1];
            matrix[i][1] -= k * matrix[i + 1][0];
            matrix[i][2] = 0;
            result[i] -= k * result[i + 1];
        }

        double[] output = new double[dim];
        for (int i = 0; i < dim; i++) {
            output[i] = result[i] / matrix[i][1];
        }

        List rtnlist = new ArrayList(dim);
        for (int i = 0; i < dim; i++) {
            rtnlist.add(output[i]);
        }
        return rtnlist;
    }
}
