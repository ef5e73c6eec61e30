package unnamed;

/** The proxy that the current APN names (host and port), as the sc Http client reads it. */
public class ProxyEndpoint {
	public String host;
	public int port;
}
