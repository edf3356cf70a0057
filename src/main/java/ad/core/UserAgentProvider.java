/*
 * Supplies a user agent string, read from PrefsStore under "config" and, when that is empty, taken
 * from the WebView default and saved there for later calls. Any failure returns an empty string.
 * reset drops the singleton so the next getInstance builds a new one.
 */
package ad.core;

import android.content.Context;
import android.webkit.WebSettings;

public class UserAgentProvider {

    private static UserAgentProvider instance;

    private UserAgentProvider(){
    }

    public static UserAgentProvider getInstance(){
        if(null==instance){
            synchronized (UserAgentProvider.class){
                if(null==instance){
                    instance = new UserAgentProvider();
                }
            }
        }
        return instance;
    }

    public static void reset(){
        instance = null;
    }

    public String getUserAgent(Context context){
        String res = "";
        try {
            res = PrefsStore.getString(context,"config","common");
            if(res.length()==0){
                res = WebSettings.getDefaultUserAgent(context);
                PrefsStore.putString(context,"config",res,"common");
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
            return "";
        }
        return res;
    }
}
