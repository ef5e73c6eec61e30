/*
 * Runnable that holds an ark view adapter, an ArkAppView and ad ark parameters, and when run
 * passes all three to the adapter's static bindArkView, so binding happens whenever and wherever
 * the task is executed.
 */
package com.tencent.gdtad.adapter;

import com.tencent.ad.tangram.ark.AdArkAdapter$Params;
import com.tencent.mobileqq.activity.aio.item.ArkAppView;

import unnamed.GdtArkViewAdapter;

public class GdtArkViewAdapter$4
  implements Runnable
{
  final GdtArkViewAdapter this$0;
  final ArkAppView view;
  final AdArkAdapter$Params params;

  public GdtArkViewAdapter$4(GdtArkViewAdapter paramGdtArkViewAdapter, ArkAppView paramArkAppView, AdArkAdapter$Params paramParams)
  {
    this.this$0 = paramGdtArkViewAdapter;
    this.view = paramArkAppView;
    this.params = paramParams;
  }
  
  public void run()
  {
    // The captured fields are final and set once in the constructor, so each run binds the same
    // view with the same params.
    GdtArkViewAdapter.bindArkView(this.this$0, this.view, this.params);
  }
}
