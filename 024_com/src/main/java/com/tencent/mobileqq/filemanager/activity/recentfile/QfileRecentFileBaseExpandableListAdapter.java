package com.tencent.mobileqq.filemanager.activity.recentfile;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.activity.adapter.QfileBaseExpandableListAdapter;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.CircleFileStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ChildPositionInfo;

/**
 * Expandable list adapter for recent files; in select mode it hides entries that cannot be
 * selected and remaps positions through childInfoMap.
 */
public class QfileRecentFileBaseExpandableListAdapter extends QfileBaseExpandableListAdapter {
    private View.OnClickListener contentClickListener;
    private Context context;
    private BaseFileAssistantActivity activity;
    private LayoutInflater inflater;
    private View.OnLongClickListener itemLongClickListener;
    private View.OnClickListener stateClickListener;
    private View.OnClickListener itemClickListener;
    /**
     * Per group, the list of shown-to-data position pairs; only filled in select mode and cleared
     * entirely when select mode is off.
     */
    private HashMap<Integer, ArrayList<ChildPositionInfo>> childInfoMap = new HashMap();
    /** The file whose row was picked for an action (delete, ...), or null. */
    private Object selectedItem;
    /** The position of the row picked for an action, or -1. */
    private int selectedPosition = -1;


    public QfileRecentFileBaseExpandableListAdapter(Context paramContext, LinkedHashMap<String, List<FileManagerEntity>> paramLinkedHashMap, BaseFileAssistantActivity paramBaseFileAssistantActivity, View.OnClickListener paramOnClickListener1, View.OnClickListener paramOnClickListener2, View.OnLongClickListener paramOnLongClickListener, View.OnClickListener paramOnClickListener3) {
        super(paramContext, paramLinkedHashMap);
        this.itemClickListener = paramOnClickListener1;
        this.contentClickListener = paramOnClickListener2;
        this.itemLongClickListener = paramOnLongClickListener;
        this.stateClickListener = paramOnClickListener3;
        this.context = paramContext;
        this.activity = paramBaseFileAssistantActivity;
        this.inflater = LayoutInflater.from(this.context);
    }



    /** Picks the file of the row an action is about; null clears it. */
    public void setSelectedItem(Object item) {
        this.selectedItem = item;
    }

    /** Picks the row an action is about by position; -1 clears the pick, file and position. */
    public void setSelectedItem(int position) {
        this.selectedPosition = position;
        if (position < 0) {
            this.selectedItem = null;
        }
    }

    /**
     * Side effect: rebuilds the group's position map on every call, so getChildView relies on this
     * having run for the same mode first.
     */
    public int getChildrenCount(int paramInt) {
        int i = 0;
        Object localObject = getChildList(paramInt);
        if (localObject != null) {
            // The empty placeholder is overwritten below in select mode, and the whole map is
            // cleared otherwise, so it only lasts until the next branch.
            if (!this.childInfoMap.containsKey(Integer.valueOf(paramInt))) {
                ArrayList localArrayList = new ArrayList();
                this.childInfoMap.put(Integer.valueOf(paramInt), localArrayList);
            }
            ArrayList localArrayList = (ArrayList) localObject;
            if (this.activity.isSelectMode()) {
                // In select mode only selectable entries are shown; map each shown position to its data position
                ArrayList localArrayList1 = new ArrayList();
                // j counts shown entries, k counts skipped ones; the data index of a shown entry
                // is j + k.
                int j = 0;
                int k = 0;
                for (FileManagerEntity localFileManagerEntity : (ArrayList<FileManagerEntity>) localArrayList) {
                    // Cloud type 0, unsent type 5 entries not in status 1, and failed cloud sends
                    // are skipped in select mode.
                    if (localFileManagerEntity.getCloudType() == 0) {
                        k++;
                    } else if ((localFileManagerEntity.getCloudType() == 5) && (!localFileManagerEntity.bSend) && (localFileManagerEntity.status != 1)) {
                        k++;
                    } else if (localFileManagerEntity.sendCloudUnsuccessful()) {
                        k++;
                    } else {
                        ChildPositionInfo local1 = new ChildPositionInfo(this);
                        local1.displayPosition = j;
                        // Example: data [skip, keep, skip, keep] gives pairs 0->1 and 1->3.
                        local1.dataPosition = (j + k);
                        localArrayList1.add(local1);
                        j++;
                    }
                }
                this.childInfoMap.put(Integer.valueOf(paramInt), localArrayList1);
                // Equals the number of pairs added, so displayPosition always ranges 0..count-1.
                i = localArrayList.size() - k;
            } else {
                // Clears every group's map, not just this one, since positions are used unmapped
                // outside select mode.
                this.childInfoMap.clear();
                i = localArrayList.size();
            }
        }
        return i;
    }

