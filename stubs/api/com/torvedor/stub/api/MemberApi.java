/*
 * Part of the API stand-in for the app's backend (see ApiServer): members and their SMS codes,
 * profiles, messages, feedback and push devices, their cars and their collections.
 */
package com.torvedor.stub.api;

import static com.torvedor.stub.api.ApiServer.all;
import static com.torvedor.stub.api.ApiServer.fail;
import static com.torvedor.stub.api.ApiServer.file;
import static com.torvedor.stub.api.ApiServer.id;
import static com.torvedor.stub.api.ApiServer.img;
import static com.torvedor.stub.api.ApiServer.now;
import static com.torvedor.stub.api.ApiServer.ok;
import static com.torvedor.stub.api.ApiServer.one;
import static com.torvedor.stub.api.ApiServer.page;
import static com.torvedor.stub.api.ApiServer.pageUrl;
import static com.torvedor.stub.api.ApiServer.pick;
import static com.torvedor.stub.api.ApiServer.row;
import static com.torvedor.stub.api.ApiServer.table;

import com.torvedor.stub.api.ApiServer.Handler;
import com.torvedor.stub.api.ApiServer.Req;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class MemberApi {

	private static final Random RANDOM = new Random();

	private MemberApi() {
	}

	static void register(Map<String, Handler> r) {
		r.put("member/authcode", q -> sendCode(q, "reg"));
		r.put("member/sendmessage", q -> sendCode(q, "find"));
		r.put("member/register", MemberApi::signUp);
		r.put("member/login", MemberApi::login);
		r.put("member/findpassword", MemberApi::findPassword);
		r.put("member/findpassword_modify", MemberApi::newPassword);
		r.put("member/editinfo_edit", MemberApi::editInfo);
		r.put("member/messagelists", MemberApi::messages);
		r.put("api/feedback_add", MemberApi::feedback);
		r.put("Index/uploadSystemDevice", MemberApi::device);
		r.put("car/selectMyCar", MemberApi::selectCar);
		r.put("car/viewMyCar", MemberApi::viewCars);
		r.put("car/switchMyCar", MemberApi::switchCar);
		r.put("car/delMyCar", MemberApi::deleteCar);
		r.put("postcollect/add", MemberApi::collectPost);
		r.put("postcollect/del", q -> uncollect(q, "post", q.str("postid")));
		r.put("car/collectAdd", MemberApi::collectContent);
		r.put("car/collectCancl", q -> uncollect(q, "class", q.str("classid")));
		r.put("book/bookCollect", MemberApi::collectPage);
		r.put("book/bookCollectCancl", q -> uncollect(q, "book", q.str("modelid") + "-" + q.str("imgid")));
		r.put("book/collectImgid", MemberApi::collectedPages);
		r.put("playcar/collectList", MemberApi::collections);
		r.put("car/collectDel", MemberApi::deleteCollections);
	}

	static Map<String, Object> member(String phone) {
		return phone == null ? null : one(table("members"), "phone", phone);
	}

	static Map<String, Object> user(Map<String, Object> m) {
		return pick(m, "phone", "avatar", "nickname", "sex", "cityid", "cityname");
	}

	/** Leaves a message for a member: type 1 a rating (sid = model id), 2 a post (sid = post id), 3 a web page. */
	static void message(String mobile, String type, String sid, String content) {
		table("messages").add(row("id", id(), "mobile", mobile, "type", type, "sid", sid, "content", content, "imgurl", img("message-" + type)));
	}

	private static Map<String, Object> needMember() {
		return fail("300", "请先登录");
	}

	// ------------------------------------------------------------------ members

	/** Issues a 4-digit code for the phone; as no SMS can be sent, the code itself is the reply. */
	private static Object sendCode(Req q, String purpose) {
		String phone = q.str("mobile");
		if (!phone.matches("\\d{11}")) {
			return fail("300", "手机号码不正确");
		}
		if ("reg".equals(purpose) && member(phone) != null) {
			return fail("300", "该手机号已注册");
		}
		if ("find".equals(purpose) && member(phone) == null) {
			return fail("300", "该手机号未注册");
		}
		List<Map<String, Object>> codes = table("codes");
		codes.removeAll(all(codes, "phone", phone, "purpose", purpose));
		String code = String.format("%04d", RANDOM.nextInt(10000));
		codes.add(row("phone", phone, "purpose", purpose, "code", code, "verified", "0"));
		return ok(code);
	}

	private static Map<String, Object> checkCode(Req q, String purpose) {
		Map<String, Object> c = one(table("codes"), "phone", q.str("mobile"), "purpose", purpose);
		if (c == null || !c.get("code").equals(q.str("code")) || q.get("oldcode") != null && !c.get("code").equals(q.get("oldcode"))) {
			return null;
		}
		return c;
	}

	private static Object signUp(Req q) {
		String phone = q.str("mobile");
		String password = q.str("password");
		if (member(phone) != null) {
			return fail("300", "该手机号已注册");
		}
		Map<String, Object> code = checkCode(q, "reg");
		if (code == null) {
			return fail("300", "验证码错误");
		}
		if (password.length() < 6 || password.length() > 20) {
			return fail("300", "密码长度应为6-20位");
		}
		table("codes").remove(code);
		table("members").add(row("phone", phone, "password", password, "nickname", "", "sex", "0", "cityid", "", "cityname", "", "avatar", img("avatar")));
		message(phone, "3", pageUrl("welcome", phone), "欢迎加入！添加爱车后即可查看用车指南");
		return ok(null);
	}

	private static Object login(Req q) {
		Map<String, Object> m = member(q.str("mobile"));
		if (m == null || !m.get("password").equals(q.str("password"))) {
			return fail("300", "手机号或密码错误");
		}
		return ok(user(m));
	}

	private static Object findPassword(Req q) {
		Map<String, Object> code = checkCode(q, "find");
		if (code == null) {
			return fail("300", "验证码错误");
		}
		code.put("verified", "1");
		return ok(null);
	}

	/** Sets a new password, once the phone's reset code was checked. */
	private static Object newPassword(Req q) {
		Map<String, Object> m = member(q.str("mobile"));
		Map<String, Object> code = one(table("codes"), "phone", q.str("mobile"), "purpose", "find", "verified", "1");
		String password = q.str("password");
		if (m == null || code == null) {
			return fail("300", "请先验证手机号");
		}
		if (password.length() < 6 || password.length() > 20) {
			return fail("300", "密码长度应为6-20位");
		}
		table("codes").remove(code);
		m.put("password", password);
		return ok(null);
	}

	private static Object editInfo(Req q) {
		Map<String, Object> m = member(q.str("mobile"));
		if (m == null) {
			return fail("300", "用户不存在");
		}
		if (q.get("nickname") != null) {
			m.put("nickname", q.get("nickname"));
		}
		if (q.get("sex") != null) {
			m.put("sex", "1".equals(q.get("sex")) ? "1" : "0");
		}
		if (q.get("cityid") != null) {
			List<?> cities = (List<?>) ApiServer.seed.get("cities");
			int city = q.num("cityid", 0);
			if (city < 1 || city > cities.size()) {
				return fail("300", "城市不存在");
			}
			m.put("cityid", String.valueOf(city));
			m.put("cityname", cities.get(city - 1));
		}
		if (q.files.get("avatar") != null) {
			m.put("avatar", file(q.files.get("avatar")));
		}
		return ok(user(m));
	}

	private static Object messages(Req q) {
		List<Map<String, Object>> mine = all(table("messages"), "mobile", q.str("mobile"));
		Collections.reverse(mine);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : page(mine, q.num("page", 1), 10)) {
			out.add(pick(m, "id", "type", "sid", "content", "imgurl"));
		}
		return ok(out);
	}

	private static Object feedback(Req q) {
		if (q.str("content").trim().isEmpty()) {
			return fail("300", "请填写反馈内容");
		}
		List<String> pictures = new ArrayList<String>();
		for (File f : q.files.values()) {
			pictures.add(file(f));
		}
		table("feedback").add(row("id", id(), "mobile", q.str("mobile"), "content", q.str("content"), "images", pictures, "addtime", now()));
		return ok(null);
	}

	/** Keeps the push token of a device, with the member it belongs to when one is given. */
	private static Object device(Req q) {
		List<Map<String, Object>> devices = table("devices");
		devices.removeAll(all(devices, "devicecode", q.str("devicecode")));
		devices.add(row("devicecode", q.str("devicecode"), "mobile", q.get("mobile")));
		return ok(null);
	}

	// ------------------------------------------------------------------ cars

	/** Adds a model to the member's cars (at most 5) and makes it the default one. */
	private static Object selectCar(Req q) {
		String mobile = q.str("mobile");
		String modelid = q.str("modelid");
		if (member(mobile) == null) {
			return needMember();
		}
		if (CatalogueApi.series(modelid) == null) {
			return fail("300", "车型不存在");
		}
		List<Map<String, Object>> mine = cars(mobile);
		if (one(mine, "modelid", modelid) != null) {
			return fail("300", "您已经添加过该车型");
		}
		if (mine.size() >= 5) {
			return fail("300", "最多添加5辆车");
		}
		toFront(mine, row("mobile", mobile, "modelid", modelid));
		return ok(modelid);
	}

	/** A member's cars in the order the app lists them: the default first, the others in their stored order. */
	private static List<Map<String, Object>> cars(String mobile) {
		List<Map<String, Object>> mine = all(table("cars"), "mobile", mobile);
		Collections.sort(mine, (a, b) -> String.valueOf(b.get("status")).compareTo(String.valueOf(a.get("status"))));
		return mine;
	}

	/** Makes the car the member's default and stores it first; the others keep their order. */
	private static void toFront(List<Map<String, Object>> mine, Map<String, Object> car) {
		table("cars").removeAll(mine);
		mine.remove(car);
		mine.add(0, car);
		for (Map<String, Object> c : mine) {
			c.put("status", c == car ? "1" : "0");
		}
		table("cars").addAll(mine);
	}

	private static Object viewCars(Req q) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : cars(q.str("mobile"))) {
			out.add(CatalogueApi.car((String) c.get("modelid"), (String) c.get("status")));
		}
		return ok(out);
	}

	private static Object switchCar(Req q) {
		List<Map<String, Object>> mine = cars(q.str("mobile"));
		Map<String, Object> car = one(mine, "modelid", q.str("modelid"));
		if (car == null) {
			return fail("300", "该车型不在您的车库中");
		}
		toFront(mine, car);
		return ok(null);
	}

	private static Object deleteCar(Req q) {
		List<Map<String, Object>> mine = cars(q.str("mobile"));
		Map<String, Object> car = one(mine, "modelid", q.str("modelid"));
		if (car == null) {
			return fail("300", "该车型不在您的车库中");
		}
		table("cars").remove(car);
		mine.remove(car);
		if ("1".equals(car.get("status")) && !mine.isEmpty()) {
			mine.get(0).put("status", "1");
		}
		return ok(null);
	}

	// ------------------------------------------------------------------ collections

	private static Object collect(Req q, String type, String id, Map<String, Object> what) {
		String mobile = q.str("mobile");
		if (member(mobile) == null) {
			return needMember();
		}
		if (what == null) {
			return fail("300", "内容不存在");
		}
		if (one(table("collects"), "mobile", mobile, "type", type, "id", id) == null) {
			what.put("id", id);
			what.put("mobile", mobile);
			what.put("type", type);
			table("collects").add(what);
		}
		return ok(null);
	}

	private static Object uncollect(Req q, String type, String id) {
		table("collects").removeAll(all(table("collects"), "mobile", q.str("mobile"), "type", type, "id", id));
		return ok(null);
	}

	private static Object collectPost(Req q) {
		Map<String, Object> post = CatalogueApi.post(q.str("postid"));
		if (post == null) {
			return collect(q, "post", q.str("postid"), null);
		}
		return collect(q, "post", q.str("postid"), row("title", or(q.str("title"), post.get("title")), "description", post.get("description"),
			"imgurl", or(q.str("imgurl"), img("post-" + post.get("id"))), "url", or(q.str("url"), pageUrl("PlayCar", post.get("id"))), "sname", "玩儿车"));
	}

	private static Object collectContent(Req q) {
		Map<String, Object> item = CatalogueApi.content(q.str("classid"));
		if (item != null) {
			item.put("modelid", q.str("modelid"));
		}
		return collect(q, "class", q.str("classid"), item);
	}

	private static Object collectPage(Req q) {
		Map<String, Object> series = CatalogueApi.series(q.str("modelid"));
		String id = q.str("modelid") + "-" + q.str("imgid");
		String title = series == null ? null : series.get("showname") + " 说明书 第" + q.str("imgid") + "页";
		return collect(q, "book", id, series == null || q.num("imgid", 0) < 1 ? null : row("title", title,
			"description", title, "imgurl", img("book-" + id), "url", pageUrl("book", id), "sname", "电子手册", "modelid", q.str("modelid"), "imgid", q.str("imgid")));
	}

	/** The manual pages the member collected for a model: the ids come in "imgid", not in data. */
	private static Object collectedPages(Req q) {
		List<String> pages = new ArrayList<String>();
		for (Map<String, Object> c : all(table("collects"), "mobile", q.str("mobile"), "type", "book", "modelid", q.str("modelid"))) {
			pages.add((String) c.get("imgid"));
		}
		return row("code", "200", "errormsg", "", "imgid", pages);
	}

	private static Object collections(Req q) {
		List<Map<String, Object>> mine = all(table("collects"), "mobile", q.str("mobile"));
		Collections.reverse(mine);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : page(mine, q.num("page", 1), 10)) {
			out.add(pick(c, "id", "title", "description", "imgurl", "url", "type", "sname"));
		}
		return ok(out);
	}

	/** Deletes a comma list of collections: "a<id>" is a post, a plain id a content item or a manual page. */
	private static Object deleteCollections(Req q) {
		List<Map<String, Object>> collects = table("collects");
		int deleted = 0;
		for (String id : q.str("id").split(",")) {
			id = id.trim();
			List<Map<String, Object>> found = all(collects, "mobile", q.str("mobile"), "id", id.startsWith("a") ? id.substring(1) : id);
			for (Map<String, Object> c : found) {
				if (id.startsWith("a") == "post".equals(c.get("type"))) {
					collects.remove(c);
					deleted++;
				}
			}
		}
		return deleted > 0 ? ok(null) : fail("300", "收藏不存在");
	}

	private static Object or(String value, Object dflt) {
		return value.isEmpty() ? dflt : value;
	}
}
