/*
 * Part of the API stand-in for the app's backend (see ApiServer): the catalogue of seed.json
 * (launch ads, brands with their series and models, content per category, brand history, the
 * manual, play-car posts, hot words), filtered, searched and paged per request, with the comments
 * on posts and ratings and the likes.
 */
package com.torvedor.stub.api;

import static com.torvedor.stub.api.ApiServer.all;
import static com.torvedor.stub.api.ApiServer.fail;
import static com.torvedor.stub.api.ApiServer.host;
import static com.torvedor.stub.api.ApiServer.id;
import static com.torvedor.stub.api.ApiServer.img;
import static com.torvedor.stub.api.ApiServer.now;
import static com.torvedor.stub.api.ApiServer.ok;
import static com.torvedor.stub.api.ApiServer.one;
import static com.torvedor.stub.api.ApiServer.page;
import static com.torvedor.stub.api.ApiServer.pageUrl;
import static com.torvedor.stub.api.ApiServer.pick;
import static com.torvedor.stub.api.ApiServer.row;
import static com.torvedor.stub.api.ApiServer.seeds;
import static com.torvedor.stub.api.ApiServer.table;
import static com.torvedor.stub.api.MemberApi.member;

import com.torvedor.stub.api.ApiServer.Handler;
import com.torvedor.stub.api.ApiServer.Req;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CatalogueApi {

	private CatalogueApi() {
	}

	static void register(Map<String, Handler> r) {
		r.put("Index/getAppAd", CatalogueApi::ads);
		r.put("Index/getSeriesThumb", CatalogueApi::seriesHome);
		r.put("Index/getAvgOil", q -> ok(HelpApi.averageFuel(q.get("mobile"))));
		r.put("Index/Search", CatalogueApi::search);
		r.put("Index/SearchHot", CatalogueApi::hotWords);
		r.put("car/brandservlet", CatalogueApi::brands);
		r.put("car/modelByIdServlet", CatalogueApi::models);
		r.put("car/getClassContent", CatalogueApi::classContent);
		r.put("api/logohistory", CatalogueApi::history);
		r.put("playcar/list", CatalogueApi::posts);
		r.put("playcar/searchlist", CatalogueApi::searchPosts);
		r.put("playcar/logolist", CatalogueApi::logos);
		r.put("postComments/lists", q -> comments("post", q.str("postid"), q.num("p", 1)));
		r.put("postComments/add", q -> addComment("post", q.str("postid"), q));
		r.put("satComments/lists", q -> comments("sat", q.str("sid"), q.num("p", 0)));
		r.put("satComments/add", q -> addComment("sat", q.str("sid"), q));
		r.put("like/add", CatalogueApi::like);
		r.put("book/getBookCatalog", CatalogueApi::manual);
	}

	// ------------------------------------------------------------------ lookups

	/** The series of a model id, or of a series id, with "brand" set to its brand; null if none. */
	static Map<String, Object> series(String id) {
		for (Map<String, Object> brand : seeds("brands")) {
			for (Map<String, Object> factory : list(brand, "factories")) {
				for (Map<String, Object> s : list(factory, "series")) {
					if (s.get("id").equals(id) || one(list(s, "models"), "id", id) != null) {
						Map<String, Object> out = new LinkedHashMap<String, Object>(s);
						out.put("brand", brand);
						return out;
					}
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
		return (List<Map<String, Object>>) m.get(key);
	}

	/** A car of a member's garage (CarStyle2Model). */
	static Map<String, Object> car(String modelid, String status) {
		Map<String, Object> s = series(modelid);
		return row("seriesid", s.get("id"), "modelid", modelid, "seriesname", s.get("showname"),
			"logoicon", img("brand-" + ((Map<?, ?>) s.get("brand")).get("id")), "status", status, "hotline", s.get("hotline"));
	}

	static Map<String, Object> post(String id) {
		return one(seeds("posts"), "id", id);
	}

	/** A content item or a history article as a collection entry, or null. */
	static Map<String, Object> content(String id) {
		Map<String, Object> c = one(seeds("classes"), "id", id);
		if (c != null) {
			return row("title", c.get("name"), "description", c.get("name"), "imgurl", img("class-" + id), "url", pageUrl("class", id),
				"sname", ((Map<?, ?>) ApiServer.seed.get("categories")).get(c.get("cat")));
		}
		Map<String, Object> h = one(seeds("history"), "id", id);
		return h == null ? null : row("title", h.get("title"), "description", h.get("title"), "imgurl", img("history-" + id), "url", pageUrl("history", id), "sname", "品牌故事");
	}

	/** The content items that a model's series shows. */
	private static List<Map<String, Object>> contents(Map<String, Object> series) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : seeds("classes")) {
			if ("".equals(c.get("series")) || c.get("series").equals(series.get("id"))) {
				out.add(c);
			}
		}
		return out;
	}

	/** A small web page for the URLs in replies: page/<kind>/<id>, titled after the item when it is known. */
	static String webPage(String path) {
		String[] kv = path.split("/", 2);
		String id = kv.length > 1 ? kv[1] : "";
		String table = "PlayCar".equals(kv[0]) ? "posts" : "ad".equals(kv[0]) ? "ads" : "history".equals(kv[0]) ? "history" : "class".equals(kv[0]) ? "classes" : null;
		Map<String, Object> item = table == null ? null : one(seeds(table), "id", id);
		String title = item == null ? kv[0] + " " + id : String.valueOf(item.containsKey("title") ? item.get("title") : item.get("name"));
		String text = item != null && item.containsKey("description") ? String.valueOf(item.get("description")) : "";
		// A post's page links to the comment box and to the comment list, which WebPlayCarActivity opens.
		String links = "PlayCar".equals(kv[0]) ? "<p><a href=\"http://api.appserver.example/message/" + id + "\">写评论</a> <a href=\"http://api.appserver.example/applist/"
			+ id + "\">查看评论</a></p>" : "";
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
			+ "</h1><p>" + text + "</p><img src=\"" + img(kv[0] + "-" + id) + "\">" + links + "</body></html>";
	}

	// ------------------------------------------------------------------ home

	private static Object ads(Req q) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : seeds("ads")) {
			out.add(row("title", a.get("title"), "imgurl", img("ad-" + a.get("id")), "url", pageUrl("ad", a.get("id")), "isjump", a.get("isjump"), "times", a.get("times")));
		}
		return ok(out);
	}

	private static Object seriesHome(Req q) {
		Map<String, Object> s = series(q.str("modelid"));
		if (s == null) {
			return fail("300", "车型不存在");
		}
		List<Map<String, Object>> thumbs = new ArrayList<Map<String, Object>>();
		List<?> names = (List<?>) ApiServer.seed.get("thumbs");
		for (int i = 0; i < names.size(); i++) {
			String id = s.get("id") + "-" + (i + 1);
			thumbs.add(row("name", names.get(i), "imageurl", img("series-" + id), "url", pageUrl("series", id)));
		}
		return ok(row("book", s.get("book"), "seriesname", s.get("showname"), "logoicon", img("brand-" + ((Map<?, ?>) s.get("brand")).get("id")), "thumb", thumbs,
			"satdegree", HelpApi.satisfaction(q.get("mobile"), q.str("modelid")), "oil", HelpApi.averageFuel(q.get("mobile")), "hotline", s.get("hotline")));
	}

	/** Searches the content of the model's series; the keywords come Base64-encoded (UTF-8). */
	private static Object search(Req q) {
		Map<String, Object> s = series(q.str("modelid"));
		String words;
		try {
			words = new String(Base64.getDecoder().decode(q.str("keywords")), ApiServer.UTF8).trim();
		} catch (IllegalArgumentException e) {
			return fail("300", "关键字无效");
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		if (s == null || words.isEmpty()) {
			return ok(out);
		}
		table("searches").add(row("modelid", q.str("modelid"), "word", words));
		for (Map<String, Object> c : contents(s)) {
			if (((String) c.get("name")).toLowerCase().contains(words.toLowerCase())) {
				out.add(row("classid", c.get("id"), "classname", c.get("name"), "url", pageUrl("class", c.get("id"))));
			}
		}
		return ok(out);
	}

	/** The words searched most for the model, then the seed's hot words; 10 at most. */
	private static Object hotWords(Req q) {
		final Map<String, Integer> count = new LinkedHashMap<String, Integer>();
		for (Map<String, Object> s : all(table("searches"), "modelid", q.str("modelid"))) {
			String w = (String) s.get("word");
			count.put(w, count.containsKey(w) ? count.get(w) + 1 : 1);
		}
		List<String> words = new ArrayList<String>(count.keySet());
		Collections.sort(words, (a, b) -> count.get(b) - count.get(a));
		for (Object w : (List<?>) ApiServer.seed.get("hot")) {
			if (!words.contains(w)) {
				words.add((String) w);
			}
		}
		return ok(words.subList(0, Math.min(10, words.size())));
	}

	// ------------------------------------------------------------------ cars

	/** Brands with an id above maxid, each with its makers, series and their pictures. */
	private static Object brands(Req q) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> b : seeds("brands")) {
			if (Integer.parseInt((String) b.get("id")) <= q.num("maxid", 0)) {
				continue;
			}
			List<Map<String, Object>> factories = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : list(b, "factories")) {
				List<Map<String, Object>> series = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> s : list(f, "series")) {
					// The app names a chosen car by the brand's name followed by showname, so showname here leaves the brand out.
					series.add(row("brand_id", f.get("id"), "bseries_id", s.get("id"), "name", s.get("name"), "cspic", img("series-" + s.get("id")),
						"showname", ((String) s.get("showname")).substring(((String) b.get("name")).length()), "infoid", s.get("id")));
				}
				factories.add(row("brand_id", f.get("id"), "logo_id", b.get("id"), "name", f.get("name"), "series", series));
			}
			out.add(row("id", b.get("id"), "name", b.get("name"), "logo", img("brand-" + b.get("id")), "brand", factories));
		}
		return ok(out);
	}

	private static Object logos(Req q) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> b : seeds("brands")) {
			out.add(row("id", b.get("id"), "name", b.get("name"), "logo", img("brand-" + b.get("id"))));
		}
		return ok(out);
	}

	private static Object models(Req q) {
		Map<String, Object> s = series(q.str("id"));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		if (s != null && s.get("id").equals(q.str("id"))) {
			for (Map<String, Object> m : list(s, "models")) {
				out.add(pick(m, "id", "m_name"));
			}
		}
		return ok(out);
	}

	/** The model's content of one category; status "1" where the member collected it. */
	private static Object classContent(Req q) {
		Map<String, Object> s = series(q.str("modelid"));
		if (s == null) {
			return fail("300", "车型不存在");
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : all(contents(s), "cat", q.str("classid"))) {
			boolean collected = one(table("collects"), "mobile", q.get("mobile"), "type", "class", "id", c.get("id")) != null;
			out.add(row("classid", c.get("id"), "classname", c.get("name"), "imgurl", img("class-" + c.get("id")), "url", pageUrl("class", c.get("id")),
				"status", collected ? "1" : "0"));
		}
		return ok(out);
	}

	private static Object history(Req q) {
		Map<String, Object> s = series(q.str("modelid"));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		if (s != null) {
			for (Map<String, Object> h : all(seeds("history"), "brand", ((Map<?, ?>) s.get("brand")).get("id"))) {
				out.add(row("id", h.get("id"), "title", h.get("title"), "imgurl", img("history-" + h.get("id")), "url", pageUrl("history", h.get("id"))));
			}
		}
		return ok(out);
	}

	/** The manual of the model's series: chapters of pages at baseurl + infoid + "/" + n + ".jpg". */
	private static Object manual(Req q) {
		Map<String, Object> s = series(q.str("modelid"));
		if (s == null) {
			return fail("300", "车型不存在");
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		if ("1".equals(s.get("book"))) {
			int chapter = 0;
			for (Map<String, Object> c : seeds("manual")) {
				chapter++;
				List<Map<String, Object>> sections = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> sec : list(c, "sec")) {
					sections.add(row("classname", sec.get("classname"), "startpage", sec.get("startpage"), "infoid", s.get("id") + "-" + chapter));
				}
				out.add(row("classname", c.get("classname"), "pagesum", c.get("pagesum"), "sec", sections));
			}
		}
		return row("code", "200", "errormsg", "", "baseurl", host + "img/book/", "data", out);
	}

	// ------------------------------------------------------------------ posts, comments, likes

	/** A page of 10 posts of a tab (type 0 = all) and, when logoid is given, of a brand. */
	private static Object posts(Req q) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : seeds("posts")) {
			if ((q.num("type", 0) == 0 || p.get("cat").equals(q.str("type"))) && (q.get("logoid") == null || p.get("logoid").equals(q.get("logoid")))) {
				found.add(p);
			}
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : page(found, q.num("page", 1), 10)) {
			String id = (String) p.get("id");
			boolean collected = one(table("collects"), "mobile", q.get("mobile"), "type", "post", "id", id) != null;
			out.add(row("id", id, "title", p.get("title"), "time", p.get("time"), "description", p.get("description"), "post_hits", p.get("hits"),
				"comment_count", String.valueOf(all(table("comments"), "kind", "post", "target", id).size()),
				"post_like", String.valueOf(Integer.parseInt((String) p.get("likes")) + all(table("likes"), "type", "1", "tid", id).size()),
				"type", Integer.parseInt((String) p.get("cat")), "logoid", p.get("logoid"), "status", collected ? "1" : "0",
				"thumb", img("post-" + id), "url", pageUrl("PlayCar", id)));
		}
		return ok(out);
	}

	private static Object searchPosts(Req q) {
		String word = q.str("keyword").trim().toLowerCase();
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : seeds("posts")) {
			if (!word.isEmpty() && (p.get("title") + " " + p.get("description")).toLowerCase().contains(word)) {
				out.add(row("id", p.get("id"), "title", p.get("title"), "thumb", img("post-" + p.get("id")), "url", pageUrl("PlayCar", p.get("id"))));
			}
		}
		return ok(out);
	}

	/**
	 * The top comments on a post ("post") or on a model's ratings ("sat"), newest first, 10 a page
	 * (page 0 or less: all), each with its replies in son.
	 */
	@SuppressWarnings("unchecked")
	private static Object comments(String kind, String target, int p) {
		List<Map<String, Object>> top = all(table("comments"), "kind", kind, "target", target, "pid", "");
		Collections.reverse(top);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : p > 0 ? page(top, p, 10) : top) {
			Map<String, Object> m = comment(c);
			for (Map<String, Object> reply : all(table("comments"), "kind", kind, "root", c.get("id"))) {
				((List<Map<String, Object>>) m.get("son")).add(comment(reply));
			}
			out.add(m);
		}
		return ok(out);
	}

	private static Map<String, Object> comment(Map<String, Object> c) {
		Map<String, Object> author = member((String) c.get("mobile"));
		Map<String, Object> m = pick(c, "id", "nickname", "addtime", "content");
		m.put("avatar", author == null ? img("avatar") : author.get("avatar"));
		if ("sat".equals(c.get("kind"))) {
			m.put("vegrade", c.get("vegrade"));
		}
		m.put("like", String.valueOf(all(table("likes"), "type", "post".equals(c.get("kind")) ? "2" : "3", "tid", c.get("id")).size()));
		m.put("comment_count", String.valueOf(all(table("comments"), "root", c.get("id")).size()));
		m.put("son", new ArrayList<Map<String, Object>>());
		return m;
	}

	/** Stores a comment, or a reply when pid names a comment; the replied-to member gets a message. */
	private static Object addComment(String kind, String target, Req q) {
		String mobile = q.str("mobile");
		Map<String, Object> m = member(mobile);
		if (m == null) {
			return fail("300", "请先登录");
		}
		if ("post".equals(kind) ? post(target) == null : series(target) == null) {
			return fail("300", "post".equals(kind) ? "帖子不存在" : "车型不存在");
		}
		if (q.str("content").trim().isEmpty()) {
			return fail("300", "评论内容不能为空");
		}
		String nickname = !q.str("nickname").isEmpty() ? q.str("nickname") : !"".equals(m.get("nickname")) ? (String) m.get("nickname") : "车友" + mobile.substring(mobile.length() - 4);
		String root = "";
		if (!q.str("pid").isEmpty()) {
			Map<String, Object> parent = one(table("comments"), "id", q.str("pid"), "kind", kind, "target", target);
			if (parent == null) {
				return fail("300", "评论不存在");
			}
			root = "".equals(parent.get("root")) ? (String) parent.get("id") : (String) parent.get("root");
			if (!mobile.equals(parent.get("mobile"))) {
				MemberApi.message((String) parent.get("mobile"), "post".equals(kind) ? "2" : "1", target, nickname + " 回复了您：" + q.str("content"));
			}
		}
		Map<String, Object> c = row("id", id(), "kind", kind, "target", target, "pid", q.str("pid"), "root", root, "mobile", mobile,
			"nickname", nickname, "vegrade", q.str("vegrade"), "content", q.str("content"), "addtime", now());
		table("comments").add(c);
		return ok(comment(c));
	}

	/** One like per member and item: type 1 a post, 2 a post comment, 3 a rating comment. */
	private static Object like(Req q) {
		String mobile = q.str("mobile");
		String type = q.str("type");
		String tid = q.str("tid");
		if (member(mobile) == null) {
			return fail("300", "请先登录");
		}
		boolean exists = "1".equals(type) ? post(tid) != null : one(table("comments"), "id", tid, "kind", "2".equals(type) ? "post" : "sat") != null;
		if (!exists || !type.matches("[123]")) {
			return fail("300", "内容不存在");
		}
		if (one(table("likes"), "tid", tid, "type", type, "mobile", mobile) != null) {
			return fail("300", "您已经赞过了");
		}
		table("likes").add(row("tid", tid, "type", type, "mobile", mobile));
		return ok(null);
	}
}
