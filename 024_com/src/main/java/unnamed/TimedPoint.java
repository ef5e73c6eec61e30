/*
 * 2D point with pressure and timestamp. It is written to a BinaryBuffer as type tag 1 followed by
 * x, y, pressure and timestamp, each length-prefixed, and read back in the same order.
 */
package unnamed;

public class TimedPoint implements BinarySerializable{
    private float x, y;
    private float pressure;
    private long timestamp;
    public TimedPoint(){
        super();
    }
    /**
     * Copies position and pressure but sets the timestamp to 0. A null source leaves all fields
     * zero.
     */
    public TimedPoint(TimedPoint copy) {
        if(copy != null)
            set(copy.getX(), copy.getY(), copy.getPressure(), 0L);
    }
    public TimedPoint(float x, float y, float pressure, long timestamp) {
        set(x, y, pressure, timestamp);
    }
    public void setX(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
    public void setY(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public float getPressure() {
        return pressure;
    }
    public void set(float x, float y, float pressure, long timestamp){
        this.setPressure(pressure);
        this.setX(x);
        this.setY(y);
        this.setTimestamp(timestamp);
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
    /**
     * Scales the coordinates and pressure by k and leaves the timestamp unchanged.
     */
    public void scale(float k){
        this.x*=k;
        this.y*=k;
        this.pressure*=k;
    }

    /**
     * 从缓冲区读取
     */
    public TimedPoint(BinaryBuffer buffer){
        //跳过类型
        buffer.readInt();
        this.x=buffer.readFloat();
        this.y=buffer.readFloat();
        this.pressure=buffer.readFloat();
        this.timestamp=buffer.readLong();
    }

    /**
     * The field order must match the BinaryBuffer constructor above; changing one side alone
     * misaligns every later read.
     */
    @Override
    public void writeTo(BinaryBuffer buffer, int flags) {
        //类型tag（1）
        buffer.writeInt(1);
        buffer.writeFloat(x);
        buffer.writeFloat(y);
        buffer.writeFloat(pressure);
        buffer.writeLong(timestamp);
    }
    /**
     * Shared reader passed to readList or readObject to rebuild points.
     */
    public static final BinaryReader<TimedPoint> READER=new TimedPointReader();
}
