/*
 * Holds bytes taken from a BinaryBuffer: the shared array and its written length.
 */
package unnamed;

/**
 * 缓冲区数据快照
 */
public class BufferSnapshot {
    final BinaryBuffer owner;
    public byte[] data;
    public int length;

    BufferSnapshot(BinaryBuffer bb) {
        owner = bb;
        length = 0;
    }
}
