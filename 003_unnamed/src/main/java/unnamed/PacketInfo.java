/*
 * Mutable holder for one packet's session id, port, address, command, flags and length, all set by
 * the constructor.
 */
package unnamed;

public class PacketInfo {
	public long sessionId;
	public int port;
	public String address;
	public short command;
	public int flags;
	public int length;

	public PacketInfo(long sessionId, int port, String address, short command,
			int flags, int length) {
		this.sessionId = sessionId;
		this.port = port;
		this.address = address;
		this.command = command;
		this.flags = flags;
		this.length = length;
	}
}
