/*
 * Sends JSON requests over OkHttp to the configured host and uploads pictures to OSS storage after
 * first fetching upload credentials from that host. Most request methods follow one path: prefix
 * the host if it is missing, optionally stop when LoginChecker asks for a login, start an
 * HttpReqAnim, attach headers and shared public parameters, send the call, then pass the body to
 * parseResp. parseResp gives code "200" and caller-claimed codes to the HttpReqCallback and shows
 * a dialog or toast for other codes. Transport and parse failures go to toReloadErrorStatus, which
 * posts the error callback and error animation to mHandler. Two inner queue classes drop or merge
 * repeat calls to a URL while one is still in flight, and cancelAllReq silences later callbacks.
 */
package com.selvatro.app.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.bean.BaseParser;
import com.selvatro.app.bean.OssBucketBean;
import com.selvatro.app.cache.AuthUtils;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.CompressImgUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.ui.dialog.CommonDialog;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Each instance is bound to one context and root view, and owns its own client, error dialogs,
 * cancel flag and pair of request queues. Requests started from the same instance share all of
 * this state.
 */
public class YouweiHttpService
{
    /**
     * Built once by createClient. Both constructors catch its exceptions, so this stays null if
     * the SSL setup throws.
     */
    public      OkHttpClient        mOkHttpClient;                  //用户的http网络框架对象
    /**
     * Used for login checks, the fallback token lookup, animations and error dialogs. Only the
     * two-argument constructor sets it.
     */
    private     Context             mContext;
    /**
     * Passed to each HttpReqAnim so the animation can attach to this view.
     */
    private     View                mRootView;
    /**
     * Only cancelAllReq sets this, and no code here sets it back to false. Once it is true,
     * toUserResp, parseErrorCode and toReloadErrorStatus return at once. Requests are still sent,
     * but no callback, dialog or animation change follows.
     */
    private boolean                 mReqCancel   = false;
    /**
     * Per-instance queue that merges repeated POSTs to one URL; see AutoHttpQueuePostReq.
     */
    AutoHttpQueuePostReq            mAutoHttpQueuePostReq = new AutoHttpQueuePostReq();
    /**
     * Per-instance queue that drops repeated GETs to one URL while the first is pending; see
     * AutoHttpQueueGetReq.
     */
    AutoHttpQueueGetReq             mAutoHttpQueueGetReq = new AutoHttpQueueGetReq();
    /**
     * Content type given to every JSON request body built by the POST, PUT and DELETE paths.
     */
    private static final MediaType  MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Toast text for network failures. It is null by default, so toReloadErrorStatus shows no
     * toast until a caller sets it.
     */
    String                          mNoNetTxt    = null;
    /**
     * Chooses between showErrorRemind_toast and showErrorRemind_dlg when a server error code needs
     * a reminder.
     */
    boolean                         mIsToastMode = false;                           //提示网络异常是否走toast
    /**
     * Supplies the request id and the public parameters added to every request. Only the
     * two-argument constructor creates it, and the request methods call it without a null check.
     */
    private HttpReqPublicInfo       mHttpReqPublicInfo;
    /**
     * The dialog currently shown by showErrorRemind_dlg. It is dismissed and replaced whenever a
     * new error reminder is shown.
     */
    CommonDialog                    errDialog;
    AlertDialog                     mErrorDlg;
    /**
     * Created on the thread that runs the two-argument constructor, so posted UI work runs on that
     * thread's Looper. That thread must therefore have a Looper, normally the main thread.
     */
    private Handler mHandler;


    /**
     * These string codes are compared with BaseParser.code. parseResp compares against the literal
     * "200" rather than this constant.
     */
    public static final String HTTP_RESP_SUCESS_CODE = "200";
    public static final String HTTP_RESP_NOT_LOGIN = "102";                 //未登录
    public static final String HTTP_RESP_VERSION_TOO_LOW = "900001";        //版本过低


