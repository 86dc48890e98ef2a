/*
 * Stand-in for the app's HTTP backend (the API server at mobile.host), which can't be had here.
 * It speaks BaseHttpProvider's protocol on the loopback address and port of mobile.host in
 * assets/config.properties: GET Controller/action/key/value/.../token/<request.token>, POST form
 * bodies and multipart uploads with the token in the path. Replies are
 * {"code":"200","errormsg":"","data":...}, or another code with an errormsg; a wrong token gets
 * HTTP 401 with an MError body. Members, cars, records, comments and the like live in memory; the
 * catalogue comes from seed.json beside this file. Placeholder images (img/<name>.png), uploaded
 * files (files/<name>) and small web pages (page/<kind>/<id>) are served back over HTTP.
 */
package com.torvedor.stub.api;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ApiServer {

	interface Handler {
		Object handle(Req q) throws Exception;
	}

	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Gson GSON = new Gson();
	private static final Map<String, Handler> ROUTES = new HashMap<String, Handler>();
	private static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<String, List<Map<String, Object>>>();
	private static final AtomicInteger SEQ = new AtomicInteger();
	private static final AtomicInteger UPLOADS = new AtomicInteger();
	/** mobile.host, ending in "/"; every URL in a reply starts with it. */
	static String host;
	static Map<String, Object> seed;
	private static String token;
	private static File uploads;
	private static HttpServer server;

	static {
		MemberApi.register(ROUTES);
		HelpApi.register(ROUTES);
		CatalogueApi.register(ROUTES);
	}

	private ApiServer() {
	}

	public static void main(String[] args) {
		start();
		System.out.println("API stand-in listening on " + host);
	}

	/** Starts the stand-in once per JVM; later calls do nothing. */
	public static synchronized void start() {
		Class<?> one = theOne();
		if (one != ApiServer.class) {
			call(one, "start");
			return;
		}
		if (server != null) {
			return;
		}
		try {
			Properties config = new Properties();
			config.load(new InputStreamReader(ApiServer.class.getResourceAsStream("/assets/config.properties"), UTF8));
			host = config.getProperty("mobile.host");
			token = config.getProperty("request.token");
			seed = GSON.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), UTF8), Map.class);
			uploads = Files.createTempDirectory("api-stand-in").toFile();
			uploads.deleteOnExit();
			reset();
			URI uri = URI.create(host);
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
			server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
				@Override
				public void handle(HttpExchange ex) throws IOException {
					serve(ex);
				}
			});
			server.start();
		} catch (IOException e) {
			throw new IllegalStateException("the API stand-in cannot start on " + host + " (is another test run using that port? A private build copy needs its own port in src/main/assets/config.properties mobile.host)", e);
		}
	}

	/** Forgets every member and everything stored since the start; the catalogue stays. */
	public static void reset() {
		Class<?> one = theOne();
		if (one != ApiServer.class) {
			call(one, "reset");
			return;
		}
		synchronized (TABLES) {
			TABLES.clear();
			SEQ.set(1000);
			for (Map<String, Object> t : seed == null ? new ArrayList<Map<String, Object>>() : seeds("tels")) {
				table("tels").add(row("id", id(), "mobile", null, "name", t.get("name"), "tel", t.get("tel"), "description", "", "status", "1"));
			}
		}
	}

	/**
	 * The stored rows of a table, live, for tests to check what was stored: members, codes, devices,
	 * cars, fuel, accidents, tels, grades, comments, likes, collects, feedback, messages, searches.
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> rows(String name) {
		Class<?> one = theOne();
		if (one != ApiServer.class) {
			return (List<Map<String, Object>>) call(one, "rows", name);
		}
		synchronized (TABLES) {
			return table(name);
		}
	}

	/**
	 * Tests may load this class in more than one class loader (one per Robolectric sandbox); the
	 * copy of the system class loader, when there is one, holds the server and its data.
	 */
	private static Class<?> theOne() {
		try {
			return Class.forName(ApiServer.class.getName(), true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException e) {
			return ApiServer.class;
		}
	}

	private static Object call(Class<?> c, String method, String... args) {
		try {
			Class<?>[] types = new Class<?>[args.length];
			java.util.Arrays.fill(types, String.class);
			return c.getMethod(method, types).invoke(null, (Object[]) args);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ HTTP

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", png(path));
			} else if (path.startsWith("/files/")) {
				File f = new File(uploads, new File(path).getName());
				if (f.isFile()) {
					send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
				} else {
					send(ex, 404, "text/plain", "not found".getBytes(UTF8));
				}
			} else if (path.startsWith("/page/")) {
				send(ex, 200, "text/html; charset=utf-8", CatalogueApi.webPage(path.substring(6)).getBytes(UTF8));
			} else {
				Req q = new Req(ex);
				Handler h = ROUTES.get(q.route);
				if (!String.valueOf(token).equals(q.token)) {
					json(ex, 401, row("errorCode", 9000, "errorStack", "wrong token"));
				} else if (h == null) {
					json(ex, 404, row("errorCode", 3000, "errorStack", "no endpoint " + q.route));
				} else {
					Object reply;
					synchronized (TABLES) {
						reply = h.handle(q);
					}
					json(ex, 200, reply);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			json(ex, 500, row("errorCode", 3000, "errorStack", String.valueOf(e)));
		}
	}

	private static void json(HttpExchange ex, int status, Object body) throws IOException {
		send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A solid placeholder image, its colour taken from its name. */
	private static byte[] png(String name) throws IOException {
		int h = name.hashCode();
		int rgb = (0x50 + (h & 0x7f)) << 16 | (0x50 + (h >> 8 & 0x7f)) << 8 | (0x50 + (h >> 16 & 0x7f));
		BufferedImage img = new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 90; x++) {
			for (int y = 0; y < 60; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/**
	 * A request: the route (the first two path segments), the key/value pairs of the path in any
	 * order, the form or multipart fields, the uploaded files (saved in a temp folder) and the token.
	 */
	static final class Req {
		final String route;
		String token;
		final Map<String, String> p = new HashMap<String, String>();
		final Map<String, File> files = new LinkedHashMap<String, File>();

		Req(HttpExchange ex) throws IOException {
			List<String> seg = new ArrayList<String>();
			for (String s : ex.getRequestURI().getRawPath().split("/")) {
				if (!s.isEmpty()) {
					seg.add(URLDecoder.decode(s, "UTF-8"));
				}
			}
			int end = seg.size();
			if (end >= 2 && "token".equals(seg.get(end - 2))) {
				token = seg.get(end - 1);
				end -= 2;
			}
			route = seg.size() >= 2 ? seg.get(0) + "/" + seg.get(1) : "";
			for (int i = 2; i + 1 < end; i += 2) {
				p.put(seg.get(i), seg.get(i + 1));
			}
			byte[] body = readAll(ex.getRequestBody());
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				multipart(body, type.substring(type.indexOf("boundary=") + 9).trim());
			} else if (body.length > 0) {
				for (String kv : new String(body, UTF8).split("&")) {
					int eq = kv.indexOf('=');
					if (eq > 0) {
						p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
					}
				}
			}
		}

		String get(String key) {
			return p.get(key);
		}

		/** The value, or "" when it is missing or was sent as the text "null". */
		String str(String key) {
			String v = p.get(key);
			return v == null || "null".equals(v) ? "" : v;
		}

		int num(String key, int dflt) {
			try {
				return Integer.parseInt(p.get(key).trim());
			} catch (Exception e) {
				return dflt;
			}
		}

		private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
		private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

		private void multipart(byte[] b, String boundary) throws IOException {
			byte[] delim = ("--" + boundary).getBytes(UTF8);
			int at = indexOf(b, delim, 0);
			while (at >= 0) {
				int start = at + delim.length;
				if (start + 1 >= b.length || b[start] == '-' && b[start + 1] == '-') {
					break;
				}
				start += 2;
				int next = indexOf(b, delim, start);
				int head = indexOf(b, "\r\n\r\n".getBytes(UTF8), start);
				if (next < 0 || head < 0 || head > next) {
					break;
				}
				String headers = new String(b, start, head - start, UTF8);
				byte[] data = java.util.Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
				Matcher name = NAME.matcher(headers);
				Matcher file = FILE.matcher(headers);
				if (name.find()) {
					if (file.find()) {
						File f = new File(uploads, UPLOADS.incrementAndGet() + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_"));
						Files.write(f.toPath(), data);
						f.deleteOnExit();
						files.put(name.group(1), f);
					} else {
						p.put(name.group(1), new String(data, UTF8));
					}
				}
				at = next;
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static int indexOf(byte[] b, byte[] what, int from) {
		outer: for (int i = from; i <= b.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (b[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ------------------------------------------------------------------ data and replies

	static List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = TABLES.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			TABLES.put(name, t);
		}
		return t;
	}

	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** A copy of the row with only these keys, for a reply. */
	static Map<String, Object> pick(Map<String, Object> m, String... keys) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String k : keys) {
			out.put(k, m.get(k));
		}
		return out;
	}

	/** The rows whose values equal the given ones (compared as text). */
	static List<Map<String, Object>> all(List<Map<String, Object>> t, Object... kv) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		next: for (Map<String, Object> m : t) {
			for (int i = 0; i < kv.length; i += 2) {
				if (!String.valueOf(kv[i + 1]).equals(String.valueOf(m.get(kv[i])))) {
					continue next;
				}
			}
			out.add(m);
		}
		return out;
	}

	static Map<String, Object> one(List<Map<String, Object>> t, Object... kv) {
		List<Map<String, Object>> found = all(t, kv);
		return found.isEmpty() ? null : found.get(0);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> seeds(String key) {
		return (List<Map<String, Object>>) seed.get(key);
	}

	static String id() {
		return String.valueOf(SEQ.incrementAndGet());
	}

	static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return new ArrayList<T>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
	}

	static Map<String, Object> ok(Object data) {
		return row("code", "200", "errormsg", "", "data", data);
	}

	static Map<String, Object> fail(String code, String msg) {
		return row("code", code, "errormsg", msg);
	}

	static String img(String name) {
		return host + "img/" + name + ".png";
	}

	static String file(File f) {
		return f == null ? null : host + "files/" + f.getName();
	}

	static String pageUrl(String kind, Object id) {
		return host + "page/" + kind + "/" + id;
	}

	static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
	}
}
