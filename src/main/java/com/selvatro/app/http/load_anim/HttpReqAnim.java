/*
 * Shows and hides the loading feedback for an HTTP request in one of the styles listed in
 * emHttpReqAnim. The big style is handled by stHpBigAnimPeer, which works on a loading layout
 * already inside the caller's root view or, when that layout can't be wired up, on a dialog
 * inflated from R.layout.http_big_loading. The small style uses an AtProgressDialog created on
 * first use. playAnim shows the chosen style, hideAnim removes both styles, and showErrorAnim
 * swaps the big loading dots for a reload view whose clicks go to
 * HttpReqCallback.onReLoadBtnClick.
 */
package com.selvatro.app.http.load_anim;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;

import com.selvatro.app.R;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.widget.AtProgressDialog;

public class HttpReqAnim implements Parcelable {
    private Context mContext;
    private HttpReqCallback mHttpReqCallback;
    private AtProgressDialog smallAnimDialog;
    private emHttpReqAnim mReqAnimType;

    private stHpBigAnimPeer mHpBigAnimPeer = new stHpBigAnimPeer();


    public HttpReqAnim(Context theContext, View root, emHttpReqAnim theAnimType, HttpReqCallback theLoadBackHandep) {
        mContext = theContext;
        mHttpReqCallback = theLoadBackHandep;
        mReqAnimType = theAnimType;
        // The big peer is set up for every type except HRA_NONE, the small type included. An
        // object built with HRA_NONE keeps an empty peer, so a later setAnimType to HRA_BIG_ANIM
        // shows nothing.
        if (emHttpReqAnim.HRA_NONE != mReqAnimType) {
            // Any of these raises an exception that falls back to the dialog: a null root, a
            // missing http_big_loading layout (initAsXml then throws when it sets that layout's
            // listener), or a loading_img that is not an HttpAnimView.
            try {
                View big_anim_layout = root.findViewById(R.id.http_big_loading);
                HttpAnimView loading_img = root.findViewById(R.id.loading_img);
                View load_reload = root.findViewById(R.id.load_reload);
                mHpBigAnimPeer.initAsXml(big_anim_layout, loading_img, load_reload);
            } catch (Exception ex) {
                // 参数中的view不能有HttpBigLoadingLayout组件，则以dialog方式初始化此组件
                createBigAnimDialog();
            }

        }
    }

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing. A recreated
     * instance therefore has a null context, callback and type and an empty peer, and its playAnim
     * shows nothing.
     */
    protected HttpReqAnim(Parcel in) {
    }

    private void createBigAnimDialog() {
        // Without a context no dialog is made and the peer stays empty, so later calls on the peer
        // do nothing.
        if (mContext != null) {
            Dialog tmp_bigAnimDialog = new Dialog(mContext, R.style.myCusstomDialog);
            tmp_bigAnimDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window myview = tmp_bigAnimDialog.getWindow();
            myview.setContentView(R.layout.http_big_loading);
            HttpAnimView loading_img = myview.findViewById(R.id.loading_img);
            View load_reload = myview.findViewById(R.id.load_reload);
            mHpBigAnimPeer.initAsDialog(tmp_bigAnimDialog, loading_img, load_reload);
        }
    }

    public static final Creator<HttpReqAnim> CREATOR = new Creator<HttpReqAnim>() {
        @Override
        public HttpReqAnim createFromParcel(Parcel in) {
            return new HttpReqAnim(in);
        }

        @Override
        public HttpReqAnim[] newArray(int size) {
            return new HttpReqAnim[size];
        }
    };

    public void setAnimType(emHttpReqAnim p_animType) {
        mReqAnimType = p_animType;
    }

    public emHttpReqAnim getAnimType(){
        return mReqAnimType;
    }

    /**
     * @fn playAnim
     * @details 激活请求动画
     */
    public void playAnim() {
        if (mReqAnimType == emHttpReqAnim.HRA_BIG_ANIM) {
            mHpBigAnimPeer.showBigAnim();
        } else if (mReqAnimType == emHttpReqAnim.HRA_SMALL_ANIM) {
            // The small dialog is created once and reused on later calls. HRA_NONE and
            // HRA_NONE_BUT_SHOW_ERROR show nothing here.
            if(smallAnimDialog == null){
                if (mContext != null) {
                    smallAnimDialog = new AtProgressDialog(mContext);
                }
            }
            if (smallAnimDialog != null) {
                smallAnimDialog.showDialog();
            }
        }
    }

