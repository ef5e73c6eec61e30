/*
 * Backs a four-column picture grid with a list of ImageInfo objects, using each object's checked
 * flag as its selection state. setImages stores the caller's list itself, so the flags live in
 * objects the caller also holds. getView pads each cell by its column and bindImageView draws the
 * thumbnail and check state. selectAll and selectByPaths change the flags and report to the
 * listener set by setSelectionListener with a count text and a byte total.
 */
package com.tencent.huanji.switchphone;

import com.tencent.huanji.R;

import com.tencent.huanji.component.txscrollview.TXImageView$TXImageViewType;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.huanji.component.txscrollview.TXImageView;
import com.tencent.huanji.media.image.ImageInfo;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;

import unnamed.PicItemClickListener;
import unnamed.PicItemCountListener;

public class SPPicAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Null until setImages is called; each reader checks for null and then acts as if the grid
	 * were empty.
	 */
	public ArrayList<ImageInfo> images;
	private AdapterSelectedChangeListener listener;

	public SPPicAdapter(Context paramContext)
	{
		this.context = paramContext;
	}

	/**
	 * Does nothing when getItem returns null. The thumbnail path is used only when it is non-null
	 * and the file exists; otherwise the full image path is loaded with the same view type and
	 * default picture.
	 */
	private void bindImageView(SPPicAdapter$ViewHolder holder, int position)
	{
		ImageInfo imageInfo  = (ImageInfo)getItem(position);
		if(imageInfo == null)
			return;
		// Prefer the prepared thumbnail when it is on disk
		if((imageInfo.thumbnailPath != null) && (new File(imageInfo.thumbnailPath).exists()))
			holder.thumbnail.setImage(imageInfo.thumbnailPath, R.drawable.huanji_default_picture, TXImageView$TXImageViewType.LOCAL_LARGER_IMAGE_THUMBNAIL);
		else
			holder.thumbnail.setImage(imageInfo.path, R.drawable.huanji_default_picture, TXImageView$TXImageViewType.LOCAL_LARGER_IMAGE_THUMBNAIL);
		// The check box and the overlay are both set on every bind, because a recycled view still
		// shows the previous item's state.
		holder.checkBox.setSelected(imageInfo.checked);
		if(imageInfo.checked)
			holder.selectedMark.setVisibility(View.VISIBLE);
		else
			holder.selectedMark.setVisibility(View.GONE);
		// The check box and the whole cell get separate listener objects, each handed the holder
		// and this item's ImageInfo.
		holder.checkBox.setOnClickListener(new PicItemClickListener(this, holder, imageInfo));
		holder.root.setOnClickListener(new PicItemCountListener(this, holder, imageInfo));
	}

	@Override
	public int getCount()
	{
		return this.images != null ? this.images.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return this.images != null ? this.images.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SPPicAdapter$ViewHolder holder;
		// A holder is built only for a fresh view; in both cases it is read back from the tag
		// further down.
		if(convertView == null){
			convertView = View.inflate(this.context, R.layout.huanji_pic_item, null);
			holder = new SPPicAdapter$ViewHolder(this);
			holder.thumbnail = ((TXImageView)convertView.findViewById(R.id.hj_pic_thumb));
			holder.selectedMark = convertView.findViewById(R.id.hj_item_selected);
			holder.checkBox = ((ImageView)convertView.findViewById(R.id.hj_pic_check));
			holder.root = convertView;
			convertView.setTag(holder);

		}
		int leftMargin = 0;
		int rightMargin = 0;
		int topMargin = 0;
		int bottomMargin = 0;

		// Four columns: the outer columns get a wider outer edge
		if((position % 4) == 0){
			leftMargin = ViewUtils.dip2px(this.context, 4.5F);
			rightMargin = ViewUtils.dip2px(this.context, 2.5F);
			topMargin = ViewUtils.dip2px(this.context, 2.5F);
			bottomMargin = ViewUtils.dip2px(this.context,  2.5F);
		}
		else if(((position+1) % 4) == 0){
			leftMargin = ViewUtils.dip2px(this.context, 2.5F);
			rightMargin = ViewUtils.dip2px(this.context, 4.5F);
			topMargin = ViewUtils.dip2px(this.context, 2.5F);
			bottomMargin = ViewUtils.dip2px(this.context,  2.5F);
		}
		else{
			leftMargin = ViewUtils.dip2px(this.context, 2.5F);
			rightMargin = ViewUtils.dip2px(this.context, 2.5F);
			topMargin = ViewUtils.dip2px(this.context, 2.5F);
			bottomMargin = ViewUtils.dip2px(this.context,  2.5F);
		}
		// Padding is set on every call, not only on inflate, because a recycled view may land in a
		// different column.
		convertView.setPadding(leftMargin,topMargin,rightMargin ,bottomMargin);

		holder = (SPPicAdapter$ViewHolder)convertView.getTag();
		bindImageView(holder, position);
		return convertView;
	}

	/**
	 * An empty list returns true because no item fails the check; a null list returns false.
	 */
	public boolean isAllSelected() {
		if (this.images == null)
			return false;
		ArrayList images = this.images;
		for (int idx = 0; idx < images.size(); idx++) {
			ImageInfo imageInfo = (ImageInfo)images.get(idx);
			if (!imageInfo.checked)
				return false;
		}
		return true;
	}

	/**
	 * Sets every flag to the given value, so the selected count is either the whole list or zero,
	 * and the size passed on is 0 rather than a byte sum. When images is null nothing happens, not
	 * even a redraw.
	 */
	public void selectAll(boolean isSelected){
		if(this.images != null){
			ArrayList images = this.images;
			int selectCount = 0;
			for(int idx=0;idx<images.size();idx++){
				ImageInfo imageInfo = (ImageInfo)images.get(idx);
				imageInfo.checked = isSelected;
				if(imageInfo.checked){
					selectCount++;
				}
			}
			String statusStr = "共" + images.size() + "张照片,已选" + selectCount + "张";
			listener.onSelectionChanged(isAllSelected(), 0L, statusStr);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns null when no list is set and an empty list when nothing is checked; paths come out
	 * in list order.
	 */
	public ArrayList<String> getSelectedPaths() {
		ArrayList selectedPaths;
		if (this.images != null) {
			selectedPaths = new ArrayList();
			ArrayList images = this.images;
			for (int idx = 0; idx < images.size(); idx++) {
				ImageInfo imageInfo = (ImageInfo)images.get(idx);
				if (!imageInfo.checked)
					continue;
				selectedPaths.add(imageInfo.path);
			}
		}else{
			selectedPaths = null;
		}
		return selectedPaths;
	}

	public ImageInfo getImageInfo(int index)
	{
		return this.images != null ? (ImageInfo)this.images.get(index) : null;
	}

	public void setImages(ArrayList<ImageInfo> images) {
		this.images = images;
	}

	/**
	 * Linear search by exact string equality; a null list or a null path gives false.
	 */
	private boolean containsPath(ArrayList<String> images, String path) {
		if ((images == null) || (path == null))
			return false;
		for (String image : images) {
			if (image.equals(path))
				return true;
		}
		return false;
	}

	/**
	 * Only sets flags and never clears them, so earlier checks stay; each image is tested against
	 * the whole paths list. After the redraw the listener, if set, gets the count and the summed
	 * file lengths of all checked images, including those checked before this call.
	 */
	public void selectByPaths(ArrayList<String> paths) {
		if(this.images != null){
			ArrayList images = this.images;
			for(int i=0;i<images.size();i++){
				ImageInfo imageInfo = (ImageInfo)images.get(i);
				if(containsPath(paths,imageInfo.path)){
					imageInfo.checked = true;
				}
			}
			notifyDataSetChanged();
			if(this.listener != null){
				long length = 0;
				int selectCount = 0;
				ArrayList images1 = this.images;
				for(int i=0;i<images1.size();i++){
					ImageInfo imageInfo = (ImageInfo)images1.get(i);
					if(imageInfo.checked){
						selectCount++;
						length += FileUtil.getFileLength(imageInfo.path);
					}
				}

				String statusStr = "共" + this.images.size() + "张照片,已选" + selectCount + "张";
				this.listener.onSelectionChanged(isAllSelected(), length, statusStr);
			}
		}
	}

	/**
	 * Static accessor that gives other classes this adapter's listener.
	 */
	public static AdapterSelectedChangeListener getSummaryCallback(SPPicAdapter adapter) {
		return adapter.listener;
	}

	public void setSelectionListener(AdapterSelectedChangeListener listener) {
		this.listener = listener;
	}

	
}
