/*
 * Maps sync engine events to progress messages. convertProgressMessage starts each call from a
 * fresh 8195 message. For the init and sync-end events it fills in fixed percentages; events 3–13
 * go to one of three per-data-type handlers, which write progress, current index and total into
 * arg1, arg2 and arg3 through setProgress. Each handler keeps to its own band (base contacts 4–96,
 * groups 96–99, avatars 0–99) and interpolates inside it with caculateProgress on events 4 and 7,
 * which carry a running index. The only state kept between calls is avatarStarted, so one sync run
 * must go through one instance, in event order, for the final 99 and 100 messages to carry the
 * avatar id.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.utils.log.Plog;

public class DhwEngineProgressStrategy {
    /**
     * Set by any dataType-3 event from 3 to 13 and cleared only by event 1; events 14 and 15 read
     * it to switch the message id to 8210.
     */
    private boolean avatarStarted = false;

    /**
     * Unlike the other two handlers, this one overrides the message id with 8210 on every call,
     * even for events it does not recognise. Events 4 and 7 split the band into 0–45 and 45–98;
     * for example, event 7 with total 10 and index 5 gives 5*100/10=50, then 50*0.53+45=71.5,
     * which is reported as 71.
     */
    private static final PMessage HandleAvatarProgress(PMessage pMessage, int event, int totalNumber, int currentIndex, Object extData) {
        pMessage.msgId = 8210;
        switch (event) {
            case 3:
                setProgress(pMessage, 0, totalNumber, currentIndex);
                Plog.v("DhwEngineProgressStrategy", "avatar begin progress:" + pMessage.arg1 + " total:" + pMessage.arg3 + " currentIndex:" + pMessage.arg2);
                break;
            case 4:
                // At index equal to total, 100*0.45+0 lands exactly on the band end of 45, so the
                // later events 5 and 6 do not jump.
                setProgress(pMessage, caculateProgress(totalNumber, currentIndex, 0, 45, 0.45), totalNumber, currentIndex);
                break;
            case 5:
                setProgress(pMessage, 45, totalNumber, currentIndex);
                break;
            case 6:
                setProgress(pMessage, 45, totalNumber, currentIndex);
                break;
            case 7:
                setProgress(pMessage, caculateProgress(totalNumber, currentIndex, 45, 98, 0.53), totalNumber, currentIndex);
                break;
            case 8:
                setProgress(pMessage, 98, totalNumber, currentIndex);
                break;
            case 9:
                setProgress(pMessage, 98, totalNumber, currentIndex);
                break;
            // Events 11 and 13 both stop at 99, which leaves 100 to the sync-end event 15 in
            // convertProgressMessage.
            case 11:
                setProgress(pMessage, 99, totalNumber, currentIndex);
                Plog.v("DhwEngineProgressStrategy", "avatar end progress:" + pMessage.arg1 + " total:" + pMessage.arg3 + " currentIndex:" + pMessage.arg2);
                break;
            case 12:
                Plog.v("DhwEngineProgressStrategy", "avatar begin--------------------");
                setProgress(pMessage, 0, totalNumber, currentIndex);
                break;
            case 13:
                Plog.v("DhwEngineProgressStrategy", "avatar end--------------------");
                setProgress(pMessage, 99, totalNumber, currentIndex);
                break;
            // Event 10 and unknown events leave arg1 to arg3 untouched, though the id has already
            // been changed above.
            default:
                break;
        }

        return pMessage;
    }
    
    // 基礎資料轉換進度
    private static final PMessage HandleBaseContactProgress(PMessage pMessage, int event, int totalNumber, int currentIndex, Object extData) {
        switch (event) {
            case 3:
                setProgress(pMessage, 4, totalNumber, currentIndex);
                Plog.v("DhwEngineProgressStrategy", "contactBase begin progress:" + pMessage.arg1 + " total:" + pMessage.arg3 + " currentIndex:" + pMessage.arg2);
                break;
            case 4:
                setProgress(pMessage, caculateProgress(totalNumber, currentIndex, 4, 45, 0.41000000000000003), totalNumber, currentIndex);
                break;
            case 5:
                setProgress(pMessage, 45, totalNumber, currentIndex);
                break;
            case 6:
                setProgress(pMessage, 45, totalNumber, currentIndex);
                break;
            case 7:
                // At the last item, 100*0.50+45 gives 95, which matches the fixed value of events
                // 8 and 9.
                setProgress(pMessage, caculateProgress(totalNumber, currentIndex, 45, 95, 0.50), totalNumber, currentIndex);
                break;
            case 8:
                setProgress(pMessage, 95, totalNumber, currentIndex);
                break;
            case 9:
                setProgress(pMessage, 95, totalNumber, currentIndex);
                break;
            case 11:
                setProgress(pMessage, 96, totalNumber, currentIndex);
                Plog.v("DhwEngineProgressStrategy", "contactBase end progress:" + pMessage.arg1 + " total:" + pMessage.arg3 + " currentIndex:" + pMessage.arg2);
                break;
            case 12:
                Plog.v("DhwEngineProgressStrategy", "contactBase begin--------------------");
                setProgress(pMessage, 4, totalNumber, currentIndex);
                break;
            case 13:
                Plog.v("DhwEngineProgressStrategy", "contactBase end--------------------");
                setProgress(pMessage, 96, totalNumber, currentIndex);
                break;
            default:
                break;
        }

        return pMessage;
    }

    /**
     * Each interpolated phase is only one point wide, so with weight 0.01 the progress reaches the
     * upper value only when index equals total. For example, total 10 and index 9 gives
     * 90*0.01+96=96.9, which truncates back to 96.
     */
    private static final PMessage HandleGroupProgress(PMessage pMessage, int event, int totalNumber, int currentIndex, Object extData) {
        switch (event) {
            case 3:
                setProgress(pMessage, 96, totalNumber, currentIndex);
                Plog.v("DhwEngineProgressStrategy", "group begin progress:" + pMessage.arg1 + " total:" + pMessage.arg3 + " currentIndex:" + pMessage.arg2);
                break;
            case 4:
                setProgress(pMessage, caculateProgress(totalNumber, currentIndex, 96, 97, 0.01), totalNumber, currentIndex);
                break;
            case 5:
                setProgress(pMessage, 97, totalNumber, currentIndex);
                break;
            case 6:
                setProgress(pMessage, 97, totalNumber, currentIndex);
                break;
            case 7:
                setProgress(pMessage, caculateProgress(totalNumber, currentIndex, 97, 98, 0.01), totalNumber, currentIndex);
                break;
            case 8:
                setProgress(pMessage, 98, totalNumber, currentIndex);
                break;
            case 9:
                setProgress(pMessage, 98, totalNumber, currentIndex);
                break;
            case 11:
                setProgress(pMessage, 99, totalNumber, currentIndex);
                Plog.v("DhwEngineProgressStrategy", "group end progress:" + pMessage.arg1 + " total:" + pMessage.arg3 + " currentIndex:" + pMessage.arg2);
                break;
            case 12:
                Plog.v("DhwEngineProgressStrategy", "group begin--------------------");
                setProgress(pMessage, 96, totalNumber, currentIndex);
                break;
            case 13:
                Plog.v("DhwEngineProgressStrategy", "group end--------------------");
                setProgress(pMessage, 99, totalNumber, currentIndex);
                break;
            default:
                break;
        }

        return pMessage;
    }

    /**
     * The percentage uses integer division before weighting, so 1 of 3 gives 33, not 33.33. A
     * total of zero or less, a negative index or an index beyond the total skips the formula and
     * returns startProgress, which also avoids division by zero. The final cast truncates rather
     * than rounds.
     */
    private static final int caculateProgress(int totalNumber, int currentIndex, int startProgress, int maxProgress,
            double weight) {
        // 当前完成百分比乘以权重，再加上起始进度，结果限制在起始进度与最大进度之间
        double progress = startProgress;
        if (totalNumber > 0 && currentIndex >= 0 && currentIndex <= totalNumber) {
            progress = (currentIndex * 100 / totalNumber) * weight + startProgress;
        }
        // Catches weighted sums that land a fraction above the band end, such as
        // 100*0.41000000000000003+4, so the result never exceeds maxProgress.
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress < startProgress) {
            progress = startProgress;
        }

        return (int) progress;
    }

    /**
     * A null message is ignored without error. The arg1/arg2/arg3 layout set here is what the log
     * lines in the handlers read back.
     */
    private static final void setProgress(PMessage pMessage, int progress, int totalNumber, int currentIndex) {
        if (pMessage != null) {
            pMessage.arg1 = progress;
            pMessage.arg2 = currentIndex;
            pMessage.arg3 = totalNumber;
        }
    }

    public PMessage convertProgressMessage(int dataType, int event, int totalNumber, int currentIndex, Object extData) {
        // Every call gets a new message; the handlers and the sync-end cases may switch its id to
        // 8210, and events 16 and 17 may replace it entirely.
        PMessage pMessage = PMessage.obtainMsg(8195, 0, 0, 0, null, null);
        switch (event) {
            case 1:
                // Event 1 starts a new run, so the avatar flag from a previous run is cleared
                // here. The init events report total and index as 0; the passed values are only
                // logged.
                avatarStarted = false;
                setProgress(pMessage, 2, 0, 0);
                Plog.v("DhwEngineProgressStrategy", "init begin progress:2 total:" + totalNumber + " currentIndex:" + currentIndex);
                break;
            case 2:
                setProgress(pMessage, 3, 0, 0);
                Plog.v("DhwEngineProgressStrategy", "init end progress:3 total:" + totalNumber + " currentIndex:" + currentIndex);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                // A dataType other than 1, 2 or 3 leaves the fresh 8195 message unchanged, and it
                // is still logged and returned.
                if (1 == dataType) {
                    pMessage = HandleBaseContactProgress(pMessage, event, totalNumber, currentIndex, extData);
                } else if (2 == dataType) {
                    pMessage = HandleGroupProgress(pMessage, event, totalNumber, currentIndex, extData);
                } else if (3 == dataType) {
                    // Set before dispatch for every avatar event, not only for the begin event.
                    avatarStarted = true;
                    pMessage = HandleAvatarProgress(pMessage, event, totalNumber, currentIndex, extData);
                }
                Plog.v("DhwEngineProgressStrategy",
                        "dataType" + dataType + " progress:" + pMessage.arg1 + " total:" + pMessage.arg3 + " currentIndex:"
                                + pMessage.arg2);
                break;
            case 14:
                // If avatar events occurred in this run, the final 99 message goes out with id
                // 8210 instead of 8195; event 15 below does the same for 100.
                if (avatarStarted) {
                    pMessage.msgId = 8210;
                }

                setProgress(pMessage, 99, 0, 0);
                Plog.v("DhwEngineProgressStrategy", "sync_end begin progress:99 total:" + totalNumber + " currentIndex:" + currentIndex);
                break;
            case 15:
                if (avatarStarted) {
                    pMessage.msgId = 8210;
                }

                setProgress(pMessage, 100, 0, 0);
                Plog.v("DhwEngineProgressStrategy", "sync_end finished progress:100 total:" + totalNumber + " currentIndex:" + currentIndex);
                break;
            case 16:
                // Events 16 and 17 discard the progress message and return a bare message whose id
                // depends on the data type. For other types, the original 8195 message is returned
                // with its args unset.
                if (dataType == 1) {
                    pMessage = PMessage.obtainMsg(8217, 0);
                } else if (dataType == 3) {
                    pMessage = PMessage.obtainMsg(8225, 0);
                }
                break;
            case 17:
                if (dataType == 1) {
                    pMessage = PMessage.obtainMsg(8224, 0);
                } else if (dataType == 3) {
                    pMessage = PMessage.obtainMsg(8226, 0);
                }
                break;
            default:
                break;
        }

        return pMessage;
    }
}
