/*
 * Part of the API stand-in for the app's backend (see ApiServer): the driving assistant's fuel
 * records and their statistics, accident records with their uploads, the rescue phone book and the
 * car ratings.
 */
package com.torvedor.stub.api;

import static com.torvedor.stub.api.ApiServer.all;
import static com.torvedor.stub.api.ApiServer.fail;
import static com.torvedor.stub.api.ApiServer.file;
import static com.torvedor.stub.api.ApiServer.id;
import static com.torvedor.stub.api.ApiServer.ok;
import static com.torvedor.stub.api.ApiServer.one;
import static com.torvedor.stub.api.ApiServer.pick;
import static com.torvedor.stub.api.ApiServer.row;
import static com.torvedor.stub.api.ApiServer.table;
import static com.torvedor.stub.api.MemberApi.member;

import com.torvedor.stub.api.ApiServer.Handler;
import com.torvedor.stub.api.ApiServer.Req;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class HelpApi {

	private static final String[] GRADES = {"oil", "air", "park", "airconditioner", "space", "userful", "service", "beauty"};
	private static final String[] ACCIDENT = {"accidentdate", "address", "litigant1", "litigant2", "litigant3", "litimobile1", "litimobile2", "litimobile3"};

	private HelpApi() {
	}

	static void register(Map<String, Handler> r) {
		r.put("api/oilRecordAdd", HelpApi::addFuel);
		r.put("api/oilRecordEdit", HelpApi::editFuel);
		r.put("api/oilRecordDel", HelpApi::deleteFuel);
		r.put("api/oilRecordList", HelpApi::fuelList);
		r.put("api/oilRecordView", q -> {
			Map<String, Object> stats = fuelStats(q.str("mobile"));
			stats.remove("exact");
			return ok(stats);
		});
		r.put("api/postAccidentLog", HelpApi::addAccident);
		r.put("api/editAccident", HelpApi::editAccident);
		r.put("api/delAccident", HelpApi::deleteAccident);
		r.put("api/getAccidentList", HelpApi::accidents);
		r.put("api/telListView", q -> ok(tels(q.get("mobile"))));
		r.put("api/telListAdd", HelpApi::addTel);
		r.put("api/telListEdit", HelpApi::editTel);
		r.put("api/telListDel", HelpApi::deleteTel);
		r.put("api/userGradeAdd", HelpApi::addGrade);
		r.put("api/userGradeInfo", HelpApi::gradeInfo);
	}

	// ------------------------------------------------------------------ fuel

	private static Object addFuel(Req q) {
		String mobile = q.str("mobile");
		if (member(mobile) == null) {
			return fail("300", "请先登录");
		}
		long date;
		try {
			date = Long.parseLong(q.str("chargedate"));
		} catch (NumberFormatException e) {
			date = System.currentTimeMillis() / 1000;
		}
		Map<String, Object> rec = row("id", id(), "mobile", mobile, "chargedate", String.valueOf(date), "light", "0", "full", "0", "forget", "0");
		String wrong = fillFuel(rec, q, true);
		if (wrong != null) {
			return fail("300", wrong);
		}
		table("fuel").add(rec);
		return ok(rec.get("id"));
	}

	/** Copies the sent values into the record; returns what is wrong, if anything. */
	private static String fillFuel(Map<String, Object> rec, Req q, boolean whole) {
		String[] keys = {"mileage", "money", "price", "chargeoil"};
		String[] names = {"里程", "金额", "单价", "加油量"};
		for (int i = 0; i < keys.length; i++) {
			String v = q.str(keys[i]).trim();
			if (v.isEmpty() && !whole) {
				continue;
			}
			try {
				if (Double.parseDouble(v) < 0) {
					return "请填写正确的" + names[i];
				}
			} catch (NumberFormatException e) {
				return "请填写正确的" + names[i];
			}
			rec.put(keys[i], v);
		}
		for (String flag : new String[] {"light", "full", "forget"}) {
			if (q.get(flag) != null) {
				rec.put(flag, "1".equals(q.get(flag)) ? "1" : "0");
			}
		}
		return null;
	}

	private static Object editFuel(Req q) {
		Map<String, Object> rec = one(table("fuel"), "id", q.str("id"), "mobile", q.str("mobile"));
		if (rec == null) {
			return fail("300", "记录不存在");
		}
		String wrong = fillFuel(rec, q, false);
		return wrong == null ? ok(null) : fail("300", wrong);
	}

	private static Object deleteFuel(Req q) {
		int deleted = 0;
		for (String id : q.str("id").split(",")) {
			Map<String, Object> rec = one(table("fuel"), "id", id.trim(), "mobile", q.str("mobile"));
			if (rec != null) {
				table("fuel").remove(rec);
				deleted++;
			}
		}
		return deleted > 0 ? ok(null) : fail("300", "记录不存在");
	}

	private static Object fuelList(Req q) {
		List<Map<String, Object>> mine = all(table("fuel"), "mobile", q.str("mobile"));
		Collections.sort(mine, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				int byDate = Long.compare(Long.parseLong((String) b.get("chargedate")), Long.parseLong((String) a.get("chargedate")));
				return byDate != 0 ? byDate : Double.compare(num(b, "mileage"), num(a, "mileage"));
			}
		});
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> rec : mine) {
			Map<String, Object> m = pick(rec, "id", "chargedate", "mileage", "money", "price", "chargeoil", "light", "full", "forget");
			m.put("chargedate", date(rec, "yyyy-MM-dd"));
			out.add(m);
		}
		return ok(out);
	}

	/**
	 * The fuel screen's figures: distance driven, litres and money in total, the consumption of the
	 * latest interval and on average (litres per 100 km) and the cost per km. An interval runs from a
	 * fill (the first, or a full one) to the next full fill and uses the litres filled within it; a
	 * fill marked "forget" (the one before it was not recorded) breaks the chain. list holds the
	 * consumption points in three groups: the latest 6, the last half year and the last year.
	 */
	static Map<String, Object> fuelStats(String mobile) {
		List<Map<String, Object>> recs = all(table("fuel"), "mobile", mobile);
		Collections.sort(recs, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(num(a, "mileage"), num(b, "mileage"));
			}
		});
		double litres = 0, money = 0, usedLitres = 0, usedKm = 0, usedMoney = 0, acc = 0, accMoney = 0;
		List<Map<String, Object>> points = new ArrayList<Map<String, Object>>();
		int start = 0;
		for (int i = 0; i < recs.size(); i++) {
			Map<String, Object> r = recs.get(i);
			boolean full = "1".equals(r.get("full"));
			litres += num(r, "chargeoil");
			money += num(r, "money");
			if (i == 0) {
				continue;
			}
			if ("1".equals(r.get("forget")) || start < 0) {
				start = full ? i : -1;
				acc = accMoney = 0;
				continue;
			}
			acc += num(r, "chargeoil");
			accMoney += num(r, "money");
			if (full) {
				double km = num(r, "mileage") - num(recs.get(start), "mileage");
				if (km > 0) {
					points.add(row("date", r.get("chargedate"), "chargedate", date(r, "MM-dd"), "oilavg", dec1(acc * 100 / km)));
					usedLitres += acc;
					usedKm += km;
					usedMoney += accMoney;
				}
				start = i;
				acc = accMoney = 0;
			}
		}
		long now = System.currentTimeMillis() / 1000;
		List<List<Map<String, Object>>> groups = new ArrayList<List<Map<String, Object>>>();
		groups.add(chart(points.subList(Math.max(0, points.size() - 6), points.size()), 0));
		groups.add(chart(points, now - 183L * 86400));
		groups.add(chart(points, now - 365L * 86400));
		double km = recs.size() > 1 ? num(recs.get(recs.size() - 1), "mileage") - num(recs.get(0), "mileage") : 0;
		return row("oilavg", usedKm > 0 ? (int) Math.round(usedLitres * 100 / usedKm) : 0, "mileage", (int) Math.round(km),
			"chargeoil", (int) Math.round(litres), "money", (int) Math.round(money),
			"currentoil", points.isEmpty() ? "0" : points.get(points.size() - 1).get("oilavg"),
			"avgoil", usedKm > 0 ? (int) Math.round(usedMoney / usedKm) : 0, "list", groups,
			"exact", dec1(usedKm > 0 ? usedLitres * 100 / usedKm : 0));
	}

	/** The member's average consumption in litres per 100 km, one decimal, "0.0" without data. */
	static String averageFuel(String mobile) {
		return mobile == null ? dec1(0) : (String) fuelStats(mobile).remove("exact");
	}

	private static List<Map<String, Object>> chart(List<Map<String, Object>> points, long since) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : points) {
			if (Long.parseLong((String) p.get("date")) >= since) {
				out.add(pick(p, "chargedate", "oilavg"));
			}
		}
		return out;
	}

	private static double num(Map<String, Object> m, String key) {
		try {
			return Double.parseDouble(String.valueOf(m.get(key)));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String date(Map<String, Object> m, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong((String) m.get("chargedate")) * 1000));
	}

	static String dec1(double v) {
		return String.format(java.util.Locale.US, "%.1f", v);
	}

	// ------------------------------------------------------------------ accidents

	private static Object addAccident(Req q) {
		String mobile = q.str("mobile");
		if (member(mobile) == null) {
			return fail("300", "请先登录");
		}
		if (q.str("address").trim().isEmpty()) {
			return fail("300", "请填写地址");
		}
		Map<String, Object> a = row("aid", id(), "mobile", mobile, "images", new ArrayList<Map<String, Object>>(), "record", new ArrayList<Map<String, Object>>());
		for (String k : ACCIDENT) {
			a.put(k, "");
		}
		fillAccident(a, q);
		table("accidents").add(a);
		return ok(a.get("aid"));
	}

	/**
	 * Takes the fields, then the new records (text<i> at textkey[i], the file audio<i> at
	 * audiokey[i] with its audiotime and audioname), the new pictures imgurl<i> and the pictures
	 * whose ids picdel lists.
	 */
	@SuppressWarnings("unchecked")
	private static void fillAccident(Map<String, Object> a, Req q) {
		for (String k : ACCIDENT) {
			if (q.get(k) != null) {
				a.put(k, q.str(k));
			}
		}
		List<Map<String, Object>> record = (List<Map<String, Object>>) a.get("record");
		List<String> textkey = split(q.get("textkey"));
		for (int i = 0; q.get("text" + i) != null; i++) {
			record.add(row("aid", id(), "type", "text", "order", i < textkey.size() ? textkey.get(i) : String.valueOf(record.size()),
				"content", q.str("text" + i), "audio", "", "audioname", "", "audiotime", "0"));
		}
		List<String> audiokey = split(q.get("audiokey"));
		List<String> audiotime = split(q.get("audiotime"));
		List<String> audioname = split(q.get("audioname"));
		for (int i = 0; i < audiokey.size(); i++) {
			File f = q.files.get("audio" + i);
			record.add(row("aid", id(), "type", "audio", "order", audiokey.get(i), "content", "", "audio", f == null ? "" : file(f),
				"audioname", i < audioname.size() ? audioname.get(i) : "", "audiotime", i < audiotime.size() ? audiotime.get(i) : "0"));
		}
		Collections.sort(record, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> x, Map<String, Object> y) {
				return Double.compare(num(x, "order"), num(y, "order"));
			}
		});
		List<Map<String, Object>> images = (List<Map<String, Object>>) a.get("images");
		for (int i = 0; q.files.containsKey("imgurl" + i); i++) {
			images.add(row("aid", id(), "imgurl", file(q.files.get("imgurl" + i))));
		}
		for (String del : split(q.get("picdel"))) {
			images.removeAll(all(images, "aid", del));
		}
	}

	private static List<String> split(String list) {
		List<String> out = new ArrayList<String>();
		if (list != null && !"null".equals(list)) {
			for (String s : Arrays.asList(list.split(","))) {
				if (!s.trim().isEmpty()) {
					out.add(s.trim());
				}
			}
		}
		return out;
	}

	private static Object editAccident(Req q) {
		Map<String, Object> a = one(table("accidents"), "aid", q.str("acid"), "mobile", q.str("mobile"));
		if (a == null) {
			return fail("300", "记录不存在");
		}
		fillAccident(a, q);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		out.add(accident(a));
		return ok(out);
	}

	private static Object deleteAccident(Req q) {
		Map<String, Object> a = one(table("accidents"), "aid", q.str("id"), "mobile", q.str("mobile"));
		if (a == null) {
			return fail("300", "记录不存在");
		}
		table("accidents").remove(a);
		return ok(null);
	}

	/** The member's accidents, newest first; a maxid above 0 gives those older than it. */
	private static Object accidents(Req q) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		int maxid = q.num("maxid", 0);
		for (Map<String, Object> a : all(table("accidents"), "mobile", q.str("mobile"))) {
			if (maxid <= 0 || Integer.parseInt((String) a.get("aid")) < maxid) {
				out.add(0, accident(a));
			}
		}
		return ok(out);
	}

	private static Map<String, Object> accident(Map<String, Object> a) {
		Map<String, Object> m = pick(a, "aid");
		for (String k : ACCIDENT) {
			m.put(k, a.get(k));
		}
		m.put("images", a.get("images"));
		m.put("record", a.get("record"));
		return m;
	}

	// ------------------------------------------------------------------ phone book

	/** The system numbers (status "1") and the member's own ones. */
	private static List<Map<String, Object>> tels(String mobile) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : table("tels")) {
			if ("1".equals(t.get("status")) || mobile != null && mobile.equals(t.get("mobile"))) {
				out.add(pick(t, "id", "name", "tel", "status"));
			}
		}
		return out;
	}

	private static Object addTel(Req q) {
		String mobile = q.str("mobile");
		if (member(mobile) == null) {
			return fail("300", "请先登录");
		}
		if (q.str("name").trim().isEmpty() || !q.str("tel").matches("[0-9+\\- ]{3,20}")) {
			return fail("300", "请填写正确的名称和电话");
		}
		table("tels").add(row("id", id(), "mobile", mobile, "name", q.str("name").trim(), "tel", q.str("tel").trim(), "description", "", "status", "0"));
		return ok(tels(mobile));
	}

	private static Object editTel(Req q) {
		Map<String, Object> t = one(table("tels"), "id", q.str("id"));
		if (t == null || "1".equals(t.get("status"))) {
			return fail("300", t == null ? "电话不存在" : "系统电话不能修改");
		}
		for (String k : new String[] {"name", "tel", "description"}) {
			if (q.get(k) != null) {
				t.put(k, q.str(k));
			}
		}
		return ok(pick(t, "id", "name", "tel", "status"));
	}

	private static Object deleteTel(Req q) {
		Map<String, Object> t = one(table("tels"), "id", q.str("id"));
		if (t == null || "1".equals(t.get("status"))) {
			return fail("300", t == null ? "电话不存在" : "系统电话不能删除");
		}
		table("tels").remove(t);
		return ok(tels((String) t.get("mobile")));
	}

	// ------------------------------------------------------------------ ratings

	/** A member rates a model once, 1 to 5 for each of the eight points. */
	private static Object addGrade(Req q) {
		String mobile = q.str("mobile");
		String modelid = q.str("modelid");
		if (member(mobile) == null) {
			return fail("300", "请先登录");
		}
		if (CatalogueApi.series(modelid) == null) {
			return fail("300", "车型不存在");
		}
		if (one(table("grades"), "mobile", mobile, "modelid", modelid) != null) {
			return fail("300", "您已经评价过该车型，只能提交一次");
		}
		Map<String, Object> g = row("mobile", mobile, "modelid", modelid);
		double sum = 0;
		for (String k : GRADES) {
			int v = q.num(k, 0);
			if (v < 1 || v > 5) {
				return fail("300", "评分无效");
			}
			g.put(k, String.valueOf(v));
			sum += v;
		}
		try {
			g.put("vehicle", Float.parseFloat(q.get("vehicle")));
		} catch (Exception e) {
			g.put("vehicle", (float) (sum / GRADES.length));
		}
		table("grades").add(g);
		return ok(grade(g, modelid));
	}

	/** "200" with the member's rating, or "100" (not rated yet) with the model's averages only. */
	private static Object gradeInfo(Req q) {
		Map<String, Object> g = one(table("grades"), "mobile", q.str("mobile"), "modelid", q.str("modelid"));
		if (g == null) {
			return row("code", "100", "errormsg", "您还没有评价该车型", "data", grade(null, q.str("modelid")));
		}
		return ok(grade(g, q.str("modelid")));
	}

	private static Map<String, Object> grade(Map<String, Object> g, String modelid) {
		List<Map<String, Object>> grades = all(table("grades"), "modelid", modelid);
		Map<String, Object> avgsum = row();
		for (String k : GRADES) {
			avgsum.put(k, average(grades, k));
		}
		avgsum.put("vehicle", average(grades, "vehicle"));
		Map<String, Object> out = row();
		if (g == null) {
			out.put("vehicle", avgsum.get("vehicle"));
		} else {
			double sum = 0;
			for (String k : GRADES) {
				out.put(k, g.get(k));
				sum += num(g, k);
			}
			out.put("vehicle", g.get("vehicle"));
			out.put("sumavg", dec1(sum / GRADES.length));
		}
		out.put("avgsum", avgsum);
		return out;
	}

	private static Float average(List<Map<String, Object>> grades, String key) {
		double sum = 0;
		for (Map<String, Object> g : grades) {
			sum += num(g, key);
		}
		return grades.isEmpty() ? 0f : (float) (Math.round(sum / grades.size() * 10) / 10.0);
	}

	/** The rating shown on the home page, out of 40: the member's, else the model's average. */
	static String satisfaction(String mobile, String modelid) {
		Map<String, Object> g = mobile == null ? null : one(table("grades"), "mobile", mobile, "modelid", modelid);
		List<Map<String, Object>> grades = g != null ? Collections.singletonList(g) : all(table("grades"), "modelid", modelid);
		double sum = 0;
		for (Map<String, Object> each : grades) {
			for (String k : GRADES) {
				sum += num(each, k);
			}
		}
		return dec1(grades.isEmpty() ? 0 : sum / grades.size());
	}
}
