/*
 * Reads the micro-pay card query response for CardRefresher and picks the next step of the refresh
 * chain. The first card whose city matches the stored "cityid" is kept, and its cloud card state
 * decides the step. State "02" queues a token query and requests card data through
 * vfcQueryCallback, and "03" reports "cardlock" with the card as JSON. Any other state, no
 * matching card or a null list leads to the deposit-order query through handleCardType("1").
 */
package com.melretra.qq.util;

import android.content.Context;
import android.text.TextUtils;

import com.tool.listener.ResultCallback;
import com.tool.model.AttachInfo;
import com.tool.model.PledgePayInfo;
import com.tool.model.VfcCardInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;

import java.util.List;

final class VfcQueryCallback extends ResultCallback<String> {
    private CardRefresher cardRefresher;

    VfcQueryCallback(CardRefresher cardRefresher, Context context) {
        super(context);
        this.cardRefresher = cardRefresher;
    }

    @Override
    public final void onSuccess(String paramString) {
        super.onSuccess(paramString);
        Log2.info("RefreshCardUtil", "vfcCardQuery().........back");
        // An empty body gives a null Gson result, which is reported as an interface error.
        PledgePayInfo bean = this.cardRefresher.gson.fromJson(paramString, PledgePayInfo.class);
        if (bean == null) {
            this.cardRefresher.errorMsg = paramString;
            this.cardRefresher.notifyStatus("interfaceError", paramString);
            return;
        }
        Log2.info("RefreshCardUtil", "vCardQueryData result: " + bean.getQuerylist());
        // A null list means the account has no card records and takes the else branch below.
        List cardInfoList = bean.getQuerylist();
        if (bean.getQuerylist() != null) {
            String status = "";
            new CardInfoListType(this.cardRefresher).getType();
            VfcCardInfo cardState = null;
            int i = 0;
            // Linear scan in list order, so with two cards in the stored city only the first is
            // used, and status stays "" when none matches.
            while (i < cardInfoList.size()) {
                if (!CardPrefs.getString("cityid", "").equals(((VfcCardInfo) cardInfoList.get(i)).getCardCity())) {
                    i++;
                    continue;
                }
                Log2.info("RefreshCardUtil", "query card list and get 微付卡卡号 cardNo: " + ((VfcCardInfo) cardInfoList.get(i)).getCardNo());
                CardPrefs.putString("vfccardNum", ((VfcCardInfo) cardInfoList.get(i)).getCardNo());
                status = ((VfcCardInfo) cardInfoList.get(i)).getCloudCardState();
                ((VfcCardInfo) cardInfoList.get(i)).getCloudCardBal();
                cardState = (VfcCardInfo) cardInfoList.get(i);
                break;
            }
            Log2.info("RefreshCardUtil", "账号卡状态 state: " + status);
            /**
             * 状态值：
             * 02：正常使用
             * 03：卡锁定
             */
            if (TextUtils.equals("02", status)) {
                Log2.info("RefreshCardUtil", "卡查询数据正常，请求后端接口更新数据............");
                // The token query is only queued, so the queryCard call below reads "cardToken"
                // from CardPrefs without waiting for it.
                BackgroundExecutor.execute(new CardTokenQueryTask(this.cardRefresher));
                Log2.info("RefreshCardUtil", " requestVfcardData send param token");
                AttachInfo attchInfo = new AttachInfo();
                attchInfo.setLoginToken(CardPrefs.getString("cur_account_token", ""));
                PledgePayInfo cardData = this.cardRefresher.urlBuilder.newPledgeInfoWithSdk(CardPrefs.getString("cloudCard", ""), CardPrefs.getString("cardToken", ""));
                this.cardRefresher.cardApi.queryCard(cardData, attchInfo, this.cardRefresher.vfcQueryCallback);
                return;
            }
            if (TextUtils.equals("03", status)) {
                this.cardRefresher.notifyStatus("cardlock", this.cardRefresher.gson.toJson(cardState));
                return;
            }
        } else {
            Log2.info("RefreshCardUtil", "账号无开卡记录............");
            Log2.info("RefreshCardUtil", "vfc card list empty ->微付卡查询-未开卡-订单查询");
            // Clears both stored card numbers, so later consume uploads send empty values for
            // them.
            CardPrefs.putString("vfccardNum", "");
            CardPrefs.putString("cardLogic", "");
        }
        // Reached for a null list, a state other than "02" or "03", or no city match.
        this.cardRefresher.handleCardType("1");
    }

    @Override
    public final void onFailure(String paramString1, String paramString2) {
        super.onFailure(paramString1, paramString2);
        this.cardRefresher.errorMsg = paramString2;
        Log2.info("RefreshCardUtil", "vfcCardQuery().........code: " + paramString1 + " ,des: " + paramString2);
        this.cardRefresher.notifyStatus("interfaceError", paramString2);
    }
}
