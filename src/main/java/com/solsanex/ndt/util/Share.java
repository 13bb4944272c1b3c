/*
 * Wraps the QQ and WeChat open SDKs to share web links and files from a BaseActivity. The
 * constructor registers the WeChat API and creates the QQ instance. QQ results come back through
 * the IUiListener methods and are shown as activity messages, while no result from the WeChat
 * sendReq calls is read. unregister() releases the WeChat registration.
 */
package com.solsanex.ndt.util;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.solsanex.lib.ui.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * 分享工具类
 */
public class Share implements IUiListener {
	private IWXAPI mApi;
	private Tencent mTencent;
	private BaseActivity mActivity;

	public Share(BaseActivity baseActivity) {
		this.mActivity = baseActivity;
		mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
		mApi.registerApp("YOUR_WX_APP_ID");
		Tencent.setIsPermissionGranted(true);
		mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID",
				mActivity.getApplicationContext());
	}

	public void unregister() {
		mApi.unregisterApp();
	}


	public void shareMessageToQQ(String title, String summary, String targetUrl) {
		shareMessageToQQ(title, summary, targetUrl, null);
	}

	public void shareMessageToQQ(String title, String summary, String targetUrl, String imageUrl) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		// An http or https image is passed as a remote URL. Anything else is treated as a local
		// path and sent only if the file exists; otherwise the share goes out without an image.
		if (imageUrl != null) {
			if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
				// 图片url
				params.putString("imageUrl", imageUrl);
			} else {
				File imageFile = new File(imageUrl);
				if (imageFile.exists()) {
					// 图片路径
					params.putString("imageLocalUrl", imageUrl);
				}
			}
		}
		params.putString("targetUrl", targetUrl);
		params.putString("appName", "无损检测");
		mTencent.shareToQQ(mActivity, params, this);
	}

	/**
	 * toTimeline selects the WeChat Moments scene instead of a one-to-one chat.
	 */
	public void shareMessageToWC(String title, String description, String webpageUrl,
								 boolean toTimeline) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req
				.WXSceneSession;
		mApi.sendReq(req);
	}


	/**
	 * The file path is placed in targetUrl of a link-style share, and no file data is attached.
	 */
	public void shareFileToQQ(String title, String filePath) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("targetUrl", filePath);
		params.putString("appName", "无损检测");
		mTencent.shareToQQ(mActivity, params, this);
	}

	/**
	 * No scene is set, so the request uses the Req default.
	 */
	public void shareFileToWc(String title, String filePath) {
		WXFileObject fileObject = new WXFileObject(filePath);
		WXMediaMessage msg = new WXMediaMessage(fileObject);
		msg.title = title;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		mApi.sendReq(req);
	}

	/**
	 * The authority is the package name plus ".FileProvider", which has to match the provider
	 * declared for this app.
	 */
	public Uri getUriForFile(File file) {
		return FileProvider.getUriForFile(mActivity,
				mActivity.getPackageName() + ".FileProvider", file);
	}

	@Override
	public void onComplete(Object object) {
		mActivity.showMessage("分享成功");
	}

	@Override
	public void onError(UiError uiError) {
		mActivity.showMessage(uiError.errorMessage);
	}

	@Override
	public void onCancel() {
		mActivity.showMessage("分享取消");
	}

	@Override
	public void onWarning(int i) {
	}
}
