/*
 * Holds a send time and a finish flag, which start at zero and false. The constructor stores
 * nothing from its argument.
 */
package unnamed;

public class SendTimeRecord {
    public boolean finished;
    public long sendTime;

    private SendTimeRecord() {
    }

    public SendTimeRecord(FileSendRunnable sendRunnable) {
        this();
    }
}
