/*
 * Shows files as cells in a grouped grid with four cells per row. The group map comes from the
 * constructor's data. Each cell's holder carries its file and positions. The adapter itself
 * listens for clicks on the cell and on its select container. A select click toggles the file in
 * the selection kept by FileSelectionUtils, updates the icons, tells the callback and has the
 * activity refresh. Any other click builds an entity from the file and launches the file browser.
 * When the activity's display mode is 1, group headers hide their indicator and are disabled.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.troop.widget.EllipsizingTextView;
import com.tencent.qphone.base.util.QLog;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adapter for displaying files in grouped grid view
 */
public class FileGroupAdapter extends FileInfoGridAdapter implements View.OnClickListener {
    /**
     * Copied into each opened entity's nFileType; the constructor always sets it.
     */
    private int fileType = -1;
    private LinkedHashMap<String, List<FileInfo>> groupedFiles = null;
    
    public FileGroupAdapter(BaseFileAssistantActivity activity, Object data, int type) {
        super(activity, data, null, null, null, null, null);
        // The same data object goes to the base adapter; this raw cast needs it to be a
        // LinkedHashMap, or a ClassCastException is thrown.
        groupedFiles = (LinkedHashMap) data;
        fileType = type;
    }
    
    @Override
    protected int getColumnCount() {
        return 4;
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the cell and its select container carry the holder as their tag (set in
        // createItemView), so either click reaches the file.
        FileViewHolder2 holder = (FileViewHolder2) view.getTag();
        
        switch (id) {
            case R.id.select_container:
                // This is a toggle. A selected file is removed and its cell is shown unselected;
                // otherwise it is added and shown selected. The callback gets the new state.
                if (FileSelectionUtils.isSelected(holder.fileInfo)) {
                    FileSelectionUtils.removeSelected(holder.fileInfo);
                    holder.selectIcon.setSelected(false);
                    holder.selectIcon.setImageResource(R.drawable.qfile_list_unselected_icon);
                    holder.stateIcon.setVisibility(View.INVISIBLE);
                    
                    if (fileCallback != null) {
                        fileCallback.onSelectChanged(holder.fileInfo, false);
                    }
                } else {
                    FileSelectionUtils.addSelected(holder.fileInfo);
                    holder.selectIcon.setSelected(true);
                    holder.selectIcon.setImageResource(R.drawable.qfile_icon_selected);
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    
                    if (fileCallback != null) {
                        fileCallback.onSelectChanged(holder.fileInfo, true);
                    }
                }
                
                // This runs after either branch, so the activity refreshes from the selection that
                // was just changed.
                activity.updateSelectedState();
                break;
            default:
                // Without a callback there is no local path to open, so the click on the cell is
                // ignored.
                if (fileCallback == null) {
                    return;
                }
                
                // The entity gets this adapter's type and the callback's local path. The launcher
                // gets the clicked cell's rectangle as its thumb rect, and the numbers are passed
                // as they stand.
                FileManagerEntity entity = FileManagerUtil.toFileManagerEntity(holder.fileInfo);
                entity.nFileType = fileType;
                entity.setFilePath(fileCallback.getLocalPath(holder.fileInfo));
                
                FileBrowserParams util = new FileBrowserParams(activity.app, context, entity, 10000);
                FileBrowserLauncher imageView = new FileBrowserLauncher(context, util);
                imageView.setEntrance(8);
                imageView.setThumbRect(ImageRectUtils.getViewRect(view));
                imageView.launch();
        }
    }
    
    @Override
    protected View createItemView(int groupPos, int childPos, boolean isLast, View convertView, ViewGroup parent) {
        // A null child yields a null view rather than the recycled one.
        Object tempItem = getChild(groupPos, childPos);
        FileInfo fileInfo = tempItem != null ? (FileInfo) tempItem : null;
        
        if (fileInfo == null) {
            return null;
        }
        
        FileViewHolder2 holder;
        View itemView = convertView;
        
        try {
            // A new cell is inflated and its holder filled once. A recycled cell reuses the holder
            // from its tag. So everything below is set again on each bind, because the cell may
            // have shown another file before.
            if (convertView == null) {
                itemView = inflater.inflate(R.layout.chat_history_group_item, null);
                holder = new FileViewHolder2(this);
                
                holder.thumbnail = (AsyncImageView) itemView.findViewById(R.id.img);
                holder.selectIcon = (ImageView) itemView.findViewById(R.id.select_icon);
                holder.stateIcon = (ImageView) itemView.findViewById(R.id.cover_img);
                holder.nameText = (EllipsizingTextView) itemView.findViewById(2131366311);
                holder.sizeText = (TextView) itemView.findViewById(R.id.text);
                holder.selectButton = (FrameLayout) itemView.findViewById(R.id.select_container);
                
                itemView.setTag(holder);
            } else {
                holder = (FileViewHolder2) itemView.getTag();
            }
            
            // The file is stamped with the key of the group it sits in.
            fileInfo.setGroupName((String) getGroup(groupPos));
            holder.fileInfo = fileInfo;
            holder.childPosition = childPos;
            holder.groupPosition = groupPos;
            holder.thumbnail.setAdjustViewBounds(false);
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.thumbnail.setDefaultImage(R.drawable.qfile_h5File_icon_slice);
            // Thumbnails are clipped to a square of itemSize by itemSize.
            holder.thumbnail.setAsyncClipSize(itemSize, itemSize);
            
            // Images show no name text; other files show their name on up to two lines.
            if (!fileInfo.isImage()) {
                holder.nameText.setText(fileInfo.getName());
                holder.nameText.setMaxLines(2);
            } else {
                holder.nameText.setText(null);
            }
            
            holder.sizeText.setText(FileUtil.formatSize(fileInfo.getSize()));
            itemView.setOnClickListener(this);
            holder.selectButton.setOnClickListener(this);
            holder.selectButton.setTag(holder);
            
            // The thumbnail is loaded only when the callback gives a path to an existing file;
            // otherwise the default image set above is what is asked for.
            if (fileCallback != null) {
                String path = fileCallback.getLocalPath(fileInfo);
                if (FileUtil.fileExists(path)) {
                    holder.thumbnail.setAsyncImage(path);
                }
            }
            
            // The description starts as the preview text plus the file name. For a selected file
            // the select text is appended.
            String description = activity.getString(R.string.qfile_click_to_preview) + fileInfo.getName();
            holder.selectIcon.setVisibility(View.VISIBLE);
            
            // A selected cell gets the selected icon, the multiselect background colour and a
            // visible cover icon. An unselected cell hides the cover and clears its background
            // with resource 0.
            if (FileSelectionUtils.isSelected(fileInfo)) {
                description += activity.getString(R.string.qfile_select_this_file);
                holder.selectIcon.setImageResource(R.drawable.qfile_icon_selected);
                // Long-click is changed only when selected and not restored
                // otherwise, so recycled views can keep it.
                itemView.setBackgroundColor(activity.getResources().getColor(R.color.qfile_cardbackground_multiselect));
                holder.stateIcon.setVisibility(View.VISIBLE);
                itemView.setOnLongClickListener(null);
            } else {
                holder.stateIcon.setVisibility(View.INVISIBLE);
                holder.selectIcon.setImageResource(R.drawable.qfile_list_unselected_icon);
                itemView.setBackgroundResource(0);
            }
            
            holder.thumbnail.setContentDescription(description);
        } catch (Exception e) {
            e.printStackTrace();
            QLog.e("#######", 1, e.toString());
        }
        
        return itemView;
    }
    
    @Override
    public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
        // The base builds the header; its tag may be null, and then the header is returned
        // unchanged.
        View result = super.getGroupView(groupPos, isExpanded, convertView, parent);
        GroupViewHolder viewHolder = null;
        
        if (result != null) {
            viewHolder = (GroupViewHolder) result.getTag();
        }
        
        if (viewHolder != null) {
            // In display mode 1 the header is disabled and its indicator hidden. onGroupExpanded
            // is then called with 0 on every header bind, whatever groupPos is.
            if (activity.getDisplayMode() == 1) {
                viewHolder.indicator.setVisibility(View.GONE);
                result.setEnabled(false);
                onGroupExpanded(0);
            } else {
                result.setEnabled(true);
                viewHolder.indicator.setVisibility(View.VISIBLE);
            }
        }
        
        return result;
    }
    
    @Override
    public void updateGroupView(View view, int position) {
        // Applies the same display-mode rule as getGroupView but does not call onGroupExpanded.
        // The view's tag must be a GroupViewHolder or null.
        super.updateGroupView(view, position);
        GroupViewHolder holder = (GroupViewHolder) view.getTag();
        
        if (holder != null) {
            if (activity.getDisplayMode() == 1) {
                holder.indicator.setVisibility(View.GONE);
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
                holder.indicator.setVisibility(View.VISIBLE);
            }
        }
    }
}
