/*
 * Marker interface that adds nothing to ComponentView's contract.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

public abstract interface ComponentInheritView
  extends ComponentView
{
}
