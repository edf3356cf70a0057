/*
 * Collects the user's sex and a three-level province/city/district address, then passes them on to
 * the verification screen. onCreate sets the default texts, selects male, and sends MSG_LOAD_DATA
 * to the handler. The handler starts one background thread that reads province.json from assets,
 * parses it with Gson and builds nested name lists. Those lists are handed back through the
 * handler, and the picker opened from any address row reads whichever lists are current at that
 * moment. The picker's selection fills provinceName, cityName and townName, which Next requires
 * before it builds a RefineDataRequestBean; Skip goes straight to the main screen.
 */
package com.selvatro.app.shoppingmall.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.CloseUtils;
import com.google.gson.Gson;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseRxSupportActivity;
import com.selvatro.app.bean.JsonBean;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.app.shoppingmall.ui.login.bean.RefineDataRequestBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 完善资料
 */
public class PerfectDataActivity extends BaseRxSupportActivity {


    @BindView(R.id.man_layout)
    LinearLayout manLayout;
    @BindView(R.id.female_layout)
    LinearLayout femaleLayout;
    @BindView(R.id.man_tv)
    TextView manTv;
    @BindView(R.id.female_tv)
    TextView femaleTv;
    @BindView(R.id.primary_title)
    TextView primaryTx;
    @BindView(R.id.secondary_title)
    TextView secondaryTx;
    @BindView(R.id.next_bt)
    Button nextBt;

    private TextView provinceTv;
    private TextView cityTv;
    private TextView townTv;

    /**
     * Opens this screen from any Context with an explicit intent, storing deviceNum as a string
     * extra under the key "deiveNum".
     */
    public static void startThisAct(Context context, String deviceNum) {
        Intent intent = new Intent();
        intent.putExtra("deiveNum", deviceNum);
        intent.setClass(context, PerfectDataActivity.class);
        context.startActivity(intent);
    }

