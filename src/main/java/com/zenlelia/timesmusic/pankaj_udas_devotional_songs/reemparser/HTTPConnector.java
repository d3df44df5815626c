/*
 * Fetches a URL with an HTTP GET and returns the whole response body as a UTF-8 string. On any
 * failure it logs the stack trace, sends an error alert through CommonMethods using the stored
 * context, and returns the literal "Failed" instead of throwing, so callers must check for that
 * marker.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs.reemparser;

import android.content.Context;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.CommonMethods;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.Constants;

import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;

import org.apache.http.conn.ConnectTimeoutException;

public class HTTPConnector {

	/**
	 * Read only on the error paths, where getApplicationContext is called on it; the no-argument
	 * constructor leaves it null.
	 */
	public Context context;

	public HTTPConnector() {

	}

	public HTTPConnector(Context context) {
		this.context = context;
	}

	public String getResponse(String uri) {
		// Only spaces are percent-encoded, so "a b" becomes "a%20b"; other reserved characters
		// pass through unchanged.
		String urlrequest = uri.replace(" ", "%20");

		try {
			System.err.println("Requesting " + urlrequest);
			HttpURLConnection connector = (HttpURLConnection) new URL(
					urlrequest).openConnection();
			connector.setDoInput(true);
			connector.setDoOutput(true);
			connector.setRequestProperty("connection", "Keep-Alive");
			connector.setRequestMethod("GET");
			connector.setRequestProperty("Content-Type",
					"text/html:charset=UTF-8");
			connector.setReadTimeout(30000);
			connector.setConnectTimeout(20000);
			connector.connect();
			// Sends the request; for an error status the getInputStream call below throws, and the
			// generic catch reports ERR_TIMEOUT.
			connector.getResponseCode();

			InputStreamReader reader = new InputStreamReader(
					connector.getInputStream(), "UTF-8");
			char[] chars = new char[5 * 1024];
			int size = 5 * 1024;
			StringBuffer buffer = new StringBuffer();
			while (true) {
				int read = reader.read(chars, 0, size);
				if (read == -1) {
					// EOF
					break;
				}
				// Copies just the characters read, so a short final chunk (say 300 of 5120) adds
				// no leftover data from the previous pass.
				buffer.append(Arrays.copyOf(chars, read));
			}
			String data = buffer.toString();
			reader.close();

			connector.disconnect();
			return data;

		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			CommonMethods.BroadCastErrorAlert(
					context.getApplicationContext(), Constants.ERR_TIMEOUT);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			CommonMethods.BroadCastErrorAlert(
					context.getApplicationContext(), Constants.ERR_TIMEOUT);
		} catch (ConnectException e) {
			e.printStackTrace();
			CommonMethods.BroadCastErrorAlert(
					context.getApplicationContext(), Constants.ERR_SERVER);
		} catch (Exception e) {
			e.printStackTrace();
			CommonMethods.BroadCastErrorAlert(
					context.getApplicationContext(), Constants.ERR_TIMEOUT);
		}

		return "Failed";
	}

}
