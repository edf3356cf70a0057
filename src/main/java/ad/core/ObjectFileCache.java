/*
 * Persists ad data and arbitrary objects as Java-serialized files in the app's private file
 * storage, through one shared instance. loadAd and showAd read and write AdData under a name that
 * always carries cachePrefix, reporting failures with code 405; getCachedAd and cacheAd use the
 * key unchanged and only log failures. setAdFlag deletes a stored file, and cacheAd calls it
 * before every write. setDebug(true) turns showAd into a no-op, while the other writes still
 * happen.
 */
package ad.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.vv.show.AdManager2;

public class ObjectFileCache implements AdManager2{

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile AdManager2 instance;

    static {
        DesDecryptor.decrypt("");
    }

    private ObjectFileCache(){

    }

    public static AdManager2 getInstance(){
        if(null==instance) {
            synchronized (ObjectFileCache.class){
                if(null==instance) {
                    instance = new ObjectFileCache();
                }
            }
        }
        return instance;
    }

    public static final String cachePrefix = DesDecryptor.decrypt("");
    private boolean disabled;

    @Override
    public AdData loadAd(Context context,String adFile,String requestUrl,int swt){
        AdData res = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // Prefixing only when absent lets callers pass either form and still reach the file
            // showAd wrote.
            if(!adFile.startsWith(cachePrefix)){
                adFile = cachePrefix + adFile;
            }
            File file = context.getFileStreamPath(adFile);
            if(null!=file&& file.exists()){
                fis = context.openFileInput(adFile);
                ois = new ObjectInputStream(fis);
                // A missing file yields null; a corrupt file or a non-AdData object throws, is
                // reported, and also yields null.
                res = (AdData) ois.readObject();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(context, 405, e.getMessage(),requestUrl,swt);
        }finally {
            try{
                if(null!=ois) ois.close();
                if(null!=fis) fis.close();
            }catch (IOException e){
                ErrorReporter.getInstance().report(context, 405, e.getMessage(),requestUrl,swt);
            }
        }
        return res;
    }

    @Override
    public Object getCachedAd(Context context,String adFile){
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try{
            File file = context.getFileStreamPath(adFile);
            if(null!=file&& file.exists()){
                fis = context.openFileInput(adFile);
                if(null!=fis){
                    ois = new ObjectInputStream(fis);
                }else {
                    return null;
                }
                // Returning inside try still runs finally, so both streams close after the object
                // is read.
                return ois.readObject();
            }
        }catch (Exception e){
            Logger.log(e.getMessage());
        }finally {
            try {
                if(null!=ois) ois.close();
                if(null!=fis) fis.close();
            } catch (IOException e) {
                // close failures are ignored
            }
        }
        return null;
    }

    @Override
    public void showAd(Context context, AdData vod, String adFile, boolean isVod, String url, int swt){
        if(disabled) return;
        if(!adFile.startsWith(cachePrefix)){
            adFile = cachePrefix + adFile;
        }
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // Mode 0 is MODE_PRIVATE, which replaces any existing file of that name.
            fos = context.openFileOutput(adFile,0);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(vod);
            // Pushes the object stream's buffered bytes into the file stream before the finally
            // block closes them.
            oos.flush();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(context, 405, e.getMessage(),url,1);
        }finally {
            try {
                if(null!=fos) fos.close();
                if(null!=oos) oos.close();
            } catch (IOException e) {
                ErrorReporter.getInstance().report(context, 405, e.getMessage(),url,1);
            }
        }
    }


    @Override
    public void cacheAd(Context context,String key,Object value){
        // Deletes the unprefixed key first; with isVod false no prefix is added, so this targets
        // the same name written below.
        setAdFlag(context,key,false);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try{
            fos = context.openFileOutput(key,0);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(value);
        }catch (Exception e){
            Logger.log(e.getMessage()+"");
        }finally {
            try {
                if(null!=fos) fos.close();
                if(null!=oos) oos.close();
            } catch (IOException e) {
                // close failures are ignored
            }
        }
    }

    @Override
    public void setAdFlag(Context context,String flag,boolean isVod){
        // Only the ad data path (isVod true) adds the prefix; other callers must pass the exact
        // file name.
        if(isVod&&!flag.startsWith(cachePrefix)){
            flag = cachePrefix + flag;
        }
        try {
            File file = context.getFileStreamPath(flag);
            if(null!=file&& file.exists()){
                context.deleteFile(flag);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void setDebug(boolean disabled) {
        // Here the flag disables showAd writes rather than controlling logging.
        this.disabled = disabled;
    }
}
