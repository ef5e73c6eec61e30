package com.tencent.mobileqq.activity.selectmember;

import android.view.View;
import com.tencent.mobileqq.R;
import android.graphics.drawable.Animatable;

import com.tencent.mobileqq.app.NearFieldDiscussObserver;

import java.util.List;

/**
 * The face-to-face screen's answers: a sent code shows who keyed it (or gives the keypad back),
 * a new list of them replaces the shown one, and a made discussion closes the screen.
 */
public class NearFieldObserver extends NearFieldDiscussObserver
{
  final CreateFaceToFaceDiscussionActivity activity;

  public NearFieldObserver(CreateFaceToFaceDiscussionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onBindNearFieldDiscuss(boolean isSuccess, List<?> members)
  {
    ((Animatable)this.activity.loadingDrawable).stop();
    this.activity.verifyingView.setVisibility(View.INVISIBLE);
    if (!isSuccess)
    {
      CreateFaceToFaceDiscussionActivity.accessShowMessage(this.activity, 1, this.activity.getString(R.string.f2f_network_error));
      this.activity.delayedHandler.removeMessages(1);
      this.activity.delayedHandler.sendEmptyMessageDelayed(1, 600L);
      return;
    }
    showMembers(members);
    CreateFaceToFaceDiscussionActivity.accessShowResult(this.activity);
    this.activity.delayedHandler.removeMessages(0);
    this.activity.delayedHandler.sendEmptyMessageDelayed(0, this.activity.waitTimeMillis);
  }

  @Override
  protected void onQueryNearFieldDiscuss(boolean isSuccess, List<?> members)
  {
    if (isSuccess)
      showMembers(members);
  }

  @Override
  protected void onUpdateNearFieldDiscuss(boolean isSuccess, String discussionUin)
  {
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
      this.activity.progressDialog.dismiss();
    if (isSuccess)
    {
      this.activity.finish();
      return;
    }
    CreateFaceToFaceDiscussionActivity.accessShowMessage(this.activity, 1, this.activity.getString(R.string.f2f_network_error));
  }

  private void showMembers(List<?> members)
  {
    this.activity.selectedMembers.clear();
    if (members != null)
      this.activity.selectedMembers.addAll(members);
    this.activity.memberAdapter.notifyDataSetChanged();
  }
}
