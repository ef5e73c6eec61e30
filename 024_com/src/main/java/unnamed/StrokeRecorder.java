/*
 * Records a stroke as it is drawn and keeps an optional PathRenderer in step with it. Each new
 * point gets a width that the viewport computes from the elapsed time and the previous and new
 * coordinates. The point is stored in the StrokeData and also passed to the renderer when one
 * exists. ensureRenderer creates or resets the renderer, and drawing happens only while one
 * exists.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

public class StrokeRecorder {
    private StrokeData stroke=new StrokeData();
    private ViewportInfo viewport=new ViewportInfo();
    private PathRenderer renderer;
    /**
     * With a null viewport the recorder keeps an empty stroke and a default viewport.
     */
    public StrokeRecorder(ViewportInfo viewport,int color,List<TimedPoint> points,int width){
        if(viewport!=null) {
            this.viewport.copyFrom(viewport);
            stroke.setColor(color);
            stroke.setWidth(width);
            stroke.addPoints(points);
        }
    }
    /**
     * Copies only the stroke: the viewport stays default and there is no renderer until
     * ensureRenderer runs.
     */
    public StrokeRecorder(StrokeRecorder rec){
        stroke.copyFrom(rec.getStroke());
    }
    public void resetRenderer(){
        if(renderer!=null)
            renderer.setWidth(-1);
    }
    public int getRendererStatus(){
        return renderer==null?0:renderer.getState();
    }
    /**
     * An existing renderer is reset and given the stroke's current colour and width. Otherwise a
     * new one is built over the stroke, sized to the viewport bounds.
     */
    public PathRenderer ensureRenderer(){
        if(renderer!=null){
            this.renderer.reset();
            this.renderer.setColor(stroke.getColor());
            this.renderer.setWidth(stroke.getWidth());
        }else {
            Rect mYellowStrokeBound = viewport.getBounds();
            renderer = new PathRenderer(stroke, mYellowStrokeBound.width(), mYellowStrokeBound.height(), -1, -1, 10, 15, 1.0f);
        }
        return renderer;
    }
    public StrokeData getStroke() {
        return stroke;
    }
    /**
     * Prepares the renderer through ensureRenderer before returning true.
     */
    public boolean hasStroke(){
        if(stroke==null){
            return false;
        }else{
            ensureRenderer();
            return true;
        }
    }
    public void startStroke(float x, float y){
        if(renderer!=null){
            renderer.startAt(x, y, viewport.getBaseWidth(), 0);
        }
        stroke.clearPoints();
        stroke.addPoint(x, y, viewport.getBaseWidth(), 0);
    }
    /**
     * The point's pressure field holds the computed width. A timestamp no later than the last
     * point's reuses that point's width. With no previous point the renderer is dropped, so points
     * go only to the stroke until ensureRenderer builds a new renderer.
     */
    public void addPoint(float x,float y,long time){
        float s= viewport.getBaseWidth();
        TimedPoint last= stroke.getLastPoint();
        if(last!=null){
            long timeDiff=time-last.getTimestamp();
            if(timeDiff<=0){//时间相同时不改变线宽
                s=last.getPressure();
            }else {
                s = viewport.computeWidth(timeDiff,last.getX(),last.getY(),x,y);
            }
        }else{
            //没有上一个点时丢弃渲染器
            renderer=null;
        }
        if(renderer!=null) {
            renderer.addPoint(x,y,s,time);
        }
        stroke.addPoint(x,y,s,time);
    }
    public void setVisible(boolean visible){
        if(renderer!=null){
            renderer.setVisible(visible);
        }
    }
    public int getPointCount(){
        return stroke==null?0:stroke.getPointCount();
    }
    public void draw(Canvas canvas,boolean graphAuto) {
        if(renderer!=null&&canvas!=null) {
            if(graphAuto) {
                int w = canvas.getWidth();
                int h = canvas.getHeight();
                //使用整个Canvas作为显示区域
                renderer.setBounds(0, 0, w, h);
            }
            renderer.draw(canvas);
        }
    }
    public boolean drawPartial(Canvas canvas,int startIndex,int endIndex){
        return renderer!=null?renderer.drawRange(canvas,startIndex,endIndex):false;
    }
}
