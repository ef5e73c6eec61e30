/*
 * Turns a list of dataline message sets into chat rows for a list view. Each set gets one of
 * fourteen view types, chosen from its group type, whether it holds a single record and whether it
 * was sent from this device. getView inflates a shell for the sender's side plus a content layout
 * for the type, and caches the found views in an item holder. Binding fills that holder through
 * the bind helpers, applies the bubble, decides whether a timestamp shows and sets the failure
 * icon. refreshSetStatus and updateProgress patch rows already on screen without a full rebind,
 * while showTimeMarks and lastShowTime carry timestamp state between resetShowTimeMarks and
 * getView.
 */
package com.welveno.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.renbevan.translate.model.Trans_entity;
import com.renbevan.translate.model.TranslateCache;
import com.renbevan.translate.util.LocaleUtil;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.mobileqq.chat.BubbleUtils;
import com.tencent.mobileqq.customviews.MessageProgressTextView;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;
import com.tencent.mobileqq.data.DataLineMsgSetList;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import unnamed.ItemClickListener;
import unnamed.NestedGridAdapter;

/**
 * 数据线会话消息列表适配器
 */
public class DatalineSessionAdapter extends BaseAdapter {
	
    /**
     * Log tag used by applyBackground's out-of-memory log and by notifyDataSetChanged's debug log.
     */
    private static final String TAG = "DatalineSessionAdapter";

	/**
	 * Static accessor for the adapter's private context, for code that holds only an adapter
	 * reference.
	 */
	public static Context getContext(DatalineSessionAdapter adapter)
	{
		return adapter.context;
	}
	
	/**
	 * Returns the one listener this adapter attaches to every row's root layout, text view and
	 * grid count view, so outside code can reach the same handler.
	 */
	public static View.OnClickListener getClickListener(DatalineSessionAdapter adapter)
	{
		return adapter.itemClickListener;
	}
	
	/**
	 * Returns the activity whose longClickListener, recvFailClickListener and
	 * sendFailClickListener this adapter attaches to rows.
	 */
	public static LiteActivity getActivity(DatalineSessionAdapter adapter)
	{
		return adapter.activity;
	}
	
	/**
	 * 会话内容列表
	 */
	private DataLineMsgSetList sessionSets;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 页面 listener
	 */
	private View.OnClickListener itemClickListener = new ItemClickListener(this);
	/**
	 * activity instance
	 */
	private LiteActivity activity;
	/**
	 * 应用接口Application
	 */
	private QQAppInterface appInterface;
	/**
	 * 填充器
	 */
	private LayoutInflater inflater;
	/**
	 * 密度
	 */
	private float density;
	
	/**
	 * 条目类型
	 */
	/**
	 * 接收文本
	 */
	private static final int TYPE_TEXT_SELF = 0;
	/**
	 * 接收单张图片
	 */
	private static final int TYPE_IMAGE_SELF = 1;
	
	/**
	 * 接收多张图片
	 */
	private static final int TYPE_GRID_OTHER = 2;
	/**
	 * 接收单个文件
	 */
	private static final int TYPE_FILE_OTHER = 3;
	/**
	 * 接收文件组
	 */
	private static final int TYPE_FILE_GROUP = 4;
	/**
	 * 单个molo分享
	 */
	private static final int TYPE_MOLO_SINGLE = 5;
	/**
	 * 多个molo分享
	 */
	private static final int TYPE_MOLO_GROUP = 6;
	/**
	 * 发送文本
	 */
	private static final int TYPE_MOLO_SELF = 7;
	/**
	 * 发送单张图片
	 */
	private static final int TYPE_GRID_SELF = 8;
	/**
	 * 发送多张图片
	 */
	private static final int TYPE_FILE_SELF = 9;
	/**
	 * 发送单个文件
	 */
	private static final int TYPE_FILE_GROUP_SELF = 10;
	/**
	 * 发送文件组
	 */
	private static final int TYPE_GROUP_SELF = 11;
	/**
	 * header
	 */
	private static final int TYPE_HEADER = 12;
	
	/**
	 * empty type
	 */
	private static final int TYPE_EMPTY = 13;
	
	/**
	 * 总共类型个数
	 */
	private static final int VIEW_TYPE_COUNT = 14;
	
	/**
	 * thumb size
	 */
	private int thumbWidth = 0, thumbHeight = 0;
	
	/**
	 * 3分钟(秒)
	 */
	private static final int THREE_MIN = 180;
	/**
	 * 上一次显示时间的时间戳
	 */
	private long lastShowTime = 0L;
	/**
	 * 需要显示时间的条目
	 */
	Map showTimeMarks = new HashMap(); 
	
	/**
	 * 
	 * @param c 上下文
	 * @param sets 数据
	 * @param activity 
	 * @param appInterface 
	 */
	public DatalineSessionAdapter(Context c, DataLineMsgSetList sets, LiteActivity activity, QQAppInterface appInterface)
	{
		// The click listener field was already built with this adapter before these assignments
		// run, because field initializers execute before the constructor body.
		this.context = c;
		this.sessionSets = sets;
		this.activity = activity;
		this.appInterface = appInterface;
		inflater = LayoutInflater.from(context);
		
		// Thumbnail size comes from dimension resources; image rows clip and load at half of each
		// value.
		thumbWidth = context.getResources().getDimensionPixelSize(2131427351);
		thumbHeight = context.getResources().getDimensionPixelSize(2131427352);
		
		// Must come after sessionSets is assigned, since the scan reads it; the sets list must not
		// be null here because its size is read directly.
		resetShowTimeMarks();
		density = c.getResources().getDisplayMetrics().density;
 	}
	
	/**
	 * Rebuilds which sets show a timestamp. The first set is always marked, and a later set is
	 * marked only when its time is more than THREE_MIN seconds past the last marked set, not past
	 * its neighbour. Example: times 100, 200, 290, 400 mark 100 and 290, since 200 is within 180
	 * of 100 and 400 is within 180 of 290. Times are seconds, as getView multiplies them by 1000
	 * before formatting, and lastShowTime is left at the final mark for getView to continue from.
	 */
	public void resetShowTimeMarks() {
		showTimeMarks.clear();
		// With no sets the map stays empty and lastShowTime keeps whatever value it had before.
		if (sessionSets.size() > 0)
		{
			lastShowTime = sessionSets.get(0).getTime();
			showTimeMarks.put(sessionSets.get(0).getMsgId(), true);
			for (int i = 1; i < sessionSets.size(); i++)
			{
				// The comparison is strict, so a set exactly 180 seconds after the last mark is
				// not marked.
				if (sessionSets.get(i).getTime() > lastShowTime + THREE_MIN) {
					lastShowTime = sessionSets.get(i).getTime();
					showTimeMarks.put(sessionSets.get(i).getMsgId(), true);
				}
			}
			
		}
	}
	
