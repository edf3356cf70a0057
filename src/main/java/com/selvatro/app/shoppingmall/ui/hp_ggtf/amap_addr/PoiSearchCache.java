/*
 * Runs AMap POI searches and keeps the parsed results in one list that is handed to a
 * PoiSearchCallBack. parsePoiData turns each PoiItem into a ywAddrInfo and appends it to
 * allPoiDataList, the same list object that getAllPoiData returns and searched receives.
 * doPoiSearchByLocation replaces the list with one page of nearby results. doPoiSearchByKeyword
 * with isInit true resets the list and the stPoiReq paging state; later calls fetch the next page
 * and append to the list. A response's items are used only when its query equals the one sent and
 * its result code is 1000.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.amap_addr;

import android.app.Activity;
import android.app.ProgressDialog;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存poi查询结果
 */
public class PoiSearchCache {
    /**
     * searched always receives the shared result list. isEnd tells whether more pages remain, and
     * moreLoad is false for location searches and true for keyword pages. noNetwork is called only
     * by the location search, for result code 1804.
     */
    public interface PoiSearchCallBack{
        void searched(List<ywAddrInfo> newData, boolean isEnd, boolean moreLoad);
        void noNetwork();
    }
    private PoiSearchCallBack mPoiSearchCallBack;
    private Activity mActivity;
    /**
     * Sent as the page size with every query, so it bounds how many items one response adds.
     */
    private final int PAGE_SIZE = 20;//ITEM数量
    /**
     * Grows across keyword pages. It is cleared only by an initializing keyword search or by a
     * location search that returns items.
     */
    private List<ywAddrInfo> allPoiDataList = new ArrayList<ywAddrInfo>();
    /**
     * Holds the keyword, the current page and the server's page count, which together drive
     * keyword paging.
     */
    private stPoiReq mPoiReq = new stPoiReq();

    public PoiSearchCache(Activity activity, PoiSearchCallBack poiSearchCallBack) {
        this.mActivity=activity;
        this.mPoiSearchCallBack = poiSearchCallBack;
    }

    //所有搜索结果,用于adapter显示数据
    public boolean isEnd(){
        // Delegates to stPoiReq, so the value reflects the page count from the latest keyword
        // response.
        return mPoiReq.isEnd();
    };
    public List<ywAddrInfo> getAllPoiData(){
        // Returns the live field rather than a copy, so later searches change the list the caller
        // holds.
        return allPoiDataList;
    };

