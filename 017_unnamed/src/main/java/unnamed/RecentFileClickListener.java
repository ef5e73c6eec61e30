/*
 * Handles a tap on a recent-file row. The recent manager's state is reset and the screen refreshed
 * first. In isFromAio mode, the tap then toggles the entity in the shared selection cache and
 * refreshes the select manager, without opening anything. Otherwise, a statistic is recorded and
 * the file viewer opens under request code 102, using a ForwardFileInfo built from the entity and
 * the row holder.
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

public class RecentFileClickListener implements View.OnClickListener {
    final FMActivity activity;

    public RecentFileClickListener(FMActivity fMActivity) {
        this.activity = fMActivity;
    }

    @Override
    public void onClick(View view) {
        RecentFileAdapter.ItemHolder itemHolder = (RecentFileAdapter.ItemHolder) view.getTag();
        FileManagerEntity fileEntity = itemHolder.entity;
        FMActivity.getRecentManager(this.activity).getEngine().resetState();
        FMActivity.updateView(this.activity);
        // As a toggle, an entity already selected is removed and an unselected one is added, so
        // two taps restore the original selection.
        if (FMDataCache.isFromAio()) {
            if (FMDataCache.isSelected(fileEntity)) {
                FMDataCache.removeSelected(fileEntity);
            } else {
                FMDataCache.addSelected(fileEntity);
            }
            FMActivity.getSelectManager(this.activity).refresh();
            FMActivity.updateView(this.activity);
            // The early return skips the statistic and the viewer launch.
            return;
        }
        StatisticAssist.add(this.activity.getActivity(), FMActivity.getAppRuntimeHolder(this.activity).getCurrentAccountUin(), "fm_rc_fv");
        ForwardFileInfo forwardFileInfo = new ForwardFileInfo();
        forwardFileInfo.setCloudType(fileEntity.cloudType);
        // The from type is always 10001. Item type and session id come from the row holder rather
        // than the entity; the other fields come from the entity.
        forwardFileInfo.setFromType(10001);
        forwardFileInfo.setItemType(itemHolder.itemType);
        forwardFileInfo.setSessionId(itemHolder.sessionId);
        forwardFileInfo.setFileName(fileEntity.fileName);
        forwardFileInfo.setFileSize(fileEntity.fileSize);
        forwardFileInfo.setUuid(fileEntity.Uuid);
        Intent intent = new Intent(this.activity.getApplicationContext(), FileViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("fileinfo", forwardFileInfo);
        // isnew is set to false and travels with the file info in a nested bundle under the key
        // bundle.
        bundle.putBoolean("isnew", false);
        intent.putExtra("bundle", bundle);
        this.activity.startActivityForResult(intent, 102);
    }
}
