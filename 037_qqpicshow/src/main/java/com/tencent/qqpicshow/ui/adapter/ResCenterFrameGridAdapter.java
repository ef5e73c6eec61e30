/*
 * Feeds one frame style's frames into a grid inside the frame resource center. Each cell's view
 * holder is created once and stored in the view tag. On every bind, the holder is reset, linked to
 * the download state that ResourceDownloader keeps for that frame id, told the frame's style name
 * and position, and given the frame's thumbnail and URL. The thumbnail is loaded by the
 * picture-loading thread that the activity passes in at construction. cleanUpData drops the frame
 * list, which makes getCount report zero.
 */
package com.tencent.qqpicshow.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.mgr.ResourceDownloader;
import com.tencent.qqpicshow.model.BatchDownloadable;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.thread.ResLoadPicThread;
import com.tencent.qqpicshow.ui.activity.BaseGridLoadPicActivity;
import com.tencent.qqpicshow.ui.viewholder.ResCenterSuitePageGridItemHolder;
import com.tencent.snslib.statistics.TSLog;

import java.util.List;

public class ResCenterFrameGridAdapter extends BaseAdapter{
	private int mStyle;
	private String mStyleName;
	private List<Frame> mFrames = null;
	private static final int SUITE_HEIGHT_IN_DP = 53;
	private BaseGridLoadPicActivity mContext;
	private ResLoadPicThread mThread;

	public void cleanUpData(){
		// After this call the grid reports no cells.
		mFrames = null;
	}

	public ResCenterFrameGridAdapter(BaseGridLoadPicActivity context, List<Frame> suites, int style, String styleName){
		mContext = context;
		mStyle = style;
		mStyleName = styleName;
		mFrames = suites;
		// Gets the loading thread once, so every cell of this grid queues its thumbnails on the
		// activity's shared thread.
		mThread = mContext.getLoadPicThread();
	}

	public int getFrameStyleId(){
		return mStyle;
	}

	public int getCount() {
		return mFrames != null ? mFrames.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position returns a plain Object. getView's instanceof check skips it, so
		// that cell is not bound.
		return position >= 0 && position < mFrames.size() ? mFrames.get(position) : new Object();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TSLog.i("func getView begins, pos:" + position);
		Object decoObj = getItem(position);

		if (convertView == null) {
			// A new cell gets its holder here, and the tag keeps it for later reuse of this view.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.qb_photoedit_resource_center_biggriditem, null);
			ResCenterSuitePageGridItemHolder suiteHolder = new ResCenterSuitePageGridItemHolder(mContext, convertView);
			convertView.setTag(suiteHolder);
		}

		ResCenterSuitePageGridItemHolder suiteHolder = (ResCenterSuitePageGridItemHolder)convertView.getTag();
		ResourceDownloader rd = ResourceDownloader.getInstance();
		if(decoObj instanceof Frame)
		{
			Frame frame = (Frame)decoObj;
			int suiteId = -1;
			if(frame != null){
				// Resets the holder before binding, so a recycled cell shows nothing from the
				// frame it held before.
				suiteHolder.initView();
				suiteId = frame.id;
				// Looks up the download state by frame id and binds it, so the cell follows that
				// frame's download.
				BatchDownloadable db = rd.getOrCreateFrameDownloadable(((Frame)decoObj).id);
				suiteHolder.bindToDownloadAble(db);
				suiteHolder.setType("download_key_frame");
				suiteHolder.setSuiteId(suiteId,position,mStyleName);
				// Passes both the local thumbnail path and frame.getUrl(1) to the holder, together
				// with the shared loading thread.
				suiteHolder.setBitmapWithLocalUrl(frame.thumb,frame.getUrl(1), mThread);
			}
		}

		TSLog.i("func getView ends");
		return convertView;

	}
}
