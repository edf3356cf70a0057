/*
 * Screen for changing the nickname; it is opened for a result with the current name and returns
 * the saved one. The caller uses startThisActForResult, which passes the name under nickName with
 * request code 1001. onCreate fills in the EditText and shows a Save action in the title bar.
 * Tapping Save posts the text to user/updateUserInfo. On success the new name is put under
 * nickName_new in the result and the screen closes, and the caller reads the name back with
 * getNickNameFromIntent.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.BaseParser;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;

import java.util.HashMap;

public class EditNickNameActivity extends BaseSupportActivity {
	/**
	 * Does nothing when LoginChecker says a login prompt is needed, so no result comes back in
	 * that case.
	 */
	public static void startThisActForResult(Activity activity, String nickName) {
		if (LoginChecker.isNeedShowLoginAlter(activity)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, EditNickNameActivity.class);
		intent.putExtra("nickName", nickName);
		activity.startActivityForResult(intent, 1001);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(
				R.layout.yw_edit_nick_name_act, null);
		setContentView(view);
		ButterKnife.bind(this, view);
		initHeadView("更改名字", true);
		title_right_txt.setText("保存");
		title_right_txt.setVisibility(View.VISIBLE);

		String nickName = getIntent().getStringExtra("nickName");
		if (StringUtil.isNotEmpty(nickName)) {
			nick_name.setText(nickName);
		}
	}

	@BindView(R.id.nick_name)
	EditText nick_name;
	@BindView(R.id.title_right_txt)
	TextView title_right_txt;

	@OnClick(R.id.title_right_txt)
	void clickCb(View v) {
		switch (v.getId()) {
			case R.id.title_right_txt:
				saveNewNickName();
				break;
			default:
				break;
		}
	}

	/**
	 * Empty input shows a toast and sends nothing. value is final so the callback can return it.
	 */
	private void saveNewNickName() {
		final String value = nick_name.getText().toString();
		if (StringUtil.isEmpty(value)) {
			ToastUtil.show("请输入昵称");
			return;
		}

		HashMap<String, Object> postParams = new HashMap<String, Object>();
		postParams.put("nickName", value);
		mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
				"user/updateUserInfo", postParams, true, null,
				new HttpReqCallback() {

					@Override
					public void onReLoadBtnClick() {
					}

					@Override
					public void onResponse(String response) {
						BaseParser resultParser = new BaseParser(response);
						if (resultParser.isSucessed()) {
							// The toast, the result and finish are posted to the UI thread through
							// HandlerUtils. A failed result or an error leaves the screen open
							// with no message.
							HandlerUtils.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.show("保存成功");
									Intent intent = new Intent();
									intent.putExtra("nickName_new", value);
									setResult(RESULT_OK, intent);
									finish();
								}
							});
						}
					}

					@Override
					public void onErrorResponse() {
					}
				});
	}

	/**
	 * Returns null for a null intent, or when the intent has no nickName_new extra.
	 */
	public static String getNickNameFromIntent(Intent intent) {
		if (intent != null) {
			return intent.getStringExtra("nickName_new");
		}
		return null;
	}

	/**
	 * Hides the keyboard for the nickname field after the base finish has run.
	 */
	@Override
	public void finish() {
		super.finish();
		CommonUtils.HideKeyboard(nick_name);
	}
}
