/*
 * Reads an HTTP response body into a String decoded as UTF-8. When the Content-Encoding header
 * mentions gzip, it unzips the body first. A null response gives null, and read or decode failures
 * are passed on to the caller as exceptions.
 */
package com.torvedor.other.common.net;

import com.dajia.android.base.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

public class GZipUtil {
	
    public static String getContent(HttpResponse response)
        throws IllegalStateException, UnsupportedEncodingException, IOException {
        
    	String result = null;
    	
    	if (response != null) {
    		Header contentEncoding = response.getFirstHeader("Content-Encoding");
            // The match ignores case and looks for a substring, so a header value such as "x-gzip"
            // also takes the unzip path.
            if (contentEncoding != null && !StringUtil.isEmpty(contentEncoding.getValue()) && contentEncoding.getValue().toLowerCase().indexOf("gzip") > -1) {
                ByteArrayBuffer bt = new ByteArrayBuffer(4096);
                GZIPInputStream gis = new GZIPInputStream(response.getEntity().getContent());
                byte[] tmp = new byte[4096];
                try {
                    // Reads in 4096-byte chunks until end of stream and appends only the l bytes
                    // actually read on each pass.
                    for (;;) {
                        int l = gis.read(tmp);
                        if (l == -1)
                            break;
                        bt.append(tmp, 0, l);
                    }
                } finally {
                    // Closing in finally releases the stream even when a read throws.
                    gis.close();
                }
                // All bytes are gathered before decoding, so a multi-byte UTF-8 character split
                // across two reads is still decoded whole.
                result = new String(bt.toByteArray(), "utf-8");
            }
            else {
            	result = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
    	}
        return result;
    }
    
}
