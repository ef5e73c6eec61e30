package unnamed;

/**
 * A file that is being sent or received over the phone-to-phone link (TransferListener keeps one
 * per transfer id): where it is, its switch type ("switchphone/sms" and the like) and its name.
 */
public class TransferFileInfo {
    public final String path;
    public final String type;
    public final String name;

    public TransferFileInfo(String path, String type, String name) {
        this.path = path;
        this.type = type;
        this.name = name;
    }
}
