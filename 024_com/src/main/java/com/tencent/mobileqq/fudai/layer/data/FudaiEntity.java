/*
 * Holds one lucky bag's state as shown to the current user: the sender, grab state, what was won
 * (cash, card or blessing) and any attached advertising. Entities are stored in one fixed table
 * and passed between components as a Parcelable. An entity is built either from a grab response,
 * copying only the fields the protobuf marks as present, or from a chat message, which fills only
 * ids, sender and state. The is* predicates read mFudaiState, mPackType and mBusiId to decide
 * which case applies. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.tencent.mobileqq.fudai.layer.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mobileqq.data.MessageForFuDai;
import com.tencent.mobileqq.persistence.Entity;

import fudai.fd_interactive_pack$GrabeRedEnvelopeRsp;

import unnamed.FudaiEntityCreator;

/**
 * 福袋数据实体类
 */
@SuppressWarnings("unused")
public class FudaiEntity extends Entity implements Parcelable {
    /**
     * Android's Parcelable mechanism looks this static field up by name to recreate entities, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator CREATOR = new FudaiEntityCreator();
    public long mHostUin; // 福袋所属者的UIN
    public String mCurrentUin = ""; // 当前用户的UIN
    public String mHostNickName = ""; // 福袋所属者的昵称
    /**
     * -1 is the unset value; isEntityError treats it and any value at or below zero as invalid,
     * and isActivityOver treats 5 as the activity being over.
     */
    public int mFudaiState = -1; // 当前福袋的状态
    public String mTopDes = ""; // 顶部文案
    public int mPackType; //包囊类型：0-抢完 1-现金 2-卡片 3-祝福
    public String mNonePackDesc = ""; // 无包囊时的文案
    public int mBlessPackInfoId = -1; //祝福语的ID
    public String mBlessPackInfoDesc = ""; // 祝福语
    public String mBlessPackInfoJumpUrl = ""; // 祝福语包支持的跳转链接
    public int mCardId = -1; //卡包ID
    public String mCardDes = ""; // 卡包描述
    public String mCardJumpUrl = ""; // 卡包跳转链接
    public String mCardJumpUrlSuffix = ""; // 卡包跳转链接后缀
    public int mMoneyId = -1; //现金ID
    public int mMoney; // 用户抢到的现金
    public String mMoneyDes = ""; // 现金包描述
    public int mBusiId = -1; // 广告投放Id
    public String mBusiDes = ""; // 广告描述
    public String mBusiLogo = ""; // 广告图标链接
    public int mBusiAdType = 1; // 广告类型（图片、语音、视频），默认图片
    public String mBusiPicUrl = ""; // 图片广告图片内容链接
    public String mBusiVideoCoverPicUrl = ""; // 视频广告封面链接
    public String mBusiVideoPlayUrl = ""; // 视频广告视频播放链接
    public String mBusiAudioCoverPicUrl = ""; // 语音广告封面链接
    public String mBusiAudioPlayUrl = ""; // 语音广告播放链接
    public String mOfficialAccountInfoNick = ""; // 公众号昵称
    public long mOfficialAccountInfoUin = -1; // 公众号Uin
    public int mThemeId = -1; // 主题ID
    public int mShowEntry; // 跳转主页开关
    public String mFudaiId = ""; // 福袋ID

