/*
 * Holds one entry of a switch transfer as a JCE struct: an option type, a count, a total size,
 * optional string parameters, a result flag, optional per-item boolean results and an item count.
 * writeTo writes the fields under tags 0 to 6 and readFrom reads them back by the same tags, so
 * the two methods must keep their tag numbers in step. readFrom decodes the lists against static
 * one-element template lists, which are created lazily on the first read and shared by every
 * instance.
 */
package com.tencent.huanji.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SwitchItem extends JceStruct implements Cloneable {

	public int optionType;
	public int count;
	public long totalSize;
	public ArrayList<String> paramList;
	public boolean result;
	public ArrayList<Boolean> transferResultList;
	// 分组中item数量
	public int itemCount;

	public SwitchItem() {

	}

	public SwitchItem(byte optionType, int count, long totalSize,
			ArrayList<String> paramList, ArrayList<Boolean> transferResultList,
			int itemCount) {
		this.optionType = optionType;
		this.count = count;
		this.totalSize = totalSize;
		this.paramList = paramList;
		this.transferResultList = transferResultList;
		this.itemCount = itemCount;
	}

	/**
	 * Compares optionType, count, totalSize, both lists and itemCount; result is not part of the
	 * comparison.
	 */
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		SwitchItem t = (SwitchItem) o;
		return (JceUtil.equals(this.optionType, t.optionType))
				&& (JceUtil.equals(this.count, t.count))
				&& (JceUtil.equals(this.totalSize, t.totalSize))
				&& (JceUtil.equals(this.paramList, t.paramList))
				&& (JceUtil.equals(this.transferResultList, t.transferResultList))
				&& (JceUtil.equals(this.itemCount, t.itemCount));
	}

	/**
	 * Returns 0 for every instance after printing the stack trace of a locally thrown exception.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares paramList and transferResultList with
	 * this item.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * Tags 0, 1, 2 and 4 are always written; readFrom requires those tags and treats 3, 5 and 6 as
	 * optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.optionType, 0);
		_os.write(this.count, 1);
		_os.write(this.totalSize, 2);
		// A null list is left out of the stream; readFrom reads tag 3 and tag 5 as optional, so
		// the stream stays readable.
		if (null != this.paramList) {
			_os.write(this.paramList, 3);
		}
		_os.write(this.result, 4);
		if (null != this.transferResultList) {
			_os.write(this.transferResultList, 5);
		}
		_os.write(this.itemCount, 6);
	}

	/**
	 * Each template holds one sample element that tells JCE which element type to decode; the list
	 * itself is never returned to callers.
	 */
	static ArrayList<String>  cache_List;
	static ArrayList<Boolean>  bool_cache_List;
	public void readFrom(JceInputStream _is) {
		// The third argument marks a tag as required (true) or optional (false).
		this.optionType = _is.read(this.optionType, 0, true);
		this.count = _is.read(this.count, 1, true);
		this.totalSize = _is.read(this.totalSize, 2, true);
		if (cache_List == null) {
			cache_List = new ArrayList<String>();
			String t = new String();
			cache_List.add(t);
		}
		// The decoded list is a new list, not the static template, so later changes to paramList
		// do not touch cache_List.
		this.paramList = (ArrayList<String>) _is.read(cache_List, 3, false);
		this.result = _is.read(this.result, 4, true);
		
		if (bool_cache_List == null) {
			bool_cache_List = new ArrayList<Boolean>();
			Boolean t = new Boolean(false);
			bool_cache_List.add(t);
		}
		this.transferResultList = (ArrayList<Boolean>) _is.read(bool_cache_List, 5, false);
		// The current itemCount is passed as the default, so it is kept when tag 6 is absent.
		this.itemCount = _is.read(this.itemCount, 6, false);
	}

	/**
	 * Writes labelled values; result is shown without a label, and transferResultList is not
	 * shown.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.optionType, "optionType");
		_ds.display(this.count, "count");
		_ds.display(this.totalSize, "totalSize");
		_ds.display(this.paramList, "paramList");
		_ds.displaySimple(this.result, true);
		_ds.display(this.itemCount, "itemCount");
	}

	/**
	 * Shows the same values as display, without labels.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.optionType, true);
		_ds.displaySimple(this.count, true);
		_ds.displaySimple(this.totalSize, true);
		_ds.displaySimple(this.paramList, true);
		_ds.displaySimple(this.result, true);
		_ds.displaySimple(this.itemCount, true);
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setParamList(ArrayList<String> paramList) {
		this.paramList = paramList;
	}

	public ArrayList<String> getParamList() {
		return paramList;
	}

	public void setTransferResultList(ArrayList<Boolean> transferResultList) {
		this.transferResultList = transferResultList;
	}

	public ArrayList<Boolean> getTransferResultList() {
		return transferResultList;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public boolean getResult() {
		return result;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	/**
	 * className and fullClassName return fixed strings rather than names taken from the class, so
	 * moving or renaming the class does not change them.
	 */
	public String className() {
		return "jce.SwitchItem";
	}

	public String fullClassName() {
		return "com.tencent.assistant.wifitransfer.wifihotspot.wifisocket.jce.SwitchItem";
	}

}
