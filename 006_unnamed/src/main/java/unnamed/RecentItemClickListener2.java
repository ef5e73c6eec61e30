/*
 * Handles a tap on a recent-file row of FMActivity. After refreshing file-manager state, it either
 * toggles the file in the FMDataCache selection or opens FileViewerActivity, depending on
 * FMDataCache.isFromAio.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;
import com.tencent.mobileqq.statistics.StatisticAssist;

public class RecentItemClickListener2 implements View.OnClickListener {
	
	final FMActivity activity;
	
	public RecentItemClickListener2(FMActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View paramView)
    {
		RecentFileAdapter.ItemHolder localItemHolder = (RecentFileAdapter.ItemHolder)paramView.getTag();
        FileManagerEntity localFileManagerEntity = localItemHolder.entity;
        // The state refresh and the _access$000 call run before either branch.
        FMActivity._access$400(activity).getFileManager().refreshState();
        FMActivity._access$000(activity);
        if (FMDataCache.isFromAio())
        {
          // When isFromAio is true, a tap toggles membership: a selected file is removed and any
          // other file is added, then updateSelectState runs and _access$000 is called a second
          // time.
          if (FMDataCache.isSelected(localFileManagerEntity)) {
            FMDataCache.removeSelected(localFileManagerEntity);
          }
          else {
        	  FMDataCache.addSelected(localFileManagerEntity);
          }
          activity.updateSelectState();
          FMActivity._access$000(activity);
        }else {
          // Otherwise, the tap is counted under the fm_rc_fv key for the current account before
          // the viewer opens.
          StatisticAssist.add(activity.getActivity(), FMActivity._access$500(activity).getAccount(), "fm_rc_fv");
          // The viewer receives a ForwardFileInfo of type 10001 that carries the row's session and
          // entity ids plus the entity's cloud type, name, size and Uuid.
          ForwardFileInfo localForwardFileInfo = new ForwardFileInfo();
          localForwardFileInfo.setCloudType(localFileManagerEntity.cloudType);
          localForwardFileInfo.setType(10001);
          localForwardFileInfo.setSessionId(localItemHolder.sessionId);
          localForwardFileInfo.setEntityId(localItemHolder.entityId);
          localForwardFileInfo.setFileName(localFileManagerEntity.fileName);
          localForwardFileInfo.setFileSize(localFileManagerEntity.fileSize);
          localForwardFileInfo.setUuid(localFileManagerEntity.Uuid);
          Intent localIntent = new Intent(activity.getApplicationContext(), FileViewerActivity.class);
          Bundle localBundle = new Bundle();
          localBundle.putParcelable("fileinfo", localForwardFileInfo);
          // isnew is false, and the viewer's result returns with request code 102.
          localBundle.putBoolean("isnew", false);
          localIntent.putExtra("bundle", localBundle);
          activity.startActivityForResult(localIntent, 102);
        }
    }
}
