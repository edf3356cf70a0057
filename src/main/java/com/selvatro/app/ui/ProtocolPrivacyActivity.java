/*
 * Shows a static text page: onCreate inflates the layout, sets a titled header, reads a UTF-8 raw
 * text resource into one string and puts it in the content TextView.
 */
package com.selvatro.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.CloseUtils;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ProtocolPrivacyActivity  extends BaseSupportActivity {
    /**
     * Starts this screen with an explicit intent and no flags, so the caller must be a running
     * Activity.
     */
    public static void startThisAct(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ProtocolPrivacyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_and_privacy_act);
        initHeadView("隐私政策与用户协议",true);
        TextView view= (TextView)findViewById(R.id.content);
        String content=getRawFileString(R.raw.protocol_and_privacy);
        view.setText(content);
    }
    /**
     * Reads the raw resource line by line and appends "\n" after each line, the last one included,
     * so "\r\n" endings become "\n" and the text always ends with a newline. If reading fails
     * partway, the error is printed and the text read so far is returned.
     */
    public String getRawFileString(int id) {
        InputStreamReader inputStreamReader = null;
        InputStream inputStream = null;
        try {
            inputStream= getResources().openRawResource(id);
            inputStreamReader = new InputStreamReader(inputStream,"utf8");
        } catch (Exception e1) {
            e1.printStackTrace();
            CloseUtils.closeIOQuietly(inputStream);
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped InputStreamReader and the
            // resource stream.
            CloseUtils.closeIOQuietly(reader);
        }
        return sb.toString();
    }
}
