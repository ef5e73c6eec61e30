/*
 * Reports the result of saving an EditTagActivity card with a toast. It then clears isSaving so
 * that another save can start, and sends message 0 to the activity's handler one second later.
 * Both steps run on success and on failure.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.EditTagActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;

public class EditTagCardObserver extends CardObserver
{
  final EditTagActivity activity;

  public EditTagCardObserver(EditTagActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onSetCardResult(boolean paramBoolean, Card paramCard)
  {
    if (paramBoolean)
      this.activity.showToast(R.string.edit_tag_saved);
    else
      this.activity.showToast(R.string.edit_tag_save_failed);
    this.activity.isSaving = false;
    this.activity.handler.sendEmptyMessageDelayed(0, 1000L);
  }
}
