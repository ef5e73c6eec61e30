/*
 * A growable byte buffer that serializes ints, longs, floats, rects, lists and nested objects, and
 * reads them back in the same order. Most values go through writeBytes with a 4-byte length
 * prefix, while tags such as list counts and null markers are raw ints. Readers check that prefix
 * and return -1 or null when it does not match the expected size. takeData hands the array off and
 * leaves the buffer unusable until setData installs one again.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public class BinaryBuffer {
    private byte[] buffer;
    /**
     * -1 (with buffer null) marks a buffer with no array: one built with a non-positive capacity,
     * or one emptied by takeData.
     */
    private int position=-1;
    private int capacity;

    public BinaryBuffer(int capacity) {
        if(capacity>0){
            buffer=new byte[capacity];
            position=0;
            this.capacity=capacity;
        }
    }
    /**
     * With writeLength set, the 4-byte length goes in first through writeRawInt, which re-enters
     * this method without a prefix. Growth is to srcLength + 2×old length: at length 16 and
     * position 10, a prefixed int needs 8 bytes, 16 > 18 fails, so a 40-byte array takes the old
     * 10 bytes and the write ends at position 18.
     */
    private void writeBytes(byte[] src,boolean writeLength){
        if(src==null||buffer==null)
            return;
        //数据大小
        int srcLength=src.length;
        if(writeLength){
            srcLength+=4;
        }
        int dstLength=buffer.length;
        if(dstLength>position+srcLength){
            if(writeLength){
                writeRawInt(src.length);
            }
            System.arraycopy(src,0,buffer,position,src.length);
            position+=src.length;
        }else{
            //剩余空间不足
            byte[] newBuffer=new byte[srcLength+dstLength*2];
            System.arraycopy(buffer,0,newBuffer,0,position);
            buffer=newBuffer;
            this.capacity=buffer.length;
            if(writeLength){
                writeRawInt(src.length);
            }
            System.arraycopy(src,0,buffer,position,src.length);
            position+=src.length;
        }
    }

    /**
     * 获取数据，独立存储于BufferSnapshot
     */
    public BufferSnapshot takeData(){
        // The snapshot takes the array itself, not a copy, and the buffer is then nulled so later
        // writes on this instance are dropped.
        BufferSnapshot snapshot=new BufferSnapshot(this);
        snapshot.length=position;
        snapshot.data=buffer;
        //重置
        buffer=null;
        position=-1;
        return snapshot;
    }

    /**
     * 设置数据
     */
    public void setData(byte[] data,int length,int capacity){
        // Reads begin at the given length and are bounded by capacity rather than by the array's
        // real size.
        this.buffer=data;
        this.position=length;
        this.capacity=capacity;
    }
    public final void writeInt(int n){
        byte[] ba=ByteConverter.intToBytes(n);
        writeBytes(ba,true);
    }

    private final void writeRawInt(int n){
        byte[] ba=ByteConverter.intToBytes(n);
        writeBytes(ba,false);
    }

    public final void writeLong(long n){
        byte[] ba=ByteConverter.longToBytes(n);
        writeBytes(ba,true);
    }

    public final void writeFloat(float f){
        byte[] ba=ByteConverter.intToBytes(Float.floatToIntBits(f));
        writeBytes(ba,true);
    }

    /**
     * Layout is the count (-1 for a null list), then for each element a 1 followed by its own
     * bytes, or a lone 0 for a null element.
     */
    public final <T extends BinarySerializable> void writeList(List<T> list){
        if(list==null){
            writeRawInt(-1);
        }else{
            int count=list.size();
            writeRawInt(count);
            for(int i=0;i<count;i++){
                T item=list.get(i);
                if(item!=null){
                    writeRawInt(1);
                    item.writeTo(this,0);
                }else{
                    writeRawInt(0);
                }
            }
        }
    }

    /**
     * Mirrors writeList: existing slots are overwritten, extra entries appended and leftovers
     * removed, so the list ends at the stored count (empty when it was -1).
     */
    public final <T> void readList(List<T> list,BinaryReader<T> reader){
        final int oldCount=list.size();
        int readCount=readTag();
        int i=0;
        //现有的集合大小大于集合设计多个大小，替换读取成功的那一部分
        //剩余部分直接删除
        for(;i<oldCount&&i<readCount;i++){
            if(readTag()!=0){
                list.set(i,reader.read(this));
            }else{
                list.set(i,null);
            }
        }
        //不足，后面的直接add
        for(;i<readCount;i++){
            if(readTag()!=0){
                list.add(reader.read(this));
            }else{
                list.add(null);
            }
        }
        //多余，后面的remove
        for(;i<oldCount;i++){
            // Always removes at index readCount (0 when it is -1), because each removal shifts the tail down.
            list.remove(Math.max(readCount,0));
        }
    }
    public final void writeRect(Rect rect){
        if(rect==null){
            writeRawInt(-1);
        }else{
            // Null writes a bare -1, which readRect treats as null; otherwise the four edges go in
            // as one 16-byte block with length prefix 16.
            byte[] data=new byte[16];
            byte[] left=ByteConverter.intToBytes(rect.left);
            byte[] top=ByteConverter.intToBytes(rect.top);
            byte[] right=ByteConverter.intToBytes(rect.right);
            byte[] bottom=ByteConverter.intToBytes(rect.bottom);
            System.arraycopy(left,0,data,0,4);
            System.arraycopy(top,0,data,4,4);
            System.arraycopy(right,0,data,8,4);
            System.arraycopy(bottom,0,data,12,4);
            writeBytes(data,true);
        }
    }
    public final void writeObject(BinarySerializable obj){
        if(obj!=null){
            // A zero placeholder is reserved, and after the object writes itself the real length
            // is patched in: start 20 and 12 bytes written give position 36 and length 36−20−4 =
            // 12. A null object writes nothing at all.
            int start=position;
            writeRawInt(0);
            obj.writeTo(this,0);
            int len=position-start-4;
            if(buffer!=null){
                byte[] lenBytes=ByteConverter.intToBytes(len);
                System.arraycopy(lenBytes,0,buffer,start,4);
            }
        }

    }

    public final <T> Object readObject(BinaryReader<T> reader){
        //跳过长度
        readTag();
        return reader.read(this);
    }

    public int readInt(){
        int n=-1;
        // The tag is consumed even when it is not 4, so a mismatch leaves position past the tag
        // and returns -1.
        int len=readTag();
        if(buffer!=null&&position+4<=capacity&&len==4){
            n= ByteConverter.bytesToInt(buffer,position);
            position+=4;
        }
        return n;
    }
    private int readTag(){
        int tag=-1;
        // When fewer than 4 bytes remain, position is left unchanged and -1 comes back, the same
        // value used for null markers.
        if(buffer!=null&&position+4<=capacity){
            tag=ByteConverter.bytesToInt(buffer,position);
            position+=4;
        }
        return tag;
    }
    public Rect readRect(){
        Rect rect=null;
        int len=readTag();
        if(len!=-1) {
            if (buffer != null && position + 16 <= capacity && len==16) {
                rect = new Rect();
                rect.left = ByteConverter.bytesToInt(buffer, position);
                position += 4;
                rect.top = ByteConverter.bytesToInt(buffer, position);
                position += 4;
                rect.right = ByteConverter.bytesToInt(buffer, position);
                position += 4;
                rect.bottom = ByteConverter.bytesToInt(buffer, position);
                position += 4;
            }
        }
        return rect;

    }
    public float readFloat(){
        float f=-1f;
        int len=readTag();
        if(buffer!=null&&capacity>=position+4&&len==4){
            int b=ByteConverter.bytesToInt(buffer,position);
            position+=4;
            f=Float.intBitsToFloat(b);
        }
        return f;
    }
    public long readLong(){
        long l=-1;
        int len=readTag();
        if(buffer!=null&&capacity>=position+8&&len==8){
            l=ByteConverter.bytesToLong(buffer,position);
            position+=8;
        }
        return l;
    }
}
