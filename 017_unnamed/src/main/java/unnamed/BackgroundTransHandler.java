/*
 * Updates a background grid item as download messages for it arrive. Only files whose path
 * contains the system background resource directory are handled. The message URL is matched
 * against the PicInfo tags of the grid's children, and msg.what selects which of the download
 * icon, progress area and progress bar change on the matched item.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;

public class BackgroundTransHandler
  extends TransProcessorHandler
{
  final ChatBackgroundSettingActivity activity;
  
  public BackgroundTransHandler(ChatBackgroundSettingActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message msg)
  {
    FileMsg fileMsg = (FileMsg)msg.obj;
    if (fileMsg.filePath.contains(AppConstants.PATH_SYSTEM_BACKGROUND_RESOURCE))
    {
      // Find the grid item whose background is being downloaded; item 0 is the default one
      View mChild = null;
      // The loop starts at child 1, and each later child's tag is cast to PicInfo. Only attached
      // children are searched, so a message for an item that has no child view changes nothing.
      for (int i = 1; i < this.activity.gridView.getChildCount(); i++)
      {
        String txtTag = ((ChatBackgroundSettingActivity.PicInfo)this.activity.gridView.getChildAt(i).getTag()).url;
        if (fileMsg.url.equals(txtTag))
        {
          mChild = this.activity.gridView.getChildAt(i);
          break;
        }
      }
      if (mChild != null)
      {
        View programTextView = mChild.findViewById(R.id.chat_bg_item_progress_area);
        ProgressBar progressBar = (ProgressBar)mChild.findViewById(R.id.chat_bg_item_progress);
        ImageView imgRefresh = (ImageView)mChild.findViewById(R.id.chat_bg_item_download);
        
        switch (msg.what)
        {
        case 2001: 
          imgRefresh.setVisibility(View.GONE);
          programTextView.setVisibility(View.VISIBLE);
          progressBar.setMax(100);
          progressBar.setProgress(0);
          break;
        case 2002: 
          imgRefresh.setVisibility(View.GONE);
          programTextView.setVisibility(View.VISIBLE);
          
          float allSize = progressBar.getMax();
          // The bar's max of 100 is set when the download starts, so 512 of 2048 bytes gives 0.25
          // × 100 = 25.
          int progress = (int)((float)fileMsg.transferredSize / fileMsg.fileSize * allSize);
          progressBar.setProgress(progress);
          break;
        case 2003: 
          imgRefresh.setVisibility(View.GONE);
          programTextView.setVisibility(View.GONE);
          break;
        case 2004: 
          imgRefresh.setVisibility(View.VISIBLE);
          programTextView.setVisibility(View.GONE);
          break;
        case 2006: 
          // Of the cases here, only this one shows a message to the user, and it does so even
          // though it changes none of the item's views. Any what value not listed leaves the item
          // unchanged.
          Toast.makeText(this.activity.context, this.activity.getBaseContext().getString(R.string.sdcard_space_not_enough), Toast.LENGTH_SHORT).show();
          
          break;
        }
      }
    }
  }
}
