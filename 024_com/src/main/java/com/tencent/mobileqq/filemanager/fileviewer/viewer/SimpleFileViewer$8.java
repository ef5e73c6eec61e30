/*
 * Replaces an existing TDS reader view. A new view is built for the path and callback, and the
 * field is swapped only if a view was already set and access$8200 returns true for the old and new
 * views.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import com.tencent.kwstudio.office.preview.TdsReaderView;

import unnamed.TdsReaderCallback;
import unnamed.TdsReaderHelper;

class SimpleFileViewer$8
  implements Runnable
{
  final SimpleFileViewer this$0;
  final String path;
  final TdsReaderCallback callback;
  
  SimpleFileViewer$8(SimpleFileViewer paramSimpleFileViewer, String paramString, TdsReaderCallback paramTdsReaderCallback)
  {
    this.this$0 = paramSimpleFileViewer;
    this.path = paramString;
    this.callback = paramTdsReaderCallback;
  }
  
  @Override
  public void run()
  {
    // The new view is created even when no current view exists; in that case it is never stored.
    TdsReaderView localTdsReaderView = TdsReaderHelper.getInstance().createReaderView(this.this$0.activity, this.path, this.callback);
    // Short-circuit: with tdsReaderView null, access$8200 is never called.
    if ((this.this$0.tdsReaderView != null) && (SimpleFileViewer.access$8200(this.this$0, this.this$0.tdsReaderView, localTdsReaderView, false))) {
      this.this$0.tdsReaderView = localTdsReaderView;
    }
  }
}
