/*
 * Plain record of one file to send: peer uin, session, URL, flag, and its index within a count.
 * The constructor stores the values unchecked.
 */
package unnamed;

public class FileSendItem {
    public int count;
    public short flag;
    public int index;
    public int sessionId;
    public String url;
    public long uin;

    public FileSendItem(long uin, int sessionId, String url, short flag, int index, int count) {
        this.uin = uin;
        this.sessionId = sessionId;
        this.url = url;
        this.flag = flag;
        this.index = index;
        this.count = count;
    }
}