    /**
     * Each field is copied only when has() reports it present, so missing fields keep the defaults
     * declared above; for example mBusiId stays -1 and isAdvertiser returns false. themeId, uin
     * and fudaiId come from the caller, not the response.
     */
    public static FudaiEntity createFromResponse(String uin, String fudaiId, int themeId, fd_interactive_pack$GrabeRedEnvelopeRsp sRep) {
        FudaiEntity entity = new FudaiEntity();
    	entity.mThemeId = themeId;
    	entity.mCurrentUin = uin;
    	entity.mFudaiId = fudaiId;
        // 主态者基本信息
        if (sRep.host_prof.has()) {
            if (sRep.host_prof.uin.has()) {
                entity.mHostUin = sRep.host_prof.uin.get();
            }
            if (sRep.host_prof.nick.has()) {
                entity.mHostNickName = sRep.host_prof.nick.get();
            }
        }
        // 福袋状态
        if (sRep.grab_state.has()) {
            entity.mFudaiState = sRep.grab_state.get();
        }
        // 福袋顶部文案
        if (sRep.top_des.has()) {
            entity.mTopDes = sRep.top_des.get();
        }
        // 福袋包囊信息
        if (sRep.pack_info != null && sRep.pack_info.has()) {
            // 福袋包囊类型
            if (sRep.pack_info.pack_type.has()) {
                entity.mPackType = sRep.pack_info.pack_type.get();
            }
            // 无包囊时的文案
            if (sRep.pack_info.none_pack_desc.has()) {
                entity.mNonePackDesc = sRep.pack_info.none_pack_desc.get();
            }

            // 祝福包
            if (sRep.pack_info.bless_pack_info.has()) {
                if (sRep.pack_info.bless_pack_info.bless_id.has()) {
                    entity.mBlessPackInfoId = sRep.pack_info.bless_pack_info.bless_id.get();
                }
                if (sRep.pack_info.bless_pack_info.bless_des.has()) {
                    entity.mBlessPackInfoDesc = sRep.pack_info.bless_pack_info.bless_des.get();
                }
                if (sRep.pack_info.bless_pack_info.jmp_url.has()) {
                    entity.mBlessPackInfoJumpUrl = sRep.pack_info.bless_pack_info.jmp_url.get();
                }
            }

            /**
             * 卡包
             */
            if (sRep.pack_info.card_pack_info.has()) {
                if (sRep.pack_info.card_pack_info.card_id.has()) {
                    entity.mCardId = sRep.pack_info.card_pack_info.card_id.get();
                }
                if (sRep.pack_info.card_pack_info.card_des.has()) {
                    entity.mCardDes = sRep.pack_info.card_pack_info.card_des.get();
                }
                if (sRep.pack_info.card_pack_info.jmp_url.has()) {
                    entity.mCardJumpUrl = sRep.pack_info.card_pack_info.jmp_url.get();
                }
                if (sRep.pack_info.card_pack_info.url_suffix.has()) {
                    entity.mCardJumpUrlSuffix = sRep.pack_info.card_pack_info.url_suffix.get();
                }
            }

            /**
             * 现金
             */
            if (sRep.pack_info.monay_pack_info.has()) {
                if (sRep.pack_info.monay_pack_info.money_id.has()) {
                    entity.mMoneyId = sRep.pack_info.monay_pack_info.money_id.get();
                }
                if (sRep.pack_info.monay_pack_info.money.has()) {
                    entity.mMoney = sRep.pack_info.monay_pack_info.money.get();
                }
                if (sRep.pack_info.monay_pack_info.des.has()) {
                    entity.mMoneyDes = sRep.pack_info.monay_pack_info.des.get();
                }
            }
        }
        // 广告信息
        if (sRep.busi_elem.has()) {
            if (sRep.busi_elem.busi_id.has()) {
                entity.mBusiId = sRep.busi_elem.busi_id.get();
            }
            if (sRep.busi_elem.biz_desc.has()) {
                entity.mBusiDes = sRep.busi_elem.biz_desc.get();
            }
            if (sRep.busi_elem.biz_logo.has()) {
                entity.mBusiLogo = sRep.busi_elem.biz_logo.get();
            }
            if (sRep.busi_elem.ad_type.has()) {
                entity.mBusiAdType = sRep.busi_elem.ad_type.get();
            }
            // 图片广告信息
            if (sRep.busi_elem.pic_info.has()) {
                if (sRep.busi_elem.pic_info.pic_url.has()) {
                    entity.mBusiPicUrl = sRep.busi_elem.pic_info.pic_url.get();
                }
            }
            // 视频Info内包含封面图url和视频Url
            if (sRep.busi_elem.video_info.has() && sRep.busi_elem.video_info.cover_info.has()) {
                // Reached only when video_info and its cover_info are both present, so a video URL
                // sent without a cover leaves mBusiVideoPlayUrl empty; the audio block below
                // follows the same rule.
                if (sRep.busi_elem.video_info.cover_info.pic_url.has()) {
                    entity.mBusiVideoCoverPicUrl = sRep.busi_elem.video_info.cover_info.pic_url.get();
                }
                if (sRep.busi_elem.video_info.video_url.has()) {
                    entity.mBusiVideoPlayUrl = sRep.busi_elem.video_info.video_url.get();
                }
            }
            // 音频Info内包含封面图url和音频Url
            if (sRep.busi_elem.audio_info.has() && sRep.busi_elem.audio_info.cover_info.has()) {
                if (sRep.busi_elem.audio_info.cover_info.pic_url.has()) {
                    entity.mBusiAudioCoverPicUrl = sRep.busi_elem.audio_info.cover_info.pic_url.get();
                }
                if (sRep.busi_elem.audio_info.audio_url.has()) {
                    entity.mBusiAudioPlayUrl = sRep.busi_elem.audio_info.audio_url.get();
                }
            }

            if (sRep.busi_elem.official_account_info.has()) {
                if (sRep.busi_elem.official_account_info.official_nick.has()) {
                    entity.mOfficialAccountInfoNick = sRep.busi_elem.official_account_info.official_nick.get();
                }
                if (sRep.busi_elem.official_account_info.official_uin.has()) {
                    entity.mOfficialAccountInfoUin = sRep.busi_elem.official_account_info.official_uin.get();
                }
            }
        }

        /**
         * 跳转主页开关
         */
        if (sRep.switch_jmp_main_page.has()) {
            // mShowEntry keeps its default of 0 when the response carries no switch value.
            entity.mShowEntry = sRep.switch_jmp_main_page.get();
        }

        return entity;
    }

