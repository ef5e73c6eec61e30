/*
 * Resets the viewer: rootView goes back to defaultView, the container is emptied and dropped, and
 * the inner, TBS and TDS reader view references are cleared.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

class SimpleFileViewer$4
  implements Runnable
{
  final SimpleFileViewer this$0;
  
  SimpleFileViewer$4(SimpleFileViewer paramSimpleFileViewer)
  {
    this.this$0 = paramSimpleFileViewer;
  }
  
  @Override
  public void run()
  {
    if (this.this$0.rootView != this.this$0.defaultView) {
      this.this$0.rootView = this.this$0.defaultView;
    }
    // The null check lets this reset run more than once; a later run finds no container and only
    // clears references.
    if (this.this$0.container != null)
    {
      this.this$0.container.removeAllViews();
      this.this$0.container = null;
    }
    this.this$0.innerView = null;
    this.this$0.tbsReaderView = null;
    this.this$0.tdsReaderView = null;
  }
}
