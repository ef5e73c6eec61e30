/*
 * Supplies the cells of the chat background picker. Position 0 is the built-in default entry and
 * each later position maps to picInfos at position minus one. For each cell it sizes the view to
 * the activity's thumbSize and decodes the thumbnail from disk. It then chooses among ready,
 * downloading with progress, or a download button, using the full-size file and the download
 * controller's processor for the picture URL. While marking the current background it also writes
 * the activity's selectedPosition, so that value follows what has been rendered.
 */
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

public class ChatBackgroundAdapter extends BaseAdapter {

	final ChatBackgroundSettingActivity activity;
	private ArrayList picInfos;
	protected LayoutInflater inflater;

	public ChatBackgroundAdapter(ChatBackgroundSettingActivity settingActivity, ArrayList picInfoList) {
		this.activity = settingActivity;
		this.picInfos = picInfoList;
		this.inflater = ((LayoutInflater) settingActivity.getSystemService("layout_inflater"));
	}

	public int getCount() {
		// The extra slot is the default entry at position 0, so a list of 5 pictures yields 6
		// cells.
		return this.picInfos.size() + 1;
	}

	/**
	 * getView reads picInfos directly rather than going through getItem.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Recycled views keep their old visibility, which is why the mark and download views are
		// reset to GONE below before any state is chosen.
		View itemView = convertView == null ? this.inflater.inflate(R.layout.boss_unipay_layout_account_pay, parent, false) : convertView;
		ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
		layoutParams.width = this.activity.thumbSize;
		layoutParams.height = this.activity.thumbSize;
		itemView.setLayoutParams(layoutParams);

		ImageView thumbView = (ImageView) itemView.findViewById(R.id.chat_bg_item_thumb);
		ImageView downloadView = (ImageView) itemView.findViewById(R.id.chat_bg_item_download);
		View markView = itemView.findViewById(R.id.chat_bg_item_mark);
		View progressArea = itemView.findViewById(R.id.chat_bg_item_progress_area);
		// the progress area takes 31/132 of the inner thumbnail height, anchored at the bottom
		int i = 31 * (layoutParams.height - (int) (8.0F * this.activity.density));
		// With thumbSize 132 and density 1, i is 31 * 124 = 3844 and i / 132 is 29, so the top
		// padding is 132 - 29 - 4 = 99 and the side and bottom padding are 4.
		progressArea.setPadding((int) (4.0F * this.activity.density), layoutParams.height - i / 132 - ((int) (4.0F * this.activity.density)), (int) (4.0F * this.activity.density), (int) (this.activity.density * 4.0F));
		ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.chat_bg_item_progress);
		markView.setVisibility(View.GONE);
		downloadView.setVisibility(View.GONE);
		HttpDownloadFileProcessor processor;
		File resourceFile;
		String resourcePath;
		if (position == 0) {
			boolean noSkin = false;
			if (SkinEngine.getInstances().getSkinRootPath() == null) {
				noSkin = true;
			}

			thumbView.setImageResource(R.drawable.chatbg_default_thumb);

			// The default cell is marked when currentBackground is "none", or when no skin root
			// path is set and currentBackground is null, empty or the text "null".
			if (((this.activity.currentBackground != null) && (this.activity.currentBackground.equals("none")))
					|| ((noSkin) && (((this.activity.currentBackground == null) || (this.activity.currentBackground.length() == 0)) || ("null".equals(this.activity.currentBackground))))) {
				markView.setVisibility(View.VISIBLE);
				this.activity.selectedPosition = 0;
			} else {
				markView.setVisibility(View.GONE);
			}
			// This cell carries no PicInfo, and its download view and progress area stay hidden.
			itemView.setTag(null);
			progressArea.setVisibility(View.GONE);

		} else {
			ChatBackgroundSettingActivity.PicInfo picInfo = (ChatBackgroundSettingActivity.PicInfo) this.picInfos.get(position - 1);
			itemView.setTag(picInfo);
			Bitmap thumbBitmap = BitmapManager.decodeFile(AppConstants.PATH_SYSTEM_BACKGROUND_THUMBNAIL + picInfo.thumbName + ".png");

			if (thumbBitmap == null) {
				thumbView.setImageResource(R.drawable.chatbg_default_thumb);
				progressArea.setVisibility(View.GONE);
				downloadView.setVisibility(View.GONE);
				// no thumbnail: show the placeholder and leave the download button without a listener
				return itemView;
			} else {
				thumbView.setImageDrawable(new BitmapDrawable(this.activity.getResources(), thumbBitmap));
				resourcePath = AppConstants.PATH_SYSTEM_BACKGROUND_RESOURCE + picInfo.resourceName + ".png";
				resourceFile = new File(resourcePath);
				// The processor is looked up by the picture URL; null means the controller holds
				// no download for it.
				processor = (HttpDownloadFileProcessor) this.activity.downloadManager.getDownloadController().findProcessor(picInfo.url);

				// Ready state: the file is on disk and no unfinished download is writing it. The
				// cell is marked only when its full path equals currentBackground.
				if ((resourceFile.exists()) && ((processor == null) || (processor.isFinished()))) {
					progressArea.setVisibility(View.GONE);
					downloadView.setVisibility(View.GONE);
					if (resourcePath.equals(this.activity.currentBackground)) {
						markView.setVisibility(View.VISIBLE);
						this.activity.selectedPosition = position;
					}

				} else {
					// An unfinished processor shows progress even if a partial file already
					// exists; with no processor and no file, the download button is offered.
					if ((processor != null) && (!processor.isFinished())) {
						progressArea.setVisibility(View.VISIBLE);
						downloadView.setVisibility(View.GONE);
						float max = progressBar.getMax();
						// With a bar max of 100, 512 received of 2048 total bytes gives 100 * 0.25
						// = 25.
						progressBar.setProgress((int) (max * ((float) processor.getReceivedSize() / (float) processor.getTotalSize())));
					} else {
						downloadView.setVisibility(View.VISIBLE);
						progressArea.setVisibility(View.GONE);
					}
				}
			}
		}
		// A fresh listener is attached on every bind; it finds the picture through this item's tag
		// rather than through the position.
		downloadView.setOnClickListener(new BackgroundDownloadClickListener(this));
		return itemView;
	}

}
