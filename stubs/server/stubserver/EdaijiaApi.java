// Stand-in for the e-daijia open API (http://open.api.edaijia.cn/customer/...): a phone's coupons, signed requests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

public class EdaijiaApi implements HttpHandler {
	private final JsonObject seed = ServiceIo.seed("edaijia.json");

	public void handle(HttpExchange ex) throws IOException {
		try {
			if (!"/customer/coupon/list".equals(ex.getRequestURI().getPath())) {
				ServiceIo.send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			Map<String, String> p = ServiceIo.params(ex);
			String sig = p.remove("sig");
			// sig = md5 of name+value of every other parameter, sorted by name, then the partner's secret
			StringBuilder plain = new StringBuilder();
			for (Map.Entry<String, String> e : p.entrySet())
				plain.append(e.getKey()).append(e.getValue());
			plain.append(ServiceIo.str(seed, "secret"));
			JsonObject out = new JsonObject();
			if (!ServiceIo.str(seed, "appkey").equals(p.get("appkey"))) {
				out.addProperty("code", "1");
				out.addProperty("message", "appkey无效");
			} else if (!ServiceIo.md5(plain.toString()).equals(sig)) {
				out.addProperty("code", "2");
				out.addProperty("message", "签名错误");
			} else {
				JsonArray data = new JsonArray();
				JsonElement mine = seed.getAsJsonObject("coupons").get(p.get("phone"));
				int size = Integer.parseInt(p.get("pageSize")), from = Integer.parseInt(p.get("pageNumber")) * size, i = 0;
				if (mine != null)
					for (JsonElement c : mine.getAsJsonArray())
						if (c.getAsJsonObject().get("status").getAsString().equals(p.get("status")) && i++ >= from && data.size() < size)
							data.add(c);
				out.addProperty("code", "0");
				out.addProperty("message", "成功");
				out.add("data", data);
			}
			ServiceIo.json(ex, 200, out);
		} finally {
			ex.close();
		}
	}
}
