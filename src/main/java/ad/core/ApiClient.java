/*
 * Sends HTTP requests for the ad code and returns the answers as text, bytes or JSON, through one
 * lazily created shared instance. openConnection sets up each connection and writes any request
 * body. fetchText and fetchBytes read the response and report failures through ErrorReporter;
 * instead of throwing, they return strings that start with "error_" or return null. The JSON
 * helpers build a URL from ConfigKeys.PREF_NAME plus a path key, call fetchText, and return null
 * when the text does not parse. fetchAdConfig also keeps an ErrorRecord in ObjectFileCache under
 * "error", which records failures and chooses the host for later calls.
 */
package ad.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Volatile, so a thread that sees a non-null value also sees a fully built instance under the
     * double-checked locking below.
     */
    private static volatile ApiClient instance;

    public static ApiClient getInstance() {
        // The first check skips the lock once the instance exists. The second check, made under
        // the lock, stops two threads from both creating one.
        if(instance==null){
            synchronized (ApiClient.class){
                if(instance==null) {
                    instance=new ApiClient();
                }
            }
        }
        return instance;
    }

    TrustManager[] trustManagers;

    /**
     * Sets a User-Agent header only when context is non-null. Uses 8-second connect and read
     * timeouts, no caching, and follows redirects. When buffer is non-null it writes the body
     * here, so the caller can only read the response and then disconnect. Exceptions reach the
     * caller.
     */
    public HttpURLConnection openConnection(Context context,String urlString,String method,byte[] buffer)throws Exception{
        URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod(method);
        if(context!=null) {
            String userAgent = UserAgentProvider.getInstance().getUserAgent(context);
            urlConnection.setRequestProperty("User-Agent", userAgent);
        }
        urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        urlConnection.setConnectTimeout(8000);
        urlConnection.setReadTimeout(8000);
        // Output stays off for requests without a body and is turned on only below, just before
        // the body is written.
        urlConnection.setDoOutput(false);
        urlConnection.setUseCaches(false);
        urlConnection.setInstanceFollowRedirects(true);
        if (buffer != null) {
            urlConnection.setDoOutput(true);
            DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
            dos.write(buffer);
            dos.flush();
            dos.close();
        }
        return urlConnection;
    }
    /**
     * Accepts null so that callers can call it on paths where no connection was opened.
     */
    public void disconnect(HttpURLConnection con){
        if(con!=null) {
            con.disconnect();
        }
    }

    /**
     * queryParams is appended as it is, so it must carry its own "?" or "&". On 200 this returns
     * the body decoded as UTF-8. Any other code returns "error_" plus that code, for example
     * "error_404". A null stream or an exception returns "error_null". Every failure is reported
     * with requestId and status.
     */
    public String fetchText(Context context, final String url, final String method, final String queryParams, final byte[] output,String requestId,int status){
        String urlPath = url;
        HttpURLConnection con = null;
        int code = 0;
        try {
            if (queryParams != null) {
                // Only spaces are escaped; every other character is sent unchanged.
                final String queries = queryParams.replace(" ", "%20");
                urlPath = urlPath + queries;
            }
            con = openConnection(context,urlPath,method,output);
            Logger.log(urlPath);
            code = con.getResponseCode();
            Logger.log(urlPath+":"+Messages.RESPONSE_LABEL+" ="+code);
            if (code != 200) {
                ErrorReporter.getInstance().report(context,code,urlPath+","+code,requestId,status);
                disconnect(con);
                return "error_"+code;
            }
            final InputStream is = con.getInputStream();
            if (is == null) {
                ErrorReporter.getInstance().report(context,code,urlPath+","+ConfigKeys.KEY_CONFIG,requestId,status);
                disconnect(con);
                return "error_null";
            }
            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            final byte[] b = new byte[1024];
            int c;
            // Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
            while ((c = is.read(b, 0, b.length)) != -1) {
                buffer.write(b, 0, c);
            }
            is.close();
            return buffer.toString("utf-8");
        }catch(Exception ex){
            // code is still 0 here when the exception came before getResponseCode returned, so the
            // report then carries 0.
            ErrorReporter.getInstance().report(context,code,urlPath+","+ex.getMessage(),requestId,status);
            return "error_null";
        } finally {
            disconnect(con);
        }
    }

    /**
     * Works like fetchText, but always sends a GET without a body and returns the raw bytes. Every
     * failure path returns null after reporting.
     */
    public byte[] fetchBytes(Context context,String urlStr,String requestId,int status){
        HttpURLConnection con = null;
        int code = 0;
        try {
            con = openConnection(context,urlStr,"GET",null);
            code = con.getResponseCode();
            if (code != 200) {
                ErrorReporter.getInstance().report(context,code,urlStr+","+code,requestId,status);
                disconnect(con);
                return null;
            }
            final InputStream is = con.getInputStream();
            if (is == null) {
                ErrorReporter.getInstance().report(context,code,urlStr+","+ConfigKeys.KEY_CONFIG,requestId,status);
                disconnect(con);
                return null;
            }
            final byte[] bytes = ClickUrlUtil.getInstance().readAll(is);
            is.close();
            return bytes;
        } catch(Exception ex) {
            ErrorReporter.getInstance().report(context,code,urlStr+","+ex.getMessage(),requestId,status);
        } finally {
            disconnect(con);
        }
        return null;
    }

    /**
     * POSTs the message bytes to PREF_NAME plus KEY_LOG. The "error_" strings from fetchText are
     * not JSON, so a failed request gives null here without a second report.
     */
    public JSONObject postJson(Context context,final String    message,final String    requestId,int status){
        try{
            final String  response = fetchText(context,ConfigKeys.PREF_NAME +ConfigKeys.KEY_LOG,"POST",null,message.getBytes(),requestId,status);
            return new JSONObject(response);
        } catch (JSONException ignored) {
        }
        return null;
    }

    /**
     * Returns null for any error string. It then tries a Base64 decode, turns "\/" into "/" and
     * parses the result. A parse failure is reported with code 101 and request id "0".
     */
    public JSONObject fetchSettings(Context context,String paramString,String tag,int status){
        try{
            String response = fetchText(context, ConfigKeys.PREF_NAME+ConfigKeys.KEY_BASE,"GET",paramString,null,tag,status);
            if(response==null){
                return null;
            }
            // indexOf matches "error_" anywhere in the body, not just as a prefix, so such a body
            // also counts as a failure.
            if(response.indexOf("error_")!=-1){
                return null;
            }
            String tmp = Base64Encoder.decode(response);
            // An empty decode result leaves the raw response in place, so plain JSON still passes
            // through.
            if (tmp.length() != 0) {
                response = tmp;
            }
            response = response.replace("\\/","/");
            Logger.log(Messages.RESULT_LABEL+":"+response);
            return new JSONObject(response);
        } catch (JSONException e) {
            ErrorReporter.getInstance().report(context,101,e.getMessage(),"0",status);
        }
        return null;
    }

    /**
     * Uses the host saved in the "error" record when it is non-empty, and PREF_NAME otherwise. A
     * failed request returns {"reason": <error string>} and updates the record. A successful one
     * deletes a record whose host does not match and returns the parsed JSON, or null after
     * reporting code 100 when parsing fails.
     */
    public JSONObject fetchAdConfig(Context context,String urlString,String tag,int status){
        JSONObject jsonObject = null;
        try{
            final Object err = ObjectFileCache.getInstance().getCachedAd(context,"error");
            final ErrorRecord ex = err != null ? (ErrorRecord)err : null;
            String adUrl;
            if(ex!=null){
                adUrl = ex.host.length() > 0 ? ex.host : ConfigKeys.PREF_NAME;
            }else{
                adUrl = ConfigKeys.PREF_NAME;
            }
            String  response = fetchText(context,adUrl+ConfigKeys.KEY_APP,"GET",urlString,null,tag,status);
            // A prefix check, unlike the indexOf check in fetchSettings.
            if(response.startsWith("error")){
                jsonObject = new JSONObject();
                jsonObject.put("reason", response);
                final long now = System.currentTimeMillis();
                ErrorRecord cur = ex;
                if(cur!=null){
                    // failures recorded more than three days ago
                    if(cur.timestamp > 0L && (now - cur.timestamp)/1000L > 86400L*3) {
                        if (cur.matches(adUrl) && cur.isValid()) {
                            context.deleteFile("error");
                            return jsonObject;
                        }
                        cur.reset();
                    }
                    else{
                        cur.timestamp = now;
                    }
                }
                else{
                    cur = new ErrorRecord();
                    cur.timestamp = now;
                }
                // Saves the new or updated record so that the next call reads it back at the top
                // of this method.
                ObjectFileCache.getInstance().cacheAd(context,"error",cur);
                return jsonObject;
            }
            if(ex!=null){
                if(!ex.matches(adUrl)){
                    context.deleteFile("error");
                }
            }
            response = response.replace("\\/", "/");
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            ErrorReporter.getInstance().report(context,100,e.getMessage(),"0",status);
        }
        return jsonObject;
    }

    /**
     * GETs PREF_NAME plus KEY_ORDER with urlString as the query. A parse failure, including any
     * error string, is reported with code 101 and returns null.
     */
    public JSONObject fetchStats(Context context,String urlString,String tag,int status){
        try{
            final String  response = fetchText(context, ConfigKeys.PREF_NAME+ConfigKeys.KEY_ORDER,"GET",urlString,null,tag,status);
            return new JSONObject(response);
        } catch (JSONException ex) {
            ErrorReporter.getInstance().report(context,101,ex.getMessage(),"0",status);
            return null;
        }
    }

    /**
     * Sends request id "0". Any text that does not parse gives null, with no report beyond the one
     * fetchText made.
     */
    public JSONObject fetchConfig(Context context,String urlString,int status){
        final String  response = fetchText(context, ConfigKeys.PREF_NAME+ConfigKeys.KEY_CACHE,"GET",urlString,null,"0",status);
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * POSTs the message bytes to the "game/link/authorize" path under PREF_NAME and returns null
     * when the response is not JSON.
     */
    public JSONObject authorizeGameLink(Context context,final String message,final String requestId,int status){
        try{
            final String  response = fetchText(context,ConfigKeys.PREF_NAME+"game/link/authorize","POST",null,message.getBytes(),requestId,status);
            return new JSONObject(response);
        } catch (JSONException ignored) {
        }
        return null;
    }
    /**
     * GETs the given full URL with no query string. It behaves exactly like fetchJsonRaw.
     */
    public JSONObject fetchJsonDirect(Context context,String url,String tag,int status){
        final String  response = fetchText(context,url,"GET",null,null,tag,status);
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
        }
        return null;
    }
    public JSONObject fetchJsonRaw(Context context,String urlString,String tag,int status){
        final String  response = fetchText(context, urlString,"GET",null,null,tag,status);
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
        }
        return null;
    }
}
