/*
 * Carries one integer game-over flag for a topic game. The two static methods copy that flag to
 * and from a ZALMEFEN.TopicGameOverMsg object, and isGameOver reads it as a boolean.
 */
package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class TopicGameOverMsg implements SmartParcelable {
    @NeedParcel
    public int isGameOver = 1;

    public TopicGameOverMsg() {}

    public TopicGameOverMsg(int isGameOver){
        this.isGameOver = isGameOver;
    }

    /**
     * The argument must be non-null, because its field is read with no check.
     */
    public static TopicGameOverMsg topicGameOverMsgFromJce(ZALMEFEN.TopicGameOverMsg topicGameOverMsg){
        TopicGameOverMsg msg = new TopicGameOverMsg();
        msg.isGameOver = topicGameOverMsg.isGameOver;
        return msg;
    }

    /**
     * A null argument returns a new object whose flag keeps its own constructor's value.
     */
    public static ZALMEFEN.TopicGameOverMsg topicGameOverMsgToJce(TopicGameOverMsg msg){
        ZALMEFEN.TopicGameOverMsg gameOverMsg = new ZALMEFEN.TopicGameOverMsg();
        if(msg != null){
            gameOverMsg.isGameOver = msg.isGameOver;
        }

        return gameOverMsg;
    }

    public boolean isGameOver(){
        // Only the exact value 1 counts as over, so 0, 2 or -1 all return false.
        if(isGameOver == 1){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public String toString() {
        return "TopicGameOverMsg{" +
                "isGameOver=" + isGameOver +
                '}';
    }
}
