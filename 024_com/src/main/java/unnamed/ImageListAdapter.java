package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.widget.AbsListView;
import com.tencent.widget.XListView;

import java.util.Hashtable;

/**
 * Asynchronous image loading list view/grid view adapter.
 */
public abstract class ImageListAdapter extends ListBaseAdapter implements DecodeTaskCompletionListener, ScrollListener
{
    protected Bitmap loadingBitmap;
    protected FaceDecoder imageLoader;
    private int scrollState = 0;
    private XListView listView;
    private boolean cacheEnabled;
    private boolean reloadPending;

    /**
     * Holds decoded bitmaps only until the decoder reports no remaining tasks; it is cleared then.
     */
    private Hashtable<String,Bitmap> bitmapCache = new Hashtable();

    /**
     * Constructor of the asynchronous image loading list view/grid view adapter.
     *
     * @param context Context instance.
     * @param app AppInterface instance, passed to the image loader.
     * @param listView User interface to display the list.
     * @param cacheEnabled Flag stored by the adapter.
     */
    public ImageListAdapter(Context context, QQAppInterface app, XListView listView, boolean cacheEnabled)
    {
        this.listView = listView;
        // A null list view is allowed; scroll events then never arrive and the visible-child
        // refresh passes are skipped.
        if (this.listView != null)
        {
            this.listView.setOnScrollListener(this);
        }
        
        this.cacheEnabled = cacheEnabled;
        imageLoader = new FaceDecoder(context, app);
        imageLoader.setDecodeTaskCompletionListener(this);
        // loadingBitmap is always null at this point in the constructor, so the default bitmap is
        // always taken here.
        if (loadingBitmap == null)
        {
            loadingBitmap = ImageUtils.getDefaultBitmap();
        }
    }

    /**
     * Declared in ListAdapter.
     */
    @Override
    public int getCount()
    {
        return 0;
    }

    /**
     * Declared in ListAdapter.
     */
    @Override
    public Object getItem(int i)
    {
        return null;
    }

    /**
     * Declared in ListAdapter.
     */
    @Override
    public long getItemId(int itemPosition)
    {
        return 0L;
    }

    /**
     * Declared in ListAdapter.
     */
    @Override
    public View getView(int itemPosition, View reuseableViewOrNull, ViewGroup container)
    {
        return null;
    }