    public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
        FileManagerEntity localFileManagerEntity = null;
        if (this.activity.isSelectMode()) {
            // Linear scan over the group's pairs; if the map has no entry for this group, nothing
            // is found and the view is returned unchanged.
            ArrayList localArrayList = (ArrayList) this.childInfoMap.get(Integer.valueOf(paramInt1));
            if (localArrayList != null) {
                localFileManagerEntity = null;
                Iterator localIterator = localArrayList.iterator();
                while (localIterator.hasNext()) {
                    ChildPositionInfo localPositionInfo = (ChildPositionInfo) localIterator.next();
                    if (localPositionInfo.displayPosition == paramInt2) {
                        localFileManagerEntity = (FileManagerEntity) getChild(paramInt1, localPositionInfo.dataPosition);
                    }
                }
            }
        } else {
            localFileManagerEntity = (FileManagerEntity) getChild(paramInt1, paramInt2);
        }

        // A null entity returns the recycled view as is, or null when no view was passed in.
        if (localFileManagerEntity != null) {
            try {
                QfileRecentFileBaseExpandableListAdapter$RecentItemHolder localRecentItemHolder;
                // A recycled view is assumed to carry a RecentItemHolder tag set when it was
                // inflated below.
                if (paramView != null) {
                    localRecentItemHolder = (QfileRecentFileBaseExpandableListAdapter$RecentItemHolder) paramView.getTag();
                } else {
                    localRecentItemHolder = new QfileRecentFileBaseExpandableListAdapter$RecentItemHolder(this);
                    paramView = this.inflater.inflate(R.layout.qfile_recent_file_item, paramViewGroup, false);
                    localRecentItemHolder.itemLayout = ((RelativeLayout) paramView.findViewById(R.id.item_content));
                    localRecentItemHolder.itemLayout.setOnLongClickListener(this.itemLongClickListener);
                    // The holder is tagged on the row layout too, so the long-click and click
                    // listeners can reach the entity.
                    localRecentItemHolder.itemLayout.setTag(localRecentItemHolder);
                    localRecentItemHolder.checkedMask = paramView.findViewById(R.id.mask);
                    localRecentItemHolder.stateView = ((CircleFileStateView) paramView.findViewById(R.id.progress));
                    localRecentItemHolder.checkBox = ((CheckBox) paramView.findViewById(R.id.checkbox));
                    localRecentItemHolder.thumbImage = ((AsyncImageView) paramView.findViewById(R.id.icon));
                    localRecentItemHolder.nameText = ((TextView) paramView.findViewById(R.id.name));
                    localRecentItemHolder.nameText.setMaxLines(2);
                    localRecentItemHolder.infoText = ((TextView) paramView.findViewById(R.id.info));
                    // Thumbnails are clipped to a 70 dp square, e.g. 210 px at density 3.
                    localRecentItemHolder.thumbImage.setAsyncClipSize(AIOUtils.dp2px(70.0F, this.context.getResources()), AIOUtils.dp2px(70.0F, this.context.getResources()));
                    paramView.setTag(localRecentItemHolder);
                }
                FileManagerUtil.setFileIcon(localRecentItemHolder.thumbImage, localFileManagerEntity);
                localRecentItemHolder.groupPosition = paramInt1;
                localRecentItemHolder.childPosition = paramInt2;
                localRecentItemHolder.itemLayout.setVisibility(View.VISIBLE);
                // Unavailable items get the mask and lose the content click, so taps do nothing on
                // them.
                if (FileManagerUtil.isItemUnavailable(this.context, localFileManagerEntity)) {
                    localRecentItemHolder.checkedMask.setVisibility(View.VISIBLE);
                    localRecentItemHolder.itemLayout.setOnClickListener(null);

                } else {
                    localRecentItemHolder.checkedMask.setVisibility(View.GONE);
                    localRecentItemHolder.itemLayout.setOnClickListener(this.contentClickListener);
                }
                localRecentItemHolder.entity = localFileManagerEntity;
                localRecentItemHolder.stateView.setOnClickListener(this.stateClickListener);
                // The state view carries the holder so its click listener knows which entity and
                // status it acts on.
                localRecentItemHolder.stateView.setTag(localRecentItemHolder);
                localRecentItemHolder.stateView.setProgressRingWidth(3.0F);
                localRecentItemHolder.nameText.setText(localFileManagerEntity.fileName);
                // fProgress is treated as a 0..1 fraction; 0.42 shows as 42.
                localRecentItemHolder.stateView.setProgress((int) (100.0F * localFileManagerEntity.fProgress));
                // Status is refreshed for all but cloud type 5 before the switch reads it.
                if (5 != localFileManagerEntity.cloudType) {
                    FileManagerUtil.updateFileStatus(localFileManagerEntity);
                }
                localRecentItemHolder.stateView.setEnabled(true);
                // holder.status is only set in some branches; in the others it keeps the value
                // from the view's previous use.
                switch (localFileManagerEntity.status) {
                    case 9:
                    case 12:
                        localRecentItemHolder.stateView.setVisibility(View.INVISIBLE);
                        break;
                    case 0:
                        localRecentItemHolder.stateView.setVisibility(View.VISIBLE);
                        localRecentItemHolder.status = 3;
                        boolean bool1 = FileUtil.fileExists(localFileManagerEntity.getFilePath());
                        // State 3 only when a sent file still exists locally; otherwise state 2.
                        if ((localFileManagerEntity.bSend) && (bool1)) {
                            localRecentItemHolder.stateView.setState(3);
                        } else {
                            localRecentItemHolder.stateView.setState(2);
                        }
                        break;
                    case 2:
                    case 18:
                        localRecentItemHolder.stateView.setVisibility(View.VISIBLE);
                        localRecentItemHolder.stateView.setState(1);
                        localRecentItemHolder.status = 2;
                        break;
                    case 3:
                        boolean bool2 = FileUtil.fileExists(localFileManagerEntity.getFilePath());
                        if ((localFileManagerEntity.bSend) && (bool2)) {
                            localRecentItemHolder.stateView.setState(3);
                        } else {
                            localRecentItemHolder.stateView.setState(2);
                        }
                        localRecentItemHolder.stateView.setVisibility(View.VISIBLE);
                        localRecentItemHolder.status = 3;
                        break;
                    case 1:
                        boolean bool3 = FileUtil.fileExists(localFileManagerEntity.getFilePath());
                        // For status 1 the indicator is hidden for cloud types 3 and 5 or when the
                        // local file exists.
                        if ((localFileManagerEntity.getCloudType() == 3) || (localFileManagerEntity.getCloudType() == 5) || (bool3)) {
                            localRecentItemHolder.stateView.setVisibility(View.INVISIBLE);
                        } else {
                            localRecentItemHolder.stateView.setVisibility(View.VISIBLE);
                            localRecentItemHolder.stateView.setState(2);
                            localRecentItemHolder.status = 1;
                        }
                        break;
                    case -1:
                        localRecentItemHolder.stateView.setVisibility(View.VISIBLE);
                        localRecentItemHolder.status = 1;
                        localRecentItemHolder.stateView.setState(2);
                        break;
                    case 13:
                        localRecentItemHolder.stateView.setVisibility(View.VISIBLE);
                        localRecentItemHolder.stateView.setState(2);
                        localRecentItemHolder.status = 1;
                        break;
                    case 4:
                        localRecentItemHolder.status = 1;
                        localRecentItemHolder.stateView.setVisibility(View.VISIBLE);
                        localRecentItemHolder.stateView.setState(2);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        localRecentItemHolder.stateView.setVisibility(View.INVISIBLE);
                        break;
                    case 14:
                    case 15:
                        localRecentItemHolder.stateView.setVisibility(View.INVISIBLE);
                        break;
                    case 10:
                    case 11:
                        localRecentItemHolder.stateView.setVisibility(View.INVISIBLE);
                        break;
                    case 16:
                        localRecentItemHolder.stateView.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        localRecentItemHolder.stateView.setVisibility(View.INVISIBLE);
                }
                // Select mode overrides any state chosen above: the indicator is gone and the
                // checkbox shows the cached selection.
                if (this.activity.isSelectMode()) {
                    localRecentItemHolder.stateView.setVisibility(View.GONE);
                    localRecentItemHolder.checkBox.setVisibility(View.VISIBLE);
                    boolean bool4 = FMDataCache.isSelected(localFileManagerEntity);
                    localRecentItemHolder.checkBox.setChecked(bool4);
                } else {
                    localRecentItemHolder.checkBox.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localRecentItemHolder.infoText.getLayoutParams();
                // Spacing is set on every bind, so recycled views always get the same margins.
                localLayoutParams.topMargin = AIOUtils.dp2px(3.0F, this.context.getResources());

                localRecentItemHolder.infoText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8F, this.context.getResources().getDisplayMetrics()), 1.0F);
                localRecentItemHolder.infoText.setLayoutParams(localLayoutParams);
                localRecentItemHolder.nameText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.25F, this.context.getResources().getDisplayMetrics()), 1.0F);
                FileManagerUtil.setFileDescription(localRecentItemHolder.infoText, localFileManagerEntity);

            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return paramView;
    }
}