    /**
     * 福袋状态无效
     */
    public boolean isEntityError() {
        // Both the unset state -1 and 0 count as errors, so a freshly constructed entity returns
        // true until a state is assigned.
        return mFudaiState <= 0;
    }

    /**
     * 广告福袋
     *
     */
    public boolean isAdvertiser() {
        // The default -1 and 0 both mean no advertiser, so isAdAudio, isAdVideo and isAdPicture
        // return false for them whatever mBusiAdType holds.
        return mBusiId > 0;
    }

    public boolean isAdAudio() {
        // Checks for type 3 and a positive mBusiId; isAdVideo checks for 2 and isAdPicture for 1,
        // the field's default, so an advertiser entity whose response had no ad_type counts as a
        // picture ad.
        return mBusiAdType == 3 && isAdvertiser();
    }

    public boolean isAdVideo() {
        return mBusiAdType == 2 && isAdvertiser();
    }

    public boolean isAdPicture() {
        return mBusiAdType == 1 && isAdvertiser();
    }

    public boolean isGrabOverFudai() {
        // The four pack predicates share one guard: an entity that is over (state 5) or invalid
        // (state <= 0) matches none of them. For example, mPackType 0 with state 4 makes this
        // true, while the same type with state 5 makes it false.
        return mPackType == 0 && !isActivityOver() && !isEntityError();
    }

    /**
     * 普通现金福袋
     */
    public boolean isCashFudai() {
        return mPackType == 1 && !isActivityOver() && !isEntityError();
    }

    public boolean isCardFudai() {
        return mPackType == 2 && !isActivityOver() && !isEntityError();
    }

    public boolean isBlessFudai() {
        return mPackType == 3 && !isActivityOver() && !isEntityError();
    }

    /**
     * 活动已经结束
     */
    public boolean isActivityOver() {
        return mFudaiState == 5;
    }

    public boolean isHasOfficialAccount() {
        // Needs both a positive uin and a non-empty nickname; the defaults -1 and "" fail both
        // checks.
        return mOfficialAccountInfoUin > 0 && !TextUtils.isEmpty(mOfficialAccountInfoNick);
    }

    /**
     * One fixed table name for every account and conversation, unlike FuDai2Msgs, whose table name
     * varies per conversation.
     */
    static public String TableName() {
        return "QQFuDaiEntity";
    }

    @Override
    public String getTableName() {
        return TableName();
    }

