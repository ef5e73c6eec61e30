/*
 * Adapter for a list of image buckets (albums) with selection. loadBuckets runs a
 * SimilarImageLoadTask on a background pool, guarded by mLoading. Each row shows a thumbnail,
 * selected/total counts and a check state; row clicks go to BucketPreviewListener and select-box
 * clicks to BucketSelectListener. Selection changes rewrite each bucket's selectedImages and
 * checked flag, then recompute totals and report them to the AdapterSelectedChangeListener. These
 * come from select-all, per-bucket path lists, a preset path list or per-image updates. Static
 * accessors at the bottom give other classes access to the private fields; setBuckets and
 * setLoading are the only shown ways to fill mBuckets and clear mLoading.
 */
package com.tencent.huanji.switchphone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.huanji.R;
import com.tencent.huanji.activity.SubItemActivity$EmptyContentCallback;
import com.tencent.huanji.component.txscrollview.TXImageView;
import com.tencent.huanji.component.txscrollview.TXImageView$TXImageViewType;
import com.tencent.huanji.media.image.ImageBucket;
import com.tencent.huanji.media.image.ImageInfo;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.TemporaryThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BucketPreviewListener;
import unnamed.BucketSelectListener;
import unnamed.SimilarImageLoadTask;

public class SPAlbumAdapter extends BaseAdapter {
    private ArrayList mBuckets;
    private Context mContext;
    /**
     * volatile so a write from any thread, for example through setLoading, is visible to the next
     * loadBuckets check.
     */
    private volatile boolean mLoading;
    /**
     * Receives whether everything is selected, the total selected byte size and a count string
     * after each selection change.
     */
    private AdapterSelectedChangeListener mSelectedChangeListener;
    private SubItemActivity$EmptyContentCallback mEmptyContentCallback;
    public SPAlbumAdapter$StartActivityHelper mStartActivityHelper;
	/**
	 * Holds the last list passed to setSelectedPaths.
	 */
	private ArrayList mSelectedPaths;

    public SPAlbumAdapter(Context context) {
        mContext = context;
    }

    /**
     * Ignores calls while a load is in progress. mLoading stays true until setLoading(adapter,
     * false) is called. The parameter shadows the field of the same name and is passed to the
     * task, not stored.
     */
    public void loadBuckets(final ArrayList mSelectedPaths) {
        if (mLoading) {
            return;
        }

        mLoading = true;

        TemporaryThreadManager.getInstance().execute(new SimilarImageLoadTask(this,mSelectedPaths));
    }

    public void setSelectedChangeListener(AdapterSelectedChangeListener listener) {
        mSelectedChangeListener = listener;
    }

    public void setEmptyContentCallback(SubItemActivity$EmptyContentCallback emptyContentCallback) {
        mEmptyContentCallback = emptyContentCallback;
    }

    /**判断当前的选中数和图片总数是否相等*/
    private boolean isAllBucketsSelected(){
    	// Returns true only when every bucket is checked and has at least as many selected images
    	// as images. A null bucket list gives false, while an empty one gives true.
    	if(mBuckets != null)
    	{
    		Iterator iterator = mBuckets.iterator();
            while(iterator.hasNext()){
            	ImageBucket imageBucket = (ImageBucket)iterator.next();
            	if (imageBucket.checked == false){
    	    		return false;
    	    	}
    	    	else if (imageBucket.selectedImages == null)
    	    	{
    	    		return false;
    	    	}
    	    	else if (imageBucket.images.size() > imageBucket.selectedImages.size())
    	    	{
    	    		return false;
    	    	}
            }
    	}
    	else{
    		return false;
    	}
    	
    	return true;
    }

