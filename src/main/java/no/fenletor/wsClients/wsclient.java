package no.fenletor.wsClients;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

// posts its params form-encoded to the web service and reads the answer, one flat JSON object, into resultMap
public class wsclient {
	private static String TAG = "wsclient";
	
	private String urlStr;
	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}
	
	private List<NameValuePair> params;
	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}
	
	protected HashMap<String, String> resultMap = new HashMap<String, String>();
	
	public void connect() throws MalformedURLException {
		final URL url = new URL(urlStr);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean valid = post(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						ConnectComplete(valid);
					}
				});
			}
		}).start();
	}
	
	private boolean post(URL url) {
		resultMap.clear();
		try {
			StringBuilder body = new StringBuilder();
			for(NameValuePair param : params) {
				if(body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			
			CookieManager cookieManager = CookieManager.getInstance();
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			String cookies = cookieManager.getCookie(urlStr);
			if(cookies != null)
				conn.setRequestProperty("Cookie", cookies);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for(int n; (n = in.read(buffer)) > 0; )
				answer.write(buffer, 0, n);
			in.close();
			for(int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
				if("Set-Cookie".equalsIgnoreCase(conn.getHeaderFieldKey(i)))
					cookieManager.setCookie(urlStr, conn.getHeaderField(i));
			}
			
			JSONObject json = new JSONObject(answer.toString("UTF-8"));
			Iterator<String> keys = json.keys();
			while(keys.hasNext()) {
				String key = keys.next();
				resultMap.put(key, json.getString(key));
			}
		} catch (Exception e) {
			Log.e(TAG, "Request to " + urlStr + " failed", e);
			resultMap.clear();
		}
		return "true".equals(resultMap.get("valid"));
	}
	
	public void ConnectComplete(Boolean valid) {
		Log.i(TAG, "Connect complete, valid: " + valid);
	}
}
