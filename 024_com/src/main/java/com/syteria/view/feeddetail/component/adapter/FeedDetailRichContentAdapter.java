/*
 * Builds one list row per rich-content item: text entries become link-aware rich text views,
 * pictures become async images sized from the item, and video covers become video-styled images
 * tagged with the video URL. getCount and getItem read the items list, and getView makes a fresh
 * vertical layout on each call. It sizes views with the display density, FeedDetailContent's
 * margin constants and the indented flag. The click listeners and image handler are built with
 * this adapter as their argument.
 */
package com.syteria.view.feeddetail.component.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.R;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.TextInfo;
import com.syteria.business.datamodel.VideoInfo;
import com.syteria.skin.SkinLoader;
import com.syteria.util.Pair;
import com.syteria.view.AsyncImageView;
import com.syteria.view.AsyncRichTextView;
import com.syteria.view.FeedImageView;
import com.syteria.view.feed.CustomUrlSpan;
import com.syteria.view.feed.UserNameSapn;
import com.syteria.view.feeddetail.component.FeedDetailContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.RichContentCustomUrlClickListener;
import unnamed.RichContentImageClickListener;
import unnamed.RichContentImageHandler;
import unnamed.RichContentUserNameClickListener;
import unnamed.RichContentVideoClickListener;

/**
 * 
 * @category 详情丰富数据展示适配器
 */
public class FeedDetailRichContentAdapter extends BaseAdapter
{
    public Context context;
    
    private SkinLoader skinLoader;
    
    private int marginSize;
    
    /**
     * Read once in the constructor and used to turn dp amounts into pixels in getView.
     */
    public float density;
    
    private int textColor;

    /**
     * May mix TextInfo, PictureUrl and VideoInfo entries; any other type yields an empty row.
     */
    public List<Object> items;

    private Vector<View> views;
    
    private Handler handler;
    
    /**
     * When true, getView doubles the left margin of text, pictures and videos.
     */
    public boolean indented;
    
    public boolean showContent = true;

    public boolean showMedia = true;
    
    private boolean isIndented() 
    {
		return indented;
	}
    
    public final void setIndented(boolean indented)
    {
    	this.indented = indented;
    }

    private UserNameSapn.OnUserNameClickListener userNameClickListener = new RichContentUserNameClickListener(this);

    private CustomUrlSpan.OnCustomUrlClickListener customUrlClickListener = new RichContentCustomUrlClickListener(this);
    
    private View.OnClickListener imageClickListener = new RichContentImageClickListener(this);
    
    private View.OnClickListener videoClickListener = new RichContentVideoClickListener(this);

    /**
     * Display density and text color are read from resources once, here.
     */
    private FeedDetailRichContentAdapter(Context context, Handler handler,SkinLoader skinLoader)
    {
        this.context = context;
        this.handler = handler;
        this.skinLoader = skinLoader;
        marginSize = (int) context.getResources().getDimension(R.dimen.feed_detail_rich_content_margin_size);
        density = context.getResources().getDisplayMetrics().density;
    	textColor = context.getResources().getColor(R.color.feed_title_color);
    }
    
    /**
     * Replaces the list reference without copying it; passing null makes getCount return 0.
     */
    public final void setItems(List richContent)
    {
    	this.items = richContent;
    }
    
    private void addItems(List richContent)
	{
		if(richContent != null)
		{
			if(this.items == null)
			{
				this.items = new ArrayList();
			}
			this.items.addAll(richContent);
		}
	}

