/*
 * Lets the user pick a place on an AMap map: a marker stays pinned to the camera center, and each
 * time the camera stops, a PoiSearchCache search around that center fills the bottom-sheet list
 * through ChooseAddrAdapter. The starting point is the address passed in the launching intent or,
 * if there is none, a fix from AtLocationUtils. The city picker and keyword search also move the
 * camera or refill the list. The confirm button returns the adapter's chosen entry as result
 * extras under the same keys the launcher used.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.amap_addr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.services.core.LatLonPoint;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.nineoldandroids.view.ViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.gd_location.AtLocationUtils;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;

import java.util.List;

public class ChooseAmapAddrActivity extends BaseSupportActivity {
    private final String TAG = "ChooseAmapAddrActivity";

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.mapViewLocation)
    View mapViewLocation;
    @BindView(R.id.addr_edit_search_layout)
    View addr_edit_search_layout;
    @BindView(R.id.behavior_ctrl_layout)
    View behavior_ctrl_layout;
    @BindView(R.id.city_select_layout)
    View city_select_layout;
    @BindView(R.id.cityName)
    TextView cityName;
    @BindView(R.id.search_btn_layout)
    View search_btn_layout;
    @BindView(R.id.editAddrSearch)
    EditText editAddrSearch;
    @BindView(R.id.addrRecyclerView)
    RecyclerView addrRecyclerView;
    @BindView(R.id.title_right_txt)
    TextView title_right_txt;

    private AMap aMap;
    private BottomSheetBehavior addrSearchBehavior;
    private ChooseAddrAdapter mChooseAddrAdapter;
    private AtLocationUtils mAtLocationUtils = new AtLocationUtils();
    private AtLocationUtils.stLocationData mLocationData;
    private BitmapDescriptor bmCenterMarker;
    /**
     * Created on the first camera move and repositioned on every later one, so it follows the map
     * center while the user drags.
     */
    private Marker mCenterMapMarker;
    /**
     * Set to true only when the launching intent carried an address; startLocation checks it
     * before letting a location fix move the camera.
     */
    private boolean enableLocationBtn = false;

    /**
     * Seeded from the launching intent's extras; the city picker later overwrites its cityName.
     */
    private ywAddrInfo mCurrentChooseAddr = new ywAddrInfo();

    //=========================================================================
    public static final String RESULT_DATA_BEAN_KEY = "result_data_bean_key";

    /**
     * Uses request code 1003, which the caller's onActivityResult has to match. The four extras
     * use the same keys as setResultData, so the getRetIntentOf* readers work on both the launch
     * intent and the returned result.
     */
    public static void startThisActForResult(Activity activity, String address, String cityName, double lat, double lon) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("cityName", cityName);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.setClass(activity, ChooseAmapAddrActivity.class);
        activity.startActivityForResult(intent, 1003);
    }

    public static String getRetIntentOfAddress(Intent intent) {
        return intent.getStringExtra("address");
    }
    public static String getRetIntentOfCityName(Intent intent) {
        return intent.getStringExtra("cityName");
    }
    /**
     * Yields 0 when the extra is absent, so a launch without coordinates reads back as 0.0, 0.0.
     */
    public static double getRetIntentOfLat(Intent intent) {
        return intent.getDoubleExtra("lat", 0);
    }
    public static double getRetIntentOfLon(Intent intent) {
        return intent.getDoubleExtra("lon", 0);
    }

    /**
     * Puts the entry's address_title under the "address" key, mirroring startThisActForResult so
     * the caller decodes the result with the same getters.
     */
    public static Intent setResultData(ywAddrInfo addrInfo) {
        Intent intent = new Intent();
        intent.putExtra("address", addrInfo.address_title);
        intent.putExtra("cityName", addrInfo.cityName);
        intent.putExtra("lat", addrInfo.latitude);
        intent.putExtra("lon", addrInfo.longitude);
        return intent;
    }

