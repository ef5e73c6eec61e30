/*
 * Binds a list of DataLineMsgRecord entries to list rows, choosing one of three layouts per record
 * (system tip, incoming, outgoing) and keeping an ItemHolder in each row's tag so recycled rows
 * skip the view lookups. The constructor reads the thumbnail size and screen density, then marks
 * which messages carry a time label. getView shows exactly one of the text, picture, video or file
 * bubbles according to msgtype, fills it from the record, then sets the progress, time label and
 * fail icon. updateTimeLabels and getView share the label set and the last label time: the first
 * rebuilds them from the whole list, while getView adds labels for unmarked records as it binds
 * them.
 */
package com.welveno.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ClipDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.syteria.component.widget.drawable.ImageDrawable;
import com.syteria.component.widget.drawable.RoundCornerDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.ChatUtils;
import com.tencent.mobileqq.customviews.MessageProgressTextView;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.emoticonview.EmojiEmoticonInfo;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.transfile.filebrowser.MimeTypesTools;
import com.tencent.mobileqq.utils.TimeFormatterUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DatalineItemClickListener;

/**
 * Reads the caller's list directly rather than a copy, so getCount and getItem always reflect its
 * current contents.
 */
public class DatalineSessionAdapter extends BaseAdapter {
	private static final String TAG = "DatalineSessionAdapter";
	
	/**
	 * Must equal the number of distinct values getItemViewType returns. The list view then hands
	 * getView a convertView only from a record of the same layout, which is what lets getView
	 * reuse the holder from the tag without checking its kind.
	 */
	private final int viewTypeCount = 3;
	private int viewTypeIncoming = 0;
	private int viewTypeOutgoing = 1;
	private int viewTypeSystem = 2;
	
	/**
	 * Binary units, so 1 MB is 1048576 bytes. formatFileSize compares sizes against these
	 * thresholds.
	 */
	private final long bytesPerKb = 1024;
	private final long bytesPerMb = bytesPerKb * 1024;
	private final long bytesPerGb = bytesPerMb * 1024;
	
	private Context context;
	private LayoutInflater inflater;
	private List<DataLineMsgRecord> records;

	private LiteActivity activity;
	private QQAppInterface app;
	
	/**
	 * The time of the most recent labelled message. It is written by updateTimeLabels and advanced
	 * again by getView.
	 */
	private long lastTimeLabelTime = 0;
	/**
	 * Used as a set of message ids whose row shows a time label. The Boolean value is always true.
	 */
	Map<Long, Boolean> timeLabelMsgIds = new HashMap<Long, Boolean>();	
	
	/**
	 * One processor shared by every picture and video thumbnail, sized to the full thumbnail
	 * dimensions with a corner radius of 10.
	 */
	private RoundRectangleProcessor cornerProcessor = null;
	private int thumbWidth = 0;
	private int thumbHeight = 0;
	
	private float density;
	/**
	 * Passed to getRealEmojiText together with density when building message text.
	 */
	private int emojiSize = 30;
	
