/*
 * Turns a list of ByteBuffers and Files into an ordered queue of UploadPayloads and sends them one
 * after another over a SocketChannel. The constructor may put an HTTP POST header first and drops
 * or trims payloads to skip the first offset bytes. It then primes current with the first entry.
 * Each writeNext call writes part of current and moves on when it completes, so the caller repeats
 * writeNext until it returns true.
 */
package unnamed;

import com.syteria.component.network.uploader.UploadConnection;
import com.syteria.component.util.QZLog;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;

public class UploadPayloadQueue {

    final UploadConnection connection;
    private ArrayList<UploadPayload> payloads;
    /**
     * Index of the next payload to take; current was already taken from index - 1.
     */
    private int index;
    private UploadPayload current;

    public UploadPayloadQueue(UploadConnection connection, ArrayList data, long offset, long totalLen) {
        this.connection = connection;
        payloads = null;
        index = 0;

        payloads = new ArrayList<UploadPayload>(data.size());
        boolean offsetApplied = false;

        if (connection.netConfig.getRequestState() == 1) {
            QZLog.i("QZLog", "添加HTTP头 发送请求");
            String host = connection.netConfig.getCurrentHost();
            String xOnlineHost = connection.netConfig.getCurrentHost() + ":" + connection.netConfig.getCurrentPort();
            // Content-Length is the caller's totalLen, not a sum of the payloads built here.
            String header =
                    "POST /upload HTTP/1.1\r\nUser-Agent: Mozilla/4.0\r\nConnection:keep-alive\r\nHost:" + host
                            + "\r\nX-Online-Host:" + xOnlineHost
                            + "\r\nContent-Type: application/octet-stream\r\nContent-Disposition: attachment; filename=micromsgresp.dat\r\nContent-Length:"
                            + totalLen + "\r\n\r\n";

            byte[] headerBytes = header.getBytes();
            ByteBuffer buffer = ByteBuffer.allocate(headerBytes.length);
            buffer.put(headerBytes);

            // The position is left at the end after put, which does not matter because writeTo
            // sets the position from bytesSent.
            UploadPayload newPayload = new UploadPayload(connection, buffer);
            payloads.add(newPayload);
        }

        boolean firstPayload = true;

        for (Object item: data) {
            UploadPayload newPayload = null;

            if (item instanceof ByteBuffer) {
                newPayload = new UploadPayload(connection, (ByteBuffer) item);
            } else if (item instanceof File) {
                newPayload = new UploadPayload(connection, (File)item);
            } else {
                continue;
            }

            // 列表中的第一包不参与偏移过滤
            if (firstPayload) {
                payloads.add(newPayload);
                firstPayload = false;
                continue;
            }

            // Later payloads no larger than the remaining offset are dropped and their size
            // subtracted; the first larger one starts at the rest. Offset 150 with sizes 100, 80,
            // 60 drops 100, starts 80 at byte 50 and keeps 60 whole; an offset equal to a size
            // drops that payload and starts the next at 0.
            if (offsetApplied || offset < newPayload.getTotalSize()) {
                payloads.add(newPayload);
                if (!offsetApplied) {
                    newPayload.setBytesSent(offset);
                    offsetApplied = true;
                }
            } else {
                offset -= newPayload.getTotalSize();
            }
        }

        if (payloads.size() > 0) {
            current = payloads.get(0);
            index++;
        }
    }

    // 发送完毕则返回 true，否则返回 false
    public boolean writeNext(SocketChannel target) throws IOException {
        // Reached when the list was empty or every payload has already been sent.
        if (current == null) {
            return true;
        }

        // A completed payload only advances current; the next one is written on the following
        // call.
        if (current.writeTo(target)) {
            if (index >= payloads.size()) {
                current = null;
                payloads.clear();
                payloads = null;
                return true;
            } else {
                current = payloads.get(index);
                index++;
            }
        }

        return false;
    }
}
