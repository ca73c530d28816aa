/*
 * Rx observer for a call that returns a raw ResponseBody. It shows an optional ProgressDialog on
 * subscribe, reads the body as text, sends it to the listener's onSuccess or onFault, and maps
 * network exceptions to short messages. onComplete and onError both dismiss the dialog and then
 * drop it, so a later onStart shows nothing. onCancelProgress disposes the subscription so that no
 * further callback arrives.
 */
package com.dradetra.caruser.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog 在Http请求结束时，关闭ProgressDialog 调用者自己对请求数据进行处理
 */
public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody>
		implements ProgressCancelListener {

	private String resultCode;

	private Context context;

	private ProgressDialog progressDialog;
	/**
	 * Only the three-argument constructor can turn this off. With the one-argument constructor
	 * progressDialog stays null, so no dialog appears in either case.
	 */
	private boolean showProgress = true;
	private OnSuccessAndFaultListener mOnSuccessAndFaultListener;

	public OnSuccessAndFaultSub(
			OnSuccessAndFaultListener mOnSuccessAndFaultListener) {
		this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
	}

	public OnSuccessAndFaultSub(
			OnSuccessAndFaultListener mOnSuccessAndFaultListener, Context context) {
		this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
		this.context = context;

		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
	}

	/**
	 * Unlike the two-argument form, this one leaves the dialog cancelable, which is the
	 * ProgressDialog default.
	 */
	public OnSuccessAndFaultSub(
			OnSuccessAndFaultListener mOnSuccessAndFaultListener,
			Context context, boolean showProgress) {
		this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
		this.context = context;
		progressDialog = new ProgressDialog(context);
		this.showProgress = showProgress;
	}

	private void showProgressDialog() {
		if (showProgress) {
			if (progressDialog != null) {
				progressDialog.show();
			}
		}
	}

	private void dismissProgressDialog() {
		if (showProgress) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onStart() {
		showProgressDialog();
	}

	@Override
	public void onComplete() {
		dismissProgressDialog();
		progressDialog=null;

	}

	@Override
	public void onError(Throwable e) {
		String msg = "";
		try{
			// A timeout is only logged in the finally block. The listener gets no call at all,
			// though the dialog is still dismissed.
			if (e instanceof SocketTimeoutException) {
				// 超时不通知调用方
			} else if (e instanceof ConnectException) {
				msg = "网络连接超时";
				mOnSuccessAndFaultListener.onFault(msg);
			} else if (e instanceof javax.net.ssl.SSLHandshakeException) {
				msg = "安全证书异常";
				mOnSuccessAndFaultListener.onFault(msg);
			} else if (e instanceof HttpException) {
				int code = ((HttpException) e).code();
				// For example, a 500 response becomes "请求失败"; only 504 and 404 get their own text.
				if (code == 504) {
					msg = "网络异常，请检查您的网络状态";
				} else if (code == 404) {
					msg = "请求的地址不存在";
				} else {
					msg = "请求失败";
				}
				mOnSuccessAndFaultListener.onFault(msg);
			} else if (e instanceof UnknownHostException) {
				msg = "域名解析失败";
				mOnSuccessAndFaultListener.onFault(msg);
			} else {
				msg = "error:" + e.getMessage();
				mOnSuccessAndFaultListener.onFault(msg);
			}
		} catch (Exception ee) {
			// An exception thrown by the listener's onFault lands here and is only printed; the
			// finally block still runs.
			ee.printStackTrace();
		}finally {
			Log.e("OnSuccessAndFaultSub", "error:" + e.getMessage());
			dismissProgressDialog();
			progressDialog=null;
		}

	}

	@Override
	public void onNext(ResponseBody o) {

		try {
			ResponseBody o1 = (ResponseBody) o;
			String result = o1.string();
			LogUtils.print_e("网络框架请求回调结果result=" + result);
			// A body that is exactly two quote characters, an empty JSON string, counts as a
			// fault, and the raw text is passed on as the message.
			if (result.equals("\"\"")) {
				mOnSuccessAndFaultListener.onFault(result);
				return;
			}
			if(result.startsWith("<pre")){
				mOnSuccessAndFaultListener.onFault("请求数据异常");
				return;
			}

			// These markers are matched anywhere in the text, so a body such as {"msg":"success"}
			// reaches onSuccess without any respCode check.
			if (result.contains("alipay_sdk")) {
				mOnSuccessAndFaultListener.onSuccess(result);
			} else if (result.contains("Sign=WXPay")) {
				mOnSuccessAndFaultListener.onSuccess(result);
			} else if (result.contains("success")) {
				mOnSuccessAndFaultListener.onSuccess(result);
			} else if (result.contains("records")) {
				mOnSuccessAndFaultListener.onSuccess(result);
			} else if (result.contains("|")) {
				// 存在分隔符，直接原样返回
				mOnSuccessAndFaultListener.onSuccess(result);
			} else {
				// Anything else must parse as a JSON object with a non-null respCode. On a parse
				// failure the exception is reported through onFault.
				JSONObject obj = new JSONObject(result);
				// isNull is true both for a missing key and for a JSON null, so {"data":1} and
				// {"respCode":null} both end in "数据获取异常".
				if (obj.isNull("respCode")) {
					mOnSuccessAndFaultListener.onFault("数据获取异常");
				} else {
					mOnSuccessAndFaultListener.onSuccess(result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only a failed read or parse of the body is a fault: an error thrown by the
			// listener's own onSuccess or onFault is not reported again.
			if (!(e instanceof RuntimeException)) {
				mOnSuccessAndFaultListener.onFault("error:" + e.getMessage());
			}
		}

	}

	/**
	 * Runs when the progress is cancelled; disposing stops any later onNext, onError or
	 * onComplete.
	 */
	@Override
	public void onCancelProgress() {
		// 如果Rx的订阅存在或未取消
		if (!isDisposed()) {
			// 解除订阅
			dispose();
		}
	}

}
