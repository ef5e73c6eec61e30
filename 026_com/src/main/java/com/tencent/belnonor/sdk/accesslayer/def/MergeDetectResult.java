/*
 * Carries the counts and the auto-merge contact ID list that a merge detection returns.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

import java.util.List;

public class MergeDetectResult {
	/**
	 * 可以自动合并的数量
	 */
	public int canAutoMergeNum;
	/**
	 * 可以手动合并的数量
	 */
	public int canHandMergeNum;

	/**
	 * 保存自动合并联系人ID列表
	 */
	public List autoMergeIds;

}
