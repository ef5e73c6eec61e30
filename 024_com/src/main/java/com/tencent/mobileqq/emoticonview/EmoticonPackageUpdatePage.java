/*
 * Builds the update prompt page for one picture emoticon package. setPanelInfo supplies the
 * package. getView inflates the layout, fills in the name, tip and cover, and shows either the
 * update button or the download progress. It also registers a download listener with the
 * EmoticonController. unregisterListener removes that listener again and pairs with
 * registerListener.
 */
package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.emoticon.EmoticonController;
import com.tencent.mobileqq.emoticon.EmoticonPackageDownloadListener;

import unnamed.UpdateClickListener;
import unnamed.DownloadListener;

public class EmoticonPackageUpdatePage
{
  static final String TAG = "EmoticonPackageUpdatePage";
  public Context context;
  ImageView coverImage;
  EmoticonPackageDownloadListener downloadListener = new DownloadListener(this);
  public Handler handler;
  TextView nameText;
  public PicEmoticonPanelInfo panelInfo;
  public View progressContainer;
  ProgressBar progressBar;
  View rootView;
  TextView tipText;
  Button updateButton;
  View.OnClickListener updateClickListener = new UpdateClickListener(this);
  EmoticonWording wording;

  /**
   * Public static forwarders let code outside this class reach the private refreshDownloadState
   * and updateProgress.
   */
  public static void onDownloadStateChanged(EmoticonPackageUpdatePage page)
  {
    page.refreshDownloadState();
  }

  public static void onProgressChanged(EmoticonPackageUpdatePage page, int progress)
  {
    page.updateProgress(progress);
  }

  /**
   * The context must be a BaseActivity whose app runtime is a QQAppInterface, because every
   * controller lookup casts it that way; the no-argument Handler also needs a thread with a
   * Looper.
   */
  public EmoticonPackageUpdatePage(Context context)
  {
    this.context = context;
    this.handler = new Handler();
    this.wording = new EmoticonWording(context);
  }

  /**
   * Every call inflates a new view tree and replaces the stored view references.
   */
  public View getView()
  {
    inflateViews();
    return this.rootView;
  }

  public void inflateViews()
  {
    this.rootView = LayoutInflater.from(this.context).inflate(2130903290, null);
    this.nameText = ((TextView)this.rootView.findViewById(2131297497));
    this.tipText = ((TextView)this.rootView.findViewById(2131297498));
    this.updateButton = ((Button)this.rootView.findViewById(2131297499));
    this.coverImage = ((ImageView)this.rootView.findViewById(2131297459));
    this.progressBar = ((ProgressBar)this.rootView.findViewById(2131296659));
    this.progressContainer = this.rootView.findViewById(2131297501);
    // Without panelInfo or its package, only the views are looked up: no text, cover or click
    // listener is set and no download listener is registered.
    if ((this.panelInfo != null) && (this.panelInfo.emoticonPackage != null))
    {
      this.nameText.setText(this.panelInfo.emoticonPackage.name);
      // An empty updateTip falls back to wording built from the package's wordingId and
      // expiretime.
      if ("".equals(this.panelInfo.emoticonPackage.updateTip))
      {
        String tip = this.wording.getWording(this.panelInfo.emoticonPackage.wordingId, this.panelInfo.emoticonPackage.expiretime);
        this.tipText.setText(tip);
      }
      else
      {
        this.tipText.setText(this.panelInfo.emoticonPackage.updateTip);
      }
      EmoticonPackage emoticonPackage = this.panelInfo.emoticonPackage;
      float progress = EmoticonController.getInstance((QQAppInterface)((BaseActivity)this.context).getAppRuntime()).getDownloadProgress(emoticonPackage.epId);
      // A non-negative progress means the controller reports a download for this package. Only
      // when the package status is 2 does the progress bar replace the button, shown as a
      // percentage, e.g. 0.35 becomes 35. With a negative progress the button shows only if an
      // update is available.
      if (progress >= 0.0F)
      {
        if (emoticonPackage.status == 2)
        {
          this.updateButton.setVisibility(8);
          this.progressContainer.setVisibility(0);
          this.progressBar.setProgress((int)(progress * 100.0F));
        }
      }
      else if (EmoticonUtils.isUpdateAvailable(emoticonPackage))
      {
        this.updateButton.setVisibility(0);
        this.progressContainer.setVisibility(8);
      }
      if ((this.panelInfo != null) && (this.panelInfo.emoticonPackage != null))
      {
        Bitmap coverBitmap = EmosmUtils.getCoverBitmap(2, this.panelInfo.emoticonPackage.epId);
        if (coverBitmap != null)
          this.coverImage.setImageBitmap(coverBitmap);
        else
          this.coverImage.setImageResource(2130837548);
      }
      else
      {
        this.coverImage.setImageResource(2130837548);
      }
      this.updateButton.setOnClickListener(this.updateClickListener);
      registerListener();
    }
  }

  public void registerListener()
  {
    EmoticonController.getInstance((QQAppInterface)((BaseActivity)this.context).getAppRuntime()).addDownloadListener(this.downloadListener);
  }

  public void setPanelInfo(PicEmoticonPanelInfo panelInfo)
  {
    this.panelInfo = panelInfo;
  }

  public void unregisterListener()
  {
    EmoticonController.getInstance((QQAppInterface)((BaseActivity)this.context).getAppRuntime()).removeDownloadListener(this.downloadListener);
  }

  private void updateProgress(int progress)
  {
    this.progressBar.setProgress(progress);
  }

  private void refreshDownloadState()
  {
    this.progressContainer.setVisibility(0);
    // Requires inflateViews to have run with panelInfo set, since it reads the package id and the
    // inflated views directly. The final visibility depends only on whether the controller reports
    // a non-negative progress.
    float progress = EmoticonController.getInstance((QQAppInterface)((BaseActivity)this.context).getAppRuntime()).getDownloadProgress(this.panelInfo.emoticonPackage.epId);
    this.progressContainer.setVisibility(4);
    if (progress >= 0.0F)
    {
      this.updateButton.setVisibility(8);
      this.progressContainer.setVisibility(0);
      updateProgress((int)(progress * 100.0F));
    }
    else
    {
      this.updateButton.setVisibility(0);
      this.progressContainer.setVisibility(8);
    }
  }
}