    public void selectAll(boolean isSelectAll){
    	// Two passes: the first sets every bucket's checked flag and selects or deselects all its
    	// images, the second sums total images, selected count and selected byte size.
    	int count = 0;
		long size = 0;
		int selectCount = 0;
		if (mBuckets != null) {
			Iterator iterator = mBuckets.iterator();
			while (iterator.hasNext()) {
				ImageBucket imageBucket = (ImageBucket) iterator.next();
				imageBucket.checked = isSelectAll;
				if (isSelectAll) {
					imageBucket.selectAll();
				} else {
					imageBucket.deselectAll();
				}

			}
		}
    	
    	if(mBuckets != null)
    	{
    		Iterator iterator = mBuckets.iterator();
	        while (iterator.hasNext()){
	        	ImageBucket imageBucket = (ImageBucket)iterator.next();
	        	count += imageBucket.images.size();
	        	if ((imageBucket.selectedImages == null) || (imageBucket.selectedImages.size() <= 0))
	        		continue;   
	        	for (int j = 0; j < imageBucket.selectedImages.size(); j++){
	        		// Byte size here comes from ImageInfo.size, while the other selection methods
	        		// read file lengths from disk.
	        		size += ((ImageInfo)imageBucket.selectedImages.get(j)).size;
	        		selectCount++;
	        	}       	
	        }
    	}
  
    	if (mSelectedChangeListener != null) {
    		// Total and selected counts are concatenated with no separator, e.g. count 12 and
    		// selectCount 5 give "125".
    		String imageCount = "" + count + "" + selectCount + "";
			// isAllBucketsSelected is evaluated on the buckets just updated.
			mSelectedChangeListener.onSelectionChanged(isAllBucketsSelected(), size, imageCount);
		}
    	
        notifyDataSetChanged();
    }

    public void setStartActivityHelper(SPAlbumAdapter$StartActivityHelper startActivityHelper) {
        mStartActivityHelper = startActivityHelper;
    }

    @Override
    public int getCount() {
        // With no buckets loaded the list shows no rows.
        return (mBuckets != null) ? mBuckets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getBucket(position);
    }

    public ImageBucket getBucket(int position) {
        // Returns null with no buckets; otherwise position must be in range or ArrayList.get
        // throws.
        return (mBuckets != null) ? (ImageBucket) mBuckets.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use the layout is inflated and its child views are cached in an AlbumViewHolder
        // tag; recycled views reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.quick_transfer_album_cell, null);
            AlbumViewHolder viewHolder = new AlbumViewHolder();
            viewHolder.selectBox = convertView.findViewById(R.id.senderAlbumCellSelectBox);
            viewHolder.sizeLayout = convertView.findViewById(R.id.allImageSize);
            viewHolder.thumbImage = (TXImageView) convertView.findViewById(R.id.senderAlbumCellImage);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.senderAlbumCellCount);
            viewHolder.contentView = convertView.findViewById(R.id.senderAlbumCellContentLayout);

