/*
 * Turns an insertion-ordered map of group names to file lists into an expandable list, where each
 * child row holds up to four square thumbnail cells. Each group gets size/4+1 rows. In the last
 * group, the cell right after the final file becomes a "more" button driven by the tab host's load
 * state. An empty map still yields one placeholder group holding that button, unless selection is
 * enabled. buildRow recycles a row's cells through its GridRowHolder, and createChildView binds
 * either a file cell or the button, inflating a new view when a recycled cell is the wrong kind.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.qphone.base.util.QLog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class CloudFileGridAdapter extends BaseGroupedListAdapter {
    private Context context;
    private BaseFileAssistantActivity activity;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the map passed in, so key order sets group order, and
     * every lookup walks the keys from the start.
     */
    private LinkedHashMap<String, List<VelneLiaFileInfo>> groupedFiles = new LinkedHashMap();
    /**
     * Placeholder until the constructor overwrites it with the computed column width in pixels.
     */
    private int cellSize = 50;
    private int cellMargin;
    private float density = 0.0F;
    private View.OnClickListener headerClickListener;
    private View.OnClickListener thumbClickListener;
    private View.OnClickListener nameClickListener;
    private View.OnLongClickListener itemLongClickListener;
    private View.OnClickListener footerClickListener;
    private CloudFileTabHost loadStateProvider;
    /**
     * These match the values getChildType returns: 1 for a file cell, 2 for the more button.
     */
    public final int viewTypeItem = 1;
    public final int viewTypeMore = 2;

    public CloudFileGridAdapter(CloudFileTabHost loader, BaseFileAssistantActivity act, Object items, View.OnClickListener headerListener, View.OnClickListener thumbListener, View.OnClickListener nameListener, View.OnLongClickListener longListener, View.OnClickListener footerListener) {
        super(act, items);
        context = act;
        activity = act;
        inflater = LayoutInflater.from(act);
        groupedFiles = (LinkedHashMap) items;
        headerClickListener = headerListener;
        thumbClickListener = thumbListener;
        nameClickListener = nameListener;
        itemLongClickListener = longListener;
        footerClickListener = footerListener;
        loadStateProvider = loader;
        density = context.getResources().getDisplayMetrics().density;
        // density must be set first because the 2dp gap is derived from it; density 3 gives a 6px
        // margin.
        cellMargin = ((int) (2.0F * density));
        cellSize = computeColumnWidth(4);
    }

    // Width of one cell when the screen width is split into the given columns with 2dp gaps between them
    private int computeColumnWidth(int columns) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080px screen at density 3 with 4 columns leaves 1080 - 18 = 1062px, so each
        // cell is 265px wide.
        int contentWidth = (int) (metrics.widthPixels - metrics.density * 2 * (columns - 1));
        return contentWidth / columns;
    }

    /**
     * Pixel stride from one cell to the next, cell plus gap: 265 + 6 = 271 in the example above.
     */
    public int getCellSpan() {
        return cellSize + cellMargin;
    }

    /**
     * childPosition here is a cell index within the group, not a row index.
     */
    public int getChildType(int groupPosition, int childPosition) {
        // Every group except the last yields only plain cells, so only the last group can end with
        // a more button.
        if (groupPosition + 1 < groupedFiles.keySet().size()) {
            return 1;
        }
        List<VelneLiaFileInfo> group = (List) groupedFiles.get(getGroup(groupPosition));
        // A null list means no group exists at this position, as with the empty-map placeholder,
        // so its first cell is the button. Otherwise the button sits at the index right after the
        // last file, e.g. index 5 in a group of five.
        if (((group == null) && (childPosition == 0)) || ((group != null) && (childPosition == group.size()))) {
            return 2;
        }
        return 1;
    }

    private View buildRow(int groupPosition, int row, boolean isExpanded, View reuse, ViewGroup parent) {
        // A recycled row must be one built by createRowLayout, because its GridRowHolder tag is
        // read below.
        LinearLayout rowLayout = (LinearLayout) reuse;
        if (reuse == null) {
            rowLayout = createRowLayout(parent);
        } else {
            // Old cells are detached but remain in holder.cells, so they are offered back to
            // createChildView for reuse.
            rowLayout.removeAllViews();
        }
        GridRowHolder holder = (GridRowHolder) rowLayout.getTag();
        // Row r covers cell indices 4r to 4r+3, so row 1 covers 4 to 7.
        int baseIndex = row * 4;
        for (int col = 0; col < 4; col++) {
            View cell = createChildView(groupPosition, baseIndex + col, isExpanded, holder.cells[col], parent);
            // A null cell ends the row early. This happens past the last file of a non-last group,
            // or where the button is suppressed in selection mode.
            if (cell == null) {
                break;
            }
            holder.cells[col] = cell;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(cellSize, cellSize);
            }
            params.width = cellSize;
            params.height = cellSize;
            // Only cells after the first get a left gap, so four cells and three gaps span the
            // row; the top gap separates rows.
            if (col != 0) {
                params.leftMargin = cellMargin;
            }
            params.topMargin = cellMargin;
            cell.setLayoutParams(params);
            rowLayout.addView(cell);
        }
        return rowLayout;
    }

    private View createChildView(int groupPosition, int childPosition, boolean isExpanded, View reuse, ViewGroup parent) {
        Object obj = getChild(groupPosition, childPosition);
        VelneLiaFileInfo item = null;
        if (obj != null) {
            item = (VelneLiaFileInfo) obj;
        }
        // No file exists at this index, so this is either an empty trailing slot or the slot for
        // the more button.
        if (item == null) {
            if (getChildType(groupPosition, childPosition) == 1) {
                return null;
            }
            if (loadStateProvider.isSelectionEnabled()) {
                return null;
            }
            if (QLog.isDevelopLevel()) {
                QLog.d("@#@#@#", 4, "groupPosition[" + groupPosition + "],position[" + childPosition + "] add getMoreButton");
            }
            // The button is always freshly inflated and ignores the recycled cell. It is marked
            // moreButton so a later file bind knows it must inflate a new view.
            ItemViewHolder moreHolder = new ItemViewHolder();
            reuse = inflater.inflate(2131560630, null);
            reuse.setClickable(true);
            moreHolder.label = ((TextView) reuse.findViewById(2131379924));
            moreHolder.progressBar = ((ProgressBar) reuse.findViewById(2131375537));
            moreHolder.arrowIcon = ((ImageView) reuse.findViewById(2131369742));
            moreHolder.moreButton = true;
            moreHolder.childPosition = childPosition;
            moreHolder.groupPosition = groupPosition;
            reuse.setOnClickListener(loadStateProvider.createClickListener(moreHolder.label));
            reuse.setTag(moreHolder);
            // The button is GONE while there are no groups and the host reports nothing loaded,
            // and VISIBLE otherwise.
            if ((groupedFiles.size() == 0) && (!loadStateProvider.isLoaded())) {
                reuse.setVisibility(8);
            } else {
                reuse.setVisibility(0);
            }
            // When the host's isEditMode is true, the progress bar and one label are shown;
            // otherwise the arrow icon and another label are shown.
            if (loadStateProvider.isEditMode()) {
                moreHolder.progressBar.setVisibility(0);
                moreHolder.arrowIcon.setVisibility(8);
                moreHolder.label.setText(2131692788);
            } else {
                moreHolder.progressBar.setVisibility(8);
                moreHolder.arrowIcon.setVisibility(0);
                moreHolder.label.setText(2131692572);
            }
        } else {
            ItemViewHolder holder;
            try {
                // A new cell wires the thumbnail and checkbox to their listeners and tags both
                // with the holder, so handlers can reach the bound file from the clicked view.
                if (reuse == null) {
                    reuse = inflater.inflate(2131560640, null);
                    holder = new ItemViewHolder();
                    holder.thumbnail = ((AsyncImageView) reuse.findViewById(2131367910));
                    holder.checkBox = ((ImageView) reuse.findViewById(2131367927));
                    holder.badge = ((ImageView) reuse.findViewById(2131367924));
                    holder.thumbnail.setOnClickListener(nameClickListener);
                    holder.checkBox.setOnClickListener(thumbClickListener);
                    holder.thumbnail.setTag(holder);
                    holder.checkBox.setTag(holder);
                    holder.moreButton = false;
                    reuse.setTag(holder);
                } else {
                    holder = (ItemViewHolder) reuse.getTag();
                    // A recycled more-button view cannot be rebound as a file cell, so a new file
                    // cell is inflated instead.
                    if (holder.moreButton) {
                        reuse = inflater.inflate(2131560640, null);
                        holder = new ItemViewHolder();
                        holder.thumbnail = ((AsyncImageView) reuse.findViewById(2131367910));
                        holder.checkBox = ((ImageView) reuse.findViewById(2131367927));
                        holder.badge = ((ImageView) reuse.findViewById(2131367924));
                        holder.thumbnail.setOnClickListener(nameClickListener);
                        holder.checkBox.setOnClickListener(thumbClickListener);
                        holder.thumbnail.setTag(holder);
                        holder.checkBox.setTag(holder);
                        reuse.setTag(holder);
                    }
                }
                // Position and file fields are rewritten on every call because a recycled cell may
                // still carry a previous file.
                holder.fileInfo = item;
                holder.childPosition = childPosition;
                holder.groupPosition = groupPosition;
                holder.thumbnail.setAdjustViewBounds(false);
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.thumbnail.setDefaultImage(2130847294);
                // The asynchronous thumbnail is clipped to the current cell size in pixels.
                holder.thumbnail.setAsyncClipSize(cellSize, cellSize);
                holder.moreButton = false;
                // An image path is loaded only if it is non-empty and the file exists on disk;
                // otherwise only the default image set above applies.
                if ((item.localThumbPath != null) && (item.localThumbPath.length() > 0) && (FilePathUtils.fileExists(item.localThumbPath))) {
                    holder.thumbnail.setAsyncImage(item.localThumbPath);
                }
                String text = activity.getString(2131692573) + item.fileName;
                // In multi-select mode, the checkbox shows selection and the content description
                // gets a selected or unselected suffix. Selected cells get a highlight color and
                // no long-click listener; unselected cells get the long-press menu listener.
                if (activity.isMultiSelectMode()) {
                    holder.checkBox.setVisibility(0);
                    if (FileSelectionUtils.isSelected(item)) {
                        text = text + activity.getString(2131692574);
                        holder.checkBox.setImageResource(2130840305);
                        reuse.setBackgroundColor(activity.getResources().getColor(2131167192));
                        reuse.setOnLongClickListener(null);
                    } else {
                        text = text + ResourceText.get(2131710108);
                        holder.badge.setVisibility(4);
                        holder.checkBox.setImageResource(2130845222);
                        reuse.setOnLongClickListener(itemLongClickListener);
                        reuse.setBackgroundColor(0);
                    }
                } else {
                    // Outside multi-select mode, the checkbox and badge are GONE, the background
                    // is cleared, and the long-click listener is left as it was.
                    holder.checkBox.setVisibility(8);
                    holder.badge.setVisibility(8);
                    reuse.setBackgroundColor(0);
                }
                holder.checkBox.setContentDescription(text);
                holder.thumbnail.setContentDescription(text);
            } catch (Exception e) {
                e.printStackTrace();
                QLog.e("#######", 1, e.toString());
            }
        }
        return reuse;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View reuse, ViewGroup parent) {
        // Each list child is one grid row, so childPosition is passed on as the row index.
        return buildRow(groupPosition, childPosition, isExpanded, reuse, parent);
    }

    private LinearLayout createRowLayout(ViewGroup gridView) {
        LinearLayout itemView = new LinearLayout(context);
        // Orientation 0 is horizontal. The row itself is neither clickable nor long-clickable;
        // only its cells get listeners.
        itemView.setOrientation(0);
        itemView.setClickable(false);
        itemView.setLongClickable(false);
        itemView.setTag(new GridRowHolder());
        return itemView;
    }

    /**
     * Walks the keys in insertion order to the requested group. It returns null when no such group
     * exists or when childPosition is at or past the list size, and callers treat that as an empty
     * or button slot.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        int index = 0;
        Iterator it = groupedFiles.keySet().iterator();
        while (it.hasNext()) {
            String tag = (String) it.next();
            if (index == groupPosition) {
                Object item = ((List) groupedFiles.get(tag)).size() <= childPosition ? null : ((List) groupedFiles.get(tag)).get(childPosition);
                return item;
            }
            index++;
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * A group needs size/4+1 rows, so even a full last row leaves room for the trailing cell. For
     * example, 8 files give 3 rows, 5 files give 2, and an empty list gets 1.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int index = 0;
        Iterator it = groupedFiles.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (index == groupPosition) {
                int size = ((List) groupedFiles.get(key)).size();
                int rows = size == 0 ? 1 : size / 4 + 1;
                return rows;
            }
            index++;
        }
        // For a position beyond the existing groups, as with the empty-map placeholder, this
        // returns one row for the more button, or none when selection is enabled.
        return loadStateProvider.isSelectionEnabled() ? 0 : 1;
    }

    /**
     * Returns the key at this position in insertion order, or null past the end.
     */
    @Override
    public Object getGroup(int groupPosition) {
        int index = 0;
        Iterator it = groupedFiles.keySet().iterator();
        while (it.hasNext()) {
            String group = (String) it.next();
            if (index == groupPosition) {
                return group;
            }
            index++;
        }
        return null;
    }

    /**
     * An empty map still reports one placeholder group so the more button can appear, except when
     * selection is enabled.
     */
    @Override
    public int getGroupCount() {
        return groupedFiles.keySet().size() > 0 ? groupedFiles.keySet().size() : loadStateProvider.isSelectionEnabled() ? 0 : 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
}
