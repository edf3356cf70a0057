/*
 * Moves files over HTTP with HttpURLConnection. downFile streams a URL into a local file,
 * uploadFile2 posts a file's bytes gzip-compressed, and uploadFile posts a file as one multipart
 * form part. Downloads share the instance field inputStream: getInputStreamFromURL sets it and
 * downFile closes it. Both uploads are static, add the Ad-Access-Token header when AuthUtils holds
 * a non-empty token, and catch every exception, logging it instead of reporting it to the caller.
 */
package com.selvatro.app.http.event_log;

import android.content.Context;
import android.util.Log;

import com.selvatro.app.cache.AuthUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class HttpFileUpload {

    /**
     * Set by getInputStreamFromURL and closed by downFile, so one instance carries one download at
     * a time.
     */
    private InputStream inputStream = null;


    /***
     * 下载文件
     *
     * @param path     下载文件在服务器的地址
     * @param savePath 保存文件在当前手机的路径
     * @param fileName
     */
    public int downFile(String path, String savePath, String fileName, boolean bChange) {
        // Result codes: 1 means a usable file already existed, 0 means downloaded, and -1 means
        // failed, in which case the file is deleted.
        int result = -1;
        File file = null;
        try {
            file = new File(savePath + fileName);
            if (!bChange) {
                // Without bChange, any existing file over 100 bytes counts as complete and is not
                // fetched again; a 100-byte or smaller file is downloaded again.
                if (file.exists() && file.length() > 100) {
                    return 1;
                }
            }
            // The call returns false for an existing file, and FileOutputStream later truncates
            // that file anyway, so a forced download overwrites it.
            file.createNewFile();
            InputStream is = getInputStreamFromURL(path);
            // writeToSDFromInput returns null on any read or write error, which leaves result at
            // -1.
            if (writeToSDFromInput(file, is) != null) {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        try {
            // This is the same stream the local variable is holds, reached through the field.
            if (inputStream != null) inputStream.close();
            if (-1 == result) {
                // Deleting the partial file matters because a leftover file over 100 bytes would
                // be taken as complete by the next non-forced call.
                if (null != file) file.delete();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            result = -1;
        }
        return result;
    }


    /**
     * 将输入流中的数据写入SD卡中
     *
     * @param path     目标文件
     * @param is       输入流
     */
    private File writeToSDFromInput(File path, InputStream is) {
        File file = path;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int i = -1;
            // Copies in 1 KB chunks until read returns 0 or -1.
            while ((i = is.read(buf)) > 0) {
                os.write(buf, 0, i);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A null return tells downFile that the write failed.
            file = null;
        } finally {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 获得网络输入流
     *
     * @param url
     * @return
     */
    public InputStream getInputStreamFromURL(String url) {

        try {
            URL urll = new URL(url);
            HttpURLConnection con = (HttpURLConnection) urll.openConnection();
            // On failure the field keeps its earlier value, null on a fresh instance, and that
            // value is returned.
            inputStream = con.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }


    /**
     * android上传文件到服务器（gzip压缩）
     *
     * @param file 需要上传的文件
     */
    public static void uploadFile2(final Context context, final String actionUrl, final File file) {
        // Sends the whole file as the request body, gzip-compressed on the fly, and logs the
        // server's reply text.
        Log.i("log_file", "actionUrl = " + actionUrl);
        try {
            URL url = new URL(actionUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);// 如果通过post提交数据，必须设置允许对外输出数据
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Five-second limits for both connecting and each read.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST"); // Post方式
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json;version=3.0;compress=false");
            if (StringUtil.isNotEmpty(AuthUtils.getInstance().getAuthToken(context))) {
                conn.setRequestProperty("Ad-Access-Token", AuthUtils.getInstance().getAuthToken(context));
            }


            conn.connect();
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // No Content-Encoding header is set, so the server must expect a gzip body under the
            // JSON content type.
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(dos);  //通过对基础的输出流包装，写数据的时候就会被压缩
            int len = 0;
            byte[] buffer = new byte[1024];
            FileInputStream fis = new FileInputStream(file);
            try {
                while ((len = fis.read(buffer)) != -1) {
                    gZIPOutputStream.write(buffer, 0, len);
                }
                gZIPOutputStream.flush();
            } finally {
                fis.close();
                try {
                    // The nested finally closes dos even if closing the gzip stream, which writes
                    // the gzip trailer, throws.
                    gZIPOutputStream.close();
                } finally {
                    dos.close();
                }
            }

            // getInputStream throws for error status codes; the outer catch then logs the failure.
            InputStream is = conn.getInputStream();
            try {
                int ch;
                StringBuffer b = new StringBuffer();
                while ((ch = is.read()) != -1) {
                    // Each byte is cast to a char, so only single-byte text appears correctly in
                    // the log.
                    b.append((char) ch);
                }
                MyLog.e(TAG, "dev_log, uploadFile --ok: b = " + b);
            } finally {
                is.close();
                conn.disconnect();
            }


        } catch (Exception e) {
            MyLog.e(TAG, "dev_log, uploadFile--failed: " + e.getMessage());
        }
    }

    private static String TAG = "HttpFileUpload";

    /**
     * android以multipart表单上传文件到服务器
     *
     * @param file 需要上传的文件
     */
    public static void uploadFile(final Context context, final String actionUrl, final File file, String encode_name) {

        // 分割线
        final String end = "\r\n";
        // The boundary is fixed, so it must not appear inside the uploaded file's contents.
        final String twoHyphens = "--";
        final String boundary = "---------------------------265001916915724";
        Log.d(TAG, "upload begin");
        String filePathName = file.getAbsolutePath();
        FileInputStream fis = null;
        try {
            Log.d(TAG, "try");
            URL url = new URL(actionUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "Keep-Alive");
            // This header is replaced by the multipart Content-Type set a few lines below, so only
            // the multipart one is sent.
            conn.setRequestProperty("Content-Type", "text/plain");
            if (StringUtil.isNotEmpty(AuthUtils.getInstance().getAuthToken(context))) {
                conn.setRequestProperty("Ad-Access-Token", AuthUtils.getInstance().getAuthToken(context));
            }
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            fis = new FileInputStream(filePathName);

            Log.d(TAG, "开始上传images");
            StringBuilder sb1 = new StringBuilder();
            sb1.append(twoHyphens);
            sb1.append(boundary);
            sb1.append(end);
            // The part name comes from encode_name (YwEventLog passes "logFile"), and filename
            // carries the file's absolute path.
            sb1.append("Content-Disposition: form-data; name=\"" + encode_name + "\"; filename=\""
                    + filePathName + "\"" + end);
            sb1.append("Content-Type: text/xml" + end);
            sb1.append(end);
            dos.write(sb1.toString().getBytes());
            // The chunk size is the stream's available() count capped at 512 KB; an empty file
            // gives 0, so read returns 0, the loop is skipped and the part goes out empty.
            int bufferSize = Math.min(fis.available(), 512 * 1024);
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            length = fis.read(buffer, 0, bufferSize);
            // The loop ends when available() falls to 0 at end of file and read returns 0.
            while (length > 0) {
                dos.write(buffer, 0, bufferSize);
                bufferSize = Math.min(fis.available(), 512 * 1024);
                length = fis.read(buffer, 0, bufferSize);
            }
            // write end
            StringBuilder sb = new StringBuilder();
            // A CRLF ends the part content, then one more line break comes before the closing
            // delimiter "--boundary--".
            sb.append(end);
            sb.append(end);
            dos.writeBytes(sb.toString());
            Log.d(TAG, "结束上传");
            dos.writeBytes(twoHyphens + boundary + twoHyphens);
            // Reading the response code completes the exchange, but the code is only logged and
            // the caller is not told of a failed upload.
            Log.d(TAG, "upload, " +  conn.getResponseCode());
            Log.d(TAG, "upload, " +  conn.getResponseMessage());
            dos.flush();
            dos.close();
            Log.d(TAG, "upload success-----------------------------------------");

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "upload fail");
        } finally {
            // Only the file stream is closed here; the connection's stream is closed only on the
            // success path above.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
