/*
 * Implemented by types that append their fields to a BinaryBuffer.
 */
package unnamed;

public interface BinarySerializable {
    //写入对象到缓冲区
    public void writeTo(BinaryBuffer buffer,int flags);
}
