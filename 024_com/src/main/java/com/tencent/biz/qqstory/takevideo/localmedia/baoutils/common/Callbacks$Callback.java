package com.tencent.biz.qqstory.takevideo.localmedia.baoutils.common;

import com.tencent.biz.qqstory.takevideo.localmedia.baoutils.functions.Func2;

/**
 * 回调方法
 */
public interface Callbacks$Callback<ERROR_TYPE, DATA_TYPE> extends Func2<ERROR_TYPE, DATA_TYPE, Void> {

    /**
     * 数据回调
     */
    public Void onResult(ERROR_TYPE errCode, DATA_TYPE data);

}