    /**
     * Called when the scroll state is changed.
     * While scrolling, pending requests are cancelled and the image loader is paused.
     * When the scroll stops, the image loader is resumed and the images of the
     * visible children are loaded again.
     * 
     * @param view ListView instance
     * @param scrollState New scroll state, 0 when idle.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        this.scrollState = scrollState;
        
        if (scrollState == 0)
        {
            // The decoder must be resumed before the reload loop, because loadBitmap makes no
            // request while it is paused.
            if (imageLoader.isPausing())
            {
                imageLoader.resume();
            }

            //Reload the images of the visible children
            if (listView != null)
            {
                int childCount = listView.getChildCount();
                for (int i = 0; i < childCount; i++)
                {
                    View targetChild = listView.getChildAt(i);
                    // Every child is assumed to carry an ImageItemHolder tag; another tag type
                    // throws ClassCastException here, unlike the instanceof check in
                    // onDecodeTaskCompleted.
                    ImageItemHolder holder = (ImageItemHolder)targetChild.getTag();
                    if (hasValidUrl(holder))
                    {
                        holder.imageView.setImageBitmap(loadBitmap(holder.url, holder.imageType, (byte) 0));
                    }
                }
            }

        }
        else
        {
            // Clearing the flag here means completions arriving after the cancel are cached rather
            // than swallowed by the pending branch.
            reloadPending = false;
            // Cancelling before pausing drops queued decodes for rows that are scrolling away.
            imageLoader.cancelPendingRequests();
            imageLoader.pause();
        }
    }

    /**
     * Declared in the scroll listener.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

    }

    /**
     * Invoked when an asynchronous image decoding task is complete.
     * <p/>
     * This function works in the following way:
     * 1. If a reload is pending, the call only clears the pending flag when taskToken is 0.
     * 2. Otherwise a decoded bitmap is stored in the bitmapCache under its url.
     * 3. When no tasks remain (i <= 0) and the list is idle, the visible children whose url
     *    has a bitmap in the bitmapCache get that bitmap, then the bitmapCache is cleared.
     */
    @Override
    public void onDecodeTaskCompleted(int taskToken, int i, String url, Bitmap bitmap)
    {
        // While a reload is pending, completed bitmaps are dropped rather than cached.
        if (reloadPending)
        {
            if (taskToken == 0)
            {
                reloadPending = false;
            }
        }
        else
        {
            if (bitmap != null)
            {
                bitmapCache.put(url, bitmap);
            }

            // The bitmaps are pushed to the visible rows in one batch, only once the last task is
            // reported.
            if (i <= 0)
            {
                // If the list is scrolling at that moment the cached bitmaps are discarded; the
                // next idle state reloads the visible rows through loadBitmap.
                if (scrollState == 0 && listView != null)
                {
                    int childCount = listView.getChildCount();
                    for (int child = 0; child < childCount; child++)
                    {
                        View targetChild = listView.getChildAt(child);
                        Object childTag = targetChild.getTag();

                        if (childTag != null && childTag instanceof ImageItemHolder)
                        {
                            ImageItemHolder holder = (ImageItemHolder)childTag;
                            if (hasValidUrl(holder))
                            {
                                Bitmap newBitmap = bitmapCache.get(holder.url);
                                if (newBitmap != null)
                                {
                                    holder.imageView.setImageBitmap(newBitmap);
                                }
                            }
                        }
                    }
                }

                bitmapCache.clear();
            }
        }
    }

    /**
     * Releases the image loader and detaches the list view.
     */
    public void release()
    {
        if (imageLoader != null)
        {
            imageLoader.destroy();
        }
        
        // Callbacks arriving after release see a null list view and only touch the cache.
        listView = null;
    }

    /**
     * Load a bitmap with the corresponding URL with image type 1.
     */
    protected Bitmap loadBitmap(String url)
    {
        return loadBitmap(url, 1, (byte) 0);
    }
    
    /**
     * Load a bitmap with image type 1 and the given last decoder argument.
     */
    protected Bitmap loadBitmap(String url, int i)
    {
        return loadBitmap(url, 1, (byte) 0, i);
    }

    public Bitmap loadBitmap(String url, int type, byte flagTarget)
    {
        return loadBitmap(url, type, flagTarget, 0);
    }

    /**
     * Load a bitmap with the corresponding URL using the image loader.
     * This function works in the following way:
     * 1. Try to get the bitmap from the image loader. If succeeded, then return it as the final result.
     * 2. Otherwise, if a reload is pending, the pending requests are cancelled and the flag is cleared.
     * 3. If the image loader is not paused, a decoding request for the URL is made.
     *    The callback will set the bitmap later.
     * 4. The loading bitmap is returned in the meantime.
     */
    public Bitmap loadBitmap(String url, int type,  byte flagTarget, int flagPlatform)
    {
        Bitmap bitmap = imageLoader.getBitmapFromCache(type, url, flagPlatform);
        if (bitmap == null)
        {
            if (reloadPending)
            {
                imageLoader.cancelPendingRequests();
                reloadPending = false;
            }

            // While paused no request is queued, so the caller keeps the loading bitmap until the
            // idle reload in onScrollStateChanged.
            if (!imageLoader.isPausing())
            {
                imageLoader.requestDecode(url, type, true, flagTarget);
            }

            bitmap = loadingBitmap;
        }

        return bitmap;
    }

    protected boolean hasValidUrl(ImageItemHolder holder)
    {
        // An empty url counts as absent, so no load is attempted for it.
        return holder != null && holder.url != null && holder.url.length() > 0;
    }
}