    /**
     * Builds only the client. Context, root view, public info and handler are left unset, so the
     * request methods, which all use mHttpReqPublicInfo, need the other constructor.
     */
    public YouweiHttpService()
    {
        try {
           createClient();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The constructor that request methods depend on: it stores the context and root view, creates
     * the public-info helper and builds the client. The handler is created last, on the calling
     * thread.
     */
    public YouweiHttpService(Context context, View rootView)
    {
        mContext = context;
        mRootView = rootView;
        mHttpReqPublicInfo = new HttpReqPublicInfo(context);

        try {
            createClient();
        }catch(Exception e){
            e.printStackTrace();
        }
        mHandler = new Handler();
    }

    /**
     * Installs a TLS setup whose certificate and hostname checks both delegate to the platform
     * defaults. It sets 30-second connect, write and read timeouts and lets OkHttp retry after
     * connection failures. Any exception from SSLContext lookup or init propagates to the
     * constructor, which prints it and leaves mOkHttpClient null.
     */
    private void createClient() throws Exception
    {
        TrustManager[] trustManagers = new TrustManager[]{new CustomX509TrustManager()};
        // The context is seeded with a fresh SecureRandom and uses the CustomX509TrustManager
        // array as its trust managers; no key managers are given.
        final SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustManagers, new SecureRandom());

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(30, TimeUnit.SECONDS);
        client.writeTimeout(30, TimeUnit.SECONDS);
        client.readTimeout(30, TimeUnit.SECONDS);
        client.retryOnConnectionFailure(true);
        // OkHttp receives a second CustomX509TrustManager instance next to the socket factory.
        // Both instances resolve the same system default trust manager in their constructors.
        client.sslSocketFactory(sc.getSocketFactory(), new CustomX509TrustManager());
        client.hostnameVerifier(new CustomHostnameVerifier());
        mOkHttpClient = client.build();
    }

    /**
     * Every request starts from this builder, so all methods send the same JSON Content-Type and
     * versioned Accept headers, plus the access token when one exists.
     */
    Request.Builder newBuilder()
    {
        Request.Builder builder = new Request.Builder()
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("Accept", "application/json;version=3.0;compress=false");

        // The in-memory TokenData token takes precedence. Only when it is empty is the cached
        // token read through AuthUtils with mContext. If both are empty, the request goes out
        // without the token header.
        if(StringUtil.isNotEmpty(TokenData.getToken()))       //如果有AUTHTOKEN，则在http头添加
            builder.addHeader("Ad-Access-Token", TokenData.getToken());
        else{
            String token = AuthUtils.getInstance().getAuthToken(mContext);
            if(StringUtil.isNotEmpty(token))
                builder.addHeader("Ad-Access-Token", token);
        }

        return builder;
    }

    /**
     * Does not cancel the OkHttp calls themselves; it only suppresses their results through
     * mReqCancel.
     */
    public void cancelAllReq(){
        mReqCancel = true;
    }

    /**
     *  @param param   http请求时附带的get参数
     */
    public String getRequest(HttpReqAnim.emHttpReqAnim animType, String httpURL, HashMap<String, Object> param, boolean isCheckLogin, List<String> takeByCaller, HttpReqCallback cb)
    {
        // Folds param into the query string first, then delegates to the URL-only overload. The
        // host check and public parameters are applied there.
        httpURL = transToGetUrl(httpURL, param);
        return getRequest(animType, httpURL, isCheckLogin, takeByCaller, cb);
    }

    /**
     * Appends each map entry as key=value, joining the first with "?" or "&" depending on whether
     * the URL already has a query. For example, "list" with {page=2} gives "list?page=2", and
     * "list?a=1" gives "list?a=1&page=2". Entry order follows HashMap iteration, and a null map
     * leaves the URL unchanged.
     */
    private String transToGetUrl(String httpURL, HashMap<String, Object> param){
        if(param != null){
            // Only the first appended entry needs the "?"-or-"&" decision; later entries always
            // get "&".
            boolean isFirstPara = true;
            Iterator key = param.entrySet().iterator();
            while(key.hasNext())
            {
                Map.Entry key_value = (Map.Entry) key.next();
                if(isFirstPara){
                    isFirstPara = false;
                    if(httpURL.contains("?"))
                        httpURL += "&";
                    else
                        httpURL += "?";

                    // A null value bypasses encoding and is concatenated as the text "null".
                    // Values that isMatch accepts are appended as they are. Any other value,
                    // including an empty string, goes through StringUtil.encodingStr.
                    httpURL += key_value.getKey() + "=" + ((key_value.getValue() != null && !isMatch(key_value.getValue().toString())) ? StringUtil.encodingStr(key_value.getValue().toString()) : key_value.getValue());
                }
                else{
                    httpURL += "&";
                    httpURL += key_value.getKey() + "=" + ((key_value.getValue() != null && !isMatch(key_value.getValue().toString())) ? StringUtil.encodingStr(key_value.getValue().toString()) : key_value.getValue());
                }
            }
        }
        return httpURL;
    }

    /**
     * Returns true only when the whole text consists of ASCII letters, digits, hyphens and commas,
     * such as "a-1,b2". Null or empty input returns false, so such values are sent to encoding in
     * transToGetUrl.
     */
    public boolean isMatch(CharSequence input){
        boolean result = false;
        if (input != null && input.length() > 0) {
            result = Pattern.matches("[A-Za-z0-9-,]+", input);
        }

        return result;
    }

    /**
     *  @param httpURL  请求链接
     *  @param cb  回调处理对象
     */
    public String getRequest(HttpReqAnim.emHttpReqAnim animType, String httpURL, boolean isCheckLogin, List<String> takeByCaller, HttpReqCallback cb)
    {
        // The host is detected with contains, so a URL that already includes the host anywhere is
        // left alone. A relative path such as "user/info" becomes the host followed by
        // "user/info".
        if(!httpURL.contains(HttpConfig.getHostUrl()))
            httpURL = HttpConfig.getHostUrl()+httpURL;

        if(HttpConfig.isShowRespLog())
            MyLog.i("resp", "getRequest()  httpURL = " + httpURL);

        // When the login check asks for a login, the method returns null before any animation
        // starts or any request is sent.
        if(isCheckLogin == true) {
            //未检测到登录, 不请求服务器
            if (LoginChecker.isNeedShowLoginAlter(mContext))
                return null;
        }


        // The animation starts before sending. toUserResp hides it on success, and parseErrorCode
        // or toReloadErrorStatus switch it to the error state otherwise.
        final HttpReqAnim httpReqAnim = new HttpReqAnim(mContext, mRootView, animType, cb);
        httpReqAnim.playAnim();


        // The same id is appended through addGetPublicPara and returned to the caller, so the
        // caller can match a later callback to this request.
        String tmpReqId =  mHttpReqPublicInfo.getRequestId();
        // Public parameters are joined with "&" if the URL already has a query, otherwise with
        // "?". For example, "host/list?page=2" gets "&" followed by the public parameter string.
        String _httpURL = httpURL.contains("?") ? (httpURL + "&" + mHttpReqPublicInfo.addGetPublicPara(tmpReqId)) : (httpURL + "?" + mHttpReqPublicInfo.addGetPublicPara(tmpReqId));

        final Request request = newBuilder().url(_httpURL).build();

        Call call = mOkHttpClient.newCall(request);

        // OkHttp runs these callbacks on its own worker threads, not on the thread that called
        // getRequest.
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();
                // Transport failures are the only async case passed with isNoNet true, which
                // allows the no-network toast.
                toReloadErrorStatus(httpReqAnim, cb, true);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try {
                    // The body is read in full before the HTTP status is checked, so it can be
                    // logged even for non-2xx replies.
                    String resp = response.body().string();

                    if(HttpConfig.isShowRespLog()){
                        MyLog.i("resp", "getRequest() _httpURL = " + _httpURL);
                        logRespData(resp);
                    }

                    // A non-2xx status goes straight to the error path without parsing; only 2xx
                    // bodies reach parseResp.
                    if(response.isSuccessful()){

                        parseResp(resp, takeByCaller, cb, httpReqAnim);
                    }else{

                        toReloadErrorStatus(httpReqAnim, cb, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // Any exception while reading, logging or parsing is treated as a server-side
                    // error (isNoNet false), so no no-network toast is shown.
                    toReloadErrorStatus(httpReqAnim, cb, false);
                }
            }
        });

        // Returns as soon as the call is queued; the result arrives later through cb.
        return tmpReqId;
    }

    /**
     * Same URL building as getRequest, but the call runs synchronously on the calling thread, so
     * it must not run on the Android main thread. The login check here happens before the URL is
     * built. parseResp is called inline, so cb.onResponse runs on the caller's thread.
     */
    public String getRequestNoThread(HttpReqAnim.emHttpReqAnim animType, String httpURL, HashMap<String, Object> param, boolean isCheckLogin, List<String> takeByCaller, HttpReqCallback cb)
    {
        if(isCheckLogin == true) {
            //未检测到登录, 不请求服务器
            if (LoginChecker.isNeedShowLoginAlter(mContext))
                return null;
        }

        httpURL = transToGetUrl(httpURL, param);
        if(!httpURL.contains(HttpConfig.getHostUrl()))
            httpURL = HttpConfig.getHostUrl()+httpURL;

        if(HttpConfig.isShowRespLog())
            MyLog.i("resp", "getRequestNoThread()  httpURL = " + httpURL);

        final HttpReqAnim httpReqAnim = new HttpReqAnim(mContext, mRootView, animType, cb);
        httpReqAnim.playAnim();

        String tmpReqId =  mHttpReqPublicInfo.getRequestId();
        String _httpURL = httpURL.contains("?") ? (httpURL + "&" + mHttpReqPublicInfo.addGetPublicPara(tmpReqId)) : (httpURL + "?" + mHttpReqPublicInfo.addGetPublicPara(tmpReqId));

        final Request request = newBuilder().url(_httpURL).build();

        Call call = mOkHttpClient.newCall(request);

        try{
            // execute blocks until the response arrives or the timeouts expire.
            Response response = call.execute();
                    String resp = response.body().string();

                    if(HttpConfig.isShowRespLog()){
                        MyLog.i("resp", "getRequestNoThread() _httpURL = " + _httpURL);
                        logRespData(resp);
                    }


                    if(response.isSuccessful()){
                        parseResp(resp, takeByCaller, cb, httpReqAnim);
                    }else{
                        toReloadErrorStatus(httpReqAnim, cb, false);
                    }
        } catch (Exception e) {
            e.printStackTrace();

            // Unlike the async paths, every exception here takes the isNoNet path, including one
            // thrown while parsing the response.
            toReloadErrorStatus(httpReqAnim, cb, true);
        }

        return tmpReqId;
    }

