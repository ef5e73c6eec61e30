/*
 * Builds a fixed list of fake comment items for the live-video comments adapter, one item for each
 * of fifteen type codes (1 to 8, 10 to 14, 80 and 1002), so every kind of comment row can be shown
 * without real server data. Each call creates new items and a new list, so a caller may change
 * what it gets back without affecting later calls. Apart from the type 12 row, whose rank depends
 * on the clock, the content is the same on every call.
 */
package com.syteria.commoncode.module.livevideo.debug.moke;

import android.text.TextUtils;

import com.syteria.commoncode.module.livevideo.adapter.AbstractCommentsAdapter;
import com.syteria.commoncode.module.livevideo.model.base.VideoInteractMsg;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;

import java.util.ArrayList;
import java.util.Random;

public class MockDataGenerator {

    static int mCurrentCout=0;

    static Random mRandom=new Random(System.currentTimeMillis());

    /**
     * Items are appended in a set order, so code that picks a row by position must follow it: type
     * 1 is at index 0, then 2, 3, 4, 5, 6, 7 and 8, type 80 at index 8, then 10, 11, 12, 13 and
     * 14, and 1002 last at index 14.
     */
    public static ArrayList<AbstractCommentsAdapter.CommentItem> getAllTypeCommmentItem()
    {

        ArrayList<AbstractCommentsAdapter.CommentItem> mItemList=new ArrayList<AbstractCommentsAdapter.CommentItem>();
        // These id constants are reused across rows, so several rows share the same sender id.
        final String DEFAULT_UID="10000";
        final String UID_1="295405473";
        final String UID_3="295405458";
        final String UID_5="349929887";
        {


            // One variable is reused for every row; each block assigns a fresh CommentItem before
            // setting fields, so rows already added are not touched.
            AbstractCommentsAdapter.CommentItem item;

            // Rows 1, 5 and 6 set isFake to true, rows 8, 80 and 12 set it to false, and the rest
            // keep the field's default.
            item=new AbstractCommentsAdapter.CommentItem();
            item.type=1;
            item.eventDesc="join your live";
            item.eventTime=0;
            item.userNickName="TEST1";
            item.type=1;
            item.userId=UID_1;
            item.isFake=true;
            item.isMutant=false;
            item.profileLevel=20;
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            item.type=2;
            item.eventDesc="this is a comment";
            // The nickname is UID_3 while the userId is UID_1, so this row shows a name that
            // differs from its sender id.
            item.userNickName=UID_3;
            item.userId=UID_1;
            item.userType=2;
            item.showAvatar=0;
            item.profileLevel=20;

            // A bubble id is given with an empty bubbleUrl, so the row carries a bubble id but no
            // image address.
            item.bubbleId= "9";
            item.bubbleUrl = "";

            if(item.showAvatar!=0){
                item.userType=1;
            }

            // This is the only row that sets isHost, and the only one that sets isMutant to true.
            item.isColorBack=1;
            item.crownUrl = "";
            item.isMutant=true;
            item.isHost=true;
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            item.type=3;
            item.userNickName="TEST 3";
            item.eventDesc="Share a link";

            item.userId=UID_3;
            item.profileLevel=15;
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            item.type=4;
            item.userNickName="TEST 4";
            item.eventDesc="Follow you";
            item.userId=UID_1;
            item.profileLevel=12;
            mItemList.add(item);



            // Rows 5 and 6 carry fixed Chinese text in both eventDesc and userNickName instead of
            // a test nickname.
            item=new AbstractCommentsAdapter.CommentItem();
            item.type=5;
            item.eventDesc="及时观看下一次直播";
            item.eventTime=0;
            item.userNickName="关注主播";
            item.userId=UID_5;
            item.isFake=true;
            item.profileLevel=12;
            mItemList.add(item);


            item=new AbstractCommentsAdapter.CommentItem();
            item.type=6;
            item.eventDesc="邀请好友一起观看";
            item.eventTime=0;

            item.userNickName="分享直播";
            item.type=6;
            item.userId=DEFAULT_UID;
            item.isFake=true;
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            item.type=7;
            item.userNickName="TEST 7";
            // String.format fills the two %s slots in order, first with the number 5 and then with
            // the second argument, producing one line of text.
            item.eventDesc=String.format("送了%s个%s",5, "礼物");
            item.userId=UID_3;
            item.rightImage="http://img3.redocn.com/20101217/Redocn_2010120611492295.jpg";
            item.showAvatar=1;
            item.crownUrl="http://pic.qiantucdn.com/58pic/15/22/35/95n58PICyFq_1024.jpg";
            item.profileLevel=13;
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            item.type=8;
            // eventDesc holds whatever LiveVideoUtil.getLinkStringForCellTextView returns for this
            // sentence with a web address, not the raw sentence.
            item.eventDesc= LiveVideoUtil.getLinkStringForCellTextView("这是一条公告， www.syteria.com");

            item.eventTime=0;

            // The nickname is set to empty first, so the isEmpty check below always takes the
            // fallback name; the type 80 row repeats the same steps.
            item.userNickName="";
            if(TextUtils.isEmpty(item.userNickName)){
                item.userNickName="系统公告";
            }
            item.userId=DEFAULT_UID;
            item.isFake=false;
            item.isMutant=false;
            item.schema="http://www.qq.com";
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            item.type=80;
            item.eventDesc= LiveVideoUtil.getLinkStringForCellTextView("这是一条直播引导公告， www.syteria.com");

            item.eventTime=0;

            item.userNickName="";
            if(TextUtils.isEmpty(item.userNickName)){
                item.userNickName="系统公告";
            }
            item.userId=DEFAULT_UID;
            item.isFake=false;
            item.isMutant=false;
            item.schema="http://www.qq.com";
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            item.type=10;
            item.userNickName="TEST 10";
            item.userId=UID_5;
            item.profileLevel=16;
            item.eventDesc="视频互动";
            VideoInteractMsg msg= new VideoInteractMsg();
            msg.strVideoUrl="";
            msg.strCoverUrl= "avatar://"+UID_1;
            item.extraItem=msg;
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            item.type=11;
            item.userNickName="TEST 11";
            item.eventDesc="Invite your friends, join qzone live";
            item.userId=UID_3;
            item.profileLevel=16;
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            item.type=12;
            item.userId=DEFAULT_UID;
            item.isFake=false;
            item.isMutant=false;
            item.eventTime=0;
            item.userType=1;
            // userRank is 2 when the current millisecond count is even and 1 when it is odd; a
            // count ending in 1000 gives 2 and one ending in 1001 gives 1, so this row can differ
            // between calls.
            item.userRank=System.currentTimeMillis()%2==0?2:1;
            item.showAvatar=1;

            item.crownUrl="http://pic.qiantucdn.com/58pic/15/22/35/95n58PICyFq_1024.jpg";
            item.eventDesc="土豪进厂了。。。";
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            item.type=13;
            item.eventDesc="THIS IS AD INFORMATION";
            // The ad row sets extraItem to null explicitly and sets no nickname.
            item.extraItem=null;
            item.userType=2;
            item.schema="http://www.syteria.com/ads";
            item.userId=DEFAULT_UID;
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            item.type=14;
            item.eventDesc="领取了一个红包";
            item.userId=UID_5;
            item.userNickName="TEST 14";
            item.eventTime=0;
            item.userType=2;
            mItemList.add(item);

            item=new AbstractCommentsAdapter.CommentItem();
            // The last row uses 1002, a code far apart from the small codes above.
            item.type=1002;
            item.eventDesc="OTHER MESSAGE";
            item.userId=UID_1;
            item.userNickName="TEST 15";
            item.eventTime=0;
            mItemList.add(item);
        }
        return mItemList;
    }
}
