/*
 * Plain holder for a vCard field's type, name, value and label.
 */
package com.tencent.belnonor.sdk.object;

/**
 * Each field keeps its default, 0 or null, until its setter runs.
 */
public class LabelValue {
	private int type; // 类型

	/*
	 * 字段名字
	 */
	private String name;

	/*
	 * 字段值
	 */
	private String value;

	/*
	 * vCard 字段标签名称
	 */
	private String label;

	public LabelValue() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	// 设置标签名称
	public void setLabel(String label) {
		this.label = label;
	}

}
