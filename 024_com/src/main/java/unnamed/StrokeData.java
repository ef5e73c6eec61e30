/*
 * Mutable record of one stroke: colour, width (-1 until set) and an ordered list of timed points,
 * which getPoints exposes for direct reading and editing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔迹数据
 */
public class StrokeData {
    private ArrayList<TimedPoint> points=new ArrayList<TimedPoint>();
    private int color;
    //笔迹宽度
    private int width=-1;
    public int cursorIndex=-1;
    /**
     * Returns 0 for a stroke with no points.
     */
    public long getLastTime(){
        if(points.size()>0){
            return points.get(points.size()-1).getTimestamp();
        }else{
            return 0;
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
    public void addPoint(float x,float y,float pressure,long timestamp){
       TimedPoint point=new TimedPoint();
       point.setX(x);
       point.setY(y);
       point.setPressure(pressure);
       point.setTimestamp(timestamp);
       points.add(point);
    }
    /**
     * A null list is ignored, and the points are added as references.
     */
    public void addPoints(List<TimedPoint> points){
        if(points!=null){
            this.points.addAll(points);
        }
    }
    public int getPointCount(){
        return points.size();
    }

    public ArrayList<TimedPoint> getPoints() {
        return points;
    }
    public void clearPoints(){
        points.clear();
    }
    public TimedPoint getFirstPoint(){
        return points.size()>0?points.get(0):null;
    }
    public TimedPoint getLastPoint(){
        return points.size()>0?points.get(points.size()-1):null;
    }
    /**
     * Appends the other stroke's points instead of replacing this stroke's points. The TimedPoint
     * objects are shared, so a change to a point shows in both strokes.
     */
    public void copyFrom(StrokeData data){
        this.color=data.color;
        this.width=data.width;
        this.cursorIndex=data.cursorIndex;
        this.points.addAll(data.getPoints());
    }


}