            viewHolder.dateLayout = convertView.findViewById(R.id.senderAlbumCellDateLayout);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.senderAlbumCellDate);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.senderAlbumCellSize);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.senderAlbumCellTotal);
            viewHolder.divider = convertView.findViewById(R.id.senderAlbumCellDivider);
            viewHolder.footer = convertView.findViewById(R.id.senderAlbumCellFooter);
            convertView.setTag(viewHolder);
        }

        AlbumViewHolder viewHolder = (AlbumViewHolder) convertView.getTag();
        bindBucketView(viewHolder, position);
        return convertView;
    }

    private void bindBucketView(AlbumViewHolder viewHolder, int position) {
        ImageBucket imageBucket = getBucket(position);
        // Only the first row shows the size layout, and only the last row hides the divider and
        // shows the footer.
        if (position == 0){
        	viewHolder.sizeLayout.setVisibility(View.VISIBLE);
        }
        else{
        	viewHolder.sizeLayout.setVisibility(View.GONE);
        }
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.footer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.footer.setVisibility(View.GONE);
        }
        if (imageBucket != null) {
            viewHolder.titleText.setText(imageBucket.displayName);
            viewHolder.dateText.setText(String.valueOf(imageBucket.count));
            viewHolder.sizeText.setText("0");
            List images = imageBucket.images;
            // The thumbnail uses the first image's thumbnailPath when that file exists on disk,
            // otherwise the image's full path.
            if(images != null && images.size() >= 1){
            	if(((ImageInfo)images.get(0)).thumbnailPath != null && new File(((ImageInfo)images.get(0)).thumbnailPath).exists()){
            		viewHolder.thumbImage.setImage(((ImageInfo)images.get(0)).thumbnailPath, R.drawable.bg_common_color,
                            TXImageView$TXImageViewType.LOCAL_LARGER_IMAGE_THUMBNAIL);
            	}else{
            		viewHolder.thumbImage.setImage(((ImageInfo)images.get(0)).path, R.drawable.bg_common_color,
                            TXImageView$TXImageViewType.LOCAL_LARGER_IMAGE_THUMBNAIL);
            	}
            }
 
            // These overwrite the texts set just above. sizeText gets the selected count and
            // dateText "/" plus the total, e.g. "3" and "/20".
            int sizeInt = (imageBucket.selectedImages != null) ? imageBucket.selectedImages.size() : 0;
            viewHolder.sizeText.setText(String.valueOf(sizeInt));
            viewHolder.dateText.setText("/" + String.valueOf(imageBucket.images.size()));

            // The bucket's checked flag drives the selected state of countText.
            viewHolder.countText.setSelected(imageBucket.checked);

            // New listeners are created on every bind so a recycled view refers to the bucket now
            // at its position.
            viewHolder.contentView.setOnClickListener(new BucketPreviewListener(this, imageBucket));
            viewHolder.selectBox.setOnClickListener(new BucketSelectListener(this, imageBucket));
        }
    }

    /**
     * Replaces the selection of each bucket whose bucketId matches with the images whose path is
     * in selectedPaths, in selectedPaths order. Paths not in the bucket are ignored, and a
     * repeated path adds the same image again. A null selectedPaths clears the selection, and
     * checked then follows whether anything was selected.
     */
    public void onBucketSelectionChanged(String bucketId, ArrayList selectedPaths) {
        if (mBuckets != null) {
            Iterator iterator = mBuckets.iterator();
            while (iterator.hasNext()) {
                ImageBucket imageBucket = (ImageBucket) iterator.next();
                if (imageBucket.bucketId.equals(bucketId)) {
                    if (imageBucket.selectedImages == null) {
                        imageBucket.selectedImages = new ArrayList();
                    }
                    imageBucket.selectedImages.clear();

                    List images = imageBucket.images;
                    if (selectedPaths != null) {
                        Iterator iter = selectedPaths.iterator();
                        while (iter.hasNext()) {
                            String p = (String) iter.next();
                            Iterator iterCur = images.iterator();
                            while (iterCur.hasNext()) {
                                ImageInfo all = (ImageInfo) iterCur.next();
                                if (all.path.equals(p)) {
                                    imageBucket.selectedImages.add(all);
                                    break;
                                }
                            }
                        }
                    }

                    if ((imageBucket.selectedImages == null) || (imageBucket.selectedImages.size() == 0)) {
                        imageBucket.checked = false;
                    } else {
                        imageBucket.checked = true;
                    }
                }
            }
        }

        if (mSelectedChangeListener != null) {
        	// Totals are computed only when a listener is set; the byte size sums on-disk file
        	// lengths of the selected images.
        	long size = 0;
        	int count = 0;
        	int selectCount = 0;
        	if (mBuckets != null) {
                Iterator iterator = mBuckets.iterator();
                while (iterator.hasNext()){
                	ImageBucket imageBucket = (ImageBucket)iterator.next();
                	count += imageBucket.images.size();
                	if ((imageBucket.selectedImages == null) || (imageBucket.selectedImages.size() <= 0))
                		continue;
                    for (int i = 0; i < imageBucket.selectedImages.size(); i++){
                        size += FileUtil.getFileLength(((ImageInfo)imageBucket.selectedImages.get(i)).path);
                        selectCount++;
                    }
                }
            }
    		String imageCount = "" + count + "" + selectCount + "";
        	mSelectedChangeListener.onSelectionChanged(isAllBucketsSelected(), size, imageCount);
        }
        // The view refresh runs after the listener has been told.
        notifyDataSetChanged();
    }

    /**
     * Collects the paths of selected images across buckets, in bucket order. Returns null, not an
     * empty list, when no buckets are loaded.
     */
    public ArrayList getSelectedPaths() {
        ArrayList selectedPaths = null;
        if (mBuckets != null) {
            selectedPaths = new ArrayList();
            Iterator iterator = mBuckets.iterator();
            while (iterator.hasNext()) {
                ImageBucket imageBucket = (ImageBucket) iterator.next();
                List selectedImages = imageBucket.selectedImages;
                if (selectedImages != null) {
                    Iterator iter = selectedImages.iterator();
                    while (iter.hasNext()) {
                        ImageInfo o = (ImageInfo) iter.next();
                        selectedPaths.add(o.path);
                    }
                }
            }
        }
        return selectedPaths;
    }

    /**
     * Sums image counts, skipping buckets whose images list is null; 0 with no buckets.
     */
    public int getTotalImageCount() 
    {
    	int nResult = 0;
    	if (mBuckets != null) {
    		Iterator iterator = mBuckets.iterator();
    		while (iterator.hasNext()){
	        	ImageBucket imageBucket = (ImageBucket)iterator.next();
	    		if (imageBucket.images != null) {
	    			nResult += imageBucket.images.size();
	    		}
	    	}
    	}
    	return nResult;
	}

    /**
     * Linear scan using equals; a null list or a null path gives false. Each call is O(n), so
     * setSelectedPaths costs images times paths.
     */
    private boolean containsPath(ArrayList paths, String path) {
        if ((paths != null) && (path != null)) {
            Iterator iterator = paths.iterator();
            while (iterator.hasNext()) {
                String p = (String) iterator.next();
                if (p.equals(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds every bucket's selection from a flat path list. Each bucket is cleared, then each
     * image whose path is in the list is added in the bucket's image order. Unlike the other
     * update methods, this one refreshes the view before telling the listener.
     */
    public void setSelectedPaths(ArrayList selectedPaths) {
        mSelectedPaths = selectedPaths;

        if (mBuckets != null) {
            Iterator iterator = mBuckets.iterator();
            while (iterator.hasNext()) {
                ImageBucket imageBucket = (ImageBucket) iterator.next();
                // Each bucket is cleared with deselectAll before its matches are added again, so
                // earlier selections do not carry over.
                imageBucket.deselectAll();
                List images = imageBucket.images;
                if ((images != null) && (images.size() > 0)) {
                    Iterator iter = images.iterator();
                    while (iter.hasNext()) {
                         ImageInfo all = (ImageInfo) iter.next();
                        if (containsPath(mSelectedPaths, all.path)) {
                             if ( imageBucket.selectedImages == null) {
                                 imageBucket.selectedImages = new ArrayList();
                            }
                            imageBucket.selectedImages.add(all);
                        }
                    }
                }
                if ((imageBucket.selectedImages == null) || (imageBucket.selectedImages.size() == 0)) {
                    imageBucket.checked = false;
                } else {
                    imageBucket.checked = true;
                }
            }
        }

        notifyDataSetChanged();

        if (mSelectedChangeListener != null) {
      	long size = 0;
      	int count = 0;
    	int selectCount = 0;
        	if (mBuckets != null) {
        		Iterator iterator = mBuckets.iterator();
	            while (iterator.hasNext()) {
	                ImageBucket imageBucket = (ImageBucket) iterator.next();
	                count += imageBucket.images.size();
	                List selectedImages = imageBucket.selectedImages;
	                if ((selectedImages != null) && (selectedImages.size() > 0)) {
	                    Iterator iter = selectedImages.iterator();
	                    while (iter.hasNext()) {
	                        ImageInfo imageInfo = (ImageInfo) iter.next();
	                    	// Null entries in selectedImages are skipped when summing.
	                    	if (imageInfo != null) {
		                        size += FileUtil.getFileLength(imageInfo.path);
		                        selectCount++;
		                    }
	                    }
	                }
	            }
	        }
	        
    		String imageCount = "" + count + "" + selectCount + "";
	        mSelectedChangeListener.onSelectionChanged(isAllBucketsSelected(), size, imageCount);
        }
        
    }

    /**
     * Applies per-image check states. Each image is matched to the first bucket with the same
     * bucketId, then added to that bucket's selectedImages without duplicates or removed from it,
     * according to its checked flag. The bucket's checked flag is then refreshed. Images with no
     * matching bucket are ignored. When either list is null nothing happens, not even a refresh.
     */
    public void updateSelection(ArrayList currentImages) {
        if ((currentImages != null) && (mBuckets != null)) {
            Iterator iterator = currentImages.iterator();
            while (iterator.hasNext()) {
                 ImageInfo all = (ImageInfo) iterator.next();
                Iterator iter = mBuckets.iterator();
                while (iter.hasNext()) {
                    ImageBucket imageBucket = (ImageBucket) iter.next();
                    if (all.bucketId.equals(imageBucket.bucketId)) {
                        if (all.checked) {
                            if (imageBucket.selectedImages == null) {
                             imageBucket.selectedImages = new ArrayList();
                            }
                            // contains and remove rely on ImageInfo equality to find the image.
                            if (!imageBucket.selectedImages.contains(all)) {
                             imageBucket.selectedImages.add(all);
                            }
                        } else {
                            if ((imageBucket.selectedImages != null) && (imageBucket.selectedImages.contains(all))) {
                             imageBucket.selectedImages.remove(all);
                             }
                        } if ((imageBucket.selectedImages == null) || (imageBucket.selectedImages.size() == 0)) {
                            imageBucket.checked = false;
                        } else {
                             imageBucket.checked = true;
                         } break;
                     }
                }
            }
            notifyDataSetChanged();

            if (mSelectedChangeListener != null) {
            		long size = 0;
                	int count = 0;
              	int selectCount = 0;
                	if (mBuckets != null) {
                		Iterator iterator1 = mBuckets.iterator();
        	            while (iterator1.hasNext()) {
        	                ImageBucket imageBucket = (ImageBucket) iterator1.next();
        	                count += imageBucket.images.size();
        	                List selectedImages = imageBucket.selectedImages;
        	                if ((selectedImages != null) && (selectedImages.size() > 0)) {
        	                    Iterator iter = selectedImages.iterator();
        	                    while (iter.hasNext()) {
        	                         ImageInfo imageInfo = (ImageInfo) iter.next();
        	                    	if (imageInfo != null) {
        		                        size += FileUtil.getFileLength(imageInfo.path);
        		                        selectCount++;
        		                    }
        	                    }
        	                }
        	            }
        	        }
                	String imageCount = "" + count + "" + selectCount + "";
                	mSelectedChangeListener.onSelectionChanged(isAllBucketsSelected(), size, imageCount);
            }
        }
    }

		/**
		 * Static accessors that let other classes reach the private fields; setBuckets and
		 * setLoading return the value just stored.
		 */
		public static Context getContext(SPAlbumAdapter adapter) {
			return adapter.mContext;
		}

		public static SubItemActivity$EmptyContentCallback getEmptyContentCallback(SPAlbumAdapter adapter) {
			return adapter.mEmptyContentCallback;
		}

		public static AdapterSelectedChangeListener getSelectedChangeListener(SPAlbumAdapter adapter) {
			return adapter.mSelectedChangeListener;
		}

		public static ArrayList getBuckets(SPAlbumAdapter adapter) {
			return adapter.mBuckets;
		}
		
		/**
		 * Replaces the list reference without calling notifyDataSetChanged.
		 */
		public static ArrayList setBuckets(SPAlbumAdapter adapter,ArrayList mBuckets) {
			adapter.mBuckets = mBuckets;
			return adapter.mBuckets;
		}

		public static boolean checkAllBucketsSelected(SPAlbumAdapter adapter) {
			return adapter.isAllBucketsSelected();
		}
		
		/**
		 * Clearing the flag here is what lets loadBuckets start another load.
		 */
		public static boolean setLoading(SPAlbumAdapter adapter,boolean isLoading) {
			adapter.mLoading = isLoading;
			return adapter.mLoading;
		}

}
