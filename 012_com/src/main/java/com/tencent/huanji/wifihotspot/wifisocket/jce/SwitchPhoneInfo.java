/*
 * Wraps a list of SwitchItem entries together with a byte option type as a JCE struct. writeTo
 * puts optionType under tag 0 and puts the list under tag 1 only when it is non-null. readFrom
 * reads tag 0 as required and tag 1 as optional, decoding the list entries as SwitchItem structs
 * through a static one-element template list. equals compares both fields, and display and
 * displaySimple render them as text into a StringBuilder.
 */
package com.tencent.huanji.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SwitchPhoneInfo extends JceStruct implements Cloneable {

	public byte optionType;
	public ArrayList<SwitchItem> dataList;

	public SwitchPhoneInfo() {
	}

	public SwitchPhoneInfo(byte optionType, ArrayList<SwitchItem> dataList) {
		this.optionType = optionType;
		this.dataList = dataList;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		SwitchPhoneInfo t = (SwitchPhoneInfo) o;
		return (JceUtil.equals(this.optionType, t.optionType))
				&& (JceUtil.equals(this.dataList, t.dataList));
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
	 * The copy is shallow: the clone and the original share one dataList and its SwitchItem
	 * objects.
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.optionType, 0);
		if (null != this.dataList) {
			_os.write(this.dataList, 1);
		}
	}

	/**
	 * The single empty SwitchItem only tells JCE the element type; it is created on the first read
	 * and shared by all instances.
	 */
	static ArrayList<SwitchItem> cache_dataList;
	public void readFrom(JceInputStream _is) {
		this.optionType = _is.read(this.optionType, 0, true);
		if (cache_dataList == null) {
			cache_dataList = new ArrayList<SwitchItem>();
			SwitchItem t = new SwitchItem();
			cache_dataList.add(t);
		}
		// Tag 1 is optional, which matches writeTo skipping a null dataList.
		this.dataList = (ArrayList<SwitchItem>) _is.read(cache_dataList, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.optionType, "optionType");
		_ds.display(this.dataList, "cache_dataList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.optionType, true);
		_ds.displaySimple(this.dataList, true);
	}

	public void setOptionType(byte optionType) {
		this.optionType = optionType;
	}

	public byte getOptionType() {
		return optionType;
	}

	public void setDataList(ArrayList<SwitchItem> dataList) {
		this.dataList = dataList;
	}

	public ArrayList<SwitchItem> getDataList() {
		return dataList;
	}

	/**
	 * Both names are fixed strings, not names derived from the class.
	 */
	public String className() {
		return "jce.SwitchPhoneInfo";
	}

	public String fullClassName() {
		return "com.tencent.assistant.wifitransfer.wifihotspot.wifisocket.jce.SwitchPhoneInfo";
	}

}

// 进行切机传输的phone信息
