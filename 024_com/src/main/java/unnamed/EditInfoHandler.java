/*
 * Handler tied to the edit info activity. It keeps the activity reference and uses Handler's
 * default message handling.
 */
package unnamed;

import android.os.Handler;

import com.tencent.mobileqq.activity.EditInfoActivity;

public class EditInfoHandler extends Handler
{
  final EditInfoActivity activity;

  public EditInfoHandler(EditInfoActivity paramEditInfoActivity)
  {
    this.activity = paramEditInfoActivity;
  }
}
