/*
 * Sets the file name label to the given text, shortened to fit the label's measured width over at
 * most two lines' worth of the limit passed.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import unnamed.FileNameUtils;

public class SimpleFileViewer$1
  implements Runnable
{
  final SimpleFileViewer this$0;
  final String text;
  
  SimpleFileViewer$1(SimpleFileViewer paramSimpleFileViewer, String paramString)
  {
    this.this$0 = paramSimpleFileViewer;
    this.text = paramString;
  }
  
  @Override
  public void run()
  {
    // The label's own paint and width size the shortening; false and 2 are passed straight to
    // ellipsizeFileName.
    this.this$0.nameView.setText(FileNameUtils.ellipsizeFileName(this.text, false, this.this$0.nameView.getMeasuredWidth(), this.this$0.nameView.getPaint(), 2));
  }
}
