/*
 * Posted to the UI handler by SimpleFileViewer.showFileLoaded to show a tip bar for a loaded
 * team-work file. If the viewer already has a tip view, that view is made visible again. Otherwise
 * the bar is built only when a reader is attached (contentLayout and innerView both set) and the
 * runtime is a QQAppInterface. In that case the bar is inflated, aligned to the bottom of the
 * content layout, added to it, reported, and bound to the import info with an ImportCallback.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.teamwork.TeamWorkFileImportInfo;

import unnamed.DataCenterReporter;
import unnamed.ImportCallback;
import unnamed.TeamWorkFileUtil;

public class SimpleFileViewer$3
        implements Runnable
{
  public final SimpleFileViewer viewer;
  public final TeamWorkFileImportInfo importInfo;

  SimpleFileViewer$3(SimpleFileViewer paramSimpleFileViewer, TeamWorkFileImportInfo paramTeamWorkFileImportInfo)
  {
    this.viewer = paramSimpleFileViewer;
    this.importInfo = paramTeamWorkFileImportInfo;
  }

  @Override
  public void run()
  {
    // Reusing the stored tip view keeps repeated posts from stacking several bars in the content
    // layout.
    if (this.viewer.tipView != null)
    {
      this.viewer.tipView.setVisibility(0);
    }
    else if ((this.viewer.contentLayout != null) && (this.viewer.innerView != null) && ((BaseApplicationImpl.sApplication.getRuntime() instanceof QQAppInterface)))
    {
      QQAppInterface localQQAppInterface = (QQAppInterface)BaseApplicationImpl.sApplication.getRuntime();
      LayoutInflater localLayoutInflater = (LayoutInflater)BaseApplicationImpl.getContext().getSystemService("layout_inflater");
      // Without an inflater nothing is built, and tipView stays null so a later post can try
      // again.
      if (localLayoutInflater != null)
      {
        // attachToRoot is false because the view first gets the layout params below and is then
        // added by hand.
        this.viewer.tipView = localLayoutInflater.inflate(2131560666, this.viewer.contentLayout, false);
        // -1 is MATCH_PARENT for the width; the height is whatever TeamWorkFileUtil reports for
        // this app.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, TeamWorkFileUtil.getBarHeight(localQQAppInterface));
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which keeps the bar at the bottom over
        // the reader view.
        localLayoutParams.addRule(12);
        this.viewer.tipView.setLayoutParams(localLayoutParams);
        this.viewer.contentLayout.addView(this.viewer.tipView);
        DataCenterReporter.report(localQQAppInterface, "dc00898", "", "", "0X8009064", "0X8009064", 0, 0, "", "", "", "");
        TeamWorkFileUtil.bindFileView(localQQAppInterface, this.viewer.app, this.viewer.tipView, this.importInfo, new ImportCallback(this, localQQAppInterface));
      }
    }
  }
}
