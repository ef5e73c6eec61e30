/*
 * Builds a TDS reader view for the path and callback and stores it on the viewer. It then passes
 * the view to access$8200 with null first and calls restoreContainer.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import unnamed.TdsReaderCallback;
import unnamed.TdsReaderHelper;

class SimpleFileViewer$7
  implements Runnable
{
  final SimpleFileViewer this$0;
  final String path;
  final TdsReaderCallback callback;
  
  SimpleFileViewer$7(SimpleFileViewer paramSimpleFileViewer, String paramString, TdsReaderCallback paramTdsReaderCallback)
  {
    this.this$0 = paramSimpleFileViewer;
    this.path = paramString;
    this.callback = paramTdsReaderCallback;
  }
  
  @Override
  public void run()
  {
    TdsReaderHelper localTdsReaderHelper = TdsReaderHelper.getInstance();
    this.this$0.tdsReaderView = localTdsReaderHelper.createReaderView(this.this$0.activity, this.path, this.callback);
    // False is the only argument that differs from the TBS counterpart, which passes true; the
    // result is ignored.
    SimpleFileViewer.access$8200(this.this$0, null, this.this$0.tdsReaderView, false);
    this.this$0.restoreContainer();
  }
}
