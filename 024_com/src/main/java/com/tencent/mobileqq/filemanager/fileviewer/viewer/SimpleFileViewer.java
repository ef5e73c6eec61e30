/*
 * Shows a simple file preview: an inflated default layout with title, icon, name, size and hint
 * text, which can give way to a document reader view hosted in a separate content layout. Reader
 * views are created and attached in runnables posted to the UI handler. The show methods build the
 * content layout and move it into the default view's parent, the update methods swap the reader
 * inside the existing layout, and clearContent returns to the default layout. Team-work import and
 * upload tasks run against the content layout, and an action sheet offers an open action whose
 * texts can come from configured share items, chosen by the primaryAction flag.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.kwstudio.office.preview.TdsReaderView;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.TdsDebugView;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.teamwork.TeamWorkFileImportInfo;
import com.tencent.qphone.base.util.QLog;
import com.tencent.smtt.sdk.TbsReaderView;

import java.util.List;

import com.tencent.widget.ActionSheet;
import unnamed.ActionSheetFactory;
import unnamed.DocReaderCallback;
import unnamed.DocReaderManager;
import unnamed.FileBrowserViewBase;
import unnamed.LoadingDialog;
import unnamed.OpenDialogListener;
import unnamed.ShareItem;
import unnamed.TdsDebugCallback;
import unnamed.TdsReaderCallback;
import unnamed.TdsReaderManager;
import unnamed.TeamWorkConfig;
import unnamed.TeamWorkDownloadTask;
import unnamed.TeamWorkFileUtil;
import unnamed.TeamWorkUploadTask;
import unnamed.TextEllipsizeUtil;

public class SimpleFileViewer
        extends FileBrowserViewBase
{
  /**
   * Set only by startUploadTask, and only when a content layout exists; otherwise it keeps its
   * previous value.
   */
  public TeamWorkUploadTask uploadTask;
  public TeamWorkDownloadTask importTask;
  TextView nameView;
  private TextView titleView;
  private TextView sizeView;
  /**
   * Read by hideTipView and isContentShowing, both of which accept null.
   */
  View tipView;
  private TextView actionView;
  private TextView subtitleView;
  private View bottomBar;
  private LoadingDialog loadingDialog;
  AsyncImageView iconView;
  /**
   * Keeps the inflated default layout so clearContent can point fileView back at it after
   * getInnerFileView has redirected it.
   */
  View defaultView;
  private View debugView;
  /**
   * Created by attachContentView on the first show call; it is null before that and again after
   * clearContent, which lets the next show build a fresh layout.
   */
  RelativeLayout contentLayout;
  /**
   * The reader view currently hosted; together with contentLayout it tells getInnerFileView,
   * isContentShowing and showDebugView that a reader is active.
   */
  View innerView;
  TbsReaderView tbsReaderView;
  TdsReaderView tdsReaderView;
  /**
   * When true, showOpenDialog takes its texts from share items of type 0, otherwise from type 1.
   */
  private boolean primaryAction = true;

  // Accessors used by helper classes outside this package.
  public static LoadingDialog setLoadingDialog(SimpleFileViewer paramSimpleFileViewer, LoadingDialog paramLoadingDialog)
  {
    paramSimpleFileViewer.loadingDialog = paramLoadingDialog;
    return paramLoadingDialog;
  }

  public static void showOpenDialogFor(SimpleFileViewer paramSimpleFileViewer, QQAppInterface paramQQAppInterface, TeamWorkFileImportInfo paramTeamWorkFileImportInfo)
  {
    paramSimpleFileViewer.showOpenDialog(paramQQAppInterface, paramTeamWorkFileImportInfo);
  }

  public static View setBottomBar(SimpleFileViewer paramSimpleFileViewer, View paramView)
  {
    paramSimpleFileViewer.bottomBar = paramView;
    return paramView;
  }

  public static View getDebugView(SimpleFileViewer paramSimpleFileViewer)
  {
    return paramSimpleFileViewer.debugView;
  }

  public SimpleFileViewer(Activity paramActivity)
  {
    super(paramActivity);
  }

  @Override
  public void initFileView()
  {
    QLog.i("FileBrowserViewBase", 4, "FileBrowserViewBase: SimpleFileViewer initFileView");
    // Inflation happens once, so repeated calls keep the existing views and field references.
    if (this.fileView == null)
    {
      // Inflated with attach set to false so the caller decides when and where the view is added
      // to parentLayout.
      this.fileView = ((LayoutInflater)BaseApplicationImpl.getContext().getSystemService("layout_inflater")).inflate(2131560675, this.parentLayout, false);
      this.defaultView = this.fileView;
      this.titleView = ((TextView)this.fileView.findViewById(2131366317));
      this.iconView = ((AsyncImageView)this.fileView.findViewById(2131363929));
      this.nameView = ((TextView)this.fileView.findViewById(2131366311));
      this.sizeView = ((TextView)this.fileView.findViewById(2131366307));
      this.hintView = ((TextView)this.fileView.findViewById(2131371376));
    }
  }

  @Override
  public View getInnerFileView()
  {
    // While a reader is hosted, fileView is overwritten with the content layout until clearContent
    // restores defaultView, so later fileView lookups such as setSubtitle search the content
    // layout instead.
    if ((this.contentLayout != null) && (this.innerView != null))
    {
      QLog.e("FileBrowserViewBase",2,"getInnerFileView : tbs not null");
      this.fileView = this.contentLayout;
    }
    return this.fileView;
  }

  public void setTitleSpan(SpannableString paramSpannableString)
  {
    // LinkMovementMethod makes clickable spans in the title respond to taps.
    this.titleView.setMovementMethod(LinkMovementMethod.getInstance());
    this.titleView.setText(paramSpannableString);
    this.titleView.setHighlightColor(android.R.color.transparent);
  }

  public void setTitle(String paramString)
  {
    this.titleView.setText(paramString);
  }

  public void setTitleVisible(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.titleView.setVisibility(0);
      return;
    }
    // 4 is INVISIBLE, so the title keeps its space in the layout; setSizeVisible uses GONE
    // instead.
    this.titleView.setVisibility(4);
  }

  public void setNameText(final String paramString)
  {
    // Before the first layout pass the measured width is 0, so ellipsizing is deferred to a
    // runnable on the view's queue, which runs once the view has been measured.
    if (this.nameView.getMeasuredWidth() <= 0)
    {
      this.nameView.post(new Runnable()
      {
        @Override
        public void run()
        {
          nameView.setText(TextEllipsizeUtil.ellipsize(paramString, false, nameView.getMeasuredWidth(), nameView.getPaint(), 2));
        }
      });
      return;
    }
    this.nameView.setText(TextEllipsizeUtil.ellipsize(paramString, false, this.nameView.getMeasuredWidth(), this.nameView.getPaint(), 2));
  }

  public void setIconResource(int paramInt)
  {
    this.iconView.setImageResource(paramInt);
  }

  public void setIconResourceId(int paramInt)
  {
    this.iconView.setImageResource(paramInt);
  }

  public void setIconUrl(String paramString)
  {
    this.iconView.setApkIconAsyncImage(paramString);
  }

  public void setSizeText(String paramString)
  {
    this.sizeView.setText(paramString);
  }

  public void setSizeVisible(boolean paramBoolean)
  {
    TextView localTextView = this.sizeView;
    int i;
    if (paramBoolean) {
      i = 0;
    } else {
      i = 8;
    }
    localTextView.setVisibility(i);
  }

  public void startImportTask(TeamWorkFileImportInfo paramTeamWorkFileImportInfo)
  {
    // Without a content layout the call does nothing, so a reader must have been shown first.
    if (this.contentLayout != null)
    {
      this.importTask = new TeamWorkDownloadTask(this.app, this.contentLayout, paramTeamWorkFileImportInfo, TeamWorkConfig.getConfig());
      this.importTask.start();
    }
  }

  public void startUploadTask(TeamWorkFileImportInfo paramTeamWorkFileImportInfo)
  {
    if (this.contentLayout != null)
    {
      this.uploadTask = new TeamWorkUploadTask(this.app, this.contentLayout, paramTeamWorkFileImportInfo);
      this.uploadTask.start();
    }
  }

  public void showFileLoaded(final TeamWorkFileImportInfo paramTeamWorkFileImportInfo)
  {
    if (paramTeamWorkFileImportInfo != null)
    {
      // Status 3 is written on the calling thread before the posted runnable reads the info on the
      // UI thread.
      paramTeamWorkFileImportInfo.status = 3;
      ThreadManager.getUIHandler().post(new SimpleFileViewer$3(this, paramTeamWorkFileImportInfo));
    }
  }

  public void hideTipView()
  {
    if ((this.tipView != null) && (this.tipView.getVisibility() == 0)) {
      this.tipView.setVisibility(8);
    }
  }

  public View getTipView()
  {
    return this.tipView;
  }

  public boolean isContentShowing()
  {
    // True only when a reader is hosted and both the tip view and the content layout are VISIBLE.
    return (this.contentLayout != null) && (this.innerView != null) && (this.tipView != null) && (this.tipView.getVisibility() == 0) && (this.contentLayout.getVisibility() == 0) && (this.tipView.getVisibility() == 0);
  }

  public void clearContent()
  {
    // Posted to the same UI handler as the show and update runnables, so it runs after any of them
    // already queued from the same thread.
    ThreadManager.getUIHandler().post(new Runnable()
    {
      @Override
      public void run()
      {
        // Restores the default layout as fileView, undoing the redirect made by getInnerFileView.
        if (fileView != defaultView) {
          fileView = defaultView;
        }
        if (contentLayout != null)
        {
          contentLayout.removeAllViews();
          // Clearing the layout first removes the reader views from it before the references are
          // dropped.
          contentLayout = null;
        }
        innerView = null;
        tbsReaderView = null;
        tdsReaderView = null;
      }
    });
  }

  public void showDocFile(final String paramString, final DocReaderCallback paramDocReaderCallback)
  {
    ThreadManager.getUIHandler().post(new Runnable()
    {
      @Override
      public void run()
      {
        DocReaderManager localDocReaderManager = DocReaderManager.getInstance();
        // Runs on the UI thread because the reader view is created and attached to the view tree
        // here.
        tbsReaderView = localDocReaderManager.createView(app, paramString, paramDocReaderCallback);
        // With no previous view, attachContentView builds a gesture-handling layout only when none
        // exists; if a layout is already present it only updates innerView and adds nothing, so
        // clearContent must run before showing another file this way.
        attachContentView(null, tbsReaderView, true);
        // Moves the new content layout into the parent of the default layout so it replaces what
        // is on screen.
        reattachContent();
      }
    });
  }

  public void updateDocFile(final String paramString, final DocReaderCallback paramDocReaderCallback)
  {
    ThreadManager.getUIHandler().post(new Runnable()
    {
      @Override
      public void run()
      {
        DocReaderManager localDocReaderManager = DocReaderManager.getInstance();
        TbsReaderView localTbsReaderView = localDocReaderManager.createView(app, paramString, paramDocReaderCallback);
        // Replaces the view only if a reader was shown before and the swap succeeded; otherwise
        // the new view is dropped and tbsReaderView keeps pointing at the old one.
        if ((tbsReaderView != null) && (attachContentView(tbsReaderView, localTbsReaderView, true))) {
          tbsReaderView = localTbsReaderView;
        }
      }
    });
  }

  public void showTdsFile(final String paramString, final TdsReaderCallback paramTdsReaderCallback)
  {
    ThreadManager.getUIHandler().post(new Runnable()
    {
      @Override
      public void run()
      {
        TdsReaderManager localTdsReaderManager = TdsReaderManager.getInstance();
        tdsReaderView = localTdsReaderManager.createView(app, paramString, paramTdsReaderCallback);
        // false selects a plain RelativeLayout, so TDS content gets no gesture wrapper.
        attachContentView(null, tdsReaderView, false);
        reattachContent();
      }
    });
  }

  public void updateTdsFile(final String paramString, final TdsReaderCallback paramTdsReaderCallback)
  {
    ThreadManager.getUIHandler().post(new Runnable()
    {
      @Override
      public void run()
      {
        TdsReaderManager localTdsReaderManager = TdsReaderManager.getInstance();
        TdsReaderView localTdsReaderView = localTdsReaderManager.createView(app, paramString, paramTdsReaderCallback);
        // Same rule as updateDocFile: the field changes only when an earlier TDS view was found in
        // the layout and replaced.
        if ((tdsReaderView != null) && (attachContentView(tdsReaderView, localTdsReaderView, false))) {
          tdsReaderView = localTdsReaderView;
        }
      }
    });
  }

  /**
   * With a null old view it builds the content layout around the new view; otherwise it swaps the
   * old view for the new one inside the existing layout. It returns true only when a view was
   * actually added.
   */
  private boolean attachContentView(View paramView1, View paramView2, boolean paramBoolean)
  {
    if (paramView1 == null)
    {
      this.innerView = paramView2;
      if ((this.contentLayout == null) && (paramView2 != null))
      {
        // removeAllViews on the old parent detaches the view together with any siblings, so it can
        // be added here without an already-has-parent error.
        if (paramView2.getParent() != null) {
          ((ViewGroup)paramView2.getParent()).removeAllViews();
        }
        if (paramBoolean) {
          this.contentLayout = new SimpleFileViewer$GestureRelativeLayout(this, this.app);
        } else {
          this.contentLayout = new RelativeLayout(this.app);
        }
        // -1 is MATCH_PARENT, so the reader fills the layout.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.contentLayout.addView(paramView2, 0, localLayoutParams);
        return true;
      }
    }
    else if ((this.contentLayout != null) && (paramView1 != null) && (paramView2 != null) && (paramView1.hashCode() != paramView2.hashCode()))
    {
      int i = this.contentLayout.indexOfChild(paramView1);
      // Reusing the old index keeps the reader in its slot; for example, a reader at index 0 stays
      // below a debug view added after it.
      if (i >= 0)
      {
        this.contentLayout.removeView(paramView1);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.contentLayout.addView(paramView2, i, localLayoutParams);
        this.innerView = paramView2;
        return true;
      }
    }
    return false;
  }

  public void showDebugView(String paramString)
  {
    RelativeLayout localRelativeLayout = this.contentLayout;
    // Shown only while a reader is hosted and TdsDebugView.shouldShow accepts the string.
    if ((localRelativeLayout != null) && (this.innerView != null) && (TdsDebugView.shouldShow(paramString)))
    {
      // Created once and reused, so a later call only re-adds or re-shows the same instance.
      if (this.debugView == null) {
        this.debugView = new TdsDebugView(this.app, new TdsDebugCallback(this));
      }
      // Added only if it is not already a child, which prevents a duplicate add. It is appended
      // after the reader so it draws on top, shifted down by a dimension resource.
      if (localRelativeLayout.indexOfChild(this.debugView) < 0)
      {
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        localLayoutParams.topMargin = ((int)this.app.getResources().getDimension(2131298914));
        localRelativeLayout.addView(this.debugView, localLayoutParams);
      }
      this.debugView.setVisibility(0);
    }
  }

  public void showLoading(String paramString)
  {
    // Created on first use as a non-cancelable dialog, so only hideLoading closes it.
    if (this.loadingDialog == null)
    {
      this.loadingDialog = new LoadingDialog(this.app);
      this.loadingDialog.setCancelable(false);
    }
    // If the dialog is already showing, the new message is ignored.
    if (!this.loadingDialog.isShowing())
    {
      this.loadingDialog.setMessage(paramString);
      this.loadingDialog.show();
    }
  }

  public void hideLoading()
  {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
      this.loadingDialog.dismiss();
    }
  }

  public void setControlVisibility(int paramInt)
  {
    if (this.bottomBar != null)
    {
      View localView = this.bottomBar;
      int i;
      // Any positive value shows the bar; zero or a negative value makes it INVISIBLE.
      if (paramInt > 0) {
        i = 0;
      } else {
        i = 4;
      }
      localView.setVisibility(i);
    }
  }

  public void setPrimaryAction(boolean paramBoolean)
  {
    this.primaryAction = paramBoolean;
  }

  final void reattachContent()
  {
    // If fileView is not attached, the parent is null and nothing changes, so the content stays
    // off screen until this is called again.
    ViewGroup localViewGroup = (ViewGroup)this.fileView.getParent();
    if ((localViewGroup != null) && (this.contentLayout != null))
    {
      // All children of the host are removed, and the content layout goes in at index 0 filling
      // it.
      localViewGroup.removeAllViews();
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
      localViewGroup.addView(this.contentLayout, 0, localLayoutParams);
    }
  }

  public void resizeTbsView(int paramInt1, int paramInt2)
  {
    if (this.tbsReaderView != null) {
      this.tbsReaderView.onSizeChanged(paramInt1, paramInt2);
    }
  }

  public void resizeTdsView(int paramInt1, int paramInt2)
  {
    if (this.tdsReaderView != null) {
      this.tdsReaderView.onSizeChanged(paramInt1, paramInt2);
    }
  }

  public void setSubtitle(String paramString, boolean paramBoolean)
  {
    if (this.subtitleView == null) {
      // Looked up once in whatever fileView is at the time, so a first call after a reader is
      // hosted searches the content layout.
      this.subtitleView = ((TextView)this.fileView.findViewById(2131364353));
    }
    this.subtitleView.setVisibility(paramBoolean ? 0 : 8);
    this.subtitleView.setText(paramString);
  }

  public void setActionButton(String paramString, boolean paramBoolean, View.OnClickListener paramOnClickListener)
  {
    if (this.actionView == null)
    {
      // The action button is also resolved lazily; setActionVisible does nothing until this has
      // run.
      this.actionView = ((TextView)this.fileView.findViewById(2131371373));
      this.actionView.setHighlightColor(android.R.color.transparent);
    }
    this.actionView.setVisibility(paramBoolean ? 0 : 8);
    this.actionView.setText(paramString);
    this.actionView.setOnClickListener(paramOnClickListener);
  }

  public void setActionVisible(boolean paramBoolean)
  {
    if (this.actionView != null) {
      this.actionView.setVisibility(paramBoolean ? 0 : 8);
    }
  }

  private void showOpenDialog(QQAppInterface paramQQAppInterface, TeamWorkFileImportInfo paramTeamWorkFileImportInfo)
  {
    // Default title and button texts from string resources, used unless a share item replaces
    // them.
    String str1 = this.app.getString(2131692036);
    String str2 = this.app.getString(2131692029);
    List<ShareItem> localList = TeamWorkFileUtil.getShareItems();
    // Configured items are considered only when exactly two are present; any other count, or null,
    // keeps the defaults.
    if ((localList != null) && (localList.size() == 2))
    {
      // The configured item of the matching type overrides the default texts.
      if (this.primaryAction)
      {
        // The loop does not stop at a match, so the last item of type 0 with non-empty title and
        // subtitle wins; for example, with two such items the second one's texts are used.
        for (ShareItem localShareItem : localList) {
          if ((localShareItem.getType() == 0) && (!TextUtils.isEmpty(localShareItem.getTitle())) && (!TextUtils.isEmpty(localShareItem.getSubtitle())))
          {
            str1 = localShareItem.getTitle();
            str2 = localShareItem.getSubtitle();
          }
        }
      }
      else
      {
        for (ShareItem localShareItem : localList) {
          if ((localShareItem.getType() == 1) && (!TextUtils.isEmpty(localShareItem.getTitle())) && (!TextUtils.isEmpty(localShareItem.getSubtitle())))
          {
            str1 = localShareItem.getTitle();
            str2 = localShareItem.getSubtitle();
          }
        }
      }
    }
    // One button with color style 5 carries the subtitle text; the listener receives the app, the
    // import info and the sheet itself.
    ActionSheet localActionSheet = (ActionSheet)ActionSheetFactory.create((Context)this.app, (View)null);
    localActionSheet.setTitleText(str1);
    localActionSheet.addButtonWithColor(str2, 5);
    localActionSheet.setCancelTextRes(2131690648);
    localActionSheet.setItemListener(new OpenDialogListener(this, paramQQAppInterface, paramTeamWorkFileImportInfo, localActionSheet));
    localActionSheet.show();
  }
}
