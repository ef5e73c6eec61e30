/*
 * Runs the order detail screen's message flow on the activity's handler. Code 1 shows the message
 * text and restores retry, 3 only restores retry, and 34 stores the delivered card and its token.
 * When online, 2 queries the order detail. Code 4 parses that detail and shows it again; then, if
 * online, it starts a card query with cardReady set to false. Every message then goes to the base
 * Handler.
 */
package com.melretra.qq.activity.cardinfo;

import android.os.Handler;
import android.os.Message;

import com.tool.model.AttachInfo;
import com.tool.model.CloudCardOrdList;
import com.tool.model.VfuchongPayInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.R;
import com.tornero.VCard;

final class RecordItemHandler extends Handler {
    RecordItemHandler(CloudCardRecordItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String msg2 = (String) msg.obj;
                activity.showRetryButton();
                ToolUtil.showToastText(activity, msg2);
                break;
            case 2: {
                Object message = msg.obj;
                // When offline the flow stops here: retry is restored and cardReady is set so the
                // user can leave.
                if (!ToolUtil.isNetworkAvailable(activity)) {
                    ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
                    activity.showRetryButton();
                    activity.cardReady = true;
                } else {
                    // ordid comes from the order in the extras and cardno from its inner card
                    // number; the reply goes to queryCallback.
                    VfuchongPayInfo info = new VfuchongPayInfo();
                    info.setOrdid(activity.orderId);
                    info.setCardno(activity.cardOrdList.getCardInnerNo());
                    activity.cardApi.queryCardOrderDetail(info, activity.queryCallback);
                }
                break;
            }
            case 3:
                activity.showRetryButton();
                break;
            case 4: {
                String respBizC = (String) msg.obj;
                VfuchongPayInfo vfuchongPayInfo = activity.gson.fromJson(respBizC, VfuchongPayInfo.class);
                // Only the first entry of the returned order list is shown; an empty list throws
                // here.
                CloudCardOrdList cloudCardOrdList = (CloudCardOrdList) vfuchongPayInfo.getOrdlist().get(0);
                Log2.info(activity.TAG, "订单 state=" + cloudCardOrdList.getState());
                Log2.info(activity.TAG, "订单 cloudCardOrdList=" + cloudCardOrdList.toString());
                Log2.info(activity.TAG, "fragmentType=" + activity.fragmentType);
                // The order is rendered again before the network check, so the latest server state
                // is shown even when the card step below is skipped.
                activity.showOrder(cloudCardOrdList);

                if (!ToolUtil.isNetworkAvailable(activity)) {
                    activity.cardReady = true;
                    activity.showRetryButton();
                    ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
                    break;
                }
                // If message 34 has not yet delivered a card, an empty token is sent.
                String cardToken = activity.card != null ? activity.card.getToken() : "";
                // From here on, back navigation is blocked until a later path sets cardReady
                // again, such as updateCard with empty data.
                activity.cardReady = false;

                AttachInfo attachInfo = new AttachInfo();
                attachInfo.setLoginToken(CardPrefs.getString("cur_account_token", ""));
                Log2.info(activity.TAG, "user_id=" + CardPrefs.getString("user_id", ""));
                // The stored cloudCard string and the token go into the pledge info from
                // newPledgeInfoWithSdk; the login token travels separately in AttachInfo, and the
                // reply goes to openCallback.
                activity.cardApi.queryCard(activity.cardUtil.newPledgeInfoWithSdk(CardPrefs.getString("cloudCard", ""), cardToken), attachInfo, activity.openCallback);
                break;
            }
            case 34: {
                VCard card = (VCard)msg.obj;
                activity.card = card;
                // The token is also saved under "cardToken" in CardPrefs; a null msg.obj here
                // would throw.
                CardPrefs.putString("cardToken", card.getToken());
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }

    private CloudCardRecordItemActivity activity;

}
