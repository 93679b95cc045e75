/*
 * Posts a map of parameters as a UTF-8 form to a URL and wraps the outcome in a NetworkResponse. A
 * 200 status passes the whole response body on with code 200; any other status passes only the
 * text of the first h1 element, with code 90001. On encoding, protocol or I/O exceptions the trace
 * is printed and the caller gets the response as freshly constructed.
 */
package com.mivotec.taco.networkaccessor;

import com.mivotec.taco.utils.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PayNetworkAccess {
	static final String TAG = "PayNetworkAccess";

	/**
	 * Each call builds its own DefaultHttpClient rather than the shared one in SingleHttpClient,
	 * so no cookies carry over between calls.
	 */
	public static NetworkResponse Pay(String url,
			Map<String, String> params) {
		NetworkResponse resultResponse = new NetworkResponse();

		try {

			List<NameValuePair> pair = new ArrayList<NameValuePair>();

			// 添加请求参数
			if (params != null && !params.isEmpty()) {
				// A null or empty map still sends a POST, just with an empty form body.
				Iterator<Entry<String, String>> iterator = params.entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Entry<String, String> entry = iterator.next();
					pair.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
			}
			UrlEncodedFormEntity uee = new UrlEncodedFormEntity(pair, "utf-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(uee);
			HttpResponse response = new DefaultHttpClient().execute(post);

			// 解析返回内容
			String respData = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				LogUtil.d(TAG, "Request:" + url);
				LogUtil.d(TAG, "Params:" + params);
				LogUtil.d(TAG, "Desc:" + respData);
				resultResponse.setWithData(respData, 200, "请求成功");
			} else {
				// 从错误页面的 <h1> 标签中提取错误描述
				String respDesc = "";
				String h1Start = "<h1>";
				String h1End = "</h1>";
				// For a body "x<h1>Not Found</h1>", startIndex is 1 and endIndex is 14, so
				// substring(5, 14) gives "Not Found". If either tag is absent or the h1 starts at
				// index 0, the description stays empty.
				int startIndex = respData.indexOf(h1Start);
				int endIndex = respData.indexOf(h1End);
				if (startIndex > 0 && endIndex > 0) {
					respDesc = respData.substring(startIndex + h1Start.length(),
							endIndex);
				}

				LogUtil.e(TAG, "Request:" + url);
				LogUtil.e(TAG, "Params:" + params);
				LogUtil.e(TAG, "Desc:" + respDesc);
				resultResponse.setWithData(respDesc, 90001, "请求失败");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultResponse;

	}
}
