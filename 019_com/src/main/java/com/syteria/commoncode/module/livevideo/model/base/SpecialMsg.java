/*
 * Wraps one live-room event of several kinds in a single parcelable holder and converts it to and
 * from its wire forms. decodeSpecialMsg takes the event type and raw WUP bytes. It picks the
 * ZALMEFEN Jce class for that type, decodes the bytes into it, and stores the converted result in
 * the matching sub-message field. For some kinds it then copies relativeTime and looks up
 * isFriendOfMine from the sender's userId. encodeSpecialMsg reverses this, serializing the
 * sub-message chosen by type into an EVBEBEX.SpecialMsg. Only type says which field holds real
 * data; the other sub-message fields stay as empty instances.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import ZALMEFEN.NetWorkMsg;

import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.jalnovik.component.business.tools.JceEncoder;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class SpecialMsg implements SmartParcelable {
    /**
     * Filled only during decoding, from LiveVideoUtil.isFriendOfMine on the sender's userId; for
     * types such as 5, 7 or 11 it stays false.
     */
    @NeedParcel
    public boolean isFriendOfMine;

    /**
     * Copied from the decoded sub-message's own relativeTime. It stays 0 when the bytes are null,
     * when the converter yields null, or for types whose case does not copy it, such as 18, 19, 23
     * and 25 to 36.
     */
    @NeedParcel
    public int relativeTime;

    /**
     * Event kind code; it selects which sub-message field below holds data, in both
     * decodeSpecialMsg and encodeSpecialMsg.
     */
    @NeedParcel
    public int type;

    /**
     * Each sub-message field starts as a new empty instance, so every one is non-null on a freshly
     * built holder; decoding replaces only the field for the current type, with whatever the
     * converter returns.
     */
    @NeedParcel
    public CommentMsg commentMsg = new CommentMsg();

    @NeedParcel
    public DoLikeMsg doLikeMsg = new DoLikeMsg();

    /**
     * Shared by types 11 and 12, which decode and encode the same way, so only type tells them
     * apart.
     */
    @NeedParcel
    public ForbiddenMsg forbiddenMsg = new ForbiddenMsg();

    @NeedParcel
    public GiftMsg giftMsg = new GiftMsg();

    /**
     * Used by types 4, 5, 8, 9 and 21, and by 15 when decoding.
     */
    @NeedParcel
    public OtherRoomMsg otherRoomMsg = new OtherRoomMsg();

    @NeedParcel
    public ChangeMobileMsg changeMobileMsg = new ChangeMobileMsg();

    @NeedParcel
    public CritLikeMsg critLikeMsg = new CritLikeMsg();

    @NeedParcel
    public NetworkMsg netWorkMsg = new NetworkMsg();

    @NeedParcel
    public VideoInteractMsg videoInteractMsg = new VideoInteractMsg();

    @NeedParcel
    public RicherIntoRoomMsg richerIntoRoomMsg = new RicherIntoRoomMsg();

    /**
     * Shared by types 26 and 27.
     */
    @NeedParcel
    public HrlGiftMsg hrlGifMsg = new HrlGiftMsg();

    @NeedParcel
    public AdMsg adMsg = new AdMsg();

    @NeedParcel
    public EccAdMsg eccAdMsg = new EccAdMsg();

    @NeedParcel
    public MicOperationMsg micOperationMsg = new MicOperationMsg();

    @NeedParcel
    public FirecrackerMsg firecrackerMsg = new FirecrackerMsg();

    @NeedParcel
    public RedPacketMsg redPacketMsg = new RedPacketMsg();

    /**
     * Returns true for exactly 4, 6, 8, 9, 10, 17 and 21. Within decodeSpecialMsg it gates the
     * friend lookup only in the other-room case; the gift, comment and crit-like cases do their
     * lookup without consulting it.
     */
    public static boolean isTypeNeedToJudgeFriendOfMine(int type){
        return  type == 4
                || type == 8
                || type == 9
                || type == 6
                || type == 10
                || type == 17
                || type == 21;

    }

    /**
     * Always returns a new holder with type set, never null. With null msg, or a type that has no
     * case, nothing else is assigned and every sub-message stays empty. Otherwise the bytes are
     * decoded into a fresh Jce object of the class the type implies, and that sub-message's
     * converter result replaces the field.
     */
    public static SpecialMsg decodeSpecialMsg(byte[] msg, int type){
        SpecialMsg specialMsg = new SpecialMsg();
        specialMsg.type = type;

        if (msg != null) {
            switch (type) {
                case 4:
                case 5:
                case 8:
                case 9:
                case 15:
                case 21: {
                    specialMsg.otherRoomMsg = OtherRoomMsg.otherRoomMsgFromJce(JceEncoder.decodeWup(new ZALMEFEN.OtherRoomMsg(), msg));
                    // The converter result is checked before relativeTime is read, so a null
                    // result leaves relativeTime at 0.
                    if(specialMsg.otherRoomMsg != null){
						specialMsg.relativeTime = specialMsg.otherRoomMsg.relativeTime;
					}
                    // Of this group, only 4, 8, 9 and 21 pass, so type 8 gets a friend lookup
                    // while types 5 and 15 keep isFriendOfMine false.
                    if(isTypeNeedToJudgeFriendOfMine(type)) {
                        specialMsg.isFriendOfMine = LiveVideoUtil.isFriendOfMine(specialMsg.otherRoomMsg.userId);
                    }
                    break;
                }
                case 6:{
                    specialMsg.giftMsg = GiftMsg.giftMsgFromJce(JceEncoder.decodeWup(new ZALMEFEN.GiftMsg(), msg));
					if(specialMsg.giftMsg != null){
						specialMsg.relativeTime = specialMsg.giftMsg.relativeTime;
						// Gift messages always get a friend lookup once decoded, regardless of
						// isTypeNeedToJudgeFriendOfMine.
						specialMsg.isFriendOfMine = LiveVideoUtil.isFriendOfMine(specialMsg.giftMsg.userId);
					}
                    break;
                }
                case 10:
                case 24: {
                    // Type 24 is decoded as a comment, friend lookup included, even though it is
                    // not in isTypeNeedToJudgeFriendOfMine and encodeSpecialMsg has no case for
                    // it.
                    specialMsg.commentMsg = CommentMsg.commentMsgFromJce(JceEncoder.decodeWup(new ZALMEFEN.CommentMsg(), msg));
					if(specialMsg.commentMsg != null){
						specialMsg.relativeTime = specialMsg.commentMsg.relativeTime;
						specialMsg.isFriendOfMine = LiveVideoUtil.isFriendOfMine(specialMsg.commentMsg.userId);
					}
                    break;
                }
                case 11: {
                    specialMsg.forbiddenMsg = ForbiddenMsg.forbiddenMsgFromJce(JceEncoder.decodeWup(new ZALMEFEN.ForbiddenMsg(), msg));
					if(specialMsg.forbiddenMsg != null){
						specialMsg.relativeTime = specialMsg.forbiddenMsg.relativeTime;
					}
                    break;
                }
                case 12: {
                    specialMsg.forbiddenMsg = ForbiddenMsg.forbiddenMsgFromJce(JceEncoder.decodeWup(new ZALMEFEN.ForbiddenMsg(), msg));
					if(specialMsg.forbiddenMsg != null){
						specialMsg.relativeTime = specialMsg.forbiddenMsg.relativeTime;
					}
                    break;
                }
                case 14: {
                    specialMsg.changeMobileMsg = ChangeMobileMsg.changeMobileMsgFromJce(JceEncoder.decodeWup(new ZALMEFEN.ChangeMobileMsg(), msg));
					if(specialMsg.changeMobileMsg != null){
						specialMsg.relativeTime = specialMsg.changeMobileMsg.relativeTime;
					}
                    break;
                }
                case 7:{
					specialMsg.doLikeMsg = DoLikeMsg.doLikeMsgFromJce(JceEncoder.decodeWup(new ZALMEFEN.DoLikeMsg(), msg));
					if(specialMsg.doLikeMsg != null){
						specialMsg.relativeTime = specialMsg.doLikeMsg.relativeTime;
					}
                    break;
                }
                case 17:{
                    specialMsg.critLikeMsg = CritLikeMsg.instanceFromJce(JceEncoder.decodeWup(new ZALMEFEN.CritLikeMsg(), msg));
                    if(specialMsg.critLikeMsg != null){
                        specialMsg.relativeTime = specialMsg.critLikeMsg.relativeTime;
                        specialMsg.isFriendOfMine = LiveVideoUtil.isFriendOfMine(specialMsg.critLikeMsg.userId);
                    }
                    break;
                }
                case 18:{
                    // For types 18 and 19, and every case from 23 on, only the sub-message field
                    // is set; relativeTime and isFriendOfMine keep their defaults.
                    specialMsg.netWorkMsg = NetworkMsg.networkMsgFromJce(JceEncoder.decodeWup(new NetWorkMsg(), msg));
                    if(specialMsg.netWorkMsg != null){
                    	
                    }
                    break;
                }
                case 19:{
					specialMsg.videoInteractMsg = VideoInteractMsg.networkMsgFromJce(JceEncoder.decodeWup(new ZALMEFEN.VideoInteractMsg(), msg));
					if(specialMsg.netWorkMsg != null){
					
					}
					break;
				}
                case 23:{
                    specialMsg.richerIntoRoomMsg = RicherIntoRoomMsg.fromJce(JceEncoder.decodeWup(new ZALMEFEN.RicherIntoRoomMsg(), msg));
                    break;
                }
                case 25:{
					specialMsg.adMsg = AdMsg.adMsgFromJce(JceEncoder.decodeWup(new ZALMEFEN.AdMsg(), msg));
					if(specialMsg.adMsg != null){
					
					}
					break;
				}
				case 26:
				case 27:{
					// Types 26 and 27 go through the same decoder and converter.
					specialMsg.hrlGifMsg = HrlGiftMsg.hrlGiftMsgFromJce(JceEncoder.decodeWup(new ZALMEFEN.HrlGiftMsg(), msg));
					if(specialMsg.hrlGifMsg != null){
					}
					break;
				}
                case 28:{
                    specialMsg.eccAdMsg = EccAdMsg.eccAdMsgFromJce(JceEncoder.decodeWup(new ZALMEFEN.EccAdMsg(), msg));
                    break;
                }
                case 34:{
                    // Types 34, 35 and 36 are decoded here but have no encode case.
                    specialMsg.micOperationMsg = MicOperationMsg.fromInteractMicOpMsg(JceEncoder.decodeWup(new ZALMEFEN.MicOperationMsg(), msg));
                    break;
                }
                case 35:{
                    specialMsg.firecrackerMsg = FirecrackerMsg.fromFirecrackerMsg(JceEncoder.decodeWup(new ZALMEFEN.FirecrackerMsg(), msg));
                    break;
                }
                case 36:{
                    specialMsg.redPacketMsg = RedPacketMsg.fromRedPacketMsg(JceEncoder.decodeWup(new ZALMEFEN.RedPacketMsg(),msg));
                    break;
                }
            }
        }
        return specialMsg;
    }

    /**
     * Always returns a new EVBEBEX.SpecialMsg. For non-null input it copies type and serializes
     * the matching sub-message with JceEncoder.encodeWup into message. A null input, a null
     * sub-message, or a type with no case here leaves message unassigned. The types without a case
     * are 15, 23, 24, 34, 35, 36 and any unknown code, and for these only type is carried.
     */
    public static EVBEBEX.SpecialMsg encodeSpecialMsg(SpecialMsg msg){
        EVBEBEX.SpecialMsg specialMsg = new EVBEBEX.SpecialMsg();

        if(msg != null){
            specialMsg.type = msg.type;
            switch(msg.type){
                case 4:
                case 5:
                case 8:
                case 9:
                case 21:
                {
                    // Every case checks its field for null before converting, because the public
                    // sub-message fields can be set to null by any caller.
                    if(msg.otherRoomMsg != null){
                        specialMsg.message = JceEncoder.encodeWup(OtherRoomMsg.otherRoomMsgToJce(msg.otherRoomMsg));
                    }

                    break;
                }
                case 6:{
                    if(msg.giftMsg != null){
                        specialMsg.message = JceEncoder.encodeWup(GiftMsg.giftMsgToJce(msg.giftMsg));
                    }

                    break;
                }
                case 10:{
                    if(msg.commentMsg != null){
                        specialMsg.message = JceEncoder.encodeWup(CommentMsg.commentMsgToJce(msg.commentMsg));
                    }

                    break;
                }
                case 11: {
                    if(msg.forbiddenMsg != null){
                        specialMsg.message = JceEncoder.encodeWup(ForbiddenMsg.forbiddenMsgToJce(msg.forbiddenMsg));
                    }

                    break;
                }
                case 12: {
                    if(msg.forbiddenMsg != null){
                        specialMsg.message = JceEncoder.encodeWup(ForbiddenMsg.forbiddenMsgToJce(msg.forbiddenMsg));
                    }

                    break;
                }
                case 14: {
                    if(msg.changeMobileMsg != null){
                        specialMsg.message = JceEncoder.encodeWup(ChangeMobileMsg.changeMobileMsgToJce(msg.changeMobileMsg));
                    }

                    break;
                }
                case 7:{
					if(msg.doLikeMsg != null){
						specialMsg.message = JceEncoder.encodeWup(DoLikeMsg.doLikeMsgToJce(msg.doLikeMsg));
					}
					
					break;
				}
				case 17:{
					if(msg.critLikeMsg != null){
						specialMsg.message = JceEncoder.encodeWup(CritLikeMsg.instanceToJce(msg.critLikeMsg));
					}

					break;
				}
				case 18:{
					if(msg.netWorkMsg != null){
						specialMsg.message = JceEncoder.encodeWup(NetworkMsg.networkMsgToJce(msg.netWorkMsg));
					}
				
					break;
				}
				case 19:{
					if(msg.videoInteractMsg != null){
						specialMsg.message = JceEncoder.encodeWup(VideoInteractMsg.networkMsgToJce(msg.videoInteractMsg));
					}
				
					break;
				}
				case 25:{
					if(msg.adMsg != null){
						specialMsg.message = JceEncoder.encodeWup(AdMsg.adMsgToJce(msg.adMsg));
					}
				
					break;
				}
                case 26:
				case 27:{
					if(msg.hrlGifMsg != null){
						specialMsg.message = JceEncoder.encodeWup(HrlGiftMsg.hrlGiftMsgToJce(msg.hrlGifMsg));
					}
					
					break;
				}
                case 28:{
                    if(msg.eccAdMsg != null){
                        specialMsg.message = JceEncoder.encodeWup(EccAdMsg.eccAdMsgToJce(msg.eccAdMsg));
                    }

                    break;
                }

            }
        }
        return specialMsg;
    }

}
