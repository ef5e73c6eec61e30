/*
 * Resolves a span's URL in the background by posting the span's form data to it and reading back a
 * redirect target. The target comes from a 302 Location header, or from a meta refresh tag in a
 * 200 body. The span is held weakly, so the work stops early if the span has been collected. A
 * found target is cached in the shared helper under the URL plus post body and passed to the span
 * through setCheckedUrl. Each run holds the helper's lock throughout, then unlocks it and calls
 * the helper's run.
 */
package com.jalnovik.widget.span;

import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.jalnovik.module.global.CustomUrlConvertHelper;
import com.tencent.component.thread.AsyncTask;
import com.tencent.component.utils.HttpUtils;

import cooperation.qzone.video.QzoneLiveVideoInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.support.http.HttpEntity;
import org.apache.support.http.HttpResponse;
import org.apache.support.http.NameValuePair;
import org.apache.support.http.client.ClientProtocolException;
import org.apache.support.http.client.entity.UrlEncodedFormEntity;
import org.apache.support.http.message.BasicNameValuePair;

public class CustomUrlConvertAsyncTask extends AsyncTask<String, Integer, String>
{

    /**
     * Captures the target of a zero-delay meta refresh; the match is literal, so attribute order,
     * spacing and the self-closing slash must appear exactly as written.
     */
    protected final static Pattern urlInHtmlPattern = Pattern.compile("<meta http-equiv=\"refresh\" content=\"0;url=([^\"]+)\"/>");
    protected final static Pattern urlCheckPattern = Pattern.compile("^http://www.links.example/mqz_url_check");
    /**
     * Weak so a pending task does not keep the span alive; it is read again after the network
     * call.
     */
    WeakReference<CustomUrlSpan> self;

    @Override
    protected String doInBackground(String... params)
    {
        // The result reaches the span as a side effect, so the returned value is always null.
        myTask();
        return null;
    }
    public CustomUrlConvertAsyncTask(WeakReference<CustomUrlSpan> self)
    {
        this.self=self;
    }

    /**
     * Reads to end of stream into memory and decodes with the platform default charset; the stream
     * is not closed here.
     */
    private String inStream2String(InputStream is) throws Exception
    {

        ByteArrayOutputStream baos=new ByteArrayOutputStream();

        byte[] buf=new byte[1024];

        int len=0;

        while((len=is.read(buf))!=-1)
        {

            baos.write(buf,0,len);

        }

        return new String(baos.toByteArray());

    }
    synchronized private void myTask() {
        // Released in the finally block, including on the early return when the span is already
        // gone.
        CustomUrlConvertHelper.getInstance().lock();
        try {
        CustomUrlSpan selfregular= this.self.get();
        if (selfregular == null)
            return;
        String o_url=selfregular.url;
        String o_post=selfregular.post;
        String o_text=selfregular.text;

        {
            // throws on a malformed URL
            URI.create(selfregular.url);

            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            String[] ups= new String[0];
            
            // A null or empty post body leaves no fields, so an empty form is posted.
            if (!TextUtils.isEmpty(o_post))
            {
            	ups = o_post.split("&");
            }

            for (int i = 0; i < ups.length; i++)
            {
                // Pairs without '=' are dropped, and only the text up to a second '=' is kept,
                // e.g. "a=b=c" yields a -> b; values are decoded here and encoded again by the
                // form entity.
                String k[] = ups[i].split("=");
                if (k.length >= 2)
                {
                    nvps.add(new BasicNameValuePair(k[0], URLDecoder.decode(k[1])));
                }
            }
            HttpEntity req = null;
			try
			{
				req = new UrlEncodedFormEntity(nvps);
			} catch (UnsupportedEncodingException e) {
				QZLog.e("CustomUrlSpan", e.getMessage());
			}
			
            HttpResponse rsp =null;

            // Empty means no target was found; only a non-empty target is cached and applied.
            String newurl="";
			try
			{
			    rsp = HttpUtils.executeHttpPost(QzoneLiveVideoInterface.getContext(),o_url, req);
	            if (rsp.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
	                InputStream in = rsp.getEntity().getContent();
	                String html =inStream2String(in);

	                Matcher m = urlInHtmlPattern.matcher(html);
	                if (m.find())
	                {
	                	try
	                	{
	                		newurl =m.group(1);
	                	}
	                	catch (Exception e) {
						}
	                }
	            } else if (rsp.getStatusLine().getStatusCode() == 302) {
	                newurl = rsp.getLastHeader("Location").getValue();
	            }

	            if(!newurl.equalsIgnoreCase(""))
	            {
	            	// Fetched again because the span may have been collected during the request.
	            	selfregular = this.self.get();
		        	if(selfregular == null)
		        		return;
	            	CustomUrlConvertHelper.getInstance().pushKey(o_url+"?"+o_post, newurl);
	            	selfregular.setCheckedUrl(newurl);
	            }
			} catch (ClientProtocolException e) {
				QZLog.e("CustomUrlSpan", e.getMessage());
			}
			catch (IOException e) {
				QZLog.e("CustomUrlSpan", e.getMessage());
			}
			catch (Exception e) {
				QZLog.e("CustomUrlSpan", e.getMessage());
			}
        }
        } finally {
        CustomUrlConvertHelper.getInstance().unlock();
        // Unlock always precedes run, on every exit path.
        CustomUrlConvertHelper.getInstance().run();
        }
    }
}
