/*
 * Cuts an Android Path into fixed-length PathSegments whose width and timestamp are interpolated
 * between the stroke's endpoints, then merges runs of neighbours close in time and width.
 * configure sets the segment length, time gap and width tolerance, falling back to defaults for
 * non-positive values. Segments with equal times carry increasing sequence numbers so they stay
 * distinguishable.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.List;

public abstract class PathSegmenter {
    //笔迹分段大小（默认10）
    private int segmentLength = 10;
    private int minGap=25;
    private float tolerance=1.0f;
    /**
     * With count ≤ 1 this gives the midpoint; otherwise the value at the end of piece n, e.g. 0→10
     * over 4 pieces gives 2.5 for n=0 and 10 for n=3.
     */
    private float interpolate(float start, float end, int count, int n){
        return count <= 1 ? (start + end) / 2 : (end - start) * (n + 1) / count + start;
    }
    /**
     * Integer division here can give neighbouring pieces the same time when the span is short.
     */
    private long interpolate(long start,long end,int count,int n){
        return count <= 1 ? (start + end) / 2 : (end - start) * (n + 1) / count + start;
    }
    protected boolean addSegments(List<PathSegment> mSegments, Path p, float startWidth, float endWidth, long startTime, long endTime) {
        if (mSegments == null) {
            return false;
        }
        PathMeasure pm = new PathMeasure(p, false);
        // 把当前路径按count份【分段数】分割，下面操作就是在分割
        float pl = pm.getLength();
        // A 25-long path at segment length 10 gives 3 pieces, 0–10, 10–20 and 20–25, the last
        // clamped and stored with length 5; a zero-length path gives 0 and nothing is added.
        int count = (int) Math.ceil(pl / this.segmentLength);
        if (count == 0) {
            return false;
        }
        PathSegment oldPs = null;
        for (int i = 0; i < count; i++) {
            Path path = new Path();

            float e = (i + 1) * this.segmentLength;
            if(e>pl){
                e = pl;
            }
            pm.getSegment(i * this.segmentLength, e, path, true);
            //强制两点一线相连
            path.rLineTo(0, 0);
            PathSegment ps = new PathSegment(path);
            ps.setWidth(interpolate(startWidth, endWidth, count, i));
            ps.setTime(interpolate(startTime,endTime,count,i));
            ps.setLength(e - (i * this.segmentLength));

            // Consecutive pieces with equal interpolated time are numbered 0, 1, 2…; any time
            // change restarts at 0.
            if(oldPs!=null&&oldPs.getTime()==ps.getTime()){
                ps.setSequence(oldPs.getSequence()+1);
            }else{
                ps.setSequence(0);
            }
            oldPs=ps;
            mSegments.add(ps);
        }
        return true;
    }
    /**
     * Re-cuts the path in order using each segment's stored length, clamped to the path's length,
     * gives each segment its new piece, and appends every piece onto path itself.
     */
    protected boolean fillSegmentPaths(List<PathSegment> segs, Path path) {
        if (segs == null || path == null || segs.size() == 0) {
            return false;
        }
        PathMeasure pm = new PathMeasure(path, false);
        float pl = pm.getLength();
        float s = 0;
        for (int i = 0; i < segs.size(); i++) {
            Path p = new Path();
            float e = s + segs.get(i).getLength();
            if(e>pl){
                e = pl;
            }
            pm.getSegment(s, e, p, true);
            //强制两点一线相连
            p.rLineTo(0, 0);
            //把分段路径合并到原路径
            path.addPath(p);
            segs.get(i).setPath(p);
            s = e;
        }
        return true;
    }
    public void configure(int length,int gap,float tolerance){
        this.segmentLength = length;
        this.minGap = gap;
        this.tolerance=tolerance;
        if(this.segmentLength<=0) {
            this.segmentLength = 10;
        }
        if(this.minGap<=0){
            this.minGap=25;
        }
        if(this.tolerance<=0){
            this.tolerance=1;
        }
    }
    /**
     * 合并分段（相邻分段相同(在允许范围内)时合并，下标从e开始）
     */
    public void mergeSegments(List<PathSegment> segments,int e){
		if(segments==null||segments.size()==0){
			return ;
		}
		if(e<0){
		    e=0;
        }
        if (segments.size()<=e) {
            return;
        }
		List<PathSegment> temp = new ArrayList<PathSegment>();
		
		PathSegment base=segments.get(e);
		for(int i=e+1;i<segments.size();i++){
			PathSegment ps=segments.get(i);
            // The time test is signed and made against the run's base segment, not the previous
            // one: with minGap 25 and times 0, 10, 30, the 10 merges while 30−0 starts a new run.
            boolean mergeTimeEq = ps.getTime() - base.getTime() < this.minGap;
            boolean mergeWidthEq = Math.abs(ps.getWidth() - base
					.getWidth()) < this.tolerance;
            //是否可合并
			if(mergeTimeEq&& mergeWidthEq){
				base.merge(ps);
			}else{
				temp.add(base);
                if(base.getTime()!=ps.getTime()) {
                    ps.setSequence(0);
                }else{
                    ps.setSequence(base.getSequence()+1);
                }
				base=ps;
			}
		}
		temp.add(base);
		// Everything from e on is replaced by the merged runs; entries before e are left as they
		// were.
		segments.subList(e, segments.size()).clear();
		segments.addAll(temp);
		
	}

    public abstract void addPoint(float x, float y, float strokeWidth, long addTime, Path p, List<PathSegment> mSegments);
    public abstract void extendPath(float x,float y,float strokeWidth,long addTime,Path path,List<PathSegment> segments);
    public abstract void createSegmentsFrom(List<TimedPoint> points, Path p, List<PathSegment> mSegments,int e);
    public abstract void createSegments(List<TimedPoint> points, Path p, List<PathSegment> mSegments);
    public abstract void applyPath(Path path, List<PathSegment> segments);
}
