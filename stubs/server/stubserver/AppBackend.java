// Stand-in for the app's backend server (MyApplication.baseUrl, http://app.example/v360/iovsaas): every command is a
// POST whose JSON body names it in "cmd"; the reply is {"result":0,"note":...} plus the fields the app's bean reads,
// a non-zero result with a Chinese note on errors. State is kept in memory, seeded from stubs/server/data/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class AppBackend implements HttpHandler {
	static final String DAY = "yyyy-MM-dd", MIN = "yyyy-MM-dd HH:mm", SEC = "yyyy-MM-dd HH:mm:ss";
	static final String[] VEHICLE = { "lpno", "brandId", "brandName", "seriesId", "seriesName", "totalMile", "vin", "engineNum", "displacement",
			"transmissionType", "fuelType", "foursServiceTel", "insuranceTel", "auditTime" };
	static final String[] PROFILE = { "userNickname", "smallAvatarUrl", "consigneeName", "consigneeMobile", "addrAreaId", "addressShortDes",
			"consigneeAddrDetail", "zipCode" };
	static final String[] SEGMENT = { "startAddr", "startLon", "startLat", "endAddr", "endLon", "endLat", "startTime", "endTime", "fuel", "mile",
			"averageFuel", "runDuration", "averageSpeed", "hAccelerateTimes", "hDecelerateTimes", "hSwerveTimes" };
	static final String[] SYSTEMS = { "power", "chassis", "body", "genericNetwork", "other" };

	static JsonObject config, dictionary, regions, catalogue, tickets;
	static JsonArray ads;
	public static final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>(), vehicles = new LinkedHashMap<String, JsonObject>(),
			devices = new LinkedHashMap<String, JsonObject>();
	/** token -> userId, pushId/imei -> userId, mobile/type -> code@expiry, mobile -> last code. */
	public static final Map<String, String> tokens = new HashMap<String, String>(), pushes = new HashMap<String, String>(),
			codes = new HashMap<String, String>(), lastCodes = new HashMap<String, String>();
	public static final List<JsonObject> pecc = new ArrayList<JsonObject>(), messages = new ArrayList<JsonObject>(), ledger = new ArrayList<JsonObject>(),
			orders = new ArrayList<JsonObject>(), feedback = new ArrayList<JsonObject>();
	/** Trips per device, newest first, from the seeded telemetry. */
	static final Map<String, List<Trip>> trips = new HashMap<String, List<Trip>>();
	static String version, isForce;
	static int seq;
	static final Random random = new Random();

	static {
		reset();
	}

	/** A trip recorded by a device; points are {time, lon, lat, speed km/h}, one a minute. */
	static class Trip {
		long start, end;
		double mile, fuel;
		int acc, dec, brake, swerve;
		String startAddr, endAddr;
		List<double[]> points = new ArrayList<double[]>();
	}

	static class Fail extends RuntimeException {
		Fail(String note) {
			super(note);
		}
	}

	/** Reloads every store from the seed files; trips and ledger days are relative to today. */
	public static synchronized void reset() {
		config = ServiceIo.seed("config.json");
		version = text(config, "version");
		isForce = text(config, "isForce");
		dictionary = ServiceIo.seed("dictionary.json");
		dictionary.addProperty("md5", ServiceIo.md5(dictionary.get("dataList").toString()));
		regions = ServiceIo.seed("regions.json");
		regions.addProperty("md5", ServiceIo.md5(regions.get("data").toString()));
		catalogue = ServiceIo.seed("catalogue.json");
		ads = ServiceIo.seed("ads.json").getAsJsonArray("ads");
		tickets = ServiceIo.seed("tickets.json");
		JsonObject acc = ServiceIo.seed("accounts.json");
		for (Map<?, ?> m : new Map<?, ?>[] { users, vehicles, devices, tokens, pushes, codes, lastCodes, trips })
			m.clear();
		for (List<?> l : new List<?>[] { pecc, messages, ledger, orders, feedback })
			l.clear();
		seq = 30000;
		index(users, acc.getAsJsonArray("users"), "userId");
		index(vehicles, acc.getAsJsonArray("vehicles"), "vehicleId");
		index(devices, ServiceIo.seed("devices.json").getAsJsonArray("devices"), "deviceId");
		for (JsonElement e : acc.getAsJsonArray("pecc"))
			pecc.add(e.getAsJsonObject());
		for (JsonElement e : acc.getAsJsonArray("ledger")) {
			JsonObject o = e.getAsJsonObject();
			o.addProperty("dateTime", day(integer(o, "day", 0)) + " " + text(o, "time"));
			ledger.add(o);
		}
		for (JsonElement e : ServiceIo.seed("messages.json").getAsJsonArray("messages")) {
			JsonObject o = e.getAsJsonObject();
			o.addProperty("userId", text(devices.get(text(o, "deviceId")), "userId"));
			o.addProperty("time", day(integer(o, "day", 0)) + " " + text(o, "time"));
			o.addProperty("read", false);
			o.add("pushed", new JsonArray());
			messages.add(o);
		}
		// Trips come from seed files dated relative to today, not from a device reporting live.
		for (Map.Entry<String, JsonElement> e : ServiceIo.seed("telemetry.json").entrySet()) {
			List<Trip> list = new ArrayList<Trip>();
			for (JsonElement te : e.getValue().getAsJsonArray())
				list.add(trip(te.getAsJsonObject()));
			Collections.sort(list, new Comparator<Trip>() {
				public int compare(Trip a, Trip b) {
					return Long.compare(b.start, a.start);
				}
			});
			trips.put(e.getKey(), list);
		}
	}

	/** The newest verification code sent to this mobile (what the user reads in the SMS). */
	public static synchronized String lastCode(String mobile) {
		return lastCodes.get(mobile);
	}

	/** Sets the current app version that init announces; isForce "0" is an optional update. */
	public static synchronized void setVersion(String newVersion, String force) {
		version = newVersion;
		isForce = force;
	}

	static synchronized String page(String name) {
		JsonElement e = config.getAsJsonObject("pages").get(name);
		return e == null ? null : e.getAsString();
	}

	public void handle(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) { // pages such as baseUrl/qa.html
			String path = ex.getRequestURI().getPath();
			StubServer.serveFile(ex, path.substring(path.lastIndexOf('/') + 1));
			return;
		}
		String host = ex.getRequestHeaders().getFirst("Host");
		JsonObject reply;
		try {
			JsonObject req = request(ServiceIo.body(ex));
			synchronized (AppBackend.class) {
				reply = run(req, "http://" + (host == null ? "127.0.0.1" : host));
			}
		} catch (RuntimeException e) {
			if (!(e instanceof Fail))
				e.printStackTrace();
			reply = new JsonObject();
			reply.addProperty("result", 1);
			reply.addProperty("note", e instanceof Fail ? e.getMessage() : "请求格式错误");
		}
		ServiceIo.json(ex, 200, reply);
	}

	/** A JSON body, or a form post carrying the JSON in a field or plain fields. */
	static JsonObject request(String body) throws IOException {
		body = body.trim();
		if (body.startsWith("{"))
			return JsonParser.parseString(body).getAsJsonObject();
		JsonObject o = new JsonObject();
		for (String kv : body.split("&")) {
			int i = kv.indexOf('=');
			String v = URLDecoder.decode(kv.substring(i + 1), "UTF-8");
			if (v.startsWith("{"))
				return request(v);
			if (i > 0)
				o.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), v);
		}
		return o;
	}

	static JsonObject run(JsonObject req, String base) throws IOException {
		JsonObject r = new JsonObject();
		r.addProperty("result", 0);
		r.addProperty("note", "成功");
		String cmd = text(req, "cmd"), mobile = text(req, "mobile");
		JsonObject u, v, d;
		switch (cmd) {
		// ---- app and accounts
		case "getVehicleDictionary":
			r.add("dataList", dictionary.get("dataList"));
			r.add("md5", dictionary.get("md5"));
			break;
		case "logisticsAreaList":
			r.add("data", regions.get("data"));
			r.add("md5", regions.get("md5"));
			break;
		case "init":
			r.addProperty("version", version);
			for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("urls").entrySet())
				r.addProperty(e.getKey(), url(base, e.getValue().getAsString()));
			r.add("logisticsAreaListMd5", regions.get("md5"));
			if (newer(version, text(req, "appVersion"))) {
				String apk = "v360_" + version + ".apk";
				r.addProperty("result", 65535);
				r.addProperty("note", "发现新版本" + version);
				r.addProperty("filePath", url(base, apk));
				r.addProperty("fileSize", String.valueOf(StubServer.apk(apk).length));
				r.addProperty("modifyDes", text(config, "modifyDes"));
				r.addProperty("isForce", isForce);
			}
			break;
		case "getVerCode":
			if (!mobile.matches("1\\d{10}"))
				throw new Fail("请输入正确的手机号码");
			int type = integer(req, "type", 0);
			if (type == 0 && byMobile(mobile) != null)
				throw new Fail("该手机号已注册");
			if (type != 0 && byMobile(mobile) == null)
				throw new Fail("该手机号未注册");
			// No text message is sent here. The six-digit code is only kept, with an expiry of
			// 600000 ms (ten minutes), and lastCode() hands it out in place of the SMS.
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile + "/" + type, code + "@" + (System.currentTimeMillis() + 600000));
			lastCodes.put(mobile, code);
			r.addProperty("note", "验证码已发送");
			break;
		case "register":
			if (byMobile(mobile) != null)
				throw new Fail("该手机号已注册");
			checkCode(mobile, 0, text(req, "verCode"));
			if (text(req, "password").isEmpty())
				throw new Fail("密码不能为空");
			u = new JsonObject();
			u.addProperty("userId", id());
			for (String k : new String[] { "mobile", "password", "userType", "imei", "pushId" })
				u.addProperty(k, text(req, k));
			for (String k : PROFILE)
				u.addProperty(k, "");
			u.add("msgOffTypes", new JsonArray());
			users.put(text(u, "userId"), u);
			r.add("userId", u.get("userId"));
			break;
		case "signin":
			u = byMobile(text(req, "userName"));
			if (u == null)
				throw new Fail("该手机号未注册");
			if (!text(u, "password").equals(text(req, "password")))
				throw new Fail("密码错误");
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, text(u, "userId"));
			for (String k : new String[] { "pushId", "imei" })
				if (!text(req, k).isEmpty())
					pushes.put(text(req, k), text(u, "userId"));
			r.addProperty("token", token);
			signin(r, u);
			break;
		case "signout":
			tokens.remove(text(req, "token"));
			break;
		case "changePwd":
			u = user(req);
			if (!text(u, "password").equals(text(req, "oldPwd")))
				throw new Fail("原密码错误");
			newPassword(u, text(req, "newPwd"));
			break;
		case "resetPwd":
			u = byMobile(mobile);
			if (u == null)
				throw new Fail("该手机号未注册");
			checkCode(mobile, 1, text(req, "verCode"));
			newPassword(u, text(req, "newPwd"));
			break;
		// ---- profile
		case "userDetail":
			u = user(req);
			for (String k : PROFILE)
				r.addProperty(k, text(u, k));
			r.add("mobile", u.get("mobile"));
			r.add("userId", u.get("userId"));
			break;
		case "updateUserInfo":
			u = user(req);
			for (String k : PROFILE)
				if (req.has(k))
					u.addProperty(k, text(req, k));
			break;
		case "uploadFile":
			u = user(req);
			byte[] data;
			try {
				data = Base64.getDecoder().decode(text(req, "fileContent").replaceAll("\\s", ""));
			} catch (IllegalArgumentException e) {
				data = new byte[0];
			}
			if (data.length == 0)
				throw new Fail("文件内容无效");
			String fileName = text(req, "fileName");
			String name = "upload/" + text(u, "userId") + "_" + id() + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg");
			StubServer.files.put(name, data);
			r.addProperty("fileUrl", url(base, name));
			break;
		case "addFeedback":
			u = user(req);
			if (text(req, "content").trim().isEmpty())
				throw new Fail("反馈内容不能为空");
			JsonObject f = req.deepCopy();
			f.addProperty("userId", text(u, "userId"));
			f.addProperty("time", fmt(SEC, System.currentTimeMillis()));
			feedback.add(f);
			break;
		// ---- vehicles and devices
		case "registerVehicle":
			u = user(req);
			if (text(req, "lpno").isEmpty())
				throw new Fail("请输入正确的车牌号！");
			v = new JsonObject();
			v.addProperty("vehicleId", id());
			v.add("userId", u.get("userId"));
			v.addProperty("deviceId", "");
			for (String k : VEHICLE)
				v.addProperty(k, text(req, k));
			names(v);
			vehicles.put(text(v, "vehicleId"), v);
			u.add("vehicleId", v.get("vehicleId"));
			r.add("vehicleId", v.get("vehicleId"));
			break;
		case "modifyVehicleInfo":
			v = vehicle(user(req), req);
			for (String k : VEHICLE)
				if (req.has(k))
					v.addProperty(k, text(req, k));
			names(v);
			break;
		case "getVehicleInfo":
			v = vehicle(user(req), req);
			r.add("vehicleId", v.get("vehicleId"));
			for (String k : VEHICLE)
				r.addProperty(k, text(v, k));
			break;
		case "bindUserDeviceVehicle":
			u = user(req);
			d = registered(u, req);
			link(u, vehicle(u, req), d);
			break;
		case "bindDeviceUser":
			u = user(req);
			d = registered(u, req);
			if (text(d, "userId").equals(text(u, "userId"))) {
				r.addProperty("result", 49);
				r.addProperty("note", "该设备已绑定到您的账号");
			}
			d.add("userId", u.get("userId"));
			r.add("deviceType", d.get("deviceType"));
			r.add("deviceSimNo", d.get("deviceSimNo"));
			break;
		case "bindDeviceVehicle":
			u = user(req);
			d = devices.get(text(req, "deviceId"));
			if (d == null || !text(d, "userId").equals(text(u, "userId")))
				throw new Fail("请先绑定设备");
			link(u, vehicle(u, req), d);
			break;
		case "hardwareInfo":
			u = user(req);
			d = devices.get(text(req, "deviceId"));
			if (d == null || !text(d, "userId").equals(text(u, "userId")))
				d = devices.get(text(u, "deviceId"));
			if (d == null)
				throw new Fail("您还未绑定设备");
			for (String k : new String[] { "deviceId", "deviceType", "deviceSimNo", "iccid" })
				r.add(k, d.get(k));
			break;
		case "userPeccVehicleList":
			u = user(req);
			JsonArray list = new JsonArray();
			v = vehicles.get(text(u, "vehicleId"));
			if (v != null) {
				JsonObject own = new JsonObject();
				own.add("lpno", v.get("lpno"));
				own.add("vin", v.get("vin"));
				own.add("enginNumber", v.get("engineNum"));
				own.addProperty("recdId", "");
				list.add(own);
			}
			for (JsonObject p : pecc)
				if (text(p, "userId").equals(text(u, "userId")))
					list.add(p);
			r.add("dataList", list);
			break;
		case "addPeccVehicle":
		case "updatePeccVehicle":
		case "deletePeccVehicle":
			u = user(req);
			JsonObject p = null;
			for (JsonObject o : pecc)
				if (text(o, "recdId").equals(text(req, "recdId")) && text(o, "userId").equals(text(u, "userId")))
					p = o;
			if (cmd.equals("addPeccVehicle")) {
				pecc.add(p = new JsonObject());
				p.addProperty("recdId", id());
				p.add("userId", u.get("userId"));
			} else if (p == null)
				throw new Fail("车辆不存在");
			else if (cmd.equals("deletePeccVehicle")) {
				pecc.remove(p);
				break;
			}
			if (text(req, "lpno").isEmpty())
				throw new Fail("请输入车牌号");
			for (String k : new String[] { "lpno", "vin", "enginNumber" })
				p.addProperty(k, text(req, k));
			break;
		case "getTrafficTickets":
			v = vehicle(user(req), req);
			String lpno = text(req, "lpno").isEmpty() ? text(v, "lpno") : text(req, "lpno");
			List<JsonObject> found = new ArrayList<JsonObject>();
			if (tickets.has(lpno))
				for (JsonElement e : tickets.getAsJsonArray(lpno))
					found.add(e.getAsJsonObject());
			page(r, "dataList", newestFirst(found, "time"), req, 10);
			break;
		// ---- telemetry from the vehicle's device
		case "vehicleStatusData":
			d = device(user(req), req);
			List<Trip> ts = trips(d);
			if (ts.isEmpty())
				throw new Fail("暂无车辆位置");
			double[] last = ts.get(0).points.get(ts.get(0).points.size() - 1);
			JsonObject pids = d.getAsJsonObject("pids");
			r.addProperty("longitude", last[1]);
			r.addProperty("latitude", last[2]);
			r.addProperty("gpsTime", fmt(SEC, (long) last[0]));
			r.addProperty("canSpeed", Double.parseDouble(text(pids, "010D")));
			r.addProperty("storageBatteryVoltage", Double.parseDouble(text(pids, "0142")));
			r.addProperty("rotateSpeed", Double.parseDouble(text(pids, "010C")));
			r.addProperty("coolLiquidTemp", Double.parseDouble(text(pids, "0105")));
			break;
		case "realTimeDetect":
			pids = device(user(req), req).getAsJsonObject("pids");
			JsonArray title = new JsonArray(), rows = new JsonArray();
			title.add("检测项目");
			title.add("<b>当前值</b>");
			for (JsonElement e : config.getAsJsonArray("pids")) {
				JsonArray c = e.getAsJsonArray(), row = new JsonArray();
				String value = text(pids, c.get(0).getAsString());
				String[] range = c.get(3).getAsString().split("~");
				double x = Double.parseDouble(value);
				boolean normal = x >= Double.parseDouble(range[0]) && x <= Double.parseDouble(range[1]);
				row.add(c.get(0));
				row.add(c.get(1));
				row.add((normal ? value : "<font color=\"#ff0000\">" + value + "</font>") + c.get(2).getAsString());
				row.add("正常范围 " + c.get(3).getAsString());
				rows.add(row);
			}
			r.add("metaTitle", title);
			r.add("tableData", rows);
			break;
		case "getDetectionResult":
			d = device(user(req), req);
			int score = 100, faults = 0;
			for (String sys : SYSTEMS)
				r.add(sys, new JsonArray());
			for (JsonElement e : d.getAsJsonArray("faults")) {
				JsonObject o = e.getAsJsonObject(), exam = new JsonObject();
				score -= integer(o, "penalty", 0);
				faults++;
				exam.add("paramValue", o.get("paramValue"));
				exam.add("detail", o.get("detail"));
				exam.addProperty("penaltyDesc", "扣" + integer(o, "penalty", 0) + "分");
				r.getAsJsonArray(text(o, "sys")).add(exam);
			}
			r.addProperty("examScore", Math.max(score, 0));
			r.addProperty("note", faults == 0 ? "车况良好，请继续保持" : "检测到" + faults + "项故障，建议尽快检修");
			break;
		case "vehicleSegmentData":
			u = user(req);
			v = vehicle(u, req);
			List<JsonArray> segs = new ArrayList<JsonArray>();
			for (Trip t : trips(device(u, req)))
				if (within(t, req))
					segs.add(segment(t, v));
			r.add("metaData", strings(SEGMENT));
			page(r, "dataList", segs, req, Integer.MAX_VALUE);
			break;
		case "segTrackDetailData":
			u = user(req);
			v = vehicle(u, req);
			double[] sum = new double[6];
			JsonArray points = new JsonArray();
			ts = trips(device(u, req));
			for (int k = ts.size() - 1; k >= 0; k--)
				if (within(ts.get(k), req)) {
					add(sum, ts.get(k));
					for (double[] pt : ts.get(k).points)
						points.add(strings(fmt(SEC, (long) pt[0]), "" + pt[1], "" + pt[2], "" + round2(pt[3])));
				}
			r.add("metadata", strings("gpsTime", "lon", "lat", "speed"));
			r.add("dataList", points);
			JsonObject total = fuelData("", sum, v);
			r.addProperty("mile", "" + round2(sum[0]));
			r.addProperty("runDuration", "" + Math.round(sum[2] * 60));
			for (String k : new String[] { "averageSpeed", "fuel", "fuelCost" })
				r.addProperty(k, text(total, k));
			break;
		case "vehicleStatisticalData":
			u = user(req);
			v = vehicle(u, req);
			JsonArray reports = new JsonArray();
			String from = text(req, "beginTime").trim(), to = text(req, "endTime").trim();
			for (Map.Entry<String, double[]> e : days(trips(device(u, req))).entrySet())
				if (e.getKey().compareTo(from) >= 0 && (to.isEmpty() || e.getKey().compareTo(to.substring(0, Math.min(10, to.length()))) <= 0))
					reports.add(fuelData(e.getKey(), e.getValue(), v));
			r.add("dataList", reports);
			break;
		case "vehRecentDaySum":
		case "vehCompareDaySum":
			u = user(req);
			v = vehicle(u, req);
			TreeMap<String, double[]> days = days(trips(device(u, req)));
			JsonArray sums = new JsonArray();
			if (days.containsKey(day(0))) {
				sums.add(fuelData(day(0), days.get(day(0)), v));
				if (cmd.equals("vehRecentDaySum")) {
					for (int i = 1; i < integer(req, "recentDay", 2) && days.containsKey(day(-i)); i++)
						sums.add(fuelData(day(-i), days.get(day(-i)), v));
				} else if (!days.headMap(day(0)).isEmpty()) {
					double[] avg = new double[6];
					for (double[] x : days.headMap(day(0)).values())
						for (int i = 0; i < 6; i++)
							avg[i] += x[i] / days.headMap(day(0)).size();
					sums.add(fuelData("历史平均", avg, v));
				}
			}
			r.add("dataList", sums);
			break;
		// ---- messages
		case "msgList":
			String pushId = text(req, "pushId");
			JsonArray out = new JsonArray();
			u = users.get(pushes.get(pushId));
			for (JsonObject m : messages)
				if (u != null && text(m, "userId").equals(text(u, "userId")) && !m.getAsJsonArray("pushed").contains(new JsonPrimitive(pushId))) {
					m.getAsJsonArray("pushed").add(pushId);
					JsonObject shownMsg = m.deepCopy();
					shownMsg.addProperty("url", url(base, text(m, "url")));
					if (!u.getAsJsonArray("msgOffTypes").contains(new JsonPrimitive(text(m, "msgType"))))
						out.add(shownMsg);
				}
			r.add("dataList", out);
			break;
		case "msgListPage":
			u = user(req);
			List<JsonObject> msgs = new ArrayList<JsonObject>();
			for (JsonObject m : mine(messages, u, "time"))
				if (text(req, "msgType").isEmpty() || text(req, "msgType").equals(text(m, "msgType")))
					msgs.add(m);
			for (JsonObject m : page(r, "dataList", msgs, req, 20))
				if ("1".equals(text(req, "setMsgRead")))
					m.addProperty("read", true);
			break;
		case "getMsgPushSetting":
			r.add("msgOffTypes", user(req).get("msgOffTypes"));
			break;
		case "setMsgPush":
			u = user(req);
			JsonArray off = new JsonArray();
			if (req.has("msgOffTypes"))
				for (JsonElement e : req.getAsJsonArray("msgOffTypes"))
					off.add(e.getAsString());
			u.add("msgOffTypes", off);
			break;
		case "getMessagePushUrl":
			user(req);
			JsonElement target = config.getAsJsonObject("pushUrls").get(text(req, "operationCode"));
			if (target == null)
				throw new Fail("活动不存在");
			r.addProperty("url", url(base, target.getAsString()));
			break;
		// ---- points, shop, ads
		case "userHasCheckIn":
			r.addProperty("hasCheckedIn", checkedIn(user(req), day(0)) ? "1" : "0");
			break;
		case "userCheckIn":
			u = user(req);
			if (checkedIn(u, day(0)))
				throw new Fail("今天已经签到过了");
			int streak = 0;
			while (checkedIn(u, day(-streak - 1)))
				streak++;
			int earn = streak >= 2 ? 10 : 1;
			entry(u, "1", "每日签到", "INCOME", earn);
			r.addProperty("earnIntegral", "" + earn);
			r.addProperty("userTotalIntegral", "" + balance(u));
			break;
		case "userIntegral":
			r.addProperty("currIntegral", "" + balance(user(req)));
			break;
		case "userIntegralByDay":
			u = user(req);
			int daySum = 0;
			for (JsonObject l : ledger)
				if (text(l, "userId").equals(text(u, "userId")) && text(l, "integralSymbol").equals("INCOME") && text(l, "dateTime").startsWith(text(req, "time").trim()))
					daySum += integer(l, "integralValue", 0);
			r.addProperty("daySumIntegralValue", "" + daySum);
			break;
		case "integralDetailList":
			List<JsonObject> rowsOf = new ArrayList<JsonObject>();
			for (JsonObject l : mine(ledger, user(req), "dateTime"))
				if (matches(l, req, "integralSymbol") && matches(l, req, "integralType") && text(l, "dateTime").startsWith(text(req, "date")))
					rowsOf.add(l);
			page(r, "dataList", rowsOf, req, 20);
			break;
		case "firstPageAdvertisingList":
			user(req);
			JsonArray shown = new JsonArray();
			for (JsonElement e : ads) {
				JsonObject ad = e.getAsJsonObject().deepCopy();
				if (matches(ad, req, "funcType")) {
					ad.addProperty("pushImgUrl", url(base, text(ad, "pushImgUrl")));
					ad.addProperty("url", url(base, text(ad, "url")));
					shown.add(ad);
				}
			}
			r.add("dataList", shown);
			break;
		case "productCategoryList":
			user(req);
			r.add("data", catalogue.get("categories"));
			break;
		case "productList":
			user(req);
			List<JsonObject> products = new ArrayList<JsonObject>();
			for (JsonElement e : catalogue.getAsJsonArray("products")) {
				JsonObject o = e.getAsJsonObject();
				if (matches(o, req, "cid") && (!"true".equals(text(req, "isOnlyStock")) || stock(o) > 0)
						&& (text(o, "singleName") + text(o, "shortDesc")).contains(text(req, "keyword")))
					products.add(product(o, base, false));
			}
			if ("2".equals(text(req, "orderType")))
				Collections.sort(products, new Comparator<JsonObject>() {
					public int compare(JsonObject a, JsonObject b) {
						return integer(b, "totalSales", 0) - integer(a, "totalSales", 0);
					}
				});
			page(r, "dataList", products, req, 20);
			break;
		case "productDetail":
			user(req);
			r.add("data", product(product(text(req, "productId")), base, true));
			break;
		case "confirmOrder":
			u = user(req);
			JsonArray items = req.has("orderItemList") ? req.getAsJsonArray("orderItemList") : new JsonArray();
			if (items.size() == 0)
				throw new Fail("选择商品不能为空！");
			if (text(req, "userName").isEmpty() || text(req, "addrDetail").isEmpty() || text(req, "mobile").isEmpty())
				throw new Fail("订单信息不完整！");
			int cost = 0;
			for (JsonElement e : items) {
				JsonObject sku = sku(e.getAsJsonObject());
				int qty = integer(e.getAsJsonObject(), "purchaseQty", 0);
				if (qty <= 0 || qty > integer(sku, "stock", 0))
					throw new Fail("库存不足");
				cost += qty * integer(sku, "integral", 0);
			}
			if (balance(u) < cost)
				throw new Fail("积分不足");
			JsonObject order = new JsonObject();
			JsonArray lines = new JsonArray();
			for (JsonElement e : items) {
				JsonObject sku = sku(e.getAsJsonObject()), prod = product(text(e.getAsJsonObject(), "itemId")), line = new JsonObject();
				int qty = integer(e.getAsJsonObject(), "purchaseQty", 0);
				sku.addProperty("stock", integer(sku, "stock", 0) - qty);
				prod.addProperty("totalSales", integer(prod, "totalSales", 0) + qty);
				line.add("itemName", prod.get("singleName"));
				line.add("attrVal", sku.get("attrVal"));
				line.addProperty("quantity", qty);
				line.addProperty("imgUrl", url(base, prod.getAsJsonArray("imgs").get(0).getAsString()));
				lines.add(line);
			}
			entry(u, "3", "积分兑换", "EXPEND", cost);
			order.addProperty("orderId", id());
			order.add("userId", u.get("userId"));
			order.add("orderItemList", lines);
			order.addProperty("orderIntegral", cost);
			order.addProperty("status", "待发货");
			order.addProperty("orderDate", fmt(SEC, System.currentTimeMillis()));
			order.addProperty("logisticsCompany", "");
			order.addProperty("logisticsNumber", "");
			order.add("userName", req.get("userName"));
			order.add("userPhone", req.get("mobile"));
			order.add("orderReceiveAddress", req.get("addrDetail"));
			order.addProperty("addrAreaId", text(req, "addrAreaId"));
			orders.add(order);
			r.add("orderId", order.get("orderId"));
			break;
		case "historyOrderList":
			page(r, "data", mine(orders, user(req), "orderDate"), req, 20);
			break;
		default:
			throw new Fail("不支持的请求：" + cmd);
		}
		return r;
	}

	// ---- accounts

	static JsonObject user(JsonObject req) {
		JsonObject u = users.get(tokens.get(text(req, "token")));
		if (u == null)
			throw new Fail("登录已失效，请重新登录");
		return u;
	}

	static JsonObject byMobile(String mobile) {
		for (JsonObject u : users.values())
			if (text(u, "mobile").equals(mobile))
				return u;
		return null;
	}

	static void checkCode(String mobile, int type, String code) {
		String kept = codes.get(mobile + "/" + type);
		if (kept == null || code.isEmpty() || !kept.startsWith(code + "@"))
			throw new Fail("验证码错误");
		if (Long.parseLong(kept.substring(kept.indexOf('@') + 1)) < System.currentTimeMillis())
			throw new Fail("验证码已过期，请重新获取");
		codes.remove(mobile + "/" + type);
	}

	/** Stores the new password and ends the user's sessions. */
	static void newPassword(JsonObject u, String password) {
		if (password.isEmpty())
			throw new Fail("密码不能为空");
		u.addProperty("password", password);
		tokens.values().removeAll(Collections.singleton(text(u, "userId")));
	}

	static void signin(JsonObject r, JsonObject u) {
		JsonObject d = devices.get(text(u, "deviceId")), demo = byMobile(text(config, "demoMobile"));
		JsonObject demoDevice = devices.get(text(demo, "deviceId"));
		r.add("userId", u.get("userId"));
		r.addProperty("vehicleId", text(u, "vehicleId"));
		r.addProperty("deviceId", text(d, "deviceId"));
		r.addProperty("deviceType", text(d, "deviceType"));
		r.addProperty("deviceSimNo", text(d, "deviceSimNo"));
		r.addProperty("hasGPS", text(d, "hasGPS"));
		r.addProperty("deviceStatus", d == null ? "0" : "10");
		r.add("msgOffTypes", u.get("msgOffTypes"));
		r.addProperty("userNickname", text(u, "userNickname"));
		r.addProperty("smallAvatarUrl", text(u, "smallAvatarUrl"));
		r.addProperty("demovehicleId", text(demo, "vehicleId"));
		r.addProperty("demodeviceId", text(demoDevice, "deviceId"));
		r.addProperty("demodeviceSimNo", text(demoDevice, "deviceSimNo"));
	}

	// ---- vehicles and devices

	/** The request's vehicle when it is the user's, else the user's current one. */
	static JsonObject vehicle(JsonObject u, JsonObject req) {
		JsonObject v = vehicles.get(text(req, "vehicleId"));
		if (v == null || !text(v, "userId").equals(text(u, "userId")))
			v = vehicles.get(text(u, "vehicleId"));
		if (v == null)
			throw new Fail("您还未添加车辆");
		return v;
	}

	/** The device of the user's vehicle, which produces its telemetry. */
	static JsonObject device(JsonObject u, JsonObject req) {
		JsonObject d = devices.get(text(vehicle(u, req), "deviceId"));
		if (d == null)
			throw new Fail("您还未绑定设备");
		return d;
	}

	/** A device of the registry that no other user holds. */
	static JsonObject registered(JsonObject u, JsonObject req) {
		JsonObject d = devices.get(text(req, "deviceId"));
		if (d == null)
			throw new Fail("设备编号不存在，请输入正确的设备编号");
		if (!text(d, "userId").isEmpty() && !text(d, "userId").equals(text(u, "userId")))
			throw new Fail("该设备已被其他用户绑定");
		return d;
	}

	/** Puts device d into vehicle v; the device v had before is released. */
	static void link(JsonObject u, JsonObject v, JsonObject d) {
		JsonObject old = devices.get(text(v, "deviceId"));
		if (old != null && old != d) {
			old.addProperty("userId", "");
			old.addProperty("vehicleId", "");
		}
		JsonObject before = vehicles.get(text(d, "vehicleId"));
		if (before != null)
			before.addProperty("deviceId", "");
		d.add("userId", u.get("userId"));
		d.add("vehicleId", v.get("vehicleId"));
		v.add("deviceId", d.get("deviceId"));
		u.add("deviceId", d.get("deviceId"));
		u.add("vehicleId", v.get("vehicleId"));
	}

	/** Brand and series names from the dictionary for the ids the vehicle holds. */
	static void names(JsonObject v) {
		for (JsonElement b : dictionary.getAsJsonArray("dataList")) {
			JsonObject brand = b.getAsJsonObject();
			if (text(brand, "brandId").equals(text(v, "brandId"))) {
				v.add("brandName", brand.get("brandName"));
				for (JsonElement se : brand.getAsJsonArray("seriesList"))
					if (text(se.getAsJsonObject(), "seriesId").equals(text(v, "seriesId")))
						v.add("seriesName", se.getAsJsonObject().get("seriesName"));
			}
		}
	}

	// ---- telemetry

	static Trip trip(JsonObject o) {
		Trip t = new Trip();
		t.start = parse(MIN, day(integer(o, "day", 0)) + " " + text(o, "start"));
		t.fuel = o.get("fuel").getAsDouble();
		t.acc = integer(o, "acc", 0);
		t.dec = integer(o, "dec", 0);
		t.brake = integer(o, "brake", 0);
		t.swerve = integer(o, "swerve", 0);
		t.startAddr = text(o, "startAddr");
		t.endAddr = text(o, "endAddr");
		double[] prev = null;
		for (JsonElement e : o.getAsJsonArray("track")) {
			JsonArray p = e.getAsJsonArray();
			double lon = p.get(0).getAsDouble(), lat = p.get(1).getAsDouble(), km = prev == null ? 0 : km(prev[1], prev[2], lon, lat);
			t.mile += km;
			prev = new double[] { t.start + t.points.size() * 60000L, lon, lat, km * 60 };
			t.points.add(prev);
		}
		t.end = (long) prev[0];
		return t;
	}

	static double km(double lon1, double lat1, double lon2, double lat2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	static List<Trip> trips(JsonObject d) {
		List<Trip> t = trips.get(text(d, "deviceId"));
		return t == null ? new ArrayList<Trip>() : t;
	}

	/** Whether the trip overlaps the request's beginTime..endTime (no range: every trip). */
	static boolean within(Trip t, JsonObject req) {
		String b = text(req, "beginTime"), e = text(req, "endTime");
		return (b.isEmpty() || t.end >= parse(SEC, b)) && (e.isEmpty() || t.start <= parse(SEC, e));
	}

	static JsonArray segment(Trip t, JsonObject v) {
		double[] sum = new double[6], a = t.points.get(0), b = t.points.get(t.points.size() - 1);
		add(sum, t);
		JsonObject f = fuelData("", sum, v);
		return strings(t.startAddr, "" + a[1], "" + a[2], t.endAddr, "" + b[1], "" + b[2], fmt(SEC, t.start), fmt(SEC, t.end), text(f, "fuel"),
				"" + round2(t.mile), text(f, "fuelPHKM"), "" + (t.end - t.start) / 60000, text(f, "averageSpeed"), "" + t.acc, "" + t.dec, "" + t.swerve);
	}

	/** sum += {mile, fuel, hours, harsh accelerations, decelerations, brakes} of t. */
	static void add(double[] sum, Trip t) {
		double[] x = { t.mile, t.fuel, (t.end - t.start) / 3600000.0, t.acc, t.dec, t.brake };
		for (int i = 0; i < 6; i++)
			sum[i] += x[i];
	}

	/** Sums per day, date-ascending. */
	static TreeMap<String, double[]> days(List<Trip> list) {
		TreeMap<String, double[]> m = new TreeMap<String, double[]>();
		for (Trip t : list) {
			String k = fmt(DAY, t.start);
			if (!m.containsKey(k))
				m.put(k, new double[6]);
			add(m.get(k), t);
		}
		return m;
	}

	/** A day's (or a trip's) figures; the cost uses the price of the vehicle's fuel grade. */
	static JsonObject fuelData(String time, double[] x, JsonObject v) {
		JsonElement grade = config.getAsJsonObject("fuel").get(text(v, "fuelType"));
		double price = grade == null ? 0 : grade.getAsJsonArray().get(1).getAsDouble();
		JsonObject o = new JsonObject();
		o.addProperty("time", time);
		o.addProperty("mile", round2(x[0]));
		o.addProperty("fuel", round2(x[1]));
		o.addProperty("fuelCost", round2(x[1] * price));
		o.addProperty("fuelPHKM", x[0] == 0 ? 0 : round2(x[1] * 100 / x[0]));
		o.addProperty("averageSpeed", x[2] == 0 ? 0 : round2(x[0] / x[2]));
		o.addProperty("yuanPerLitre", grade == null ? "" : "" + price);
		o.addProperty("fuleType", grade == null ? "" : grade.getAsJsonArray().get(0).getAsString());
		o.addProperty("hAccelerateTimes", Math.round(x[3]));
		o.addProperty("hDecelerateTimes", Math.round(x[4]));
		o.addProperty("hBrakeTimes", Math.round(x[5]));
		return o;
	}

	// ---- points and shop

	static boolean checkedIn(JsonObject u, String day) {
		for (JsonObject l : ledger)
			if (text(l, "userId").equals(text(u, "userId")) && text(l, "integralType").equals("1") && text(l, "dateTime").startsWith(day))
				return true;
		return false;
	}

	static int balance(JsonObject u) {
		int b = 0;
		for (JsonObject l : ledger)
			if (text(l, "userId").equals(text(u, "userId")))
				b += (text(l, "integralSymbol").equals("INCOME") ? 1 : -1) * integer(l, "integralValue", 0);
		return b;
	}

	static void entry(JsonObject u, String type, String word, String symbol, int value) {
		JsonObject l = new JsonObject();
		l.add("userId", u.get("userId"));
		l.addProperty("integralType", type);
		l.addProperty("integralTypeWord", word);
		l.addProperty("integralSymbol", symbol);
		l.addProperty("integralValue", value);
		l.addProperty("dateTime", fmt(MIN, System.currentTimeMillis()));
		ledger.add(l);
	}

	static JsonObject product(String id) {
		for (JsonElement e : catalogue.getAsJsonArray("products"))
			if (text(e.getAsJsonObject(), "id").equals(id))
				return e.getAsJsonObject();
		throw new Fail("商品不存在");
	}

	/** The catalogue's sku named by an order item (itemId, itemSkuId). */
	static JsonObject sku(JsonObject item) {
		for (JsonElement e : product(text(item, "itemId")).getAsJsonArray("skus"))
			if (text(e.getAsJsonObject(), "id").equals(text(item, "itemSkuId")))
				return e.getAsJsonObject();
		throw new Fail("商品规格不存在");
	}

	static int stock(JsonObject p) {
		int n = 0;
		for (JsonElement e : p.getAsJsonArray("skus"))
			n += integer(e.getAsJsonObject(), "stock", 0);
		return n;
	}

	/** A product as the list (imgs/imgUrl) or the detail (itemImgsList/url, itemSkuList) reads it. */
	static JsonObject product(JsonObject p, String base, boolean detail) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "id", "singleName", "shortDesc", "totalSales" })
			o.add(k, p.get(k));
		JsonArray imgs = new JsonArray(), skus = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("imgs")) {
			JsonObject img = new JsonObject();
			img.addProperty("isMain", imgs.size() == 0 ? "1" : "0");
			img.addProperty(detail ? "url" : "imgUrl", url(base, e.getAsString()));
			imgs.add(img);
		}
		int least = Integer.MAX_VALUE;
		for (JsonElement e : p.getAsJsonArray("skus")) {
			JsonObject sku = e.getAsJsonObject().deepCopy();
			sku.addProperty("itemId", text(p, "id"));
			least = Math.min(least, integer(sku, "integral", 0));
			skus.add(sku);
		}
		o.addProperty("productIntegral", "" + least);
		o.add(detail ? "itemImgsList" : "imgs", imgs);
		if (detail) {
			o.add("fullDesc", p.get("fullDesc"));
			o.add("itemSkuList", skus);
		}
		return o;
	}

	// ---- helpers

	/** Adds the requested page (0-based pageNo, pageSize) of all under key, with pageNo and the page count. */
	static <T extends JsonElement> List<T> page(JsonObject r, String key, List<T> all, JsonObject req, int defaultSize) {
		int size = Math.max(1, integer(req, "pageSize", defaultSize)), no = Math.max(0, integer(req, "pageNo", 0));
		List<T> part = all.subList((int) Math.min(all.size(), (long) no * size), (int) Math.min(all.size(), (long) no * size + size));
		JsonArray a = new JsonArray();
		for (T e : part)
			a.add(e);
		r.addProperty("pageNo", no);
		r.addProperty("pages", all.isEmpty() ? 0 : (all.size() - 1) / size + 1);
		r.add(key, a);
		return part;
	}

	/** The user's rows of a store, newest first by the time key (later rows first on ties). */
	static List<JsonObject> mine(List<JsonObject> store, JsonObject u, String timeKey) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : store)
			if (text(o, "userId").equals(text(u, "userId")))
				l.add(0, o);
		return newestFirst(l, timeKey);
	}

	static List<JsonObject> newestFirst(List<JsonObject> l, final String timeKey) {
		Collections.sort(l, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return text(b, timeKey).compareTo(text(a, timeKey));
			}
		});
		return l;
	}

	/** True when the request leaves the filter key empty or gives the row's value. */
	static boolean matches(JsonObject row, JsonObject req, String key) {
		return text(req, key).isEmpty() || text(req, key).equals(text(row, key));
	}

	static JsonArray strings(String... values) {
		JsonArray a = new JsonArray();
		for (String v : values)
			a.add(v);
		return a;
	}

	static void index(Map<String, JsonObject> map, JsonArray rows, String key) {
		for (JsonElement e : rows)
			map.put(text(e.getAsJsonObject(), key), e.getAsJsonObject());
	}

	static String id() {
		return "" + ++seq;
	}

	static String url(String base, String name) {
		return name.isEmpty() || name.startsWith("http") ? name : base + "/files/" + name;
	}

	/** Whether dotted version a is above b. */
	static boolean newer(String a, String b) {
		String[] x = (a + ".0.0.0").split("\\."), y = (b + ".0.0.0").split("\\.");
		for (int i = 0; i < 4; i++)
			if (num(x[i], 0) != num(y[i], 0))
				return num(x[i], 0) > num(y[i], 0);
		return false;
	}

	static String text(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int integer(JsonObject o, String key, int def) {
		return num(text(o, key), def);
	}

	static int num(String text, int def) {
		try {
			return (int) Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static double round2(double x) {
		return Math.round(x * 100) / 100.0;
	}

	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return fmt(DAY, c.getTimeInMillis());
	}

	static String fmt(String pattern, long time) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	static long parse(String pattern, String text) {
		try {
			return new SimpleDateFormat(pattern).parse(text).getTime();
		} catch (ParseException e) {
			throw new Fail("时间格式错误");
		}
	}
}
