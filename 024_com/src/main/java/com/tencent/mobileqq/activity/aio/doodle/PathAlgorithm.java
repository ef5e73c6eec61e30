/*
 * Cuts a drawn Path into short segments that carry a width, a time, a length and an index, and
 * merges neighbours whose time and width are close. Subclasses build the path from points through
 * the abstract methods. splitPath spreads width and time linearly over stepLength pieces, and
 * fillSegments re-cuts a path by the stored lengths.
 */
package com.tencent.mobileqq.activity.aio.doodle;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.List;

public abstract class PathAlgorithm
{
  /**
   * Piece length for splitPath, in path length units.
   */
  private int stepLength = 10;
  /**
   * Exclusive bound on the time difference between neighbours that mergeSegments joins.
   */
  private int mergeLength = 25;
  /**
   * Exclusive bound on the width difference between neighbours that mergeSegments joins.
   */
  private float mergeAngle = 1.0F;

  public abstract void startPath(float x, float y, float width, long time, Path path, List<PathDrawer$PathSegment> segments);

  public abstract void endPath(Path path, List<PathDrawer$PathSegment> segments);

  public abstract void buildPath(List<PathData$PointData> points, Path path, List<PathDrawer$PathSegment> segments);

  public abstract void buildPartialPath(List<PathData$PointData> points, Path path, List<PathDrawer$PathSegment> segments, int start);

  public abstract void extendPath(float x, float y, float width, long time, Path path, List<PathDrawer$PathSegment> segments);

  public void setParams(int stepLength, int mergeLength, float mergeAngle)
  {
    this.stepLength = stepLength;
    this.mergeLength = mergeLength;
    this.mergeAngle = mergeAngle;
    // Non-positive inputs fall back to the defaults 10, 25 and 1.0, so splitPath always gets a
    // positive step.
    if (this.stepLength <= 0)
      this.stepLength = 10;
    if (this.mergeLength <= 0)
      this.mergeLength = 25;
    if (this.mergeAngle <= 0.0F)
      this.mergeAngle = 1.0F;
  }

  // Merges neighbouring segments from the start index on whose time and width are close enough.
  public void mergeSegments(List<PathDrawer$PathSegment> segments, int start)
  {
    if ((segments != null) && (segments.size() != 0))
    {
      if (start < 0)
        start = 0;
      if (segments.size() > start)
      {
        List<PathDrawer$PathSegment> merged = new ArrayList<>();
        PathDrawer$PathSegment current = segments.get(start);
        for (int i = start + 1; i < segments.size(); i++)
        {
          PathDrawer$PathSegment next = segments.get(i);
          if ((next.getTime() - current.getTime() < this.mergeLength) && (Math.abs(next.getWidth() - current.getWidth()) < this.mergeAngle))
          {
            current.merge(next);
          }
          else
          {
            merged.add(current);
            // The index counts pieces that share one time. It restarts at 0 on a new time and
            // otherwise continues from the kept piece.
            if (current.getTime() != next.getTime())
              next.setIndex(0);
            else
              next.setIndex(current.getIndex() + 1);
            current = next;
          }
        }
        merged.add(current);
        // Segments before start stay; those from start on are replaced by the merged ones.
        segments.subList(start, segments.size()).clear();
        segments.addAll(merged);
      }
    }
  }

  private float interpolateWidth(float from, float to, int count, int index)
  {
    // Gives the linear value at (index+1)/count, so the last piece gets the end value. From 2 to 6
    // over 4 pieces gives 3, 4, 5, 6; a single piece gets the midpoint.
    return count <= 1 ? (from + to) / 2.0F : (to - from) * (index + 1) / count + from;
  }

  private long interpolateTime(long from, long to, int count, int index)
  {
    return count <= 1 ? (from + to) / 2L : (to - from) * (index + 1) / count + from;
  }

  // Cuts the path into pieces of stepLength and spreads width and time linearly over them.
  protected boolean splitPath(List<PathDrawer$PathSegment> segments, Path path, float startWidth, float endWidth, long startTime, long endTime)
  {
    boolean result;
    if (segments == null)
    {
      result = false;
    }
    else
    {
      PathMeasure measure = new PathMeasure(path, false);
      float length = measure.getLength();
      // A length of 25 with step 10 gives 3 pieces spanning 0-10, 10-20 and 20-25, the last with
      // length 5. An empty path gives 0 pieces and returns false.
      int count = (int)Math.ceil(length / this.stepLength);
      if (count == 0)
      {
        result = false;
      }
      else
      {
        int index = 0;
        PathDrawer$PathSegment previous = null;
        while (index < count)
        {
          Path segmentPath = new Path();
          float end = (index + 1) * this.stepLength;
          if (end > length)
            end = length;
          measure.getSegment(this.stepLength * index, end, segmentPath, true);
          // Adds a zero-length operation so the extracted piece still draws on
          // hardware-accelerated canvases on older Android releases.
          segmentPath.rLineTo(0.0F, 0.0F);
          PathDrawer$PathSegment segment = new PathDrawer$PathSegment(segmentPath);
          segment.setWidth(interpolateWidth(startWidth, endWidth, count, index));
          segment.setTime(interpolateTime(startTime, endTime, count, index));
          segment.setLength(end - this.stepLength * index);
          // Integer time interpolation can repeat a time. From 0 to 1 over 4 pieces, the times are
          // 0, 0, 0, 1 and the indexes are 0, 1, 2, 0.
          if ((previous != null) && (previous.getTime() == segment.getTime()))
            segment.setIndex(previous.getIndex() + 1);
          else
            segment.setIndex(0);
          segments.add(segment);
          index++;
          previous = segment;
        }
        result = true;
      }
    }
    return result;
  }

  // Cuts the path again by the stored segment lengths and gives each segment its piece.
  protected boolean fillSegments(List<PathDrawer$PathSegment> segments, Path path)
  {
    boolean result = false;
    // Uses lengths set earlier, such as by splitPath, and walks them one after another from 0.
    // Ends past the path length are clamped to it.
    if ((segments != null) && (path != null) && (segments.size() != 0))
    {
      PathMeasure measure = new PathMeasure(path, false);
      float length = measure.getLength();
      int i = 0;
      float start = 0.0F;
      while (i < segments.size())
      {
        Path segmentPath = new Path();
        float end = segments.get(i).getLength() + start;
        if (end > length)
          end = length;
        measure.getSegment(start, end, segmentPath, true);
        segmentPath.rLineTo(0.0F, 0.0F);
        // Each piece is also appended to the given path, as well as being stored in its segment.
        path.addPath(segmentPath);
        segments.get(i).setPath(segmentPath);
        i++;
        start = end;
      }
      result = true;
    }
    return result;
  }
}
