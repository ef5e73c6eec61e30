/*
 * Builds one list row for a message entry: avatar, nickname, publish time, rich-text content, at
 * most one picture and a block of reply lines. The constructor inflates the row layout once and
 * binds listeners, then callers fill the row through the setters. Avatar, nickname, content,
 * bottom bar and every reply line share one click listener, and text cells share one cell
 * listener. Reply lines get ids built from the row position and the reply index. The row position
 * also hides the divider for the first row, and a static accessor exposes the private
 * screen-bounds computation.
 */
package com.syteria.applist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.User;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.TextCell;
import com.syteria.util.NickUtil;
import com.syteria.view.AvatarImageView;
import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView$IconPosition;
import com.syteria.view.FeedImageView$ImageType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewClickListener;
import unnamed.CellTextClickListener;
import unnamed.PictureClickListener;

/**
 * The inflated row layout is added as this frame's single child, so findViewById on this view
 * reaches the row's widgets.
 */
public class AppListMsgbData extends FrameLayout
{
	/**
	 * Id of the "more replies" line; it stays below every reply id, which start at 10001 for row
	 * 0.
	 */
	public static final int READ_ALL_REPLYS_ID = 9999;
	
	/**
	 * Multiplier for reply ids: id = (position + 1) * 10000 + (reply index + 1), so each row owns
	 * its own block of 10000 ids.
	 */
	public static final int REPLY_POS = 10000;
	public static final String REPLY_POS_ID = "REPLY_POS";


	public static final int BEFORE_REAL_ALL_REPLYS = 151;
	public static final int BEFORE_REPLY = 152;	
	public static final int BEFORE_DELETE_MSG = 153;
	
	
	public static final int DELETE_ENABLE = 1 ;		
	
	
	
    private View divider;
    
    
    private AvatarImageView avatar;
    private TextView nickName;
    
    private TextView publishTime;
    private CellTextView contentText;
    private LinearLayout replyContainer;
    
    private LinearLayout bottomBar;
    
    private FeedImageView pictureView;
    public Context context;

    /**
     * Row index in the list; it drives the divider and the reply ids, and it must be set before
     * initViews runs.
     */
    public int position;
    
    public long owner;
    public User user;
    public Handler handler;
    
    /**
     * Field initializers run before the constructor body, so both listeners already exist when
     * bindClickListeners attaches them.
     */
    private View.OnClickListener clickListener = new ViewClickListener(this);
    
    private CellTextView$OnCellClickListener cellClickListener = new CellTextClickListener(this);
    

    /**
     * Exposes the private buildCutInfo to code outside the class and adds no logic of its own.
     */
    public static PictureCutInfo access$000(AppListMsgbData data, View view) {
        return data.buildCutInfo(view);
    }

    /**
     * Keeps the divider in step with the index: row 0 shows no divider, and every other row shows
     * one.
     */
    public void setPosition(int position) {
    	this.position = position;
    	if(position == 0){
    		divider.setVisibility(View.GONE);
    	}else{
    		divider.setVisibility(View.VISIBLE);
    	}
    }
    
    public void setOwner(long owner) {
		this.owner = owner;
	}
    
    
    
    
    
	/**
	 * Both overloads always return null, so no caller gets a cached bitmap of this view.
	 */
	@Override
	public Bitmap getDrawingCache() {
		return null;
	}

	@Override
	public Bitmap getDrawingCache(boolean autoScale) {
		return null;
	}
	
    /**
     * Fields are assigned first because initViews needs context to inflate, handler for the
     * content tag and position for the divider; listeners are bound only after the views exist.
     */
    public AppListMsgbData(Context context, Handler handler, int position) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.position = position;
        
        initViews();
        
