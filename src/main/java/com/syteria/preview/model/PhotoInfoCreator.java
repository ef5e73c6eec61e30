/*
 * Rebuilds a PhotoInfo from a Parcel by reading each field in one fixed order. That order must
 * match the order in which the fields were written, since any mismatch shifts every read that
 * follows.
 */
package com.syteria.preview.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.PictureCutInfo;

public final class PhotoInfoCreator implements Parcelable.Creator<PhotoInfo>{

	@Override
	public PhotoInfo[] newArray(int size) {
		return new PhotoInfo[size];
	}

	@Override
	public PhotoInfo createFromParcel(Parcel in) {
		PhotoInfo pi = new PhotoInfo();
		pi.id = in.readString();
		pi.type = in.readInt();
		pi.fallbackUrl = in.readString();
		pi.thumbUrl = in.readString();
		pi.coverUrl = in.readString();
		pi.url = in.readString();
		pi.description = in.readString();
		pi.width = in.readInt();
		pi.height = in.readInt();
		// Booleans travel as ints: 1 reads as true and any other value as false.
		pi.original = in.readInt()==1?true:false;
		pi.title = in.readString();
		pi.author = in.readString();
		pi.album = in.readString();
		pi.extra = in.readString();
		// Maps and the cut info are read with this class's loader so their contents can be
		// resolved.
		pi.extras= in.readHashMap(getClass().getClassLoader());
		pi.state = in.readInt();
		pi.progress = in.readInt();
		pi.sourceType = in.readInt();
		// Yields null when no cut info was written; CutInfoRunnable falls back to null bounds and
		// CutValue.NONE in that case.
		pi.cutInfo = (PictureCutInfo) in.readParcelable(getClass().getClassLoader());
		pi.enabled = in.readInt()==1?true:false;
		// loaded, loading and requested are restored as well, so a rebuilt photo keeps its load
		// and preload state.
		pi.loaded = in.readInt()==1;
		pi.loading = in.readInt()==1;
		pi.requested = in.readInt()==1;
		pi.smallUrl = in.readString();
		pi.bigUrl = in.readString();
		pi.originUrl = in.readString();
		pi.currentUrl = in.readString();
		pi.photoKey = in.readString();
		pi.photoType = in.readInt();
		pi.likeNum = in.readInt();
		pi.commentNum = in.readInt();
		pi.isLiked = in.readInt()==1;
		pi.isOriginal = in.readInt()==1;
		pi.uniKey = in.readString();
		pi.curKey = in.readString();
		pi.lloc = in.readString();
		pi.sloc = in.readString();
		pi.picKey = in.readString();
		pi.picId = in.readString();
		pi.albumId = in.readString();
		pi.desc = in.readString();
		pi.busiParam = in.readHashMap(getClass().getClassLoader());
		pi.extraInfo = in.readHashMap(getClass().getClassLoader());
		pi.opsynFlag = in.readInt();
		pi.opsynType = in.readInt();
		pi.isIndependentUgc = in.readInt();
		pi.selected = in.readInt()==1;
		pi.flagged = in.readInt()==1;
		pi.marked = in.readInt()==1;
		return pi;
	}
   
}