	public DatalineSessionAdapter(
			Context context, 
			List<DataLineMsgRecord> msgRecords,
			LiteActivity activity,
			QQAppInterface app) {
		this.context = context;
		this.records = msgRecords;
		this.activity = activity;
		this.app = app;
		inflater = LayoutInflater.from(this.context);

		// Pixel sizes from resources. They size the corner processor here and, divided by three,
		// the async clip sizes in getView.
		thumbWidth = (int)this.context.getResources().getDimensionPixelSize(R.dimen.chat_thumb_width);
		thumbHeight = (int)this.context.getResources().getDimensionPixelSize(R.dimen.chat_thumb_height);
		cornerProcessor = new RoundRectangleProcessor(thumbWidth, thumbHeight, (float) 10.0);
		// Must run after records is assigned, because it walks the list.
		updateTimeLabels();
		
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Walks the records in order and labels the first one, then each record more than 180 after
	 * the last labelled one. For example, times 1000, 1100, 1181 and 1300 label 1000 and 1181,
	 * because 1300 is not above 1181+180=1361. An empty list leaves the set empty and the last
	 * label time unchanged.
	 */
	public void updateTimeLabels() {
		timeLabelMsgIds.clear();		
		if (records.size() > 0) {
			lastTimeLabelTime = records.get(0).time;
			timeLabelMsgIds.put(records.get(0).msgId, true);
			for (int i = 1; i < records.size(); i++) {
				// a new time label once more than 180 seconds have passed since the last one
				if (records.get(i).time > (lastTimeLabelTime + 180L)) {
					lastTimeLabelTime = records.get(i).time;
					timeLabelMsgIds.put(records.get(i).msgId, true);
				}
			}
		}
	}
	
	/**
	 * Picks the largest unit the size reaches and rounds to two decimals, half up. For example,
	 * 1536 gives 1.5, which becomes "1.50KB". 1048576 gives "1.00MB", and 1023 stays "1023B" with
	 * no decimals.
	 */
	private String formatFileSize(long fileSize) {
		String result = "";
		if (fileSize >= bytesPerGb) {
			BigDecimal bd = new BigDecimal((double)fileSize / 1073741824.0);
			bd = bd.setScale(2, RoundingMode.HALF_UP);
			result = bd + "GB";
		} else if (fileSize >= bytesPerMb) {
			BigDecimal bd = new BigDecimal((double)fileSize / 1048576.0);
			bd = bd.setScale(2, RoundingMode.HALF_UP);
			result = bd + "MB";
		} else if (fileSize >= bytesPerKb) {
			BigDecimal bd = new BigDecimal((double)fileSize / 1024.0);
			bd = bd.setScale(2, RoundingMode.HALF_UP);
			result = bd + "KB";
		} else {
			result = fileSize + "B";
		}
		return result;
	}
	
	@Override
	public int getCount() {
		return records.size();
	}
	
	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}
	
	@Override
	public Object getItem(int position) {
		return records.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift when records are inserted or removed before a row.
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		int result = viewTypeIncoming;
		DataLineMsgRecord record = records.get(position);
		// The -2334 check comes before the direction check, so these records always get the system
		// layout whatever their sender.
		if (record.msgtype == -2334) {
			result = viewTypeSystem;
		} else if (record.isSendFromLocal()) {
			result = viewTypeOutgoing;
		} else {
			result = viewTypeIncoming;
		}
		return result;
	}
	
	@TargetApi(8)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		DataLineMsgRecord record = records.get(position);
		
		// A null record yields a null view instead of a row.
		if(record == null) {
			return null;
		}
		
