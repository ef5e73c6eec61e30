/*
 * Builds the Parcelable comment block of a feed cell from the comment part of a JceCellData
 * record, then writes it to a Parcel. create returns null unless both the record and its comment
 * part exist; otherwise it copies the count and converts the main comment and each listed comment
 * through FeedDataConvertHelper.getComment.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.FeedDataConvertHelper;
import com.syteria.business.datamodel.tools.JceCellData;

import java.util.ArrayList;

import unnamed.CellCommentInfoCreator;

/**
 * 存放feed的评论信息
 */
public class CellCommentInfo implements Parcelable {

    public Comment mainComment; // 第一条评论
    /**
     * Copied from the source count, so it can be larger than comments.size() when only some
     * comments came with the record.
     */
    public int commentNum;// 评论总数，不是长度
    public ArrayList<Comment> comments;

    public static final Creator<CellCommentInfo> CREATOR = new CellCommentInfoCreator();


    public static CellCommentInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.comment == null) {
            return null;
        }
        CellCommentInfo cellCommentInfo = new CellCommentInfo();
        cellCommentInfo.commentNum = jceCellData.comment.num;
        cellCommentInfo.mainComment = FeedDataConvertHelper.getComment(jceCellData.comment.main_comment);
        // When the source list is null, comments stays null rather than an empty list.
        if (jceCellData.comment.commments != null) {
            cellCommentInfo.comments = new ArrayList<Comment>();
            int len = jceCellData.comment.commments.size();
            // Keeps source order, so comments.get(i) matches the source element at index i.
            for (int i = 0; i < len; i++) {
                cellCommentInfo.comments.add(FeedDataConvertHelper.getComment(jceCellData.comment.commments.get(i)));
            }
        }

        return cellCommentInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A Parcel is read back by position, so CREATOR must read the int, then the list, then the
        // Parcelable in this same order.
        parcel.writeInt(commentNum);
        parcel.writeList(comments);
        parcel.writeParcelable(mainComment, flags);
    }

}