    /**
     * No animation and no login check. takeByCaller starting with "all" makes parseResp pass every
     * response code to cb, so no error dialog is shown.
     */
    public String getRequestAsSilent(String httpURL, HashMap<String, Object> param, HttpReqCallback cb)
    {
        List<String> takeByCaller = new ArrayList<>();
        takeByCaller.add("all");
        return getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, httpURL, param, false, takeByCaller, cb);
    }

    /**
     * POST counterpart of getRequestAsSilent, with the same "all" routing and no animation.
     */
    public String postRequestAsSilent(String httpURL, HashMap<String, Object> map, HttpReqCallback cb)
    {
        List<String> takeByCaller = new ArrayList<>();
        takeByCaller.add("all");
        return postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, httpURL, map, false, takeByCaller, cb);
    }

    /**
     * Merges repeated POSTs to the same URL; returns null when the call was only stored for later.
     */
    public String postRequestAsQueue(HttpReqAnim.emHttpReqAnim animType, String httpURL, HashMap<String, Object> map, boolean isCheckLogin, List<String> takeByCaller, HttpReqCallback cb)
    {
        return mAutoHttpQueuePostReq.l_postRequestAsQueue(animType, httpURL, map, isCheckLogin, takeByCaller, cb);
    }

    /**
     * Drops repeated GETs to the same URL while one is pending; returns null for a dropped call.
     */
    public String getRequestAsQueue(HttpReqAnim.emHttpReqAnim animType, String httpURL, HashMap<String, Object> param, boolean isCheckLogin, List<String> takeByCaller, HttpReqCallback cb)
    {
        return mAutoHttpQueueGetReq.l_getRequestAsQueue(animType, httpURL, param, isCheckLogin, takeByCaller, cb);
    }

    /**
     * Applies the host prefix before the login check. The returned id is taken here and passed
     * down, so l_postRequest's result is the method's result.
     */
    public String postRequest(HttpReqAnim.emHttpReqAnim animType, String httpURL, HashMap<String, Object> map, boolean isCheckLogin, List<String> takeByCaller, HttpReqCallback cb)
    {
        if(!httpURL.contains(HttpConfig.getHostUrl()))
            httpURL = HttpConfig.getHostUrl()+httpURL;

        if(isCheckLogin == true) {
            //未检测到登录, 不请求服务器
            if (LoginChecker.isNeedShowLoginAlter(mContext))
                return null;
        }

        final HttpReqAnim httpReqAnim = new HttpReqAnim(mContext, mRootView, animType, cb);
        httpReqAnim.playAnim();

        return l_postRequest(mHttpReqPublicInfo.getRequestId(), httpReqAnim, httpURL, map, takeByCaller, cb);
    }

    /**
     * Shared POST sender, also called by postRequestWithPic after the picture upload so the final
     * post reuses the first step's id and animation. It returns the given id once the call is
     * queued, or null when serialization fails.
     */
    public String l_postRequest(final String tmpReqId, final HttpReqAnim httpReqAnim, final String httpURL, HashMap<String, Object> map, final List<String> takeByCaller, final HttpReqCallback cb)
    {
        // Public parameters are written into the caller's map, so the map passed in comes back
        // modified.
        mHttpReqPublicInfo.addPostPublicPara(map, tmpReqId);

        ObjectMapper mapper = new ObjectMapper();
        byte[] json;
        try {
            // Jackson turns the whole map, including the public parameters, into the JSON body
            // bytes. If that fails, the error callback is posted and no request is sent.
            json = mapper.writeValueAsBytes(map);
        } catch (Exception e) {
            e.printStackTrace();
            toReloadErrorStatus(httpReqAnim, cb, false);
            return null;
        }

        if (HttpConfig.isShowRespLog()) {
            MyLog.i("resp", "postRequest()-b httpURL = " + httpURL);
            MyLog.e("resp", "postRequest()-b  map = " + map.toString());
        }
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);
        // The body's media type and the builder's Content-Type header carry the same JSON type.
        Request request = newBuilder().url(httpURL).post(body).build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();
                toReloadErrorStatus(httpReqAnim, cb, true);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try {
                    String resp = response.body().string();

                    if (HttpConfig.isShowRespLog()) {
                        MyLog.i("resp", "postRequest()-e _httpURL = " + httpURL + "; resp.len = " + resp.length());
                        logRespData(resp);
                    }

                    if(response.isSuccessful()) {

                        parseResp(resp, takeByCaller, cb, httpReqAnim);
                    }else{
                        toReloadErrorStatus(httpReqAnim, cb, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    toReloadErrorStatus(httpReqAnim, cb, false);
                }
            }
        });

        return tmpReqId;
    }

    /**
     * Same flow as postRequest, but sends PUT and builds the request inline. Public parameters go
     * only into the JSON body, not the URL.
     */
    public String putRequest(HttpReqAnim.emHttpReqAnim animType, String httpURL, HashMap<String, Object> map, boolean isCheckLogin, List<String> takeByCaller, HttpReqCallback cb)
    {
        if(!httpURL.contains(HttpConfig.getHostUrl()))
            httpURL = HttpConfig.getHostUrl()+httpURL;
        final String _httpURL = httpURL;

        if(isCheckLogin == true) {
            //未检测到登录, 不请求服务器
            if (LoginChecker.isNeedShowLoginAlter(mContext))
                return null;
        }

        final HttpReqAnim httpReqAnim = new HttpReqAnim(mContext, mRootView, animType, cb);
        httpReqAnim.playAnim();


        String tmpReqId =  mHttpReqPublicInfo.getRequestId();
        // Mutates the caller's map in the same way l_postRequest does.
        mHttpReqPublicInfo.addPostPublicPara(map, tmpReqId);

        ObjectMapper mapper = new ObjectMapper();
        byte[] json;
        try {
            json = mapper.writeValueAsBytes(map);
        } catch (Exception e) {
            e.printStackTrace();
            toReloadErrorStatus(httpReqAnim, cb, false);
            return null;
        }

        if(HttpConfig.isShowRespLog()){
            MyLog.i("resp", "postRequest()-b _httpURL = " + _httpURL);
            MyLog.e("resp", "postRequest()-b  map = " + map.toString());
        }
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);
        Request request = newBuilder().url(_httpURL).put(body).build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();

                toReloadErrorStatus(httpReqAnim, cb, true);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try {
                    String resp = response.body().string();

                    if(HttpConfig.isShowRespLog()){
                        MyLog.i("resp", "postRequest()-e _httpURL = " + _httpURL);
                        logRespData(resp);
                    }

                    if(response.isSuccessful()){

                        parseResp(resp, takeByCaller, cb, httpReqAnim);
                    }else{

                        toReloadErrorStatus(httpReqAnim, cb, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    toReloadErrorStatus(httpReqAnim, cb, false);
                }
            }
        });

        return tmpReqId;

    }

    /**
     * DELETE with a JSON body. Unlike PUT, the public parameters are added both to the query
     * string and to the body map.
     */
    public String deleteRequest(HttpReqAnim.emHttpReqAnim animType, String httpURL, HashMap<String, Object> map, boolean isCheckLogin, List<String> takeByCaller, HttpReqCallback cb)
    {
        if(!httpURL.contains(HttpConfig.getHostUrl()))
            httpURL = HttpConfig.getHostUrl()+httpURL;
        final String _httpURL = httpURL;

        if(isCheckLogin == true) {
            //未检测到登录, 不请求服务器
            if (LoginChecker.isNeedShowLoginAlter(mContext))
                return null;
        }

        final HttpReqAnim httpReqAnim = new HttpReqAnim(mContext, mRootView, animType, cb);
        httpReqAnim.playAnim();

        String tmpReqId =  mHttpReqPublicInfo.getRequestId();
        // The query version of the URL is used for sending, while _httpURL without public
        // parameters is what gets logged.
        String _httpURL2 = _httpURL.contains("?") ? (_httpURL + "&" + mHttpReqPublicInfo.addGetPublicPara(tmpReqId)) : (_httpURL + "?" + mHttpReqPublicInfo.addGetPublicPara(tmpReqId));

        mHttpReqPublicInfo.addPostPublicPara(map, tmpReqId);

        ObjectMapper mapper = new ObjectMapper();
        byte[] json;
        try {
            json = mapper.writeValueAsBytes(map);
        } catch (Exception e) {
            e.printStackTrace();
            toReloadErrorStatus(httpReqAnim, cb, false);
            return null;
        }

        if(HttpConfig.isShowRespLog()){
            MyLog.i("resp", "deleteRequest()-b _httpURL = " + _httpURL);
            MyLog.e("resp", "deleteRequest()-b  map = " + map.toString());
        }
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);
        Request request = newBuilder().url(_httpURL2).delete(body).build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();

                toReloadErrorStatus(httpReqAnim, cb, true);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try {
                    String resp = response.body().string();

                    if(HttpConfig.isShowRespLog()){
                        MyLog.i("resp", "postRequest()-e _httpURL = " + _httpURL);
                        logRespData(resp);
                    }

                    if(response.isSuccessful()){

                        parseResp(resp, takeByCaller, cb, httpReqAnim);
                    }else{

                        toReloadErrorStatus(httpReqAnim, cb, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    toReloadErrorStatus(httpReqAnim, cb, false);
                }
            }
        });

        return tmpReqId;

    }


    /**
     * Runs in three chained steps. It GETs upload credentials with pic_map as the query, uploads
     * the compressed picture to OSS with those credentials, then POSTs data_map plus the returned
     * picKey to httpURL. It returns null if the file is missing or a login is needed, otherwise
     * the id later reused by the final POST.
     */
    public String postRequestWithPic(HttpReqAnim.emHttpReqAnim animType, String httpURL, final String picPath, final HashMap<String, Object> pic_map, final HashMap<String, Object> data_map, boolean isCheckLogin, final List<String> takeByCaller, HttpReqCallback cb) //data_map::需要附带的数据
    {
        if(!httpURL.contains(HttpConfig.getHostUrl()))
            httpURL = HttpConfig.getHostUrl()+httpURL;
        final String _httpURL = httpURL;

        // The file check comes before the login check, so a missing file returns null without any
        // prompt or animation.
        final File picFile = new File(picPath);
        if(!picFile.exists())
            return null;

        if(isCheckLogin == true) {
            //未检测到登录, 不请求服务器
            if (LoginChecker.isNeedShowLoginAlter(mContext))
                return null;
        }

        final HttpReqAnim httpReqAnim = new HttpReqAnim(mContext, mRootView, animType, cb);
        httpReqAnim.playAnim();


        // Every pic_map entry is sent as a query parameter, including the control keys read back
        // later.
        String getOssButter = HttpConfig.yw_getOssButter;      //获得oss上传参数的地址
        String _ossBucketUrl = transToGetUrl(getOssButter, pic_map);
        String _ossBucketUrl2 = _ossBucketUrl.contains("?") ? (_ossBucketUrl + "&" + mHttpReqPublicInfo.addGetPublicPara(mHttpReqPublicInfo.getRequestId())) : (_ossBucketUrl + "?" + mHttpReqPublicInfo.addGetPublicPara(mHttpReqPublicInfo.getRequestId()));


        final Request getOssTokenReq = newBuilder().url(_ossBucketUrl2).build();
        // Taken after the bucket URL was built with its own id, and passed to l_postRequest for
        // the final POST.
        final String requestId = mHttpReqPublicInfo.getRequestId();
        // Stands in as the callback for the credential request. Its error and reload callbacks
        // forward to cb unchanged, and its onResponse starts the upload.
        final HttpReqCallback getOssBucketCb = new HttpReqCallback(){

            @Override
            public void onResponse(String resp) {
                final OssBucketBean ossBucketBean = new OssBucketBean(resp);
                if(ossBucketBean.isSucessed()){
                    // "the_picName" names the server object to upload to. A
                    // "force_cleanServerName" value whose text is "1" clears the bean's picName
                    // before the upload.
                    String cleanPicName = (String)pic_map.get("the_picName");
                    Object force_cleanServerName = pic_map.get("force_cleanServerName");
                    if(force_cleanServerName != null && (force_cleanServerName.toString()).equals("1"))
                        ossBucketBean.picName = null;  //清除服务器已有图片名称

                    // toUserResp has already posted the animation hide and calls this on the
                    // OkHttp worker thread. postPic's blocking upload therefore runs on that
                    // thread.
                    postPic(picFile, cleanPicName, ossBucketBean, cb, new OssPostFileSucessCb() {
                        @Override
                        public void onSuccess(PutObjectResult result, String picKey)
                        {
                            // With no data_map, a new map carries only picKey. Otherwise picKey is
                            // added into the caller's map, which is then mutated further by
                            // l_postRequest.
                            if(data_map == null)
                            {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("picKey", picKey);
                                l_postRequest(requestId, httpReqAnim, _httpURL, map, takeByCaller, cb);
                            }
                            else
                            {
                                data_map.put("picKey", picKey);
                                l_postRequest(requestId, httpReqAnim, _httpURL, data_map, takeByCaller, cb);
                            }
                        }
                    });
                }else{
                    // When the credential reply is not a success, the raw reply is passed to
                    // cb.onResponse so the caller can inspect it. No upload or final POST follows.
                    cb.onResponse(resp);
                }
            }

            @Override
            public void onErrorResponse() {
                cb.onErrorResponse();
            }

            @Override
            public void onReLoadBtnClick() {
                cb.onReLoadBtnClick();
            }
        };

        Call call = mOkHttpClient.newCall(getOssTokenReq);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();

                // Errors in the credential step go through getOssBucketCb, which forwards
                // onErrorResponse to cb.
                toReloadErrorStatus(httpReqAnim, getOssBucketCb, true);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try {
                    String resp = response.body().string();

                    if(HttpConfig.isShowRespLog()){
                        MyLog.i("resp", "getRequest() _ossBucketUrl = " + _ossBucketUrl2);
                        logRespData(resp);
                    }

                    if(response.isSuccessful()){
                        // The caller's takeByCaller also governs the credential reply. A claimed
                        // non-200 code reaches getOssBucketCb, which then hands the raw reply to
                        // cb.
                        parseResp(resp, takeByCaller, getOssBucketCb, httpReqAnim);
                    }else{
                        toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                }
            }
        });

        return requestId;
    }


    /**
     * Runs the credential and upload steps of postRequestWithPic without the final POST. The
     * caller's ossPostFileSucessCb receives the upload result and object key instead.
     */
    public String postPicToOss(HttpReqAnim.emHttpReqAnim animType, String picPath, final HashMap<String, Object> pic_map, boolean isCheckLogin, final List<String> takeByCaller, HttpReqCallback cb, final OssPostFileSucessCb ossPostFileSucessCb) {
        final File picFile = new File(picPath);
        if(!picFile.exists())
            return null;

        if(isCheckLogin == true) {
            //未检测到登录, 不请求服务器
            if (LoginChecker.isNeedShowLoginAlter(mContext))
                return null;
        }

        final HttpReqAnim httpReqAnim = new HttpReqAnim(mContext, mRootView, animType, cb);
        httpReqAnim.playAnim();


        // The credential path is built from the host plus a fixed relative path rather than an
        // HttpConfig constant.
        String getOssButter = HttpConfig.getHostUrl()+"v47/update/preUpdatePic";      //获得oss上传参数的地址
        String _ossBucketUrl = transToGetUrl(getOssButter, pic_map);
        String _ossBucketUrl2 = _ossBucketUrl.contains("?") ? (_ossBucketUrl + "&" + mHttpReqPublicInfo.addGetPublicPara(mHttpReqPublicInfo.getRequestId())) : (_ossBucketUrl + "?" + mHttpReqPublicInfo.addGetPublicPara(mHttpReqPublicInfo.getRequestId()));


        final Request getOssTokenReq = newBuilder().url(_ossBucketUrl2).build();
        final String requestId = mHttpReqPublicInfo.getRequestId();
        final HttpReqCallback getOssBucketCb = new HttpReqCallback(){

            @Override
            public void onResponse(String resp) {
                final OssBucketBean ossBucketBean = new OssBucketBean(resp);
                if(ossBucketBean.isSucessed()){
                    String cleanPicName = (String)pic_map.get("the_picName");
                    Object force_cleanServerName = pic_map.get("force_cleanServerName");
                    if(force_cleanServerName != null && (force_cleanServerName.toString()).equals("1"))
                        ossBucketBean.picName = null;  //清除服务器已有图片名称

                    // The caller's own success callback receives the key. Upload errors still go
                    // to cb.onErrorResponse.
                    postPic(picFile, cleanPicName, ossBucketBean, cb, ossPostFileSucessCb);
                }else{
                    cb.onResponse(resp);
                }
            }

            @Override
            public void onErrorResponse() {
                cb.onErrorResponse();
            }

            @Override
            public void onReLoadBtnClick() {
                cb.onReLoadBtnClick();
            }
        };

        Call call = mOkHttpClient.newCall(getOssTokenReq);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();

                toReloadErrorStatus(httpReqAnim, getOssBucketCb, true);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try {
                    String resp = response.body().string();

                    if(HttpConfig.isShowRespLog()){
                        MyLog.i("resp", "getRequest() _ossBucketUrl = " + _ossBucketUrl2);
                        logRespData(resp);
                    }

                    if(response.isSuccessful()){
                        parseResp(resp, takeByCaller, getOssBucketCb, httpReqAnim);
                    }else{
                        toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                }
            }
        });

        return requestId;
    }




    /**
     * Uploads a picture and reports the resulting address through cb.onResponse as the bucket URL
     * followed by the object key. Failure while fetching credentials delivers the raw reply
     * followed by onErrorResponse.
     */
    public String postPicForWeb(HttpReqAnim.emHttpReqAnim animType, String picPath, final HashMap<String, Object> pic_map, boolean isCheckLogin, final List<String> takeByCaller, HttpReqCallback cb)
    {
        // Cleared at the start of each call; getOssBucketCb sets it again once credentials arrive.
        OssBucketBeanForWeb = null;
        // A one-element array lets both anonymous callbacks of this call share the bean without
        // depending on the shared field.
        final OssBucketBean[] webBean = new OssBucketBean[1];
        final File picFile = new File(picPath);
        if(!picFile.exists())
            return null;

        if(isCheckLogin == true) {
            //未检测到登录, 不请求服务器
            if (LoginChecker.isNeedShowLoginAlter(mContext))
                return null;
        }

        final HttpReqAnim httpReqAnim = new HttpReqAnim(mContext, mRootView, animType, cb);
        httpReqAnim.playAnim();


        String getOssButter = HttpConfig.yw_updateOssPic;      //获得oss上传参数的地址
        String _ossBucketUrl = transToGetUrl(getOssButter, pic_map);
        String _ossBucketUrl2 = _ossBucketUrl.contains("?") ? (_ossBucketUrl + "&" + mHttpReqPublicInfo.addGetPublicPara(mHttpReqPublicInfo.getRequestId())) : (_ossBucketUrl + "?" + mHttpReqPublicInfo.addGetPublicPara(mHttpReqPublicInfo.getRequestId()));


        final Request getOssTokenReq = newBuilder().url(_ossBucketUrl2).build();
        final String requestId = mHttpReqPublicInfo.getRequestId();
        final OssPostFileSucessCb ossPostFileSucessCb = new OssPostFileSucessCb() {           //postPic 上传图片成功后回调处理
            @Override
            public void onSuccess(PutObjectResult result, String picKey)
            {
                // webBean[0] is set in getOssBucketCb before postPic runs, so this branch normally
                // joins bucketUrl and picKey by plain string concatenation.
                if(webBean[0] != null){
                    cb.onResponse(webBean[0].bucketUrl + picKey);
                }else{
                    // If no bean is present, cb gets a null response and then an error callback.
                    cb.onResponse(null);
                    cb.onErrorResponse();
                }
            }
        };
        final HttpReqCallback getOssBucketCb = new HttpReqCallback(){

            @Override
            public void onResponse(String resp) {
                // The bean is stored both in the per-call holder and in the shared field before
                // its success is checked.
                webBean[0] = new OssBucketBean(resp);
                OssBucketBeanForWeb = webBean[0];
                if(webBean[0].isSucessed()){
                    String cleanPicName = (String)pic_map.get("the_picName");
                    Object force_cleanServerName = pic_map.get("force_cleanServerName");
                    if(force_cleanServerName != null && (force_cleanServerName.toString()).equals("1"))
                        webBean[0].picName = null;  //清除服务器已有图片名称

                    postPic(picFile, cleanPicName, webBean[0], cb, ossPostFileSucessCb);
                }else{
                    // Unlike postRequestWithPic, this path follows the raw reply with an error
                    // callback.
                    cb.onResponse(resp);
                    cb.onErrorResponse();
                }
            }

            @Override
            public void onErrorResponse() {
                cb.onErrorResponse();
            }

            @Override
            public void onReLoadBtnClick() {
                cb.onReLoadBtnClick();
            }
        };

        Call call = mOkHttpClient.newCall(getOssTokenReq);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();

                toReloadErrorStatus(httpReqAnim, getOssBucketCb, true);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try {
                    String resp = response.body().string();

                    if(HttpConfig.isShowRespLog()){
                        MyLog.i("resp", "getRequest() _ossBucketUrl = " + _ossBucketUrl2);
                        logRespData(resp);
                    }

                    if(response.isSuccessful()){
                        parseResp(resp, takeByCaller, getOssBucketCb, httpReqAnim);
                    }else{
                        toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                }
            }
        });

        return requestId;
    }


    /**
     * Shared by every postPicForWeb call on this instance. Each call resets it and stores its bean
     * here, but the success callback reads the bean of its own call.
     */
    OssBucketBean OssBucketBeanForWeb;




    /**
     * Uploads synchronously on the calling thread. The object key comes from the bean's getOssDir
     * using the file name and the optional server name. The same key is passed to cb.onSuccess.
     * Errors reach callback.onErrorResponse directly, without the handler, the animation or the
     * mReqCancel check.
     */
    private void postPic(final File file, final Object picServerName, final OssBucketBean ossBucketBean, final HttpReqCallback callback, final OssPostFileSucessCb cb)
    {
        // The server name is cast back to String; a null name passes null to getOssDir.
        String serverName = picServerName == null ? null : (String)picServerName;
        String serverURL = ossBucketBean.getOssDir(file.getName(), serverName);
        // The compressed bytes from CompressImgUtils are uploaded, not the original file contents.
        byte[] picContent = CompressImgUtils.bitmapCompressToBytes(file.getAbsolutePath());

        PutObjectRequest put = new PutObjectRequest(ossBucketBean.bucket, serverURL, picContent);

        // The progress callback is present but does nothing.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // Allows 30-second connect and socket timeouts, at most five concurrent requests and at
        // most two retries after a failure.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // A new OSS client is created for each upload, with credentials supplied on demand by
        // AutoSTSGetter from this bean.
        OSS oss = new OSSClient(YouweiApplication.getInstance(), HttpConfig.getOssEndpoint(), new AutoSTSGetter(ossBucketBean), conf);

        try {
            // putObject blocks until the upload finishes or throws; the key is reported only after
            // it returns.
            PutObjectResult result = oss.putObject(put);
            cb.onSuccess(result, serverURL);
        } catch (ClientException e) {
            e.printStackTrace();
            callback.onErrorResponse();
        } catch (ServiceException e) {
            e.printStackTrace();
            callback.onErrorResponse();
        }
    }

    /**
     * Supplies the temporary credentials returned by the credential request to the OSS client.
     */
    public class AutoSTSGetter extends OSSFederationCredentialProvider {
        OssBucketBean  OssBucketBean;

        public AutoSTSGetter(OssBucketBean ossBucketBean){
            OssBucketBean = ossBucketBean;
        }

        @Override
        public OSSFederationToken getFederationToken() {
            // expire is parsed with StringUtil.parseToInt and widened to long before it is given
            // to the token.
            long expire = StringUtil.parseToInt(OssBucketBean.expire);
            OSSFederationToken token = new OSSFederationToken(OssBucketBean.accessKeyId, OssBucketBean.accessKeySecret, OssBucketBean.accessToken, expire);

            return token;
        }
    }

    /**
     * Delegates every hostname check to the platform's default HttpsURLConnection verifier.
     */
    static class CustomHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String arg0, SSLSession arg1) {
            // 使用系统默认的主机名校验
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
        }
    }

    /**
     * Wraps the first X509TrustManager from the platform default factory, so certificate checks
     * follow the system trust store.
     */
    static class CustomX509TrustManager implements X509TrustManager {

        private final X509TrustManager defaultTrustManager;

        CustomX509TrustManager() {
            // 使用系统默认的证书校验
            X509TrustManager found = null;
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising the factory with a null KeyStore selects the system default trust
                // store.
                factory.init((KeyStore) null);
                // The first X509TrustManager found is kept; any others are ignored.
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        found = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // Stays null if the factory throws or returns no X509 manager. In that case both check
            // methods throw CertificateException and no issuers are reported.
            defaultTrustManager = found;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (defaultTrustManager == null)
                throw new CertificateException("no default trust manager");
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException  {
            if (defaultTrustManager == null)
                throw new CertificateException("no default trust manager");
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (defaultTrustManager == null)
                return new X509Certificate[0];
            return defaultTrustManager.getAcceptedIssuers();
        }
    }


    /**
     * Merges POSTs per URL. While one is in flight, later calls only store their map as waitMap
     * and return null. When the in-flight call succeeds and a waitMap exists, that newest map is
     * sent and the earlier reply is not delivered. So for calls A, B, C in quick succession, A and
     * then C are sent, and only C's reply reaches cb.
     */
    public class AutoHttpQueuePostReq
    {
        /**
         * Tracks one URL's in-flight POST and the newest parameters waiting behind it.
         */
        class stPostReq {

            int preReqSendStatus = -1;      //上一个post请求的发送状态, -1:未发送; 0:发送出去, 还没得到响应; 1:上传的上一包已经得到服务器的响应
            /**
             * Holds the most recent map passed while a request is in flight; each new call
             * overwrites it.
             */
            HashMap<String, Object> waitMap = null;
            public stPostReq(int sendStatus){
                preReqSendStatus = sendStatus;
            }
        }

        /**
         * Keyed by the URL after the host prefix. Public parameters travel in the body, so they do
         * not affect the key.
         */
        private Map<String, stPostReq>    mPostReqQueue  = new HashMap<String, stPostReq>();      //key: http全路径
        /**
         * A string literal is interned, so this lock is shared by every AutoHttpQueuePostReq
         * instance across all service objects.
         */
        final String REQ_QUEUE_LOCK = "mPostReqQueueLock";


        final static int    cp_Req_NoSend = 0;      //请求已发出, 尚未得到响应
        final static int    cp_Req_Sended = 1;      //上一个请求已得到服务器的响应
        public String l_postRequestAsQueue(HttpReqAnim.emHttpReqAnim animType, final String httpURL, HashMap<String, Object> map, boolean isCheckLogin, final List<String> takeByCaller, final HttpReqCallback cb)
        {
            String httpURL_ = httpURL;
            if(!httpURL_.contains(HttpConfig.getHostUrl()))
                httpURL_ = HttpConfig.getHostUrl()+httpURL_;

           // The whole check, store and enqueue runs under the lock. enqueue does not wait for the
           // network, so the lock is held only briefly.
           synchronized (REQ_QUEUE_LOCK){
                stPostReq req = mPostReqQueue.get(httpURL_);
                // An entry still in the cp_Req_NoSend state means a reply is pending. The new map
                // replaces any earlier waiting map, and the call returns null without sending.
                if(req != null && req.preReqSendStatus != cp_Req_Sended){     //已有未响应的请求, 只保存最新的参数
                    req.waitMap = map;
                    return null;
                }


                // The login check runs only once the queue has accepted a new send; calls that are
                // only stored skip it.
                if(isCheckLogin == true) {
                    //未检测到登录, 不请求服务器
                    if (LoginChecker.isNeedShowLoginAlter(mContext))
                        return null;
                }

                // The entry is stored before sending, with no waiting map. Later calls to this URL
                // are merged until the reply arrives.
                mPostReqQueue.put(httpURL_, new stPostReq(cp_Req_NoSend));

                final HttpReqAnim httpReqAnim = new HttpReqAnim(mContext, mRootView, animType, cb);
                httpReqAnim.playAnim();


                final String    tmpReqId = mHttpReqPublicInfo.getRequestId();
                // The caller's map gains the public parameters before serialization; a stored
                // waitMap gets them when it is later sent.
                mHttpReqPublicInfo.addPostPublicPara(map, tmpReqId);

                if(HttpConfig.isShowRespLog()){
                    MyLog.i("resp", "postRequest()-b httpURL = " + httpURL_);
                    MyLog.e("resp", "postRequest()-b  map = " + map.toString());
                }

                ObjectMapper mapper = new ObjectMapper();
                byte[] json;
                try {
                    json = mapper.writeValueAsBytes(map);
                } catch (Exception e) {
                    e.printStackTrace();

                    toReloadErrorStatus(httpReqAnim, cb, false);

                    // This nested lock on the same object is allowed because Java monitors are
                    // reentrant.
                    synchronized (REQ_QUEUE_LOCK){
                        mPostReqQueue.remove(httpURL_);
                    }

                    return null;
                }

                //向网络发送请求
                RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);
                Request request = newBuilder().url(httpURL_).post(body).build();

                Call call = mOkHttpClient.newCall(request);
                final String _httpURL = httpURL_;
                call.enqueue(new Callback()
                {
                    @Override
                    public void onFailure(Call call, IOException e)
                    {
                        e.printStackTrace();

                        synchronized (REQ_QUEUE_LOCK){
                            // Removing the entry lets the next call to this URL send immediately.
                            // A waiting map stored here is discarded with the entry.
                            mPostReqQueue.remove(_httpURL);
                        }

                        toReloadErrorStatus(httpReqAnim, cb, true);
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                    {
                        try {
                            String resp = response.body().string();
                            stPostReq req;
                            // The entry is read once under the lock; later decisions use this
                            // snapshot together with the lock.
                            synchronized (REQ_QUEUE_LOCK){
                                req = mPostReqQueue.get(_httpURL);
                            }

                            if(HttpConfig.isShowRespLog()){
                                MyLog.i("resp", "l_postRequestAsQueue() _httpURL = " + _httpURL);
                                MyLog.i("resp", "l_postRequestAsQueue() resp = " + resp);
                                logRespData(resp);
                            }

                            if(response.isSuccessful()){

                                boolean resent = false;
                                synchronized (REQ_QUEUE_LOCK){
                                    // A waiting map means a newer request is due. Marking the
                                    // entry as answered lets the recursive call pass the in-flight
                                    // check and replace the entry with a fresh one.
                                    if(req != null && req.waitMap != null){
                                        req.preReqSendStatus = cp_Req_Sended;
                                        // The recursive call takes a new id and a new animation
                                        // and re-runs the login check.
                                        l_postRequestAsQueue(animType, _httpURL, req.waitMap, isCheckLogin, takeByCaller, cb);     //再发送一包新内容
                                        resent = true;
                                    }else{
                                        if(req != null){
                                            mPostReqQueue.remove(_httpURL);
                                        }
                                    }
                                }
                                // The superseded reply is parsed only when nothing was resent.
                                if(!resent)
                                    parseResp(resp, takeByCaller, cb, httpReqAnim);
                            }else{
                                // On a non-2xx reply, the entry and any waiting map are discarded
                                // before the error is reported.
                                if(req != null){
                                    synchronized (REQ_QUEUE_LOCK){
                                        mPostReqQueue.remove(_httpURL);
                                    }
                                }
                                toReloadErrorStatus(httpReqAnim, cb, false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            synchronized (REQ_QUEUE_LOCK){
                                mPostReqQueue.remove(_httpURL);
                            }

                            toReloadErrorStatus(httpReqAnim, cb, false);
                        }
                    }
                });

                return tmpReqId;
            }
        }
    }








    /**
     * Drops duplicate GETs. If the same full URL, including its parameters, is already pending,
     * the call returns null and its callback never runs. The entry is removed when the first call
     * finishes, before its reply is parsed.
     */
    public class AutoHttpQueueGetReq
    {
        class stGetReq {
            int preReqSendStatus = -1;      //上一个请求的发送状态, -1:未发送; 0:发送出去, 还没得到响应; 1:上一个请求已经得到服务器的响应
            public stGetReq(int sendStatus){
                preReqSendStatus = sendStatus;
            }
        }

        /**
         * The key includes the encoded query, so calls with different parameters do not block each
         * other.
         */
        private Map<String, stGetReq> mGetReqQueue  = new HashMap<String, stGetReq>();      //key: http全路径
        /**
         * Like the POST lock, this literal is interned and shared by every AutoHttpQueueGetReq
         * instance.
         */
        final String REQ_QUEUE_LOCK = "mGetReqQueueLock";



        final static int    cp_Req_NoSend = 0;      //请求已发出, 尚未得到响应
        final static int    cp_Req_Sended = 1;      //上一个请求已得到服务器的响应
        public String l_getRequestAsQueue(HttpReqAnim.emHttpReqAnim animType, String httpURL, HashMap<String, Object> param, boolean isCheckLogin, final List<String> takeByCaller, final HttpReqCallback cb)
        {
            if(!httpURL.contains(HttpConfig.getHostUrl()))
                httpURL = HttpConfig.getHostUrl()+httpURL;

            final String _httpURL = transToGetUrl(httpURL, param);
            MyLog.i("resp", "l_getRequestAsQueue() ---begin, _httpURL = " + _httpURL);

            synchronized (REQ_QUEUE_LOCK){
                stGetReq req = mGetReqQueue.get(_httpURL);
                // A send is allowed when no entry exists or the previous one is marked answered.
                // Otherwise the call is logged and dropped.
                if(req == null || req.preReqSendStatus ==  cp_Req_Sended){     //之前已经没有http请求或者之前发送的有相应后,在发送当前请求
                    if(isCheckLogin == true) {
                        //未检测到登录, 不请求服务器
                        if (LoginChecker.isNeedShowLoginAlter(mContext))
                            return null;
                    }
                }else{
                    MyLog.i("resp", "l_getRequestAsQueue() 已有相同req ---over");
                    return null;
                }

                MyLog.i("resp", "l_getRequestAsQueue() add-new-node, 没有相同的req");
                // Stored before the request is sent, so a duplicate arriving at once is rejected.
                mGetReqQueue.put(_httpURL, new stGetReq(cp_Req_NoSend));



                final HttpReqAnim httpReqAnim = new HttpReqAnim(mContext, mRootView, animType, cb);
                httpReqAnim.playAnim();

                final String tmpReqId =  mHttpReqPublicInfo.getRequestId();
                final String key = _httpURL;
                // Public parameters are added after the key is taken, so a changing request id
                // does not make duplicates look distinct.
                String _httpURL2 = _httpURL.contains("?") ? (_httpURL + "&" + mHttpReqPublicInfo.addGetPublicPara(tmpReqId)) : (_httpURL + "?" + mHttpReqPublicInfo.addGetPublicPara(tmpReqId));
                final String _httpURL2LOG = _httpURL2;
                final Request request = newBuilder().url(_httpURL2).build();
                Call call = mOkHttpClient.newCall(request);

                call.enqueue(new Callback()
                {
                    @Override
                    public void onFailure(Call call, IOException e)
                    {
                        e.printStackTrace();

                        synchronized (REQ_QUEUE_LOCK){
                            mGetReqQueue.remove(key);
                        }

                        toReloadErrorStatus(httpReqAnim, cb, true);
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                    {
                        try {
                            String resp = response.body().string();
                            stGetReq req;
                            synchronized (REQ_QUEUE_LOCK){
                                req = mGetReqQueue.get(key);
                            }

                            if(HttpConfig.isShowRespLog()){
                                MyLog.i("resp", "l_getRequestAsQueue()-ok _httpURL2 = " + _httpURL2LOG);
                                logRespData(resp);
                            }

                            // Removing the entry before parseResp lets cb start the same GET again
                            // from within its callback.
                            if(req != null){
                                synchronized (REQ_QUEUE_LOCK){
                                    mGetReqQueue.remove(key);
                                }
                            }

                            if(response.isSuccessful()){
                                parseResp(resp, takeByCaller, cb, httpReqAnim);
                            }else{
                                toReloadErrorStatus(httpReqAnim, cb, false);
                            }

                        } catch (Exception e) {
                            // Parse or read errors also free the key before reporting, so the URL
                            // is not left blocked.
                            synchronized (REQ_QUEUE_LOCK){
                                mGetReqQueue.remove(key);
                            }
                            toReloadErrorStatus(httpReqAnim, cb, false);
                        }
                    }
                });

                return tmpReqId;
            }
        }
    }



    /**
     * Routes a 2xx body by its code field. An empty body or a missing code goes to the error path;
     * "200" goes to the caller. Codes the caller claimed also go to the caller, and the rest get
     * the shared error handling.
     */
    private void parseResp(String resp, List<String> takeByCaller, HttpReqCallback cb, HttpReqAnim httpReqAnim)
    {
        if (StringUtil.isEmpty(resp)) {
            toReloadErrorStatus(httpReqAnim, cb, false);
        } else {
            try {
                final BaseParser bsResponse = new BaseParser(resp);
                // While the static debugResCode flag is true, every reply is treated as code
                // "000000", which exercises the non-200 branch.
                if(debugResCode)
                    bsResponse.code = "000000";          //测试用
                // takeByCaller is claimed when its first element is "all" or when it contains the
                // code. With ["102"], a "102" reply reaches cb and skips the login handling; with
                // ["x", "all"], "all" is not first, so it claims nothing.
                if (StringUtil.isNotEmpty(bsResponse.code)) {
                    if(bsResponse.code.equals("200"))       //请求正常
                    {
                        toUserResp(resp, cb, httpReqAnim);
                    }
                    else if(takeByCaller != null && takeByCaller.size() > 0 && (takeByCaller.get(0).equals("all") || takeByCaller.contains(bsResponse.code)))        //非响应码为200, 但设置了来自请求者处理
                    {
                        toUserResp(resp, cb, httpReqAnim);
                    }
                    else
                    {
                        // The shared handling runs first. With "share" as the first element, cb
                        // also gets the reply; for example a "500" reply then shows the error
                        // dialog and is also delivered.
                        parseErrorCode(bsResponse.code, bsResponse.msg, httpReqAnim);

                        if(takeByCaller != null && takeByCaller.size() > 0) {
                            if(takeByCaller.get(0).equals("share")){      //设置了来自请求者处理
                                toUserResp(resp, cb, httpReqAnim);
                            }
                        }
                    }
                } else {
                    // A 2xx reply without a code is treated as an error, like an empty body.
                    toReloadErrorStatus(httpReqAnim, cb, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                toReloadErrorStatus(httpReqAnim, cb, false);
            }
        }
    }

    /**
     * The animation hide is posted to mHandler, but cb.onResponse runs right away on the current
     * thread. For the async methods that is an OkHttp worker thread.
     */
    private void toUserResp(final String reqResp, final HttpReqCallback cb, final HttpReqAnim httpReqAnim)
    {
        if(!mReqCancel){
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if(httpReqAnim != null){
                        httpReqAnim.hideAnim();
                    }

                }
            });
            cb.onResponse(reqResp);
        }
    }

    /**
     * Runs on mHandler. A not-login code clears the stored token and calls LoginChecker. A
     * version-too-low code shows no reminder. Every other code shows resMsg. All three cases then
     * switch the animation to its error state.
     */
    public void parseErrorCode(final String resCode, final String resMsg, final HttpReqAnim httpReqAnim)
    {
        if(!mReqCancel){
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    Activity activity = null;
                    try{
                        activity = (Activity)mContext;
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Both steps need mContext; without it, only the error animation follows.
                    if(resCode.equals(HTTP_RESP_NOT_LOGIN)){        //未登录状态
                        if(mContext != null){
                            TokenData.clean();
                            LoginChecker.isNeedShowLoginAlter(mContext);
                        }
                    }
                    else if(resCode.equals(HTTP_RESP_VERSION_TOO_LOW)) {   //版本过低, 不做提示
                    }
                    else{
                        showErrorRemind(resCode, resMsg);
                    }

                    if(httpReqAnim!=null)
                        httpReqAnim.showErrorAnim();
                }
            });
        }
    }

    /**
     * resCode is accepted but not used; only the message is shown.
     */
    private void showErrorRemind(String resCode, String resMsg)
    {
        if(mIsToastMode)
            showErrorRemind_toast(resMsg);
        else
            showErrorRemind_dlg(resMsg);
    }

    private void showErrorRemind_toast(String resMsg){
        ToastUtil.show(resMsg);
    }

    /**
     * Keeps a single reminder visible by dismissing the earlier dialogs before a CommonDialog with
     * the server message is built and shown. Any exception while building or showing it is
     * swallowed, so the posted runnable does not crash.
     */
    private void showErrorRemind_dlg(String resMsg){
        try{
            if (mErrorDlg != null && mErrorDlg.isShowing()) {
                mErrorDlg.dismiss();
            }
            if (errDialog != null)
                errDialog.dismiss();
            mErrorDlg = new AlertDialog.Builder(mContext, R.style.myCusstomDialog).create();

            CommonDialog.stParameter params = new CommonDialog.stParameter();
            params.title = "提示";
            params.message = resMsg;
            params.confirmText = "确定";
            params.cancelText = "取消";

            // Both buttons only dismiss the dialog.
            errDialog = new CommonDialog(mContext, params, new CommonDialog.OnButtonListener() {
                @Override
                public void onConfirmClickListener(View view) {      //用户点击确定按钮
                    errDialog.dismiss();
                }

                @Override
                public void onCancelClickListener(View view) {       //用户点击取消按钮
                    errDialog.dismiss();
                }
            });
            errDialog.show();

        }catch(Exception e){
        }
    }

    /**
     * The error callback and animation change are posted to mHandler, so cb.onErrorResponse runs
     * on the handler's thread, unlike onResponse.
     */
    private void toReloadErrorStatus(final HttpReqAnim httpReqAnim, final HttpReqCallback cb, final boolean isNoNet)
    {
        if(!mReqCancel){
            // Logs a stack trace of the call site, showing which request path reached the error.
            new Exception().printStackTrace();
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (cb != null)
                        cb.onErrorResponse();

                    if(httpReqAnim != null){
                        httpReqAnim.showErrorAnim();
                        // The no-network toast needs all three: a transport failure, a visible
                        // animation type other than HRA_NONE, and a non-empty mNoNetTxt.
                        if(isNoNet && !HttpReqAnim.emHttpReqAnim.HRA_NONE.equals(httpReqAnim.getAnimType())){     //网络异常的提示
                            if(StringUtil.isNotEmpty(mNoNetTxt))
                                ToastUtil.show(mNoNetTxt);
                        }
                    }
                }
            });
        }
    }

    /**
     * Logs the body in 3000-character slices so long replies are not cut short by log line limits.
     * A 7000-character body logs slices starting at 0, 3000 and 6000, the last one 1000 characters
     * long. An empty body logs nothing.
     */
    public static void logRespData(String resp)
    {
        int lenTmp = 0;
        int sliceLen = 3000;
        while(lenTmp < resp.length()){
            MyLog.i("resp", "[" + lenTmp + " - 3k] " + resp.substring(lenTmp, ((lenTmp+sliceLen) > (resp.length()) ? resp.length() : (lenTmp+sliceLen))));
            lenTmp += sliceLen;
        }
    }


    /**
     * The second argument receives the object key that postPic uploaded to, which callers send
     * back as picKey.
     */
    public interface OssPostFileSucessCb{
        public void onSuccess(PutObjectResult result, String servletPath);
    }

    /**
     * Test switch read by parseResp; it is false here, so server codes are used as they are.
     */
    private static boolean   debugResCode = false;

    /**
     * parseResp compares with the literals "all" and "share", which match these two values.
     */
    public final static String Take_By_Caller_All = "all";          //所有代码统一处理
    public final static String Take_By_Caller_Share = "share";     //errCode为非200时, 走用户自己处理, 并且其他非200的代码, 走公用处理

    /**
     * Integer form of the "200" success check used for string codes in parseResp.
     */
    public static boolean isSucessed(int errCode)
    {
        if(200 == errCode)
            return true;
        return false;
    }
    /**
     * Integer form of the HTTP_RESP_NOT_LOGIN code.
     */
    public static boolean isNotLogin(int errCode)
    {
        return  (102 == errCode);

    }



}
