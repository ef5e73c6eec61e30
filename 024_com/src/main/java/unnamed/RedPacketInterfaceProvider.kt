/*
 * Supplies the red packet service implementation, creating one RedPacketTaskModule on the first
 * request and returning that same instance afterward.
 */
package unnamed

class RedPacketInterfaceProvider: RedPacketProviderBase() {

  private var redPacketInterface: IRedPacketService? = null

  override fun getRedPacketInterface(): IRedPacketService? {
    if (redPacketInterface == null) {
      redPacketInterface = RedPacketTaskModule()
    }
    return redPacketInterface
  }
}
