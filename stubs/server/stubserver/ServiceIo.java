// Plumbing shared by the outside-service stand-ins (KaolaApi, EdaijiaApi, WeatherApi): seed files, parameters, replies.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

final class ServiceIo {
	static final Gson GSON = new Gson();

	static JsonObject seed(String file) {
		try {
			return GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), StandardCharsets.UTF_8), JsonObject.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String str(JsonObject o, String key) {
		return o.get(key).getAsString();
	}

	static String body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Query and url-encoded form parameters, sorted by name. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new TreeMap<String, String>();
		String form = "POST".equals(ex.getRequestMethod()) ? body(ex) : "";
		for (String s : (ex.getRequestURI().getRawQuery() + "&" + form).split("&")) {
			int i = s.indexOf('=');
			if (i > 0)
				p.put(URLDecoder.decode(s.substring(0, i), "UTF-8"), URLDecoder.decode(s.substring(i + 1), "UTF-8"));
		}
		return p;
	}

	static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	static void json(HttpExchange ex, int status, Object o) throws IOException {
		send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
