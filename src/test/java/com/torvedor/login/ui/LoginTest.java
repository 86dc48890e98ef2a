/*
 * Covers registration, login and password reset under Robolectric, reading the results back from
 * the API tables: codes, members, cars and devices. Where a valid code is needed, sms looks up the
 * code stored for the phone after the send button is pressed. toast clears earlier toasts before
 * each click, so each expected message must come from that click. The last test walks the form
 * checks in the order the screens apply them.
 */
package com.torvedor.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.base.CacheAppData;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;
import com.umeng.message.UmengRegistrar;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's way in: register with an SMS code, log in, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static final String PHONE = "13900000001";

	@Before
	public void setUp() {
		Ui.reset();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) Ui.view(a, id)).setText(text);
	}

	/** The code that the stand-in sent to the phone, as the member reads it in the SMS. */
	private static String sms(String phone) {
		// Returns the first code row for the phone; an AssertionError means no code was sent to
		// it.
		for (Map<String, Object> code : ApiServer.rows("codes")) {
			if (phone.equals(code.get("phone"))) {
				return (String) code.get("code");
			}
		}
		throw new AssertionError("no code sent to " + phone);
	}

	/** Taps the button and waits for the toast that answers it. */
	private static void toast(Activity a, int id, String expected) {
		// Without this reset a message from an earlier click could satisfy Ui.toast.
		ShadowToast.reset();
		Ui.click(a, id);
		Ui.toast(expected);
	}

	private static void car(String phone, String modelid, String status) {
		ApiServer.rows("cars").add(Ui.row("mobile", phone, "modelid", modelid, "status", status));
	}

	@Test
	public void registerWithTheSmsCodeThenChooseSexAndNickname() {
		LoginActivity login = Ui.launch(LoginActivity.class);
		Ui.click(login, R.id.topbar_right);
		final Activity reg = Ui.next();
		// The agreement link opens a WebActivity on the notice page.
		Ui.click(reg, R.id.tv_agreement_text3);
		Activity agreement = Ui.next();
		assertTrue(agreement instanceof WebActivity);
		assertEquals("http://api.app.example/data/App/notice.html", shadowOf((WebView) Ui.view(agreement, R.id.web_wv)).getLastLoadedUrl());

		type(reg, R.id.user_name, PHONE);
		final TextView send = Ui.view(reg, R.id.user_rodom_code_btn);
		toast(reg, R.id.user_rodom_code_btn, "验证码发送成功,请注意查收!");
		// One second after sending, the countdown reads 59s and the button stays disabled.
		Ui.idleFor(1000);
		assertEquals("59s", send.getText().toString());
		assertFalse(send.isEnabled());
		type(reg, R.id.user_rodom_code_text, sms(PHONE));
		type(reg, R.id.user_password, "secret1");
		Ui.click(reg, R.id.register);
		// A valid code opens a dialog for sex and nickname before the form finishes.
		Wait.until(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ll_woman).performClick();
		((EditText) dialog.findViewById(R.id.et_nickname_dialog)).setText("小雨");
		dialog.findViewById(R.id.btn_done).performClick();
		Wait.until(() -> reg.isFinishing());
		assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
		Map<String, Object> member = ApiServer.rows("members").get(0);
		// Choosing woman stores sex as "1".
		assertEquals("[" + PHONE + ", secret1, 1, 小雨]", "[" + member.get("phone") + ", " + member.get("password") + ", "
				+ member.get("sex") + ", " + member.get("nickname") + "]");
		// Registering stores the member but logs nobody in.
		assertNull(CacheUserData.readUser());
		// After 61 more seconds the countdown has run out, and the button reads get_replay and is
		// enabled again.
		Ui.idleFor(61000);
		assertEquals(reg.getString(R.string.get_replay), send.getText().toString());
		assertTrue(send.isEnabled());
	}

	@Test
	public void wrongPasswordIsRefusedThenLoginKeepsTheMemberAndTheFirstCar() {
		// The member has two cars: model 2011 with status "0", added first, and model 1011 with
		// status "1".
		Ui.member(PHONE, "secret1");
		car(PHONE, "2011", "0");
		car(PHONE, "1011", "1");
		final LoginActivity login = Ui.launch(LoginActivity.class);
		type(login, R.id.user_name, PHONE);
		type(login, R.id.user_password, "secret2");
		toast(login, R.id.login, "手机号或密码错误");
		// A refused login keeps the screen open and stores no user.
		assertFalse(login.isFinishing());
		assertNull(CacheUserData.readUser());

		type(login, R.id.user_password, "secret1");
		Ui.click(login, R.id.login);
		Wait.until(() -> login.isFinishing());
		assertEquals(PHONE, CacheUserData.readUserID());
		// The model kept is 1011, the car with status "1".
		assertEquals("1011", CacheUserData.readModelId());
		// The push registration id is cached as device_token and sent to the devices table with
		// the member's phone. The upload may land after the screen finishes, hence the wait.
		final String token = UmengRegistrar.getRegistrationId(Ui.app());
		assertEquals(token, CacheAppData.read(Ui.app(), "device_token", null));
		Wait.until(() -> !ApiServer.rows("devices").isEmpty());
		assertEquals(token + " " + PHONE, ApiServer.rows("devices").get(0).get("devicecode") + " " + ApiServer.rows("devices").get(0).get("mobile"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() {
		Ui.member(PHONE, "secret1");
		LoginActivity login = Ui.launch(LoginActivity.class);
		Ui.click(login, R.id.forget);
		final Activity forget = Ui.next();
		type(forget, R.id.user_name, PHONE);
		toast(forget, R.id.user_rodom_code_btn, "验证码发送成功,请注意查收!");
		Ui.idleFor(1000);
		// This screen's countdown reads "59秒", unlike the "59s" on the registration screen.
		assertEquals("59秒", ((TextView) Ui.view(forget, R.id.user_rodom_code_btn)).getText().toString());
		type(forget, R.id.user_rodom_code_text, sms(PHONE));
		type(forget, R.id.user_password, "newpass1");
		toast(forget, R.id.forget, "找回成功!");
		// A reset finishes the screen and replaces the stored password.
		assertTrue(forget.isFinishing());
		assertEquals("newpass1", ApiServer.rows("members").get(0).get("password"));
	}

	@Test
	public void registerAndResetFormsRefuseWhatTheyCannotSend() {
		LoginActivity login = Ui.launch(LoginActivity.class);
		Ui.click(login, R.id.topbar_right);
		Activity reg = Ui.next();
		// With nothing typed the send button refuses; a ten-digit phone is then refused by both
		// send and register.
		toast(reg, R.id.user_rodom_code_btn, "请输入手机号码!");
		type(reg, R.id.user_name, "1390000000");
		toast(reg, R.id.user_rodom_code_btn, "手机号码长度不正确!");
		toast(reg, R.id.register, "手机号码长度不正确!");
		type(reg, R.id.user_name, PHONE);
		// Register checks the phone, then the code's presence and length, then the password. A
		// five-digit code is refused, while four digits pass on to the password check.
		toast(reg, R.id.register, "请输入验证码!");
		type(reg, R.id.user_rodom_code_text, "12345");
		toast(reg, R.id.register, "验证码长度不为6位!");
		type(reg, R.id.user_rodom_code_text, "1234");
		toast(reg, R.id.register, "请输入密码!");
		type(reg, R.id.user_password, "12345");
		// Passwords of 5 and 21 characters are refused, so accepted lengths run from 6 to 20.
		toast(reg, R.id.register, "密码长度应为6-20位");
		type(reg, R.id.user_password, "123456789012345678901");
		toast(reg, R.id.register, "密码长度应为6-20位");
		type(reg, R.id.user_password, "123456");
		// Every field is well formed, but no code has been sent yet, and the codes table is still
		// empty.
		toast(reg, R.id.register, "验证码无效,请重新发送");
		assertTrue(ApiServer.rows("codes").isEmpty());
		toast(reg, R.id.user_rodom_code_btn, "验证码发送成功,请注意查收!");
		// A four-digit code different from the one sent is typed, so the refusal is certain and no
		// member is created.
		type(reg, R.id.user_rodom_code_text, sms(PHONE).equals("1234") ? "4321" : "1234");
		toast(reg, R.id.register, "验证码错误");
		assertTrue(ApiServer.rows("members").isEmpty());

		Ui.member("13900000002", "secret1");
		Ui.click(login, R.id.forget);
		Activity forget = Ui.next();
		type(forget, R.id.user_name, PHONE);
		// Reset refuses to send a code to a phone with no member.
		toast(forget, R.id.user_rodom_code_btn, "该手机号未注册");
		type(forget, R.id.user_name, "13900000002");
		type(forget, R.id.user_rodom_code_text, "123");
		// Here a three-digit code is refused by length, and four digits pass.
		toast(forget, R.id.forget, "验证码长度不正确!");
		type(forget, R.id.user_rodom_code_text, "1234");
		type(forget, R.id.user_password, "12345");
		toast(forget, R.id.forget, "密码长度应为6-20位");
		type(forget, R.id.user_password, "newpass1");
		// No code has been sent for this phone yet.
		toast(forget, R.id.forget, "验证码无效,请重新发送");
		toast(forget, R.id.user_rodom_code_btn, "验证码发送成功,请注意查收!");
		type(forget, R.id.user_rodom_code_text, sms("13900000002").equals("1234") ? "4321" : "1234");
		toast(forget, R.id.forget, "验证码错误");
		// Every refusal leaves the stored password unchanged.
		assertEquals("secret1", ApiServer.rows("members").get(0).get("password"));
	}
}