    /**
     * Views must be bound before any of them are touched, so ButterKnife.bind runs right after
     * setContentView and before the title texts are set.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_data_layout);
        ButterKnife.bind(this);
        initHeadView(null, false);
        primaryTx.setText("完善资料");
        secondaryTx.setText("为了更好的为您提供服务");
        // Each of the three address rows has a child with the same area_tv id, so each label is
        // found through its own row; calling findViewById(R.id.area_tv) on the activity alone
        // would return only the first match.
        provinceTv = findViewById(R.id.province_layout).findViewById(R.id.area_tv);
        provinceTv.setText("-省");
        cityTv = findViewById(R.id.city_layout).findViewById(R.id.area_tv);
        cityTv.setText("-市");
        townTv = findViewById(R.id.town_layout).findViewById(R.id.area_tv);
        townTv.setText("-区");
        // Shows the default held in isMan, which starts as true, so male is selected until a sex
        // row is tapped.
        updateSexUi(isMan);
        // Starts the asset parse; until it finishes, the picker lists stay empty.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }


    /**
     * All seven views route here; the three address rows share one case because a single picker
     * sets all three levels at once.
     */
    @OnClick({R.id.city_layout, R.id.province_layout, R.id.town_layout, R.id.female_layout, R.id.man_layout, R.id.next_bt, R.id.skip_bt})
    void clickCb(View view) {
        switch (view.getId()) {
            case R.id.city_layout:
            case R.id.province_layout:
            case R.id.town_layout:
                showPickerView();
                break;
            case R.id.female_layout:
                isMan = false;
                updateSexUi(isMan);
                break;
            case R.id.man_layout:
                isMan = true;
                updateSexUi(isMan);
                break;
            case R.id.next_bt:
                // The picker stores "" for any level whose list is empty, so this check also
                // blocks Next when the picker was used before the address data had loaded.
                if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(townName)) {
                    ToastUtil.showShortToast("请选择地址");
                    return;
                }
                VerificationUserActivity.startThisAct(this,getRefineData());
                break;
            case R.id.skip_bt:
                AppMainActivity.startThisAct(this);
                finish();
                break;
        }
    }
    /**
     * Packs only the address and sex; the verification screen fills in the remaining fields before
     * the request is sent.
     */
    private RefineDataRequestBean getRefineData(){
        RefineDataRequestBean refinedata=new RefineDataRequestBean();
        refinedata.province=provinceName;
        refinedata.city=cityName;
        refinedata.district=townName;
        refinedata.sex=isMan?"男":"女";
        return refinedata;
    }
    private boolean isMan = true;

    /**
     * Marks exactly one of the two rows as selected, gives the chosen label white text and gives
     * the other label light grey text.
     */
    private void updateSexUi(boolean isMan) {
        manLayout.setSelected(isMan);
        femaleLayout.setSelected(!isMan);
        if (isMan) {
            manTv.setTextColor(Color.parseColor("#FFFFFF"));
            femaleTv.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            manTv.setTextColor(Color.parseColor("#CCCCCC"));
            femaleTv.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Index-aligned lists for the picker: options1Items[i] is province i, options2Items[i] holds
     * that province's city names, and options3Items[i][c] holds the district names of city c in
     * it. All three are replaced together once parsing finishes.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Flattens province.json into the three lists. For example, a province with 2 cities having 3
     * and 5 areas adds one list of 2 names and one list of [3 names, 5 names]. The lists are
     * built locally and handed to the main thread only once complete.
     */
    private void initJsonData() {//解析数据

        // If the asset cannot be read, getJson returns whatever text it did read, and parseData
        // then yields only the provinces it could parse, possibly none.
        String JsonData = getJson("province.json");//获取assets目录下的json文件数据

        final ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        final ArrayList<ArrayList<String>> items2 = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> items3 = new ArrayList<>();

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Copies the area names into a new list instead of keeping the bean's own list.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            items2.add(CityList);

            /**
             * 添加地区数据
             */
            items3.add(Province_AreaList);
        }

        // The three fields are assigned on the handler's thread, the one the activity was created
        // on, so the picker never reads lists that the background thread is still filling.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = items2;
                options3Items = items3;
            }
        });
    }

    /**
     * Message code handled by mHandler; its only effect is to start the parse thread.
     */
    private final int MSG_LOAD_DATA = 1;
    /**
     * Set on the first MSG_LOAD_DATA and never cleared, which is what limits parsing to a single
     * run.
     */
    private Thread thread;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Only the first MSG_LOAD_DATA starts a parse; later ones are ignored since
                    // the parse only needs to run once.
                    if (thread == null) {
                        //新建子线程来解析数据
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
            }
        }
    };

    /**
     * Parses a JSON array of province objects one element at a time with Gson. Any exception stops
     * the loop and returns the entries parsed so far, so a malformed file gives a shorter or empty
     * list instead of a crash.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private String provinceName;
    private String cityName;
    private String townName;

    /**
     * Builds a new three-level picker on every call and shows it with the list objects that are
     * current at that moment.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceName = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // Example: with options1 = 2 and option2 = 1, the city is
                // options2Items.get(2).get(1), and with options3 = 0 the district is
                // options3Items.get(2).get(1).get(0); a level whose list is empty yields "".
                cityName = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2) : "";

                townName = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0 ?
                        options3Items.get(options1).get(option2).get(options3) : "";

                provinceTv.setText(provinceName);
                cityTv.setText(cityName);
                townTv.setText(townName);
                // Only enables the button; the Next case in clickCb still checks that all three
                // names are non-empty.
                nextBt.setEnabled(true);

            }
        })

                .setTitleText("地址选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Passes the current list objects. initJsonData replaces the fields rather than filling
        // them, so a picker opened before parsing finishes keeps the empty lists.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 从本地加入城市地址列表.json
     */
    private String getJson(String fileName) {

        // Reads the named asset line by line and drops the line breaks, which does not affect JSON
        // parsing.
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = getAssets();

            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));

            String line;
            while ((line = bf.readLine()) != null) {

                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // Read errors are only logged; the text read so far is still returned.
            e.printStackTrace();
        } finally {
            // Runs whether or not reading succeeded, so the reader is closed on both paths.
            CloseUtils.closeIOQuietly(bf);
        }
        return stringBuilder.toString();
    }

}
