/*
 * Applies consume data to the stored card through operation.ticket; on a non-zero vUpdate code it
 * cleans the card and regenerates it only when the clean returns 0, then calls
 * CardOperationUnit.postMainThreadTask.
 */
package com.melretra.qq.util;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;

// 消费更新
final class ConsumeUpdateTask implements Runnable {
    private CardOperationUnit operation;

    private byte[] data;

    @Override
    public final void run() {
        Log2.info("CardOperationUnit", "SDK vUpdata ............");
        // Unlike the refresher tasks, this task reads operation.context without first checking the
        // application context.
        int updateCode = operation.ticket.vUpdate(operation.context.getApplicationContext(), CardPrefs.getString("user_id", ""), data);
        Log2.info("CardOperationUnit", "SDK vUpdate get status: " + updateCode + " -------------> consume success !");
        if (updateCode != 0) {
            // 若SDK更新卡信息失败, 则删除SDK卡信息并重新生成
            int cleanCode = operation.ticket.vClean(operation.context.getApplicationContext(), CardPrefs.getString("user_id", ""));
            Log2.info("CardOperationUnit", "SDK vClean code=" + cleanCode);
            // Example: vUpdate returns 3 and vClean returns 0, so vGen runs with the same bytes; a
            // non-zero vClean code skips vGen.
            if (cleanCode == 0) {
                int genCode = operation.ticket.vGen(operation.context.getApplicationContext(), CardPrefs.getString("user_id", ""), data);
                Log2.info("CardOperationUnit", "SDK vGen get status: " + genCode + " -------------> consume success !");
            }
        }
        // This runs after every path that returns normally, including a failed vClean or vGen, so
        // the follow-up is posted on each of them.
        CardOperationUnit.postMainThreadTask(operation);
    }

    ConsumeUpdateTask(CardOperationUnit contro, byte[] cardFull) {
        operation = contro;
        data = cardFull;
    }
}
