/*
 * Applies one server response on the handler's thread, after the activity's callback posts it.
 * Request 6 of the RequestCodes service carries the wallet gateway data. It copies the session
 * fields into PayContext, replaces mWalletGateObj and mBankList, toggles list versus empty views,
 * and schedules the result tip. Request 3 of the RequestCommands service only refreshes
 * PayContext.timeStamp. Each response is matched by both its service name and its request code, so
 * a code only acts under its own service.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import com.gardatec.android.qqplugin.business.RequestCodes;
import com.gardatec.android.qqplugin.business.RequestCommands;
import com.gardatec.android.qqplugin.request.ResponseChecker;
import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.PayContext;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BankCardManageActivity$3 implements Runnable
{

    @Override
    public void run()
    {
        // Nothing is changed unless the checker accepts the response.
        if(ResponseChecker.checkResponse(activity.mContext, response))
        {
            if(RequestCodes.SERVICE_NAME.equals(requestType))
                switch(requestCode)
                {
                case 6: 
                    PayContext.transSeq = response.optInt("trans_seq");
                    PayContext.skey = response.optString("skey");
                    PayContext.userType = response.optInt("user_type");
                    PayContext.timeStamp = response.optString("time_stamp");
                    PayContext.purchaserTrueName = response.optString("purchaser_true_name");
                    PayContext.creditCardId = response.optString("creditcard_id");
                    // This becomes the new gateway object, so the back button later returns it and
                    // initListView can rebuild from it.
                    activity.mWalletGateObj = response;
                    // The old list is dropped before parsing, so an empty or missing bind_banks
                    // array leaves mBankList null.
                    if(activity.mBankList != null)
                    {
                        activity.mBankList.clear();
                        activity.mBankList = null;
                    }
                    JSONArray bindBankArr = response.optJSONArray("bind_banks");
                    // Each array entry is copied as a JSONObject. For example, two bound cards
                    // give a two-element list.
                    if(bindBankArr != null && bindBankArr.length() > 0)
                    {
                        DebugLog.debug("devlog", new Object[] {
                            "arr.length=", Integer.valueOf(bindBankArr.length())
                        });
                        activity.mBankList = new ArrayList();
                        for(int i = 0; i < bindBankArr.length(); i++)
                            activity.mBankList.add(bindBankArr.optJSONObject(i));

                    }
                    // A non-null list here means at least one card was returned.
                    if(activity.mBankList != null)
                    {
                        // Without an adapter yet, the list is nulled so initListView, which only
                        // builds mBankList when it is null, rebuilds it from mWalletGateObj and
                        // creates the adapter.
                        if(activity.mBankAdapter == null)
                        {
                            activity.mBankList.clear();
                            activity.mBankList = null;
                            activity.initListView();
                        } else
                        {
                            activity.mBankAdapter.setItems(activity.mBankList);
                        }
                        activity.mEditBtn.setVisibility(View.VISIBLE);
                        activity.mFinishBtn.setVisibility(View.GONE);
                        activity.mNoCardLayout.setVisibility(View.GONE);
                        activity.mListView.setVisibility(View.VISIBLE);
                    } else
                    {
                        // No cards were returned. The adapter is emptied and the no-card layout is
                        // shown, with both title buttons hidden.
                        if(activity.mBankAdapter != null)
                            activity.mBankAdapter.setItems(null);
                        activity.mNoCardLayout.setVisibility(View.VISIBLE);
                        activity.mListView.setVisibility(View.GONE);
                        activity.mEditBtn.setVisibility(View.GONE);
                        activity.mFinishBtn.setVisibility(View.GONE);
                    }
                    // show the result tip after the card list has been refreshed
                    activity.mHandler.postDelayed(new BankCardManageActivity$3$1(this), 300L);
                    break;
                }
            // Request 3 is sent from onActivityResult when the child activity reports a time-out.
            if(RequestCommands.SERVICE_NAME.equals(requestType))
                switch(requestCode)
                {
                case 3:
                    String originTm = response.optString("tm");
                    // a 20-char value carries the time stamp in its odd positions
                    if(originTm.length() == 20)
                    {
                        StringBuffer sb = new StringBuffer();
                        // Only odd indices are kept, so indices 1, 3 through 19 give a
                        // 10-character stamp. Any other length is stored unchanged.
                        for(int i = 0; i < originTm.length(); i++)
                            if(i % 2 == 1)
                                sb.append(originTm.charAt(i));

                        DebugLog.debug("MyWalletActivity", new Object[] {
                            "time_stamp=", sb.toString()
                        });
                        PayContext.timeStamp = sb.toString();
                    } else
                    {
                        PayContext.timeStamp = originTm;
                    }
                    break;
                }
        }
    }

    final BankCardManageActivity activity;
    private final JSONObject response;
    private final String requestType;
    private final int requestCode;

    BankCardManageActivity$3(BankCardManageActivity activity1, JSONObject _pResponse, String _pRequestType, int _pRequestCode)
    {
        activity = activity1;
        response = _pResponse;
        requestType = _pRequestType;
        requestCode = _pRequestCode;
    }
}