	/**
	 * 绑定文件项
	 * @param holder the dataline item holder
	 * @param set dh set
	 */
	@SuppressWarnings("deprecation")
	private void bindFileItem(DatalineSessionAdapter$ItemHolder holder, DataLineMsgSet set)
	{
		// Fills a single-file row from the set's first record: icon, name, formatted size, a
		// status line and a progress bar. A null holder, set or first record leaves the row as it
		// was.
		if (holder == null || set == null)
			return;
		DataLineMsgRecord record = set.getFirstItem();
		
		if (record == null)
			return;
		int progress = 0;
		// progress is a fraction from 0 to 1; the int cast truncates, so 0.456 becomes 45.
		progress = (int) (100 * record.progress);
		
		holder.getContentHolder().image.setIsDrawRound(false);
		FileManagerUtil.setFileIcon(holder.getContentHolder().image, record);//将图标放到这里处理
		holder.getContentHolder().nameView.setText(record.filename);
		holder.getContentHolder().sizeView.setText(formatSize(record.filesize));
		// Status text is picked in priority order. fileMsgStatus 2 comes first, then full success
		// (progress exactly 1.0 with issuc), then failure, otherwise the percentage. The received
		// branch also checks fileMsgStatus 1 before success.
		if (record.isSendFromLocal())
		{
			if (record.fileMsgStatus == 2)
			{
				holder.getContentHolder().statusView.setText(2131493300);
			}
			else if (record.progress == 1.0f && record.issuc )
			{
				holder.getContentHolder().statusView.setText(2131493427);
			}
			else if (!record.issuc)
			{
				//发送失败
				holder.getContentHolder().statusView.setText(2131493431);
			}
			else
			{
				holder.getContentHolder().statusView.setText(progress + "%");
			}
		}
		else
		{
			if (record.fileMsgStatus == 2)
			{
				holder.getContentHolder().statusView.setText(2131493300);
			}
			else if (record.fileMsgStatus == 1)
			{
				holder.getContentHolder().statusView.setText(2131493428);
			}
			else if (record.progress == 1.0f && record.issuc)
			{
				holder.getContentHolder().statusView.setText(2131493425);
			}
			else if (!record.issuc)
			{
				//接收失败
				holder.getContentHolder().statusView.setText(2131493432);
			}
			else
			{
				holder.getContentHolder().statusView.setText(progress + "%");
			}
		}
		
		// The bar is hidden when progress is 1.0, issuc is false, or fileMsgStatus is 1 or 2.
		// Otherwise it shows the same truncated percentage as the status text.
		if (record.progress == 1.0f || !record.issuc || record.fileMsgStatus == 1 || record.fileMsgStatus == 2)
			holder.getContentHolder().progressBar.setVisibility(View.INVISIBLE);
		else
		{
			holder.getContentHolder().progressBar.setVisibility(View.VISIBLE);
			holder.getContentHolder().progressBar.setProgress(progress);
		}
	}
	
	/**
	 * 绑定单个分享项
	 * @param holder the dataline item holder
	 * @param set dh set
	 */
	private void bindMoloItem(DatalineSessionAdapter$ItemHolder holder, DataLineMsgSet set)
	{
		// Fills a single molo row. It has a remote icon, an optional tag, a source text and a
		// source icon. Its status uses the same order as a received file whatever the direction. A
		// null holder, set or first record leaves the row unchanged.
		if (holder == null || set == null)
			return;
		DataLineMsgRecord record = set.getFirstItem();
		
		if (record == null)
			return;
		int progress = 0;
		progress = (int) (100 * record.progress);
		
		// A null icon URL falls back to a bundled drawable. An empty URL still goes to the async
		// loader.
		if (record.strMoloIconUrl != null)
			holder.getContentHolder().image.setAsyncImage(record.strMoloIconUrl);
		else
			holder.getContentHolder().image.setImageResource(2130839266);
		holder.getContentHolder().nameView.setText(record.filename);
		
		// When the source contains a given string resource, the tag hides and the name may wrap to
		// two lines; otherwise the tag shows and the name is single-line. Both branches set the
		// line mode, so a recycled view never keeps the previous row's setting.
		if (record.strMoloSource != null && record.strMoloSource.contains(context.getString(2131493301)))
		{
			holder.getContentHolder().tagView.setVisibility(View.GONE);
			holder.getContentHolder().nameView.setSingleLine(false);
			holder.getContentHolder().nameView.setMaxLines(2);
		}
		else
		{
			holder.getContentHolder().tagView.setVisibility(View.VISIBLE);
			holder.getContentHolder().tagView.setText(2131493291);
			holder.getContentHolder().nameView.setSingleLine(true);
		}
		
		holder.getContentHolder().sizeView.setText(formatSize(record.filesize));
		// A null or empty source hides the whole source layout. A non-empty one sets the text and
		// shows both the text and its layout.
		if (record.strMoloSource != null && !record.strMoloSource.equals(""))
			{//如果来源不为空就显示
				holder.getContentHolder().sourceView.setText(record.strMoloSource);
				holder.getContentHolder().sourceView.setVisibility(View.VISIBLE);
				holder.getContentHolder().sourceLayout.setVisibility(View.VISIBLE);
			} else {
				holder.getContentHolder().sourceLayout.setVisibility(View.GONE);
		}
		// The source icon is decided on its own, so a row can show the icon even while the source
		// layout is hidden.
		if (record.strMoloSrcIconUrl != null && !record.strMoloSrcIconUrl.equals("")) {
			holder.getContentHolder().sourceIcon.setImageURL(record.strMoloSrcIconUrl);
			holder.getContentHolder().sourceIcon.setVisibility(View.VISIBLE);
		}
		else {
			holder.getContentHolder().sourceIcon.setVisibility(View.GONE);
		}
		
		// Same order as a received file: fileMsgStatus 2, then 1, then full success, then failure,
		// otherwise the truncated percentage.
		if (record.fileMsgStatus == 2)
		{
			holder.getContentHolder().statusView.setText(2131493300);
		}
		else if (record.fileMsgStatus == 1)
		{
			holder.getContentHolder().statusView.setText(2131493428);
		}
		else if (record.progress == 1.0f && record.issuc)
		{
			holder.getContentHolder().statusView.setText(2131493425);
		}
		else if (!record.issuc)
		{
			//接收失败
			holder.getContentHolder().statusView.setText(2131493432);
		}
		else
		{
			holder.getContentHolder().statusView.setText(progress + "%");
		}
		
		// The bar is hidden under the same conditions as in bindFileItem and otherwise shows the
		// truncated percentage.
		if (record.progress == 1.0f || !record.issuc || record.fileMsgStatus == 1 || record.fileMsgStatus == 2)
			holder.getContentHolder().progressBar.setVisibility(View.INVISIBLE);
		else
		{
			holder.getContentHolder().progressBar.setVisibility(View.VISIBLE);
			holder.getContentHolder().progressBar.setProgress(progress);
		}
	}
	
