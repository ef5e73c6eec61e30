package com.tencent.mobileqq.activity.qqcard;

import android.view.View;

import java.util.List;

/**
 * 搜索事件监听接口
 */
public abstract interface SearchBarDialog$OnSearchFinishListener
{
    // 点击返回的回调方法
    public abstract void onBack();

    // 点击关闭的回调方法
    public abstract void onClose();

    // 获取用于搜索的数据列表的回调方法
    public abstract List getSearchList();

    // 获取搜索结果视图的回调方法
    public abstract View getResultView(List searchResultList);

    // 获取顶端视图的回调方法
    public abstract View getHeaderView();
}
