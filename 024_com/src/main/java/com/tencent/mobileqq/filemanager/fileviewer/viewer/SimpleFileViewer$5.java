/*
 * Builds a TBS reader view for the path and callback and stores it on the viewer. It then passes
 * the view to access$8200 and calls restoreContainer.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import unnamed.TbsReaderCallback;
import unnamed.TbsReaderHelper;

class SimpleFileViewer$5
  implements Runnable
{
  final SimpleFileViewer this$0;
  final String path;
  final TbsReaderCallback callback;
  
  SimpleFileViewer$5(SimpleFileViewer paramSimpleFileViewer, String paramString, TbsReaderCallback paramTbsReaderCallback)
  {
    this.this$0 = paramSimpleFileViewer;
    this.path = paramString;
    this.callback = paramTbsReaderCallback;
  }
  
  @Override
  public void run()
  {
    TbsReaderHelper localTbsReaderHelper = TbsReaderHelper.getInstance();
    this.this$0.tbsReaderView = localTbsReaderHelper.createReaderView(this.this$0.activity, this.path, this.callback);
    // Null is passed where the replace task passes the current reader view, and the returned
    // boolean is ignored here.
    SimpleFileViewer.access$8200(this.this$0, null, this.this$0.tbsReaderView, true);
    this.this$0.restoreContainer();
  }
}
