package unnamed;

/** What an advert-type nearby command says of its sender (QlinkNearbyCmdChannel reads it). */
public class NearbyUserInfo {
	public final long uin;
	public final int mode;
	public final String nick;
	public final short webPort;
	public final int pairKey;
	public final int sysApp;

	public NearbyUserInfo(long uin, int mode, String nick, short webPort, int pairKey, int sysApp) {
		this.uin = uin;
		this.mode = mode;
		this.nick = nick;
		this.webPort = webPort;
		this.pairKey = pairKey;
		this.sysApp = sysApp;
	}
}
