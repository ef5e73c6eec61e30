/*
 * Base for list adapters that show avatars from a FaceDecoder and tie decoding to the list's
 * scroll state. The adapter installs itself as the list's scroll listener. In states 0 and 1 it
 * resumes the decoder and repaints, through loadFace, every visible row whose tag is a
 * FacePreloadBaseAdapter$ViewHolder. In any other state it cancels queued decodes and pauses, and
 * each event then goes on to an optional external listener. Decoded bitmaps are buffered by uin
 * and written to visible rows in one batch when a callback with type 0 or less arrives.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.XListView;

import java.util.Hashtable;

public abstract class FacePreloadBaseAdapter extends BaseAdapter implements FaceDecoder.DecodeTaskCompletionListener, AbsListView.OnScrollListener {
    private XListView listView;
    private int faceType;
    private boolean pendingReset;
    private FaceDecoder faceDecoder;
    private int scrollState = 0;
	private boolean loadOnScroll;
	/**
	 * Decoded bitmaps by uin, waiting for the next callback with type 0 or less; emptied after
	 * every such callback.
	 */
	private Hashtable bitmapCache = new Hashtable();
	/**
	 * 外部传入的一个ScrollListener用来监听本滚动事件
	 */
	private AbsListView.OnScrollListener externalScrollListener;

	/** Friends' faces, loaded while the list scrolls. */
	public FacePreloadBaseAdapter(Context context, QQAppInterface app, XListView listView) {
		this(context, app, listView, 1, true);
	}

	public FacePreloadBaseAdapter(Context context, QQAppInterface app, XListView listView, int faceType, boolean loadOnScroll) {
		this.listView = listView;
        this.faceType = faceType;
        this.loadOnScroll = loadOnScroll;
		
        // The list's scroll listener slot now belongs to this adapter; other code receives scroll
        // events through setExternalScrollListener.
        this.listView.setOnScrollListener(this);
        faceDecoder = new FaceDecoder(context, app);
        faceDecoder.setDecodeTaskCompletionListener(this);
        // Static, so the default face is loaded by the first adapter constructed and shared by all
        // later ones.
        if (sDefaultFaceBitmap == null) {
            sDefaultFaceBitmap = ImageUtil.getDefaultFaceBitmap();
        }
    }
	
    protected Bitmap getDefaultFace() {
        return sDefaultFaceBitmap;
    }
    
	@Override
    public int getCount() {
        // These return no rows, null items and null views unless a subclass overrides them.
        return 0;
    }

	@Override
    public Object getItem(int position) {
        return null;
    }

	@Override
	public long getItemId(int position) {
        return 0;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    return null;
	}

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == 0 || scrollState == 1) {
            // Resumes first so that loadFace below can request decodes for rows still missing a
            // face.
            if (faceDecoder.isPausing()) {
                faceDecoder.resume();
            }
            int n = listView.getChildCount();
            for (int i = 0; i < n; i++) {
                View v = listView.getChildAt(i);
                Object obj = v.getTag();
                if(null != obj && obj instanceof FacePreloadBaseAdapter$ViewHolder) {
                    FacePreloadBaseAdapter$ViewHolder tag = (FacePreloadBaseAdapter$ViewHolder) obj;
                    if (tag != null && tag.uin != null && tag.uin.length() > 0) {
                        // Every row is painted with the adapter's faceType, whatever the holder's
                        // own type field says.
                        tag.avatarView.setImageBitmap(loadFace(faceType, tag.uin));
                    }
                }
            }
        } else {
            pendingReset = false;
            // Queued decodes are dropped and the decoder is paused; loadFace then makes no
            // requests until state 0 or 1 resumes it.
            faceDecoder.cancelPendingRequests();
            faceDecoder.pause();
        }
        
        // Forwarded after this adapter's own handling, in every state.
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
    
    /**
     * FaceDecoder解码完成之后的回调
     */
	@Override
    public void onDecodeTaskCompleted(int type, int retCode, String uin, Bitmap bitmap) {
        if (pendingReset) {
            if (type == 0) {
                pendingReset = false;
            }
            return;
        }
        // While the decoder is paused, finished decodes are thrown away instead of buffered.
        if (faceDecoder.isPausing()) {
            return;
        }
        if (bitmap != null) {
            bitmapCache.put(uin, bitmap);
        }
        // A callback with type 0 or less flushes the buffer. In states 0 and 1, each visible row
        // whose uin has a buffered bitmap is repainted, and the buffer is emptied either way.
        // Example: with callbacks (1,"a",A), (1,"b",B), (0,"c",null), rows a and b keep their
        // current faces until the third call, which paints both.
        if (type <= 0) {
            if (scrollState == 0 || scrollState == 1) {
                int n = listView.getChildCount();
                for (int i = 0; i < n; i++) {
                    View v = listView.getChildAt(i);
                    Object obj = v.getTag();
                    if (null != obj && obj instanceof FacePreloadBaseAdapter$ViewHolder) {
                        FacePreloadBaseAdapter$ViewHolder tag = (FacePreloadBaseAdapter$ViewHolder) obj;
                        if (tag != null && tag.uin != null && tag.uin.length() > 0) {
                            Bitmap bmp = (Bitmap) bitmapCache.get(tag.uin);
                            if (bmp != null) {
                                tag.avatarView.setImageBitmap(bmp);
                            }
                        }
                    }
                }
            }
            bitmapCache.clear();
        }
    }
	
	public void setExternalScrollListener(AbsListView.OnScrollListener externalScrollListener) {
		this.externalScrollListener = externalScrollListener;
	}

	protected Bitmap loadFace(int type, String uin) {
        // A cache miss returns the shared default face. A decode is requested only while the
        // decoder runs, so misses during a pause keep the default until the next scroll-state
        // repaint.
        Bitmap defaultFace = faceDecoder.getBitmapFromCache(type, uin);
        if (defaultFace == null) {
            if (pendingReset) {
                faceDecoder.cancelPendingRequests();
                pendingReset = false;
            }
            if (!faceDecoder.isPausing()) {
                faceDecoder.requestDecodeFace(uin, type, true);
            }
            defaultFace = getDefaultFace();
        }
        return defaultFace;
    }

    /** The face of uin for a row, of the list's face type (shape and faceType are the row's own). */
    protected Bitmap getFaceBitmap(int shape, String uin, short faceType) {
        return loadFace(this.faceType, uin);
    }

    public void release() {
        // Destroys the decoder and drops the list reference, so call it only once the list no
        // longer shows or scrolls this adapter.
        if (faceDecoder != null) {
            faceDecoder.destroy();
        }
        listView = null;
    }
    
    /** As release. */
    public void destroy() {
        release();
    }

    private static Bitmap sDefaultFaceBitmap = null;

    protected abstract Object getFaceKey(int position);
}
