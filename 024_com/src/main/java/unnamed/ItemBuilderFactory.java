/*
 * Maps each chat message to a numeric item type and hands it to the creator registered for that
 * type, which builds the item builder for the list adapter. resolveMessageType first asks a
 * per-class resolver, then a static class-to-type table, and ends at 0. createItemBuilder looks
 * that type up in the creators array and falls back to the type 0 creator when none is registered.
 * The two static tables are shared by every factory, while each instance owns its creators, the
 * session values they read and the set of builders handed out, which releaseBuilders walks.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;
import android.widget.BaseAdapter;

import com.tencent.device.msg.data.MessageForDevLittleVideo;
import com.tencent.device.msg.data.MessageForDevPtt;
import com.tencent.device.msg.data.MessageForDevShortVideo;
import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForAIOStoryVideo;
import com.tencent.mobileqq.data.MessageForApollo;
import com.tencent.mobileqq.data.MessageForApproval;
import com.tencent.mobileqq.data.MessageForArkApp;
import com.tencent.mobileqq.data.MessageForArkBabyqReply;
import com.tencent.mobileqq.data.MessageForArkFlashChat;
import com.tencent.mobileqq.data.MessageForBirthdayNotice;
import com.tencent.mobileqq.data.MessageForBlessPTV;
import com.tencent.mobileqq.data.MessageForCmGameTips;
import com.tencent.mobileqq.data.MessageForColorRing;
import com.tencent.mobileqq.data.MessageForCommonHobbyForAIOShow;
import com.tencent.mobileqq.data.MessageForConfessCard;
import com.tencent.mobileqq.data.MessageForConfessNews;
import com.tencent.mobileqq.data.MessageForDanceMachine;
import com.tencent.mobileqq.data.MessageForDeliverGiftTips;
import com.tencent.mobileqq.data.MessageForDeviceFile;
import com.tencent.mobileqq.data.MessageForDeviceSingleStruct;
import com.tencent.mobileqq.data.MessageForDeviceText;
import com.tencent.mobileqq.data.MessageForEnterTroop;
import com.tencent.mobileqq.data.MessageForFile;
import com.tencent.mobileqq.data.MessageForFoldMsgGrayTips;
import com.tencent.mobileqq.data.MessageForFuDai;
import com.tencent.mobileqq.data.MessageForFunnyFace;
import com.tencent.mobileqq.data.MessageForGrayTips;
import com.tencent.mobileqq.data.MessageForHiBoom;
import com.tencent.mobileqq.data.MessageForIncompatibleGrayTips;
import com.tencent.mobileqq.data.MessageForLightVideo;
import com.tencent.mobileqq.data.MessageForLimitChatTopic;
import com.tencent.mobileqq.data.MessageForLocationShare;
import com.tencent.mobileqq.data.MessageForLongMsg;
import com.tencent.mobileqq.data.MessageForMarketFace;
import com.tencent.mobileqq.data.MessageForMedalNews;
import com.tencent.mobileqq.data.MessageForMixedMsg;
import com.tencent.mobileqq.data.MessageForMyEnterTroop;
import com.tencent.mobileqq.data.MessageForNearbyMarketGrayTips;
import com.tencent.mobileqq.data.MessageForNewGrayTips;
import com.tencent.mobileqq.data.MessageForPLNews;
import com.tencent.mobileqq.data.MessageForPic;
import com.tencent.mobileqq.data.MessageForPoke;
import com.tencent.mobileqq.data.MessageForPokeEmo;
import com.tencent.mobileqq.data.MessageForPtt;
import com.tencent.mobileqq.data.MessageForPubAccount;
import com.tencent.mobileqq.data.MessageForQQStory;
import com.tencent.mobileqq.data.MessageForQQStoryComment;
import com.tencent.mobileqq.data.MessageForQQStoryFeed;
import com.tencent.mobileqq.data.MessageForQQWalletMsg;
import com.tencent.mobileqq.data.MessageForQQWalletTips;
import com.tencent.mobileqq.data.MessageForQzoneFeed;
import com.tencent.mobileqq.data.MessageForReplyText;
import com.tencent.mobileqq.data.MessageForRichState;
import com.tencent.mobileqq.data.MessageForSafeGrayTips;
import com.tencent.mobileqq.data.MessageForScribble;
import com.tencent.mobileqq.data.MessageForShakeWindow;
import com.tencent.mobileqq.data.MessageForShortVideo;
import com.tencent.mobileqq.data.MessageForSplitLineTips;
import com.tencent.mobileqq.data.MessageForStarLeague;
import com.tencent.mobileqq.data.MessageForStructing;
import com.tencent.mobileqq.data.MessageForText;
import com.tencent.mobileqq.data.MessageForTimDouFuGuide;
import com.tencent.mobileqq.data.MessageForTribeShortVideo;
import com.tencent.mobileqq.data.MessageForTroopConfess;
import com.tencent.mobileqq.data.MessageForTroopEffectPic;
import com.tencent.mobileqq.data.MessageForTroopFee;
import com.tencent.mobileqq.data.MessageForTroopFile;
import com.tencent.mobileqq.data.MessageForTroopGift;
import com.tencent.mobileqq.data.MessageForTroopNotification;
import com.tencent.mobileqq.data.MessageForTroopPobing;
import com.tencent.mobileqq.data.MessageForTroopReward;
import com.tencent.mobileqq.data.MessageForTroopSign;
import com.tencent.mobileqq.data.MessageForTroopStory;
import com.tencent.mobileqq.data.MessageForTroopUnreadTips;
import com.tencent.mobileqq.data.MessageForVIPDonate;
import com.tencent.mobileqq.data.MessageForVideo;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.ShareHotChatGrayTips;
import com.tencent.mobileqq.graytip.MessageForUniteGrayTip;
import com.tencent.qphone.base.util.QLog;

import java.util.HashSet;
import java.util.Set;

public class ItemBuilderFactory {
    /**
     * Kept from the constructor; nothing in this class reads it.
     */
    BaseChatPie chatPie;
    /**
     * Keyed by item type id. Several ids share one creator instance (38, 40 and 41; 42 and 66; 0
     * and 19), so any state such a creator keeps is shared across those types.
     */
    private SparseArray<ItemBuilderFactory2> creators = new SparseArray<>();
    /**
     * Holds every builder passed through attachBuilder, plus those the type 102 creator adds
     * itself. As a HashSet, adding one builder twice keeps one entry under ItemBuilder's equality.
     * It is only created at the end of the constructor.
     */
    Set<ItemBuilder> builders;
    /**
     * Fallback table from exact message class to item type, consulted after any resolver. The
     * gray-tip classes, MessageForQQWalletTips, ShareHotChatGrayTips and MessageForDeliverGiftTips
     * all map to 15, and each id in the table has a creator registered in the constructor.
     */
    private static ArrayMap<Class<? extends MessageRecord>, Integer> messageTypeIds = new ArrayMap<>();
    /**
     * Resolvers for classes whose item type depends on message content; a resolver returning -1
     * defers to messageTypeIds. Filled in the static block below, before any instance exists.
     */
    private static ArrayMap<Class<? extends ChatMessage>, MessageTypeResolver> messageTypeResolvers;
    /**
     * Session values that the creators read through their owner reference each time they build a
     * builder.
     */
    protected QQAppInterface app;
    protected Context context;
    protected SessionInfo sessionInfo;
    protected BubbleHelper bubbleHelper;
    protected AIOAnimationConatiner animationContainer;

    static {
        // Runs once when the class loads. Lookups later use message.getClass(), so only these
        // exact classes match, and a subclass not listed gets nothing from this table.
        messageTypeIds.put(MessageForNewGrayTips.class, 15);
        messageTypeIds.put(MessageForSafeGrayTips.class, 15);
        messageTypeIds.put(MessageForIncompatibleGrayTips.class, 15);
        messageTypeIds.put(MessageForNearbyMarketGrayTips.class, 15);
        messageTypeIds.put(MessageForTroopEffectPic.class, 80);
        messageTypeIds.put(MessageForDevPtt.class, 33);
        messageTypeIds.put(MessageForPtt.class, 2);
        messageTypeIds.put(MessageForVideo.class, 11);
        messageTypeIds.put(MessageForLocationShare.class, 113);
        messageTypeIds.put(MessageForMarketFace.class, 12);
        messageTypeIds.put(MessageForRichState.class, 13);
        messageTypeIds.put(MessageForQQStory.class, 67);
        messageTypeIds.put(MessageForTribeShortVideo.class, 89);
        messageTypeIds.put(MessageForTroopPobing.class, 77);
        messageTypeIds.put(MessageForTroopNotification.class, 28);
        messageTypeIds.put(MessageForFunnyFace.class, 19);
        messageTypeIds.put(MessageForQzoneFeed.class, 21);
        messageTypeIds.put(MessageForPLNews.class, 79);
        messageTypeIds.put(MessageForMedalNews.class, 86);
        messageTypeIds.put(MessageForConfessCard.class, 92);
        messageTypeIds.put(MessageForConfessNews.class, 91);
        messageTypeIds.put(MessageForTroopConfess.class, 97);
        messageTypeIds.put(MessageForEnterTroop.class, 22);
        messageTypeIds.put(MessageForMyEnterTroop.class, 23);
        messageTypeIds.put(MessageForShakeWindow.class, 26);
        messageTypeIds.put(MessageForTroopUnreadTips.class, 27);
        messageTypeIds.put(MessageForSplitLineTips.class, 70);
        messageTypeIds.put(MessageForDevShortVideo.class, 35);
        messageTypeIds.put(MessageForDevLittleVideo.class, 45);
        messageTypeIds.put(MessageForColorRing.class, 31);
        messageTypeIds.put(MessageForTroopFee.class, 44);
        messageTypeIds.put(MessageForDeviceSingleStruct.class, 34);
        messageTypeIds.put(MessageForQQWalletTips.class, 15);
        messageTypeIds.put(MessageForDeviceText.class, 39);
        messageTypeIds.put(ShareHotChatGrayTips.class, 15);
        messageTypeIds.put(MessageForDeliverGiftTips.class, 15);
        messageTypeIds.put(MessageForArkFlashChat.class, 76);
        messageTypeIds.put(MessageForCmGameTips.class, 100);
        messageTypeIds.put(MessageForReplyText.class, 50);
        messageTypeIds.put(MessageForApproval.class, 52);
        messageTypeIds.put(MessageForVIPDonate.class, 58);
        messageTypeIds.put(MessageForFoldMsgGrayTips.class, 57);
        messageTypeIds.put(MessageForPokeEmo.class, 96);
        messageTypeIds.put(MessageForQQStoryComment.class, 68);
        messageTypeIds.put(MessageForTroopStory.class, 73);
        messageTypeIds.put(MessageForScribble.class, 75);
        messageTypeIds.put(MessageForQQStoryFeed.class, 87);
        messageTypeIds.put(MessageForTimDouFuGuide.class, 85);
        messageTypeIds.put(MessageForCommonHobbyForAIOShow.class, 94);
        messageTypeIds.put(MessageForLimitChatTopic.class, 102);
        messageTypeIds.put(MessageForStarLeague.class, 101);
        messageTypeIds.put(MessageForFuDai.class, 104);
        messageTypeIds.put(MessageForBirthdayNotice.class, 108);
        messageTypeIds.put(MessageForAIOStoryVideo.class, 109);
        messageTypeResolvers = new ArrayMap<>();
        messageTypeResolvers.put(MessageForText.class, new TextTypeResolver());
        messageTypeResolvers.put(MessageForTroopGift.class, new OutgoingTypeResolver());
        messageTypeResolvers.put(MessageForGrayTips.class, new MsgTypeCodeResolver());
        messageTypeResolvers.put(MessageForPic.class, new PicTypeResolver());
        messageTypeResolvers.put(MessageForFile.class, new CompositeTypeResolver());
        messageTypeResolvers.put(MessageForPubAccount.class, new PubAccountTypeResolver());
        messageTypeResolvers.put(MessageForTroopSign.class, new TroopSignTypeResolver());
        messageTypeResolvers.put(MessageForStructing.class, new StructingTypeResolver());
        messageTypeResolvers.put(MessageForLongMsg.class, new LongMsgTypeResolver());
        messageTypeResolvers.put(MessageForMixedMsg.class, new MixedMsgTypeResolver());
        messageTypeResolvers.put(MessageForTroopFile.class, new TroopFileTypeResolver());
        // One ShortVideoTypeResolver serves four message classes; it tells MessageForLightVideo
        // apart by instanceof and reads busiType for the rest.
        ShortVideoTypeResolver shortVideoResolver = new ShortVideoTypeResolver();
        messageTypeResolvers.put(MessageForShortVideo.class, shortVideoResolver);
        messageTypeResolvers.put(MessageForLightVideo.class, shortVideoResolver);
        messageTypeResolvers.put(MessageForDanceMachine.class, shortVideoResolver);
        messageTypeResolvers.put(MessageForBlessPTV.class, shortVideoResolver);
        messageTypeResolvers.put(MessageForQQWalletMsg.class, new WalletMsgTypeResolver());
        messageTypeResolvers.put(MessageForDeviceFile.class, new DeviceFileTypeResolver());
        messageTypeResolvers.put(MessageForArkApp.class, new ArkAppTypeResolver());
        messageTypeResolvers.put(MessageForArkBabyqReply.class, new ArkBabyqReplyTypeResolver());
        messageTypeResolvers.put(MessageForApollo.class, new ApolloGameTypeResolver());
        messageTypeResolvers.put(MessageForTroopReward.class, new TroopRewardTypeResolver());
        messageTypeResolvers.put(MessageForPoke.class, new PokeTypeResolver());
        messageTypeResolvers.put(MessageForUniteGrayTip.class, new GrayTipTypeResolver());
        messageTypeResolvers.put(MessageForHiBoom.class, new FeatureFlagTypeResolver());
    }

    /**
     * Registers creators before the session fields are assigned. This works for the creators shown
     * because they read app, context, sessionInfo and animationContainer only inside
     * createBuilder, after construction has finished.
     */
    public ItemBuilderFactory(Context context, QQAppInterface app, SessionInfo sessionInfo, AIOAnimationConatiner animationContainer, BaseChatPie chatPie) {
        creators.put(61, new ItemBuilderWithType61(this));
        creators.put(65, new ItemBuilderWithType65(this));
        creators.put(3, new ItemBuilderWithType3(this));
        creators.put(1, new SimpleItemBuilder(this));
        creators.put(24, new ChatItemBuilder(this));
        creators.put(2, new ItemBuilderWithType2(this));
        creators.put(33, new ItemBuilderWithType33(this));
        creators.put(15, new ShortItemBuilder(this));
        creators.put(72, new ItemBuilderWithType72(this));
        creators.put(6, new ItemBuilderWithType6(this));
        creators.put(7, new ForwardItemBuilder(this));
        creators.put(8, new VoiceItemBuilder(this));
        creators.put(5, new StructingItemBuilder(this));
        creators.put(114, new ShareItemBuilder(this));
        creators.put(10, new StructItemBuilder(this));
        creators.put(11, new ArkCardItemBuilder(this));
        creators.put(113, new LinkItemBuilder(this));
        creators.put(13, new VideoItemBuilder(this));
        creators.put(9, new ItemBuilderWithType9(this));
        creators.put(12, new LocationItemBuilder(this));
        creators.put(16, new FileItemBuilder2(this));
        creators.put(22, new ItemBuilderWithType22(this));
        creators.put(23, new ShareLinkItemBuilder(this));
        creators.put(17, new MixedItemBuilder(this));
        creators.put(18, new GrayTipItemBuilder(this));
        creators.put(21, new ShakeItemBuilder(this));
        creators.put(108, new RedPacketItemBuilder(this));
        creators.put(79, new TransferItemBuilder(this));
        creators.put(86, new FlashItemBuilder(this));
        creators.put(94, new StickerItemBuilder(this));
        creators.put(91, new EmoticonItemBuilder(this));
        creators.put(92, new EmoticonItemBuilderAlt(this));
        creators.put(97, new ItemBuilderWithType97(this));
        creators.put(26, new ItemBuilderWithType26(this));
        creators.put(62, new ItemBuilderWithType62(this));
        creators.put(96, new MultiMsgItemBuilder(this));
        creators.put(27, new BabyqItemBuilder(this));
        creators.put(70, new ApolloItemBuilder(this));
        creators.put(28, new PubAccountItemBuilder(this));
        creators.put(29, new ItemBuilderWithType29(this));
        // One instance handles types 38, 40 and 41, the ids ShortVideoTypeResolver gives for
        // busiType 1, 1007 and 1008.
        ItemBuilderWithType38 shortVideoCreator = new ItemBuilderWithType38(this);
        creators.put(38, shortVideoCreator);
        creators.put(40, shortVideoCreator);
        creators.put(41, shortVideoCreator);
        creators.put(46, new ItemBuilderWithType46(this));
        creators.put(103, new ItemBuilderWithType103(this));
        creators.put(31, new ItemBuilderWithType31(this));
        creators.put(32, new ItemBuilderWithType32(this));
        creators.put(90, new ItemBuilderWithType90(this));
        creators.put(44, new ItemBuilderCreator44(this));
        creators.put(48, new ItemBuilderWithType48(this));
        creators.put(49, new ItemBuilderWithType49(this));
        creators.put(35, new ItemBuilderWithType35(this));
        creators.put(45, new ItemBuilderWithType45(this));
        creators.put(34, new ItemBuilderWithType34(this));
        creators.put(36, new ItemBuilderWithType36(this));
        creators.put(37, new ItemBuilderWithType37(this));
        creators.put(39, new ItemBuilderCreator39(this));
        // Types 42 and 66 share this creator instance.
        ItemBuilderWithType42 sharedCreator = new ItemBuilderWithType42(this);
        creators.put(42, sharedCreator);
        creators.put(66, sharedCreator);
        creators.put(56, new ItemBuilderWithType56(this));
        creators.put(88, new ItemBuilderWithType88(this));
        creators.put(100, new ItemBuilderWithType100(this));
        creators.put(47, new ItemBuilderWithType47(this));
        creators.put(81, new ItemBuilderWithType81(this));
        creators.put(112, new ItemBuilderWithType112(this));
        creators.put(76, new ItemBuilderCreator76(this));
        creators.put(50, new ItemBuilderCreator50(this));
        creators.put(52, new ItemBuilderCreator52(this));
        creators.put(58, new ItemBuilderCreator58(this));
        creators.put(57, new ItemBuilderCreator57(this));
        creators.put(63, new ItemBuilderWithType63(this));
        creators.put(64, new ItemBuilderCreator64(this));
        creators.put(67, new ItemBuilderCreator67(this));
        creators.put(89, new ItemBuilderCreator89(this));
        creators.put(77, new ItemBuilderCreator77(this));
        creators.put(68, new ItemBuilderCreator68(this));

        creators.put(71, new ItemBuilderWithType71(this));
        creators.put(84, new ItemBuilderCreator84(this));
        creators.put(73, new ItemBuilderCreator73(this));
        creators.put(78, new ItemBuilderCreator78(this));
        creators.put(75, new ItemBuilderCreator75(this));
        creators.put(80, new ItemBuilderCreator80(this));
        creators.put(87, new ItemBuilderCreator87(this));
        creators.put(85, new ItemBuilderCreator85(this));
        creators.put(93, new ItemBuilderCreator93(this));
        creators.put(102, new ItemBuilderCreator102(this));
        creators.put(101, new ItemBuilderCreator101(this));
        creators.put(104, new ItemBuilderCreator104(this));
        creators.put(109, new ItemBuilderCreator109(this));
        creators.put(110, new ItemBuilderCreator110(this));
        creators.put(111, new ItemBuilderCreator111(this));

        // Type 0 must stay registered: resolveMessageType returns 0 when nothing matches, and
        // createItemBuilder uses it for ids with no creator. Type 19, MessageForFunnyFace's id,
        // shares the same instance.
        DefaultItemBuilderCreator defaultCreator = new DefaultItemBuilderCreator(this);
        creators.put(19, defaultCreator);
        creators.put(0, defaultCreator);

        this.context = context;
        this.app = app;
        this.sessionInfo = sessionInfo;
        this.animationContainer = animationContainer;
        this.chatPie = chatPie;
        builders = new HashSet<>();
    }

    /**
     * Resolves the message's type, then asks that type's creator for a builder. For example, a
     * MessageForMixedMsg with msgtype -1036 resolves to -1 and is absent from messageTypeIds, so
     * it becomes 0 and is served by DefaultItemBuilderCreator.
     */
    public ItemBuilder createItemBuilder(ChatMessage message, BaseAdapter adapter) {
        if (QLog.isColorLevel()) {
            QLog.i("ItemBuilderFactory", 2, "findItemBuilder: invoked. info: message = " + message);
        }

        int messageType = resolveMessageType(app, message);
        // An id with no entry, such as one a resolver returns but no constructor line registers,
        // falls to creators.get(0), which the constructor fills.
        return creators.get(messageType) != null ? creators.get(messageType).getBuilder(message, adapter) : creators.get(0).getBuilder(message, adapter);
    }

    /**
     * Gives bubble-style builders the bubble helper of a ChatAdapter. It records every builder in
     * the set whatever its type, so releaseBuilders can release it later. With any other adapter
     * type, the helper step is skipped.
     */
    protected ItemBuilder attachBuilder(ItemBuilder builder, BaseAdapter adapter) {
        if ((builder instanceof BaseBubbleBuilder) && (adapter instanceof ChatAdapter)) {
            ChatAdapter chatAdapter = (ChatAdapter) adapter;
            ((BaseBubbleBuilder) builder).a(chatAdapter.bubbleHelper);
        }
        builders.add(builder);
        return builder;
    }

    /**
     * Static and reads only the shared tables, so it needs no factory instance. A null message
     * logs an error and yields 0.
     */
    public static int resolveMessageType(QQAppInterface app, @Nullable ChatMessage message) {
        int messageType = 0;
        if (message == null) {
            // Unlike the trace in createItemBuilder, this log is not guarded by isColorLevel.
            QLog.e("ItemBuilderFactory", 1, "message is null");
        } else {
            MessageTypeResolver messageTypeResolver;
            // Lookup is by exact runtime class, so a subclass of a registered class skips that
            // class's resolver.
            if (messageTypeResolvers.containsKey(message.getClass())) {
                messageTypeResolver = messageTypeResolvers.get(message.getClass());
                messageType = messageTypeResolver.resolveType(app, message);
                // Any other result, including 0, is returned as is; only -1 goes on to the table.
                // For example, a MessageForShortVideo with busiType 2 returns 46 here, and a
                // MessageForTroopFile whose ChatItemFactory result is -1 has no table entry and
                // ends as 0.
                if (messageType != -1) {
                    return messageType;
                }
            }

            // A resolver result of -1 falls back to the static class-to-type table
            if (messageTypeIds.containsKey(message.getClass())) {
                messageType = messageTypeIds.get(message.getClass()).intValue();
            } else {
                // A class found in neither table becomes 0, the id whose creator handles
                // fallbacks.
                messageType = 0;
            }
        }
        return messageType;
    }


    /**
     * Calls release on each builder recorded in the set, covering those added by attachBuilder and
     * by the type 102 creator.
     */
    public void releaseBuilders() {
        for (ItemBuilder builder : builders) {
            builder.release();
        }
    }
}
