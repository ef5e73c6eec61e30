/*
 * Adapter for an expandable list of recent files, grouped by key, that draws each child row from a
 * FileManagerEntity. In select mode, getChildrenCount filters each group and stores, per group, a
 * list that maps each shown row to its index in the data list. getChildView reads that list, so
 * getChildrenCount must run for a group before its rows are drawn in select mode. Outside select
 * mode the map is cleared and row positions index the data directly. Row views are recycled
 * through a holder that is stored as the tag of the row, its item layout and its state view, which
 * lets the listeners reach the row's entity.
 */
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

public class QfileRecentFileBaseExpandableListAdapter extends QfileBaseExpandableListAdapter {
    private View.OnClickListener contentClickListener;
    private Context context;
    private BaseFileAssistantActivity activity;
    private LayoutInflater inflater;
    private View.OnLongClickListener itemLongClickListener;
    private View.OnClickListener stateClickListener;
    private View.OnClickListener itemClickListener;
    /**
     * Keyed by group position. In select mode it is rebuilt for a group on each getChildrenCount
     * call, and outside select mode it is emptied.
     */
    private HashMap<Integer, ArrayList<ChildPositionInfo>> childInfoMap = new HashMap();
    /** The file whose row was picked for an action (delete, ...), or null. */
    private Object selectedItem;
    /** The position of the row picked for an action, or -1. */
    private int selectedPosition = -1;


