/*
 * Sends an HTTP/1.1 request by hand over a raw socket and parses the response by hand. The
 * constructor builds the URL with encoded query parameters and makes an unconnected socket.
 * connect() opens it to the URL host, to each fallback URL in turn, or to the static proxy, and
 * takes its streams. send() writes the request line and headers, reads the response headers into
 * public fields and follows 301/302 redirects on a fresh socket; readBody() then reads the body
 * through the same reader. Calls must come in that order, close() releases everything, and
 * failures show up in errorCode instead of as exceptions.
 */
package com.tencent.huanji.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

public class SocketRequest {
    /**
     * One query parameter; the constructor skips entries whose key or value is null.
     */
    public static class Param {
        public String key;
        public String value;
    }

    /**
     * CR LF that ends the request line and each header; two in a row end the header block.
     */
    public static final byte[] crlf = { 13, 10 };
    /**
     * proxyHost and proxyPort are static, so they apply to every instance; connect dials them in
     * place of the URL host while useProxy is set.
     */
    public static String proxyHost = "10.96.88.33";
    public static int proxyPort = 8888;
    // when set, every request is sent through proxyHost:proxyPort
    public static boolean useProxy = false;


    /**
     * Sent as a Content-Type header only when non-null.
     */
    public String contentType;
    /**
     * Reset by readHeaders and set from Content-Length; in readBody it becomes the running total
     * of body bytes expected, growing with each chunk.
     */
    public int contentLength;
    /**
     * Read timeout handed to Socket.setSoTimeout in connect; the default 0 means reads never time
     * out.
     */
    public int soTimeout;
    /**
     * Connect timeout in milliseconds for Socket.connect; stays 0, meaning no limit, unless
     * setTimeout gets a positive value.
     */
    public int timeout;

    public URL url;
    public boolean post;
    public byte[] body;
    public InputStream input;
    public OutputStream output;
    public Socket socket;
    public String cookie;
    /**
     * lastModified, etag and ifNoneMatch are written by readHeaders and also sent back as request
     * headers by send, so a reused instance repeats them.
     */
    public String lastModified;
    public String etag;
    public String ifNoneMatch;
    /**
     * Reset to 0 by connect and set by parseStatusCode; it keeps its old value if the status line
     * can't be parsed.
     */
    public int statusCode;
    public String location;
    public String setCookie;
    public String fileName;

    /**
     * Wraps input in readHeaders; readBody and readChunkSize keep reading from it, so the body
     * starts right after the blank header line.
     */
    public DataInputStream reader;

    /**
     * -1 bad URL or no status, -2 no host, -3 connect failed, -4 no streams, -5 short or
     * overflowing body, 0 success; readBody stores any other HTTP status here.
     */
    public int errorCode = -1;

    /**
     * Tried in order by connect, but only when url is null.
     */
    public URL[] fallbackUrls;

    /**
     * URLs already redirected away from; send stops when a Location points back into this set.
     */
    private final Set<String> visitedUrls = new HashSet<String>();

