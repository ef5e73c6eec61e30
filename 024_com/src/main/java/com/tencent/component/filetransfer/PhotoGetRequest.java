/*
 * Builds a resuming GET for a download: the URL is the request's file path, and a Range header
 * asks for bytes from getTotalSize onward.
 */
package com.tencent.component.filetransfer;

import com.tencent.component.filetransfer.base.IPhotoRequestFactory;
import com.tencent.component.filetransfer.base.IRequestMsg;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class PhotoGetRequest
  implements IPhotoRequestFactory
{
  @Override
  public final HttpUriRequest createRequest(IRequestMsg requestMsg)
  {
    HttpGet request = null;
    String host = null;
    if (requestMsg == null)
      return request;

    String url = requestMsg.getFilePath();
    long offset = 0L;
    offset = requestMsg.getTotalSize();
    URL uri = null;
    try {
      uri = new URL(url);
      host = uri.getAuthority();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }

    // A malformed URL leaves host null, so null is returned instead of a request.
    if (host == null) {
      return null;
    }

    request = new HttpGet(url);

    request.addHeader("Host", host);
    request.addHeader("User-Agent", "NetFox");

    // Example: a total size of 1024 gives RANGE: bytes=1024-, the rest of the file from that byte.
    request.addHeader("RANGE", "bytes=" + offset + "-");
    return request;
  }
}
