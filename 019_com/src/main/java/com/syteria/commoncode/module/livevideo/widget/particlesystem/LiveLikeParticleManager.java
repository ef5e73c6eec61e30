/*
 * Animates floating like icons by moving each Particle along one of the cubic Bezier paths held by
 * the nested PointPositionHelper, deriving its scale, alpha, sway angle and position from elapsed
 * time. A caller adds particles, then each frame calls updateParticles followed by drawParticles,
 * and calls removeExpireParticles to hand finished particles to the Particle recycle pool and
 * learn when none are left. Live particles sit in a CopyOnWriteArrayList, so the update, draw and
 * expiry loops walk a snapshot while particles are added or removed. Paths start in a 208 by 702
 * design space and stay in those coordinates until adjustPointsArray or reInitPointsArray scales
 * them to the view.
 */
package com.syteria.commoncode.module.livevideo.widget.particlesystem;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveLikeParticleManager {
    /** 气泡阶段控制参数，例如0.2的话，则在Duration的[0,0.2*duration]之间为气泡阶段 */
    private float mBubbleTimePercentage;
    /** 气泡阶段动画缩放控制参数，配合TIME_PERCENT_BUBBLE，共同控制。 */
    private final static float MAX_SCALE = 1.3f;
    /**
     * Bubble phases by progress: over [0, 0.08] scale grows with the square of progress up to
     * MAX_SCALE, and over [0.08, 0.10] it eases back to 1. The 0.10 end also anchors the progress
     * remapping in updateParticle.
     */
    private final static float TIME_PERCENT_BUBBLE_STATE_1 = 0.08f;
    private final static float TIME_PERCENT_BUBBLE_STATE_2 = 0.10f;
    /** 浮动阶段的进度修正系数 */
    private float mDeltaXInCoord;

    /** 浮动阶段的振幅 */
    private float mHalfAngle = 0;
    /** 浮动阶段每秒多少个波 */
    private int mFrequency= 0;
    /** 浮动阶段 sin(k(x-hx)) k值 */
    private double mSinK = 0;

    /**
     * Extra scale for isNetFile bitmaps, ViewUtils.getScreenWidth() divided by 720; a width of
     * 1080 gives 1.5.
     */
    private float mScaleRate = 1;

    private Paint mPaint;
    /**
     * Scratch flag rewritten at the start of every updateParticle call to say whether the particle
     * is still before realStartTime; it means nothing between calls.
     */
    private boolean mTmpBubbleStage = false;
    /**
     * Bitmap size scratch values, overwritten for each particle in drawParticles.
     */
    int mTmpBw = 0;
    int mTmpBh = 0;

    private CopyOnWriteArrayList<Particle> mParticlesList = new CopyOnWriteArrayList<Particle>();
    /**
     * Reused buffer for expired particles, so they leave the copy-on-write list in one removeAll
     * instead of one array copy per removal.
     */
    private ArrayList<Particle> mTobeRemovedParticlesList = new ArrayList<Particle>();

    PointPositionHelper mPositionHelper = new PointPositionHelper();

    /**
     * Holds the control-point sets (start, two controls, end) and the random source for picking a
     * path and a duration; scaling to the view mutates the points in place.
     */
    public static class PointPositionHelper{
        static final int START_POINT_X = 138;
        static final int START_POINT_Y = 702;
        static final int OFFSET_X = 0;
        private int PARAM_WIDTH = 1;
        private int PARAM_HEIGHT = 1;
        private int mExtraLeft = 0, mExtraRight =0, mExtraTop = 0, mExtraBottom = 0;
        Random mRandom = null;
        /**
         * Default durations run from 1977 to 2527 ms inclusive; mDelataTime stores the spread, not
         * the maximum.
         */
        private int mMinTime =  1977, mDelataTime = 550;
        private PointPositionHelper(){
            mRandom = new Random(System.currentTimeMillis());
            initPointsArray();
        }
        public int randomType(){
            // With the 18 base paths and their 18 mirrors this returns 0 to 35, or -1 when the
            // list is empty; getBezierPoints maps -1 to path 0.
            return mCachedBezierPointsArray!=null &&  mCachedBezierPointsArray.size()!=0 ? mRandom.nextInt(mCachedBezierPointsArray.size()) : -1;
        }

        /**
         * @param min
         * @param max 必须 max>min+需要预留的
         */
        public void setChangeTimeDuration(int min, int max){
            // An empty or inverted range is ignored and the previous values are kept.
            if(max<=min)return;
            mMinTime = min;
            mDelataTime = max - min;
        }
        public int getRandomDurationTime(){
            // nextInt(spread + 1) makes max inclusive: min 1000 and max 1500 yield 1000 to 1500.
            return mMinTime + mRandom.nextInt(mDelataTime+1);
        }
        private void initPointsArray(){
            // Clearing the list and resetting PARAM_WIDTH and PARAM_HEIGHT to the design size lets
            // adjustPointsArray scale from design coordinates again.
            mCachedBezierPointsArray.clear();
            PARAM_WIDTH = 208;
            PARAM_HEIGHT = 702;
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(258, 482),new Point(-8, 322),new Point(18, 2)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(158, 442),new Point(-82, 322),new Point(58, 2)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(238, 442),new Point(-8, 322),new Point(58, 2)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(238, 442),new Point(-8, 322),new Point(118, 2)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(278, 442),new Point(-62, 322),new Point(58, 2)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(-62, 442),new Point(208, 322),new Point(150, 2)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(218, 442),new Point(-62, 322),new Point(38, 12)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(-62, 442),new Point(218, 322),new Point(126, 2)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(-42, 442),new Point(188, 302),new Point(98, 18)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(-2, 442),new Point(158, 282),new Point(58, 20)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(58, 442),new Point(178, 282),new Point(118, 22)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(58, 442),new Point(178, 282),new Point(126, 22)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(98, 362),new Point(198, 282),new Point(122, 22)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(58, 442),new Point(258, 262),new Point(152, 22)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(38, 442),new Point(218, 262),new Point(158, 16)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(38, 442),new Point(138, 262),new Point(98, 2)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(138, 262),new Point(38, 442),new Point(74, 2)});
            mCachedBezierPointsArray.add(new Point[]{new Point(START_POINT_X, START_POINT_Y), new Point(88, 442),new Point(108, 262),new Point(98, 2)});

            // 追加一组关于中线镜像的轨迹（起点不变）
            int ho = PARAM_WIDTH/2;
            // Mirroring computes x' = 2*ho - x with ho = 104 and keeps the start point, so control
            // (258, 482) becomes (-50, 482) and end (18, 2) becomes (190, 2). Mirrors go into a
            // separate list because adding to an ArrayList during its for-each loop throws
            // ConcurrentModificationException.
            int size = mCachedBezierPointsArray.size();
            ArrayList<Point[]> tmpBezierPointsArray = new ArrayList<Point[]>(size);
            for(Point[] tmp : mCachedBezierPointsArray){
                Point[] newP = new Point[tmp.length];
                for(int i = 0; i< tmp.length; i++){
                    Point tmpPoint = tmp[i];
                    Point newPoint = new Point(i==0?tmpPoint.x:tmpPoint.x + (ho-tmpPoint.x)*2, tmpPoint.y);
                    newP[i] = newPoint;
                }
                tmpBezierPointsArray.add(newP);
            }
            mCachedBezierPointsArray.addAll(tmpBezierPointsArray);
        }
        public void setExtraLeft(int extraLeft) {
            this.mExtraLeft = extraLeft;
        }
        public void setExtraRight(int extraRight) {
            this.mExtraRight = extraRight;
        }
        public void setExtraTop(int extraTop) {
            this.mExtraTop = extraTop;
        }
        public void setExtraBottom(int extraBottom) {
            this.mExtraBottom = extraBottom;
        }
        public void reInitPointsArray(int width, int height) {
            // Design coordinates are rebuilt first because adjustPointsArray scales the existing
            // points in place, relative to PARAM_WIDTH and PARAM_HEIGHT.
            initPointsArray();
            adjustPointsArray(width, height);
        }

        /**
         * 初始化mCachedBezierPointsArray后，需要根据实际控件调整到等比例位置。
         * @param width 控件实际宽
         * @param height 控件实际高
         */
        public void adjustPointsArray(int width, int height) {
            if(PARAM_WIDTH <=0 || PARAM_HEIGHT <= 0)return;//禁止除0
            // Extras are subtracted only when a positive size remains; Math.min keeps the full
            // size when extras are negative.
            int w = width- mExtraLeft - mExtraRight;
            if(w>0)width = Math.min(w, width);
            int h = height- mExtraBottom - mExtraTop;
            if(h>0)height = Math.min(h, height);

            // With design width 208 and a 456-wide view with 20 extra on each side, width becomes
            // 416 and ratioW 2, so start x 138 becomes 138*2 + 20 = 296. The int cast truncates.
            float ratioW = width*1.0f/ PARAM_WIDTH;
            float ratioH = height*1.0f/ PARAM_HEIGHT;

            for(Point[] tmp : mCachedBezierPointsArray){
                for(int i = 0; i< tmp.length; i++){
                    Point tmpPoint = tmp[i];
                    int x = (int)((tmpPoint.x + OFFSET_X) * ratioW + mExtraLeft);
                    tmpPoint.x = x;
                    int y = (int)(tmpPoint.y * ratioH + mExtraTop);
                    tmpPoint.y = y;
                }
            }
            // Storing the new size makes a later call scale relative to the current coordinates,
            // not the design ones.
            PARAM_WIDTH = width;
            PARAM_HEIGHT = height;
        }
        public String arrayToString(Point[] point){
            // Builds "point size=N::" followed by each Point's toString, joined with '#'.
            if(point==null)return "null";
            StringBuilder sb = new StringBuilder("point size=");
            sb.append(point.length).append("::");
            for(int i = 0 ; i < point.length; i++){
                Point tmpPoint = point[i];
                sb.append(tmpPoint.toString());
                if(i != point.length - 1){
                    sb.append('#');
                }
            }
            return sb.toString();
        }

        private final ArrayList<Point[]> mCachedBezierPointsArray = new ArrayList<Point[]>();

        private Point[] getBezierPoints(int type) {
            // Only indices 1 to size-1 are used as given; 0, negative and out-of-range types all
            // fall back to path 0.
            return type>0 && type < mCachedBezierPointsArray.size()? mCachedBezierPointsArray.get(type):mCachedBezierPointsArray.get(0);
        }
        public void computePointPosition(Point original, float t, int type) {
            Point[] givenPoint = getBezierPoints(type);
            // A path needs start, two controls and end; otherwise original is left unchanged.
            if (givenPoint == null || givenPoint.length <4) {
                return ;
            }
            Point s=givenPoint[0], c1=givenPoint[1], c2=givenPoint[2], e=givenPoint[3];
            calculateBezierPoint(original, t, s, c1, c2, e);
        }

        public void computePointPosition(Point original) {
            // t = 0 on path 0 gives that path's start point.
            computePointPosition(original, 0, 0);
        }

        public static void calculateBezierPoint(Point original, float t, Point s, Point c1, Point c2, Point e) {
            // Cubic Bezier weights u^3, 3tu^2, 3t^2u and t^3 sum to 1, so t=0 gives s and t=1
            // gives e. At t=0.5 the weights are 0.125, 0.375, 0.375, 0.125; on design path 0 this
            // gives x = 113.25 and y = 389.5, stored as (113, 389).
            float u = 1 - t;
            float tt = t*t;
            float uu = u*u;
            float uuu = uu * u;
            float ttt = tt * t;

            float x = s.x * uuu + c1.x * 3 * t * uu + c2.x * 3 * tt * u + e.x * ttt;
            float y = s.y * uuu + c1.y * 3 * t * uu + c2.y * 3 * tt * u + e.y * ttt;

            // The cast truncates toward zero and drops fractional positions.
            original.x = (int)x;
            original.y = (int)y;
        }
    }
    public PointPositionHelper getPositionHelper(){
        return mPositionHelper;
    }

    public LiveLikeParticleManager() {
        initPaint();
        this.mHalfAngle = 10;
        this.mFrequency = 1;
        // 1000 / mFrequency / 2 is integer division: with frequency 1 it is 500, so k = PI/500 and
        // one full sway cycle takes 1000 ms.
        this.mSinK = Math.PI / (1000 / mFrequency / 2);
        // The handoff between stages is continuous only while this equals
        // TIME_PERCENT_BUBBLE_STATE_2 and mDeltaXInCoord is half of it: the bubble-stage path
        // parameter (progress*0.5) then ends at 0.05, where the remapped float-stage parameter
        // starts.
        this.mBubbleTimePercentage = 0.1f;
        mDeltaXInCoord = 0.05f;

        mScaleRate = ViewUtils.getScreenWidth()/720f;
    }

    public void addParticle(Particle particle) {
        if (particle != null) {
            // realStartTime ends the bubble stage; startTime 0 with duration 2000 gives 200.
            particle.realStartTime = particle.startTime + (long)(mBubbleTimePercentage * particle.duration);
            // Updating before adding gives the particle a position, scale and alpha before its
            // first draw.
            updateParticle(particle, System.currentTimeMillis());
            mParticlesList.add(particle);
        }
    }

    public void removeParticle(Particle particle) {
        if (particle != null) {
            mParticlesList.remove(particle);
            Particle.addToRecyclePool(particle);
        }
    }

    public int getParticlesSize() {
        return mParticlesList.size();
    }

    /**
     * 删除过期倒数为0的粒子
     * @return true 粒子数量为0
     */
    public boolean removeExpireParticles(){
        mTobeRemovedParticlesList.clear();
        // The iterator walks a snapshot, so particles added meanwhile wait for the next call.
        Iterator<Particle> it = mParticlesList.iterator();
        while(it.hasNext()){
            Particle tmp = it.next();
            if(tmp.endTime < System.currentTimeMillis()){
                mTobeRemovedParticlesList.add(tmp);
            }
        }
        if (mTobeRemovedParticlesList.size() > 0) {
            mParticlesList.removeAll(mTobeRemovedParticlesList);
        }
        it = mTobeRemovedParticlesList.iterator();
        while(it.hasNext()){
            Particle tmp = it.next();
            Particle.addToRecyclePool(tmp);
        }
        mTobeRemovedParticlesList.clear();
        // True tells the caller that no particles remain.
        return mParticlesList.size() == 0;
    }

    public void updateParticle(Particle particle, long currentTime) {
        if(particle == null)return;
        particle.currentTime = currentTime;
        if(particle.currentTime>=particle.realStartTime) {
            mTmpBubbleStage = false;
        }else{
            mTmpBubbleStage = true;
        }
        // Progress is elapsed time as a fraction of duration; before startTime it is negative and
        // is clamped to 0.
        particle.currentProgress = (particle.currentTime - particle.startTime) / (particle.duration * 1f);
        if (particle.currentProgress <= 0) {
            particle.currentProgress = 0;
        } else if (particle.currentProgress > 100) {
            particle.currentProgress = 100;
        }
        //气泡大小变化
        if(particle.currentProgress >=0 && particle.currentProgress<= TIME_PERCENT_BUBBLE_STATE_1){
            particle.scale = (particle.currentProgress-0)/ TIME_PERCENT_BUBBLE_STATE_1;
            particle.scale = particle.scale*particle.scale;
            particle.scale = particle.scale * MAX_SCALE;
            particle.alpha = (int)(255 * particle.scale);
            if(particle.alpha > 255){
                particle.alpha = 255;
            }

        }else if(particle.currentProgress>= TIME_PERCENT_BUBBLE_STATE_1 && particle.currentProgress<= TIME_PERCENT_BUBBLE_STATE_2){
            // Eases from MAX_SCALE back to 1: p=0.09 gives f=0.5 and scale 1.3 - 0.25*0.3 = 1.225.
            particle.scale = (particle.currentProgress- TIME_PERCENT_BUBBLE_STATE_1) / (TIME_PERCENT_BUBBLE_STATE_2 - TIME_PERCENT_BUBBLE_STATE_1);
            particle.scale = MAX_SCALE - particle.scale*particle.scale* (MAX_SCALE - 1f);
            particle.alpha = 255;
        }
        else if(particle.currentProgress>= 1f-0.4f && particle.currentProgress<= 1f-0.0f){
            //[0.6, 1]
            particle.alpha = (int) (255 *(1f - (particle.currentProgress-(1f-0.4f))/(1f-(1f-0.4f))));
            // Over [0.6, 1] alpha falls linearly from 255 to 0, with 127 at p=0.8, while scale
            // stays 1.
            particle.scale = 1f;
        }else{
            // Covers progress in (0.10, 0.6) and any progress past 1.
            particle.alpha = 255;
            particle.scale = 1f;
        }
        //旋转变化
        if(mTmpBubbleStage){
            // Before realStartTime there is no sway and the path parameter moves at half speed:
            // p=0.1 gives 0.05.
            particle.rotate = 0;
            particle.currentProgress = particle.currentProgress*0.5f;
        }else{
            // Sway follows the time since realStartTime: after 250 ms, sin(PI/2) gives the full
            // mHalfAngle of 10.
            particle.rotate = mHalfAngle * Math.sin(mSinK * (particle.currentTime - particle.realStartTime));
            // Maps p in [0.10, 1] onto [0.05, 1]: p=0.55 gives 0.05 + 0.45*0.95/0.9 = 0.525. From
            // here currentProgress holds the path parameter, not the time fraction.
            particle.currentProgress = mDeltaXInCoord + (particle.currentProgress- TIME_PERCENT_BUBBLE_STATE_2) * ((1f-mDeltaXInCoord)/(1f-TIME_PERCENT_BUBBLE_STATE_2));
        }
        //位置变化
        mPositionHelper.computePointPosition(particle.point, particle.currentProgress, particle.type);
    }

    public void updateParticles() {
        // One timestamp for all particles keeps them in step within a frame.
        long time = System.currentTimeMillis();
        Iterator<Particle> it = mParticlesList.iterator();
        while (it.hasNext()) {
            Particle tmp = it.next();
            updateParticle(tmp, time);
        }
    }

    public void drawParticles(Canvas canvas, Matrix matrix) {
        Iterator<Particle> it = mParticlesList.iterator();
        mPaint.setColor(0xFFFF0000);
        // Dithering is turned off at 20 or more particles.
        if(mParticlesList.size() >=20){
            mPaint.setDither(false);
        }else{
            mPaint.setDither(true);
        }
        while (it.hasNext()) {
            Particle tmp = it.next();
            if(tmp.bitmap == null) continue;
            // The caller's matrix is reset and rebuilt for each particle.
            matrix.reset();
            mPaint.setAlpha(tmp.alpha);

            mTmpBw = tmp.bitmap.getWidth();
            mTmpBh = tmp.bitmap.getHeight();
            // Translating by half the width and the full height puts the bitmap's bottom centre on
            // the path point; scaling about that point keeps that anchor fixed.
            matrix.postTranslate(tmp.point.x-mTmpBw/2, tmp.point.y-mTmpBh);
            if(tmp.isNetFile){
                // Bitmaps flagged isNetFile also get mScaleRate, 1.5 times larger when the screen
                // width is 1080.
                matrix.postScale(tmp.scale*mScaleRate, tmp.scale*mScaleRate, tmp.point.x, tmp.point.y);
            }else{
                matrix.postScale(tmp.scale, tmp.scale, tmp.point.x, tmp.point.y);
            }
            canvas.drawBitmap(tmp.bitmap, matrix, mPaint);
        }
    }

    private void initPaint() {
        // Bitmap filtering smooths the scaled bitmaps.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.FILL);
    }
}
