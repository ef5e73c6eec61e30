package com.syteria.commoncode.module.livevideo.widget.mokeview;

import com.syteria.commoncode.module.livevideo.model.CommentListInfo;

/**
 * A part of the room's float content that shows what a comment-list reply carries (the header,
 * the footer, the interact view); setData says whether it used it.
 */
public interface IDataRefresh {
	boolean setData(CommentListInfo info);
}
