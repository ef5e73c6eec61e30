/*
 * Gallery adapter for a feed's pictures. The constructor copies the non-null PictureUrl entries
 * once, and each cell is one inflated item layout. Every bound cell gives the shared watcher to
 * its AsyncImageView as image handler. scaleMode, set before binding, chooses between square cells
 * with a left-crop processor and full-size cells laid out from the picture's own width and height.
 * All sizes come from the default display width minus the gallery gap dimension, which is read
 * once at construction.
 */
package com.syteria.view.feeddetail.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.image.processor.LeftCropImageProcessor;
import com.syteria.view.AsyncImageView;
import com.syteria.view.feeddetail.component.manager.FeedDetailImageGalleryWatcher;

import java.util.ArrayList;

/**
 * 
 * @category 详情图片展示适配器
 */
public class FeedDetailImageGalleryAdapter extends BaseAdapter
{
	
	/**
	 * Values for scaleMode. Full-screen mode gives square cells sized from the screen width, and
	 * fit-size mode sizes the image from the picture's own dimensions.
	 */
	public static final int SCALE_TO_FULL_SCREEN = 0;
	
	public static final int SCALE_TO_FIT_SIZE = 1; 
	

	public int scaleMode = SCALE_TO_FULL_SCREEN;
	
    private Context context;

    private ArrayList pictures;
    
    private LayoutInflater inflater;
    
    private FeedDetailImageGalleryWatcher watcher;
    
    private int gapSize = 0;

    /**
     * When pictures is null the internal list is left unset. Otherwise the copy drops null
     * entries, so a position lookup never returns null.
     */
    public FeedDetailImageGalleryAdapter(Context context, ArrayList pictures, FeedDetailImageGalleryWatcher watcher)
    {
        this.context = context;
        
        if (pictures != null)
        {
        	this.pictures = new ArrayList();
            int count = pictures.size();
    	    for (int i = 0; i < count; i++)
    	    {
    	    	PictureUrl vo = (PictureUrl) pictures.get(i);
    	        if (vo != null)
    	        {
    	        	this.pictures.add(vo);
    	        }
    	    }
        }
        this.watcher = watcher;
        inflater = LayoutInflater.from(context);
        gapSize = context.getResources().getDimensionPixelSize(R.dimen.imagegallerygap);
    }
    
    public final void setScaleMode(int mode)
    {
    	this.scaleMode = mode;
    }

    public int getCount()
    {
        return pictures.size();
    }

    public Object getItem(int position)
    {
        return pictures.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }
    
    private int getScreenWidth() {
        return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        AsyncImageView imageView;
        ImageView appLabelView;
        LinearLayout.LayoutParams layoutParams = null;
        
        // Only a null convertView is inflated. A recycled cell keeps its child views, and the
        // steps below set its label visibility, handler and layout again for the new picture.
        if (convertView == null)
        {
        	convertView = inflater.inflate(R.layout.feed_detail_image_gallery, null);
        }

        imageView = (AsyncImageView)convertView.findViewById(R.id.feed_detail_image_gallery_imageview);
        appLabelView = (ImageView)convertView.findViewById(R.id.feed_detail_image_gallery_label);
        appLabelView.setVisibility(View.VISIBLE);
       
        PictureUrl picture = (PictureUrl)getItem(position);

        if(picture != null)
        {
            convertView.setTag(position);
            imageView.setImageHandler(watcher);
            
        	switch(scaleMode)
        	{
        	// Example: on a 720 px display with a 20 px gap, the crop box is 700 by 700 and the
        	// load hint is (int)(700 * 0.66) = 462. The final 10 is passed as given.
        	case SCALE_TO_FULL_SCREEN: //按照屏幕比例缩放
        		imageView.setMaxPriority(false);
        		if(picture != null)
        		{
                	imageView.loadImageFull(picture.url , null, 
                			new LeftCropImageProcessor(
                					((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - gapSize, 
                					((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - gapSize), 
                					null, 
                					(int)((((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - gapSize) * 0.66), 10);
                							
        		}

        		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        				LinearLayout.LayoutParams.FILL_PARENT);
        		imageView.setAdjustViewBounds(false);
        		// The cell is the screen width minus two gaps in both directions, so with 720 px
        		// and a 20 px gap every cell is 680 by 680 whatever the orientation.
        		convertView.setLayoutParams(new Gallery.LayoutParams(new ViewGroup.LayoutParams(
        				((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - gapSize * 2, 
        				((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - gapSize * 2))); //横竖都适应
        		break;
        	case SCALE_TO_FIT_SIZE: //按照图片比例缩放 
        		imageView.setMaxPriority(false);
        		if(picture != null)
                {
                	imageView.loadImageFull(picture.url , null, null, null, 
                			(int)((((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - gapSize) * 0.66), 10);
                	
            		// Only positive dimensions size the image exactly with FIT_XY. Otherwise
            		// layoutParams stays null and the image keeps the layout params it already
            		// had.
            		if(picture.width > 0 && picture.height > 0)
            		{
            			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                		layoutParams = new LinearLayout.LayoutParams(picture.width, picture.height);
                		imageView.setAdjustViewBounds(false);
            		}
                		
                }
        		else
        		{
                	// This branch handles a null picture: the image is centred, wraps its content
                	// and is capped at the full screen width.
                	imageView.setScaleType(ImageView.ScaleType.CENTER);
           		 	layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            				    LinearLayout.LayoutParams.WRAP_CONTENT);
           		 	imageView.setAdjustViewBounds(true);
           		 imageView.setMaxWidth(((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
        		}
        		// Fit-size cells fill the gallery in both directions, and the picture sits inside
        		// that full-size cell.
        		convertView.setLayoutParams(new Gallery.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)));
        		break;
        	}
        	// Layout params are applied only when a branch built them. A scaleMode matching
        	// neither constant builds none and leaves the image's params unchanged.
        	if(layoutParams != null)
        	imageView.setLayoutParams(layoutParams);
        }
        return convertView;
    }
}
