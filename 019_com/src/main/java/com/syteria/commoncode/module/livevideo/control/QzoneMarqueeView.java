/*
 * Scrolls one line of rich text at a time from right to left across a fixed-size background, while
 * a highlight drawable sweeps back and forth over it, and feeds itself from two message queues.
 * Messages enter through putNewMarqueeMsgs or addLocalTypeMsg, and startMarqueeQueue picks the
 * next one, turns it into text and calls setText. onDraw moves the text by elapsed time each
 * frame, invalidates itself to keep animating, and pulls the next message once the text has fully
 * left the left edge. isStarting is the shared flag: startScroll sets it, stopScroll clears it,
 * and while it is false onDraw hides the view and each entry point restarts the queue.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.model.base.AdMsg;
import com.syteria.commoncode.module.livevideo.model.base.HrlGiftMsg;
import com.syteria.commoncode.module.livevideo.model.base.RichMsg;
import com.syteria.commoncode.module.livevideo.model.base.SpecialMsg;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.widget.FeedTextArea;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoHeader;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
	*此类用于设计为跑马灯的view
	* 需要调用setLiveVideoHeader设置上层view，才能使view不会在视频暂停之后仍然滚动
	*本view做成queue，调用 putNewMarqueeMsgs（）即可向view塞元素，view会自动依次滚动。
 */
public class QzoneMarqueeView extends View{

	private static final String TAG = QzoneMarqueeView.class.getSimpleName();
    /**
     * Single-line text area that is drawn every frame; its measured width becomes strLength, the
     * distance the text must travel to disappear.
     */
    private volatile FeedTextArea mContent;
    /**
     * Text x offset in pixels, reset to the view width (just past the right edge) and lowered
     * every frame.
     */
    private float mStep = 0f;
    /**
     * Highlight x offset, kept between -22dp and the view width minus 80dp.
     */
    private float lightStep = 0f;
    private float strLength = 0f;
    /** 虚拟宽度 */
    private static final int INNERVIEW_VIRTUAL_WIDTH = 4000;
    private boolean isStarting = false;
    
    
    /** 跑马灯滚动速度 dp/s */
    private float speed = ViewUtils.dpToPx(LiveVideoEnvPolicy.g().getIntConfig(
            "LiveSetting", "marqeeSpeed", 30));
    /**
     * The sign of lightSpeed is the sweep direction: it is subtracted from lightStep, so a
     * positive value moves the highlight left, and it is negated at each bound.
     */
    private float lightSpeed = ViewUtils.dpToPx(LiveVideoEnvPolicy.g().getIntConfig(
    		"LiveSetting", "marqeeLightSpeed", 100));
    /**
     * Time of the previous frame; 0 marks the first frame after init, which uses a fixed step
     * instead of elapsed time.
     */
    private long currentTime = 0;
    /**
     * Message currently shown; startMarqueeQueue reads it to repeat types 26/27, and the click
     * handler passes it on.
     */
    private SpecialMsg currentMsg;
    /**
     * Type 25 and local messages go here; giftmsgLinkedBlockingQueue takes every other type and is
     * always drained first.
     */
    private LinkedBlockingQueue<SpecialMsg> admsgLinkedBlockingQueue = new LinkedBlockingQueue<SpecialMsg>();
    private LinkedBlockingQueue<SpecialMsg> giftmsgLinkedBlockingQueue = new LinkedBlockingQueue<SpecialMsg>();
    private LiveVideoHeader mHeader = null;

	public QzoneMarqueeView(Context context) {
		super(context);
		initView();
	}

	public QzoneMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public QzoneMarqueeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * Background width is fixed at construction from the screen width, not from the view's
	 * laid-out width.
	 */
	private int MARQUEEVIEW_WIDTH = ViewUtils.getScreenWidth()  -ViewUtils.dpToPx(43F);
	Drawable bgDrawable ;
	Drawable lightDrawable;
	
