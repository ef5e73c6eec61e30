package com.melretra.qq.activity;

import com.tool.util.CardPrefs;
import com.tornero.VCard;

/**
 * Token查询任务.
 */
final class TokenQueryTask implements Runnable {
    private CreateNewCardActivity activity;
    private String[] tokenHolder;

    TokenQueryTask(CreateNewCardActivity activity, String[] tokenHolder) {
        this.activity = activity;
        this.tokenHolder = tokenHolder;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used to create a thread, starting
     * the thread causes the object's <code>run</code> method to be called in that separately executing
     * thread.
     * <p/>
     * The general contract of the method <code>run</code> is that it may take any action whatsoever.
     *
     */
    @Override
    public final void run() {
        VCard card = activity.ticket.vQuery(activity, CardPrefs.getString("user_id", ""));
        if (card != null) {
            tokenHolder[0] = card.getToken();
        }
    }
}