    public FudaiEntity() {
    }

    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @SuppressWarnings("WeakerAccess") // FudaiEntityCreator 需要访问
    public FudaiEntity(Parcel in) {
        // Reads must follow the exact order and types used in writeToParcel, because one field out
        // of place shifts every later read. mCardJumpUrlSuffix is last in both methods, so new
        // fields are best appended at the end of both.
        mFudaiId = in.readString();
        mHostUin = in.readLong();
        mCurrentUin = in.readString();
        mHostNickName = in.readString();
        mFudaiState = in.readInt();
        mTopDes = in.readString();
        mPackType = in.readInt();
        mNonePackDesc = in.readString();
        mBlessPackInfoId = in.readInt();
        mBlessPackInfoDesc = in.readString();
        mBlessPackInfoJumpUrl = in.readString();
        mCardId = in.readInt();
        mCardDes = in.readString();
        mCardJumpUrl = in.readString();
        mMoneyId = in.readInt();
        mMoney = in.readInt();
        mMoneyDes = in.readString();
        mBusiId = in.readInt();
        mBusiDes = in.readString();
        mBusiLogo = in.readString();
        mBusiAdType = in.readInt();
        mBusiPicUrl = in.readString();
        mBusiVideoCoverPicUrl = in.readString();
        mBusiVideoPlayUrl = in.readString();
        mBusiAudioCoverPicUrl = in.readString();
        mBusiAudioPlayUrl = in.readString();
        mOfficialAccountInfoNick = in.readString();
        mOfficialAccountInfoUin = in.readLong();
        mThemeId = in.readInt();
        mShowEntry = in.readInt();
        mCardJumpUrlSuffix = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        // mHostUin and mOfficialAccountInfoUin are written as long and must be read back with
        // readLong; every other field is written with the int or string call matching its type.
        dest.writeString(mFudaiId);
        dest.writeLong(mHostUin);
        dest.writeString(mCurrentUin);
        dest.writeString(mHostNickName);
        dest.writeInt(mFudaiState);
        dest.writeString(mTopDes);
        dest.writeInt(mPackType);
        dest.writeString(mNonePackDesc);
        dest.writeInt(mBlessPackInfoId);
        dest.writeString(mBlessPackInfoDesc);
        dest.writeString(mBlessPackInfoJumpUrl);
        dest.writeInt(mCardId);
        dest.writeString(mCardDes);
        dest.writeString(mCardJumpUrl);
        dest.writeInt(mMoneyId);
        dest.writeInt(mMoney);
        dest.writeString(mMoneyDes);
        dest.writeInt(mBusiId);
        dest.writeString(mBusiDes);
        dest.writeString(mBusiLogo);
        dest.writeInt(mBusiAdType);
        dest.writeString(mBusiPicUrl);
        dest.writeString(mBusiVideoCoverPicUrl);
        dest.writeString(mBusiVideoPlayUrl);
        dest.writeString(mBusiAudioCoverPicUrl);
        dest.writeString(mBusiAudioPlayUrl);
        dest.writeString(mOfficialAccountInfoNick);
        dest.writeLong(mOfficialAccountInfoUin);
        dest.writeInt(mThemeId);
        dest.writeInt(mShowEntry);
        dest.writeString(mCardJumpUrlSuffix);
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public String toString() {
        // mHostUin, mCurrentUin, mHostNickName and mPackType are left out of this log string.
        final StringBuffer sb = new StringBuffer("FudaiEntity{");
        sb.append("mFudaiId='").append(mFudaiId).append('\'');
        sb.append(", mBusiId = ").append(mBusiId);
        sb.append(", mThemeId = ").append(mThemeId);
        sb.append(", mMoneyId = ").append(mMoneyId);
        sb.append(", mCardId = ").append(mCardId);
        sb.append(", mTopDes = ").append(mTopDes);
        sb.append(", mBusiAdType = ").append(mBusiAdType);
        sb.append(", mFudaiState=").append(mFudaiState);
        sb.append(", mNonePackDesc=").append(mNonePackDesc);
        sb.append(", mBlessPackInfoId=").append(mBlessPackInfoId);
        sb.append(", mBlessPackInfoDesc=").append(mBlessPackInfoDesc);
        sb.append(", mBlessPackInfoJumpUrl = ").append(mBlessPackInfoJumpUrl);
        sb.append(", mCardDes = ").append(mCardDes);
        sb.append(", mCardJumpUrl = ").append(mCardJumpUrl);
        sb.append(", mMoney = ").append(mMoney);
        sb.append(", mMoneyDes = ").append(mMoneyDes);
        sb.append(", mBusiDes = ").append(mBusiDes);
        sb.append(", mBusiLogo = ").append(mBusiLogo);
        sb.append(", mBusiPicUrl = ").append(mBusiPicUrl);
        sb.append(", mBusiVideoCoverPicUrl = ").append(mBusiVideoCoverPicUrl);
        sb.append(", mBusiVideoPlayUrl = ").append(mBusiVideoPlayUrl);
        sb.append(", mBusiAudioCoverPicUrl = ").append(mBusiAudioCoverPicUrl);
        sb.append(", mBusiAudioPlayUrl = ").append(mBusiAudioPlayUrl);
        sb.append(", mOfficialAccountInfoNick = ").append(mOfficialAccountInfoNick);
        sb.append(", mOfficialAccountInfoUin = ").append(mOfficialAccountInfoUin);
        sb.append(", mShowEntry = ").append(mShowEntry);
        sb.append(", mCardJumpUrlSuffix = ").append(mCardJumpUrlSuffix);
        sb.append('}');
        return sb.toString();
    }

    /**
     * 从AIO福袋中构造福袋数据
     */
	public static FudaiEntity createFromAIOMSG(MessageForFuDai msg, String uin, String hostNick) {
		// Only theme, id, sender, state, mBusiId and mShowEntry are filled. Pack, card, money and
		// ad detail fields keep their defaults, so mPackType stays 0.
		final FudaiEntity entity = new FudaiEntity();
		entity.mThemeId = msg.themeId;
		entity.mFudaiId = msg.fdId;
		long hostUin = 0;
		// A null or non-numeric msg.hostUin makes parseLong throw NumberFormatException; it is
		// caught, so mHostUin stays 0.
		try {
			hostUin = Long.parseLong(msg.hostUin);
		} catch (Exception ignored) {
		}
		entity.mHostUin = hostUin;
		entity.mCurrentUin = uin;
		entity.mHostNickName = hostNick;
		// An empty message is forced to state 4; with mPackType still 0, isGrabOverFudai then
		// returns true, since 4 is above 0 and not 5.
		if (msg.isEmpty()) {
			entity.mFudaiState = 4;
		} else {
			entity.mFudaiState = msg.getState();
		}

		entity.mBusiId = msg.busiId;
        // Set to 1 whatever the message holds, whereas createFromResponse takes it from
        // switch_jmp_main_page.
        entity.mShowEntry = 1;
		return entity;
	}
}
