package unnamed;

/** What a file url of the nearby transfer names (QlinkMessageSender decodes it): the session, and whether the thumbnail. */
public class DecodedUrl {
	public long sessionId;
	public boolean isThumb;

	public DecodedUrl(String url) {
	}
}
