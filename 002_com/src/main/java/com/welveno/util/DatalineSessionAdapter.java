/*
 * Binds a list of data-line message records to list rows, picking one of seven row kinds from each
 * record's type and direction: text, picture or file, each sent or received, plus a shared kind
 * for prompts and any other type. getView inflates a row only once, caches its views in an
 * ItemHolder stored as the view's tag, and then rebinds content, progress, status, bubble style,
 * retry icon and an optional time header on every call. Time headers come from a map of message
 * ids and the last header time; refreshTimeHeaders fills both, and getView extends them while
 * binding. updateProgress writes a new transfer fraction into the matching record and, when that
 * row is on screen, into its progress view without a full rebind. ItemHolder and its nested
 * holders also carry row data (session id, path, type) for the click listeners to read.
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
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.renbevan.translate.model.Trans_entity;
import com.renbevan.translate.model.TranslateCache;
import com.renbevan.translate.util.LocaleUtil;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.mobileqq.chat.BubbleUtils;
import com.tencent.mobileqq.customviews.MessageProgressTextView;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DatalineItemClickListener;

public class DatalineSessionAdapter extends BaseAdapter
{
	  private static final String TAG = "DatalineSessionAdapter";
	  /**
	   * Row kind ids returned by getItemViewType. They must stay within 0..6 because
	   * getViewTypeCount reports 7, and the list recycles a view only into a row of the same kind.
	   */
	  private static final int RECV_MSG_TEXT = 0;
	  private static final int RECV_MSG_IMAGE = 1;
	  private static final int RECV_MSG_FILE = 2;
	  private static final int SEND_MSG_TEXT = 3;
	  private static final int SEND_MSG_IMAGE = 4;
	  private static final int SEND_MSG_FILE = 5;
	  private static final int PROMPT_MSG = 6;
	public Context context;
	/**
	 * Read on every call and cast element by element to DataLineMsgRecord, so it may hold only
	 * those records, and it must not be null when the adapter is built.
	 */
	private List records;
	private final int viewTypeCount = 7;
	private LayoutInflater inflater;
	private float density;
	public QQAppInterface appInterface;
	private final long kilobyte = 1024L;
    private final long megabyte = 1048576L;
    private final long gigabyte = 1073741824L;
	/**
	 * Time, in seconds, of the latest message given a header. refreshTimeHeaders resets it from
	 * the start of the list, and getView advances it when a later message needs a header.
	 */
	private long lastTimeHeaderSec = 0L;
	/**
	 * Message ids whose rows show a time header. Only the keys are read; every value put in is
	 * true.
	 */
	Map timeHeaderShown = new HashMap();
	/**
	 * Thumbnail size read from resources. Image rows use half of each dimension for the clip size
	 * and the progress mask.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;
	/**
	 * Supplies the long-click and retry listeners that getView attaches, so it must be set before
	 * any non-prompt row is bound.
	 */
	public LiteActivity activity = null;
	  
	  /**
	   * Records must already be assigned when refreshTimeHeaders runs here, so the first bind
	   * already sees headers for the whole list.
	   */
	  public DatalineSessionAdapter(Context context, List records, LiteActivity activity, QQAppInterface appInterface)
	  {
	    this.context = context;
	    this.records = records;
	    this.activity = activity;
	    this.appInterface = appInterface;
	    this.inflater = LayoutInflater.from(this.context);
	    this.imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.dataline_msg_item_image_width);
	    this.imageHeight = this.context.getResources().getDimensionPixelSize(R.dimen.dataline_msg_item_image_height);
	    refreshTimeHeaders();
	    this.density = context.getResources().getDisplayMetrics().density;
	  }

	  // A time header is shown on the first message and on every message sent more than 180 seconds after the last header.
	  public void refreshTimeHeaders()
	  {
		// Clearing first drops the ids of records that were removed since the last call.
		this.timeHeaderShown.clear();
		// On an empty list the map stays empty and lastTimeHeaderSec keeps its previous value.
		if (this.records.size() > 0){
		  this.lastTimeHeaderSec = ((DataLineMsgRecord)this.records.get(0)).time;
		  this.timeHeaderShown.put(((DataLineMsgRecord)this.records.get(0)).msgId, Boolean.valueOf(true));
		  // Each record is compared with the last header, not with the previous message. Example:
		  // times 1000, 1100, 1181 and 1300 give headers on 1000 and 1181 (1181 > 1000 + 180), but
		  // not on 1100 and not on 1300 (1300 <= 1181 + 180).
		  for (int i = 1; i < this.records.size(); i++){
	        if (((DataLineMsgRecord)this.records.get(i)).time <= this.lastTimeHeaderSec + 180L)
	          continue;
	        this.lastTimeHeaderSec = ((DataLineMsgRecord)this.records.get(i)).time;
	        this.timeHeaderShown.put(((DataLineMsgRecord)this.records.get(i)).msgId, Boolean.valueOf(true));
		  }
		}
	  }
	
	/**
	 * Finds the first record with a matching sessionid by linear scan and stores the fraction on
	 * it. It then maps that record's index to a visible child, so a row scrolled off screen
	 * updates only the record. The fraction shows as a percent: 0.37 becomes 37. Nothing changes
	 * when listView is null.
	 */
	public void updateProgress(long sessionId, ListView listView, float progress)
    {
	  if (listView != null){
	    int i = 0;
	    Iterator iterator = this.records.iterator();
	    while (iterator.hasNext()){
	      if (((DataLineMsgRecord)iterator.next()).sessionid == sessionId)
	        break;
	      i++;
	    }
	    // When no record matches, i equals the list size and nothing is written.
	    if (i < this.records.size())
	      ((DataLineMsgRecord)this.records.get(i)).progress = progress;
	    // Child indexes count from the first visible row: record 12 with first visible position 10
	    // is child 2.
	    View child = listView.getChildAt(i - listView.getFirstVisibleItemPosition());
	    if ((child != null) && (i < this.records.size())){
	      DataLineMsgRecord record = (DataLineMsgRecord)this.records.get(i);
	      record.progress = progress;
          // Picture rows (-2000) show the percent in their progress text. The file types -2005 and
          // -2333 take the else branch and fill the file progress bar. Other types get no view
          // change.
          if ((record.msgtype != -2005) && (record.msgtype != -2333)){
            if (record.msgtype == -2000){
              MessageProgressTextView progressText = (MessageProgressTextView)child.findViewById(R.id.dataline_image_progress_text);
              if (progressText != null)
                progressText.setProgress((int)(progress * 100.0F));
            }
          }
          else{
        	  ProgressBar progressBar = (ProgressBar)child.findViewById(R.id.dataline_file_progress);
        	  if (progressBar != null)
        	    progressBar.setProgress((int)(progress * 100.0F));
            }
        }
	  }
    }
	
	/**
	 * Picks the largest unit the size reaches among GB, MB and KB (powers of 1024), divides, and
	 * rounds half up to two places through BigDecimal, so the text always shows two decimals. For
	 * example, 1536 gives "1.50KB" and 1048576 gives "1.00MB", while 1023 falls through to "1023B"
	 * with no decimals. Zero and negative sizes also end as plain bytes.
	 */
	private String formatSize(long size)
    {
      if (size >= 1024.0D * 1024.0D * 1024.0D){
    	double gb = size / (1024.0D * 1024.0D * 1024.0D);
    	return new BigDecimal(gb).setScale(2, RoundingMode.HALF_UP) + "GB";
       }
      if (size >= 1024.0D * 1024.0D){
    	double mb = size / (1024.0D * 1024.0D);
    	return new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP) + "MB";
       }
      if (size >= 1024.0D){
    	double kb = size / (1024.0D);
    	return new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP) + "KB";
      }
      return size + "B";
    }
	/**
	 * Builds the background for a sent picture's progress text: the mask drawable scaled to width
	 * by height, rounded with a 12 dp corner radius, and wrapped in a ClipDrawable with top
	 * gravity (48) and vertical clipping (2). A ClipDrawable shows only the share of its bitmap
	 * that its level sets.
	 */
	private void setThumbnailBackground(ItemHolder itemHolder, int width, int height)
    {
	  Bitmap roundBitmap = null;
      Bitmap decodedBitmap = null;
      try{
          decodedBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.dataline_image_mask);
          Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, width, height, false);
          roundBitmap = ImageUtil.round(scaledBitmap, AIOUtils.dp2px(12.0F, this.activity.getResources()));
            // The scaled copy only feeds the rounding step and is released right after it.
            if (scaledBitmap != null)
              scaledBitmap.recycle();
	   } catch (OutOfMemoryError e){
          if (QLog.isColorLevel())
        	QLog.e("DatalineSessionAdapter", 2, "DataLineSessionAdapter OOM");
	   }
      ClipDrawable drawable;
      if (roundBitmap != null){
    	 drawable = new ClipDrawable(new BitmapDrawable(roundBitmap), 48, 2);
    	 itemHolder.getImageHolder().progressText.setBackgroundDrawable(drawable);
      }
      else
    	 itemHolder.getImageHolder().progressText.setBackgroundDrawable(null);
    }
	
	  @Override
	  public int getCount(){
	    return this.records.size();
      }

	  @Override
	  public int getViewTypeCount(){
	    // Must equal the number of distinct values getItemViewType returns, 0 through 6.
	    return 7;
       }

	  @Override
	  public Object getItem(int position){
	    return this.records.get(position);
       }

	  @Override
	  public long getItemId(int position){
	    // Ids are positions, so a row's id changes when records are inserted or removed before it.
	    return position;
       }

	  @Override
	  public int getItemViewType(int position){
	    DataLineMsgRecord record = (DataLineMsgRecord)this.records.get(position);
	    boolean sendFromLocal = record.isSendFromLocal();
	    switch (record.msgtype)
	    {
	    case -1000:
	      if (sendFromLocal){
	        return 3;
	      }
	      return 0;
	    case -2000:
	        if (sendFromLocal){
	          return 4;
	          }
	        return 1;
	    case -2005:
	    case -2333:
	      if (sendFromLocal){
	        return 5;
	      }
	      return 2;
	    default:
	      return 6;
	    }
	  }

	  /**
	   * Works in two phases. When oldView is null, it inflates the row and caches the sub-views in
	   * a new ItemHolder set as the view's tag. Then, for every non-prompt record, it rebinds all
	   * changing state from the record, because a recycled view still shows the last record it
	   * held. Returns null for a null record.
	   */
	  @Override
	  @TargetApi(8)
	  public View getView(int position, View oldView, ViewGroup parent)
	  {
	    DataLineMsgRecord record = (DataLineMsgRecord)this.records.get(position);
	    ItemHolder itemHolder = null;
	    if (record == null)
	      return null;
	    // Inflation happens only here. The layouts chosen must agree with getItemViewType, since
	    // later calls hand this view back for any row of the same kind.
	    if (oldView == null){
	      itemHolder = new ItemHolder(this);
	      // A prompt row gets a fixed text and only the prompt view in its holder; the rebind
	      // below skips it.
	      if (record.msgtype == -2334){
	        oldView = this.inflater.inflate(R.layout.dataline_prompt_item, null);
	        itemHolder.setPromptView((TextView)oldView.findViewById(R.id.dataline_prompt));
	        if (itemHolder.getPromptView() != null)
	          itemHolder.getPromptView().setText(R.string.dataline_prompt);
	      }
	      else{
	        if (record.isSendFromLocal()){
	          oldView = this.inflater.inflate(R.layout.dataline_send_item, null);
	        }
	        else{
	          oldView = this.inflater.inflate(R.layout.dataline_recv_item, null);
	        }
	        itemHolder.setMsgId(record.msgId);
	        itemHolder.bubbleLayout = ((RelativeLayout)oldView
	        		.findViewById(R.id.dataline_bubble));
	        // The tag lets the shared click and long-click listeners find this row's holder.
	        itemHolder.bubbleLayout.setTag(itemHolder);
	        itemHolder.bubbleLayout.setOnClickListener(this.itemClickListener);
	        itemHolder.bubbleLayout.setOnLongClickListener(this.activity.itemLongClickListener);
	        // The bubble then shows the pressed and focused states of its children.
	        itemHolder.bubbleLayout.setAddStatesFromChildren(true);
	        RelativeLayout contentLayout = null;
              // Each content layout is added into the bubble, and its views are then looked up
              // from the whole row, so view ids must be unique within a row.
              switch (record.msgtype){
              case -2333:
		      case -2005:{
		        contentLayout = (RelativeLayout)this.inflater.inflate(R.layout.dataline_msg_file_item, null);
		        itemHolder.bubbleLayout
		          .addView(contentLayout);
		        itemHolder.getFileHolder().layout = 
		          contentLayout;
		        itemHolder.getFileHolder().thumbnail = 
		          ((AsyncImageView)oldView
		          .findViewById(R.id.dataline_file_thumb));
		        itemHolder.getFileHolder().nameView = 
		          ((TextView)oldView
		          .findViewById(R.id.dataline_file_name));
		        itemHolder.getFileHolder().sizeView = 
		          ((TextView)oldView
		          .findViewById(R.id.dataline_file_size));
		        itemHolder.getFileHolder().statusView = 
		          ((TextView)oldView
		          .findViewById(R.id.dataline_file_status));
		        itemHolder.getFileHolder().progressBar = 
		          ((ProgressBar)oldView
		          .findViewById(R.id.dataline_file_progress));
		        // File icons are drawn square; the rebind sets this again on every call.
		        itemHolder.getFileHolder().thumbnail.setIsDrawRound(false);
		        break;}
              case -2000:
		        contentLayout = (RelativeLayout)this.inflater.inflate(R.layout.dataline_msg_image_item, null);
		        itemHolder.bubbleLayout
		          .addView(contentLayout);
		        itemHolder.getImageHolder().layout = 
		          contentLayout;
		        itemHolder.getImageHolder().thumbnail = 
		          ((AsyncImageView)oldView
		          .findViewById(R.id.dataline_image_thumb));
		        itemHolder.getImageHolder().progressText = 
		          ((MessageProgressTextView)oldView
		          .findViewById(R.id.dataline_image_progress_text));
		        itemHolder.getImageHolder().progressBar = 
		          ((ProgressBar)oldView
		          .findViewById(R.id.dataline_image_progress));
		        // Sent pictures show a percent text over the half-size mask; received pictures
		        // show a plain progress bar. The other view is hidden here once and stays hidden,
		        // because sent and received pictures never share a recycled view.
		        if (record.isSendFromLocal()){
		        	itemHolder.getImageHolder().progressBar.setVisibility(View.GONE);
		        	itemHolder.getImageHolder().progressText.setVisibility(View.VISIBLE);
		            setThumbnailBackground(itemHolder, this.imageWidth / 2, this.imageHeight / 2);
		          }
		        else{
		            itemHolder.getImageHolder().progressBar.setVisibility(View.VISIBLE);
		            itemHolder.getImageHolder().progressText.setVisibility(View.GONE);
		            }
		        itemHolder.getImageHolder().thumbnail.setAsyncClipSize(this.imageWidth / 2, this.imageHeight / 2);
		        itemHolder.getImageHolder().thumbnail.setDefaultImage(R.drawable.dataline_image_default);
		        itemHolder.getImageHolder().thumbnail.setIsDrawRound(true);
		        break;
              case -1000:
		        contentLayout = (RelativeLayout)this.inflater.inflate(R.layout.dataline_text_item, null);
		        itemHolder.bubbleLayout
		          .addView(contentLayout);
		        itemHolder.getTextHolder().layout = 
		          contentLayout;
		        itemHolder.getTextHolder().messageView = 
		          ((TextView)oldView
		          .findViewById(R.id.dataline_text));
		        itemHolder.getTextHolder().layout.setAddStatesFromChildren(true);
		        // Text rows also put the click and long-click handlers on the message view itself,
		        // since that view handles its own touches for links through LinkMovementMethod.
		        itemHolder.getTextHolder().messageView.setTag(itemHolder);
		        itemHolder.getTextHolder().messageView
		          .setOnClickListener(this.itemClickListener);
		        itemHolder.getTextHolder().messageView.setClickable(true);
		        itemHolder.getTextHolder().messageView.setOnLongClickListener(this.activity.itemLongClickListener);
		        itemHolder.getTextHolder().messageView.setLongClickable(true);
		        itemHolder.getTextHolder().messageView.setMovementMethod(LinkMovementMethod.getInstance());
		        itemHolder.getTextHolder().messageView.setSpannableFactory(QQText.SPANNABLE_FACTORY);
		        ColorStateList colorStateList = null;
		        // Default text colors by direction. applyTextColors may replace them when a bubble
		        // style applies.
		        if (record.isSendFromLocal()){
		          colorStateList = this.context.getResources()
		            .getColorStateList(R.color.dataline_send_text_color);
		        }
		        else
		          colorStateList = this.context.getResources()
		            .getColorStateList(R.color.dataline_recv_text_color);
		        itemHolder.getTextHolder().messageView.setTextColor(colorStateList);
		        // The text progress bar starts hidden; the rebind shows it while a text is still
		        // in flight.
		        itemHolder.setProgressBar((ProgressBar)oldView
		          .findViewById(R.id.dataline_text_progress));
		        if (itemHolder.getProgressBar() != null)
		          itemHolder.getProgressBar().setVisibility(View.GONE);
		        break;
              default: break;
              }
	        // Every non-prompt row looks up the state icon and time views. The rebind uses both
	        // without null checks, so each send and receive layout must contain them.
	        itemHolder.setIconView((ImageView)oldView
	          .findViewById(R.id.dataline_state_icon));
	        itemHolder.setTimeView((TextView)oldView
	          .findViewById(R.id.dataline_time));
	      }
	      oldView.setTag(itemHolder);
	    }
	    else{
	      // A reused view keeps its holder, and only the data below is refreshed.
	      itemHolder = (ItemHolder)oldView.getTag();
	    }
	    // Copies the record's identity into the holder, so listeners that read the holder see the
	    // current row and not the one the view showed last.
	    if (record.msgtype != -2334){
          itemHolder.setMsgType(record.msgtype);
          itemHolder.setPath(record.path);
          itemHolder.setProgress(record.progress);
          itemHolder.setSessionId(record.sessionid);
          // Any nonzero issend counts as true.
          if (record.issend != 0)
            itemHolder.setIssend(true);
          else
            itemHolder.setIssend(false);
          switch (record.msgtype){
          case -2005:
          case -2333:
            itemHolder.getFileHolder().sessionId = record.sessionid;
            itemHolder.getFileHolder().thumbnail.setIsDrawRound(false);
            FileManagerUtil.setFileIcon(itemHolder.getFileHolder().thumbnail,
              record);
            itemHolder.getFileHolder().nameView.setText(record.filename);
            itemHolder.getFileHolder().sizeView.setText(formatSize(record.filesize));
            itemHolder.getFileHolder().path = record.path;
            // For sent files, the status runs in order: complete and successful shows sent, any
            // failure shows failed, and anything else is in progress and left blank. For received
            // files, the not-received state (fileMsgStatus 1) is checked first, then the same
            // three cases.
            if (record.isSendFromLocal())
              if ((record.progress == 1.0F) && (record.issuc))
                itemHolder.getFileHolder().statusView.setText(R.string.dataline_status_sent);
              else if (!record.issuc)
                itemHolder.getFileHolder().statusView.setText(R.string.dataline_status_send_failed);
              else
                itemHolder.getFileHolder().statusView.setText("");
            else if (record.fileMsgStatus == 1L)
              itemHolder.getFileHolder().statusView.setText(R.string.dataline_status_not_received);
            else if ((record.progress == 1.0F) && (record.issuc))
              itemHolder.getFileHolder().statusView.setText(R.string.dataline_status_received);
            else if (!record.issuc)
              itemHolder.getFileHolder().statusView.setText(R.string.dataline_status_recv_failed);
            else
              itemHolder.getFileHolder().statusView.setText("");
            // The bar shows only for a live transfer: not finished, not failed and not marked not
            // received. For example, progress 0.42 fills it to 42. Otherwise it is INVISIBLE,
            // which keeps its space in the layout.
            if ((record.progress != 1.0F) && (record.issuc) && (record.fileMsgStatus != 1L)){
              itemHolder.getFileHolder().progressBar.setVisibility(View.VISIBLE);
              int i = (int)(record.progress * 100.0F);
              itemHolder.getFileHolder().progressBar.setProgress(i);
            }
            else
              itemHolder.getFileHolder().progressBar.setVisibility(View.INVISIBLE);
            break;
          case -2000:
              itemHolder.getImageHolder().path = record.path;
              itemHolder.getImageHolder().sessionId = record.sessionid;
              // Thumbnail settings are applied again on each bind because a recycled view may have
              // held another image. The picture then loads from the record's path.
              itemHolder.getImageHolder().thumbnail
                .setAsyncClipSize(this.imageWidth / 2, this.imageHeight / 2);
              itemHolder.getImageHolder().thumbnail.setDefaultImage(R.drawable.dataline_image_default);
              itemHolder.getImageHolder().thumbnail.setIsDrawRound(true);
              itemHolder.getImageHolder().thumbnail
                .setAsyncImage(record.path);
              // Uses the same live-transfer test as files. Sent rows show the percent text and
              // received rows show the bar.
              if ((record.progress != 1.0F) && (record.issuc) && (record.fileMsgStatus != 1L)){
                if (record.isSendFromLocal()){
                  itemHolder.getImageHolder().progressText.setVisibility(View.VISIBLE);
                  int j = (int)(record.progress * 100.0F);
                  itemHolder.getImageHolder().progressText.setProgress(j);
                }
                else{
                  itemHolder.getImageHolder().progressBar.setVisibility(View.VISIBLE);
                }
              }
              else{
                // Finished, failed or not-received pictures hide both progress views.
                itemHolder.getImageHolder().progressText.setVisibility(View.GONE);
                itemHolder.getImageHolder().progressBar.setVisibility(View.GONE);
              }
              break;
          case -1000:
            itemHolder.getTextHolder().message = record.msg;
            itemHolder.getTextHolder().sessionId = record.sessionid;
            TextView messageView = itemHolder.getTextHolder().messageView;
            String pcUin = AppConstants.DATALINE_PC_UIN;
            messageView.setText(new QQText(record.msg, 13, 32, 6000));
            messageView.setVisibility(View.VISIBLE);
          // A text shows progress while it is successful so far and not complete; unlike files,
          // fileMsgStatus is not checked.
          if (itemHolder.getProgressBar() != null){
            if ((record.issuc) && (record.progress != 1.0F))
              itemHolder.getProgressBar().setVisibility(View.VISIBLE);
            else
                itemHolder.getProgressBar().setVisibility(View.GONE);
          }
          break;
          default: break;
           }
          // Bubble styling runs after content binding, because for text it may override the colors
          // set at inflation.
          applyBubble(record, itemHolder.bubbleLayout, itemHolder);
          // Ids marked by refreshTimeHeaders show their header at once. A record not in the map
          // still gets one here if it is more than 180 s past the last header, which covers
          // records appended after the last refresh. Example: with the mark at 5000, a record at
          // 5181 gets a header and becomes the new mark. Times are seconds, so they are multiplied
          // by 1000 for formatting.
          if (this.timeHeaderShown.containsKey(record.msgId)){
            CharSequence timeText = TimeFormatterUtils.formatDateTime(this.context, 3, record.time * 1000L);
            itemHolder.getTimeView().setVisibility(View.VISIBLE);
            itemHolder.getTimeView().setText(timeText);
          }
          else if (record.time > this.lastTimeHeaderSec + 180L){
            this.lastTimeHeaderSec = record.time;
            this.timeHeaderShown.put(record.msgId, Boolean.valueOf(true));
            CharSequence timeText = TimeFormatterUtils.formatDateTime(this.context, 3, record.time * 1000L);
            itemHolder.getTimeView().setVisibility(View.VISIBLE);
            itemHolder.getTimeView().setText(timeText);
          }
          else{
            itemHolder.getTimeView().setVisibility(View.GONE);
          }
          itemHolder.iconView.setTag(itemHolder);
          // The retry icon shows for failed transfers, except those marked not received
          // (fileMsgStatus 1). A received row gets the receive-retry listener and a sent row the
          // send-retry one; the icon's tag holder tells the listener which session it is.
          if ((!record.issuc) && (record.fileMsgStatus != 1L)){
            itemHolder.iconView.setVisibility(View.VISIBLE);
            if (!record.isSendFromLocal())
              itemHolder.iconView.setOnClickListener(this.activity.receiveRetryListener);
            else
              itemHolder.iconView.setOnClickListener(this.activity.sendRetryListener);
          }
          else{
            // INVISIBLE keeps the icon's space in the layout.
            itemHolder.iconView.setVisibility(View.INVISIBLE);
         }
        }
	    return oldView;
	  }

	  /**
	   * For a text message with bubble id 100000, looks up a cached translation of the message in
	   * the app's translate language. A received message with a translated cache entry uses style
	   * 100001, and every other case uses 100000. Any other id is cast to int and used as is. The
	   * method then applies background and bubble setup when a style is found, text colors for
	   * text rows, and padding for all rows.
	   */
	  private void applyBubble(DataLineMsgRecord message, RelativeLayout bubbleLayout, ItemHolder itemHolder)
	  {
	    if ((message.vipBubbleID == 100000L) && (message.msgtype == -1000))
	    {
	      String translateLanguage = LocaleUtil.getTranslateLanguage(this.context.getApplicationContext());
	      Trans_entity transEntity = TranslateCache.get_disk_instance(this.context.getApplicationContext()).getEntity(message.msg, message.msgId, translateLanguage);
	      if ((transEntity != null) && (transEntity.isTranslated()) && (!message.isSendFromLocal()))
	        itemHolder.bubbleInfo = BubbleUtils.getBubbleInfo(100001, this.appInterface, this.context.getResources(), this);
	      else
	        itemHolder.bubbleInfo = BubbleUtils.getBubbleInfo(100000, this.appInterface, this.context.getResources(), this);
	    }else
	    {
	      itemHolder.bubbleInfo = BubbleUtils.getBubbleInfo((int)message.vipBubbleID, this.appInterface, this.context.getResources(), this);
	    }
	
	    if (itemHolder.bubbleInfo != null)
	    {
	      itemHolder.bubbleInfo.applyBackground(bubbleLayout, null);
	      boolean notText;
	      // notText is true for every type other than text (-1000).
	      if (message.msgtype != -1000)
	        notText = true;
	      else
	        notText = false;
	      itemHolder.bubbleInfo.setupBubble(this.appInterface, message.isSendFromLocal(), true, notText, bubbleLayout);
	    }
	
	    if (message.msgtype == -1000)
	      applyTextColors(itemHolder, bubbleLayout, message, itemHolder.bubbleInfo);
	    // Padding is set even when no bubble info was found.
	    setBubblePadding(bubbleLayout, message);
	  }

	  /**
	   * Mirrors the padding by direction. Sent rows put the align-error padding on the left and
	   * the align-head padding on the right; received rows swap them.
	   */
	  protected void setBubblePadding(View bubble, DataLineMsgRecord message)
	  {
	    if (message.isSendFromLocal())
	      bubble.setPadding(BaseChatItemLayout.bubblePaddingAlignError, BaseChatItemLayout.bubblePaddingTop, BaseChatItemLayout.bubblePaddingAlignHead, BaseChatItemLayout.bubblePaddingBottom);
	    else
	      bubble.setPadding(BaseChatItemLayout.bubblePaddingAlignHead, BaseChatItemLayout.bubblePaddingTop, BaseChatItemLayout.bubblePaddingAlignError, BaseChatItemLayout.bubblePaddingBottom);
	  }

	  protected void applyTextColors(ItemHolder pHolder, View bubble, DataLineMsgRecord message, BubbleInfo bubbleInfo)
	  {
	    // With no bubble info, the text keeps the direction colors set when the row was inflated.
	    if (bubbleInfo == null) {
	       return;
	    }
	    // Bubble id 0 or an invalid bubble falls back to the direction-based text and link colors
	    // from resources.
	    if ((bubbleInfo.bubbleId == 0) || (!bubbleInfo.isValid())){
	    	Resources resources = bubble.getResources();
	        ColorStateList textColors = null;
	        if (message.isSendFromLocal()){
	          textColors = resources.getColorStateList(R.color.dataline_send_text_color);
	          }
	    	else{
	          textColors = resources.getColorStateList(R.color.dataline_recv_text_color);
	    	}
	        pHolder.getTextHolder().messageView.setTextColor(textColors);
	        ColorStateList linkColors = null;
	        if (message.isSendFromLocal()){
	          linkColors = resources.getColorStateList(R.color.dataline_send_link_color);
	        }
	        else{
	          linkColors = resources.getColorStateList(R.color.dataline_recv_link_color);
	        }
	        pHolder.getTextHolder().messageView.setLinkTextColor(linkColors);
	     }else{
	      // A color of 0 counts as unset. Text then falls back to black, and links fall back to
	      // the received link color whatever the direction.
	      if (bubbleInfo.textColor == 0)
	        pHolder.getTextHolder().messageView.setTextColor(Color.BLACK);
	      else
	        pHolder.getTextHolder().messageView.setTextColor(bubbleInfo.textColor);
	      if (bubbleInfo.linkColor == 0){
	        pHolder.getTextHolder().messageView.setLinkTextColor(bubble.getResources().getColorStateList(R.color.dataline_recv_link_color));
	      }else{
	        pHolder.getTextHolder().messageView.setLinkTextColor(bubbleInfo.linkColor);
	      }
	    }
	  }

	  /**
	   * Field initializers run before the constructor body, so this listener exists before any
	   * getView call. One instance serves all rows and tells them apart by the clicked view's tag.
	   */
	  private View.OnClickListener itemClickListener = new DatalineItemClickListener(this);


	/**
	 * Per-row cache of views and row data, created once for each inflated row and kept as its tag.
	 * It builds one file, one image and one text sub-holder up front whatever the row type, so
	 * their getters never return null; only the sub-holder matching the row type has its views
	 * filled.
	 */
	public static class ItemHolder
	  implements Cloneable
	{
	    ImageView iconView;
	    public long sessionId;
	    public RelativeLayout bubbleLayout;
	    public BubbleInfo bubbleInfo;
	    private int msgType;
	    private String path;
	    private boolean issend;
	    private float progress;
	    private long msgId;
	    private TextView timeView;
	    private TextView promptView;
	    private ProgressBar progressBar;
	    final DatalineSessionAdapter adapter;
	    private FileItemHolder fileHolder;
	    private ImageItemHolder imageHolder;
	    private TextItemHolder textHolder;

	    public ItemHolder(DatalineSessionAdapter adapter)
	    {
	      this.adapter = adapter;
	      this.fileHolder = new FileItemHolder(this);
	      this.imageHolder = new ImageItemHolder(this);
	      this.textHolder = new TextItemHolder(this);
	    }

	    /**
	     * Keeps the session id equal in all four places. getView also writes sub-holder sessionId
	     * fields directly, and such a write changes only that one field.
	     */
	    public void setSessionId(long sessionId)
	    {
	      this.fileHolder.sessionId = sessionId;
	      this.imageHolder.sessionId = sessionId;
	      this.textHolder.sessionId = sessionId;
	      this.sessionId = sessionId;
	    }
    
	    public float getProgress()
	    {
	      return progress;
	    }
	    public void setProgress(float progress)
	    {
	      this.progress = progress;
	    }
    
	    /** Whether the row's file is on the phone (sent from it, or taken in whole). */
	    public boolean isFileReady()
	    {
	      // A null path gives false without a disk check; otherwise the file system is asked again
	      // on each call.
	      return this.path != null && new java.io.File(this.path).exists();
	    }

	    /** The row's message type (-1000 text, -2000 picture, -2333 video, -2005 file). */
	    public int getType()
	    {
	      return this.msgType;
	    }

	    /** The row's session as the store keeps it, or null when its record is gone. */
	    public Entry getEntry()
	    {
	      // Scans the adapter's current records linearly, takes the first match by session id, and
	      // builds a new Entry each time, so later changes to the record do not show in an Entry
	      // already returned.
	      if (this.adapter.records == null)
	        return null;
	      for (Object o : this.adapter.records) {
	        DataLineMsgRecord record = (DataLineMsgRecord) o;
	        if (record.sessionid == this.sessionId)
	          return new Entry(record);
	      }
	      return null;
	    }

	    /**
	     * A row's session: the uin at its other end (the sender of a sent file), the group its
	     * pictures were sent in, and its session id.
	     */
	    public static class Entry
	    {
	      public final String peerUin;
	      public final String groupUin;
	      public final long sessionId;

	      Entry(DataLineMsgRecord record)
	      {
	        this.peerUin = record.frienduin;
	        // groupId is kept as its text form.
	        this.groupUin = String.valueOf(record.groupId);
	        this.sessionId = record.sessionid;
	      }
	    }

	    public boolean getIssend()
	    {
	      return issend;
	    }
	    public void setIssend(boolean issend)
	    {
	      this.issend = issend;
	    }
    
	    public String getPath()
	    {
	      return path;
	    }
	    public void setPath(String path)
	    {
	      this.path = path;
	    }
    
	    public int getMsgType()
	    {
	      return msgType;
	    }
	    public void setMsgType(int msgType)
	    {
	      this.msgType = msgType;
	    }

	    public long getSessionId()
	    {
	      return this.sessionId;
	    }

	    public FileItemHolder getFileHolder()
	    {
	      return this.fileHolder;
	    }

	    public ImageItemHolder getImageHolder()
	    {
	      return this.imageHolder;
	    }

	    public TextItemHolder getTextHolder()
	    {
	      return this.textHolder;
	    }

	    public TextView getTimeView()
	    {
	      return this.timeView;
	    }
	    public void setTimeView(TextView timeView)
	    {
	      this.timeView = timeView;
	    }

	    public TextView getPromptView()
	    {
	      return this.promptView;
	    }
	    public void setPromptView(TextView promptView)
	    {
	      this.promptView = promptView;
	    }

	    public ImageView getIconView()
	    {
	      return this.iconView;
	    }
	    public void setIconView(ImageView iconView)
	    {
	      this.iconView = iconView;
	    }

	    public ProgressBar getProgressBar()
	    {
	    	return this.progressBar;
	    }
	    public void setProgressBar(ProgressBar progressBar)
	    {
	      this.progressBar = progressBar;
	    }
    
		public void setMsgId(long msgId)
		{
		  this.msgId = msgId;
	    }
		public long getMsgId()
		{
		  return this.msgId;
	    }

	    /**
	     * Makes a shallow copy through Object.clone, so the copy shares its views, sub-holders and
	     * adapter with the original. The class is Cloneable, so the catch should not run; if it
	     * did, the original itself would be returned.
	     */
	    @Override
	    public Object clone()
	    {
	      Object copy = this;
	      try
	      { 
	        copy = super.clone();
	        return copy;
	      }
	      catch (CloneNotSupportedException e)
	      {
	        QLog.w("DatalineSessionAdapter", 2, "ItemHolder clone failed." + e.toString());
	      }
	      return copy;
	    }

		/**
		 * View references for a file row (-2005 or -2333), plus its session and path, filled when
		 * getView inflates such a row.
		 */
		public static class FileItemHolder
		{
		  public AsyncImageView thumbnail;
		  public TextView nameView;
		  public TextView sizeView;
		  public TextView statusView;
		  public ProgressBar progressBar;
		  public RelativeLayout layout;
		  public long sessionId;
		  public String path;
		  /**
		   * Back-reference to the owning row holder, fixed at construction.
		   */
		  final ItemHolder itemHolder;

		  public FileItemHolder(ItemHolder itemHolder){
		    this.itemHolder = itemHolder;
		  }

		}

		/**
		 * View references for a picture row. progressText is used by sent pictures and progressBar
		 * by received ones.
		 */
		public static class ImageItemHolder
		{
		  public AsyncImageView thumbnail;
		  public MessageProgressTextView progressText;
		  public ProgressBar progressBar;
		  public RelativeLayout layout;
		  public long sessionId;
		  public String path;
		  final ItemHolder itemHolder;

		  public ImageItemHolder(ItemHolder itemHolder){
		    this.itemHolder = itemHolder;
		  }

		}

		/**
		 * Views, session, path and a selection flag for a video row; selected starts false.
		 */
		public static class VideoItemHolder
		{
		  public AsyncImageView thumbnail;
		  public ProgressBar progressBar;
		  public RelativeLayout layout;
		  public long sessionId;
		  public String path;
		  private boolean selected;
		  final ItemHolder itemHolder;

		  public VideoItemHolder(ItemHolder itemHolder)
		  {
		    this.itemHolder = itemHolder;
		  }

		  public boolean getSelected()
		  {
		    return this.selected;
		  }

		  public void setSelected(boolean selected)
		  {
		    this.selected = selected;
		  }

		}

		/** Views and data for a text row: the message view and its text. */
		public static class TextItemHolder
		{
		  public TextView messageView;
		  public RelativeLayout layout;
		  public String message;
		  public long sessionId;
		  final ItemHolder itemHolder;

		  public TextItemHolder(ItemHolder itemHolder)
		  {
		    this.itemHolder = itemHolder;
		  }
		}
	}

}