	/**
	 * With SRC_ATOP inside the saved layer, text pixels land only where the background was already
	 * drawn.
	 */
	PorterDuffXfermode mXFermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
	private void initView()
	{
		bgDrawable = getResources().getDrawable(R.drawable.qz_livevideo_marquee_light_bg);
		lightDrawable = getResources().getDrawable(R.drawable.qz_livevideo_marquee_light);
        mContent = new FeedTextArea();
        mContent.setFontHeight(15F);
        mContent.setTextSize(13F);
        mContent.setLineBreakNeeded(false);
        mContent.setTextColor(Color.WHITE);
        mContent.setLinkColor(Color.parseColor("#fff0c1"));
        mContent.setMaxLine(1);
        mContent.setClickable(false);
        mContent.setLongClickable(false);
        mContent.setCellClickable(false);
        
	}
    
    /**
     * Needs getLayoutParams to be non-null, so the view must be in a layout before the first
     * message arrives.
     */
    private void init(String textStr) {

    	mContent.setRichText(textStr);
        measure(this.getLayoutParams().width, this.getLayoutParams().height);
        // The highlight is reset only when idle, so its sweep carries on unbroken from one message
        // to the next.
        if(!isStarting)
        	lightStep = getWidth()-ViewUtils.dpToPx(80);
        mStep = getWidth();
        // Measuring against an AT_MOST of 4000 lets long text keep its full width instead of being
        // cut to the view width.
        int virtualWidth = View.MeasureSpec.makeMeasureSpec(
                INNERVIEW_VIRTUAL_WIDTH, View.MeasureSpec.AT_MOST);
        int virtualHeight = ViewUtils.dpToPx(15);
        mContent.measure(virtualWidth, virtualHeight);
        strLength = mContent.getMeasuredWidth();
        // Forces the next frame to take the fixed 4px step rather than the time elapsed since the
        // previous message.
        currentTime = 0;
    }

    public void setText(String textStr) {
        init(textStr);

        if(mHeader != null)mHeader.extendMarqueeView(true);
        startScroll();
    }

