/*
 * request opens one connection per call, sets timeouts, writes a UTF-8 JSON body for POST and
 * reads the whole reply into memory; every failure is mapped by exception type to a NetErrors code
 * instead of being thrown.
 */
package com.tordalia.oxygen.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Blocking HTTP(S) requests. Each returns {code, body}: code "0" with the body on HTTP 200,
 * otherwise a NetErrors code and an empty body. Never null.
 */
public class DnaHttpsClients {
	static final int CONNECT_TIMEOUT = 15000;
	static final int READ_TIMEOUT = 30000;

	public static String[] postResponse(String url, String body) {
		return request(url, "POST", body);
	}

	public static String[] getResponse(String url) {
		return request(url, "GET", null);
	}

	static String[] request(String url, String method, String body) {
		HttpURLConnection conn = null;
		// Set once connect() succeeds, so a later SocketTimeoutException counts as a read timeout
		// rather than a connect timeout.
		boolean connected = false;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod(method);
			byte[] data = null;
			// GET passes null, so it sends no body and no Content-Type.
			if (body != null) {
				data = body.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			}
			conn.connect();
			connected = true;
			if (data != null) {
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			// Any non-200 status, 404 or 500 alike, gives CONNECT_FAILED without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return new String[] { NetErrors.CONNECT_FAILED, "" };
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return new String[] { NetErrors.OK, bytes.toString("UTF-8") };
		} catch (UnsupportedEncodingException e) {
			return new String[] { NetErrors.UNSUPPORTED_ENCODING, "" };
		} catch (ProtocolException e) {
			return new String[] { NetErrors.CLIENT_PROTOCOL, "" };
		} catch (SocketTimeoutException e) {
			return new String[] { connected ? NetErrors.SOCKET_TIMEOUT : NetErrors.CONNECT_TIMEOUT, "" };
		} catch (UnknownHostException e) {
			return new String[] { NetErrors.UNKNOWN_HOST, "" };
		} catch (java.io.IOException e) {
			// Reached by I/O failures not caught above; the specific catches must precede this one
			// because each of their types is an IOException.
			return new String[] { NetErrors.CONNECT_ERR, "" };
		} catch (Exception e) {
			// Failures that are not IOExceptions end as OTHER.
			return new String[] { NetErrors.OTHER, "" };
		} finally {
			// Runs on every return path, success included, closing the connection.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
