/*
 * Contract pairing a byte-array compress step with its decompress counterpart; either may throw
 * any exception.
 */
package mqq.sdet.server.compress;

public interface CompressInterface{

    byte[] compress(byte[] data) throws Exception;

    byte[] decompress(byte[] data) throws Exception;

}
