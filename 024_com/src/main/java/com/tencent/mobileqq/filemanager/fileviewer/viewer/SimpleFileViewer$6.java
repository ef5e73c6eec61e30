/*
 * Replaces an existing TBS reader view. A new view is built for the path and callback, and the
 * field is swapped only if a view was already set and access$8200 returns true for the old and new
 * views.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import com.tencent.tbs.reader.TbsReaderView;

import unnamed.TbsReaderCallback;
import unnamed.TbsReaderHelper;

class SimpleFileViewer$6
  implements Runnable
{
  final SimpleFileViewer this$0;
  final String path;
  final TbsReaderCallback callback;
  
  SimpleFileViewer$6(SimpleFileViewer paramSimpleFileViewer, String paramString, TbsReaderCallback paramTbsReaderCallback)
  {
    this.this$0 = paramSimpleFileViewer;
    this.path = paramString;
    this.callback = paramTbsReaderCallback;
  }
  
  @Override
  public void run()
  {
    // The new view is created even when no current view exists; in that case it is never stored.
    TbsReaderView localTbsReaderView = TbsReaderHelper.getInstance().createReaderView(this.this$0.activity, this.path, this.callback);
    // Short-circuit: with tbsReaderView null, access$8200 is never called.
    if ((this.this$0.tbsReaderView != null) && (SimpleFileViewer.access$8200(this.this$0, this.this$0.tbsReaderView, localTbsReaderView, true))) {
      this.this$0.tbsReaderView = localTbsReaderView;
    }
  }
}
