/*
 * Lets readList and readObject build TimedPoints from a buffer.
 */
package unnamed;

final class TimedPointReader implements BinaryReader<TimedPoint>{

    @Override
    public TimedPoint read(BinaryBuffer buffer) {
        return new TimedPoint(buffer);
    }
}
