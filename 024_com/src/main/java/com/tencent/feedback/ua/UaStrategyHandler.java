/*
 * Applies event-strategy replies from the server to UaManager's user strategy. A reply with
 * command 301, the code UaManager gives its base module, is decoded from JCE bytes into an
 * EventStrategy. If no user strategy exists yet, one is created from the default, and then three
 * upload fields are copied from the reply wherever they differ. Changed strategies are stored as
 * raw bytes through DataHelper when the caller asks for an immediate save.
 */
package com.tencent.feedback.ua;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.tencent.feedback.anr.DataHelper;
import com.tencent.feedback.common.Logger;
import com.tencent.feedback.common.strategy.StrategyRecord;
import com.tencent.feedback.upload.ResponseHandler;

import strategy.EventStrategy;

public final class UaStrategyHandler implements ResponseHandler {
    
    private Context context;
    
    /**
     * 策略处理器
     * @param context
     */
    public UaStrategyHandler(Context context) {
        this.context = context;
    }
    
    @Override
    public final void onResponse(int cmd, byte[] strategyData, boolean immediateSave) {
        try {
            // Other commands and null data are ignored without logging.
            if (cmd == 301 && strategyData != null) {
                UaManager level0 = UaManager.getInstance();

                if(level0 == null) {
                    Logger.warn("rqdp{  imposiable handle response ,but no ua instance!}");
                    return;
                }
                
                EventStrategy eStrategy = new EventStrategy();
                JceInputStream jceInputStream = new JceInputStream(strategyData);
                eStrategy.readFrom(jceInputStream);
                boolean sChanged = false;
                
                EventStrategyBean userStrategy = level0.getUserStrategy();
                // The first reply seeds the user strategy with a clone of the default, or with a
                // fresh bean when there is no default. It is stored before any comparison, so
                // hasStrategy becomes true even when nothing differs.
                if(userStrategy == null) {
                    EventStrategyBean defaultStrategy = level0.getDefaultStrategy();
                    if(defaultStrategy == null) {
                        Logger.notice("rqdp{  init ua sStrategy by default}");
                        userStrategy = new EventStrategyBean();
                    } else {
                        Logger.notice("rqdp{  init ua sStrategy by uStrategy}");
                        userStrategy = defaultStrategy.clone();
                    }
                    level0.setUserStrategy(userStrategy);
                }
                
                if(eStrategy != null && userStrategy != null) {
                    // maxSize, realMax and realDelay are copied into comNumUpload, realNumUpload
                    // and realDelayUpload. A difference in any one of them marks the strategy as
                    // changed.
                    if(eStrategy.maxSize != userStrategy.getComNumUpload()) {
                        Logger.trace("rqdp{  comNumUp changed }%d", eStrategy.maxSize);
                        userStrategy.setComNumUpload(eStrategy.maxSize);
                        sChanged = true;
                    }
                    if(eStrategy.realMax != userStrategy.getRealNumUpload()) {
                        Logger.trace("rqdp{  realNumUp changed} %d", eStrategy.realMax);
                        userStrategy.setRealNumUpload(eStrategy.realMax);
                        sChanged = true;
                    }
                    if(eStrategy.realDelay != userStrategy.getRealDelayUpload()) {
                        Logger.trace("rqdp{  realDelay changed} %d", eStrategy.realDelay);
                        userStrategy.setRealDelayUpload(eStrategy.realDelay);
                        sChanged = true;
                    }
                }

                // Without a change, or with immediateSave false, the bytes are not stored,
                // although the in-memory strategy may already be updated.
                if(sChanged && immediateSave) {
                    Logger.notice("rqdp{  save ua strategy}");
                    Context context = this.context;
                    if (strategyData != null) {
                        StrategyRecord record = new StrategyRecord();
                        record.setType(cmd);
                        record.setData(strategyData);
                        DataHelper.saveStrategy(context, record);
                    }
                }
                Logger.trace("rqdp{  evenStrategy:}[%s]", eStrategy);                
            }
        } catch (Throwable e) {
            // Decode and save failures are logged and swallowed. A user strategy seeded before the
            // failure stays in place.
            e.printStackTrace();
            Logger.error("rqdp{  process ua strategy error} %s", e.toString());
        }
    }
}
