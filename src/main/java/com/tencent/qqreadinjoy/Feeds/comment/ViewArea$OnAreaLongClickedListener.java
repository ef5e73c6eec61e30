package com.tencent.qqreadinjoy.Feeds.comment;

import android.graphics.PointF;

/** Told of a long press on an area, at the point (screen coordinates); true when it took it. */
public interface ViewArea$OnAreaLongClickedListener {
	boolean onAreaLongClicked(ViewArea area, PointF touchPoint);
}
