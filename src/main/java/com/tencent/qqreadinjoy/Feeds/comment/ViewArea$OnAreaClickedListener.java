package com.tencent.qqreadinjoy.Feeds.comment;

/** Told of a tap on an area: on one of its cells, or on no cell (null). */
public interface ViewArea$OnAreaClickedListener {
	void onAreaClicked(ViewArea area, TextCell cell);
}
