/*
 * Stand-in for the WeChat Pay / Alipay payment SDK (a billing service): no package registry
 * serves it, and a real payment needs the WeChat/Alipay app and their servers. It receives the
 * pay code the app got from its own server and answers "not paid" -- unless a test itself has
 * set it to paid with setPaid(true). It never contacts anything and never makes up a payment.
 */
package com.mivotec.pay;

/**
 * 支付客户端替身：代替微信/支付宝支付SDK。
 * 默认总是回答“未支付”；只有测试自己调用 setPaid(true) 后才回答“已支付”。
 */
public final class PayClientStandIn {

	/** 支付成功（同微信 BaseResp.ErrCode.ERR_OK） */
	public static final int PAY_OK = 0;
	/** 未支付（同微信 BaseResp.ErrCode.ERR_USER_CANCEL） */
	public static final int PAY_NOT_PAID = -2;

	private static volatile boolean paid = false;
	private static volatile String lastChannel;
	private static volatile String lastPayCode;

	private PayClientStandIn() {
	}

	/**
	 * 发起支付
	 * @param channel 支付渠道
	 * @param payCode 服务器返回的订单支付码
	 * @return PAY_OK 或 PAY_NOT_PAID
	 */
	public static int pay(String channel, String payCode) {
		lastChannel = channel;
		lastPayCode = payCode;
		if (paid && payCode != null && payCode.length() > 0) {
			return PAY_OK;
		}
		return PAY_NOT_PAID;
	}

	/** 仅供测试：设定之后的支付是否成功 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static boolean isPaid() {
		return paid;
	}

	/** 最近一次交给替身的支付渠道 */
	public static String getLastChannel() {
		return lastChannel;
	}

	/** 最近一次交给替身的支付码 */
	public static String getLastPayCode() {
		return lastPayCode;
	}
}
