/*
 * A startup step that, only when the process type is 1, passes the names "hdfeature" and "hdmodel"
 * with matching ar_feature and ar_model folders under the AR resource directory to helper calls.
 */
package com.tencent.mobileqq.startup.step;

import com.drasarex.sdk.utils.FilePath;
import com.drasarex.sdk.utils.FileUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.ar.ArConfigUtils;

import java.io.File;

public class ARReleaseResource extends Step {
  @Override
  protected boolean releaseResources() {
    // Other process types skip all three calls.
    if (BaseApplicationImpl.processType == 1) {
      FilePath.a(BaseApplicationImpl.getApplication());
      FileUtils.a(BaseApplicationImpl.getApplication(), "hdfeature", ArConfigUtils.getResourceDir() + "ar_feature/88585" + File.separator, true);
      FileUtils.a(BaseApplicationImpl.getApplication(), "hdmodel", ArConfigUtils.getResourceDir() + "ar_model/88585" + File.separator, true);
    }
    // Returns true whether or not the branch ran.
    return true;
  }
}
