/*
 * Runnable that makes the viewer's existing tip view visible (0 is View.VISIBLE); with no tip
 * view, its other branch only tests the content views and the runtime type.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;

class SimpleFileViewer$2
        implements Runnable
{
  SimpleFileViewer viewer;

  @Override
  public void run()
  {
    if (viewer.tipView != null) {
      viewer.tipView.setVisibility(0);
    } else if ((viewer.contentLayout != null) && (viewer.innerView != null)) {
      if ((BaseApplicationImpl.sApplication.getRuntime() instanceof QQAppInterface)) {}
    }
  }
}