		ItemHolder holder;
		// A fresh row is inflated to match the record's view type, and each child view is looked
		// up once into the holder.
		if(convertView == null) {
			holder = new ItemHolder(this);			
			
			if (record.msgtype == -2334) {
				result = this.inflater.inflate(R.layout.tim_dataline_item_sys, null);
				holder.setSysTipView((TextView) result.findViewById(R.id.chat_item_dataline_sys_tip));
			} else {
				if (!record.isSendFromLocal()) {
					result = this.inflater.inflate(R.layout.tim_dataline_item_incoming, null);
				} else {
					result = this.inflater.inflate(R.layout.tim_dataline_item_outgoing, null);
				}

				/* holder assignment */
				holder.setMsgId(record.msgId);

				/* text */
				holder.getTextItem().bubble = (RelativeLayout)result.findViewById(R.id.chat_item_dataline_text_bubble);
				holder.getTextItem().text = (TextView) result.findViewById(R.id.chat_item_dataline_text);
				((RelativeLayout)holder.getTextItem().bubble.getParent()).setTag(holder);
				((RelativeLayout)holder.getTextItem().bubble.getParent()).setOnClickListener(itemClickListener);
				((RelativeLayout)holder.getTextItem().bubble.getParent()).setOnLongClickListener(activity.itemLongClickListener);
				((RelativeLayout)holder.getTextItem().bubble.getParent()).setAddStatesFromChildren(true);				
				holder.getTextItem().bubble.setAddStatesFromChildren(true);
				holder.getTextItem().text.setTag(holder);
				holder.getTextItem().text.setOnClickListener(itemClickListener);
				holder.getTextItem().text.setClickable(true);
				holder.getTextItem().text.setOnLongClickListener(activity.itemLongClickListener);
				holder.getTextItem().text.setLongClickable(true);
			
				/* picture */
				holder.getPictureItem().bubble = (RelativeLayout) result.findViewById(R.id.chat_item_dataline_picture_bubble);
				holder.getPictureItem().image = (AsyncImageView) result.findViewById(R.id.dataline_picture);
				holder.getPictureItem().progressText = (MessageProgressTextView) result.findViewById(R.id.dataline_picture_progress);
				holder.getPictureItem().loading = (ProgressBar) result.findViewById(R.id.dataline_progress_loading);
				// Outgoing pictures show a percentage overlay and incoming ones show a spinner.
				// The bind code below then toggles only the view that fits the direction.
				if (record.isSendFromLocal()) {
					holder.getPictureItem().loading.setVisibility(View.GONE);
					holder.getPictureItem().progressText.setVisibility(View.VISIBLE);
				    Bitmap background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pcactive_shadow);
				    ImageDrawable drawableBackground = new ImageDrawable(background);
				    
				    // The shadow bitmap gets rounded corners and sits inside a ClipDrawable that
				    // clips vertically, anchored at the top. How much of it is drawn therefore
				    // follows the drawable's level.
				    ClipDrawable clipDrawable = new ClipDrawable(new RoundCornerDrawable(drawableBackground,(float)10), Gravity.TOP, ClipDrawable.VERTICAL);
				    holder.getPictureItem().progressText.setBackgroundDrawable(clipDrawable);				    
				} else {
					holder.getPictureItem().loading.setVisibility(View.VISIBLE);					
					holder.getPictureItem().progressText.setVisibility(View.GONE);
				}
				
				/* file */
				holder.getFileItem().bubble = (RelativeLayout) result.findViewById(R.id.chat_item_dataline_file_bubble);
				holder.getFileItem().icon = (ImageView) result.findViewById(R.id.dataline_file_resp_icon);
				holder.getFileItem().name = (TextView) result.findViewById(R.id.dataline_file_resp_name);
				holder.getFileItem().size = (TextView) result.findViewById(R.id.dataline_file_resp_size);
				holder.getFileItem().type = (TextView) result.findViewById(R.id.dataline_file_resp_type);
				holder.getFileItem().status = (TextView) result.findViewById(R.id.dataline_file_resp_status);
				holder.getFileItem().progress = (ProgressBar) result.findViewById(R.id.dataline_file_resp_progress);
				
				/* video */
				holder.getVideoItem().bubble = (RelativeLayout) result.findViewById(R.id.chat_item_dataline_video_bubble);
				holder.getVideoItem().thumb = (AsyncImageView) result.findViewById(R.id.dataline_video);
				holder.getVideoItem().progress = (ProgressBar) result.findViewById(R.id.dataline_bt_play);
				
				/* status views */
				holder.setFailIcon((ImageView) result.findViewById(R.id.chat_item_dataline_receiver_indicator));
				holder.setSendProgressBar((ProgressBar) result.findViewById(R.id.chat_item_dataline_progress_send));
				// findViewById returns null when the inflated layout lacks this view, so every use
				// of the send bar is null-checked.
				if (holder.getSendProgressBar() != null) {
					holder.getSendProgressBar().setVisibility(View.GONE);
				}
				holder.setTimeView((TextView) result.findViewById(R.id.dataline_peer_name));
			}
			// Stored so that a recycled convertView can hand back this holder below.
			result.setTag(holder);			
		} else {
			result = convertView;
			holder = (ItemHolder) convertView.getTag();
		}
		
		if (record.msgtype == -2334) {
			if (holder.getSysTipView() != null) {
				holder.getSysTipView().setText(R.string.dataline_sys_msg);
			}
		} else {
			// A recycled holder still holds the previous record's values, so these fields are
			// overwritten on every bind.
			holder.setMsgType(record.msgtype);
			holder.setPath(record.path);
			holder.setProgress(record.progress);
			holder.setSessionId(record.sessionid);
			holder.setIsSend(record.issend != 0);

			/* record body */
			switch (record.msgtype) {
				// Each case first sets the visibility of all four bubbles, because a recycled row
				// may still show another kind of bubble.
				case -1000: {
					holder.getTextItem().bubble.setVisibility(View.VISIBLE);
					holder.getFileItem().bubble.setVisibility(View.GONE);
					holder.getPictureItem().bubble.setVisibility(View.GONE);		
					holder.getVideoItem().bubble.setVisibility(View.GONE);
					
					holder.getTextItem().msg = record.msg;
					holder.getTextItem().sessionId = record.sessionid;
					
					TextView textView = holder.getTextItem().text;
					SpannableStringBuilder ssb = EmoWindow.getEmoText(record.msg, density, context,textView);
					SpannableStringBuilder oneClickSSB = EmojiEmoticonInfo.getRealEmojiText(record.msg, ssb, density, emojiSize,context);
					String pcuin = AppConstants.DATALINE_PC_UIN;
					// getRealEmojiText may return null. The raw message is then linkified without
					// emoji spans, and links become tappable in both branches.
					if(oneClickSSB != null){
						textView.setText(ChatUtils.getherHyperLink(oneClickSSB, 0, 6000, pcuin, pcuin));
						textView.setMovementMethod(LinkMovementMethod.getInstance());
					}else{
						textView.setText(ChatUtils.getherHyperLink(record.msg, 0, 6000, pcuin, pcuin));
						textView.setMovementMethod(LinkMovementMethod.getInstance());
					}
					textView.setVisibility(View.VISIBLE);

					if (holder.getSendProgressBar() != null) {
						// The bar is hidden for failed records and for finished ones, where
						// progress is exactly 1.0, and shown only while a successful transfer is
						// still running.
						if (!record.issuc || record.progress == 1.0f) {
							holder.getSendProgressBar().setVisibility(View.GONE);
						} else {
							holder.getSendProgressBar().setVisibility(View.VISIBLE);
						}
					}
					break;
				}
				case -2000: {
					// Read before the visibilities change, so it tells whether this row was
					// already showing a picture.
					boolean innerSet = holder.getPictureItem().bubble.getVisibility() == View.VISIBLE;
					holder.getTextItem().bubble.setVisibility(View.GONE);
					holder.getFileItem().bubble.setVisibility(View.GONE);		
					holder.getPictureItem().bubble.setVisibility(View.VISIBLE);	
					holder.getVideoItem().bubble.setVisibility(View.GONE);		
					
					// The thumbnail load is skipped only when a row that already shows a picture
					// is rebound to the same outgoing path. That keeps repeated progress refreshes
					// from restarting the async image load. Incoming pictures always reload.
					if (!innerSet || !record.isSendFromLocal() || !holder.getPictureItem().path.equals(record.path)) {
						holder.getPictureItem().path = record.path;
						holder.getPictureItem().image.setTag(record.path);
						holder.getPictureItem().sessionId = record.sessionid;
						holder.getPictureItem().image.setAsyncClipSize(
							this.thumbWidth / 3, this.thumbHeight / 3);
						holder.getPictureItem().image.setAsyncImageProcessor(cornerProcessor);
						holder.getPictureItem().image.setDefaultImage(R.drawable.pcactive_pic_thumb_bg_defaultbg);
				 		holder.getPictureItem().image.setAsyncImage(record.path);
			 		}

					if (!record.issuc || record.progress == 1.0F) {
						holder.getPictureItem().progressText.setVisibility(View.GONE);
						holder.getPictureItem().loading.setVisibility(View.GONE);
					} else {
						if (record.isSendFromLocal()) {
							holder.getPictureItem().progressText.setVisibility(View.VISIBLE);
							// The fraction becomes a whole percent by truncation, so 0.456 becomes
							// 45.
							int progress = (int) (record.progress * 100.0F);
							holder.getPictureItem().progressText.setProgress(progress);
						} else {
							holder.getPictureItem().loading.setVisibility(View.VISIBLE);	
						}
					}		
					
					break;
				}
				case -2333: {
					boolean innerSet = holder.getVideoItem().bubble.getVisibility() == View.VISIBLE;
					holder.getTextItem().bubble.setVisibility(View.GONE);
					holder.getFileItem().bubble.setVisibility(View.GONE);		
					holder.getPictureItem().bubble.setVisibility(View.GONE);
							
					holder.getVideoItem().bubble.setVisibility(View.VISIBLE);
									
					if (!innerSet || !record.isSendFromLocal() || !holder.getVideoItem().path.equals(record.path)) {
						holder.getVideoItem().path = record.path;
						holder.getVideoItem().thumb.setTag(record.path);
						holder.getVideoItem().sessionId = record.sessionid;
						holder.getVideoItem().thumb.setAsyncClipSize(
							this.thumbWidth / 3 - 10, this.thumbHeight / 3 - 10);
						holder.getVideoItem().thumb.setAsyncImageProcessor(cornerProcessor);
						holder.getVideoItem().thumb.setDefaultImage(R.drawable.video_load_default);
				 		holder.getVideoItem().thumb.setAsyncImage(record.path);
			 		}		
					
					if (!record.issuc || record.progress == 1.0F) {
						holder.getVideoItem().progress.setVisibility(View.GONE);	
					} else {
						holder.getVideoItem().progress.setVisibility(View.VISIBLE);
						int progress = (int) (record.progress * 100.0F);
						holder.getVideoItem().progress.setProgress(progress);
					}
					
					break;
				}
				case -2005: {
					holder.getTextItem().bubble.setVisibility(View.GONE);
					holder.getFileItem().bubble.setVisibility(View.VISIBLE);		
					holder.getPictureItem().bubble.setVisibility(View.GONE);
					holder.getVideoItem().bubble.setVisibility(View.GONE);
					holder.getFileItem().sessionId = record.sessionid;
					holder.getFileItem().icon.setImageDrawable(MimeTypesTools.getDrawableForFileName(context, record.path));
					// Splits at the last dot, so "report.final.pdf" shows name "report.final" and
					// type "pdf". A name with no dot hides the type view, and ".bashrc" shows an
					// empty name with type "bashrc".
					int lastDotPos = record.filename.lastIndexOf("."); 
					if (lastDotPos >= 0) {
						holder.getFileItem().type.setVisibility(View.VISIBLE);
						holder.getFileItem().name.setText(record.filename.substring(0, lastDotPos));
						holder.getFileItem().type.setText(record.filename.substring(lastDotPos + 1));	
					} else {
						holder.getFileItem().type.setVisibility(View.GONE);
						holder.getFileItem().name.setText(record.filename);
					}
					holder.getFileItem().size.setText(formatFileSize(record.filesize));
					holder.getFileItem().path = record.path; 
					if (!record.issuc || record.progress == 1.0F) {
						holder.getFileItem().progress.setVisibility(View.GONE);	
					} else {
						holder.getFileItem().progress.setVisibility(View.VISIBLE);
						int progress = (int) (record.progress * 100.0F);
						holder.getFileItem().progress.setProgress(progress);
					}					
				}
			}

			/* time label */
			if (timeLabelMsgIds.containsKey(record.msgId)) {
				// record.time is scaled by 1000 before it is formatted.
				CharSequence dateStr = TimeFormatterUtils.formatDateTime(context, 3, record.time * 1000L);
				holder.getTimeView().setVisibility(View.VISIBLE);
				holder.getTimeView().setText(dateStr);
			} else {
				// A record not marked by updateTimeLabels is labelled when it is more than 180
				// past lastTimeLabelTime at the moment it is bound. The result for such records
				// therefore depends on the order in which rows are bound.
				if (record.time > (lastTimeLabelTime + 180L)) {
					lastTimeLabelTime = record.time;
					timeLabelMsgIds.put(record.msgId, true);
					CharSequence dateStr = TimeFormatterUtils.formatDateTime(context, 3, record.time * 1000L);
					holder.getTimeView().setVisibility(View.VISIBLE);
					holder.getTimeView().setText(dateStr);
				} else {
					holder.getTimeView().setVisibility(View.GONE);
				}
			}

			/* fail flag */
			holder.failIcon.setTag(holder);
			if (record.issuc) {
				// INVISIBLE rather than GONE keeps the icon's space, so the bubble's position does
				// not change when a message fails.
				holder.failIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.failIcon.setVisibility(View.VISIBLE);
				if (!record.isSendFromLocal()) {
					holder.failIcon.setOnClickListener(activity.incomingFailClickListener);
				} else {
					holder.failIcon.setOnClickListener(activity.outgoingFailClickListener);
				}
			}
		}
		
		return result;
	}

	/**
	 * Built during field initialisation with this adapter, before the constructor body runs, and
	 * shared by every row's text and bubble container.
	 */
	private View.OnClickListener itemClickListener = new DatalineItemClickListener(this);	
}