    /**
     * A null list counts as zero rows, so the list stays blank before setItems.
     */
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position)
    {
        // With a non-null list, position must lie within its size.
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position)
    {
        return 0;
    }
    
    /**
     * convertView is ignored, so each call builds new views; a video without a cover returns an
     * empty layout.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	// views holds only the text view built by this call, so skinning is applied to it alone.
    	if(views == null)
    	{
    		views = new Vector();
    	}
    	// Clearing here keeps an earlier row's text view from being skinned again.
    	views.clear();
    	
        LinearLayout.LayoutParams layoutParams;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        
        Object item = getItem(position);

        if(item instanceof TextInfo)
        {
        	TextInfo text = (TextInfo)item;
        	AsyncRichTextView textView = new AsyncRichTextView(context);
        	layout.addView(textView);
        	textView.setId(R.id.richtextview);
        	// Adds 7 dp of extra line spacing, rounded; at density 2.0 that is 14.5 pixels.
        	textView.setLineSpacing(7 * density + 0.5f, 1);
        	layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	// 8 dp rounded to whole pixels: at density 2.0, (int)(16 + 0.5) = 16.
        	layoutParams.bottomMargin = (int)((8 * density) + 0.5f);
            int leftMargin = FeedDetailContent.smallImageLeftMargin;
            if(isIndented())
            {
            	// For example, a base margin of 10 becomes 20 when indented.
            	leftMargin *= 2;
            }
        	layoutParams.leftMargin = leftMargin;
        	layoutParams.rightMargin = FeedDetailContent.smallImageRightMargin;
        	textView.setLayoutParams(layoutParams);
			textView.setFocusable(true);
			textView.setFocusableInTouchMode(true);
        	textView.setTextColor(0xFF666666);
        	textView.setTextSize(14);
        	textView.setClickable(true);
        	textView.setMovementMethod(LinkMovementMethod.getInstance());
        	textView.setParseUrl(true);
			textView.setOnCustomUrlClickListener(customUrlClickListener);
        	// Link entries are wrapped as {url:...,text:...} markup for the rich text parser;
        	// other entries pass their plain text.
        	textView.setRichText(text.isUrl ? "{url:" + text.url + ",text:" + text.text + "}" : text.text, textColor, textColor, userNameClickListener, null);
        	views.add(textView);
        }
        else if(item instanceof PictureUrl)
        {
        	AsyncImageView imageView = new AsyncImageView(context);
        	layout.addView(imageView);
        	imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.feeddetail_bigimage_nopic);        	
            Pair wh = FeedDetailContent.calculateImageWidthHeight((PictureUrl)item, false, isIndented() ? FeedDetailContent.smallImageLeftMargin * 2 : FeedDetailContent.smallImageLeftMargin, FeedDetailContent.smallImageRightMargin);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A zero width or height from the calculation falls back to 400 pixels on that side
            // only.
            layoutParams.width = (Integer)wh.first == 0 ? 400 : (Integer)wh.first;
            layoutParams.height = (Integer)wh.second == 0 ? 400 : (Integer)wh.second;
            layoutParams.bottomMargin = (int)((8 * density) + 0.5f);
            layoutParams.leftMargin = isIndented() ? FeedDetailContent.smallImageLeftMargin * 2 : FeedDetailContent.smallImageLeftMargin;
        	layoutParams.rightMargin = FeedDetailContent.smallImageRightMargin;
            imageView.setLayoutParams(layoutParams);
            // The tag stores the picture URL on the view.
            imageView.setTag(((PictureUrl)item).url);
            imageView.setBackgroundResource(R.drawable.inside_page_bg);            
            		imageView.setMaxPriority(true);
            		RichContentImageHandler handler = new RichContentImageHandler(this);
            		// The handler is given the same computed size used for the layout params.
            		handler.imageSize = wh;
            		imageView.setImageHandler(handler);
            		// Passes 0.66 of the display width as an int, e.g. 1080 becomes 712.
            		imageView.loadImageFull(((PictureUrl)item).url, null, null, null, (int)(((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.66), 10);
        	imageView.setOnClickListener(imageClickListener);
        }
        else if(item instanceof VideoInfo)
        {
        	VideoInfo videoInfo = (VideoInfo)item;
        	// The instanceof check already rules out null; a missing cover adds nothing to the
        	// layout.
        	if(videoInfo != null && videoInfo.cover != null)
        	{
        	FeedImageView imageView = new FeedImageView(context, null);
        	layout.addView(imageView);
        	imageView.setImageType(FeedImageView.ImageType.VIDEO);
        	imageView.setIconPosition(FeedImageView.IconPosition.CENTER);
        	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        	
        	imageView.loadImageFull(videoInfo.cover.url, null, null, null, 0, 0);
        	Pair wh = FeedDetailContent.calculateImageWidthHeight(videoInfo.cover, false, isIndented() ? FeedDetailContent.smallImageLeftMargin * 2 : FeedDetailContent.smallImageLeftMargin, FeedDetailContent.smallImageRightMargin);
            layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = (Integer)wh.first == 0 ? 400 : (Integer)wh.first;
            layoutParams.height = (Integer)wh.second == 0 ? 400 : (Integer)wh.second;
            layoutParams.bottomMargin = (int)((8 * density) + 0.5f);
            layoutParams.leftMargin = isIndented() ? FeedDetailContent.smallImageLeftMargin * 2 : FeedDetailContent.smallImageLeftMargin;
        	layoutParams.rightMargin = FeedDetailContent.smallImageRightMargin;
            imageView.setLayoutParams(layoutParams);
            // Unlike pictures, the tag is the video URL, not the cover URL that was loaded.
            imageView.setTag(videoInfo.videoUrl);
        	imageView.setOnClickListener(videoClickListener);
        	}
        }
        //设置皮肤
        skinLoader.applyToViews(views);
        
    	return layout;
    }

    
    public int getScreenWidth() {
        // Raw width of the default display in pixels, the same source used for the picture load
        // width.
        return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }
}
