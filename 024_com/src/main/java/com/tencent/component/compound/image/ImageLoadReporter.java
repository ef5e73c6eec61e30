/*
 * Reports image load results to WnsCollector as sampled statistics, acting as the report handler
 * that ImageLoader calls after a load. Each onReport call advances a shared counter, and only
 * every tenth call with a non-null request and result, whose state is not 3, builds a Statistic.
 * That Statistic carries a result code made from the exception's class name and a detail string
 * with the URL, exception name and stack trace.
 */
package com.tencent.component.compound.image;

import android.util.Log;

import com.syteria.business.datamodel.LoginData;
import com.syteria.module.statistics.StatisticCollector;
import com.syteria.util.QUA;
import com.syteria.module.access.statistic.WnsCollector;
import com.syteria.module.access.statistic.WnsKeys;
import com.syteria.module.access.statistic.concept.Statistic;

import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoadReporter implements ImageLoader$ReportHandler {
    private static final String REPORT_COMMAND = "qzonenewservice.imagedecode";
    private static final int REPORT_SAMPLE_INTERVAL = 10;
    private static final int RESULT_CODE_FAILED_UNKNOWN = -1;
    private static final int RESULT_CODE_SUCCEED = 0;
    private static final String TAG = "ImageLoadReporter";
    /**
     * ThreadLocal gives each thread its own builder, so concurrent convertDetail calls never
     * append to the same one.
     */
    private static ThreadLocal sLocalStringBuilder = new StringBuilderThreadLocal();
    /**
     * Shared by every call on this reporter instance, from any thread.
     */
    private final AtomicInteger sampleCounter = new AtomicInteger(0);

    // Lets only one of every REPORT_SAMPLE_INTERVAL results through.
    private boolean shouldSample() {
        if (this.sampleCounter.incrementAndGet() >= REPORT_SAMPLE_INTERVAL) {
            this.sampleCounter.set(0);
            return true;
        }
        return false;
    }

    @Override
    public final void onReport(ImageLoader$Request request, Result result) {
        int i;
        boolean z = true;
        // Each call counts, even one with a null request or result. Calls 1 to 9 leave i at 0; the
        // tenth reaches 10, resets the counter and sets i to 1.
        if (this.sampleCounter.incrementAndGet() >= REPORT_SAMPLE_INTERVAL) {
            this.sampleCounter.set(0);
            i = 1;
        } else {
            i = 0;
        }
        if (!(i == 0 || request == null || result == null)) {
            // Results in state 3 are never reported; any other state is.
            if (result.state != 3) {
                z = false;
            }
            if (!z) {
                StatisticCollector.getInstance();
                Statistic statistic = WnsCollector.Instance().createStatistic();
                statistic.put(WnsKeys.CommandId, REPORT_COMMAND);
                statistic.put(WnsKeys.ResultCode_i, Integer.valueOf(convertResultCode(request, result)));
                statistic.put(WnsKeys.Detail, convertDetail(request, result));
                // Time cost is always sent as 0, and the app id, release, build and QUA fields are
                // fixed or global values rather than per-request data.
                statistic.put(WnsKeys.TimeCost, Integer.valueOf(0));
                statistic.put(WnsKeys.AppId, Integer.valueOf(1000027));
                statistic.put(WnsKeys.ReleaseVersion, "AND_SQ_4.1.1");
                statistic.put(WnsKeys.ToUIN, Long.valueOf(LoginData.getInstance().getUin()));
                statistic.put(WnsKeys.Qua, QUA.getQUA3());
                statistic.put(WnsKeys.Build, "1560");
                WnsCollector.Instance().collect(statistic);
            }
        }
    }

    /**
     * State 1 maps to 0. Otherwise the code is the hash of the exception's simple class name, so
     * the same exception type always gives the same code, or -1 when there is no exception.
     */
    private static int convertResultCode(ImageLoader$Request request, Result result) {
        if (result.state == 1) {
            return RESULT_CODE_SUCCEED;
        }
        String name = convertExceptionName(result.exception);
        return name == null ? RESULT_CODE_FAILED_UNKNOWN : name.hashCode();
    }

    private static String convertDetail(ImageLoader$Request request, Result result) {
        StringBuilder stringBuilder = (StringBuilder) sLocalStringBuilder.get();
        stringBuilder.append("url:");
        stringBuilder.append(request.url);
        stringBuilder.append(',');
        stringBuilder.append("exname:");
        // StringBuilder.append of a null String writes "null", so a result without an exception
        // gives "url:<url>,exname:null,exdetail:null".
        stringBuilder.append(convertExceptionName(result.exception));
        stringBuilder.append(',');
        stringBuilder.append("exdetail:");
        stringBuilder.append(convertExceptionDetail(result.exception));
        String toString = stringBuilder.toString();
        // Emptying the reused builder here means the next call on this thread starts from an empty
        // string.
        stringBuilder.delete(0, stringBuilder.length());
        return toString;
    }

    private static String convertExceptionName(Throwable th) {
        return th == null ? null : th.getClass().getSimpleName();
    }

    private static String convertExceptionDetail(Throwable th) {
        return th == null ? null : Log.getStackTraceString(th);
    }
}