    private ProgressDialog progDialog = null;// 搜索时进度条

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog(String keyword) {
        // The dialog is created once and reused; each search only updates its message.
        if (progDialog == null)
            progDialog = new ProgressDialog(mActivity);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索:\n" + keyword);
        progDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void dissmissProgressDialog() {
        // Does nothing when no dialog has been created.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * poi数据解析入列表
     * @param item
     */
    private void parsePoiData(PoiItem item){
        ywAddrInfo poiAddr = new ywAddrInfo();
        LatLonPoint itemLatLng = item.getLatLonPoint();
        poiAddr.latitude = itemLatLng.getLatitude();
        poiAddr.longitude = itemLatLng.getLongitude();
        poiAddr.address_title = item.getTitle();
        poiAddr.cityName = item.getCityName();
        poiAddr.cityCode = item.getCityCode();
        poiAddr.address_street = item.getBusinessArea();
        poiAddr.address_snippet = item.getSnippet(); // 详细地址
        // address_content prefers the detailed snippet and falls back to the title when StringUtil
        // reports the snippet empty.
        if( StringUtil.isNotEmpty(poiAddr.address_snippet) )
            poiAddr.address_content = poiAddr.address_snippet;
        else
            poiAddr.address_content = poiAddr.address_title;
        // Always appends; clearing the list is left to the caller.
        allPoiDataList.add(poiAddr);
    }
    /**
     * 附件Poi搜索
     * @param keyword 搜索关键字
     * @param llPoint 中心点
     */
    public void doPoiSearchByLocation(String keyword, LatLonPoint llPoint) {
        // Radius handed to SearchBound around llPoint.
        int RANGE = 1500;// 范围
        // The keyword goes in the third argument here, with the search string and type left empty.
        PoiSearch.Query query = new PoiSearch.Query("", "", keyword);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(PAGE_SIZE);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查询页码
        // Restricts results to the query's city and orders them by distance.
        query.setCityLimit(true);
        query.setDistanceSort(true);

        PoiSearch poiSearch =new PoiSearch(mActivity,query);
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(llPoint,RANGE);
        poiSearch.setBound(bound);
        // Final copy so the listener can compare the response's query with the one that was sent.
        final PoiSearch.Query myQuery = query;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener(){
            @Override
            public void onPoiItemSearched(PoiItem arg0, int arg1) {
            }

            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
                // Only code 1000 has its data used. Codes 27 and 32 show a toast and close the
                // dialog, 1804 goes to noNetwork, and every other code just closes the dialog.
                if (rcode == 1000) {
                    // A response whose query differs from myQuery is dropped without a toast or
                    // callback. A null result or a null query shows the no-result toast.
                    if (result != null && result.getQuery() != null) {
                        // 是否是同一条
                        if (result.getQuery().equals(myQuery)) {
                            if (result.getPois() != null
                                    && result.getPois().size() > 0) {
                                // The list is cleared only after a non-empty page arrives, so a
                                // failed or empty search leaves the previous list intact.
                                allPoiDataList.clear();
                                // This search fetches only page 1, so the callback reports isEnd
                                // true and moreLoad false.
                                List<PoiItem> list = result.getPois();
                                int count = list.size();
                                for (int i = 0; i < count; i++) {
                                    parsePoiData(list.get(i));
                                }
                                // 执行回调
                                mPoiSearchCallBack.searched(allPoiDataList,true,false);
                            } else {
                                ToastUtil.show("对不起,没有搜索到相关地址");
                                dissmissProgressDialog();
                            }
                        }
                    } else {
                        ToastUtil.show("对不起,没有搜索到相关地址");
                        dissmissProgressDialog();
                    }
                } else if (rcode == 27) {
                    ToastUtil.show("网络错误");
                    dissmissProgressDialog();
                } else if (rcode == 32) {
                    ToastUtil.show("未知错误");
                    dissmissProgressDialog();
                } else if (rcode == 1804) {
                    mPoiSearchCallBack.noNetwork();
                } else {
                    dissmissProgressDialog();
                }
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Poi 普通搜索
     * @param isInit 是否初始化
     * @param city 当前城市
     * @param keyword AOI关键字
     * @return 初始化或已到最后一页时为 true
     */
    public synchronized boolean doPoiSearchByKeyword(boolean isInit, String city,String keyword) {
        // isInit starts a fresh search at page 1 and returns true. Otherwise the next page is
        // requested and false is returned, unless the last known page count has been reached, in
        // which case nothing is sent and true is returned. Example with 3 pages: the first
        // response sets the count to 3, the next two calls fetch pages 2 and 3, and the call after
        // that returns true.
        if( isInit ){//是否初始化页面
            allPoiDataList.clear();
            // Resets the page to 1 and the count to 0, so isEnd stays true until the first
            // response stores the real count. A load-more call made before then sends nothing.
            mPoiReq.init(keyword);
            l_doPoiSearch(city,mPoiReq.mLastKeyword);
        }else {
            if(!mPoiReq.isEnd()){
                // The page number advances before the request is sent.
                mPoiReq.mLastPageVal++;
                l_doPoiSearch(city,mPoiReq.mLastKeyword);
                return false;
            }
        }
        return true;
    }

    private void l_doPoiSearch(String city,String keyword) {
        // Reads the page from stPoiReq, so mLastPageVal must be set before this is called.
        int pageIndex = mPoiReq.mLastPageVal;
        // Unlike the location search, the keyword is the search string and city is the search
        // area.
        PoiSearch.Query query = new PoiSearch.Query(keyword,"", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(PAGE_SIZE);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageIndex);// 设置查询页码
        query.setCityLimit(true);
        query.setDistanceSort(true);

        PoiSearch poiSearch = new PoiSearch(mActivity,query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener(){
            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
                // Handles result codes like the location search, except that 1804 has no branch of
                // its own and only closes the dialog.
                if (rcode == 1000) {
                    if (result != null && result.getQuery() != null) {// 搜索poi的结果
                        if (result.getQuery().equals(query)) { // 是否是同一条
                            List<PoiItem> poiItems=new ArrayList<>();
                            // Stored before the empty check, so isEnd reflects this response even
                            // when the page has no items.
                            mPoiReq.resultPageCount = result.getPageCount();
                            if (result.getPois() != null
                                    && result.getPois().size() > 0) {
                                // Items are appended rather than replacing the list, so it grows
                                // page by page. The callback gets the whole accumulated list with
                                // moreLoad true and isEnd taken from the updated page count.
                                List<PoiItem> list = result.getPois();
                                int count = list.size();
                                for (int i = 0; i < count; i++) {
                                    parsePoiData(list.get(i));
                                }
                                // 执行回调
                                mPoiSearchCallBack.searched(allPoiDataList,isEnd(),true);
                            } else {
                                ToastUtil.show("搜索无结果");
                                dissmissProgressDialog();
                            }
                        }
                    } else {
                        ToastUtil.show("搜索无结果");
                        dissmissProgressDialog();
                    }
                } else if (rcode == 27) {
                    ToastUtil.show("网络错误");
                    dissmissProgressDialog();
                } else if (rcode == 32) {
                    ToastUtil.show("未知错误");
                    dissmissProgressDialog();
                } else {
                    dissmissProgressDialog();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem arg0, int arg1) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Keyword paging state that PoiSearchCache changes directly. As an inner class, each instance
     * belongs to its enclosing PoiSearchCache.
     */
    public class stPoiReq {
        String  mLastKeyword;   //最后搜索的关键字(用于防止多次搜索)
        int     mLastPageVal;   //最后搜索的页码
        /**
         * Total pages reported by the last keyword response; it stays 0 until a response arrives.
         */
        int     resultPageCount;
        public void init(String keyword){
            mLastKeyword=keyword;
            mLastPageVal=1;
            resultPageCount=0;
        }
        public boolean isEnd(){
            // With a count of 3, page 3 gives true and page 2 gives false. It is also true right
            // after init, because the count is 0.
            return (resultPageCount <=mLastPageVal);
        }
    }
}