//=========================================================================

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View convertView = LayoutInflater.from(this).inflate(R.layout.choose_amap_addr_act, null);
        setContentView(convertView);
        ButterKnife.bind(this);

        initHeadView("选择位置", true);
        title_right_txt.setText("确定");
        title_right_txt.setVisibility(View.VISIBLE);

        // Must exist before initMap registers the camera listener, which uses it as the center
        // marker's icon.
        bmCenterMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_center);
        // The MapView must receive onCreate before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initMap();
        initView();
        initRecyclerView();
        bindClick();
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                MyLog.i(TAG, "onMapLoaded 米:" + aMap.getScalePerPixel() + "  缩放级别:" + aMap.getCameraPosition().zoom);
            }
        });
        // Converts 20 dp to pixels for the logo's bottom margin.
        aMap.getUiSettings().setLogoBottomMargin((int) CommonUtils.Dp2Px(getBaseContext(), 20));
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        aMap.setOnMultiPointClickListener(new AMap.OnMultiPointClickListener() {
            @Override
            public boolean onPointClick(MultiPointItem multiPointItem) {
                MyLog.i(TAG, "setOnMultiPointClickListener 海量点点击事件: multiPointItem = " + multiPointItem.toString());
                return false;
            }
        });

        // The traffic layer is switched off, and every congestion level is also styled white.
        aMap.setTrafficEnabled(false);
        MyTrafficStyle trafficStyle = new MyTrafficStyle();
        trafficStyle.setCongestedColor(ContextCompat.getColor(getBaseContext(), R.color.white));
        trafficStyle.setSeriousCongestedColor(ContextCompat.getColor(getBaseContext(), R.color.white));
        trafficStyle.setSlowColor(ContextCompat.getColor(getBaseContext(), R.color.white));
        trafficStyle.setSmoothColor(ContextCompat.getColor(getBaseContext(), R.color.white));
        aMap.setMyTrafficStyle(trafficStyle);

        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // LOCATION_TYPE_SHOW draws the location dot with a refresh interval of 2000 ms. The camera
        // is moved only by the AtLocationUtils fix in startLocation.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.interval(2000);
        myLocationStyle.radiusFillColor(ContextCompat.getColor(this, R.color.blue_0_102_255_alpha20));
        myLocationStyle.strokeColor(ContextCompat.getColor(this, R.color.blue_0_102_255_alpha20));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            // 开始移动
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                MyLog.i(TAG, "onCameraChange, 米:" + aMap.getScalePerPixel() + "  缩放级别:" + aMap.getCameraPosition().zoom);

                // Paired with MapUtils.jumpPoint in onCameraChangeFinish, so the two calls bracket
                // every camera move around the center marker.
                MapUtils.jumpPointRelease();

                if (mCenterMapMarker == null) {
                    //在当前地图中心位置添加标记。LatLng结构版。
                    mCenterMapMarker = aMap.addMarker(new MarkerOptions().position(cameraPosition.target)
                            .snippet("centerMarker")
                            .icon(bmCenterMarker));
                } else {
                    //设置地点坐标。（LatLng经纬度坐标形式）
                    mCenterMapMarker.setPosition(cameraPosition.target);
                }
            }

            // 移动结束(在开始移动后结束)
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                MyLog.i(TAG, "onCameraChangeFinish, 米:" + aMap.getScalePerPixel() + "  缩放级别:" + aMap.getCameraPosition().zoom);
                // The search is scoped to whatever the cityName label shows at that moment, which
                // the location fix or the city picker may have changed.
                LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                mPoiSearchCache.doPoiSearchByLocation(cityName.getText().toString(), latLonPoint);

                MapUtils.jumpPoint(aMap, mCenterMapMarker);
            }
        });

        // Missing extras leave null strings and 0.0 coordinates, which haveData then judges.
        mCurrentChooseAddr.address_title = getRetIntentOfAddress(getIntent());
        mCurrentChooseAddr.cityName = getRetIntentOfCityName(getIntent());
        mCurrentChooseAddr.latitude = getRetIntentOfLat(getIntent());
        mCurrentChooseAddr.longitude = getRetIntentOfLon(getIntent());

        // With an incoming address, the label shows its city and the camera centers on it. The
        // resulting camera-finish event runs the first nearby search.
        if (mCurrentChooseAddr.haveData()) {
            cityName.setText(mCurrentChooseAddr.cityName);
            enableLocationBtn = true;
            moveCameraCentralPoint(new LatLng(mCurrentChooseAddr.latitude, mCurrentChooseAddr.longitude));
        } else {
            startLocation();
        }

        // Shared by the keyword searches in bindClick and the location search in
        // onCameraChangeFinish; its callback writes into mChooseAddrAdapter and refreshLayout.
        mPoiSearchCache = new PoiSearchCache(this, new PoiSearchCache.PoiSearchCallBack() {
            @Override
            public void searched(List<ywAddrInfo> allPoiDataList, boolean isLastPage, boolean isResetAddrs) {
                MyLog.i(TAG, "onCameraChange, allPoiDataList.size = " + allPoiDataList.size());
                // Pull-up loading stays off on the last page and is enabled when more pages
                // remain.
                if (isLastPage) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }

                // The adapter receives the inverse of isResetAddrs as its second argument.
                mChooseAddrAdapter.setData(allPoiDataList, !isResetAddrs);

                // On a reset, the camera jumps to the first result at zoom 14. That move can fire
                // onCameraChangeFinish again and start a location search around that point.
                if (isResetAddrs) {
                    ywAddrInfo firstAddr = mChooseAddrAdapter.getFirstAddr();
                    LatLng latLng = new LatLng(firstAddr.latitude, firstAddr.longitude);
                    moveCameraCentralPoint(latLng);
                }
            }

            @Override
            public void noNetwork() {

            }
        });
    }

    /**
     * Also run by the location button, so each tap asks for a new fix.
     */
    private void startLocation() {
        mAtLocationUtils.startLocation(new AtLocationUtils.AtLocationCb() {
            @Override
            public void onLocationCb(AtLocationUtils.stLocationData locationData) {
                mLocationData = locationData;
                cityName.setText(mLocationData.cityName);
                // The city label is updated even when the fix is empty. The camera moves only for
                // a non-empty fix, and only when the flag is set or no address came in.
                if (!mLocationData.isEmpty() && (enableLocationBtn || !mCurrentChooseAddr.haveData())) {
                    // The fix carries lat and lon as text; Double.parseDouble throws
                    // NumberFormatException if either is not numeric.
                    LatLng latLng = new LatLng(Double.parseDouble(mLocationData.lat), Double.parseDouble(mLocationData.lon));
                    // Posted so the camera move runs on the UI thread, whichever thread delivers
                    // the location callback.
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moveCameraCentralPoint(latLng);
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        ViewGroup.LayoutParams layoutParams = addr_edit_search_layout.getLayoutParams();
        // Sheet height is the screen height minus 250 dp. For example, a 2000 px screen at density
        // 3 gives 2000 − 750 = 1250 px.
        layoutParams.height = (int) (CommonUtils.getScreenHeight(getBaseContext()) - CommonUtils.Dp2Px(getBaseContext(), 250));
        addr_edit_search_layout.setLayoutParams(layoutParams);

        addrSearchBehavior = BottomSheetBehavior.from(addr_edit_search_layout);
        addrSearchBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                MyLog.i(TAG, "addrSearchBehavior onStateChanged " + " newState = " + newState);
                // The control bar that collapses the sheet is visible only while the sheet is
                // fully expanded.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior_ctrl_layout.setVisibility(View.VISIBLE);
                } else {
                    behavior_ctrl_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Between collapsed (0) and expanded (1), the map shifts up by slideOffset × 200
                // px; for example, 0.5 gives −100 px. A negative offset, below collapsed, resets
                // the shift to 0.
                float dis = slideOffset * 200;
                if (dis > 0) {
                    ViewHelper.setTranslationY(mapView, -dis);
                } else {
                    ViewHelper.setTranslationY(mapView, 0);
                }
            }
        });
        // Delayed 200 ms so the sheet is made non-hideable and collapsed after it has been laid
        // out with the new height.
        addr_edit_search_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                addrSearchBehavior.setHideable(false);
                addrSearchBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }, 200);
    }

    private void initRecyclerView() {
        //setEnableLoadMoreWhenContentNotFull 内容不满一页时不能开启上拉加载功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        //设置是否可以下拉刷新
        refreshLayout.setEnableRefresh(false);
        //设置是否可以上拉加载
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }
        });
        // The search callback set up in initMap writes to this adapter, so it has to be assigned
        // before any search result arrives.
        mChooseAddrAdapter = new ChooseAddrAdapter(this);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        addrRecyclerView.setLayoutManager(layoutManager);
        // The list's size does not depend on its content, which lets RecyclerView skip relayout
        // when the data changes.
        addrRecyclerView.setHasFixedSize(true);
        addrRecyclerView.setAdapter(mChooseAddrAdapter);
    }

    private PoiSearchCache mPoiSearchCache;

    private void bindClick() {
        // Consumes every touch on the sheet so that none reach the map underneath.
        addr_edit_search_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Returns false so the map still handles the gesture. A touch-down collapses an expanded
        // sheet and hides the keyboard.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (addrSearchBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        addrSearchBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    CommonUtils.HideKeyboard(editAddrSearch);
                }
                return false;
            }
        });
        mapViewLocation.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startLocation();
            }
        });
        behavior_ctrl_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (addrSearchBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    addrSearchBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                CommonUtils.HideKeyboard(editAddrSearch);
            }
        });
        search_btn_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CommonUtils.HideKeyboard(editAddrSearch);
                String addrSearchStr = editAddrSearch.getText().toString();
                // Blank input is ignored, so an empty box never starts a search.
                if (StringUtil.isNotEmpty(addrSearchStr)) {
                    mPoiSearchCache.doPoiSearchByKeyword(true, cityName.getText().toString(), addrSearchStr);
                }
            }
        });
        // Touching the search box expands a collapsed sheet. It returns false so the EditText
        // still takes focus and shows the keyboard.
        editAddrSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (addrSearchBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        addrSearchBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
                return false;
            }
        });
        editAddrSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String addrSearchStr = s.toString();
                if (StringUtil.isNotEmpty(addrSearchStr)) {
                    mPoiSearchCache.doPoiSearchByKeyword(true, cityName.getText().toString(), addrSearchStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editAddrSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false even after a search, so the IME's default handling for the action
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String addrSearchStr = editAddrSearch.getText().toString();
                    if (StringUtil.isNotEmpty(addrSearchStr)) {
                        mPoiSearchCache.doPoiSearchByKeyword(true, cityName.getText().toString(), addrSearchStr);
                    }
                }
                return false;
            }
        });
        city_select_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                final JDCityPicker cityPicker = new JDCityPicker();
                JDCityConfig cityConfig = new JDCityConfig.Builder().build();
                //省市
                cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY);
                cityPicker.init(ChooseAmapAddrActivity.this);
                cityPicker.setConfig(cityConfig);
                cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // Updates the label and the pending choice. The geocode result then moves
                        // the camera, and the camera-finish handler searches around the new center
                        // in the newly chosen city.
                        cityName.setText(city.getName());
                        mCurrentChooseAddr.cityName = city.getName();

                        MapUtils.doGeocodeSearch(ChooseAmapAddrActivity.this, city.getName(), new MapUtils.doGeocodeSearchCb() {
                            @Override
                            public void onResult(LatLonPoint latLonPoint) {
                                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                moveCameraCentralPoint(latLng);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                //显示
                cityPicker.showCityPicker();
            }
        });
        title_right_txt.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Nothing is returned until the user has chosen a list entry; otherwise a toast
                // asks for a choice and the screen stays open.
                ywAddrInfo addrInfoChoosed = mChooseAddrAdapter.getCurrentChoosed();
                if (addrInfoChoosed != null) {
                    setResult(RESULT_OK, setResultData(addrInfoChoosed));
                    finish();
                } else {
                    ToastUtil.show("请先选择地址哦~");
                }
            }
        });
    }

    /**
     * 将地图中心移动到指定坐标，并设置缩放级别
     */
    private synchronized void moveCameraCentralPoint(LatLng latLng) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView has to receive the activity's onResume, onPause, onSaveInstanceState and
        // onDestroy, as these overrides forward them.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops the location requests started by startLocation.
        if (mAtLocationUtils != null) {
            mAtLocationUtils.onDestroy();
        }
    }
}
