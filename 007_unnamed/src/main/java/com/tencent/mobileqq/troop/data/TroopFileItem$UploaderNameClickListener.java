/*
 * Tapping the uploader name in a row narrows the file browser to that uploader's files. This works
 * only when the hosting activity is a TroopFileBroswerActivity; otherwise the tap does nothing.
 */
package com.tencent.mobileqq.troop.data;

import android.app.Activity;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity;

public class TroopFileItem$UploaderNameClickListener extends TroopFileItemOperation implements View.OnClickListener
{
  public TroopFileItem$UploaderNameClickListener(long mTroopUin, QQAppInterface app, Activity activity) {
    super(mTroopUin, app, activity);
  }

  @Override
  public void onClick(View view) {
    // The owner-name view carries the entry tag set in bindView, so the file is resolved through
    // it.
    View ownerView = view.findViewById(R.id.ownerName);
    TroopFileInfo troopFileInfo = getFileInfo(ownerView);
    if (troopFileInfo == null) return;
    int uploadUin = troopFileInfo.uploaderUin;
    if (activity instanceof TroopFileBroswerActivity) {
      TroopFileBroswerActivity browserActivity = 
          (TroopFileBroswerActivity)activity;
      browserActivity.filterByUploader(uploadUin);
    }
  }
}
