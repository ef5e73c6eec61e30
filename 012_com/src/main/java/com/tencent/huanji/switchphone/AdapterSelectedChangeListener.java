package com.tencent.huanji.switchphone;

/**
 * 选择状态变化的接口
 */
public interface AdapterSelectedChangeListener {
	/**
	 * 当选择个数、以及文件大小变化时，会调用该接口
	 * 
	 * @param isAllSelected true,当前全选，false,当前没有全选
	 * @param fileSize 已经选择的文件大小
	 * @param fileCounts 代表文件的个数
	 */
	public void onSelectionChanged(boolean isAllSelected, long fileSize, String fileCounts);
}
