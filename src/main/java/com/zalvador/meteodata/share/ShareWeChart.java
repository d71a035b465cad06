/*
 * Wraps the WeChat SDK so the app can send a web page, plain text or an image either to a chat
 * session or to the timeline. The constructor creates the IWXAPI instance and runs a chain of
 * checks that shows a toast and stops at the first failure. The api field is set even when a check
 * fails, so the share methods still reach sendReq afterwards. Each share method wraps a media
 * object in a WXMediaMessage, places that in a SendMessageToWX.Req with an id from
 * buildTransaction and a scene picked by its boolean flag, and sends it. unRegisterApp undoes the
 * registration made during construction.
 */
package com.zalvador.meteodata.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zalvador.meteodata.utils.Util;
import com.zalvador.meteodata.utils.image.AbImageUtil;

/**
 * 分享到微信,微信
 */
public class ShareWeChart {
	public static final String TITLE = "中国气象数据网";
	public static final String DESC = "邀请码";
	public static final String URL = "http://m.data.cma.cn/app/Rest/downLoad";
	public static final String WE_CHART_APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String WE_CHART_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	/**
	 * Width and height in pixels of the thumbnail made by shareWXImage; any source bitmap is
	 * scaled to exactly 100x100, so its aspect ratio is not kept.
	 */
	private static final int THUMB_SIZE = 100;

	private Context mCtx;
	private IWXAPI api;

	public ShareWeChart(Context mCtx) {
		this.mCtx = mCtx;
		initWeChart();
	}

	public IWXAPI getIWXAPI() {
		return api;
	}

	/**
	 * The checks run in order, and each failure returns early, so registerApp is reached only when
	 * WeChat is installed and its API is supported.
	 */
	private void initWeChart() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(mCtx, WE_CHART_APP_ID, false);
		if (!api.isWXAppInstalled()) {
			Toast.makeText(mCtx, "未安装微信客服端", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!api.isWXAppSupportAPI()) {
			Toast.makeText(mCtx, "当前API和已安装的微信版本不符", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// 将应用的appId注册到微信
		if (!api.registerApp(WE_CHART_APP_ID)) {
			Toast.makeText(mCtx, "APPID注册失败", Toast.LENGTH_SHORT).show();
			return;
		}

		// 低于此版本的微信不支持朋友圈
		if (api.getWXAppSupportAPI() < 553779201) {
			Toast.makeText(mCtx, "当前微信版本不支持朋友圈分享", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 微信分享 网页
	 * 
	 * @param url
	 *            分享的网址
	 * @param flag
	 *            类型 0：朋友 1:朋友圈
	 */
	public void shareWXWebpage(String title, String desc, String url,
			Bitmap bitmap, boolean flag) {
		WXWebpageObject mediaWebpage = new WXWebpageObject();
		mediaWebpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(mediaWebpage);
		msg.description = desc;
		// Here the whole bitmap is compressed to PNG as the thumbnail, with no scaling, unlike
		// shareWXImage.
		msg.thumbData = AbImageUtil.bitmap2Bytes(bitmap,
				Bitmap.CompressFormat.PNG, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		msg.title = title;
		// true selects the timeline and false selects a single chat; the javadoc's 1 and 0
		// correspond to true and false.
		req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * 微信分享 文本
	 * 
	 * @param text
	 *            分享的文本
	 * @param flag
	 *            类型 0：朋友 1:朋友圈
	 */
	public void shareWXText(String text, boolean flag,
			IWXAPIEventHandler iWXAPIEventHandler) {
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		// 发送文本类型的消息时，也可以不用给description赋值，即为null
		msg.description = text;
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		api.sendReq(req);
	}

	/**
	 * 微信分享 图片
	 * 
	 * @param bitmap
	 *            分享的图像
	 * @param flag
	 *            类型 0：朋友 1:朋友圈
	 */
	public void shareWXImage(Bitmap bitmap, boolean flag) {
		// 初始化WXImageObject和WXMediaMessage对象
		WXImageObject imgObj = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE,
				true);
		// The caller's bitmap is recycled as soon as the thumbnail exists, so the caller must not
		// draw or reuse it after this call.
		bitmap.recycle();
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		api.sendReq(req);
	}

	/**
	 * 生成事务ID
	 * 
	 * @param type
	 *            类型
	 */
	private String buildTransaction(final String type) {
		// The type prefix plus the current milliseconds makes ids such as "img123" when the clock
		// reads 123; two calls within the same millisecond get the same id.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 注销
	 */
	public void unRegisterApp() {
		// Reverses registerApp from the constructor; it relies on api, which the constructor
		// always assigns.
		api.unregisterApp();
	}
}
