/*
 * Wraps one face-effect template, looked up by name through the manager from QIMManager, as a
 * capture combo with a download state and progress. The constructor sets the starting state, and
 * prepareTemplate either starts a download through the listener built here or marks the template
 * ready. apply puts the template's path on the camera view and unApply clears it. The static
 * setters let the listener write progress and state back.
 */
package dov.com.qq.im.capture.paster;

import android.app.Activity;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.richmedia.capture.view.EffectsCameraCaptureView;

import dov.com.qq.im.capture.QIMManager;
import dov.com.qq.im.capture.data.CaptureComboBase;
import dov.com.tencent.mobileqq.shortvideo.PtvTemplateManager$IPtvTemplateDownloadListener;
import dov.com.tencent.mobileqq.shortvideo.PtvTemplateManager$PtvTemplateInfo;
import dov.com.tencent.mobileqq.shortvideo.QIMPtvTemplateManager;

import unnamed.PtvTemplateDownloadListener;

public class CaptureComboPtvTemplate extends CaptureComboBase
{
  private AppInterface appInterface;
  private PtvTemplateManager$IPtvTemplateDownloadListener downloadListener;
  private float progress = 0.0F;
  /**
   * Starts at 2; the constructor moves it to 3 for a missing or already usable template, and
   * prepareTemplate sets 1 while downloading.
   */
  private int state = 2;
  private PtvTemplateManager$PtvTemplateInfo templateInfo;
  private QIMPtvTemplateManager templateManager;
  
  // Accessors used by the download listener
  public static float setProgress(CaptureComboPtvTemplate template, float progress)
  {
    template.progress = progress;
    return progress;
  }
  
  public static int setState(CaptureComboPtvTemplate template, int state)
  {
    template.state = state;
    return state;
  }
  
  public static PtvTemplateManager$PtvTemplateInfo getTemplateInfo(CaptureComboPtvTemplate template)
  {
    return template.templateInfo;
  }
  
  public CaptureComboPtvTemplate(String paramString)
  {
    super(null);
    this.downloadListener = new PtvTemplateDownloadListener(this);
    this.appInterface = QIMManager.getAppInterface();
    this.templateManager = ((QIMPtvTemplateManager)QIMManager.getManager(3));
    this.templateInfo = this.templateManager.findTemplate(paramString);
    if ((this.templateInfo != null) && (this.templateInfo.usable)) {
      this.state = 3;
    }
    // Returns at once for any found template, so only a null lookup reaches state 3; a found but
    // unusable template keeps state 2.
    while (this.templateInfo != null) {
      return;
    }
    this.state = 3;
  }
  
  @Override
  public int apply(Activity paramActivity, int paramInt)
  {
    EffectsCameraCaptureView view = (EffectsCameraCaptureView)paramActivity.findViewById(2131435416);
    // Returns -1 without touching the view when nothing usable can be shown or the activity has no
    // capture view.
    if ((this.templateInfo == null) || (!this.templateInfo.usable) || (view == null)) {
      return -1;
    }
    // The same path string goes to the view and is stored as the current template.
    String str = QIMPtvTemplateManager.TEMPLATE_DIR + this.templateInfo.name;
    view.setFaceEffect(str);
    this.templateManager.updateTemplate(this.templateInfo, 111);
    this.templateManager.setCurrentTemplate(this.templateInfo.id, this.templateInfo.categoryId, str);
    return 0;
  }
  
  @Override
  public synchronized float getProgress()
  {
    return this.progress;
  }
  
  @Override
  public synchronized int getState()
  {
    return this.state;
  }
  
  @Override
  public synchronized int prepareTemplate()
  {
    if (this.templateInfo == null)
    {
      this.state = 3;
      return this.state;
    }
    if ((!this.templateInfo.usable) && (!this.templateInfo.downloading))
    {
      // not yet on disk: start the download
      this.templateManager.downloadTemplate(this.appInterface, this.templateInfo, this.downloadListener);
      notifyDownloading();
      this.state = 1;
    }
    else if (this.templateInfo.downloading)
    {
      // Flagged as downloading: report downloading (1) without starting a
      // second download.
      this.state = 1;
    }
    else
    {
      // Already usable, so progress is set to full before notifying that the template is ready.
      this.progress = 1.0F;
      this.state = 3;
      notifyReady();
    }
    return this.state;
  }
  
  @Override
  public void unApply(Activity paramActivity, int paramInt)
  {
    EffectsCameraCaptureView view = (EffectsCameraCaptureView)paramActivity.findViewById(2131435416);
    // Skipped while recording, so the running clip keeps its effect and the current template stays
    // set.
    if ((view != null) && (!view.isRecording()))
    {
      view.setFaceEffect("");
      this.templateManager.setCurrentTemplate("0", 0, "");
    }
  }
}
