/*
 * On dispatch, builds a fresh AppRecomCardResponse holding ten cards from TestUtil.createTestCard
 * for indices 0 through 9. It passes that response, with the captured id and count, to
 * onRecommendAppCard.
 */
package unnamed;

import com.tencent.huanji.module.RecommendAppEngine;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.module.callback.RecommendAppCallback;
import com.tencent.huanji.protocol.jce.AppRecomCardResponse;
import com.tencent.huanji.test.TestUtil;

import java.util.ArrayList;

public class RecommendFailTask implements CallbackHelper$Caller {

    final RecommendAppEngine engine;
    final int id;
    final int count;

    public RecommendFailTask(RecommendAppEngine recommendAppEngine, int id, int count) {
        engine = recommendAppEngine;
        this.id = id;
        this.count = count;
    }

    @Override
    public void invoke(Object obj) {
        dispatch((RecommendAppCallback) obj);
    }

    public void dispatch(RecommendAppCallback callback) {
        // A null listener is skipped. A new response and card list are built for each listener, so
        // listeners never share them.
        if (callback != null) {
            AppRecomCardResponse appRecomCardResponse = new AppRecomCardResponse();
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < 10; i++) {
                arrayList.add(TestUtil.createTestCard(i));
            }
            appRecomCardResponse.cards = arrayList;
            callback.onRecommendAppCard(id, count, appRecomCardResponse);
        }
    }
}
