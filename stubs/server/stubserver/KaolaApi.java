// Stand-in for the KaoLa FM open API (http://open.kaolafm.com/v1/...): device activation, catalogue, albums, tracks,
// and the files they point at: tones as WAV under /v1/audio/file/, pictures under /v1/image/ (drawn by StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class KaolaApi implements HttpHandler {
	static final String BASE = "http://open.kaolafm.com/v1/", IMG = BASE + "image/";
	private final JsonObject seed = ServiceIo.seed("kaola.json");
	private final Set<String> activated = Collections.synchronizedSet(new HashSet<String>());
	public static final Map<String, String> openIds = new ConcurrentHashMap<String, String>(); // openid -> device id

	/** An error answer: HTTP status plus the body's errcode. */
	static class Fail extends RuntimeException {
		final int status;

		Fail(int status, String errcode) {
			super(errcode);
			this.status = status;
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(4);
			if (path.startsWith("audio/file/"))
				ServiceIo.send(ex, 200, "audio/wav", wav(path.substring(11).replace(".wav", "")));
			else if (path.startsWith("image/"))
				StubServer.serveFile(ex, "kaola_" + path.substring(6));
			else
				ServiceIo.json(ex, 200, answer(ex, path));
		} catch (Fail f) {
			JsonObject err = new JsonObject();
			err.addProperty("errcode", f.getMessage());
			ServiceIo.json(ex, f.status, err);
		} catch (NumberFormatException e) {
			ServiceIo.json(ex, 400, Collections.singletonMap("errcode", "40000"));
		} finally {
			ex.close();
		}
	}

	private JsonObject answer(HttpExchange ex, String path) throws IOException {
		boolean app = path.startsWith("app/");
		if (!path.matches("app/(active|init)|category/sublist|content/list|album/get|audio/list"))
			throw new Fail(404, "40400");
		if (!ex.getRequestMethod().equals(app ? "POST" : "GET"))
			throw new Fail(405, "40500");
		Map<String, String> p = ServiceIo.params(ex);
		if (p.get("appid") == null || p.get("sign") == null)
			throw new Fail(400, "40000");
		if (!p.get("appid").equals(ServiceIo.str(seed, "appid")))
			throw new Fail(401, "40100");
		String plain = (ex.getRequestMethod() + BASE + path + ServiceIo.str(seed, "appid") + ServiceIo.str(seed, "secret")).toLowerCase();
		if (!p.get("sign").equals(ServiceIo.md5(URLEncoder.encode(plain, "utf-8").toLowerCase())))
			throw new Fail(403, "40300");
		if (!app && !openIds.containsKey(String.valueOf(p.get("openid"))))
			throw new Fail(403, "40301");
		JsonObject out = new JsonObject();
		out.addProperty("requestId", UUID.randomUUID().toString());
		JsonObject r = new JsonObject();
		String device = p.get("deviceid");
		if (app && (device == null || device.isEmpty()))
			throw new Fail(400, "40000");
		if (path.equals("app/active")) {
			activated.add(device);
			r.addProperty("deviceid", device);
		} else if (path.equals("app/init")) {
			if (!activated.contains(device))
				throw new Fail(403, "40301");
			String openId = ServiceIo.md5(ServiceIo.str(seed, "appid") + device);
			openIds.put(openId, device);
			r.addProperty("openid", openId);
		} else if (path.equals("category/sublist")) {
			JsonArray list = new JsonArray();
			for (JsonElement e : seed.getAsJsonArray("categories")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				if (!String.valueOf(p.get("cid")).equals(c.has("parent") ? ServiceIo.str(c, "parent") : ""))
					continue;
				c.remove("parent");
				c.addProperty("logo", IMG + "c" + ServiceIo.str(c, "cid") + ".png");
				c.addProperty("hassub", "0");
				c.addProperty("type", "0");
				list.add(c);
			}
			out.add("result", list);
			return out;
		} else if (path.equals("content/list")) {
			JsonObject cat = find("categories", "cid", p.get("cid"));
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonElement e : seed.getAsJsonArray("albums"))
				if (ServiceIo.str(cat, "cid").equals(ServiceIo.str(e.getAsJsonObject(), "cid"))) {
					JsonObject a = e.getAsJsonObject(), c = new JsonObject();
					c.addProperty("categoryId", ServiceIo.str(cat, "cid"));
					c.addProperty("categoryName", ServiceIo.str(cat, "name"));
					c.addProperty("cid", ServiceIo.str(a, "aid"));
					c.addProperty("description", ServiceIo.str(a, "description"));
					c.addProperty("img", IMG + "a" + ServiceIo.str(a, "aid") + ".png");
					c.addProperty("name", ServiceIo.str(a, "name"));
					c.addProperty("type", "0");
					all.add(c);
				}
			r = page(p, all);
		} else {
			JsonObject a = find("albums", "aid", p.get("aid"));
			JsonArray hosts = new JsonArray();
			for (JsonElement h : a.getAsJsonArray("hosts")) {
				JsonObject o = new JsonObject();
				o.add("name", h);
				o.addProperty("img", IMG + "h" + ServiceIo.md5(h.getAsString()) + ".png");
				hosts.add(o);
			}
			if (path.equals("album/get")) {
				r.addProperty("aid", ServiceIo.str(a, "aid"));
				r.addProperty("cover", IMG + "a" + ServiceIo.str(a, "aid") + ".png");
				r.addProperty("description", ServiceIo.str(a, "description"));
				r.addProperty("name", ServiceIo.str(a, "name"));
				r.add("hostList", hosts);
			} else {
				List<JsonObject> all = new ArrayList<JsonObject>();
				for (int k = 1; k <= a.get("tracks").getAsInt(); k++) {
					JsonObject t = new JsonObject();
					String id = ServiceIo.str(a, "aid") + String.format("%03d", k);
					t.addProperty("aid", id);
					t.addProperty("albumId", ServiceIo.str(a, "aid"));
					t.addProperty("albumName", ServiceIo.str(a, "name"));
					t.addProperty("albumDescription", ServiceIo.str(a, "description"));
					t.addProperty("categoryId", ServiceIo.str(a, "cid"));
					t.addProperty("clockId", "");
					t.addProperty("cover", IMG + "a" + ServiceIo.str(a, "aid") + ".png");
					t.addProperty("description", ServiceIo.str(a, "name") + " 第" + k + "期");
					t.addProperty("duration", String.valueOf(seconds(k) * 1000));
					t.add("hostList", hosts);
					t.addProperty("intercutTime", "0");
					t.addProperty("number", String.valueOf(k));
					t.addProperty("playurl", BASE + "audio/file/" + id + ".wav");
					t.addProperty("title", ServiceIo.str(a, "name") + "（" + k + "）");
					all.add(t);
				}
				r = page(p, all);
			}
		}
		out.add("result", r);
		return out;
	}

	/** One page (page from 1) of the list, with prev/next page numbers, -1 where there is none. */
	private static JsonObject page(Map<String, String> p, List<JsonObject> all) {
		int page = Integer.parseInt(p.get("page")), size = Integer.parseInt(p.get("size"));
		if (page < 1 || size < 1)
			throw new Fail(400, "40000");
		int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
		JsonObject r = new JsonObject();
		r.addProperty("prev", String.valueOf(page > 1 ? page - 1 : -1));
		r.addProperty("next", String.valueOf(to < all.size() ? page + 1 : -1));
		r.addProperty("total", String.valueOf(all.size()));
		JsonArray list = new JsonArray();
		for (JsonObject o : all.subList(from, to))
			list.add(o);
		r.add("list", list);
		return r;
	}

	private JsonObject find(String table, String key, String value) {
		for (JsonElement e : seed.getAsJsonArray(table))
			if (ServiceIo.str(e.getAsJsonObject(), key).equals(value))
				return e.getAsJsonObject();
		throw new Fail(404, "40400");
	}

	private static int seconds(int k) {
		return 1 + k % 3;
	}

	/** Track &lt;album id&gt;&lt;3-digit number&gt;: a plain tone, 8 kHz 8-bit mono PCM, as long as its duration. */
	private byte[] wav(String id) {
		if (!id.matches("\\d{4,}"))
			throw new Fail(404, "40400");
		int k = Integer.parseInt(id.substring(id.length() - 3));
		JsonObject a = find("albums", "aid", id.substring(0, id.length() - 3));
		if (k < 1 || k > a.get("tracks").getAsInt())
			throw new Fail(404, "40400");
		// Length and pitch come from the track number alone, where the real service plays recorded
		// programmes.
		int n = 8000 * seconds(k);
		byte[] w = new byte[44 + n];
		int[] head = { 0x46464952, 36 + n, 0x45564157, 0x20746d66, 16, 0x10001, 8000, 8000, 0x80001, 0x61746164, n };
		for (int i = 0; i < head.length; i++)
			for (int b = 0; b < 4; b++)
				w[i * 4 + b] = (byte) (head[i] >> (8 * b));
		double hz = 220 * Math.pow(2, (k % 12) / 12.0);
		for (int i = 0; i < n; i++)
			w[44 + i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * hz * i / 8000));
		return w;
	}
}
