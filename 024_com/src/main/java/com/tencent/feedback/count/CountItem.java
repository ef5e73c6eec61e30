package com.tencent.feedback.count;

/**
 * 计数项
 *
 */
public class CountItem {

	public final String name;
	/**
	 * Amount added to the count named by name; fixed once built.
	 */
	public final long addValue;

	/**
	 * 新建一个计数项
	 * 
	 * @param name 计数项唯一标识
	 * @param addValue 增加值的大小
	 */
	public CountItem(String name, long addValue) {
		this.name = name;
		this.addValue = addValue;
	}

}