    /**
     * The groups go to the superclass, which getChildList and getChild read. The four listeners
     * are attached to every row view that getChildView binds.
     */
    public QfileRecentFileBaseExpandableListAdapter(Context context, LinkedHashMap<String, List<FileManagerEntity>> fileGroups, BaseFileAssistantActivity activity, View.OnClickListener itemClickListener, View.OnClickListener contentClickListener, View.OnLongClickListener itemLongClickListener, View.OnClickListener stateClickListener) {
        super(context, fileGroups);
        this.itemClickListener = itemClickListener;
        this.contentClickListener = contentClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.stateClickListener = stateClickListener;
        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.context);
    }



    /** Picks the file of the row an action is about; null clears it. */
    public void setSelectedItem(Object item) {
        this.selectedItem = item;
    }

    /** Picks the row an action is about by position; -1 clears the pick, file and position. */
    public void setSelectedItem(int position) {
        // The position is stored even when negative, and any negative value, not only -1, also
        // drops the picked file.
        this.selectedPosition = position;
        if (position < 0) {
            this.selectedItem = null;
        }
    }

    /**
     * Returns 0 when the group has no child list.
     */
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        Object childList = getChildList(groupPosition);
        if (childList != null) {
            // A group seen for the first time gets an empty list. In select mode it is replaced
            // below; otherwise the whole map is cleared.
            if (!this.childInfoMap.containsKey(Integer.valueOf(groupPosition))) {
                ArrayList placeholder = new ArrayList();
                this.childInfoMap.put(Integer.valueOf(groupPosition), placeholder);
            }
            // The cast requires the group's list to be an ArrayList.
            ArrayList children = (ArrayList) childList;
            if (this.activity.isSelectMode()) {
                // In select mode only selectable entries are shown; map each shown position to its data position
                ArrayList pairs = new ArrayList();
                // shown counts shown entries, skipped counts skipped ones; the data index of a shown entry
                // is shown + skipped.
                int shown = 0;
                int skipped = 0;
                // An entry is skipped when its cloud type is 0, when its cloud type is 5 with
                // bSend false and status other than 1, or when sendCloudUnsuccessful is true. For
                // example, with [A kept, B skipped, C kept], A maps shown 0 to data 0, skipped
                // becomes 1, and C maps shown 1 to data 2.
                for (FileManagerEntity entity : (ArrayList<FileManagerEntity>) children) {
                    if (entity.getCloudType() == 0) {
                        skipped++;
                    } else if ((entity.getCloudType() == 5) && (!entity.bSend) && (entity.status != 1)) {
                        skipped++;
                    } else if (entity.sendCloudUnsuccessful()) {
                        skipped++;
                    } else {
                        ChildPositionInfo pair = new ChildPositionInfo(this);
                        pair.displayPosition = shown;
                        pair.dataPosition = (shown + skipped);
                        pairs.add(pair);
                        shown++;
                    }
                }
                this.childInfoMap.put(Integer.valueOf(groupPosition), pairs);
                // This equals the number of pairs stored, 3 - 1 = 2 in the example above.
                count = children.size() - skipped;
            } else {
                // Clearing drops the mappings of every group, since getChildView does not use them
                // outside select mode.
                this.childInfoMap.clear();
                count = children.size();
            }
        }
        return count;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FileManagerEntity entity = null;
        if (this.activity.isSelectMode()) {
            ArrayList pairs = (ArrayList) this.childInfoMap.get(Integer.valueOf(groupPosition));
            if (pairs != null) {
                entity = null;
                Iterator iterator = pairs.iterator();
                // The scan does not stop at a match; shown positions are unique within a group, so
                // at most one pair matches. With no matching pair, or no list for the group,
                // entity stays null.
                while (iterator.hasNext()) {
                    ChildPositionInfo pair = (ChildPositionInfo) iterator.next();
                    if (pair.displayPosition == childPosition) {
                        entity = (FileManagerEntity) getChild(groupPosition, pair.dataPosition);
                    }
                }
            }
        } else {
            entity = (FileManagerEntity) getChild(groupPosition, childPosition);
        }

        // With no entity the row is not bound and convertView is returned as passed, which may be
        // null. Any exception during binding is printed and the partly bound view is still
        // returned.
        if (entity != null) {
            try {
                QfileRecentFileBaseExpandableListAdapter$RecentItemHolder holder;
                // A recycled view must be one this method inflated, since its tag is read as the
                // holder.
                if (convertView != null) {
                    holder = (QfileRecentFileBaseExpandableListAdapter$RecentItemHolder) convertView.getTag();
                } else {
                    holder = new QfileRecentFileBaseExpandableListAdapter$RecentItemHolder(this);
                    convertView = this.inflater.inflate(R.layout.qfile_recent_file_item, parent, false);
                    holder.itemLayout = ((RelativeLayout) convertView.findViewById(R.id.item_content));
                    // The long-click listener is set only at inflation. The holder set as the
                    // layout's tag lets the listeners find the row's entity.
                    holder.itemLayout.setOnLongClickListener(this.itemLongClickListener);
                    holder.itemLayout.setTag(holder);
                    holder.checkedMask = convertView.findViewById(R.id.mask);
                    holder.stateView = ((CircleFileStateView) convertView.findViewById(R.id.progress));
                    holder.checkBox = ((CheckBox) convertView.findViewById(R.id.checkbox));
                    holder.thumbImage = ((AsyncImageView) convertView.findViewById(R.id.icon));
                    holder.nameText = ((TextView) convertView.findViewById(R.id.name));
                    holder.nameText.setMaxLines(2);
                    holder.infoText = ((TextView) convertView.findViewById(R.id.info));
                    // Thumbnails are clipped to a 70 dp square, converted to pixels for the
                    // current screen.
                    holder.thumbImage.setAsyncClipSize(AIOUtils.dp2px(70.0F, this.context.getResources()), AIOUtils.dp2px(70.0F, this.context.getResources()));
                    convertView.setTag(holder);
                }
                FileManagerUtil.setFileIcon(holder.thumbImage, entity);
                // In select mode these are shown positions, not data positions.
                holder.groupPosition = groupPosition;
                holder.childPosition = childPosition;
                holder.itemLayout.setVisibility(View.VISIBLE);
                // An unavailable row gets the mask and loses its click listener. The listener must
                // be cleared because a recycled view may still carry one from an earlier row.
                if (FileManagerUtil.isItemUnavailable(this.context, entity)) {
                    holder.checkedMask.setVisibility(View.VISIBLE);
                    holder.itemLayout.setOnClickListener(null);

                } else {
                    holder.checkedMask.setVisibility(View.GONE);
                    holder.itemLayout.setOnClickListener(this.contentClickListener);
                }
                holder.entity = entity;
                holder.stateView.setOnClickListener(this.stateClickListener);
                holder.stateView.setTag(holder);
                holder.stateView.setProgressRingWidth(3.0F);
                holder.nameText.setText(entity.fileName);
                // Progress is scaled by 100 and truncated, so 0.425 becomes 42.
                holder.stateView.setProgress((int) (100.0F * entity.fProgress));
                // The status is refreshed before the switch reads it, except for cloud type 5.
                if (5 != entity.cloudType) {
                    FileManagerUtil.updateFileStatus(entity);
                }
                // The view is re-enabled on each bind because recycled views keep earlier state.
                holder.stateView.setEnabled(true);
                // holder.status is written only in some branches. In the others it keeps whatever
                // it held from an earlier bind.
                switch (entity.status) {
                    case 9:
                    case 12:
                        holder.stateView.setVisibility(View.INVISIBLE);
                        break;
                    case 0:
                        holder.stateView.setVisibility(View.VISIBLE);
                        holder.status = 3;
                        // Statuses 0 and 3 both show state 3 when bSend is true and the local file
                        // exists, and state 2 otherwise.
                        boolean bool1 = FileUtil.fileExists(entity.getFilePath());
                        if ((entity.bSend) && (bool1)) {
                            holder.stateView.setState(3);
                        } else {
                            holder.stateView.setState(2);
                        }
                        break;
                    case 2:
                    case 18:
                        holder.stateView.setVisibility(View.VISIBLE);
                        holder.stateView.setState(1);
                        holder.status = 2;
                        break;
                    case 3:
                        boolean bool2 = FileUtil.fileExists(entity.getFilePath());
                        if ((entity.bSend) && (bool2)) {
                            holder.stateView.setState(3);
                        } else {
                            holder.stateView.setState(2);
                        }
                        holder.stateView.setVisibility(View.VISIBLE);
                        holder.status = 3;
                        break;
                    case 1:
                        // The ring is hidden for cloud types 3 and 5 or when the local file
                        // exists. Otherwise it shows state 2 with holder.status 1.
                        boolean bool3 = FileUtil.fileExists(entity.getFilePath());
                        if ((entity.getCloudType() == 3) || (entity.getCloudType() == 5) || (bool3)) {
                            holder.stateView.setVisibility(View.INVISIBLE);
                        } else {
                            holder.stateView.setVisibility(View.VISIBLE);
                            holder.stateView.setState(2);
                            holder.status = 1;
                        }
                        break;
                    // Statuses -1, 13 and 4 all give the same result: visible, state 2,
                    // holder.status 1.
                    case -1:
                        holder.stateView.setVisibility(View.VISIBLE);
                        holder.status = 1;
                        holder.stateView.setState(2);
                        break;
                    case 13:
                        holder.stateView.setVisibility(View.VISIBLE);
                        holder.stateView.setState(2);
                        holder.status = 1;
                        break;
                    case 4:
                        holder.status = 1;
                        holder.stateView.setVisibility(View.VISIBLE);
                        holder.stateView.setState(2);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        holder.stateView.setVisibility(View.INVISIBLE);
                        break;
                    case 14:
                    case 15:
                        holder.stateView.setVisibility(View.INVISIBLE);
                        break;
                    case 10:
                    case 11:
                        holder.stateView.setVisibility(View.INVISIBLE);
                        break;
                    case 16:
                        holder.stateView.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        holder.stateView.setVisibility(View.INVISIBLE);
                }
                // Select mode overrides the switch: the ring is always GONE and the checkbox
                // mirrors FMDataCache. Outside select mode the checkbox is hidden, since a
                // recycled view may have shown it.
                if (this.activity.isSelectMode()) {
                    holder.stateView.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    boolean selected = FMDataCache.isSelected(entity);
                    holder.checkBox.setChecked(selected);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
                // This cast requires the info text's parent to be a LinearLayout. The top margin
                // is 3 dp in pixels.
                LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) holder.infoText.getLayoutParams();
                infoParams.topMargin = AIOUtils.dp2px(3.0F, this.context.getResources());

                // The extra line spacing is 0.8 dp converted to pixels, with the multiplier left
                // at 1.0.
                holder.infoText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8F, this.context.getResources().getDisplayMetrics()), 1.0F);
                holder.infoText.setLayoutParams(infoParams);
                holder.nameText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.25F, this.context.getResources().getDisplayMetrics()), 1.0F);
                // The description text is set last, after the layout and spacing changes.
                FileManagerUtil.setFileDescription(holder.infoText, entity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This may be null when no entity was found and no view was passed in.
        return convertView;
    }
}
