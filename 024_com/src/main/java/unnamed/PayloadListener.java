/*
 * Callback that receives a raw byte payload and the PayloadSender passed as peer.
 */
package unnamed;

public interface PayloadListener
{
	void onPayload(PayloadSender peer, byte[] payload);
}
