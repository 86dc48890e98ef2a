/*
 * Drives the profile screen from the main screen. Each sub-screen (nickname, sex, city) is built
 * with Ui.next, its result is handed back with back, and the test waits until both the members row
 * in ApiServer and the shown text change. The avatar is picked by answering the gallery's pick
 * intent with a file from picture. The second test checks that logging out clears the cached user,
 * the push alias and the shown name.
 */
package com.torvedor.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.loacal.ui.SelectLocalActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.stub.api.ApiServer;
import com.torvedor.test.Ui;
import com.torvedor.test.Wait;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The profile: nickname, sex and city changed and saved, a new avatar uploaded, logging out. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	/** Hands the child's result back to the activity that started it. */
	private static void back(Activity parent, Activity child) {
		// Robolectric does not carry a finished child's result back to its parent, so this passes
		// the child's result code and intent to the parent's shadow. Ui.idle then runs whatever
		// the parent posts in response.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		Ui.idle();
	}

	/** A picture in the app's cache folder, as the gallery hands it back. */
	static File picture(String name) throws IOException {
		// Writes eight fixed bytes into the cache dir. The avatar test wraps the file in a file
		// Uri as the gallery's reply.
		File f = new File(Ui.app().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		out.close();
		return f;
	}

	@Test
	public void nicknameSexAndCityAreSavedAndANewAvatarIsUploaded() throws IOException {
		ICarTabTest.login();
		MainActivity main = ICarTabTest.icarTab();
		Ui.click(main, R.id.rl_user_info);
		final UserInfoActivity info = (UserInfoActivity) Ui.next();
		final Map<String, Object> member = ApiServer.rows("members").get(0);
		assertEquals("阿明", ICarTabTest.text(info, R.id.tv_nick_name));
		assertEquals("男", ICarTabTest.text(info, R.id.tv_gender));

		Ui.click(info, R.id.ll_nick_name);
		NickNameActivity nick = (NickNameActivity) Ui.next();
		assertEquals("阿明", ((EditText) Ui.view(nick, R.id.et_nickname)).getText().toString());
		((EditText) Ui.view(nick, R.id.et_nickname)).setText("  ");
		Ui.click(nick, R.id.topbar_right);
		Dialog empty = ShadowDialog.getLatestDialog();
		assertEquals("昵称不能为空", ((TextView) empty.findViewById(R.id.tv_dialog_message)).getText().toString());
		empty.onBackPressed();
		assertFalse(empty.isShowing() || nick.isFinishing());
		((EditText) Ui.view(nick, R.id.et_nickname)).setText(" 小明 ");
		Ui.click(nick, R.id.topbar_right);
		back(info, nick);
		Wait.until(() -> "小明".equals(member.get("nickname")) && "小明".equals(ICarTabTest.text(info, R.id.tv_nick_name)));

		Ui.click(info, R.id.ll_gender);
		SexActivity sex = (SexActivity) Ui.next();
		Ui.click(sex, R.id.ll_sex_woman);
		// Picking a sex marks the choice but does not finish the screen at once. The screen
		// finishes only after a second of looper time.
		assertFalse(sex.isFinishing());
		assertEquals(View.VISIBLE, Ui.view(sex, R.id.iv_select_sex_woman).getVisibility());
		Ui.idleFor(1000);
		back(info, sex);
		Wait.until(() -> "1".equals(member.get("sex")) && "女".equals(ICarTabTest.text(info, R.id.tv_gender)));

		Ui.click(info, R.id.ll_area);
		SelectLocalActivity city = (SelectLocalActivity) Ui.next();
		ListView cities = Ui.view(city, R.id.lv_city);
		// Position 1 of the city list, which the saved row shows as city id 2.
		cities.performItemClick(null, 1, 1);
		back(info, city);
		Wait.until(() -> "上海".equals(ICarTabTest.text(info, R.id.tv_area)));
		assertEquals("2 上海", member.get("cityid") + " " + member.get("cityname"));
		// The changes also reach the locally cached user, not only the server row.
		assertEquals("小明 1 上海", CacheUserData.readUser().getNickname() + " " + CacheUserData.readUser().getSex() + " "
				+ CacheUserData.readUser().getCityname());

		final String before = (String) member.get("avatar");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Ui.click(info, R.id.ll_user_head);
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_items);
		assertEquals("拍照 | 相册 |", Ui.text(items));
		// Child 1 is the gallery item, which starts an ACTION_PICK intent.
		items.getChildAt(1).performClick();
		Intent gallery = Ui.nextIntent();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The reply starts an upload that finishes in the background. The test therefore waits
		// until the row and the cache agree on a new avatar.
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("face.png"))));
		Wait.until(() -> !before.equals(member.get("avatar")) && member.get("avatar").equals(CacheUserData.readUser().getAvatar()));
		assertTrue(((String) member.get("avatar")).contains("/files/"));
		assertEquals("小明", CacheUserData.readUser().getNickname());
	}

	@Test
	public void loggingOutForgetsTheMemberAndDropsThePushAlias() {
		ICarTabTest.login();
		// The alias is written by hand into the push preferences so that the logout can be seen
		// removing it.
		SharedPreferences push = Ui.app().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
		push.edit().putString("alias_iucars", ICarTabTest.PHONE).commit();
		MainActivity main = ICarTabTest.icarTab();
		Ui.click(main, R.id.rl_user_info);
		UserInfoActivity info = (UserInfoActivity) Ui.next();
		Ui.click(info, R.id.btn_logout);
		assertTrue(info.isFinishing());
		assertNull(CacheUserData.readUser());
		assertFalse(push.contains("alias_iucars"));
		main = ICarTabTest.icarTab();
		assertEquals("", ICarTabTest.text(main, R.id.tv_user_name));
	}
}
