/*
 * Sends HTTP requests on behalf of subclasses and turns each reply into either its body text or an
 * AppException. GET puts parameters into the URL path as key/value segments, and POST sends them
 * as a UTF-8 form; both run on the shared client from HttpClientFactory and finish in getResData.
 * File uploads write a multipart body by hand over HttpURLConnection and check the status
 * themselves. Every request appends a token path segment from BaseConfiguration, and the URL
 * written to the log leaves it out. Only status 200 or 201 counts as success; any other status is
 * mapped to an AppException, using the server's error code when its JSON body carries one.
 */
package com.torvedor.android.framework.provider;

import com.dajia.android.base.base64.Base64Util;
import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.exception.ErrorCode;
import com.dajia.android.base.util.JSONUtil;
import com.dajia.android.base.util.StringUtil;
import com.torvedor.android.base.BaseConfiguration;
import com.torvedor.android.framework.App;
import com.torvedor.android.framework.Exception.MError;
import com.torvedor.android.framework.Exception.NetWorkNoFoundException;
import com.torvedor.android.framework.model.attach.UploadFile;
import com.torvedor.android.framework.provider.httpClient.HttpClientFactory;
import com.torvedor.other.common.net.GZipUtil;
import com.torvedor.android.tools.log.Logger;
import com.torvedor.android.tools.net.NetUtil;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class BaseHttpProvider
{

    private static final String TAG = BaseHttpProvider.class.getSimpleName();

    /**
     * Timeouts in milliseconds (30 seconds each), passed as fallbacks to BaseConfiguration.getInt
     * for app.so.timeout and app.conn.timeout.
     */
    private final static int DEFAULT_SO_TIMEOUT = 30000;
    private final static int DEFAULT_CONN_TIMEOUT = 30000;

    /**
     * http Get请求
     *
     * @param url
     *            请求地址
     */
    protected String requestGet(String url) throws AppException
    {
        // With null params, the URL gets only the token segment appended.
        return requestGet(url, null);
    };

    /**
     * http Get请求
     *
     * @param url
     *            请求地址
     * @param params
     *            参数
     */
    protected String requestGet(String url, Map<String, ?> params) throws AppException
    {
        // Null credentials mean no Authorization header is added.
        return requestGet(url, params, null, null);
    };

    /**
     * http Get请求
     *
     * @param url
     *            请求地址
     * @param params
     *            参数
     * @param username
     *            用户名
     * @param password
     *            密码
     */
    public String requestGet(String url, Map<String, ?> params, String username, String password) throws AppException
    {
        // A null url is reported as NetWorkNoFoundException too, and the check runs before any URL
        // is built.
        if (url == null || !NetUtil.checkNet(App.context()))
        {
            throw new NetWorkNoFoundException();
        }
        StringBuilder urlSB = new StringBuilder(url);

        if (params != null && params.size() > 0)
        {
            try
            {
                for (Map.Entry<String, ?> entry : params.entrySet())
                {
                    // A null or blank value is left out with its key, so later pairs keep their places.
                    if (entry.getValue() != null && !StringUtil.isBlank(String.valueOf(entry.getValue())))
                    {
                        urlSB.append(entry.getKey()).append("/");
                        // Only String values are URL-encoded as UTF-8; other values are appended
                        // through their toString unencoded, so an Integer 5 stays 5.
                        if (entry.getValue() instanceof String)
                        {
                            String value = (String)entry.getValue();
                            if (!StringUtil.isBlank(value))
                            {
                                urlSB.append(URLEncoder.encode((String)entry.getValue(), "UTF-8")).append("/");
                            }
                        }
                        else
                        {
                            urlSB.append(entry.getValue()).append("/");
                        }

                    }
                }
            }
            catch (Exception e)
            {
                // An encoding failure is wrapped as e8001, the same code used for transport
                // failures.
                throw new AppException(ErrorCode.e8001, e);
            }
        }

        String logUrl = urlSB.toString();
        // The token always comes last, after every key/value pair, and is added even when there
        // are no params.
        urlSB.append("token").append("/").append(BaseConfiguration.getRequestToken());
        // 设置请求令牌
        String s = urlSB.toString();
        Logger.D(TAG, "========request heade begin ========");
        // 日志中不输出令牌
        Logger.E(TAG, "http URL:" + logUrl);
        HttpResponse hr = null;
        try
        {
            // URLEncoder turns spaces into +, so spaces reaching this point come from the base URL
            // or non-String values, and they are escaped as %20 so HttpGet can parse the URI.
            HttpGet get = new HttpGet(s.replace(" ", "%20"));
            // The reply may then come back compressed, and getResData reads the body through
            // GZipUtil.
            get.setHeader("Accept-Encoding", "gzip, deflate");

            // request config
            HttpParams httpParams = new BasicHttpParams();
            // The connection timeout limits setting up the connection, and the socket timeout
            // limits each wait for data; both are set per request rather than on the shared
            // client.
            HttpConnectionParams.setConnectionTimeout(httpParams,
                BaseConfiguration.getInt("app.conn.timeout", DEFAULT_CONN_TIMEOUT));
            HttpConnectionParams.setSoTimeout(httpParams, BaseConfiguration.getInt("app.so.timeout", DEFAULT_SO_TIMEOUT));
            get.setParams(httpParams);

            // Both values must be non-empty; for user u and password p the header is Basic
            // followed by the Base64 of u:p, taken from the platform default charset.
            if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(password))
            {
                byte[] data = new StringBuilder(username).append(":").append(password).toString().getBytes();
                get.addHeader("Authorization", "Basic " + Base64Util.encode(data));
            }
            // 认证头不输出明文
            for (Header h : get.getAllHeaders())
                Logger.D(TAG, h.getName() + " : " + ("Authorization".equalsIgnoreCase(h.getName()) ? "***" : h.getValue()));
            Logger.D(TAG, "========request heade end========");
            // The status is not checked here; any exception while building or executing the
            // request becomes AppException e8001.
            hr = HttpClientFactory.getInstance().execute(get);
        }
        catch (Exception e)
        {
            throw new AppException(ErrorCode.e8001, e);
        }

        return getResData(hr);
    }

    /**
     * http POST请求
     *
     * @param url
     */
    protected String requestPost(String url) throws AppException
    {
        // Null params still send a POST, with an empty form body.
        return requestPost(url, null);
    };

    /**
     * http POST请求
     *
     * @param url
     *            接口路径
     * @param reqParams
     *            请求参数
     */
    protected String requestPost(String url, Map<String, Object> reqParams) throws AppException
    {
        Logger.D(TAG, "========request heade begin ========");
        Logger.E(TAG, "http URL:" + url);
        HttpResponse hr = null;
        try
        {

            // The token goes into the URL path, not the form, and the url logged above is the one
            // without it.
            StringBuffer urlSB = new StringBuffer(url);
            urlSB.append("token").append("/").append(BaseConfiguration.getRequestToken());
            // 设置请求令牌

            String s = urlSB.toString();
            HttpPost post = new HttpPost(s);

            post.setHeader("Accept-Encoding", "gzip, deflate");

            // request config
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams,
                BaseConfiguration.getInt("app.conn.timeout", DEFAULT_CONN_TIMEOUT));
            HttpConnectionParams.setSoTimeout(httpParams, BaseConfiguration.getInt("app.so.timeout", DEFAULT_SO_TIMEOUT));
            post.setParams(httpParams);

            List<NameValuePair> formparams = new ArrayList<NameValuePair>();
            if (reqParams != null)
            {
                // The whole map is logged as JSON, including entries whose null values are then
                // dropped from the form.
                Logger.D(TAG, JSONUtil.toJSON(reqParams));
                for (Map.Entry<String, Object> entry : reqParams.entrySet())
                {
                    if (entry.getValue() != null)
                    {
                        // Non-null values become text through String.valueOf, so Boolean true is
                        // sent as true.
                        formparams.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
                    }
                }
            }
            // An empty list yields an empty but valid form entity.
            UrlEncodedFormEntity paramEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
            post.setEntity(paramEntity);
            for (Header h : post.getAllHeaders())
                Logger.D(TAG, h.getName() + " : " + h.getValue());
            Logger.D(TAG, "========request heade end========");
            hr = HttpClientFactory.getInstance().execute(post);
        }
        catch (Exception e)
        {
            // Failures in building or sending the POST become e8001, as in requestGet.
            throw new AppException(ErrorCode.e8001, e);
        }
        return getResData(hr);
    }

    /**
     * 文件上传
     *
     * @param file
     *            单文件
     */
    public String requestFile(String requestUrl, Map<String, Object> params, UploadFile file) throws AppException
    {
        // A null file becomes a null list element, whose getFile call fails inside the loop and
        // surfaces as AppException e8002.
        List<UploadFile> list = new ArrayList<UploadFile>();
        list.add(file);
        return requestFile(requestUrl, params, list);
    }

    /**
     * 文件上传
     *
     * @param uploadFileList
     *            多文件
     */
    public String requestFile(String requestUrl, Map<String, Object> params, List<UploadFile> uploadFileList) throws AppException
    {
        // These are declared outside the try so the finally block can release them; responseCode
        // stays -1 until a status is actually read.
        HttpURLConnection conn = null;
        DataOutputStream outStream = null;
        InputStream inStream = null;
        StringBuilder body = new StringBuilder();
        int responseCode = -1;
        try
        {
            StringBuffer urlSB = new StringBuffer(requestUrl);
            // The token is added here, while only requestUrl is logged.
            urlSB.append("token").append("/").append(BaseConfiguration.getRequestToken());
            String path = urlSB.toString();
            URL url = new URL(path);
            Logger.D(TAG, "========request heade begin ========");
            // 日志中不输出令牌
            Logger.E(TAG, "http URL:" + requestUrl);
            Logger.D(TAG, "========request heade end========");

            final String BOUNDARY = "---7d4a6d158c9";
            // Each part opens with two dashes plus BOUNDARY and CRLF; the closing delimiter adds
            // two trailing dashes so the server can tell the body has ended.
            final String endLine = "--" + BOUNDARY + "--\r\n";

            // Every request setting below has to be made before getOutputStream connects, because
            // HttpURLConnection rejects request property changes once it is connected.
            conn = (HttpURLConnection)url.openConnection();
            conn.setReadTimeout(BaseConfiguration.getInt("app.so.timeout", DEFAULT_SO_TIMEOUT)); // 读取超时
            conn.setConnectTimeout(BaseConfiguration.getInt("app.conn.timeout", DEFAULT_CONN_TIMEOUT)); // 连接超时
            conn.setDoInput(true); // 允许输入
            conn.setDoOutput(true); // 允许输出
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            // 发送表单参数
            StringBuilder paramText = new StringBuilder();
            if (params == null)
            {
                // Replacing null with an empty map lets the loop below run zero times, so only
                // file parts and the end delimiter are sent.
                params = new HashMap<String, Object>();
            }

            // For key id and value 7 a part reads --BOUNDARY CRLF, then Content-Disposition:
            // form-data; name="id", a blank line, 7 and CRLF; a null value is written as the text
            // null.
            for (Map.Entry<String, Object> entry : params.entrySet())
            {
                paramText.append("--").append(BOUNDARY).append("\r\n");
                paramText.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n");
                paramText.append(entry.getValue());
                paramText.append("\r\n");
            }
            // Getting the output stream opens the connection; all field parts are logged and
            // written together before any file data.
            outStream = new DataOutputStream(conn.getOutputStream());
            Logger.E(TAG, "http Param:" + paramText.toString());
            outStream.write(paramText.toString().getBytes());
            outStream.flush();

            // 发送文件数据
            if (uploadFileList != null)
            {
                for (UploadFile uploadFile : uploadFileList)
                {
                    // An entry whose getFile is null produces no part at all.
                    if (uploadFile.getFile() != null)
                    {
                        Logger.E(TAG, "http File Upload:" + uploadFile.getFormName() + "Start");
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append("--");
                        sb1.append(BOUNDARY);
                        sb1.append("\r\n");
                        // The file part header uses the form name and the file's own name,
                        // followed by the UploadFile content type and the blank line that
                        // separates headers from data.
                        sb1.append("Content-Disposition: form-data;name=\"" + uploadFile.getFormName() + "\";filename=\""
                            + uploadFile.getFile().getName() + "\"\r\n");
                        sb1.append("Content-Type: " + uploadFile.getContentType() + "\r\n\r\n");

                        outStream.write(sb1.toString().getBytes());

                        FileInputStream fis = null;
                        try
                        {
                            fis = new FileInputStream(uploadFile.getFile());
                            // The file is streamed in 1024-byte chunks, so it is never held in
                            // memory whole, and each chunk is flushed as it is written.
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = fis.read(buffer)) != -1)
                            {
                                outStream.write(buffer, 0, len);
                                outStream.flush();
                            }
                        }
                        finally
                        {

                            // The file is closed even when writing fails, and that exception still
                            // reaches the outer catch and becomes e8002.
                            if (fis != null)
                            {
                                fis.close();
                            }
                        }
                        // A CRLF ends each part's data before the next boundary or the end
                        // delimiter.
                        outStream.write("\r\n".getBytes());
                        outStream.flush();
                        Logger.E(TAG, "http File Upload:" + uploadFile.getFormName() + "End");
                    }
                }
            }

            // 所有部分发送完后写结束分隔符
            byte[] end_data = endLine.getBytes();
            // The end delimiter is written even when no parts were sent.
            outStream.write(end_data);
            outStream.flush();

            // The status is read before the body. HttpURLConnection's getInputStream throws for
            // statuses of 400 and above, so their body is read from the error stream and reaches
            // the MError branch below.
            responseCode = conn.getResponseCode();

            inStream = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            java.io.Reader reader = new java.io.InputStreamReader(inStream, "UTF-8");
            int ch;
            // The body is decoded as UTF-8, one char at a time.
            while ((ch = reader.read()) != -1)
            {
                body.append((char)ch);
            }
        }
        catch (Exception e)
        {
            // Any failure while building, sending or reading the upload becomes e8002, whereas GET
            // and POST use e8001.
            throw new AppException(ErrorCode.e8002, e);
        }
        finally
        {
            // The connection is disconnected before the streams are closed; a failure here is
            // thrown as e8002 and replaces any exception already leaving the catch above.
            try
            {
                if (conn != null)
                {
                    conn.disconnect();
                }
                if (outStream != null)
                {
                    outStream.close();
                }
                if (inStream != null)
                {
                    inStream.close();
                }
            }
            catch (Exception e2)
            {
                throw new AppException(ErrorCode.e8002, e2);
            }
        }

        Logger.D(TAG, "========response body  begin ========");
        Logger.D(TAG, body.toString());
        Logger.D(TAG, "========response body  end========");
        // Only 200 and 201 succeed, so a status such as 204 or 302 also goes down the error path,
        // with the body parsed as an MError.
        if (responseCode != HttpStatus.SC_OK && responseCode != HttpStatus.SC_CREATED)
        {
            MError error = JSONUtil.parseJSON(body.toString(), MError.class);
            if (error == null || error.getErrorCode() == null)
            {
                // When the body is not MError JSON or has no error code, the result is the generic
                // e3000, carrying the parsed error stack if there is one.
                throw new AppException(responseCode, ErrorCode.e3000, error == null ? null : error.getErrorStack());
            }
            // The server's own error code is passed on together with the HTTP status.
            throw new AppException(responseCode, error.getErrorCode().intValue());
        }
        return body.toString();
    }

    /**
     * Finishes both requestGet and requestPost by reading the body first, so it is logged even
     * when the status turns out to be an error.
     */
    protected String getResData(HttpResponse hr) throws AppException
    {
        String res;
        try
        {
            // A failure while reading the body is wrapped as e8001.
            res = GZipUtil.getContent(hr);
        }
        catch (Exception e)
        {
            throw new AppException(ErrorCode.e8001, e);
        }

        Logger.D(TAG, "========response heade begin ========");
        for (Header h : hr.getAllHeaders())
        {
            Logger.D(TAG, h.getName() + " : " + h.getValue());
        }
        Logger.D(TAG, "========response heade end========");
        Logger.D(TAG, "========response body  begin ========");
        Logger.D(TAG, res);
        Logger.D(TAG, "========response body  end========");
        int responseCode = hr.getStatusLine().getStatusCode();

        // Success returns the raw body text; every other status throws, so callers never see an
        // error body as a return value.
        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_CREATED)
        {
            return res;
        }
        else
        {
            // This follows the same mapping as requestFile: an error code from the server when
            // present, otherwise e3000 with the error stack.
            MError error = JSONUtil.parseJSON(res, MError.class);
            if (error != null && error.getErrorCode() != null)
            {
                throw new AppException(responseCode, error.getErrorCode().intValue());
            }
            else
            {
                throw new AppException(responseCode, ErrorCode.e3000, error == null ? null : error.getErrorStack());
            }
        }

    }
}
