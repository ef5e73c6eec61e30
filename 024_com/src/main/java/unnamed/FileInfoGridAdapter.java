/*
 * Shows grouped FileInfo entries as a grid inside an expandable list. Each map key is a group
 * header, and each child row holds up to four cells side by side. The list asks for rows:
 * getChildrenCount reports rows, not items, and buildRow turns row r into items 4r to 4r+3,
 * reading each through getChild. getChild walks the LinkedHashMap keys in insertion order. The
 * cell side length is computed once in the constructor from the screen width. Cell views are
 * cached in a per-row holder and rebound on each call, with selection state read from the activity
 * and FileSelectionUtils.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.qphone.base.util.QLog;

import java.util.LinkedHashMap;
import java.util.List;

public class FileInfoGridAdapter extends BaseGroupedListAdapter {
	/** 单个项目的边长(像素) */
	protected int itemSize = 50;
	/** 项目之间的间距 */
	private int itemSpacing;
	protected Context context;
	protected LayoutInflater inflater;
	protected BaseFileAssistantActivity activity;
	/** 分组内容 */
	private LinkedHashMap<String, List<FileInfo>> groups = new LinkedHashMap<String, List<FileInfo>>();
	private View.OnClickListener rowClickListener;
	private View.OnClickListener imageClickListener;
	private View.OnClickListener checkClickListener;
	private View.OnLongClickListener longClickListener;
	private View.OnClickListener extraClickListener;
	private float density = 0;

	/**
	 * The groups argument is cast unchecked, so a map that is not a LinkedHashMap fails here with
	 * ClassCastException. A list with the wrong element type fails only later, when a child is
	 * cast to FileInfo.
	 */
	public FileInfoGridAdapter(BaseFileAssistantActivity activity, Object groups, View.OnClickListener rowClickListener,
			View.OnClickListener checkClickListener, View.OnClickListener imageClickListener, View.OnLongClickListener longClickListener,
			View.OnClickListener extraClickListener) {
		super(activity, groups);
		this.context = activity;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.groups = (LinkedHashMap<String, List<FileInfo>>) groups;

		this.rowClickListener = rowClickListener;
		this.imageClickListener = imageClickListener;
		this.checkClickListener = checkClickListener;
		this.longClickListener = longClickListener;
		this.extraClickListener = extraClickListener;

		this.density = context.getResources().getDisplayMetrics().density;
		// 项目项间间距的基准像素
		this.itemSpacing = (int) (2 * this.density);

		// Must run after context is set, because computeItemSize reads its display metrics.
		// getColumnCount is overridable and is called from the constructor, so an override runs
		// before the subclass's own fields are initialized.
		this.itemSize = computeItemSize(getColumnCount());
	}

	/**
	 * Only feeds computeItemSize; buildRow and getChildrenCount use a fixed four cells per row.
	 */
	protected int getColumnCount() {
		return 4;
	}

	/**
	 * 按照当前的列数来计算项目项大小
	 * 
	 * @param columnCount 列数
	 */
	private int computeItemSize(int columnCount) {
		Resources r = context.getResources();
		DisplayMetrics dm = r.getDisplayMetrics();

		// Subtracts the gaps between columns, 2dp each, from the screen width. With a width of
		// 1080 pixels, density 3.0 and 4 columns: 1080 - 3 * 6 = 1062, and 1062 / 4 = 265 after
		// integer division.
		int availableSpace = (int) (dm.widthPixels - dm.density * ((columnCount - 1) * 2));
		int itemSize = availableSpace / columnCount;

		return itemSize;
	}

	/**
	 * 返回一列(宽+分隔条)的宽度
	 */
	public int getColumnWidth() {
		// With the numbers above, 265 + 6 = 271 pixels.
		return itemSize + itemSpacing;
	}

	protected View createItemView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
		// A null child means the index ran past the end of the group, and buildRow stops filling
		// the row when it gets one.
		FileInfo entity = (FileInfo) getChild(groupPosition, childPosition);
		if (entity == null) {
			return null;
		}
		try {
			// A view is inflated only when the row holder has no cached cell for this slot. Its
			// holder is stored as the tag of the cell, the image and the checkbox, so shared
			// listeners can reach the entity and positions through getTag.
			if (v == null) {
				v = inflater.inflate(R.layout.filemessage_transformgrid_item, null);
				ItemViewHolder holder = new ItemViewHolder();
				// 图片
				holder.imageView = ((AsyncImageView) v.findViewById(R.id.image));
				// 是否选中
				holder.checkBox = (ImageView) v.findViewById(R.id.item_check);
				// 发送状态
				holder.statusIcon = (ImageView) v.findViewById(R.id.image_Status);
				// 点击监听
				holder.checkBox.setOnClickListener(this.checkClickListener);
				holder.imageView.setTag(holder);
				holder.checkBox.setTag(holder);
				holder.imageView.setOnClickListener(this.imageClickListener);

				v.setTag(holder);
			}

			ItemViewHolder holder = (ItemViewHolder) v.getTag();
			// Stamps the group key onto the entity, so anything handed holder.entity can tell
			// which group it came from.
			entity.setGroupName((String) getGroup(groupPosition));
			holder.entity = entity;
			holder.childPosition = childPosition;
			holder.groupPosition = groupPosition;
			holder.imageView.setAdjustViewBounds(false);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.imageView.setDefaultImage(R.drawable.pic_office_default);
			holder.imageView.setAsyncClipSize(this.itemSize, this.itemSize);
			// The async load is requested only for a non-empty path that exists on disk; otherwise
			// only the default image is set.
			if (entity.getPath()!=null&&entity.getPath().length()>0&&LocalFileUtils.exists(entity.getPath())) {
				holder.imageView.setAsyncImage(entity.getPath());
			}

			String itemTodo = activity.getString(R.string.accessibility_select_item_prefix) + entity.getName();
			// The background is reset on every bind because a reused cell may still carry the dark
			// gray of an earlier selected item.
			v.setBackgroundColor(Color.TRANSPARENT);
			if (activity.isSelectMode()) {
				holder.checkBox.setVisibility(View.VISIBLE);
				if (FileSelectionUtils.isSelected(entity)) {
					// The accessibility text is built as the prefix, then the file name, then a
					// suffix for the selection state, and is applied to both the checkbox and the
					// image.
					itemTodo += activity.getString(R.string.accessibility_selectable_item_suffix);
					holder.checkBox.setImageResource(R.drawable.imagecheck_bt_select);
					v.setBackgroundColor(activity.getResources().getColor(R.color.dark_gray)); // 横着选中后的图片背景
					v.setOnLongClickListener(null);
				} else {
					itemTodo += ResourceStrings.get(R.string.accessibility_unselectable_item_suffix);
					holder.statusIcon.setVisibility(View.INVISIBLE);
					holder.checkBox.setImageResource(R.drawable.common_btn_check_select_disabled);
				}
			} else {
				holder.checkBox.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
			}
			holder.checkBox.setContentDescription(itemTodo);
			holder.imageView.setContentDescription(itemTodo);
		} catch (Exception e) {
			e.printStackTrace();
			QLog.e("#######",1,e.toString());
		}
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
		return buildRow(groupPosition, childPosition, isLastChild, v, parent);
	}

	private View buildRow(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
		LinearLayout row = (LinearLayout) v;
		if (row == null) {
			row = createRowLayout(parent);
		}
		// The cached cell views are added again below, and Android throws IllegalStateException
		// when a view that still has a parent is added, so the row must be emptied first.
		row.removeAllViews();

		// The holder is the tag set by createRowLayout, so a convert view must be a row built by
		// this adapter.
		FileInfoRowHolder holder = (FileInfoRowHolder) row.getTag();
		// For a group of 9 items, row 2 starts at offset 8, fills one cell, and stops when index 9
		// returns null.
		int offset = childPosition * 4;

		int count = 4;
		for (int i = 0; i < count; i++) {
			View v2 = createItemView(groupPosition, offset + i, isLastChild, holder.views[i], parent);
			if (v2 == null) {
				break;
			}
			holder.views[i] = v2;

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v2.getLayoutParams();
			// A view inflated with no root has no layout params yet, so they are created here.
			if (params == null) {
				params = new LinearLayout.LayoutParams(itemSize, itemSize);
			}

			params.width = itemSize;
			params.height = itemSize;

			// Only the cells after the first get a left gap; every cell gets a top gap.
			if (i != 0) {
				params.leftMargin = itemSpacing;
			}

			params.topMargin = itemSpacing;
			v2.setLayoutParams(params);

			row.addView(v2);
		}

		return row;
	}

	/**
	 * 创建一行的布局
	 */
	private LinearLayout createRowLayout(ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);

		// The row itself takes no clicks, so touches are handled by the cells.
		row.setClickable(false);
		row.setLongClickable(false);

		// Each row keeps its own holder, so cell views survive across rebinds of that row.
		row.setTag(new FileInfoRowHolder());
		return row;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Reaches the group by walking the keys, so the cost grows with the group position.
		// Returns null when either position is out of range.
		Object child = null;
		int i = 0;
		for (String group : groups.keySet()) {
			if (i == groupPosition) {
				List<FileInfo> list = groups.get(group);
				if (childPosition >= list.size()) {
					child = null;
				} else {
					child = list.get(childPosition);
				}
				break;
			}
			i++;
		}
		return child;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The row index is the id, so ids repeat across groups.
		return childPosition;
	}

	/**
	 * 计算分组显示的行数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		int i = 0;
		// An out-of-range groupPosition leaves count at 0.
		for (String group : groups.keySet()) {
			if (i == groupPosition) {
				int r = groups.get(group).size();
				// Rounds up to whole rows of 4: 8 files give 2 rows, 9 give 3, and 0 files give 0.
				count = (r + 3) / 4;
				break;
			}
			i++;
		}

		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's key string, or null past the last group.
		Object child = null;
		int i = 0;
		for (String group : groups.keySet()) {
			if (i == groupPosition) {
				child = group;
				break;
			}
			i++;
		}
		return child;
	}

	@Override
	public int getGroupCount() {
		return groups.keySet().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

}
