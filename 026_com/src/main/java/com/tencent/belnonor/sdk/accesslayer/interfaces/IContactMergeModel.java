package com.tencent.belnonor.sdk.accesslayer.interfaces;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.def.MergeDetectResult;

/**
 * 
 * 联系人合并接口
 */
public interface IContactMergeModel {

	/**
	 * 检测可以自动合并联系人 <br/>
	 * 阻塞函数
	 * 
	 * @return 检测结果
	 */
	MergeDetectResult beginDetect(Context context);

	/**
	 * 释放合并资源
	 */
	void release();
}
