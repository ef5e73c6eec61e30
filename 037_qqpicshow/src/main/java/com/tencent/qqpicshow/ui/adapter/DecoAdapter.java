/*
 * Models decoration choices as a two-level tree. A TYPE_LIST node holds child adapters and
 * remembers which child is current. A TYPE_ITEM node is a leaf that carries an id, an icon
 * resource or icon URL, and a label. Subclasses fill the children in init, decide through hasDeco
 * whether the current choice applies a decoration, and map a two-part selection with setSelected.
 */
package com.tencent.qqpicshow.ui.adapter;

import android.graphics.Bitmap;

import com.tencent.qqpicshow.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class DecoAdapter {
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_LIST = 2;
	public int  id;
	public int  iconResource;
	public String iconUrl;
	public String label;
	public int type;
	protected List<DecoAdapter> listAdapter;
	
	protected int currentListIndex;
	public DecoAdapter(int type){
		this.type = type;
		id = -1;
		iconResource = -1;
		iconUrl = null;
		label = null;
		// Only list nodes get a child list. For an item node, size returns 0, add does nothing and
		// get returns null.
		if(type == TYPE_LIST){
			listAdapter = new ArrayList<DecoAdapter>();
		}else{
			listAdapter = null;
		}
		// -1 means no child is selected, so getCurrentAdapter returns null until an index is set.
		currentListIndex = -1;
	}

	public abstract void setSelected(int first,int second);

	public abstract boolean hasDeco();
	
	public int size(){
		return type == TYPE_LIST ? listAdapter.size() : 0;
	}
	
	public void add(DecoAdapter da){
		if(type == TYPE_LIST){
			listAdapter.add(da);
		}
	}
	
	public List<DecoAdapter> getListAdapter(){
		return listAdapter;
	}
	
	public DecoAdapter get(int location){
		// Returns null for an out-of-range index instead of throwing, so a selection of -1 or past
		// the end gives null.
		return (type == TYPE_LIST && (location >= 0 && location < listAdapter.size())) ? listAdapter.get(location) : null;
	}
	public abstract void init();
	
	public DecoAdapter getCurrentAdapter(){
		return get(currentListIndex);
	}
	
	public Bitmap getIcon(float width){
		return BitmapUtil.getBitmapFromLocalWithUrl(iconUrl, width, true);
	}

	public int getCurrentListIndex() {
		return currentListIndex;
	}

	public void setCurrentListIndex(int currentListIndex) {
		// The index is ignored on item nodes, so a leaf keeps -1.
		if(type == TYPE_LIST){
			this.currentListIndex = currentListIndex;
		}
	}

}
