/*
 * Handles a tap on a recent-file row of FMRecentFileActivity in the same way as
 * RecentItemClickListener2: it refreshes file-manager state and then either toggles the file's
 * FMDataCache selection or opens FileViewerActivity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMRecentFileActivity;
import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;
import com.tencent.mobileqq.statistics.StatisticAssist;

public class RecentItemClickListener22 implements View.OnClickListener {
	
	final FMRecentFileActivity activity;
	
	public RecentItemClickListener22(FMRecentFileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View paramView)
    {
		RecentFileAdapter.ItemHolder localItemHolder = (RecentFileAdapter.ItemHolder)paramView.getTag();
        FileManagerEntity localFileManagerEntity = localItemHolder.entity;
        // The state refresh and the first _access$000 call happen before the isFromAio branch is
        // chosen.
        FMRecentFileActivity._access$400(activity).getFileManager().refreshState();
        FMRecentFileActivity._access$000(activity);
        if (FMDataCache.isFromAio()){
          // In the isFromAio case, a tap flips selection: a selected entity is removed, any other
          // is added, and the select state and list are then updated.
          if (FMDataCache.isSelected(localFileManagerEntity)) {
            FMDataCache.removeSelected(localFileManagerEntity);
          }else {
        	  FMDataCache.addSelected(localFileManagerEntity);
          }
          activity.updateSelectState();
          FMRecentFileActivity._access$000(activity);
        }else {
          // In the other case, the fm_rc_fv statistic is recorded for the current account.
          StatisticAssist.add(activity.getActivity(), FMRecentFileActivity._access$500(activity).getAccount(), "fm_rc_fv");
          // The ForwardFileInfo handed to the viewer has type 10001 and takes its session and
          // entity ids from the row holder, with cloud type, name, size and Uuid from the entity.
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
          localBundle.putBoolean("isnew", false);
          localIntent.putExtra("bundle", localBundle);
          // The viewer opens with isnew false and reports back with request code 102.
          activity.startActivityForResult(localIntent, 102);
        }
    }
}
