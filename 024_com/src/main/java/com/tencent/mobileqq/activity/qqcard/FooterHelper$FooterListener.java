/*
 * Callback through which the footer asks its owner to fetch the next page.
 */
package com.tencent.mobileqq.activity.qqcard;

public interface FooterHelper$FooterListener {
  void onLoadMore();
}
