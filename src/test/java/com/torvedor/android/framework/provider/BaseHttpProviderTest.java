/*
 * Checks how an empty anonymous subclass of BaseHttpProvider builds GET, POST and multipart
 * requests, and how it turns error statuses into AppException. It points the provider at an
 * HttpServer on a free loopback port. Each test sets the server's status and reply fields, makes
 * one provider call, then asserts on the raw path, Content-Type and body that the handler
 * recorded. The server is created before each test and stopped after it, and JUnit builds a new
 * instance per test, so the recorded fields and the reply belong to one test only.
 */
package com.torvedor.android.framework.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dajia.android.base.exception.AppException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torvedor.android.base.BaseConfiguration;
import com.torvedor.android.base.cache.BaseApplication;
import com.torvedor.android.framework.model.attach.UploadFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The request rules every provider rests on, against a small loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseHttpProviderTest {

	private HttpServer server;
	private String base;
	/**
	 * Written on the server's handler thread and read on the test thread after the call returns;
	 * volatile makes those writes visible across the two threads.
	 */
	private volatile String lastUri, lastBody, lastType;
	/**
	 * The status and body the handler sends back; a test changes them before a call to get a
	 * failure or a particular reply.
	 */
	private volatile int status = 200;
	private volatile String reply = "{\"code\":\"200\"}";

	/**
	 * Nothing is overridden, so the tests exercise BaseHttpProvider's own request code.
	 */
	private final BaseHttpProvider provider = new BaseHttpProvider() {
	};

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back when base is built; a
		// backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One context at the root catches every path, so whatever the provider appends after
		// /Api/call/ reaches this handler.
		server.createContext("/", (HttpExchange ex) -> {
			// The raw path keeps percent escapes exactly as sent, so the GET test can compare the
			// provider's encoding byte for byte.
			lastUri = ex.getRequestURI().getRawPath();
			lastType = ex.getRequestHeaders().getFirst("Content-Type");
			lastBody = new String(readAll(ex.getRequestBody()), "UTF-8");
			byte[] out = reply.getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			// A known length is declared, so the client reads a fixed-size body rather than a
			// chunked one.
			ex.sendResponseHeaders(status, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/Api/call/";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Reads a request body to end of stream in 4 KB chunks; an empty body gives an empty array.
	 */
	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			bo.write(b, 0, n);
		}
		return bo.toByteArray();
	}

	@Test
	public void getPutsPairsInThePathEncodedThenTheToken() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// "a b/中" checks encoding in the path: the expected path shows the space as '+', '/' as
		// %2F and 中 as its UTF-8 bytes %E4%B8%AD.
		params.put("keyword", "a b/中");
		params.put("empty", "");
		params.put("page", 2);
		params.put("none", null);
		// The empty and null entries are absent from the expected path, the number 2 is written as
		// text, and the reply body comes back unchanged.
		assertEquals(reply, provider.requestGet(base, params, null, null));
		assertEquals("/Api/call/keyword/a+b%2F%E4%B8%AD/page/2/token/"
				+ BaseConfiguration.getRequestToken(), lastUri);
	}

	@Test
	public void postSendsAFormBodyAndTheTokenInThePath() throws Exception {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("nickname", "小明");
		// The null entry must not reach the body, which is expected to hold only the nickname
		// pair.
		params.put("skipped", null);
		provider.requestPost(base, params);
		assertEquals("/Api/call/token/" + BaseConfiguration.getRequestToken(), lastUri);
		assertTrue(lastType.startsWith("application/x-www-form-urlencoded"));
		// URLEncoder with UTF-8 produces the form encoding the provider is expected to send for
		// the Chinese name.
		assertEquals("nickname=" + java.net.URLEncoder.encode("小明", "UTF-8"), lastBody);
	}

	@Test
	public void uploadSendsPartsAndDecodesAUtf8Reply() throws Exception {
		File f = File.createTempFile("avatar", ".jpg");
		FileOutputStream fo = new FileOutputStream(f);
		fo.write("JPEGDATA".getBytes("UTF-8"));
		fo.close();
		// A reply containing 张三 checks that the multipart call decodes the response as UTF-8.
		reply = "{\"code\":\"200\",\"data\":{\"nickname\":\"张三\"}}";
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("mobile", "13800000000");
		String body = provider.requestFile(base, params, new UploadFile("photo", f));
		assertEquals(reply, body);
		assertTrue(lastType.startsWith("multipart/form-data; boundary="));
		// Each text part is expected as its name header, a blank line, the value and CRLF.
		assertTrue(lastBody.contains("name=\"mobile\"\r\n\r\n13800000000\r\n"));
		assertTrue(lastBody.contains("name=\"photo\";filename=\"" + f.getName() + "\""));
		// The .jpg file is expected to go out with image/jpeg as its part type.
		assertTrue(lastBody.contains("Content-Type: image/jpeg\r\n\r\nJPEGDATA\r\n"));
	}

	@Test
	public void aRefusedStatusBecomesAnAppExceptionWithTheServersCode() {
		status = 400;
		reply = "{\"errorCode\":4100,\"errorStack\":\"bad\"}";
		// fail() throws AssertionError, which the AppException catch does not take, so a call that
		// returns normally fails the test.
		try {
			provider.requestGet(base, null, null, null);
			fail();
		} catch (AppException e) {
			// A 400 reply that has errorCode yields both the HTTP status and that code on the
			// exception.
			assertEquals(400, e.getResponseCode());
			assertEquals(4100, e.getErrorCode());
		}
		// Without errorCode the exception falls back to code 3000 and takes its message from
		// errorStack.
		reply = "{\"errorStack\":\"no code\"}";
		status = 500;
		try {
			provider.requestPost(base, null);
			fail();
		} catch (AppException e) {
			assertEquals(500, e.getResponseCode());
			assertEquals(3000, e.getErrorCode());
			assertEquals("no code", e.getMessage());
		}
	}
}
