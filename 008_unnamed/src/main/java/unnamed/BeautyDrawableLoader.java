/*
 * Runnable that fills the settings UI's four seek-bar thumb drawables, for the 0, 30, 60 and 100
 * levels, from its resources.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.ui.BeautySettingUi;
import com.tencent.qphone.base.util.QLog;

public class BeautyDrawableLoader
  implements Runnable
{
  final BeautySettingUi settingUi;

  public BeautyDrawableLoader(BeautySettingUi paramBeautySettingUi)
  {
    this.settingUi = paramBeautySettingUi;
  }
  
  @Override
  public void run()
  {
    try
    {
      // With no resources the thumbs stay as they were; nothing is loaded and no error is raised.
      if (this.settingUi.resources != null)
      {
        this.settingUi.thumb0 = this.settingUi.resources.getDrawable(R.drawable.qav_beauty_seekbar_thumb_0);
        this.settingUi.thumb30 = this.settingUi.resources.getDrawable(R.drawable.qav_beauty_seekbar_thumb_30);
        this.settingUi.thumb60 = this.settingUi.resources.getDrawable(R.drawable.qav_beauty_seekbar_thumb_60);
        this.settingUi.thumb100 = this.settingUi.resources.getDrawable(R.drawable.qav_beauty_seekbar_thumb_100);
      }
    }
    catch (Exception localException)
    {
      // A failure partway is caught and only logged, so the thumbs loaded before it keep their new
      // drawables and the rest stay unchanged.
      if (QLog.isColorLevel()) {
        QLog.d("BeautySettingUi", 2, "initUI e = " + localException);
      }
    }
  }
}
