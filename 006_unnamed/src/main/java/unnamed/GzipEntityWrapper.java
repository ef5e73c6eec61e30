/*
 * Wraps an HTTP entity so its body is read through a GZIPInputStream, decompressing on each
 * getContent call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class GzipEntityWrapper extends HttpEntityWrapper {
    public GzipEntityWrapper(HttpEntity wrapped) {
        super(wrapped);
    }

    @Override
    public InputStream getContent() throws IOException
    {
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    /**
     * Reported as -1, meaning unknown, since the decompressed size differs from the wrapped
     * entity's length.
     */
    @Override
    public long getContentLength() {
        return -1;
    }
}
