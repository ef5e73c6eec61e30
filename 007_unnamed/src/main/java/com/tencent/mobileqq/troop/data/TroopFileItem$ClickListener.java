/*
 * Handles taps, touches and long presses on one troop file row. onClick finds the file through the
 * action button's tag and routes it by transfer status to the local, remote or other-uploader
 * handler inherited from TroopFileItemOperation. onTouch records where each press went down, so
 * that onLongClick can open a bubble menu there with a single delete entry. That menu appears only
 * for the troop admin or the file's uploader, never for busId 102, and only in the UPLOADED,
 * DOWNLOADED or NOT_DOWNLOAD states. After the menu is shown, a synthetic cancel event ends the
 * press on the row.
 */
package com.tencent.mobileqq.troop.data;

import android.app.Activity;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;
import com.tencent.widget.BubblePopupWindow;

import unnamed.BubbleMenuClickListener;

public class TroopFileItem$ClickListener extends TroopFileItemOperation implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{
  private BubblePopupWindow popupWindow;
  private PointF touchPoint = new PointF();

  public TroopFileItem$ClickListener(long mTroopUin, QQAppInterface app, Activity activity) {
    super(mTroopUin, app, activity);
  }

  @Override
  public void onClick(View view) {
    // bindView tags the action button with the row's entry, so the file is found through that
    // button even when the tap lands on the whole row.
    View button = view.findViewById(R.id.actionButton);
    TroopFileInfo item = getFileInfo(button);
    if (item == null) return;
    // A status not listed below does nothing on tap.
    switch (item.status) {
    case SCANNING:
    case UPLOADING:
    case UPLOAD_SUSPEND:
    case UPLOAD_INTERRUPT:
    case UPLOADED:
    case DOWNLOADED:
       onLocalFileClick(item);
       break;
    case DOWNLOADING:
    case DOWNLOAD_SUSPEND:
    case DOWNLOAD_INTERRUPT:
    case NOT_DOWNLOAD:
        onRemoteFileClick(item);
        break;
    case OTHER_UPLOADING:
        onOtherUploadingClick(item);
        break;
    }
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      touchPoint.x = event.getRawX();
      touchPoint.y = event.getRawY();
    }
    // Returning false leaves the event unconsumed, so the view's own click and long-click handling
    // still run.
    return false;
  }
  
  /**
   * Builds an ACTION_CANCEL event at 0,0 to end the row's ongoing gesture, and returns the pooled
   * event with recycle once it has been dispatched.
   */
  private void cancelTouch(View view) {
    MotionEvent cancelEvent = MotionEvent.obtain(
        SystemClock.uptimeMillis(), 
        SystemClock.uptimeMillis(), 
        MotionEvent.ACTION_CANCEL, 
        0.0F, 0.0F, 0);
    view.dispatchTouchEvent(cancelEvent);
    cancelEvent.recycle();
  }

  @Override
  public boolean onLongClick(View view) {
    TroopFileItem troopFileItem = TroopFileItem.getTroopFileItemByTag(view);
    // Returning true consumes the long press even when no menu is shown.
    if (troopFileItem == null) return true;
    
    TroopFileInfo troopFile = troopFileItem.entry.getInfo();
    if (troopFile == null) return true;
    
    TroopFileInfo$StatusEnum status = troopFile.status;
    if (troopFile.busId == 102) return true;
    // Only a troop admin or the account that uploaded the file gets past this check.
    if ((!TroopFileUtils.IsTroopAdmin(app, troopUin)) && !app.getCurrentAccountUin()
        .equals(troopFile.getUploaderUinString())) return true;
    
    switch (status) {
      case UPLOADED:
      case DOWNLOADED:
      case NOT_DOWNLOAD:
        // While a menu from an earlier long press is still showing, the gesture is cancelled and
        // no second menu opens.
        if (popupWindow != null && popupWindow.isShowing()) {
          cancelTouch(view);
          return false;
        }
            
        QQCustomMenu menu = new QQCustomMenu();
        QQCustomMenuItem data = new QQCustomMenuItem();
        data.setTitle(activity.getResources().getString(R.string.troop_file_delete));
        if (data != null) {
          menu.add(data);
        }
        
        // The menu is anchored at the raw screen point of the last ACTION_DOWN that onTouch saved.
        // Its click listener is given this object and the file.
        popupWindow = BubbleContextMenu.showAtLocation(view,
                (int)touchPoint.x,
                (int)touchPoint.y, 
                menu, new BubbleMenuClickListener(this, troopFile));
        
        // The touch sequence is ended so the finger lift that follows is not handled as part of
        // this press.
        cancelTouch(view);
        
        return true;
        
      default:
        break;
    }
    return true;
  }
}
