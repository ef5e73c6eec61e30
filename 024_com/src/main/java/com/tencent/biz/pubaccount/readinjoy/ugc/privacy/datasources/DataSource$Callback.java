/*
 * Listener that DataSource.dispatchResult calls with each list, long value and flag.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.privacy.datasources;

import java.util.List;

public abstract interface DataSource$Callback<T>
{
  public abstract void onResult(List<T> paramList, long paramLong, boolean paramBoolean);
}
