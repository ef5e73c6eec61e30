/*
 * Models one picture element of a structured message as a single URL string. The string is read
 * from a node's "cover" attribute, written back as a "picture" tag, and serialized after the
 * superclass fields. createView turns it into an image view, reusing the given view when it
 * already has the right type. Both http(s) addresses and local paths load through URLDrawable,
 * with one placeholder shown while loading.
 */
package com.tencent.mobileqq.structmsg.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLDrawableDownListener;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.structmsg.AbsStructMsgElement;
import com.tencent.mobileqq.structmsg.StructMsgNode;
import com.tencent.mobileqq.transfile.AbsDownloader;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.widget.AnyScaleTypeImageView;
import com.tencent.mobileqq.widget.CustomScaleType;

import java.io.File;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.MalformedURLException;

import org.xmlpull.v1.XmlSerializer;

import unnamed.CoverDownloadListener;

public class StructMsgItemCover extends AbsStructMsgElement {

	/**
	 * One listener instance is shared by every view this element builds; it is attached only when
	 * the drawable is not at status 1.
	 */
	private URLDrawableDownListener.Adapter downloadListener = new CoverDownloadListener(this);
	
	String url;
	public StructMsgItemCover() {
		tagName = "picture";
	}
	public StructMsgItemCover(String url) {
		this();
		this.url = url;
	}
	@Override
	public View createView(Context context, View old) {
		Resources res = context.getResources();
        Drawable loadingImage = null;
        // Running out of memory here is swallowed, so the view is still built with a null
        // placeholder.
        try {
        	loadingImage = res.getDrawable(R.drawable.aio_bg_l);
        } catch (OutOfMemoryError e) {
        }
        AnyScaleTypeImageView img;
		// Only a new view gets its id, description and display rule; a reused view keeps its own.
		if(null == old || !(old instanceof AnyScaleTypeImageView)) {
			AnyScaleTypeImageView view = new AnyScaleTypeImageView(context);
			img = view;
			view.setId(R.id.struct_msg_cover);
			view.setContentDescription(res.getString(R.string.aio_share_friend_share_image));
			view.setDisplayRuleDef(CustomScaleType.CENTER_SMALL_SCALE_BIG_RULE);
		} else
			img = (AnyScaleTypeImageView) old;

        img.setTag(this);
        String url = this.url;
        URLDrawable d = null;
        // A null or empty URL shows just the placeholder on a grey background.
        if (TextUtils.isEmpty(url))
        {
        	img.setImageDrawable(loadingImage);
            img.setBackgroundColor(0xFFF0F0F0);
        } else {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                d = URLDrawable.getDrawable(url, loadingImage, loadingImage);
                // Auto download is on when the file is already downloaded or the context is not
                // restricted.
                d.setAutoDownload(AbsDownloader.isDownloaded(url) || !URLDrawableHelper.isAutoDownloadRestricted(context));
            } else {
                // local path: load through a file URL
                try {
                    // If the conversion fails, d stays null, so the listener branch runs and a
                    // null drawable is set.
                    d = URLDrawable.getDrawable(new File(url).toURL().toString(), loadingImage, loadingImage);
                } catch (MalformedURLException e) {
                }
            }

            // Status 1 clears the background; any other status, or a null drawable, keeps the grey
            // background and attaches the listener.
            if ((d != null) && (d.getStatus() == 1)){
                img.setBackgroundDrawable(null);
            } else {
                img.setURLDrawableDownListener(downloadListener);
                img.setBackgroundColor(0xFFF0F0F0);
            }
            img.setImageDrawable(d);
        }
		return img;
	}

	@Override
	public void readExternal(ObjectInput in) {
		try {
			super.readExternal(in);
			url = in.readUTF();
		} catch(Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) {
		try {
			super.writeExternal(out);
			// writeUTF rejects null, so a null URL is stored as "" and reads back as "".
			out.writeUTF(url == null ? "" : url);
		} catch(Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public void writeXml(XmlSerializer serializer) {
		try {
			serializer.startTag(null, "picture");
            serializer.attribute(null, "cover", url == null ? "" : url);
            serializer.endTag(null, "picture");
		} catch(Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public boolean parseNode(StructMsgNode node) {
		if (node != null) {
			String urlAtrr = node.getAttribute("cover");
			// A missing attribute becomes "", and a null node leaves url unchanged; true is
			// returned either way.
			this.url = urlAtrr == null ? "" : urlAtrr;
		}
		return true;
	}

	@Override
	public String getName() {
		return "Cover";
	}

	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The unchecked cast to T lets checked exceptions escape without a throws clause; it never
		// returns.
		throw (T) thrown;
	}

}
