/*
 * Builds a parcelable model of a comment-list response from a GetCommentListRsp object. The single
 * static factory copies the numeric counters and timing values straight across. It rebuilds each
 * nested list by passing every element through the matching model type's converter. Every field
 * carries @NeedParcel, and any part the response lacks keeps its default of null or zero.
 */
package com.syteria.commoncode.module.livevideo.model;

import ZALMEFEN.GetCommentListRsp;

import com.syteria.commoncode.module.livevideo.model.base.CommonInfo;
import com.syteria.commoncode.module.livevideo.model.base.RewardUserInfo;
import com.syteria.commoncode.module.livevideo.model.base.SpecialMsg;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CommentListInfo implements SmartParcelable {

    @NeedParcel
    public CommonInfo commonInfo = null;

    @NeedParcel
    public ArrayList<SpecialMsg> vctCommentList = null;

    @NeedParcel
    public long likeTotalCnt = 0;

    @NeedParcel
    public long userTotalCnt = 0;

    @NeedParcel
    public long praiseTotalCnt = 0;

    @NeedParcel
    public ArrayList<UserInfo> vctUserList = null;

    @NeedParcel
    public int nextRequestTime = 0;

    @NeedParcel
    public long olineCnt = 0;

    @NeedParcel
    public int intervalTime = 0;

    @NeedParcel
    public int isNoUpdateUserList = 0;

    @NeedParcel
    public ArrayList<SpecialMsg> vctHrlList = null;

    @NeedParcel
    public long profitCnt = 0;

    @NeedParcel
    public ArrayList<LiveShowRoomInfo> recomList;
    @NeedParcel
    public String hotPageUr;

    @NeedParcel
    public ArrayList<RewardUserInfo> vctRewardList;

    public CommentListInfo(){
    }

    /**
     * Never returns null. A null jceData gives an instance whose fields all keep their defaults,
     * so callers must still null-check each list and commonInfo.
     */
    public static CommentListInfo commentListInfoFromJce(GetCommentListRsp jceData) {
        CommentListInfo instance = new CommentListInfo();
        if(jceData != null){
            if (jceData.commonInfo != null) {
                instance.commonInfo = CommonInfo.commonInfoFromJce(jceData.commonInfo);
            }

            // Null entries in the source are skipped, so the resulting list can be shorter than
            // the source. For example, three source entries with one null yield two SpecialMsg
            // objects.
            if (jceData.vctCommentList != null) {
                ArrayList<SpecialMsg> commentParal = new ArrayList<SpecialMsg>();

                // Each entry is decoded from its message and type pair through
                // SpecialMsg.decodeSpecialMsg rather than copied as an object.
                int size = jceData.vctCommentList.size();
                for (int i = 0; i < size; i++) {
                    EVBEBEX.SpecialMsg temp = jceData.vctCommentList.get(i);
                    if (temp != null) {
                        commentParal.add(SpecialMsg.decodeSpecialMsg(temp.message, temp.type));
                    }
                }

                instance.vctCommentList = commentParal;

            }

            // Scalar counters are copied unconditionally, so they take whatever the response
            // holds, including zero.
            instance.likeTotalCnt = jceData.likeTotalCnt;
            instance.userTotalCnt = jceData.userTotalCnt;
            instance.praiseTotalCnt = jceData.praiseTotalCnt;


            // Follows the same null-skipping rule as the comment list, converting each entry
            // through UserInfo.UserInfoFromJce.
            if (jceData.vctUserList != null) {
                ArrayList<UserInfo> vctParal = new ArrayList<UserInfo>();

                int size = jceData.vctUserList.size();
                for (int i = 0; i < size; i++) {
                    ZALMEFEN.UserInfo temp = jceData.vctUserList.get(i);
                    if (temp != null) {
                        vctParal.add(UserInfo.UserInfoFromJce(temp));
                    }
                }

                instance.vctUserList = vctParal;

            }

            instance.nextRequestTime = jceData.nextRequestTime;
            instance.olineCnt = jceData.olineCnt;
            instance.intervalTime = jceData.intervalTime;
            instance.isNoUpdateUserList = jceData.isNoUpdateUserList;

            // Decoded the same way as vctCommentList, with null entries dropped.
            if (jceData.vctHrlList != null) {
                ArrayList<SpecialMsg> hrlParal = new ArrayList<SpecialMsg>();

                int size = jceData.vctHrlList.size();
                for (int i = 0; i < size; i++) {
                    EVBEBEX.SpecialMsg temp = jceData.vctHrlList.get(i);
                    if (temp != null) {
                        hrlParal.add(SpecialMsg.decodeSpecialMsg(temp.message, temp.type));

                    }
                }

                instance.vctHrlList = hrlParal;

            }

            // An empty source leaves vctRewardList null instead of empty. Unlike the other lists,
            // entries are passed to RewardUserInfo.fromJce without a null check.
            if(jceData.vctRewardList != null && !jceData.vctRewardList.isEmpty()){
                final ArrayList<RewardUserInfo> userInfos = new ArrayList<>();
                for(ZALMEFEN.RewardUserInfo info : jceData.vctRewardList){
                    userInfos.add(RewardUserInfo.fromJce(info));
                }
                instance.vctRewardList = userInfos;
            }
            // recomList and hotPageUr are set only when stuRecomInfo is present. The whole
            // roomInfoList is handed to LiveShowRoomInfo for conversion, and hotPageUr takes the
            // hotPageUrl_h5 value.
            if(jceData.stuRecomInfo != null) {
                instance.recomList = LiveShowRoomInfo.liveShowRoomInfoFromJce(jceData.stuRecomInfo.roomInfoList);
                instance.hotPageUr = jceData.stuRecomInfo.hotPageUrl_h5;
            }
        }
        return instance;
    }

}
