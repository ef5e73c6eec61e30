/*
 * Process-wide holder of the current frame list. It offers lookup by id, the ids of downloaded
 * frames that have styles, a shuffled copy of those ids, and frames grouped by the styles
 * ResourceManager says to show. refreshFrames swaps in a new list and drops both cached groupings,
 * and getFrameListByStyle rebuilds them on demand through refreshFrameListByStyle.
 */
package com.tencent.qqpicshow.model;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.tencent.qqpicshow.mgr.ResourceManager;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.Checker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class FrameManager {
	private static FrameManager _instance;
	private ResourceList<Frame> frameList;
	private List<Pair<ItemStyle, List<Frame>>> frameStylePairs;
	private List<Pair<ItemStyle, List<Frame>>> frameStylePairsWithoutNullData;

	public static FrameManager getInstance() {
		if (_instance == null) {
			synchronized (FrameManager.class) {
				if (_instance == null) {
					_instance = new FrameManager();
				}
			}
		}
		return _instance;
	}

	public void refreshFrames(List<Frame> frames) {
		// A null list is ignored, keeping the previous frames and cached groupings.
		if (frames == null) {
			TSLog.e("func refreshFrames, frames is null");
			return;
		} else {
			TSLog.i("func refreshFrames, frames.size:" + frames.size());
		}

		frameList = new ResourceList<Frame>(frames);
		frameStylePairs = null;
		frameStylePairsWithoutNullData = null;
	}

	public int size() {
		return (frameList == null) ? 0 : frameList.size();
	}

	public int sizePublic() {
		return getPublicFrames().size();
	}

	public Frame getFrame(int sid) {
		return (frameList != null) ? frameList.get(sid) : null;
	}

	public List<Integer> getPublicFrames() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		if (frameList != null && frameList != null) {
			for (int i = 0; i < frameList.size(); i++) {
				Frame frame = frameList.getList().get(i);
				// A frame is listed only if it has at least one style and reports itself
				// downloaded.
				if (!frame.isStyleNull() && frame.isDownloaded()) {
					ids.add(frame.id);
				}
			}
		}
		return ids;
	}

	public List<Integer> getRandomFrames() {
		List<Integer> ids = getPublicFrames();

		Random rnd = new Random();
		// Fisher–Yates shuffle: each position i, from the end down, swaps with a uniformly chosen
		// index in 0..i.
		for (int i = ids.size() - 1; i >= 0; i--) {
			int index = rnd.nextInt(i + 1);
			int a = ids.get(index);
			ids.set(index, ids.get(i));
			ids.set(i, a);
		}

		return ids;
	}

	public void refreshFrameListByStyle() {
		List<ItemStyle> showInStyle = ResourceManager.getInstance(null)
				.getSuiteShowStyles();
		// Returning early leaves frameStylePairs null, so the next getFrameListByStyle call tries
		// again.
		if (Checker.isEmpty(showInStyle)) {
			return;
		}
		if (frameList == null) {
			return;
		}
		frameStylePairsWithoutNullData = new ArrayList<Pair<ItemStyle, List<Frame>>>();
		int[] styleId = new int[showInStyle.size()];
		for (int i = 0; i < showInStyle.size(); i++) {
			styleId[i] = showInStyle.get(i).id;
		}
		SparseArray<List<Frame>> data = new SparseArray<List<Frame>>();
		for (int i = 0; i < frameList.size(); i++) {
			Frame frame = frameList.getList().get(i);
			// A frame with several shown styles is added to each of their groups.
			for (int j = 0; j < styleId.length; j++) {
				if (frame.isStyle(styleId[j])) {
					List<Frame> listFrame = data.get(styleId[j]);
					if (listFrame == null) {
						listFrame = new ArrayList<Frame>();
						data.put(styleId[j], listFrame);
					}
					listFrame.add(frame);
				}
			}
		}
		List<Pair<ItemStyle, List<Frame>>> result = new ArrayList<Pair<ItemStyle, List<Frame>>>();

		for (int i = 0; i < showInStyle.size(); i++) {
			List<Frame> frameForStyle = data.get(showInStyle.get(i).id);
			// we need remove all null,if we got final list without any
			// values,we will not add it to result,because it is null now.
			if (frameForStyle != null) {
				Collections.sort(frameForStyle, new Comparator() {
					@Override
					public int compare(Object arg0, Object arg1) {
						Frame d0 = (Frame) arg0;
						Frame d1 = (Frame) arg1;
						// Newest first by modifytime, e.g. times 5 and 9 put the frame with 9
						// ahead.
						return d1.modifytime - d0.modifytime;
					}
				});
				result.add(new Pair<ItemStyle, List<Frame>>(showInStyle.get(i),
						frameForStyle));
				List<Frame> tempFrame = new ArrayList<Frame>();
				// This second list keeps only frames with a style and a non-empty thumb, and it is
				// built before the name filter below, so a style with an empty name can still
				// appear here.
				for (Frame frame : frameForStyle) {
					if (frame != null && !frame.isStyleNull()
							&& !TextUtils.isEmpty(frame.thumb)) {
						tempFrame.add(frame);
					}
				}
				if (tempFrame.size() > 0) {
					frameStylePairsWithoutNullData
							.add(new Pair<ItemStyle, List<Frame>>(showInStyle
									.get(i), tempFrame));
				}
			}
		}
		if (result != null && result.size() != 0) {
			for (int i = 0; i < result.size(); i++) {
				Pair<ItemStyle, List<Frame>> curPair = result.get(i);
				if (curPair != null) {
					// Resetting i to -1 restarts the scan at index 0 after each removal, so
					// entries shifted into the removed slot are not skipped.
					if (TextUtils.isEmpty(curPair.first.name)) {
						result.remove(i);
						// restart the scan from the first entry
						i = -1;
					}
				}
			}
		}
		frameStylePairs = result;
		TSLog.i("func refreshFrameListByStyle,frameStylePairs.size:"
				+ frameStylePairs.size() + ",frameStylePairsWithoutNullData.size:"
				+ frameStylePairsWithoutNullData.size());
	}

	public List<Pair<ItemStyle, List<Frame>>> getFrameListByStyle() {
		if (null == frameStylePairs) {
			TSLog.w("null == frameStylePairs");
			refreshFrameListByStyle();
		}
		// Returns the thumb-filtered grouping, which is null if the rebuild returned early.
		return frameStylePairsWithoutNullData;
	}

}
