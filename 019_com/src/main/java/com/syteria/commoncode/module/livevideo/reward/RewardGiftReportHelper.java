/*
 * Static helpers that each send one user-action report about the gift panel, most of them through
 * LiveVideoEnvPolicy.g().giftClickReport and the praise actions through
 * LiveReporter.reportToDC00321. Each giftClickReport helper builds a Bundle tagged under
 * "gift_to_type" with the anchor identity from RewardGiftUtil. It adds event-specific fields such
 * as gift id, recipient, count or a reserves number, and passes a first-level action type with a
 * sub-action code string. Helpers that take a Gift send nothing when it is null.
 */
package com.syteria.commoncode.module.livevideo.reward;

import EVBEBEX.Gift;

import android.os.Bundle;

import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

public class RewardGiftReportHelper {

    /**
     * Passed as the action type: the panel-navigation helpers (pay, VIP, paging, balance popup,
     * number chooser) use the first value, and choosing or sending gifts uses the second.
     */
    public final static String LiveVideoClickFirstActionType = "8";
    public final static String LiveVideoRewardFirstActionType = "9";

    public static void clickPayBtn() {
        Bundle extraData = new Bundle();
        extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
        LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoClickFirstActionType, "50", false, true, extraData);
    }

    public static void clickVipBtn() {
        Bundle extraData = new Bundle();
        extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
        LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoClickFirstActionType, "51", false, true, extraData);
    }

    public static void scrollGiftPager() {
        Bundle extraData = new Bundle();
        extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
        LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoClickFirstActionType, "52", false, true, extraData);
    }

    public static void monneyNotEnoughPopWindow() {
        Bundle extraData = new Bundle();
        extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
        LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoClickFirstActionType, "53", false, true, extraData);
    }

    public static void monneyNotEnoughPopCancel() {
        Bundle extraData = new Bundle();
        extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
        LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoClickFirstActionType, "54", false, true, extraData);
    }

    public static void monneyNotEnoughPopConfirm() {
        Bundle extraData = new Bundle();
        extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
        LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoClickFirstActionType, "55", false, true, extraData);
    }

    /**
     * This shares sub-action "56" with chooseGiftNumer; the two differ only by reserves, which is
     * "0" here and the chosen number there, so choosing 0 reports the same as opening the chooser.
     */
    public static void clickGiftNumberChooseView() {
        Bundle extraData = new Bundle();
        extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
        extraData.putString("reserves", "0");
        LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoClickFirstActionType, "56", false, true, extraData);
    }

    public static void chooseGiftNumer(int number) {
        Bundle extraData = new Bundle();
        extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
        extraData.putString("reserves", String.valueOf(number));
        LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoClickFirstActionType, "56", false, true, extraData);
    }

    public static void clickChooseGift(Gift gift) {
        // A null gift produces no report.
        if (gift != null) {
            Bundle extraData = new Bundle();
            extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
            extraData.putString("gift_id", gift.giftID);
            LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoRewardFirstActionType, "1", false, true, extraData);
        }

    }

    /**
     * clickRewardGift, longClickRewardGift and continueClickRewardGift send the same fields and
     * differ only in sub-action "2", "3" or "4"; isNormalAnchor is not put in the report.
     */
    public static void clickRewardGift(Gift gift, String to_uin, int giftNum, boolean isNormalAnchor) {
        if (gift != null) {
            Bundle extraData = new Bundle();
            extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
            extraData.putString("gift_id", gift.giftID);
            extraData.putString("to_uin", to_uin);
            extraData.putString("gift_num", String.valueOf(giftNum));
            LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoRewardFirstActionType, "2", false, true, extraData);

        }

    }

    public static void longClickRewardGift(Gift gift, String to_uin, int giftNum, boolean isNormalAnchor) {
        if (gift != null) {
            Bundle extraData = new Bundle();
            extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
            extraData.putString("gift_id", gift.giftID);
            extraData.putString("to_uin", to_uin);
            extraData.putString("gift_num", String.valueOf(giftNum));
            LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoRewardFirstActionType, "3", false, true, extraData);

        }
    }

    public static void continueClickRewardGift(Gift gift, String to_uin, int giftNum, boolean isNormalAnchor) {
        if (gift != null) {
            Bundle extraData = new Bundle();
            extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
            extraData.putString("gift_id", gift.giftID);
            extraData.putString("to_uin", to_uin);
            extraData.putString("gift_num", String.valueOf(giftNum));
            LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoRewardFirstActionType, "4", false, true, extraData);
        }

    }

    public static void liveVideoclickRewardBtn() {
        Bundle extraData = new Bundle();
        extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
        LiveVideoEnvPolicy.g().giftClickReport(5, LiveVideoRewardFirstActionType, "5", false, true, extraData);
    }

    /**
     * Bubble reports pass the literal action type "12" rather than the constants, with "1" for a
     * shown bubble and "2" for a lost one; reserves carries the bubble count and to_uin the anchor
     * id.
     */
    public static void showReceiveBuble(int bubleNumber) {
        Bundle extraData = new Bundle();
        extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
        extraData.putString("reserves", String.valueOf(bubleNumber));
        extraData.putString("to_uin", RewardGiftUtil.getAnchorId());

        LiveVideoEnvPolicy.g().giftClickReport(5, "12", "1", false, true, extraData);
    }

    public static void lostReceiveBuble(int bubleNumber) {
        Bundle extraData = new Bundle();
        extraData.putString("gift_to_type", String.valueOf(RewardGiftUtil.getAnchorIdentity()));
        extraData.putString("reserves", String.valueOf(bubleNumber));
        extraData.putString("to_uin", RewardGiftUtil.getAnchorId());
        LiveVideoEnvPolicy.g().giftClickReport(5, "12", "2", false, true, extraData);
    }

    /**
     * Praise reports go through LiveReporter with an empty string and null extra data, so no
     * anchor identity is attached.
     */
    public static void ClickPraiseSelectBtn() {
        LiveReporter.getInstance().reportToDC00321(2, "8", "62", "", null, false, false);

    }

    public static void scrollPraiseSelecteView() {

        LiveReporter.getInstance().reportToDC00321(2, "8", "63", "", null, false, false);
    }
}
