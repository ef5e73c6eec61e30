/*
 * Plain mutable record of a uin, type, file name and flags value, all set together by the one
 * constructor.
 */
package unnamed;

public class ProtocolFrame {
    public String fileName;
    public short  flags;
    public int    type;
    public long   uin;

    public ProtocolFrame(long uin, int type, String fileName, short flags) {
        this.uin = uin;
        this.type = type;
        this.fileName = fileName;
        this.flags = flags;
    }
}
