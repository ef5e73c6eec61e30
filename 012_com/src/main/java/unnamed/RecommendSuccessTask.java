/*
 * Passes the captured id and AppRecomCardResponse to onRecommendAppCard of each
 * RecommendAppCallback it is invoked with.
 */
package unnamed;

import com.tencent.huanji.module.RecommendAppEngine;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.RecommendAppCallback;
import com.tencent.huanji.protocol.jce.AppRecomCardResponse;

public class RecommendSuccessTask implements CallbackHelper$Caller {

    final RecommendAppEngine engine;
    final int id;
    final AppRecomCardResponse response;

    public RecommendSuccessTask(RecommendAppEngine recommendAppEngine, int id, AppRecomCardResponse appRecomCardResponse) {
        engine = recommendAppEngine;
        this.id = id;
        response = appRecomCardResponse;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((RecommendAppCallback) obj);
    }

    public void dispatch(RecommendAppCallback callback) {
        // The second argument is always 0, whereas the fail task forwards its stored count in that
        // position.
        callback.onRecommendAppCard(id, 0, response);
    }
}