		bindClickListeners();
    }



    /**
     * A null user is ignored and the previous user stays. Levels 0 and 1 load the avatar by uin
     * and level 2 by URL; any other level leaves the avatar as it was, though the nickname is
     * still set.
     */
    public void setUser(User user) {
        if (user != null) {
        	this.user = user;
        	switch (this.user.level) {
	            case 0:
                case 1:
                    loadAvatarById(user.uin);
                    break;
                case 2:
                    loadAvatarByUrl(this.user.avatarUrl);
                    break;
                default:
                    break;
        	}
            setNickName(user);
        }
    }

    private void loadAvatarById(long uid) {
        avatar.setPortraitUin(uid);
    }

    /**
     * A null URL leaves the current avatar unchanged.
     */
    private void loadAvatarByUrl(String url) {
        if (url != null) {
        	avatar.setAvatarUrl(url);
        }
    }



    
    /**
     * Multiplies by screen density and rounds to nearest by adding 0.5 before truncating: 7 at
     * density 1.5 gives 10.5 + 0.5, so 11.
     */
    public static int px2dip(Context context, float pxValue)
    {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue * scale + 0.5f);  
    }  
  

    
    /**
     * The picture is shown only when the first item has a non-empty middle-size url. Later items in
     * the list are never displayed.
     */
    public void setPicture(ArrayList<PictureItem> picList) {
 
        if(picList != null && picList.size() > 0 && picList.get(0) != null && picList.get(0).middleUrl != null  && !TextUtils.isEmpty(picList.get(0).middleUrl.url)){
        	PictureItem item = picList.get(0);
            pictureView.setVisibility(View.VISIBLE);
            
            // The decode size and the clip size are a square of 100 scaled by density, for example
            // 300 by 300 at density 3.
            pictureView.setAsyncImageProcessor(new SpecifiedSizeProcessor(px2dip(context, 100), px2dip(context, 100)));
            pictureView.setAsyncClipSize(px2dip(context, 100), px2dip(context, 100));
            pictureView.setAsyncImage(item.middleUrl.url);
            pictureView.setOnClickListener(new PictureClickListener(this,picList.get(0)));
            // Type 2 is shown with the GIF image type and every other type as normal; in both
            // cases the badge sits at the bottom right.
            if(item.type == 2){
            	pictureView.setImageType(FeedImageView$ImageType.IMAGE_GIF);
            } else{
            	pictureView.setImageType(FeedImageView$ImageType.NORMAL);
            }
            pictureView.setIconPosition(FeedImageView$IconPosition.BOTTOM_RIGHT);
        }
        else
        {
            pictureView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Builds the on-screen bounds of the clicked view in window coordinates. For a FeedImageView,
     * the image rect is shifted by the view's window position instead.
     */
    private PictureCutInfo buildCutInfo(View v) {
        PictureCutInfo info = new PictureCutInfo();
        int[] thisLocation = new int[2];
        v.getLocationInWindow(thisLocation); // 拿到显示位置
        Rect rect = new Rect(thisLocation[0], thisLocation[1], thisLocation[0]
                + v.getWidth(), thisLocation[1] + v.getHeight());

        // For a FeedImageView the outer view rect is replaced by the image rect, which is relative
        // to the view and is shifted by the view's window position. A view at (10, 200) with image
        // rect (0, 5, 100, 95) gives (10, 205, 110, 295).
        if (v instanceof FeedImageView) {
            info.cutPath = ((FeedImageView) v).getAsyncImage();
            info.cutWidth = ((FeedImageView) v).getImageWidth();
            info.cutHeight = ((FeedImageView) v).getImageHeight();
            rect = ((FeedImageView) v).getImageRect();
            rect.offset(thisLocation[0], thisLocation[1]);
        }


        // Bounds are stored as left, top, right, bottom; for other views cutPath and the cut sizes
        // keep their defaults.
        info.cropBounds = new int[] { rect.left, rect.top, rect.right, rect.bottom };
        return info;
    }
    
    

    public void setNickName(User user) {
    	
    	// The user's nickname is read directly, so callers must pass a non-null user; an empty
    	// nickname hides the view.
    	boolean visible = !TextUtils.isEmpty(user.nickname);
    	nickName.setVisibility(visible ? VISIBLE : GONE);
    	
        nickName.setText(user.nickname);
    }
    
    public void setPublishTimeDesc(String desc) {

        boolean visible = !TextUtils.isEmpty(desc);
        publishTime.setVisibility(visible ? VISIBLE : GONE);
        
        // A hidden label is also cleared, so no earlier time text remains in it.
        publishTime.setText(visible ? desc : "");
    }


    
    public void setContent(String content) {
    	
        // Rich text is set even when the view is hidden, and the cell listener is attached again
        // on every call.
        boolean visible = !TextUtils.isEmpty(content);
        contentText.setVisibility(visible?VISIBLE:GONE);
        contentText.setRichText(content);
        
        contentText.setCellClickable(true);
        contentText.setOnCellClickListener(cellClickListener);
    }
    
    public void setReply(List<Comment> commentList, int commentCount)
    {
    	// Null and empty lists only hide the container; old children are removed only on the path
    	// that shows a non-empty list.
    	if(null == commentList){
    		replyContainer.setVisibility(View.GONE);
    	}
    	else{
    		int commnetSize = commentList.size();
	    	if(commnetSize>0){
	    		replyContainer.setVisibility(View.VISIBLE);
        	replyContainer.removeAllViews();
        	
        	// When the total count exceeds the comments given, such as 12 in total with 3 shown, a
        	// line showing the total goes first with id READ_ALL_REPLYS_ID.
        	if(commentCount>commnetSize)
        	{
  	        CellTextView appSpecTopic = new CellTextView(context);
  	        appSpecTopic.setTextSize(contentText.getTextSize());
  	        appSpecTopic.setText("查看更多" + commentCount + "条回复");
  	        float density = context.getResources().getDisplayMetrics().density;
      	
  			  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
  				  LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
  			  // Padding of 7, 4, 7 and 3 dp, converted with rounding: at density 1.5 it becomes
  			  // 11, 6, 11 and 5 px.
  			  appSpecTopic.setPadding((int) ((7 * density) + 0.5f),(int) ((4 * density) + 0.5f),(int) ((7 * density) + 0.5f),(int) ((3 * density) + 0.5f));
  			  appSpecTopic.setLayoutParams(params);
  			  appSpecTopic.setOnClickListener(clickListener);
  				appSpecTopic.setId(READ_ALL_REPLYS_ID);
  		    appSpecTopic.setBackgroundResource(R.drawable.g_list_selector); 
  		    appSpecTopic.setCellClickable(true);
  		    appSpecTopic.setOnCellClickListener(cellClickListener);
  	        replyContainer.addView(appSpecTopic);
        	}
        
        for(int i=0;i<commnetSize;i++){
    		Comment comment = commentList.get(i);
			 final CellTextView cellTextView = 
			 buildReplyView(comment.user, comment.content, comment.user);
			 float density = context.getResources().getDisplayMetrics().density;

			  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				  LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			  cellTextView.setPadding((int) ((7 * density) + 0.5f),(int) ((4 * density) + 0.5f),(int) ((7 * density) + 0.5f),(int) ((3 * density) + 0.5f));
			  cellTextView.setLayoutParams(params);
			  
			  // Position 2 with its first reply gives 3 * 10000 + 1 = 30001. Ids stay distinct
			  // across rows while a row has fewer than 10000 replies, and they never equal 9999
			  // for any position of 0 or more.
			  cellTextView.setOnClickListener(clickListener);
				// id 由条目位置和回复序号组成
				cellTextView.setId((position + 1) * (REPLY_POS) + (i + 1));
				cellTextView.setBackgroundResource(R.drawable.g_list_selector); 
				cellTextView.setCellClickable(true);
				cellTextView.setOnCellClickListener(cellClickListener);
	            replyContainer.addView(cellTextView);
		}
	    	}
	    	else
			{
	    		replyContainer.setVisibility(View.GONE);
			}
    	}
    }
    
 
    
	/**
	 * Builds one reply line from an orange nickname cell carrying the author's uin, added only
	 * when a nickname exists, followed by the content parsed as rich text behind a full-width
	 * colon. With no user or no nickname, the line begins with the colon.
	 */
	private CellTextView buildReplyView(User user, String content, User toUser) {
		ArrayList<TextCell> list = new ArrayList<TextCell>();

		CellTextView cellTextView = new CellTextView(context);
		cellTextView.setTextSize(contentText.getTextSize());
		ColorTextCell cell = new ColorTextCell(3);
		ColorTextCell cell3 = new ColorTextCell(3);
		TextCell cell2 = new TextCell();
		
		// name in userinfo
		if (user != null && !TextUtils.isEmpty(user.nickname)) {
			// The nickname passes through NickUtil.substring with a limit of 20 before display.
			cell.text = NickUtil.substring(user.nickname, 20);
			cell.color = context.getResources().getColor(R.color.orange);
			cell.uid = user.uin;
			
			list.add(cell);
		}
		list.addAll(cellTextView.parseRichText("："+content));
		
		cellTextView.setText(list);
		return cellTextView;
	}
    
    

    public void setReplyEnable(boolean isReplySupport) {
    }

    public void setReplyVisible(boolean isVisible) {
    }



    /**
     * The layout is inflated without a parent and then added as this frame's only child; the
     * content view carries the handler as its tag.
     */
    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.item_applist_applistmsgb, null);
        addView(root);
        divider = this.findViewById(R.id.divider_m3);
        
        avatar = (AvatarImageView)findViewById(R.id.avatar_m3);
        nickName = (TextView) findViewById(R.id.nickname_m3);
        nickName.setLongClickable(true);
        
        publishTime = (TextView) findViewById(R.id.publish_time_m3);
        contentText = (CellTextView) findViewById(R.id.content_text_m3);
        
        replyContainer = (LinearLayout) findViewById(R.id.reply_m3);
        
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar_m3);
        
        pictureView = (FeedImageView) this.findViewById(R.id.contrib_image_m3);
        
        
        contentText.setClickable(true);
        contentText.setTag(handler);

        if(position == 0){
    		divider.setVisibility(View.GONE);
    	}else{
    		divider.setVisibility(View.VISIBLE);
    	}
        
        
        }
    
    /**
     * Avatar, nickname, content and bottom bar share the single clickListener instance, and the
     * reply lines added later in setReply use it as well.
     */
    private void bindClickListeners() {
        avatar.setOnClickListener(clickListener);
        nickName.setOnClickListener(clickListener);
        contentText.setOnClickListener(clickListener);

        bottomBar.setOnClickListener(clickListener);
    }

    
    
    
}
