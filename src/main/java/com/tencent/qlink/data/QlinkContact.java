package com.tencent.qlink.data;

import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

/**
 * A phone found nearby, as the discover and connect screens see it (the discover screen's contact
 * views hold it as their tag): its uin and nick, its judge (status 1: friends only, 2: refuses all,
 * else open) and its card with the chat signature.
 */
public class QlinkContact extends QlinkContactsRelativeLayout.ContactData {
    private final JudgeInfo judgeInfo;
    private final Card card = new Card();

    public QlinkContact(long uin, String nick, JudgeInfo judgeInfo) {
        setUin(uin);
        setNick(nick);
        this.judgeInfo = judgeInfo;
    }

    public JudgeInfo getJudgeInfo() {
        return judgeInfo;
    }

    public Card getCard() {
        return card;
    }

    public static class JudgeInfo {
        private final int status;
        private final QlinkJudgeResult result;

        public JudgeInfo(int status, QlinkJudgeResult result) {
            this.status = status;
            this.result = result;
        }

        public int getStatus() {
            return status;
        }

        public QlinkJudgeResult getResult() {
            return result;
        }
    }

    public static class Card {
        private byte[] sig;

        public byte[] getSig() {
            return sig;
        }

        public void setSig(byte[] sig) {
            this.sig = sig;
        }
    }
}
