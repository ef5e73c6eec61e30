package unnamed;

import com.tencent.mobileqq.R;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.transfile.HttpDownloadFileProcessor;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.theme.SkinEngine;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid adapter for chat background thumbnails; position 0 is the fixed "no background" cell and
 * positions 1..n map to picInfos entries 0..n-1.
 */
public class ChatBackgroundAdapter extends BaseAdapter {

	final ChatBackgroundSettingActivity activity;
	private ArrayList picInfos;
	protected LayoutInflater inflater;

	public ChatBackgroundAdapter(ChatBackgroundSettingActivity paramChatBackgroundSettingActivity, ArrayList paramArrayList) {
		this.activity = paramChatBackgroundSettingActivity;
		this.picInfos = paramArrayList;
		this.inflater = ((LayoutInflater) paramChatBackgroundSettingActivity.getSystemService("layout_inflater"));
	}

	/**
	 * One more than the list size to make room for the leading "no background" cell; an empty list
	 * still yields one cell.
	 */
	public int getCount() {
		return this.picInfos.size() + 1;
	}

	public Object getItem(int paramInt) {
		return null;
	}

	public long getItemId(int paramInt) {
		return 0L;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		
		// Recycled views are reused as they are, so every visibility set below must be reset on
		// each call.
		View localView = paramView == null ? this.inflater.inflate(R.layout.boss_unipay_layout_account_pay, paramViewGroup, false) : paramView;
		ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
		// Forces each cell to a square of the activity's thumbSize, overriding the inflated layout
		// size.
		localLayoutParams.width = this.activity.thumbSize;
		localLayoutParams.height = this.activity.thumbSize;
		localView.setLayoutParams(localLayoutParams);

		ImageView localImageView1 = (ImageView) localView.findViewById(R.id.chat_bg_item_thumb);
		ImageView localImageView2 = (ImageView) localView.findViewById(R.id.chat_bg_item_download);
		View localView2 = localView.findViewById(R.id.chat_bg_item_mark);
		View localView3 = localView.findViewById(R.id.chat_bg_item_progress_area);
		// the progress area takes 31/132 of the inner thumbnail height, anchored at the bottom
		int i = 31 * (localLayoutParams.height - (int) (8.0F * this.activity.density));
		localView3.setPadding((int) (4.0F * this.activity.density), localLayoutParams.height - i / 132 - ((int) (4.0F * this.activity.density)), (int) (4.0F * this.activity.density), (int) (this.activity.density * 4.0F));
		ProgressBar localProgressBar = (ProgressBar) localView.findViewById(R.id.chat_bg_item_progress);
		// Reset the selection mark and download button so a recycled cell never keeps the previous
		// item's state.
		localView2.setVisibility(View.GONE);
		localImageView2.setVisibility(View.GONE);
		HttpDownloadFileProcessor localHttpDownloadFileProcessor;
		File localFile;
		String str;
		if (paramInt == 0) {
			boolean bool = false;
			// A null skin root path means no skin is applied, so an empty, null or "null"
			// currentBackground also counts as no background.
			if (SkinEngine.getInstances().getSkinRootPath() == null) {
				bool = true;
			}

			localImageView1.setImageResource(R.drawable.chatbg_default_thumb);

			if (((this.activity.currentBackground != null) && (this.activity.currentBackground.equals("none")))
					|| ((bool) && (((this.activity.currentBackground == null) || (this.activity.currentBackground.length() == 0)) || ("null".equals(this.activity.currentBackground))))) {
				localView2.setVisibility(View.VISIBLE);
				this.activity.selectedPosition = 0;
			} else {
				localView2.setVisibility(View.GONE);
			}
			// A null tag is left on this cell, so the download listener must not be reached from
			// it.
			localView.setTag(null);
			localView3.setVisibility(View.GONE);

		} else {
			// Offset by one because position 0 is the "no background" cell.
			ChatBackgroundSettingActivity.PicInfo localPicInfo = (ChatBackgroundSettingActivity.PicInfo) this.picInfos.get(paramInt - 1);
			localView.setTag(localPicInfo);
			Bitmap localBitmap = BitmapManager.decodeFile(AppConstants.PATH_SYSTEM_BACKGROUND_THUMBNAIL + localPicInfo.thumbName + ".png");

			if (localBitmap == null) {
				localImageView1.setImageResource(R.drawable.chatbg_default_thumb);
				localView3.setVisibility(View.GONE);
				localImageView2.setVisibility(View.GONE);
				// no thumbnail: show the placeholder and leave the download button without a listener
				return localView;
			} else {
				localImageView1.setImageDrawable(new BitmapDrawable(this.activity.getResources(), localBitmap));
				str = AppConstants.PATH_SYSTEM_BACKGROUND_RESOURCE + localPicInfo.resourceName + ".png";
				localFile = new File(str);
				// The processor is looked up by the item's URL; null means no download is known
				// for this item.
				localHttpDownloadFileProcessor = (HttpDownloadFileProcessor) this.activity.downloadManager.getDownloadController().findProcessor(localPicInfo.url);

				// Shows the image as ready only when the file exists and no download is still
				// running, so a partial file is not treated as complete.
				if ((localFile.exists()) && ((localHttpDownloadFileProcessor == null) || (localHttpDownloadFileProcessor.isFinished()))) {
					localView3.setVisibility(View.GONE);
					localImageView2.setVisibility(View.GONE);
					// The selection is matched by the full resource path, the same form the path
					// is built in above.
					if (str.equals(this.activity.currentBackground)) {
						localView2.setVisibility(View.VISIBLE);
						this.activity.selectedPosition = paramInt;
					}

				} else {
					if ((localHttpDownloadFileProcessor != null) && (!localHttpDownloadFileProcessor.isFinished())) {
						localView3.setVisibility(View.VISIBLE);
						localImageView2.setVisibility(View.GONE);
						float f = localProgressBar.getMax();
						// Scales the byte ratio to the bar's range; with max 100, 512 of 2048
						// bytes received gives 25.
						localProgressBar.setProgress((int) (f * ((float) localHttpDownloadFileProcessor.getReceivedSize() / (float) localHttpDownloadFileProcessor.getTotalSize())));
					} else {
						localImageView2.setVisibility(View.VISIBLE);
						localView3.setVisibility(View.GONE);
					}
				}
			}
		}
		localImageView2.setOnClickListener(new BackgroundDownloadClickListener(this));
		return localView;
	}

}
