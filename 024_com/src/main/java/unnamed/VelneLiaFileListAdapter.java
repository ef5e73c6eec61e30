/*
 * Binds grouped cloud file entries to list rows. Each row shows an icon or thumbnail, name, size,
 * time and a state view, and a check box in select mode. The constructor's listeners are attached
 * to the row parts, and each part's tag is the row holder, so handlers can reach the file and
 * positions. On each bind, the row state comes first from an active transfer found by file id, or
 * else from a data-center record found by cloud id. The record's status then decides the final
 * state. selectedItem is set by setSelectedItem and cleared, with a redraw, by setSelectedPosition
 * with a negative position.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.activity.adapter.QfileBaseExpandableListAdapter;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.util.QfileTimeUtils;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.CircleFileStateView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adapter for displaying cloud/velnelia files in a grouped list
 */
public class VelneLiaFileListAdapter extends QfileBaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * The content listener goes on both the content layout and the thumbnail, the long-click
     * listener on the content layout, and the check listener on the state view.
     */
    private View.OnClickListener contentClickListener;
    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener checkClickListener;
    private Context context;
    private BaseFileAssistantActivity activity;
    private Object selectedItem;
    
    public VelneLiaFileListAdapter(Context ctx, LinkedHashMap<String, List<VelneLiaFileInfo>> groupedData,
                                  BaseFileAssistantActivity act, View.OnClickListener itemListener,
                                  View.OnClickListener contentListener, View.OnLongClickListener longListener,
                                  View.OnClickListener checkListener) {
        super(ctx, groupedData);
        itemClickListener = itemListener;
        contentClickListener = contentListener;
        longClickListener = longListener;
        checkClickListener = checkListener;
        context = ctx;
        activity = act;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public View getChildView(int groupPos, int childPos, boolean isLast, View convertView, ViewGroup parent) {
        // Children must be VelneLiaFileInfo for this cast. A null child returns convertView as it
        // was.
        VelneLiaFileInfo fileInfo = (VelneLiaFileInfo)getChild(groupPos, childPos);
        if (fileInfo == null) {
            return convertView;
        }
        
        ChildViewHolder holder;
        View rowView = convertView;
        
        try {
            // Listeners and tags on a fresh row are set once at inflate time. The fields bound
            // below are reset on every bind because recycled rows keep the old values.
            if (rowView == null) {
                holder = new ChildViewHolder(this);
                rowView = inflater.inflate(R.layout.qfile_velnelia_list_item, parent, false);
                
                holder.contentLayout = (RelativeLayout)rowView.findViewById(R.id.item_content);
                holder.contentLayout.setOnClickListener(contentClickListener);
                holder.contentLayout.setOnLongClickListener(longClickListener);
                holder.contentLayout.setTag(holder);
                
                holder.stateView = (CircleFileStateView)rowView.findViewById(R.id.progress);
                holder.checkBox = (CheckBox)rowView.findViewById(R.id.checkbox);
                
                holder.thumbnail = (AsyncImageView)rowView.findViewById(R.id.icon);
                holder.thumbnail.setOnClickListener(contentClickListener);
                holder.thumbnail.setTag(holder);
                
                holder.nameText = (TextView)rowView.findViewById(R.id.name);
                holder.nameText.setGravity(Gravity.TOP);
                holder.nameText.setMaxLines(2);
                holder.infoText = (TextView)rowView.findViewById(R.id.info);
                holder.timeText = (TextView)rowView.findViewById(R.id.time);
                
                // Thumbnails are clipped to a 70dp square, converted to pixels for this device.
                holder.thumbnail.setAsyncClipSize(
                    DensityUtils.dpToPx(70.0f, context.getResources()), 
                    DensityUtils.dpToPx(70.0f, context.getResources())
                );
                
                rowView.setTag(holder);
            } else {
                holder = (ChildViewHolder)rowView.getTag();
            }
            
            int fileCategory = FileManagerUtil.getFileType(fileInfo.fileName);
            // The type icon is set first. For type 0 with an existing thumb file, loadThumbnail
            // then replaces it with the image.
            FileManagerUtil.setFileIcon(holder.thumbnail, fileInfo.thumbPath, fileCategory);
            
            holder.groupPosition = groupPos;
            holder.childPosition = childPos;
            holder.fileInfo = fileInfo;
            holder.stateView.setOnClickListener(checkClickListener);
            // These defaults (view state 2, holder state 1) stand unless a transfer or record
            // below changes them.
            holder.stateView.setState(2);
            holder.stateView.setTag(holder);
            holder.state = 1;
            
            if (FileManagerUtil.getFileType(fileInfo.fileName) == 0 && FileUtil.fileExists(fileInfo.thumbPath)) {
                loadThumbnail(holder.thumbnail, fileInfo.thumbPath);
            }
            
            holder.nameText.setText(fileInfo.fileName);
            holder.infoText.setText(formatSize(fileInfo));
            
            String syncedText = activity.getString(R.string.qfile_synced);
            String uploadedText = activity.getString(R.string.qfile_uploaded);
            
            String timeInfo = QfileTimeUtils.formatTime(fileInfo.modifyTime);
            // joinIfNotEmpty gets uploadedText as its separator. So the time is followed by
            // uploadedText and syncedText, or by nothing if syncedText is empty.
            timeInfo += joinIfNotEmpty(uploadedText, syncedText);
            holder.timeText.setText(timeInfo);
            
            // For an active transfer, fProgress is a fraction scaled to a percent; for example
            // 0.42 becomes 42. The row gets view state 1 and holder state 2.
            FileManagerEntity transferState = activity.app.getFileTransferManager().findTransfer(fileInfo.fileId);
            
            if (transferState != null) {
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setState(1);
                holder.stateView.setProgress((int)(transferState.fProgress * 100.0f));
                holder.state = 2;
                holder.stateView.showProgress(true);
            } else {
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.showProgress(false);
            }
            
            // This only runs with no active transfer. When a record exists but its local file is
            // missing, the record itself is changed: cloud type 2, nOpType 5 if its id is
            // positive, and its progress is shown unless its status is 1.
            if (transferState == null) {
                transferState = activity.app.getFileManagerDataCenter().findByCloudId(fileInfo.fileId);
                if (transferState != null && !FileUtil.fileExists(transferState.getFilePath())) {
                    transferState.setCloudType(2);
                    
                    if (transferState.getId() > 0L) {
                        transferState.nOpType = 5;
                    }
                    
                    if (transferState.status != 1) {
                        holder.stateView.setProgress((int)(transferState.fProgress * 100.0f));
                        holder.stateView.showProgress(true);
                    }
                }
            }
            
            // The status overrides either source. Status -1 gives view state 2 and holder state 1.
            // Status 0 or 3 gives view state 2 and holder state 3. Status 1 hides the view and
            // sets holder state 0. Any other status keeps what was set above.
            if (transferState != null) {
                switch (transferState.status) {
                    case -1:
                        holder.stateView.setState(2);
                        holder.stateView.setVisibility(View.VISIBLE);
                        holder.state = 1;
                        break;
                    case 0:
                    case 3:
                        holder.stateView.setVisibility(View.VISIBLE);
                        holder.stateView.setState(2);
                        holder.state = 3;
                        break;
                    case 1:
                        holder.stateView.setVisibility(View.INVISIBLE);
                        holder.state = 0;
                        break;
                }
            }
            
            // This runs after the state logic, so select mode always hides the state view. The
            // check box mirrors the shared selection.
            if (activity.isSelectMode()) {
                holder.stateView.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(FileSelectionUtils.isSelected(fileInfo));
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            
            // The cast needs infoText to sit in a LinearLayout. It gets a 3dp top margin and extra
            // line spacing, as nameText does.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.infoText.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(3.0f, context.getResources());
            holder.infoText.setLineSpacing(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8f, context.getResources().getDisplayMetrics()), 
                1.0f
            );
            holder.infoText.setLayoutParams(params);
            holder.nameText.setLineSpacing(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.25f, context.getResources().getDisplayMetrics()), 
                1.0f
            );
            
        } catch (Exception e) {
            // A binding failure is printed, and the row is returned as far as it was bound.
            e.printStackTrace();
        }
        
        return rowView;
    }
    
    /** The file whose row was long pressed (its delete is offered), or null. */
    public void setSelectedItem(Object item) {
        selectedItem = item;
    }

    /** -1: no row's file is offered for delete; the rows show again. */
    public void setSelectedPosition(int position) {
        // Non-negative positions leave selectedItem as it is; every call redraws the list.
        if (position < 0) {
            selectedItem = null;
        }
        notifyDataSetChanged();
    }

    private String formatSize(VelneLiaFileInfo fileInfo) {
        return FileUtil.formatSize(fileInfo.fileSize);
    }
    
    private String joinIfNotEmpty(String separator, String text) {
        // Returns separator + text when text is non-null and not empty, ignoring case; for example
        // ("A", "B") gives "AB" and ("A", "") gives "".
        return (text != null && !text.equalsIgnoreCase("")) ? separator + text : "";
    }
    
    private void loadThumbnail(AsyncImageView imageView, String path) {
        // The default image is set before the async load starts.
        imageView.setDefaultImage(R.drawable.qfile_default_file_icon_75);
        imageView.setAsyncImage(path);
    }
}
