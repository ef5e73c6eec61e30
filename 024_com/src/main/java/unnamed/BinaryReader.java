/*
 * Builds a T from the buffer's current read position.
 */
package unnamed;

/**
 * 读取器接口
 */
public interface BinaryReader<T> {
    T read(BinaryBuffer buffer);
}
