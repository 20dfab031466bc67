/*
 * Sends one request with form-encoded parameters, in the query string for GET or in the body for
 * POST. It returns the response body as UTF-8 text, or null on a status other than 200 or on any
 * exception. Connect and read each time out after 10 seconds.
 */
package com.cymevia.Sjzjyksxx.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP请求：返回服务器的响应内容，失败时返回null
 */
public class HTTP {
	private static String TAG = "TAG_HTTP";

	public static String getString(String url, Map<String, String> params, String method) {
		HttpURLConnection conn = null;
		try {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				// Each key and value is URL-encoded, so {"id": "1 2"} becomes "id=1+2". Pairs
				// follow the map's iteration order, and a null map throws here, which ends in a
				// null result.
				query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			// Any method other than "post", in any letter case and including null, sends GET;
			// empty parameters give the address followed by a bare "?".
			boolean post = "post".equalsIgnoreCase(method);
			conn = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Loger.e(TAG, e);
			return null;
		} finally {
			if (conn != null) {
				// disconnect runs on every path, including the early null return and failures.
				conn.disconnect();
			}
		}
	}
}
