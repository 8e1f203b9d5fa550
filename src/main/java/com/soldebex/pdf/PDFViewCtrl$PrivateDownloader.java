/*
 * Runs one HTTP request described by a request dictionary handle and writes the outcome into a
 * response dictionary handle. The request's url, method and optional headers drive an
 * HttpURLConnection. Status, response headers and, for a successful GET, the body and its length
 * are written back. In the finally block the connection and stream are closed, and any collected
 * error text sets the status to 400 with that text as the message.
 */
package com.soldebex.pdf;

import android.util.Log;

import com.soldebex.sdf.DictIterator;
import com.soldebex.sdf.Obj;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Performs the HTTP request described by a request dictionary and fills in the response dictionary
public class PDFViewCtrl$PrivateDownloader
{
    protected PDFViewCtrl$PrivateDownloader()
    {
    }

    protected static void partDownloadRequested(long m_request, long m_response)
    {
        // request dictionary entries: method, url, headers
        HttpURLConnection m_connection = null;
        DataInputStream dis = null;
        String errorMsg = "";
        boolean m_gotContentLength = false;

        // A zero handle means there is no dictionary to read or fill, so nothing is written back.
        if ((m_request == 0) || (m_response == 0))
            return;

        Obj request = Obj.create(m_request, null);
        Obj response = Obj.create(m_response, null);

        try
        {
            Obj url_obj = request.findObj("url");
            // Without a url the response is left untouched: the finally block finds errorMsg empty
            // and adds no status.
            if (url_obj == null)
                return; // DICT item 'url' must exists!

            String url_str = url_obj.getAsString();
            String method_str = request.findObj("method").getAsString();

            URL url = new URL(url_str);

            // open connection
            m_connection = (HttpURLConnection) url.openConnection();

            // Method names match without regard to case; only GET is marked for reading a body, so
            // a HEAD reply never stores one.
            if(method_str.equalsIgnoreCase("head")) // use HEAD method
            {
                m_connection.setRequestMethod("HEAD");
            } else if(method_str.equalsIgnoreCase("get")) // use GET method
            {
                m_connection.setRequestMethod("GET");
                m_gotContentLength = true;
            }
            else {
                // Only a message is written here; errorMsg stays empty, so the finally block adds
                // no 400 status.
                response.putString("message", "Unsupported HTTP Method called");
                // HTTP Method not supported
                return;
            }

            Obj headers = request.findObj("headers");
            if (headers != null) 
            {
                DictIterator itr = headers.getDictIterator();
                while (itr.hasNext())
                {
                    String key;
                    key = itr.key().getName();
                    String val;
                    val = itr.value().getAsString();

                    m_connection.setRequestProperty(key, val);

                    itr.next();	
                }	
            }

            int response_code = m_connection.getResponseCode();
            response.putNumber("status", response_code);

            Obj responseHeaders = response.putDict("headers");

            Iterator<Map.Entry<String, List<String>>> it = m_connection.getHeaderFields().entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry<String, List<String>> pair = (Map.Entry<String, List<String>>)it.next();
                String header_key = pair.getKey();
                String header_value = m_connection.getHeaderField(header_key);
                responseHeaders.putString(header_key, header_value);
            }

            // A body is read only for GET with status 200 or 206; any other code leaves
            // response_body and response_length unset.
            if(m_gotContentLength && ((response_code == HttpURLConnection.HTTP_OK) || (response_code == HttpURLConnection.HTTP_PARTIAL)) )
            {
                byte buf[];
                int responseSize = m_connection.getContentLength();

                // With a known positive length, readFully fills a buffer of exactly that size, so
                // a Content-Length of 4096 gives a 4096-byte buffer, and a shorter stream throws
                // EOFException, which is an IOException.
                if(responseSize > 0)
                {
                    buf = new byte[responseSize];
                    dis = new DataInputStream(m_connection.getInputStream());
                    dis.readFully(buf);
                }
                else // some servers do not send the content length
                {
                    // A length of -1 (not sent) or 0 falls back to reading the stream to its end.
                    buf = PDFViewCtrl.readAllBytes(m_connection.getInputStream());
                    dis = null;
                }

                // store the body in the response
                if(buf != null)
                {
                    response.putBytes("response_body", buf);
                    response.putNumber("response_length", buf.length);
                }
            }
        }
        catch (IOException e) 
        {
            // For an IOException the error text comes from the connection's error stream, not the
            // exception, so a 400 status is written only if that text is non-empty.
            if(m_connection != null)
            {
                errorMsg = PDFViewCtrl.readAsString(m_connection.getErrorStream());
                Log.e("PDFNet", errorMsg);
            }
        }
        catch (Exception e) 
        {
            if(e!= null && e.getMessage() != null)
            {
                errorMsg = e.getMessage();
                Log.e("PDFNet", errorMsg);
            }
        }	
        finally
        {
            if(m_connection != null)
            {
                m_connection.disconnect();			
            }
            if(dis != null)
            {
                try {
                    dis.close();
                } catch (Exception ee) {
                    errorMsg = ee.getMessage();
                    if(errorMsg != null)
                        Log.e("PDFNet", errorMsg);
                }
            }
            try {
                // A non-empty errorMsg overrides any stored status with 400, and a failure while
                // closing the stream counts as well.
                if(errorMsg != null && errorMsg.length() > 0)
                {
                    response.putNumber("status", HttpURLConnection.HTTP_BAD_REQUEST);
                    response.putString("message", errorMsg);
                }
            } catch (Exception ee) {
                if(ee != null && ee.getMessage() != null)
                    Log.e("PDFNet", ee.getMessage()+"\n"+ee.getMessage());
            }
        }		
    }
}
