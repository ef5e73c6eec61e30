/*
 * Lays out FileManagerEntity items as a grid inside an expandable list. Each map key is a group
 * header, and each child row holds up to four cells. The child positions the list hands out are
 * row indices: buildRow turns row r into items 4r to 4r+3 and fetches each through getChild, which
 * walks the LinkedHashMap keys in insertion order. The cell size comes from the screen width once,
 * at construction. Cell views are kept in a per-row holder, thumbnails are bound by
 * FileThumbnailBinder, and selection state comes from the activity's select mode and
 * FileSelectionUtils.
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
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.qphone.base.util.QLog;

import java.util.LinkedHashMap;
import java.util.List;

public class FileManagerEntityGridAdapter extends BaseGroupedListAdapter {

	/**
	 * 分组内容
	 */
	private LinkedHashMap<String, List<FileManagerEntity>> groups = new LinkedHashMap<String, List<FileManagerEntity>>();
	/**
	 * Starts at 50 and is replaced in the constructor; it is also the clip size passed to the
	 * thumbnail loader.
	 */
	private int itemSize = 50;
	/**
	 * Set in the constructor to 2dp in pixels and used as both the left and the top margin of the
	 * cells.
	 */
	private int itemSpacing = 0;
	private float density = 0;
	private Context context;
	private LayoutInflater inflater;
	private View.OnClickListener rowClickListener;
	private View.OnClickListener imageClickListener;
	private View.OnClickListener checkClickListener;
	private View.OnLongClickListener longClickListener;
	private View.OnClickListener extraClickListener;
	private BaseFileAssistantActivity activity;
	

	/**
	 * The groups argument is cast unchecked, so a map of another class throws ClassCastException
	 * here. A list of the wrong element type fails only when a child is cast to FileManagerEntity.
	 */
	public FileManagerEntityGridAdapter(BaseFileAssistantActivity activity, Object groups, View.OnClickListener rowClickListener, View.OnClickListener checkClickListener,
			View.OnClickListener imageClickListener, View.OnLongClickListener longClickListener, View.OnClickListener extraClickListener) {
		super(activity, groups);
		this.context = activity;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.groups = (LinkedHashMap<String, List<FileManagerEntity>>) groups;

		this.rowClickListener = rowClickListener;
		this.checkClickListener = checkClickListener;
		this.imageClickListener = imageClickListener;
		this.longClickListener = longClickListener;
		this.extraClickListener = extraClickListener;

		this.density = context.getResources().getDisplayMetrics().density;
		// 项目项间间距的基准像素
		this.itemSpacing = (int) (2 * this.density);

		// Four columns, matching the four cells that buildRow places in each row.
		this.itemSize = computeItemSize(4);
	};

	/**
	 * 按照当前的列数来计算项目项大小
	 * 
	 * @param columnCount 列数
	 */
	private int computeItemSize(int columnCount) {

		Resources r = context.getResources();
		DisplayMetrics dm = r.getDisplayMetrics();
		// Subtracts the three 2dp gaps from the screen width. With 720 pixels at density 2.0: 720
		// - 2 * 6 = 708, and 708 / 4 = 177.
		int availableSpace = (int) (dm.widthPixels - dm.density * ((columnCount - 1) * 2));
		int itemSize = availableSpace / columnCount;
		return itemSize;
	}

	/**
	 * 返回一列(宽+分隔条)的宽度
	 */
	public int getColumnWidth() {
		// With the numbers above, 177 + 4 = 181 pixels.
		return itemSize + itemSpacing;
	}

	/**
	 * 创建单个项目的布局
	 * @param v 可复用的View
	 */
	private View createItemView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {

		FileManagerEntity entity = (FileManagerEntity) getChild(groupPosition, childPosition);
		// Null here means the index ran past the end of the group, and buildRow ends the row when
		// it gets one.
		if (entity == null) {
			return null;
		}
		try {
			// A view is inflated only when the row holder has no cached cell for this slot. Its
			// holder is set as the tag of the cell, the checkbox and the image, so the shared
			// listeners can find the bound entity.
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
				holder.imageView.setOnClickListener(this.imageClickListener);
				
				holder.checkBox.setTag(holder);
				holder.imageView.setTag(holder);
				
				v.setTag(holder);
			}

			// The holder is refreshed on every bind because a reused cell may have shown a
			// different entity before.
			ItemViewHolder holder = (ItemViewHolder) v.getTag();

			holder.entity = entity;
			holder.childPosition = childPosition;
			holder.groupPosition = groupPosition;
			holder.imageView.setAdjustViewBounds(false);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.imageView.setDefaultImage(R.drawable.pic_office_default);
			holder.imageView.setAsyncClipSize(itemSize, itemSize);
			
			FileThumbnailBinder.bind(holder.imageView, entity);

			String itemTodo = activity.getString(R.string.accessibility_select_item_prefix) + entity.fileName;
			// The background is reset each time so that a reused cell does not keep an earlier
			// item's selected gray.
			v.setBackgroundColor(Color.TRANSPARENT);
			if (activity.isSelectMode()) {
				holder.checkBox.setVisibility(View.VISIBLE);
				if (FileSelectionUtils.isSelected(entity)) {
					itemTodo += activity.getString(R.string.accessibility_selectable_item_suffix);
					holder.checkBox.setImageResource(R.drawable.imagecheck_bt_select);
					v.setBackgroundColor(activity.getResources().getColor(R.color.dark_gray)); // 横着选中后的图片背景
					// Selected cells lose any long-click listener. Unselected cells in select mode
					// get the adapter's listener back, and outside select mode the listener is
					// left as it was.
					v.setOnLongClickListener(null);
				} else {
					itemTodo += ResourceStrings.get(2131710077);
					holder.statusIcon.setVisibility(View.INVISIBLE);
					holder.checkBox.setImageResource(R.drawable.common_btn_check_select_disabled);
					v.setOnLongClickListener(longClickListener);
				}
			} else {
				holder.checkBox.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
			}
			// The text is the prefix, then the file name, then a suffix for the selection state,
			// shared by the checkbox and the image.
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

	/**
	 * 批量加入一行
	 * @param v  可复用的View
	 */
	private View buildRow(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
		// When no convert view is given, a fresh row with an empty holder is built.
		LinearLayout row = (LinearLayout) v;
		if (row == null) {
			row = createRowLayout(parent);
		}
		// The cached cells are re-added below, and adding a view that still has a parent throws
		// IllegalStateException, so the row is cleared first.
		row.removeAllViews();

		FileManagerRowHolder holder = (FileManagerRowHolder) row.getTag();
		// For a group of 10 items, row 2 starts at offset 8, binds items 8 and 9, and stops at 10.
		int offset = childPosition * 4;

		int count = 4;
		for (int i = 0; i < count; i++) {
			View v2 = createItemView(groupPosition, offset + i, isLastChild, holder.views[i], parent);
			if (v2 == null) {
				break;
			}
			holder.views[i] = v2;

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v2.getLayoutParams();
			// A view inflated without a root has no layout params, so new ones are made.
			if (params == null) {
				params = new LinearLayout.LayoutParams(itemSize, itemSize);
			}

			params.width = itemSize;
			params.height = itemSize;

			// Only cells after the first get a left gap; every cell gets the top gap.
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

		// Clicks go to the cells, not to the row.
		row.setClickable(false);
		row.setLongClickable(false);

		// The per-row holder keeps cell views across rebinds.
		row.setTag(new FileManagerRowHolder());
		return row;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Walks the keys up to the group position and returns null when either position is out of
		// range.
		Object child = null;
		int i = 0;
		for (String group : groups.keySet()) {
			if (i == groupPosition) {
				List<FileManagerEntity> list = groups.get(group);
				if (childPosition >= (list.size())) {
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
		// Row indices serve as ids, so they repeat across groups.
		return childPosition;
	}

	/**
	 * 计算分组显示的行数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		int i = 0;
		// An out-of-range groupPosition returns 0.
		for (String group : groups.keySet()) {
			if (i == groupPosition) {
				int r = groups.get(group).size();
				// 1 to 3 items give one row; otherwise (r + 3) / 4, so 8 items give 2 rows and
				// an empty group gives none.
				if (r > 0 && r < 4) {
					count = 1;
				} else {
					count = (r + 3) / 4;
				}
				break;
			}
			i++;
		}

		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the key string, or null past the last group.
		Object group = null;
		int i = 0;
		for (String g : groups.keySet()) {
			if (i == groupPosition) {
				group = g;
				break;
			}
			i++;
		}
		return group;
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
