package QQService;

/**
 * The reply codes of the profile picture service that the app tells apart; value() is the code's
 * number as the answer carries it (55: the album holds as many photos as it may).
 */
public final class REPLYCODE
{
	public static final int _REPLYCODE_ERR_PIC_OVERLIMIT = 55;

	public static final REPLYCODE REPLYCODE_ERR_PIC_OVERLIMIT = new REPLYCODE(_REPLYCODE_ERR_PIC_OVERLIMIT);

	private final int value;

	private REPLYCODE(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}
}
