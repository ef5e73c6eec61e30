/*
 * Runnable that keeps an adapter, an ArkAppView and ad ark parameters, then on run calls the
 * adapter's static loadArkApp with the view and the params' app name, view name and metadata.
 */
package com.tencent.gdtad.adapter;

import com.tencent.ad.tangram.ark.AdArkAdapter$Params;
import com.tencent.mobileqq.activity.aio.item.ArkAppView;

import unnamed.GdtArkViewAdapter;

public class GdtArkViewAdapter$5
  implements Runnable
{
  final GdtArkViewAdapter this$0;
  final ArkAppView view;
  final AdArkAdapter$Params params;

  public GdtArkViewAdapter$5(GdtArkViewAdapter paramGdtArkViewAdapter, ArkAppView paramArkAppView, AdArkAdapter$Params paramParams)
  {
    this.this$0 = paramGdtArkViewAdapter;
    this.view = paramArkAppView;
    this.params = paramParams;
  }
  
  public void run()
  {
    // The version argument is a fixed string literal, not a field read from params.
    GdtArkViewAdapter.loadArkApp(this.this$0, this.view, this.params.appName, this.params.viewName, "0.0.0.1", this.params.metaData);
  }
}
