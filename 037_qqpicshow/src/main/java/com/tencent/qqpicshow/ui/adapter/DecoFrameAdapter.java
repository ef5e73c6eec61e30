/*
 * Builds the frame picker's item list from the frame history and reports which frame is selected.
 * Each init rebuilds the list as a "no frame" item, then one item per history id that FrameManager
 * resolves, then a "more" item.
 */
package com.tencent.qqpicshow.ui.adapter;

import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.mgr.FrameHistoryManager;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.FrameManager;

import java.util.List;

public class DecoFrameAdapter extends DecoAdapter {
	public static final int ID_RESCENTER = -1;
	public static final int ID_NOFRAME = -2;
	private List<Integer> frameList;
	
	public DecoFrameAdapter(int type) {
		super(type);
	}

	@Override
	public void setSelected(int first, int second) {
		// The outer index is set before getCurrentAdapter is read, so the inner index goes to the
		// adapter returned after that change.
		setCurrentListIndex(first);
		getCurrentAdapter().setCurrentListIndex(second);
	}

	@Override
	public void init() {
		// Clearing first keeps repeated init calls from appending duplicate items.
		listAdapter.clear();
		frameList = FrameHistoryManager.getInstance().getAllIds();
		DecoAdapter da = new DecoFrameAdapter(TYPE_ITEM);
		da.id = ID_NOFRAME;
		da.iconResource = R.drawable.qb_photoedit_no_deco_selector;
		listAdapter.add(da);
		if(frameList != null){
			for(int i=0; i<frameList.size(); i++){
				int id = frameList.get(i);
				Frame frame = FrameManager.getInstance().getFrame(id);
				
				// Unresolved ids are skipped, so item positions can differ from history positions.
				if(frame !=null)
				{
					DecoAdapter da1 = new DecoFrameAdapter(TYPE_ITEM);
					da1.id = id;
					da1.iconUrl = frame.thumb;
					listAdapter.add(da1);
				}
			}
		}
		da = new DecoFrameAdapter(TYPE_ITEM);
		da.id = ID_RESCENTER;
		da.iconResource = R.drawable.qb_photoedit_more_deco_selector;
		listAdapter.add(da);
	}

	public boolean hasDeco() {
		// This is false when nothing is selected or when either special item is selected.
		return getCurrentFrame() != null;
	}
	
	public Frame getCurrentFrame(){
		// The selected entry carries its frame id; the "no frame" and "more" entries use negative ids.
		DecoAdapter current = getCurrentAdapter();
		return (current != null && current.id >= 0)
				? FrameManager.getInstance().getFrame(current.id) : null;
	}

}
