/*
 * Holds one piece of upload data, an in-memory ByteBuffer or a File, and writes it to a
 * SocketChannel over several calls. Each writeTo call sends what the channel accepts from the
 * bytesSent mark onward and returns true once bytesSent reaches totalSize. setBytesSent lets the
 * caller start part way into the data.
 */
package unnamed;

import com.syteria.component.network.uploader.UploadConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SocketChannel;

public class UploadPayload {

    final UploadConnection connection;

    private File file;
    private FileChannel fileChannel;
    /**
     * Starts as file.length() or the buffer limit; the file branch replaces it with the channel
     * size once the file is opened.
     */
    private long totalSize;
    private long bytesSent;

    private ByteBuffer buffer;

    public UploadPayload(UploadConnection connection, File file) {
        this.connection = connection;
        bytesSent = 0;
        this.file = file;
        totalSize = file.length();
    }

    public UploadPayload(UploadConnection connection, ByteBuffer buffer) {
        this.connection = connection;
        this.bytesSent = 0;
        this.buffer = buffer;
        this.totalSize = buffer.limit();
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setBytesSent(long value) {
        bytesSent = value;
    }

    public boolean writeTo(SocketChannel target) throws IOException {
        if (file == null) {
            // The position is rebuilt from bytesSent on every call, so the buffer's own position
            // is ignored: limit 100 and bytesSent 30 leave 70 to send and set position 30.
            long start = totalSize - bytesSent;
            // position must not be greater than buffer.limit()
            ((Buffer) buffer).position((int) (buffer.limit() - Math.min(start, buffer.limit())));
            bytesSent += target.write(buffer);
        } else {
            // The file is opened only on the first write, so a queued File holds no channel until
            // its turn comes.
            if (fileChannel == null) {
                FileInputStream input = new FileInputStream(file);
                fileChannel = input.getChannel();
                totalSize = fileChannel.size();
            }

            try {
                bytesSent += fileChannel.transferTo(bytesSent, totalSize, target);
            } catch (IOException e) {
                fileChannel.close();
                fileChannel = null;
                throw e;
            }
        }

        if (bytesSent >= totalSize) {
            if (fileChannel!=null)
            fileChannel.close();
            return true;
        }

        return false;
    }
}
