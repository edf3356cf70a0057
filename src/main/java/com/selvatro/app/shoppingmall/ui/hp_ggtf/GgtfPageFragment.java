/*
 * Hosts the advertising-placement page: a web view showing the marketing page, buttons that open
 * placement or device-management screens, and an AdManager task fragment placed into the
 * score_fragment container. BaseSupportFragment lifecycle hooks drive it, with l_onLazyInitView
 * adding the task fragment and loading the web page. EventBus messages handle login and logout. On
 * login the user id goes into the static CUID and the ad SDK is initialized with it. On logout the
 * task fragment is removed and the static mark flag is set, so the next l_onResumeFragment adds it
 * again and clears the flag.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.CommonCallBack;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.common.AppInfoUtils;
import com.selvatro.app.framework_util.common.ImmersionBarUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.yw_webview.YwWebView;
import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.activity.PlatformDeviceManageActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;

import org.greenrobot.eventbus.EventBus;

public class GgtfPageFragment extends BaseSupportFragment {

    @BindView(R.id.webview)
    YwWebView webview;
    @BindView(R.id.statusBar)
    View statusBar;

    /**
     * Token that was current when the web page was last loaded; l_onLazyInitView reads the new
     * token before loadWeb overwrites this.
     */
    private String mLastToken;
    /**
     * Static, so shared by every instance of this fragment; empty until a loginSuccess event fills
     * it from the user id, and then passed to AdManager init.
     */
    private static String CUID = "";
    private Fragment playFragment;

    /**
     * Static flag: 1 means the task fragment was removed on logout and must be added again on the
     * next resume, 0 otherwise.
     */
    private static int mark;
    private View mView;

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates and binds only once, then returns the cached view tree on every later call, so
        // ButterKnife binding never runs twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout, null, false);
            ButterKnife.bind(this, mView);

        }
        return mView;
    }

    @Override
    public void onEventMainThread(EventMsg eventMsg) {
        switch (eventMsg.getTag()) {
            case "loginSuccess":

                // Assumes user info and its user are non-null when loginSuccess arrives; the
                // numeric userId is stored as text, e.g. 42 becomes "42".
                CUID = String.valueOf(UserInfoData.getUserInfo().user.userId);
                initAdManage();
                break;
            case "loginout":
                // Removes only when a task fragment was added earlier; the reference is kept, and
                // mark tells l_onResumeFragment to add it back.
                if (playFragment != null) {
                    mark = 1;
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .remove(playFragment)
                            .commit();
                }
                break;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The guard stops a second onViewCreated from registering again, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initAdManage() {
        AdManager.getInstance(getActivity()).enableLog(true);


        // Initializes with the app id, CUID, key, device Android id and a callback that only logs
        // the outcome; nothing else depends on whether init succeeded.
        AdManager.getInstance(getActivity()).init(getActivity(), "YOUR_APP_ID", CUID
                , "YOUR_APP_KEY", AppInfoUtils.getAndroidId(), new CommonCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        Log.i("hyw", "init onSuccess:" + s);
                    }

                    @Override
                    public void onFailure(String s) {
                        Log.i("hyw", "init onFailure:" + s);
                    }
                });
        AdManager.getInstance(getActivity()).setWeChatAppId("YOUR_WECHAT_APP_ID");
    }

    private void showPointWallView() {
        // Adds to the activity's fragment manager, not a child manager, into container
        // score_fragment with tag "my_tag"; commit is asynchronous.
        playFragment =AdManager.getInstance(getActivity()).getYyzTaskFragment();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.score_fragment, playFragment, "my_tag")
                .commit();

    }

    private void loadWeb() {
        // Records the token used for this load so a later lazy init can compare against it.
        mLastToken = TokenData.getToken();
        webview.openUrlWithActivity(getActivity(), H5Config.marketing(), new YwWebView.WebLoadingCB() {
            @Override
            public void startLoading() {

            }

            @Override
            public void endLoad() {

            }

            @Override
            public void onProgressChanged(int i) {

            }
        });
    }


    @OnClick({R.id.advert_house, R.id.auto_advert, R.id.exact_advert, R.id.device_manage})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.advert_house://广告屋
                PutInAdvertiseActivity.startThisAct(getActivity(), 1, true);
                break;
            case R.id.auto_advert://整点广告
                PutInAdvertiseActivity.startThisAct(getActivity(), 2, true);
                break;
            case R.id.exact_advert://精准广告
                // Logs only "null" or "***", so the token value itself is never written out.
                MyLog.e(TAG, "--:  " + (TokenData.getToken() == null ? "null" : "***"));
                // Auto and exact placement both pass type 2 and differ only in the flag: true for
                // house and auto, false for exact.
                PutInAdvertiseActivity.startThisAct(getActivity(), 2, false);
                break;
            case R.id.device_manage://设备管理
                // Returns early when a login prompt is needed; after that, user info must still be
                // non-null before device management opens.
                if (LoginChecker.isNeedShowLoginAlter(getActivity()))
                    return;
                if (UserInfoData.getUserInfo() != null) {
                    PlatformDeviceManageActivity.startThisAct(getActivity());
                }
                break;
        }
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void l_onHideFragment() {

    }

    @Override
    public void l_onResumeFragment() {
        ImmersionBarUtils.changeStatusBarForce(this.getActivity(), statusBar, true);

        // Set by a logout while the task fragment was showing; clearing it afterwards makes the
        // re-add happen once per logout.
        if (mark == 1) {
            showPointWallView();
            mark=0;
        }

    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        // Read before loadWeb replaces mLastToken, so the comparison sees the previous and the
        // current token.
        String newToken = TokenData.getToken();
        showPointWallView();
        StringUtil.compareTwoStr(newToken, mLastToken);
        loadWeb();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so events can arrive for the fragment's
        // whole life, even while its view is not shown.
        EventBus.getDefault().unregister(this);
    }
}
