// CityPickerView (JD style) stand-in: a bottom dialog with a tab per chosen level and a list of the current level's names;
// the regions come from the app's assets/province.json ([{"name","city":[{"name","area":[...]}]}], the data the app's own
// address picker reads), not from the library's bundled city file
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class JDCityPicker {
    private Context mContext;
    private JDCityConfig mConfig = new JDCityConfig.Builder().build();
    private OnCityItemClickListener mListener;
    private JSONArray mData;
    private final JSONObject[] mPicked = new JSONObject[2];
    private final List<String> mChosen = new ArrayList<>();
    private Dialog mDialog;
    private LinearLayout mTabs;
    private ArrayAdapter<String> mAdapter;
    private int mLevel;
    private boolean mSelected;

    public void init(Context context) {
        mContext = context;
    }

    public void setConfig(JDCityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        if (mData == null) mData = load();
        if (mDialog == null) build();
        mSelected = false;
        mChosen.clear();
        showLevel(0);
        mDialog.show();
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private JSONArray load() {
        try (InputStream in = mContext.getAssets().open("province.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("JDCityPicker: assets/province.json unreadable", e);
        }
    }

    private void build() {
        float dp = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(mContext);
        title.setText("所在地区");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        root.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp));
        mTabs = new LinearLayout(mContext);
        root.addView(mTabs, ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * dp));
        ListView list = new ListView(mContext);
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(position));
        root.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, (int) (320 * dp));
        mDialog = new Dialog(mContext);
        mDialog.setContentView(root);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setOnDismissListener(d -> {
            if (!mSelected && mListener != null) mListener.onCancel();
        });
    }

    private JSONArray items(int level) {
        return level == 0 ? mData : mPicked[level - 1].optJSONArray(level == 1 ? "city" : "area");
    }

    private List<String> names(int level) {
        JSONArray arr = items(level);
        List<String> out = new ArrayList<>();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            Object o = arr.opt(i);
            out.add(o instanceof JSONObject ? ((JSONObject) o).optString("name") : String.valueOf(o));
        }
        return out;
    }

    private void showLevel(int level) {
        mLevel = level;
        while (mChosen.size() > level) mChosen.remove(mChosen.size() - 1);
        mTabs.removeAllViews();
        for (int i = 0; i <= level; i++) {
            final int tabLevel = i;
            TextView tab = new TextView(mContext);
            tab.setText(i < level ? mChosen.get(i) : "请选择");
            tab.setTextColor(i == level ? 0xFFE4393C : Color.BLACK);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(v -> showLevel(tabLevel));
            mTabs.addView(tab, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mAdapter.clear();
        mAdapter.addAll(names(level));
    }

    private void pick(int position) {
        mChosen.add(names(mLevel).get(position));
        int last = mConfig.getShowType() == JDCityConfig.ShowType.PRO_CITY ? 1 : 2;
        if (mLevel < 2) mPicked[mLevel] = items(mLevel).optJSONObject(position);
        if (mLevel < last && !names(mLevel + 1).isEmpty()) {
            showLevel(mLevel + 1);
            return;
        }
        mSelected = true;
        mDialog.dismiss();
        if (mListener != null) {
            mListener.onSelected(new ProvinceBean(mChosen.get(0)), mChosen.size() > 1 ? new CityBean(mChosen.get(1)) : null,
                    mChosen.size() > 2 ? new DistrictBean(mChosen.get(2)) : null);
        }
    }
}
