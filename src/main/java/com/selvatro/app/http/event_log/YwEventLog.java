/*
 * Stores app events in local files and uploads them in the background. The static w methods wrap
 * each event in AtEventData and queue it under mapLock, then wake the record thread through
 * signal. The record thread appends each queued event as a JSON line with an MD5 tag to the
 * current file chosen by chooseFile. Every five minutes the upload thread takes the oldest
 * finished file, removes it from the file list kept in SharedPreferences under AllWFL, uploads it
 * with HttpFileUpload.uploadFile and deletes it. fileLock guards that list between the two
 * threads. getInstance creates the single instance, which starts both endless threads.
 */
package com.selvatro.app.http.event_log;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.DateUtils;
import com.selvatro.app.framework_util.data_tool.MD5Utils;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;
import com.selvatro.app.http.config.HttpConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YwEventLog {

    private Context mContext;
    private String logFileDir;
    /**
     * Events waiting for the record thread, oldest first; guarded by mapLock.
     */
    private List<AtEventData> mAllEvenLogList = new ArrayList<AtEventData>();
    private static  YwEventLog mYwEventLog = null;
    /**
     * SharedPreferences key for the '#'-joined list of log file paths, oldest first; the last
     * entry is the file currently being written.
     */
    private final  String AllWFL = "allWrited_file_list";
    /**
     * These strings serve only as monitors: signal for wait/notify, mapLock for the queue,
     * fileLock for the stored file list.
     */
    private final  String signal = "signal";
    private final  String mapLock = "mapLock";
    private final  String fileLock = "fileLock";
    /**
     * True from chooseFile until closeTheFile, so the upload thread won't take a lone file while
     * it is open.
     */
    private boolean isWriting = false;

    public static class AtEventData{
        /**
         * Captured when the event is created, so the log shows the event time rather than the time
         * it was written.
         */
        public String logTime = DateUtils.getYmdHmsS();
        public int eventNo = 0;
        public Map<String ,String> eventData = null;

        public AtEventData(int eventId , Map<String ,String> data){
            eventNo = eventId;
            eventData = data;
        }

        /**
         * Builds one JSON object from the device fields, then copies in the eventData entries,
         * which overwrite a fixed key if they share its name. Any exception, including a null
         * eventData, yields "".
         */
        public String formartStr(Context mContext){
            String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("time", logTime);
                jsonObject.put("brand", Build.BRAND);
                jsonObject.put("model", Build.MODEL);
                jsonObject.put("androidID", androidId);
                jsonObject.put("appVersionCode", 10390);
                jsonObject.put("sn", SharePreferenceUtils.getString(mContext, "sn", ""));
                jsonObject.put("imei", SharePreferenceUtils.getString(mContext, "imei", ""));
                jsonObject.put("eventNo", eventNo);
                for (Map.Entry<String, String> stringStringEntry : eventData.entrySet()) {
                    jsonObject.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
                return jsonObject.toString();
            }catch (Exception e){e.printStackTrace();}
            return "";
        }

        /**
         * Joins entries as key=value with ';' between them and adds a leading ';'; for example
         * {a=1, b=null} gives ";a=1;b=" in map iteration order, and a null or empty map gives "".
         */
        public  String transMapToString(Map map){
            if (map == null || map.size() == 0){
                return "";
            }

            StringBuffer sb = new StringBuffer();
            Iterator i = map.entrySet().iterator();
            while (i.hasNext()){
                Map.Entry element = (Map.Entry)i.next();
                sb.append(element.getKey().toString());
                sb.append("=");
                sb.append(element.getValue() == null ? "" : element.getValue().toString());
                sb.append(i.hasNext() ? ";" : "");
            }
            String data  =sb.toString();
            return StringUtil.isNotEmpty(data) ? ";" + data : data;
        }

    }

    public static class stAdChannelData{
        String channel ; //广告渠道，best_ad
        String channelCodeId ;//广告id号
        String   channelAppId = "com.selvatro.app";//渠道app id
        public stAdChannelData( String originChannel ,String channelCodeId){
            this.channel = originChannel;
            this.channelCodeId = channelCodeId;
        }

        /**
         * These three keys reach the log line through formartStr's copy of eventData.
         */
        public void fillToMap(Map<String ,String> map){
            map.put("channel" , channel);
            map.put("channelCodeId" , channelCodeId);
            map.put("channelAppId" , channelAppId);
        }

        @Override
        public String toString() {
            return "channel = " + channel + "; channelCodeId=" + channelCodeId;
        }
    }


    /**
     * Only queues the event and returns; the file work happens on the record thread.
     */
    public static void w(Context mContext , emYwEventID eventNo , String msg){
        MyLog.i("YwEventLog", "YwEventLog; eventNo = "+eventNo + "; edata = " + msg );
        YwEventLog mAtEventLog = getInstance(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("eventData", msg);
        mAtEventLog.addNewLog(new AtEventData(eventNo.value(), map));
    }


    /**
     * The channel fields are added next to eventData, so the log line carries both.
     */
    public static void w(Context context, emYwEventID eventNo, final stAdChannelData adChannelData, final String logData) {
        MyLog.i("YwEventLog", "YwEventLog; eventNo = "+eventNo + "; edata = " + logData + "; channel = " + adChannelData.toString() );
        YwEventLog mAtEventLog = getInstance(context);
        Map<String, String> map = new HashMap<>();
        map.put("eventData", logData);
        adChannelData.fillToMap(map);
        mAtEventLog.addNewLog(new AtEventData(eventNo.value(), map));
    }




    /**
     * Private so getInstance is the only way to create it; each construction would start another
     * pair of endless threads.
     */
    private YwEventLog(Context context){
        mContext = context;
        // The directory is joined directly with the file name in chooseFile, so it must end with a
        // path separator.
        logFileDir = AppDirConfig.getEventLogDir(context);
        //record log
        startRecordThread();
        // upload log
        startUploadThread();
    }

    /**
     * Synchronized so two first callers can't create two instances; the Context from the first
     * call is kept and later ones are ignored.
     */
    public static synchronized YwEventLog getInstance(Context mContext){
        if (mYwEventLog == null){
            mYwEventLog = new YwEventLog(mContext);
        }
        return mYwEventLog;
    }

    public void startRecordThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The pending check runs while holding signal, and addNewLog needs signal to
                // notify, so an event queued between the check and wait still wakes the thread;
                // the inner while also covers spurious wakeups.
                while (true){
                    try {
                        synchronized (signal){
                            while (!hasPendingLog()){
                                signal.wait();
                            }
                        }
                        doRecordLog();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private boolean hasPendingLog(){
        synchronized (mapLock){
            return !mAllEvenLogList.isEmpty();
        }
    }

    private void addNewLog(AtEventData atLog){
        synchronized (mapLock){
            mAllEvenLogList.add(atLog);
        }

        synchronized (signal){
            signal.notify();
        }
    }

    /**
     * Reuses the last listed file while it is at most 50,000 bytes, and otherwise creates
     * AtLog_<timestamp>.xml and appends it to the stored list. For example, a last file of 60,000
     * bytes starts a new file. A listed path that no longer exists has length 0, so it is reused
     * and recreated by the append-mode FileWriter.
     */
    private FileWriter chooseFile() throws IOException {
        File destFile = null;
        synchronized (fileLock){
            ArrayList<String> allFileList = null;
            String allFileStr = SharePreferenceUtils.getString(mContext,  AllWFL, null);
            if (StringUtil.isNotEmpty(allFileStr)){
                allFileList = String2ArrayList(allFileStr);
                if (allFileList.size() > 0){
                    String fileName = allFileList.get(allFileList.size() - 1);
                    File tester = new File(fileName);
                    if ( tester.length()  <= 50* 1000){
                        destFile =  new File(fileName);
                    }
                }
            }else{
                allFileList = new ArrayList<>();
            }

            if (destFile == null){
                String destFileName = logFileDir+"AtLog_" +DateUtils.getYmdHmsS()+".xml";
                destFile = new File(destFileName);
                allFileList.add(destFileName);
                // The new path is recorded before the file exists; isWriting, set below under the
                // same lock, keeps the upload thread from taking it as a lone entry.
                SharePreferenceUtils.setString(mContext,AllWFL, ArrayList2String(allFileList));
            }
           isWriting = true;
        }
        return  new FileWriter(destFile,true);

    }

    /**
     * Opens one writer per batch and drains the queue one event at a time, taking mapLock only to
     * dequeue, so callers of w aren't blocked during disk writes. Events queued during the drain
     * go into the same file.
     */
    private void doRecordLog(){
        FileWriter fw = null;
        try{
            fw = chooseFile();

            while (true){
                AtEventData mAtEventData = null;
                synchronized (mapLock){
                    if (mAllEvenLogList.size() <= 0) {
                        break;
                    }
                   mAtEventData = mAllEvenLogList.get(0);
                    mAllEvenLogList.remove(0);
                }
                writeToFile(fw, mAtEventData);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // Runs even after a failure, so isWriting is always cleared and uploads can resume.
            closeTheFile(fw);
        }
    }

    private void closeTheFile(FileWriter fw){
        try {
            isWriting = false;
            fw.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void writeToFile(FileWriter fw , AtEventData mAtEventData) throws IOException {
        String logStr = mAtEventData.formartStr(mContext);
        // Each line is the JSON followed by "md5:" and the MD5 of the JSON plus a fixed suffix, so
        // the receiver can check each line on its own.
        String md5Str = "md5:" + MD5Utils.md5(logStr+ "LOG_SALT_PLACEHOLDER") ;
        fw.write(logStr + md5Str + "\n");
        // Flushed per event, so every finished line is in the file before the next one is written.
        fw.flush();
    }

    //==============================================upload log file=========================================================//
    private void startUploadThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true){
                    try {
                        doUploadFile();
                        // The first upload attempt runs at once, then one runs every five minutes;
                        // an exception skips that round's sleep.
                        Thread.sleep(1000 * 60 * 5);// 5 minutes
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * With two or more files, the oldest is taken, and it is never the one being written because
     * the writer uses the last. A lone file is taken only when no writer is open and its name's
     * timestamp is over 10 seconds old. The entry is removed from the list before sending, so the
     * next chooseFile starts a new file.
     */
    private void doUploadFile(){
        String waitingSendF = null;
        synchronized (fileLock){
            ArrayList<String> allFileList = null;
            String allFileStr = SharePreferenceUtils.getString(mContext,  AllWFL, null);
            if (StringUtil.isNotEmpty(allFileStr)){
                allFileList = String2ArrayList(allFileStr);
                if (allFileList.size() > 1){
                    waitingSendF = allFileList.get(0);
                    allFileList.remove(0);
                    SharePreferenceUtils.setString(mContext,AllWFL, ArrayList2String(allFileList));
                }else if (allFileList.size() == 1){
                    if (!isWriting){
                        waitingSendF = allFileList.get(0);
                        // substring(6) drops "AtLog_"; parse(String) reads from the start and
                        // ignores the trailing ".xml".
                        String pstr = new File(waitingSendF).getName().substring(6);
                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                            Date date = formatter.parse(pstr);
                            Date curDate = new Date();
                            if( curDate.getTime() - date.getTime() > 10 * 1000){
                                allFileList.remove(0);
                                SharePreferenceUtils.setString(mContext,AllWFL, ArrayList2String(allFileList));
                            }else{
                                waitingSendF = null;
                            }
                        }catch (Exception ex){ex.printStackTrace();}

                    }

                }
            }
        }

        // The upload runs outside fileLock, so the record thread can pick a file during the
        // network call.
        if (StringUtil.isNotEmpty(waitingSendF)){
            l_SendFile(waitingSendF);
        }
    }

    private void l_SendFile(String aimFile){
        File f = new File(aimFile);
        if (f.exists()){
            HttpFileUpload.uploadFile(mContext, HttpConfig.yw_event_log, f, "logFile");
            // The file is deleted whenever uploadFile returns, since that method reports no
            // failure.
            f.delete();
        }
    }


    /**
     * Splits on '#' and drops empty pieces; for example "a##b" gives [a, b], and null or "" gives
     * an empty list.
     */
    ArrayList<String> String2ArrayList(String param){
        ArrayList<String> mArrayList = new ArrayList<>();
        if (StringUtil.isNotEmpty(param)){
            String[] keyArray = param.split("#");
            for (int index =0 ; index < keyArray.length ;index++){
                if (StringUtil.isNotEmpty(keyArray[index])){
                    mArrayList.add(keyArray[index]);
                }
            }


        }
        return mArrayList;
    }

    /**
     * The reverse of String2ArrayList: [a, b] gives "a#b", and an empty or null list gives "".
     */
    String ArrayList2String(ArrayList<String> mArrayList){
        String backStr = "";
        if (mArrayList!= null){
            for (int index=0 ; index < mArrayList.size() ; index++){
                if (StringUtil.isNotEmpty(backStr)){
                    backStr = backStr + "#";
                }
                backStr = backStr + mArrayList.get(index);
            }
        }
        return backStr;
    }
}