	/**
	 * 绑定多个分享项
	 * @param holder the dataline item holder
	 * @param set dh set
	 */
	private boolean bindMultiMoloItem(DatalineSessionAdapter$ItemHolder holder, DataLineMsgSet set)
	{
		// Returns false when the row cannot be bound with this layout. image4 is assigned only in
		// getView's TYPE_MOLO_GROUP branch, so a null value means the holder was built for another
		// layout, and a null first record also returns false. A null holder or set returns true
		// with nothing bound. refreshSetStatus stops on false, before bindSendState.
		if (holder == null)
			return true;
		if (holder.getContentHolder().image4 == null) {
			return false;
		}
		if (set == null)
			return true;
		
		int completeCount = set.getCompletedCount();
		int totalCount = set.getTotalCount();
		DataLineMsgRecord record = set.getFirstItem();
		if (record == null)
			return false;
		
		// Up to four icons show the first four records. A slot with no record or URL gets the
		// default drawable, so a recycled view does not keep an old icon. Example: a set of 2
		// loads slots 1 and 2 from URLs and puts the default in slots 3 and 4.
		if (set.getAt(0) != null && set.getAt(0).strMoloIconUrl != null)
			holder.getContentHolder().image.setAsyncImage(set.getAt(0).strMoloIconUrl);
		else
			holder.getContentHolder().image.setImageResource(2130839266);
		
		if (set.getTotalCount() >= 2 && set.getAt(1) != null && set.getAt(1).strMoloIconUrl != null)
			holder.getContentHolder().image2.setAsyncImage(set.getAt(1).strMoloIconUrl);
		else
			holder.getContentHolder().image2.setImageResource(2130839266);
		
		if (set.getTotalCount() >= 3 && set.getAt(2) != null && set.getAt(2).strMoloIconUrl != null)
			holder.getContentHolder().image3.setAsyncImage(set.getAt(2).strMoloIconUrl);
		else
			holder.getContentHolder().image3.setImageResource(2130839266);
		
		if (set.getTotalCount() >= 4 && set.getAt(3) != null && set.getAt(3).strMoloIconUrl != null)
			holder.getContentHolder().image4.setAsyncImage(set.getAt(3).strMoloIconUrl);
		else
			holder.getContentHolder().image4.setImageResource(2130839266);
		
		// Name and size describe the whole set: the set's joined file names and its total size,
		// not the first record's.
		holder.getContentHolder().nameView.setText(set.getFileNames());
		if (record.strMoloSource != null && record.strMoloSource.contains(context.getString(2131493301)))
		{
			holder.getContentHolder().tagView.setVisibility(View.GONE);
			holder.getContentHolder().nameView.setSingleLine(false);
			holder.getContentHolder().nameView.setMaxLines(2);
		}
		else
		{
			holder.getContentHolder().tagView.setVisibility(View.VISIBLE);
			holder.getContentHolder().tagView.setText(2131493291);
			holder.getContentHolder().nameView.setSingleLine(true);
		}

		holder.getContentHolder().sizeView.setText(formatSize(set.getFileTotalSize()));
		if (record.strMoloSource != null && !record.strMoloSource.equals(""))
			{//如果来源不为空就显示
				holder.getContentHolder().sourceView.setText(record.strMoloSource);
				holder.getContentHolder().sourceView.setVisibility(View.VISIBLE);
				holder.getContentHolder().sourceLayout.setVisibility(View.VISIBLE);
			} else {
				holder.getContentHolder().sourceLayout.setVisibility(View.GONE);
		}
		if (record.strMoloSrcIconUrl != null && !record.strMoloSrcIconUrl.equals("")) {
			holder.getContentHolder().sourceIcon.setImageURL(record.strMoloSrcIconUrl);
			holder.getContentHolder().sourceIcon.setVisibility(View.VISIBLE);
		}
		else {
			holder.getContentHolder().sourceIcon.setVisibility(View.GONE);
		}
		
		// Status order: canceled, then incoming, then a bare count once all are done, else
		// completed/total. Example: 3 of 5 done shows "3/5"; 5 of 5 shows "5".
		if (set.isCanceled()) {
			holder.getContentHolder().statusView.setText(2131493300);
		}
		else if (set.isFileComing()) {
			holder.getContentHolder().statusView.setText(2131493428);
		}
		else if (completeCount == totalCount) {
			holder.getContentHolder().statusView.setText(totalCount + "");
		}
		else {
			holder.getContentHolder().statusView.setText(completeCount + "/" + totalCount);
		}
		
		// The bar shows only while some record is sending, receiving or waiting and the set is not
		// in the incoming state. Its value is getTotalProcess times 100, truncated.
		if ( (set.hasSendingOrRecving() || set.hasWaiting()) && !set.isFileComing() ) {
			holder.getContentHolder().progressBar.setVisibility(View.VISIBLE);
			holder.getContentHolder().progressBar.setProgress((int) (100 * set.getTotalProcess()));
		} else {
			holder.getContentHolder().progressBar.setVisibility(View.INVISIBLE);
		}

		return true;
	}
	