    /**
     * @fn hideAnim
     * @details 取消请求动画
     */
    public void hideAnim() {
        if (emHttpReqAnim.HRA_NONE == mReqAnimType) {
            return;
        }
        // Both styles are torn down whatever the current type, so changing the type between
        // playAnim and hideAnim still hides what was shown.
        if (smallAnimDialog != null) {
            smallAnimDialog.dismissDialog();
        }
        if (mHpBigAnimPeer != null) {
            mHpBigAnimPeer.dismiss();
        }
    }

    /**
     * @fn showErrorAnim
     * @details 显示请求错误动画
     */
    public void showErrorAnim() {
        if (emHttpReqAnim.HRA_NONE == mReqAnimType) {
            return;
        }
        if (smallAnimDialog != null) {
            smallAnimDialog.dismissDialog();
        }

        // The small style has no error view, so it stops after closing its dialog. HRA_BIG_ANIM
        // and HRA_NONE_BUT_SHOW_ERROR go on to show the reload view.
        if (emHttpReqAnim.HRA_SMALL_ANIM == mReqAnimType) {
            return;
        }

        if (mHpBigAnimPeer != null) {
            mHpBigAnimPeer.showErrorAnim();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public enum emHttpReqAnim {
        HRA_NONE,                   ///< 无任何动画
        /**
         * Shows nothing during the request but still reaches the reload view in showErrorAnim.
         */
        HRA_NONE_BUT_SHOW_ERROR,    ///< 无任何动画，但是会显示错误控件
        HRA_BIG_ANIM,               ///< 大范围等待动画
        HRA_SMALL_ANIM              ///< 登录等待动画
    }

    private class stHpBigAnimPeer {
        private Dialog m_bigAnimDialog;
        private View m_bigLoadingLayout;
        private HttpAnimView m_loading_img;
        private View m_load_reload;

        stHpBigAnimPeer() {
        }

        private void initAsDialog(Dialog HpBigAnimDialog, HttpAnimView loading_img, View load_reload) {
            m_bigAnimDialog = HpBigAnimDialog;
            m_loading_img = loading_img;
            m_load_reload = load_reload;

            m_load_reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHttpReqCallback != null) {
                        mHttpReqCallback.onReLoadBtnClick();
                    }
                    // In dialog mode a reload click both notifies the callback and closes the
                    // dialog, while the in-layout version leaves its layout as it is.
                    m_bigAnimDialog.dismiss();
                    LoginChecker.resetDialog();
                }
            });
        }

        private void initAsXml(View bigLoadingLayout, HttpAnimView loading_img, View load_reload) {
            m_bigLoadingLayout = bigLoadingLayout;
            m_loading_img = loading_img;
            m_load_reload = load_reload;

            // The empty listener makes the loading layout consume clicks, so taps don't reach the
            // views beneath it while it is shown.
            m_bigLoadingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            m_load_reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHttpReqCallback != null) {
                        mHttpReqCallback.onReLoadBtnClick();
                    }
                }
            });
        }

        public void dismiss() {
            if (m_bigAnimDialog != null) {
                m_bigAnimDialog.dismiss();
            }
            if (m_bigLoadingLayout != null) {
                m_bigLoadingLayout.setVisibility(View.GONE);
            }
            if (m_loading_img != null) {
                // stopAnimator only ends the animators and leaves the dots visible. The next
                // showBigAnim then rebuilds them when its setVisibility(VISIBLE) reaches
                // HttpAnimView.startAnimator(true).
                m_loading_img.stopAnimator();
            }
        }

        public void showBigAnim() {
            if (m_load_reload != null) {
                m_load_reload.setVisibility(View.GONE);
            }
            if (m_loading_img != null) {
                m_loading_img.setVisibility(View.VISIBLE);
            }
            // The in-layout view takes priority, and the dialog is shown only when no layout was
            // found.
            if (m_bigLoadingLayout != null) {
                m_bigLoadingLayout.setVisibility(View.VISIBLE);
            } else if (m_bigAnimDialog != null) {
                m_bigAnimDialog.show();
            }
        }

        public void showErrorAnim() {
            // Without a reload view, as when neither the layout nor the dialog was set up, no
            // error state is shown.
            if (m_load_reload == null) {
                return;
            }
            // In dialog mode nothing calls show() here, so the reload view appears only if the
            // dialog is already open.
            if (m_bigLoadingLayout != null) {
                m_bigLoadingLayout.setVisibility(View.VISIBLE);
            }
            if (m_loading_img != null) {
                // Hiding the dots through setVisibility also ends their animators through
                // HttpAnimView's override.
                m_loading_img.setVisibility(View.GONE);
            }
            if (m_load_reload != null) {
                m_load_reload.setVisibility(View.VISIBLE);
            }
        }
    }
}
