/*
 * Starts in-app payments through the WeChat and QQ wallet SDKs and can sign a QQ pay request with
 * HMAC-SHA1. One shared instance holds the Context used for toast messages. payWechat and payQQ
 * first check that the target app is installed and supports payment; if not, they show a toast and
 * return, and otherwise they fill an SDK request object and send it to that app. signQQPayRequest
 * is separate from payQQ: it writes sig and sigType onto a PayApi the caller supplies, so it must
 * run before that request is sent.
 */
package com.cyrifen.show.ui.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.cyrifen.show.R;
import com.cyrifen.show.util.ToastUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PayHelper {

	/**
	 * Created by the first getInstance call and reused after that, so it keeps the first Context
	 * for as long as the class stays loaded.
	 */
	private static PayHelper instance = null;
	private Context context = null;
	
	private PayHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * Only the Context from the very first call is stored; the Context argument of every later
	 * call is ignored.
	 */
	public static PayHelper getInstance(Context context) {
		if(instance == null) {
			instance = new PayHelper(context);
		}
		return instance;
	}
	
	public void payWechat(IWXAPI wxapi,String appid,String partnerid,String prepayid,String packageStr,
						  String noncestr,String timestamp,String sign) {
		// Each check returns early after its toast. A missing app is reported before an outdated
		// one, and no PayReq is built unless both checks pass.
		if(!wxapi.isWXAppInstalled()) {
			ToastUtils.showToastShortRes(context, R.string.apk_installed_wechat);
			return;
		} else if (wxapi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
			ToastUtils.showToastShortRes(context, R.string.apk_support_pay_wechat);
			return;
		}
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		req.packageValue = packageStr;
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		req.sign = sign;
		wxapi.sendReq(req);
	}

	public void payQQ(IOpenApi openApi,String appid,String tokenid,String nonce,String bargainorId, String sig) {
		if (!openApi.isMobileQQInstalled()) {
			ToastUtils.showToastShortRes(context, R.string.apk_installed_QQ);
			return;
		}
		if(!openApi.isMobileQQSupportApi("pay")){
			ToastUtils.showToastShortRes(context, R.string.apk_support_pay_QQ);
			return;
		}
		// A null or empty token stops the flow before any PayApi is built.
		if(TextUtils.isEmpty(tokenid)){
			ToastUtils.showToastShort(context, "tokenId is null.");
			return;
		}
		PayApi api = new PayApi();
		api.appId = appid;
		api.serialNumber = 1 + "";
		api.callbackScheme = "qwalletYOUR_QQ_APP_ID";
		api.tokenId = tokenid;
		api.pubAcc = "";
		api.pubAccHint = "";
		api.nonce = nonce;
		// The timestamp is in whole seconds since the epoch, for example 1700000000123 ms becomes
		// 1700000000.
		api.timeStamp = (System.currentTimeMillis()/1000);
		api.bargainorId = bargainorId;
		api.sig = sig;
		api.sigType = "HMAC-SHA1";

		// checkParams decides whether the request goes out. When it returns false, nothing is sent
		// and no toast is shown.
		boolean ret = api.checkParams();
		if(ret){
			openApi.execApi(api);
		}
	}

	/**
	 * Computes the HMAC-SHA1 signature of a QQ pay request with the given key.
	 */
	public void signQQPayRequest(PayApi request, String paySigKey) throws Exception{
		String appId = request.appId;
		String bargainorId = request.bargainorId;
		String nonce = request.nonce;
		String tokenId = request.tokenId;
		// The HMAC key is the given key with '&' appended, for example "abc" becomes "abc&".
		String signKey = paySigKey + "&";
		byte[] sessionKey = signKey.getBytes("UTF-8");

		SecretKeySpec secretKey = new SecretKeySpec(sessionKey, "HmacSHA1");
		Mac macChecker = Mac.getInstance("HmacSHA1");
		macChecker.init(secretKey);
		// The fields appear in a fixed alphabetical order, with pubAcc left empty. Any change to
		// their order, names or values gives a different signature.
		String rawStr = "appId=" + appId + "&bargainorId=" + bargainorId + "&nonce=" + nonce +"&pubAcc=&tokenId="+tokenId;
		byte[] macResult = macChecker.doFinal(rawStr.getBytes("UTF-8"));

		// NO_WRAP keeps the Base64 signature on a single line with no trailing newline.
		request.sig = Base64.encodeToString(macResult, Base64.NO_WRAP);
		request.sigType = "HMAC-SHA1";
	}
	
}
