// Stand-in for the China Mobile weather service (POST /service, JSON): the seeded forecast of the asked region.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WeatherApi implements HttpHandler {
	private final JsonObject seed = ServiceIo.seed("weather.json");

	public void handle(HttpExchange ex) throws IOException {
		try {
			JsonObject req = ServiceIo.GSON.fromJson(ServiceIo.body(ex), JsonObject.class).getAsJsonObject("mobileReqBody");
			String method = req.getAsJsonObject("servReqInfo").get("method").getAsString();
			JsonArray days = seed.getAsJsonArray(req.getAsJsonObject("parameter").get("regionName").getAsString());
			JsonObject head = new JsonObject(), out = new JsonObject();
			if (!"/weather/queryTrend".equals(method)) {
				head.addProperty("respCode", "4004");
				head.addProperty("respDesc", "不支持的服务");
			} else if (days == null) {
				head.addProperty("respCode", "3001");
				head.addProperty("respDesc", "暂无该地区的天气数据");
			} else {
				head.addProperty("respCode", "2000");
				head.addProperty("respDesc", "成功");
				// the trend starts with yesterday
				Calendar day = Calendar.getInstance();
				day.add(Calendar.DAY_OF_MONTH, -1);
				JsonArray list = new JsonArray();
				for (JsonElement d : days) {
					// A region always gets the same seeded days, with only forcastdate set here,
					// so the forecast never follows real weather.
					JsonObject w = d.getAsJsonObject().deepCopy();
					w.addProperty("forcastdate", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
					list.add(w);
					day.add(Calendar.DAY_OF_MONTH, 1);
				}
				JsonObject data = new JsonObject(), body = new JsonObject();
				data.add("weatherlist", list);
				body.add("data", data);
				out.add("mobileRespBody", body);
			}
			out.add("mobileRespHeader", head);
			ServiceIo.json(ex, 200, out);
		} finally {
			ex.close();
		}
	}
}
