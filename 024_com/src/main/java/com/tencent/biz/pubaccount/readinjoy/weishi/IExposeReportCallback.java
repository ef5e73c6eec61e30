/*
 * Declares the callback that receives an exposure report type and a map of WeiShi video articles
 * keyed by article id.
 */
package com.tencent.biz.pubaccount.readinjoy.weishi;

import com.tencent.biz.pubaccount.readinjoy.struct.WeiShiVideoArticleInfo;

import java.util.Map;

public abstract interface IExposeReportCallback
{
  public abstract void reportExpose(int type, Map<Long, WeiShiVideoArticleInfo> articles);
}