	/**
	 * 绑定图片
	 * @param holder the dataline item holder
	 * @param set dh set
	 */
	private void bindImageItem(DatalineSessionAdapter$ItemHolder holder, DataLineMsgSet set)
	{
		if (holder == null || set == null)
			return;
		
		DataLineMsgRecord record = set.getFirstItem();
		// 图片是组内的第一条，所以做检查
		
		holder.getImageHolder().image.setAsyncClipSize(thumbWidth / 2, thumbHeight / 2);
		// Clip size, default image and rounding are set again on every bind, the same values
		// getView set when it built the view.
		holder.getImageHolder().image.setDefaultImage(2130837577);
		holder.getImageHolder().image.setIsDrawRound(true);
		
		// Header and hint start hidden on each bind. The hint is shown again below only for
		// fileMsgStatus 1.
		holder.getImageHolder().headerLayout.setVisibility(View.GONE);
		holder.getImageHolder().hintView.setVisibility(View.GONE);
		// Without a local path the default drawable is shown instead of loading.
		if (record != null && record.path != null) {
			holder.getImageHolder().image.setAsyncImage(record.path);
		} else {
			holder.getImageHolder().image.setImageResource(2130837577);
		}
		
		// 处于传输中
		if (record.progress != 1.0f && record.issuc && record.fileMsgStatus != 1 && record.fileMsgStatus != 2) {
			// 发送的进度
			if (record.isSendFromLocal()) {
				// In transfer means progress below 1.0, issuc true and fileMsgStatus neither 1 nor
				// 2. A local send then shows the overlay text at the truncated percentage, while a
				// received image only makes the progress bar visible.
				holder.getImageHolder().progressText.setVisibility(View.VISIBLE);
				int progress = (int) (100 * record.progress);
				holder.getImageHolder().progressText.setProgress(progress);
			} else {
				// 接收进度
				holder.getImageHolder().progressBar.setVisibility(View.VISIBLE);
			}
		} else {
			// Outside a transfer both progress widgets are hidden, whatever direction getView
			// first set up.
			holder.getImageHolder().progressText.setVisibility(View.GONE);
			holder.getImageHolder().progressBar.setVisibility(View.GONE);
			if (record.fileMsgStatus == 1) {
				holder.getImageHolder().hintView.setVisibility(View.VISIBLE);
				holder.getImageHolder().hintView.setText(2131493272);
			} else {
				holder.getImageHolder().hintView.setVisibility(View.GONE);
			}
		}
		
		// getView looks up the source views only for received sets, so this block is limited to
		// those. The source layout is hidden first and shown again only for a record with a molo
		// key and a non-empty source.
		if (!set.isSendFromLocal())
		{
			holder.getImageHolder().sourceLayout.setVisibility(View.GONE);
			if (record.strMoloKey != null)
			{
				if (record.strMoloSource != null && !record.strMoloSource.equals(""))
				{//如果来源不为空就显示
					holder.getImageHolder().sourceView.setText(record.strMoloSource);
					holder.getImageHolder().sourceView.setVisibility(View.VISIBLE);
					holder.getImageHolder().sourceLayout.setVisibility(View.VISIBLE);
				} else {
					holder.getImageHolder().sourceLayout.setVisibility(View.GONE);
				}

			
				if (record.strMoloSrcIconUrl != null && !record.strMoloSrcIconUrl.equals("")) {
					holder.getImageHolder().sourceIcon.setImageURL(record.strMoloSrcIconUrl);
					holder.getImageHolder().sourceIcon.setVisibility(View.VISIBLE);
				}
				else
					holder.getImageHolder().sourceIcon.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * 绑定文件夹项
	 * @param holder the dataline item holder
	 * @param set dh set
	 */
	private boolean bindGroupItem(DatalineSessionAdapter$ItemHolder holder, DataLineMsgSet set)
	{
		// Binds a multi-image row: a count, a nested grid of thumbnails, a progress bar or status
		// line, and a source line for received sets. Returns false when countView is null or the
		// first record is null; getView assigns countView only in the grid branch. A null holder
		// or set returns true with nothing bound.
		if (holder == null)
			return true;
		if (holder.getGroupHolder().countView == null)
			return false;
		
		if (set == null)
			return true;
		
		int completeCount = set.getCompletedCount();
		int totalCount = set.getTotalCount();
		DataLineMsgRecord record = set.getFirstItem();
		if (record == null)
			return false;
		
		// Shows the total alone once every record is done, else completed/total, for example
		// "2/6".
		if (completeCount == totalCount)
			holder.getGroupHolder().countView.setText(totalCount + "");
		else 
			holder.getGroupHolder().countView.setText(completeCount + "/" + totalCount);

		// setupGrid stored the column width as the grid's tag. Unboxing it here needs that call to
		// have run for this grid, or the cast of a null tag fails.
		int width = (Integer) holder.getGroupHolder().gridView.getTag();
		NestedGridAdapter adapter = (NestedGridAdapter)holder.getGroupHolder().gridView.getAdapter();
		// The nested adapter is created once per grid and retargeted after that. Swapping msgSet
		// and itemHolder before refresh keeps a recycled grid from showing the previous set's
		// images.
		if (adapter == null)
		{
			adapter = new NestedGridAdapter(this, holder, set, width, null);
			holder.getGroupHolder().gridView.setAdapter(adapter);
		}
		else
		{
			adapter.msgSet = set;
			adapter.itemHolder = holder;
			adapter.refresh();
		}
		
		// The status layout is hidden first. It returns only when no progress bar shows and the
		// set is canceled or incoming, so the bar and the status line never show together.
		holder.getGroupHolder().statusLayout.setVisibility(View.GONE);
		if ( (set.hasSendingOrRecving() || set.hasWaiting()) && !set.isFileComing() ) {
			holder.getGroupHolder().progressBar.setVisibility(View.VISIBLE);
			holder.getGroupHolder().progressBar.setProgress((int) (100 * set.getTotalProcess()));
		} else 	{
			holder.getGroupHolder().progressBar.setVisibility(View.INVISIBLE);
			if (set.isCanceled()) {
				holder.getGroupHolder().statusLayout.setVisibility(View.VISIBLE);
				holder.getGroupHolder().statusView.setText(2131493300);
			} else if (set.isFileComing()) {
				holder.getGroupHolder().statusLayout.setVisibility(View.VISIBLE);
				holder.getGroupHolder().statusView.setText(2131493428);
			}
		}
		
		// Same source rule as bindImageItem: only for received sets whose first record has a molo
		// key. Source views are looked up only for received sets.
		if (!set.isSendFromLocal())
		{
			holder.getGroupHolder().sourceLayout.setVisibility(View.GONE);
			if (record.strMoloKey != null)
			{
				if (record.strMoloSource != null && !record.strMoloSource.equals(""))
				{//如果来源不为空就显示
					holder.getGroupHolder().sourceView.setText(record.strMoloSource);
					holder.getGroupHolder().sourceView.setVisibility(View.VISIBLE);
					holder.getGroupHolder().sourceLayout.setVisibility(View.VISIBLE);
				} else {
					holder.getGroupHolder().sourceLayout.setVisibility(View.GONE);
				}

			
				if (record.strMoloSrcIconUrl != null && !record.strMoloSrcIconUrl.equals("")) {
					holder.getGroupHolder().sourceIcon.setImageURL(record.strMoloSrcIconUrl);
				    holder.getGroupHolder().sourceIcon.setVisibility(View.VISIBLE);
				}
				else
					holder.getGroupHolder().sourceIcon.setVisibility(View.GONE);
			}
		}

		return true;
	}
	
	/**
	 * 绑定错误状态
	 * @param holder the dataline item holder
	 * @param set dh set
	 */
	private void bindSendState(DatalineSessionAdapter$ItemHolder holder, DataLineMsgSet set)
	{
		// Shows the failure icon only when the set has a failure and nothing is still sending,
		// receiving or waiting, so a partly failed set keeps it hidden until all transfers settle.
		// The click handler comes from the activity: the receive-failure one for received sets,
		// the send-failure one otherwise. A null holder or set leaves the icon untouched.
		if (holder == null || set == null)
			return;
		// The holder is put on the icon's tag on every bind, so the tag follows the row the
		// recycled view now shows.
		holder.sendStateView.setTag(holder);
		boolean showStatus = set.hasFailed() && !set.hasSendingOrRecving() && !set.hasWaiting();
		if (!showStatus)
			holder.sendStateView.setVisibility(View.INVISIBLE);
		else
		{
			holder.sendStateView.setVisibility(View.VISIBLE);
			if ( !set.isSendFromLocal()) {// 文件接收失败
				holder.sendStateView.setOnClickListener(activity.recvFailClickListener);
            }	
			else// 发送/转发消息|文件失败
				holder.sendStateView.setOnClickListener(activity.sendFailClickListener);
		}
	}
	
	/**
	 * 更新指定条目的状态
	 * @param msgId msgId
	 * @param listView 列表
	 */
	public boolean refreshSetStatus(long msgId, ListView listView)
	{
		// Rebinds the status of an on-screen multi-record row for msgId. False means no row was
		// rebound: empty list, unknown id, row off screen, missing holder, or a bind helper
		// returning false. True covers a null listView, a single set, a throttled call and
		// success.
		DataLineMsgRecord firstItem = appInterface.getMessageFacade().getDataLineMsgRecord(
				msgId);
		if (isSessionEmpty())
			return false;
		
		if (listView == null)
			return true;
		
		int index = sessionSets.getSetIndex(msgId);
		if (index == -1)
			return false;
		
		// Children are counted from the first visible row, so set index 12 with first visible
		// index 10 gives child 2. A row off screen gives null and returns false.
		View convertView = listView.getChildAt(index - listView.getFirstVisibleIndex());
		if (convertView == null)
			return false;
		
		if (index >= sessionSets.size())
			return false;
		DataLineMsgSet set = sessionSets.get(index);
		// While the first record has fileMsgStatus 1, this set is rebound at most once per 1000 ms
		// using the tick stored on the set. The first call only starts the clock and still
		// rebinds. Example: calls at 0, 400 and 1200 ms rebind at 0 and 1200.
		if (firstItem != null && firstItem.fileMsgStatus == 1) {
			if (set.mUpdateMutiViewTick == 0) {
				set.mUpdateMutiViewTick = System.currentTimeMillis();
			} else {
				if (System.currentTimeMillis() - set.mUpdateMutiViewTick < 1000)
					return true;
				else
					set.mUpdateMutiViewTick = System.currentTimeMillis();
			}
		}
		// Single-record sets return true without rebinding here; updateProgress handles those rows
		// directly by view id.
		if (set.isSingle())
		{
			return true;
		}
		else
		{
			DatalineSessionAdapter$ItemHolder holder = (DatalineSessionAdapter$ItemHolder) convertView.getTag();
			if (holder == null)
				return false;	
			// A -2335 set whose first record is a molo image uses the grid layout and
			// bindGroupItem; other -2335 sets use the four-icon layout. -2000 sets use the grid.
			// Any other group type only gets its send state refreshed.
			switch(set.getGroupType())
			{
			case -2335:
				if (set.getFirstItem().bIsMoloImage) {
					if (!bindGroupItem(holder, set))
						return false;
				} else {
					if (!bindMultiMoloItem(holder, set))
						return false;
				}
				break;
			case -2000:
				if (!bindGroupItem(holder, set))
					return false;
				break;
			default:
				break;
				
			}
			bindSendState(holder, set);
		}

		return true;
	}
	
	/**
	 * 更新指定条目的进度
	 * @param msgId
	 * @param listView
	 * @param progress
	 */
	public void updateProgress(long msgId, ListView listView, float progress)
	{
		// Pushes a progress fraction into an on-screen row without a full rebind. It returns
		// quietly on a null list, unknown id, off-screen row or missing holder.
		if (listView == null)
			return;
		
		int index = sessionSets.getSetIndex(msgId);
		if (index == -1)
			return;
		
		// Same child mapping as refreshSetStatus: set index minus the first visible index.
		View convertView = listView.getChildAt(index - listView.getFirstVisibleIndex());
		if (convertView == null)
			return;
		if (index >= sessionSets.size())
			return;
		
		DataLineMsgSet set = sessionSets.get(index);
		// Updates are limited per set to one per 1000 ms through mUpdateProcessTick, a separate
		// tick from refreshSetStatus's. An update dropped here is not replayed, so the row waits
		// for the next call after the window.
		if (set.mUpdateProcessTick == 0) {
			set.mUpdateProcessTick = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - set.mUpdateProcessTick < 1000)
				return;
			else
				set.mUpdateProcessTick = System.currentTimeMillis();
				
		}
		if (set.isSingle())
		{
			DataLineMsgRecord msgRecord = appInterface.getMessageFacade().getDataLineMsgRecord(
					msgId);
			if (msgRecord == null)
				return;
			// The shown value never drops below the stored record progress: passing 0.30 while the
			// record holds 0.45 shows 45.
			if (progress < msgRecord.progress)
				progress = msgRecord.progress;
			// Single rows are patched by view id because each type uses a different sub-layout.
			// Molo images and -2000 images get the overlay percentage. Other -2335, -2333 and
			// -2005 records get a visible bar plus percentage text.
			switch (msgRecord.msgtype) {
            case -2335:
            case -2333:
            case -2005:
				if (msgRecord.bIsMoloImage) {
					MessageProgressTextView textView = (MessageProgressTextView) convertView.findViewById(2131297355);
					if (textView != null)
						textView.setProgress((int) (progress * 100));
				} else {
					TextView status = (TextView) convertView.findViewById(2131297340);
					ProgressBar progressbar = (ProgressBar) convertView.findViewById(2131297341);
					if (progressbar != null) {
						progressbar.setVisibility(View.VISIBLE);
						progressbar.setProgress((int) (progress * 100));
					}
					if (status != null)
						status.setText((int) (progress * 100) + "%");
				}
				break;
            case -2000:
				MessageProgressTextView textView = (MessageProgressTextView) convertView.findViewById(2131297355);
				if (textView != null)
					textView.setProgress((int) (progress * 100));
				break;
			default:
				break;
			}
		}
		else
		{
			//获取ItemHolder
			DatalineSessionAdapter$ItemHolder holder = (DatalineSessionAdapter$ItemHolder) convertView.getTag();
			if (holder == null)
				return;
			ProgressBar progressBar = null;
			TextView status = null;
			// For a -2335 set whose first record is a molo image, the grid holder's bar is used
			// and break exits. Otherwise the case falls through to -2333 and -2005 and uses the
			// content holder's status text and bar.
			switch (set.getGroupType()) {
			case -2335:
				if (set.getFirstItem().bIsMoloImage) {
					progressBar = holder.getGroupHolder().progressBar;
					break;
				}
			case -2333:
			case -2005:
				status = holder.getContentHolder().statusView;
				progressBar = holder.getContentHolder().progressBar;
				break;
			case -2000:
				progressBar = holder.getGroupHolder().progressBar;
				break;
			default:
				break;
			}
			// When all records are done, the status shows the total and the bar hides. Otherwise
			// the status shows completed/total and the bar shows getTotalProcess times 100,
			// truncated. Only content-holder rows get status text.
			int completedCount = set.getCompletedCount();
			int totalCount = set.getTotalCount();
            if (status != null) {
                if (completedCount == totalCount) {
                    status.setText(totalCount + "");
                } else {
                    status.setText(completedCount + "/" + totalCount);
                }
            }
			if (progressBar != null) {
				if (completedCount == totalCount) {
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress((int) (100 * set.getTotalProcess()));
				}
			}
		}
	}
	
	/**
	 * 友好格式化文件大小
	 * @param size 
	 * @return 友好字符串
	 */
	private String formatSize(final long size)
	{
		// Picks the largest unit the size reaches, in steps of 1024, and rounds the quotient
		// half-up to two decimals; plain bytes print as an integer. Examples: 500 gives "500B",
		// 1536 gives "1.50KB", 1048576 gives "1.00MB". A negative size falls through to the byte
		// branch.
		String ret = null;
		
		if (size >= GB)
		{
			BigDecimal bDecimal = new BigDecimal(((double) size) / ((double) GB));
			bDecimal = bDecimal.setScale(2, RoundingMode.HALF_UP);
			ret = bDecimal.toString() + "GB";
		}
		else if (size >= MB)
		{
			BigDecimal bDecimal = new BigDecimal(((double) size) / ((double) MB));
			bDecimal = bDecimal.setScale(2, RoundingMode.HALF_UP);
			ret = bDecimal.toString() + "MB";
		}
		else if (size >= KB)
		{
			BigDecimal bDecimal = new BigDecimal(((double) size) / ((double) KB));
			bDecimal = bDecimal.setScale(2, RoundingMode.HALF_UP);
			ret = bDecimal.toString() + "KB";
		}
		else
		{
			ret = size + "B";
		}
		
		return ret;
	}
	
	/**
	 * 给定的代表一定的大小
	 */
	private final long KB = 1024;
	/**
	 * Instance fields are initialized in declaration order during construction, so MB and GB build
	 * on KB. GB is 1073741824, well within a long.
	 */
	private final long MB = KB * 1024;
	private final long GB = MB * 1024;
	
	/**
	 * 判断是否为空
	 * @return
	 */
	private boolean isSessionEmpty()
	{
		// Null-safe check that drives the single placeholder row in getCount, getItem,
		// getItemViewType and getView.
		return sessionSets == null || sessionSets.size() == 0;
	}
	
	/**
	 * 应用进度背景
	 */
	private void applyBackground(DatalineSessionAdapter$ItemHolder holder, int width, int height)
	{
		// Builds the overlay background for local image sends. It decodes a drawable resource,
		// scales it to the given size, rounds its corners by 12 dp and wraps it in a top-anchored
		// vertical ClipDrawable whose visible height follows its drawable level. The scaled copy
		// is recycled once rounding has returned. On OutOfMemoryError it logs at color level and
		// clears the background.
		Bitmap bitmap = null; 
		try {
			Bitmap scaled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), 2130837582), width, height, false);
			bitmap = ImageUtil.getRoundedBitmap(scaled, AIOUtils.dp2px(12.0F, activity.getResources()));
			if (scaled != null) {
				scaled.recycle();
			}
		} catch (OutOfMemoryError e) {
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, "DataLineSessionAdapter OOM");
			}
		}
		if (bitmap != null)
		{
			ClipDrawable cd = new ClipDrawable(new BitmapDrawable(bitmap), Gravity.TOP, ClipDrawable.VERTICAL);
			holder.getImageHolder().progressText.setBackgroundDrawable(cd);
		}
		else
		{
			holder.getImageHolder().progressText.setBackgroundDrawable(null);
		}
	}

	@Override
	public int getCount() {
		// An empty or null list still reports one row, so the placeholder layout can show.
		return isSessionEmpty() ? 1 : sessionSets.size();
	}

	@Override
	public int getViewTypeCount() {
		// The ListView recycles views per type, so every value getItemViewType returns (0 to 13
		// here) must be below this count.
		return VIEW_TYPE_COUNT;
	}

	@Override
	public Object getItem(int position) {
		// The placeholder row has no backing set, so it returns null.
		return isSessionEmpty() ? null : sessionSets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position as the item id.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps a set to a view type. Example: a single -2000 set sent from this device gives
		// TYPE_GRID_SELF; a received one gives TYPE_IMAGE_SELF.
		if (isSessionEmpty())
			return TYPE_EMPTY;
		
		DataLineMsgSet set = sessionSets.get(position);
		boolean isSelf = set.isSendFromLocal();
		
		switch (set.getGroupType())
		{
		case -2335:// molo分享
			// -2335 sets ignore direction: a molo-image first record picks the single-image or
			// grid type, otherwise the single or group molo type.
			if (set.isSingle()) {
				DataLineMsgRecord record = set.getFirstItem();
				if (record.bIsMoloImage)
					return TYPE_IMAGE_SELF;
				else
					return TYPE_MOLO_SINGLE;
			} else {
				DataLineMsgRecord tmpRecord = set.getFirstItem();
				if (tmpRecord.bIsMoloImage)
					return TYPE_GRID_OTHER;
				else
					return TYPE_MOLO_GROUP;
			}
		case -2333: //文件
		case -2005:
			// For -2333 and -2005: single and local gives TYPE_FILE_GROUP_SELF, single and
			// received gives TYPE_FILE_OTHER, several and local gives TYPE_GROUP_SELF, several and
			// received gives TYPE_FILE_GROUP.
			return set.isSingle() ? (isSelf ? TYPE_FILE_GROUP_SELF : TYPE_FILE_OTHER) : (isSelf ? TYPE_GROUP_SELF : TYPE_FILE_GROUP);
		case -2000: //图片
			if (set.isSingle())
				return isSelf ? TYPE_GRID_SELF : TYPE_IMAGE_SELF;
			// A multi-record -2000 set gives TYPE_FILE_SELF when local and TYPE_GRID_OTHER when
			// received; both use the grid layout in getView.
			return isSelf ? TYPE_FILE_SELF : TYPE_GRID_OTHER;
		case -1000://文本
			return isSelf ? TYPE_MOLO_SELF : TYPE_TEXT_SELF;
		default:
			// Any unlisted group type gets the header layout.
			return TYPE_HEADER;
		}
	}

	@TargetApi(8)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//各个组件的初始化
		if (isSessionEmpty()) {
			// The placeholder is inflated once with a fresh holder on its tag, and a recycled
			// placeholder is returned as is.
			if (convertView == null) {
				DatalineSessionAdapter$ItemHolder holder = new DatalineSessionAdapter$ItemHolder(this);
				convertView = inflater.inflate(2130903263, null);
				convertView.setTag(holder);
			} else {
				DatalineSessionAdapter$ItemHolder holder = (DatalineSessionAdapter$ItemHolder) convertView.getTag();
			}
			return convertView;
		}
		
		DataLineMsgSet set = sessionSets.get(position);
		if (set == null)
			return null;
		
		// The type is computed before the view is built, so the layout and binding branches below
		// agree with what the ListView used to pick the recycled view.
		int type = getItemViewType(position);
		
		DataLineMsgRecord firstItem = set.getFirstItem();
		
		DatalineSessionAdapter$ItemHolder holder = null;
		
		// Views are built only when none is recycled. The ListView hands back a convertView only
		// for the same view type, and the holder cached in its tag is reused.
		if (convertView == null) {
			holder = new DatalineSessionAdapter$ItemHolder(this);
			// Header rows only get a title, and none of the later row bindings run for them.
			if (type == TYPE_HEADER) {
				convertView = inflater.inflate(2130903255, null);
				holder.setTitleView((TextView) convertView.findViewById(2131297366));
				if (holder.getTitleView() != null)
					holder.getTitleView().setText(2131493249);
			} else {
				//根据收发方选择布局
				if (!set.isSendFromLocal())
					convertView = inflater.inflate(2130903256, null);
				else
					convertView = inflater.inflate(2130903257, null);
				
				// The shell for the sender's side is inflated first. Its root layout carries the
				// holder as tag for the shared click listener and takes pressed state from its
				// children, so pressing the content highlights the bubble.
				holder.rootLayout = (RelativeLayout) convertView.findViewById(2131297368);
				holder.rootLayout.setTag(holder);
				holder.rootLayout.setClickable(true);
				holder.rootLayout.setLongClickable(true);
				holder.rootLayout.setOnClickListener(itemClickListener);
				holder.rootLayout.setOnLongClickListener(activity.longClickListener);
				holder.rootLayout.setAddStatesFromChildren(true);
				
				//内容
				switch (type) {
				case TYPE_FILE_OTHER: //接收单个文件
				case TYPE_FILE_GROUP_SELF: //发送单个文件
				{
					// The content sub-layout is added to the root before the lookups, so
					// findViewById on convertView finds views inside it.
					RelativeLayout contentLayout = (RelativeLayout) inflater.inflate(2130903247, null);
					holder.rootLayout.addView(contentLayout);
					holder.getContentHolder().layout = contentLayout;
					holder.getContentHolder().image = (AsyncImageView) convertView.findViewById(2131297336);
					holder.getContentHolder().nameView = (TextView) convertView.findViewById(2131297337);
					holder.getContentHolder().sizeView = (TextView) convertView.findViewById(2131297339);
					holder.getContentHolder().statusView = (TextView) convertView.findViewById(2131297340);
					holder.getContentHolder().progressBar = (ProgressBar) convertView.findViewById(2131297341);
					
					holder.getContentHolder().image.setDefaultImage(2130841168);
					holder.getContentHolder().image.setIsDrawRound(false);
				}
					break;
				case TYPE_TEXT_SELF://接收文本
				case TYPE_MOLO_SELF: //发送文本
				{
	                RelativeLayout textLayout = (RelativeLayout) inflater.inflate(2130903258, null);
					holder.rootLayout.addView(textLayout);
					holder.getTextHolder().layout = textLayout;
					holder.getTextHolder().textView = (TextView) convertView.findViewById(2131296457);
					holder.getTextHolder().layout.setAddStatesFromChildren(true);
					
					holder.getTextHolder().textView.setTag(holder);
					holder.getTextHolder().textView.setOnClickListener(itemClickListener);
					holder.getTextHolder().textView.setClickable(true);
					holder.getTextHolder().textView.setOnLongClickListener(activity.longClickListener);
					holder.getTextHolder().textView.setLongClickable(true);
					
					// Link movement makes spans in the text clickable, and the spannable factory
					// sets how text spans are created.
					holder.getTextHolder().textView.setMovementMethod(LinkMovementMethod.getInstance());
					holder.getTextHolder().textView.setSpannableFactory(QQText.SPANNABLE_FACTORY);
					
					// The starting text colour depends on direction; applyBubbleColors may
					// override it on each bind.
					ColorStateList d = set.isSendFromLocal() ? context.getResources().getColorStateList(2131362285) : context.getResources().getColorStateList(2131362282);
					holder.getTextHolder().textView.setTextColor(d);
					
					// The text row's progress bar starts hidden; binding shows it while a send is
					// in progress.
					holder.setProgressBar((ProgressBar) convertView.findViewById(2131297374));
					if (holder.getProgressBar() != null)
						holder.getProgressBar().setVisibility(View.GONE);
				}
					break;
				case TYPE_IMAGE_SELF://接收单张图片
				case TYPE_GRID_SELF: //发送单张图片
				{
	                RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(2130903251, null);
					holder.rootLayout.addView(imageLayout);
					holder.getImageHolder().layout = imageLayout;
					holder.getImageHolder().image = (AsyncImageView) convertView.findViewById(2131296262);
					holder.getImageHolder().progressText = (MessageProgressTextView) convertView.findViewById(2131297355);
					holder.getImageHolder().progressBar = (ProgressBar) convertView.findViewById(2131297034);
					holder.getImageHolder().headerLayout = (LinearLayout) convertView.findViewById(2131297372);
					holder.getImageHolder().hintView = (TextView) convertView.findViewById(2131297356);
					holder.getImageHolder().statusView = (TextView) convertView.findViewById(2131297373);
					// Source views are looked up only for received sets; bindImageItem touches
					// them only in that case.
					if (!set.isSendFromLocal()) {
						holder.getImageHolder().sourceView = (TextView) convertView.findViewById(2131297371);
						holder.getImageHolder().sourceIcon = (URLImageView) convertView.findViewById(2131297370);
						holder.getImageHolder().sourceLayout = (LinearLayout) convertView.findViewById(2131297369);
					}
					
					// Local sends get the percentage overlay with a clipped background at half
					// thumbnail size. Received images get the plain bar.
					if (set.isSendFromLocal()) {
						holder.getImageHolder().progressBar.setVisibility(View.GONE);
						holder.getImageHolder().progressText.setVisibility(View.VISIBLE);
						applyBackground(holder, thumbWidth / 2, thumbHeight / 2);
					} else {
						holder.getImageHolder().progressBar.setVisibility(View.VISIBLE);
						holder.getImageHolder().progressText.setVisibility(View.GONE);
					}
					
					holder.getImageHolder().image.setAsyncClipSize(thumbWidth / 2, thumbHeight / 2);
					holder.getImageHolder().image.setDefaultImage(2130837577);
					holder.getImageHolder().image.setIsDrawRound(true);
				}
					break;
				case TYPE_MOLO_SINGLE://单个molo分享
				{
	                // Single molo layout: one icon plus name, tag, size, status, bar and source
	                // views, all used by bindMoloItem.
	                RelativeLayout contentLayout = (RelativeLayout) inflater.inflate(2130903245, null);
					holder.rootLayout.addView(contentLayout);
					holder.getContentHolder().layout = contentLayout;
					holder.getContentHolder().image = (AsyncImageView) convertView.findViewById(2131297336);
					holder.getContentHolder().nameView = (TextView) convertView.findViewById(2131297337);
					holder.getContentHolder().tagView = (TextView) convertView.findViewById(2131297338);
					holder.getContentHolder().sizeView = (TextView) convertView.findViewById(2131297339);
					holder.getContentHolder().statusView = (TextView) convertView.findViewById(2131297340);
					holder.getContentHolder().progressBar = (ProgressBar) convertView.findViewById(2131297341);
					holder.getContentHolder().sourceView = (TextView) convertView.findViewById(2131297371);
					holder.getContentHolder().sourceIcon = (URLImageView) convertView.findViewById(2131297370);
					holder.getContentHolder().sourceLayout = (LinearLayout) convertView.findViewById(2131297369);

					//设置图片异步加载的默认值
					holder.getContentHolder().image.setDefaultImage(2130839264);
					holder.getContentHolder().image.setIsDrawRound(false);
				}
					break;
				case TYPE_MOLO_GROUP: //多个molo分享
				{
	                // Four-icon molo layout. image4 is assigned only here, and bindMultiMoloItem
	                // checks it to confirm the layout.
	                RelativeLayout contentLayout = (RelativeLayout) inflater.inflate(2130903252, null);
					
					holder.rootLayout.addView(contentLayout);
					holder.getContentHolder().layout = contentLayout;
					holder.getContentHolder().image = (AsyncImageView) convertView.findViewById(2131297358);
					holder.getContentHolder().image2 = (AsyncImageView) convertView.findViewById(2131297359);
					holder.getContentHolder().image3 = (AsyncImageView) convertView.findViewById(2131297360);
					holder.getContentHolder().image4 = (AsyncImageView) convertView.findViewById(2131297361);
					holder.getContentHolder().nameView = (TextView) convertView.findViewById(2131297337);
					holder.getContentHolder().tagView = (TextView) convertView.findViewById(2131297338);
					holder.getContentHolder().sizeView = (TextView) convertView.findViewById(2131297339);
					holder.getContentHolder().statusView = (TextView) convertView.findViewById(2131297340);
					holder.getContentHolder().progressBar = (ProgressBar) convertView.findViewById(2131297341);
					holder.getContentHolder().sourceView = (TextView) convertView.findViewById(2131297371);
					holder.getContentHolder().sourceIcon = (URLImageView) convertView.findViewById(2131297370);
					holder.getContentHolder().sourceLayout = (LinearLayout) convertView.findViewById(2131297369);

					//设置图片异步加载的默认值
					holder.getContentHolder().image.setDefaultImage(2130839266);
					holder.getContentHolder().image2.setDefaultImage(2130839266);
					holder.getContentHolder().image3.setDefaultImage(2130839266);
					holder.getContentHolder().image4.setDefaultImage(2130839266);
					
					holder.getContentHolder().image.setIsDrawRound(false);
					holder.getContentHolder().image2.setIsDrawRound(false);
					holder.getContentHolder().image3.setIsDrawRound(false);
					holder.getContentHolder().image4.setIsDrawRound(false);
				}
					break;
				case TYPE_GRID_OTHER://接收多张图片
				case TYPE_FILE_SELF://发送多张图片
				{
	                // Grid layout. countView is assigned only here, and bindGroupItem checks it;
	                // setupGrid stores the column width that bindGroupItem reads back.
	                RelativeLayout groupLayout = (RelativeLayout) inflater.inflate(2130903253, null);
					holder.rootLayout.addView(groupLayout);
					holder.getGroupHolder().layout = groupLayout;
					holder.getGroupHolder().countView = (TextView) convertView.findViewById(2131297365);
					holder.getGroupHolder().gridView = (GridView) convertView.findViewById(2131297364);
					holder.getGroupHolder().progressBar = (ProgressBar) convertView.findViewById(2131297341);
					holder.getGroupHolder().statusLayout = (LinearLayout) convertView.findViewById(2131297372);
					holder.getGroupHolder().statusView = (TextView) convertView.findViewById(2131297373);
					
					if (!set.isSendFromLocal()) {
						holder.getGroupHolder().sourceView = (TextView) convertView.findViewById(2131297371);
						holder.getGroupHolder().sourceIcon = (URLImageView) convertView.findViewById(2131297370);
						holder.getGroupHolder().sourceLayout = (LinearLayout) convertView.findViewById(2131297369);
					}
					
					holder.getGroupHolder().layout.setAddStatesFromChildren(true);
					
					holder.getGroupHolder().countView.setTag(holder);
					holder.getGroupHolder().countView.setOnClickListener(itemClickListener);
					holder.getGroupHolder().countView.setClickable(true);
					holder.getGroupHolder().countView.setOnLongClickListener(activity.longClickListener);
					holder.getGroupHolder().countView.setLongClickable(true);
					
					// Must run before any bind of this row, since bindGroupItem unboxes the width
					// tag that setupGrid sets.
					setupGrid(holder.getGroupHolder().gridView);
				}
					break;
 					
				default:
					break;
				}
				
				// Avatar and time views are looked up for every non-header row, whatever the
				// content type.
				ImageView avator = (ImageView) convertView.findViewById(2131297352);
				holder.setAvatar(avator);
				holder.setTimeView((TextView) convertView.findViewById(2131296980));
			}
			convertView.setTag(holder);
		} else {
			holder = (DatalineSessionAdapter$ItemHolder) convertView.getTag();
		}

		//数据
		holder.bind(set);
		
		// Header rows stop after the holder's own bind and get no bubble, timestamp or send state.
		if (type != TYPE_HEADER) {
			switch (type) {
			case TYPE_FILE_OTHER: //接收单个文件
			case TYPE_FILE_GROUP_SELF: //发送单个文件
				bindFileItem(holder, set);
				break;
			case TYPE_TEXT_SELF:
			case TYPE_MOLO_SELF:
			{
				TextView message = holder.getTextHolder().textView;
				// The raw message and session id are kept on the holder alongside the displayed
				// text.
				holder.getTextHolder().message = firstItem.msg;
				holder.getTextHolder().sessionId = firstItem.sessionid;
				String appPath = AppConstants.APP_DATA_PATH;
				message.setText(new QQText(firstItem.msg, 13, 32, 6000));
				message.setVisibility(View.VISIBLE);
				
				if (holder.getProgressBar() != null)
				{
					// The text spinner shows while issuc is true and progress has not reached 1.0.
					if (firstItem.issuc && firstItem.progress != 1.0f)
						holder.getProgressBar().setVisibility(View.VISIBLE);
					else
						holder.getProgressBar().setVisibility(View.GONE);
				}
			}
				break;
			case TYPE_IMAGE_SELF: //接收单张图片
			case TYPE_GRID_SELF: //发送单张图片
				bindImageItem(holder, set);
				break;
			case TYPE_MOLO_SINGLE: //单个MOLO分享
				bindMoloItem(holder, set);
				break;
			case TYPE_GRID_OTHER: //接收多张图片
			case TYPE_FILE_SELF: //发送多张图片
			{
				bindGroupItem(holder, set);
				break;
			}
			case TYPE_MOLO_GROUP: //多个MOLO分享
			{
				bindMultiMoloItem(holder, set);
				break;
			}
			default:
				break;
			}
			
			// Bubble background, text colours and padding are reapplied on every bind, so a
			// recycled view takes the current record's bubble.
			applyBubble(firstItem, holder.rootLayout, holder);
			//显示时间
			if (showTimeMarks.containsKey(set.getMsgId())) {
				// Set times are seconds, multiplied by 1000 for the formatter.
				CharSequence time = TimeFormatterUtils.formatTime(context, 3, set.getTime() * 1000L);
				holder.getTimeView().setVisibility(View.VISIBLE);
				holder.getTimeView().setText(time);
			} else {
				// A set with no mark yet can gain one here when it is more than THREE_MIN seconds
				// past lastShowTime, which then moves forward. A mark added here therefore depends
				// on what was marked or bound before it.
				if (set.getTime() > lastShowTime + THREE_MIN) {
					lastShowTime = set.getTime();
					showTimeMarks.put(set.getMsgId(), true);
					
					CharSequence time = TimeFormatterUtils.formatTime(context, 3, set.getTime() * 1000L);
					holder.getTimeView().setVisibility(View.VISIBLE);
					holder.getTimeView().setText(time);
				} else {
					// Hidden otherwise, so a recycled view does not keep another row's time.
					holder.getTimeView().setVisibility(View.GONE);
				}
			}
			
			//发送状态判断
			bindSendState(holder, set);
		}
		
		return convertView;
	}
	
	/**
	 * apply bubble
	 * @param record 数据
	 * @param view 目标
	 */
	private void applyBubble(DataLineMsgRecord record, RelativeLayout view, DatalineSessionAdapter$ItemHolder holder)
	{
		// Text records with bubble id 100000 switch to bubble id 100001 when the message was
		// received and the translation cache holds a translated entry for the target language.
		// Every other record uses its own bubble id.
		if (record.vipBubbleID == 100000 && record.msgtype == -1000){
			String to = LocaleUtil.getTargetLanguage(context.getApplicationContext());
			Trans_entity entry = TranslateCache.getInstance(context.getApplicationContext()).getEntity(record.msg, record.msgId, to);
			if (entry != null && entry.isTranslated() && !record.isSendFromLocal()){
				holder.bubbleInfo = BubbleUtils.getBubbleInfo(100001, appInterface, context.getResources(), this);
			} else {
				holder.bubbleInfo = BubbleUtils.getBubbleInfo(100000, appInterface, context.getResources(), this);
			}
		} else {
			holder.bubbleInfo = BubbleUtils.getBubbleInfo((int)record.vipBubbleID, appInterface, context.getResources(), this);
		}
		// With no bubble info the background step is skipped. applyBubbleColors also does nothing
		// then, so text keeps the colour getView set.
		if (holder.bubbleInfo != null)
		{
			holder.bubbleInfo.setBubbleBackground(view, null);
			// The bubble's own text colour flag is passed as true only for non-text messages; text
			// messages get their colours from applyBubbleColors.
			boolean isVipBubbleDiyTextColor = record.msgtype != -1000;
			holder.bubbleInfo.applyTo(appInterface, record.isSendFromLocal(), true, isVipBubbleDiyTextColor, view);
		}
		
		if (record.msgtype == -1000)
		{
			applyBubbleColors(holder, view, record, holder.bubbleInfo);
		}
		// Padding is applied after the bubble background, whether or not a bubble was found.
		applyPadding(view, record);
	}
	
	/**
	 * 
	 * @param view
	 * @param record
	 */
	protected void applyPadding(View view, DataLineMsgRecord record) {
		// The bubblePaddingArrow value goes on the right for local sends and on the left for
		// received ones, with the side value on the other edge.
		if (record.isSendFromLocal()) {
			view.setPadding(BaseChatItemLayout.bubblePaddingSide, BaseChatItemLayout.bubblePaddingTop,
					BaseChatItemLayout.bubblePaddingArrow, BaseChatItemLayout.bubblePaddingBottom);
		} else {
			view.setPadding(BaseChatItemLayout.bubblePaddingArrow, BaseChatItemLayout.bubblePaddingTop,
					BaseChatItemLayout.bubblePaddingSide, BaseChatItemLayout.bubblePaddingBottom);
		}
	}
	
	/**
	 * apply bubble colors for text
	 * @param view
	 * @param record
	 * @param info
	 */
	protected void applyBubbleColors(DatalineSessionAdapter$ItemHolder holder, View view, DataLineMsgRecord record, BubbleInfo info) {
		// With a non-zero bubble id and custom colours, a colour of 0 falls back to black text or
		// the default link colours. Otherwise both colours come from resource lists chosen by
		// direction. Null info leaves the colours unchanged.
		if (info != null) {
			if (info.bubbleId != 0 && info.hasCustomColors()) {
				if (info.textColor == 0) {
					holder.getTextHolder().textView.setTextColor(Color.BLACK);
				} else {
					holder.getTextHolder().textView.setTextColor(info.textColor);
				}
				if (info.linkColor == 0) {
					ColorStateList linkcolor = view.getResources()
							.getColorStateList(
									2131362283);
					holder.getTextHolder().textView.setLinkTextColor(linkcolor);
				} else {
					holder.getTextHolder().textView.setLinkTextColor(info.linkColor);
				}

			} else {
				Resources res = view.getResources();
				ColorStateList color = record
						.isSendFromLocal() ? res
						.getColorStateList(2131362285)
						: res.getColorStateList(2131362282);
				holder.getTextHolder().textView.setTextColor(color);

				ColorStateList linkcolor = record
						.isSendFromLocal() ? res
						.getColorStateList(2131362284)
						: res.getColorStateList(2131362283);
				holder.getTextHolder().textView.setLinkTextColor(linkcolor);
			}
		}
	}
	
	/**
	 * 格式化grid
	 * @param grid
	 */
	private void setupGrid(GridView grid)
	{
		// Column width is the screen width minus 147 dp and 2 px, split over three columns; the 2
		// px cover the two 1 px gaps set below. Example: 1080 px at density 3 gives (1080 - 441 -
		// 2) / 3 = 212.
		int width = (activity.getWindowManager().getDefaultDisplay().getWidth() - AIOUtils.dp2px(153 - 6, activity.getResources()) - 2) / 3;
		
		grid.setNumColumns(3);
		grid.setColumnWidth(width);
		grid.setHorizontalSpacing(1);
		// A transparent selector hides the grid's own press highlight.
		grid.setSelector(new ColorDrawable(0));
		// The width stored here is read back by bindGroupItem and passed to the nested grid
		// adapter.
		grid.setTag(width);
		
		grid.setClickable(true);
		grid.setLongClickable(true);
		grid.setAddStatesFromChildren(true);
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Only logs on top of the base notify; time marks are not recomputed here, that is
		// resetShowTimeMarks's job.
		super.notifyDataSetChanged();
		QLog.d(TAG, 1, " notifyDataSetChanged ---------->");
	}
}