    /** 滚动开始 */
    private void startScroll() {
        isStarting = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    /** 滚动中止 */
    private void stopScroll() {
        if(mHeader != null)mHeader.extendMarqueeView(false);
    	isStarting = false;
        invalidate();
    }


	@Override
    protected void onDraw(Canvas canvas) {
        if (!isStarting) {
            setVisibility(GONE);
        } else {

        	// Returns without invalidate, so frames stop until setText or the queue restarts
        	// scrolling.
        	if(mHeader != null && !mHeader.canMarqueeViewShown()){
                FLog.i(TAG, "Marquee  Stop because of Video Stop");
        		stopScroll();//视频暂停时停止滚动
        		return;
        	}
            // Also returns without invalidate, so a text area with nothing displayed ends the
            // animation.
            if(TextUtils.isEmpty(mContent.getDisplayedText())) {
                return;
            }

            // The offscreen layer gives SRC_ATOP only the background to composite against.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), mContent.getTextPaint(), Canvas.ALL_SAVE_FLAG);  

            // Background sits 9dp/2 (integer division) from the top and is 27dp tall.
            bgDrawable.setBounds(0, ViewUtils.dpToPx(9)/2, MARQUEEVIEW_WIDTH,  ViewUtils.dpToPx(27)+ViewUtils.dpToPx(9)/2);
            bgDrawable.draw(canvas);
            
            mContent.getTextPaint().setXfermode(mXFermode);
            canvas.translate(mStep, (getHeight()-mContent.getHeight())/2 + ViewUtils.dpToPx(2));
            mContent.draw(canvas, null);
            mContent.getTextPaint().setXfermode(null);
            
            canvas.restore();
            
            // Example: at a speed of 90px/s (30dp at density 3) and 16ms between frames, mStep
            // drops by 0.016 × 90 = 1.44px.
            long costTime = System.currentTimeMillis() - currentTime;
            boolean do30=false;
            // On the first frame currentTime is 0, so costTime would be the whole epoch time; a
            // fixed step is used instead.
            if(currentTime == 0) do30 = true;
            if (do30) {
                mStep -= 4;
            } else {
                mStep -= costTime / 1000F * speed;
            }
            
            canvas.save();
            canvas.translate(lightStep,  0);
            lightDrawable.setBounds(0, 0, ViewUtils.dpToPx(100), ViewUtils.dpToPx(36));
            lightDrawable.draw(canvas);
            canvas.restore();
            
            
            if (do30) {
            	// Moves 4px in the direction given by the sign of lightSpeed.
            	lightStep -= lightSpeed*4/Math.abs(lightSpeed);
            } else {
            	lightStep -=costTime / 1000F * lightSpeed;
            }

            // Example: lightStep reaching -25dp is clamped to -22dp and lightSpeed flips sign, so
            // the next frame moves it right.
            if (lightStep < -ViewUtils.dpToPx(22)) {
            	lightStep = -ViewUtils.dpToPx(22);
            	lightSpeed = lightSpeed*(-1);
            }
            
            if (lightStep > getWidth() -ViewUtils.dpToPx(80)) {
            	lightStep = getWidth() -ViewUtils.dpToPx(80);
            	lightSpeed = lightSpeed*(-1);
                }
            
            
            // Stored after drawing so the next frame measures the gap between frames.
            currentTime = System.currentTimeMillis();
            invalidate();
            if (mStep < -strLength) {
            	//当前文本从屏幕消失完毕，读取下一个文本展示
            	startMarqueeQueue();
            }
        }
    }
    
  
    /**
     * 切换到下一条文本，队列为空时停止滚动
     */
    private void startMarqueeQueue() {
    	// For types 26/27, num acts as a repeat count: num 3 shows the same message three times,
    	// lowering num on each pass before moving on.
    	SpecialMsg tempMsg = currentMsg;
    	if(tempMsg  != null&& (tempMsg.type == 26 || tempMsg.type == 27) ){
    		if(tempMsg.hrlGifMsg != null && tempMsg.hrlGifMsg.num > 1){
    			tempMsg.hrlGifMsg.num--;
    		}else{
    			if(giftmsgLinkedBlockingQueue.size() > 0)
    				tempMsg = giftmsgLinkedBlockingQueue.poll();
    			else if(admsgLinkedBlockingQueue.size() > 0)
    				tempMsg = admsgLinkedBlockingQueue.poll();
    			else{
    				currentMsg = null;
    				stopScroll();
    				return;
    			}
    		}
    	}else{
	    	// Gift queue first; the ad queue is read only when the gift queue is empty.
	    	tempMsg = giftmsgLinkedBlockingQueue.poll();
	    	
	    	if(tempMsg == null){
	    		if(admsgLinkedBlockingQueue.size() > 0)
	    			tempMsg = admsgLinkedBlockingQueue.poll();
	    	}
	    	
	    	if(tempMsg== null){
	    		currentMsg = null;
	    		stopScroll();
				return;
	    	}
    	}
    	// If a message produces no text, setText is not called. While scrolling, mStep stays below
    	// -strLength and the next frame moves on; an idle view moves on to the following message at once.
    	currentMsg = tempMsg;
    	if(currentMsg != null){
            switch (currentMsg.type) {
			case 100:
			case 25: {
				if(currentMsg.adMsg !=null){
					AdMsg msg = currentMsg.adMsg;
	                if (!TextUtils.isEmpty(msg.summary)) {
	                	setText(msg.summary);
	                }
	                // Exposure is reported each time an ad message is picked, even when its
	                // summary is empty and nothing is shown.
	                if(!TextUtils.isEmpty(msg.res_traceinfo)){
		    				LiveVideoEnvPolicy.g().reportExpose( msg.res_traceinfo, null);
		    		}
				}
			}
				break;
			case 27:
			case 26:{
				if(currentMsg.hrlGifMsg !=null){
					HrlGiftMsg msg = currentMsg.hrlGifMsg;
	                String msgTxt = getTextFromRichMsgs(msg.msg);
	                if(!TextUtils.isEmpty(msgTxt)){
                		setText(msgTxt);
	                }
				}
				}
				break;
			default:
				break;
    		}
        }
    	// Recurses until a message yields text or both queues are empty, one call per consecutive
    	// textless message.
    	if(!isStarting)
    		startMarqueeQueue();
    }
    
    /**
     * 将富文本消息拼接为可显示的文本
     * @param richmsgs
     * @return 拼接后的文本，列表为空时返回null
     */
    private String getTextFromRichMsgs(ArrayList<RichMsg> richmsgs){
    	String richTxt = null;
    	
    	if(richmsgs == null ||richmsgs.size() == 0)return richTxt;
    	
    	richTxt = "";
    	
    	for(int i = 0; i < richmsgs.size() ; i++){
    		RichMsg cmsg = richmsgs.get(i);
    		switch(cmsg.type ){
	    		case 0:
	    			richTxt += cmsg.content;
	    			break;
	    		case 1:
	    			richTxt += " {text:"+cmsg.correspond+",color:#FFF0C1} ";
	    			break;
	    		case 2:
	    			richTxt += " {url:"+cmsg.correspond+"} ";
	    			break;
	    		case 5:
	    			String levelUrl = "";
	    			int level = 0;
	    			try{
	    				// Unparseable content leaves level at 0, which adds no image.
	    				level = Integer.parseInt(cmsg.content);
	    			}catch(Exception e){
	    			}
	    			int width = LiveVideoUtil.DEFULT_LEVEL_SINGLE_WITH;
	    			int height = LiveVideoUtil.DEFULT_LEVEL_SINGLE_HEIGHT;
	    			// Example: level 12 uses the double width and a URL-encoded icon address; if
	    			// encoding fails the raw URL is kept.
	    			if( level >= 10){
		    			width = LiveVideoUtil.DEFULT_LEVEL_DOUBBLE_WITH;
		    		}
	    			if(level !=0){
	    				String url = LiveVideoUtil.getGrowLevelIconUrl(level, true);
	    				try{
	    					url =  URLEncoder.encode(url, "UTF-8");
	    				}catch(Exception e){
	    					FLog.i(TAG, "geturl failed");
	    				}
	    				levelUrl = url;
	    			}

	    			String levelString = "";
	    			if(levelUrl != null && levelUrl.length() != 0){
	    				levelString = " {img:"+levelUrl+",w:"+width+",h:"+height+"} ";
	    			}
	    			richTxt += levelString;
	    			break;
    		}
    	}
    	return richTxt;
    }
    /**
     * 
     * @param msgs 外部新增的跑馬燈文本
     */
    public void putNewMarqueeMsgs(ArrayList<SpecialMsg> msgs){
    	if(msgs != null){
    		for( SpecialMsg msg : msgs){
    			try {
    				FLog.i(TAG,"putNewMarqueeMsgs  type =" + msg.type+",isStarting=" + isStarting);
    				if(msg.type == 25)
    					admsgLinkedBlockingQueue.put(msg);
    				else
    					giftmsgLinkedBlockingQueue.put(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					FLog.i(TAG,"putNewMarqueeMsgs  error =" + e.getMessage());
				}
    		}
    	}
    	// Starts the queue only when idle; a running marquee picks up new messages once the
    	// current text scrolls off.
    	if(!isStarting)
    		startMarqueeQueue();
    }
    
    /** A local notice (type 100, its text in adMsg.summary) joins the ads' queue. */
    public void addLocalTypeMsg(SpecialMsg msg){
    	if(msg != null){
    		admsgLinkedBlockingQueue.offer(msg);
    	}
    	if(!isStarting)
    		startMarqueeQueue();
    }

    public float getMesureTextSize(String text){
    	return mContent.getTextPaint().measureText(text);
    }

    /**
     * 设置上层view,需要提前设置，否则当视频暂停时，view不能停止
     * @param header
     */
    public void setLiveVideoHeader(LiveVideoHeader header){
    	mHeader = header;
    	setInnerClickListener(header);
    	
    }
    
    
    public interface onInnerClickListener{
        void onMarqueeViewClick(SpecialMsg msg);
    }
    
    private void setInnerClickListener(final onInnerClickListener listener){
    	OnClickListener clicklistener = new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Clicks are ignored unless scrolling.
				if(isStarting) {
                    if(FLog.isDevelopLevel()) {
                        FLog.d(TAG, "click marqueeView");
                    }
	    			 SpecialMsg msg = currentMsg;
	    			 if(msg!=null){
	    				 // Clicking a type 25 message skips straight to the next message; the
	    				 // listener still receives the clicked one.
	    				 if(msg.type == 25){
		    				 stopScroll();
		    				 startMarqueeQueue();
		    			 }	    			
		    			 if(listener != null)
		    				 listener.onMarqueeViewClick(msg);
	    			 }
	    		 }
			}
    	};
    	this.setOnClickListener(clicklistener);
    }
}