    public SocketRequest(String baseUrl, boolean post, Param[] params, byte[] body, String cookie) {
        if (baseUrl == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);

        if (params != null && params.length > 0) {
            // Counts only appended params, so the first kept one gets '?' even when earlier
            // entries were skipped.
            int index = 0;
            for (Param param : params) {
                if (param == null || param.key == null || param.value == null) {
                    continue;
                }
                if (index == 0) {
                    sb.append('?');
                } else {
                    sb.append('&');
                }
                index ++;
                sb.append(param.key);
                sb.append('=');
                // Only the value is form-encoded, with the platform default charset; the key is
                // appended as is.
                sb.append(URLEncoder.encode(param.value));
            }
        }

        try {
            url = new URL(sb.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            errorCode = -1;
            return;
        }

        this.post = post;
        this.body = body;
        this.cookie = cookie;

        // Created unconnected; connect() opens it.
        socket = new Socket();
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setTimeout(int timeout) {
        // Non-positive values are ignored and the previous timeout stays.
        if (timeout > 0) {
            this.timeout = timeout;
        }
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    public void connect() {
        statusCode = 0;
        if (url == null && fallbackUrls == null) {
            return;
        }

        if (socket == null) {
            return;
        }

        try {
            if (socket != null) {
                socket.setSoTimeout(soTimeout);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        String host;
        int port;
        InetSocketAddress address;
        if (url != null) {
            host = url.getHost();
            if (host == null) {
                errorCode = -2;
                return;
            }
            // getPort() gives -1 when the URL has no explicit port, so 80 is used.
            port = url.getPort();
            if (port <= 0) {
                port = 80;
            }
            address = new InetSocketAddress(host, port);
            // Only the dialled address changes; url stays the real target, which makes send write
            // the absolute URL.
            if (useProxy) {
                address = new InetSocketAddress(proxyHost, proxyPort);
            }
            try {
                if (socket != null) {
                    socket.connect(address, timeout);
                }
            } catch (IOException e1) {
                // close() nulls socket and streams, so a later send returns at once.
                close();

                errorCode = -3;
                return;
            }
        } else if (fallbackUrls != null) {
            // Each failed attempt calls close(), which nulls socket, so the next pass makes a new
            // one; when every attempt fails socket stays null and errorCode -3 is kept.
            for (int index = 0; index < fallbackUrls.length; index ++) {
                host = fallbackUrls[index].getHost();
                if (host == null) {
                    errorCode = -2;
                    continue;
                }
                if (socket == null) {
                    socket = new Socket();
                }
                port = fallbackUrls[index].getPort();
                if (port <= 0) {
                    port = 80;
                }
                address = new InetSocketAddress(host, port);
                if (useProxy) {
                    address = new InetSocketAddress(proxyHost, proxyPort);
                }
                try {
                    if (socket != null) {
                        socket.connect(address, timeout);
                        // url takes the successful fallback so send uses its host, port and path.
                        url = fallbackUrls[index];
                        // connected; no need to try the remaining addresses
                        break;
                    }
                } catch (IOException e1) {
                    close();

                    errorCode = -3;
                }
            }
            if (socket == null) {
                errorCode = -3;
                return;
            }
        }
        try {
            input = socket.getInputStream();
            output = socket.getOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (input == null || output == null) {
            errorCode = -4;
            return;
        }
    }

    /**
     * After writing the request it reads the response headers itself, so the caller goes straight
     * to readBody.
     */
    public void send() {
        if (socket == null || input == null || output == null) {
            return;
        }

        if (url == null) {
            return;
        }
        String host = url.getHost();

        String path = url.getPath();
        if (path == null || !path.startsWith("/")) {
            path = "/";
        }
        String query = url.getQuery();
        if (query == null) {
            query = "";
        } else {
            query = "?" + query;
        }
        try {
            if (!useProxy) {
                if (post) {
                    output.write(("POST " + path + query + " HTTP/1.1").getBytes("UTF-8"));
                } else {
                    output.write(("GET " + path + query + " HTTP/1.1").getBytes("UTF-8"));
                }
            } else {
                // a proxy expects the absolute URL in the request line
                if (post) {
                    output.write(("POST " + url + " HTTP/1.1").getBytes("UTF-8"));
                } else {
                    output.write(("GET " + url + " HTTP/1.1").getBytes("UTF-8"));
                }
            }
            output.write(crlf);
            // The Host header carries the port only when the URL gives one, e.g. "HOST: h:8080".
            int port = url.getPort();
            if (port <= 0) {
                output.write(("HOST: " + host).getBytes("UTF-8"));
            } else {
                output.write(("HOST: " + host + ":" + port).getBytes("UTF-8"));
            }
            output.write(crlf);
            output.write("User-Agent: Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)".getBytes());

            if (contentType != null) {
                output.write(crlf);
                output.write(("Content-Type: " + contentType).getBytes());
            }

            if (lastModified != null) {
                output.write(crlf);
                output.write(("If-Modified-Since: " + lastModified).getBytes());
            }
            if (etag != null) {
                output.write(crlf);
                output.write(("ETag: " + etag).getBytes());
            }
            if (ifNoneMatch != null) {
                output.write(crlf);
                output.write(("If-None-Match: " + ifNoneMatch).getBytes());
            }

            // POST always gets Content-Length, 0 for a null body; headers are flushed before the
            // body is written.
            if (post) {
                output.write(crlf);
                output.write(("Content-Length: " + (body == null ? 0 : body.length)).getBytes("UTF-8"));
                if (cookie != null && cookie.length() > 0) {
                    output.write(crlf);
                    output.write(("Cookie: " + cookie).getBytes("UTF-8"));
                }
                output.write(crlf);
                output.write(crlf);
                output.flush();
                if (body != null) {
                    output.write(body);
                }
                output.flush();
            } else {
                if (cookie != null && cookie.length() > 0) {
                    output.write(crlf);
                    output.write(("Cookie: " + cookie).getBytes("UTF-8"));
                }
                output.write(crlf);
                output.write(crlf);
                output.flush();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Cleared so a Location from an earlier response isn't followed again.
        location = null;
        try {
            readHeaders();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // follow the redirect with a new connection
        if ((statusCode == 301 || statusCode == 302) && location != null) {
            // Loop example: A redirects to B and B back to A. At A, A is recorded and B is sent;
            // at B, B is recorded and url becomes A, which is in the set, so it returns.
            // statusCode stays 302 and readBody reports it.
            visitedUrls.add(url.toString());
            close();
            url = null;
            try {
                url = new URL(location);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // A Location that isn't a valid URL leaves url null and ends here; statusCode still
            // holds the redirect code.
            if (url == null) {
                return;
            }
            if (visitedUrls.contains(url.toString())) {
                return;
            }
            // The old socket was closed and nulled above, so the redirect needs a fresh one before
            // connect().
            socket = new Socket();
            connect();
            send();
        }
    }

    /**
     * Reads the response body, either of the announced Content-Length or chunk by chunk.
     */
    public byte[] readBody(boolean gzipped) {

        byte[] body = null;
        // Anything but 200 fails; errorCode becomes the status, or -1 when no status line was
        // parsed.
        if (statusCode != 200) {
            errorCode = statusCode == 0 ? -1 : statusCode;
            return body;
        }

        // Set once a chunk size has been read because no Content-Length arrived; from then on each
        // new size is added to contentLength.
        boolean trunked = false;

        if (reader != null) {
            int size = 0;
            int nread = 1;
            while (nread > 0) {

                // Without Content-Length the next line is read as a hex chunk size. Example: "1a"
                // gives 26 bytes; after they are read size equals contentLength, the trunked
                // branch reads "10" and expects 42 in all; a size of 0 ends the loop.
                if (contentLength <= 0) {
                    contentLength = 0;
                    int chunkSize = readChunkSize();
                    if (chunkSize > 0) {
                        trunked = true;
                        contentLength = chunkSize;
                    }
                } else if (trunked) {
                    int chunkSize = readChunkSize();
                    if (chunkSize <= 0) {
                        break;
                    }
                    // Stops before the running total could pass Integer.MAX_VALUE.
                    if (chunkSize > Integer.MAX_VALUE - contentLength) {
                        errorCode = -5;
                        return null;
                    }
                    contentLength += chunkSize;
                }

                // Reads in slices of at most 8192 bytes into a buffer that grows as needed.
                if (contentLength > size) {
                    try {
                        while (size < contentLength) {
                            int len = contentLength - size;
                            if (len > 8192) {
                                len = 8192;
                            }
                            body = ensureCapacity(body, size, size + len, contentLength);
                            // A read of 0 just loops again; -1 ends both loops, because the outer
                            // loop requires nread > 0.
                            nread = reader.read(body, size, len);
                            if (nread > 0) {
                                size += nread;
                            } else if (nread == -1) {
                                break;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (contentLength == size && trunked) {
                    // chunk fully read, go on with the next one
                } else {
                    // Nothing more is expected: a Content-Length body read in full on the first
                    // pass, or an empty chunked body, which leaves body null with errorCode 0.
                    break;
                }
            }

            // The stream ended before all announced bytes arrived.
            if(size <contentLength) {
                errorCode = -5; //返回长度小于给定值
                return null;
            }

            errorCode = 0;
            return body;
        }

        // readHeaders never ran, so errorCode is left as it was.
        return null;
    }

    /**
     * Grows by doubling, capped at max but never below required, and copies only the used bytes.
     * Example: length 8192, required 16384, max 20000 gives 16384; at required 20000, 16384 is
     * over max/2, so it jumps to 20000.
     */
    private static byte[] ensureCapacity(byte[] buffer, int used, int required, int max) {
        if (buffer != null && buffer.length >= required) {
            return buffer;
        }
        int capacity = buffer == null ? 0 : buffer.length;
        int newCapacity = capacity > max / 2 ? max : Math.max(capacity * 2, required);
        if (newCapacity > max) {
            newCapacity = max;
        }
        if (newCapacity < required) {
            newCapacity = required;
        }
        byte[] tmpBuffer = new byte[newCapacity];
        if (buffer != null) {
            System.arraycopy(buffer, 0, tmpBuffer, 0, used);
        }
        return tmpBuffer;
    }

    /**
     * Returns the next non-empty line parsed as hex, e.g. "1A" gives 26; 0 at end of stream or on
     * a line that won't parse, -1 without a reader.
     */
    public int readChunkSize() {
        if (reader == null) {
            return -1;
        }

        String line = null;
        try {
            line = reader.readLine();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // skip empty lines
        while (line != null && Command.isNullOrEmpty(line)) {
            try {
                line = reader.readLine();
            } catch (Throwable e) {
                e.printStackTrace();
                break;
            }
        }

        if (!Command.isNullOrEmpty(line)) {
            try {
                return Integer.parseInt(line, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Returns the contentLength field, so an unparsable value leaves the old one; -1 when there is
     * no colon or nothing after it.
     */
    public int parseContentLength(String head) {
        if (head == null) {
            return -1;
        }

        int index = head.indexOf(':');
        if (index < 0 || index + 1 >= head.length()) {
            return -1;
        }

        String value = head.substring(index + 1);
        if (value != null) {
            value = value.trim();
            try {
                contentLength = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return contentLength;
    }

    /**
     * Returns everything after "filename=", trimmed, quotes included: "attachment;
     * filename=\"a.txt\"" gives "\"a.txt\"".
     */
    public String parseFileName(String head) {
        if (head == null) {
            return null;
        }

        int index = head.indexOf("filename=");
        if (index < 0 || index + 1 >= head.length()) {
            return null;
        }

        String value = head.substring(index + "filename=".length());
        if (value != null) {
            value = value.trim();
        }

        return value;
    }

    /**
     * Splits at the first colon, so "Last-Modified: Mon, 01 Jan 10:00:00 GMT" keeps the time's
     * colons in the value.
     */
    public String parseHeaderValue(String head) {
        if (head == null) {
            return null;
        }

        int index = head.indexOf(':');
        if (index < 0 || index + 1 >= head.length()) {
            return null;
        }

        String value = head.substring(index + 1);
        if (value != null) {
            value = value.trim();
        }

        return value;
    }

    /**
     * "HTTP/1.1 404 Not Found" gives "404 Not Found" after the first space, then "404", so
     * statusCode is 404.
     */
    public int parseStatusCode(String head) {
        if (head == null) {
            return -1;
        }
        head = head.trim();
        int index = head.indexOf(' ');
        if (index < 0 || index + 1 >= head.length()) {
            return -1;
        }

        String value = head.substring(index + 1);
        if (value != null) {
            value = value.trim();
            int end = value.indexOf(' ');
            String status = end < 0 ? value : value.substring(0, end);
            try {
                statusCode = Integer.parseInt(status);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return statusCode;
    }

    /**
     * Reads until the blank line that ends the headers, leaving reader at the first body byte.
     * Header names match by case-sensitive prefix, and a repeated header overwrites the earlier
     * value.
     */
    public void readHeaders() throws IOException {
        contentLength = 0;
        if (input != null) {
            reader = new DataInputStream(input);

            String head = reader.readLine();
            if (head == null) {
                return;
            }

            parseStatusCode(head);

            do {
                head = reader.readLine();
                if (head != null) {
                    if (head.equals("")) {
                        return;
                    }
                    if (head.startsWith("Content-Length")) {
                        parseContentLength(head);
                    } else if (head.startsWith("Set-Cookie")) {
                        parseSetCookie(head);
                    } else if (head.startsWith("Location")) {
                        parseLocation(head);
                    } else if (head.startsWith("Last-Modified:")) {
                        String tmp = parseHeaderValue(head);
                        if (tmp != null) {
                            lastModified = tmp;
                        }
                    } else if (head.startsWith("ETag:")) {
                        String tmp = parseHeaderValue(head);
                        if (tmp != null) {
                            etag = tmp;
                        }
                    } else if (head.startsWith("If-None-Match:")) {
                        String tmp = parseHeaderValue(head);
                        if (tmp != null) {
                            ifNoneMatch = tmp;
                        }
                    } else if (head.startsWith("Content-Disposition:")) {
                        String tmp = parseFileName(head);
                        if (tmp != null) {
                            fileName = tmp;
                        }
                    }
                }
            } while (head != null);
        }
    }

    public void parseLocation(String head) {
        if (head == null) {
            return;
        }
        int index = head.indexOf(':');
        if (index < 0 || index + 1 >= head.length()) {
            return;
        }

        location = head.substring(index + 1);
    }

    /**
     * Only the last Set-Cookie header stays, since each one overwrites setCookie.
     */
    public void parseSetCookie(String head) {
        if (head == null) {
            return;
        }
        int index = head.indexOf(':');
        if (index < 0 || index + 1 >= head.length()) {
            return;
        }

        setCookie = head.substring(index + 1);
    }

    /**
     * Each resource is nulled after closing, so calling again does nothing and the null checks in
     * connect and send treat the request as closed.
     */
    public synchronized void close() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            input = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = null;
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            reader = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }
}
