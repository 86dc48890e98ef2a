/*
 * Opens the settings and about screens from the main screen. The cache is cleared only through the
 * dialog's positive button, and the about screen shows the version name.
 */
package com.torvedor.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.test.Ui;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the cache cleared after confirming. About: the manifest's version. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@Test
	public void theCacheIsClearedOnlyAfterConfirming() throws IOException {
		// The file sits in a subfolder so the test can check that clearing removes the folder as
		// well as its file.
		File cached = new File(Ui.app().getCacheDir(), "pages/page1.html");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		MainActivity main = ICarTabTest.icarTab();
		Ui.click(main, R.id.ll_setting);
		SettingActivity setting = (SettingActivity) Ui.next();
		Ui.click(setting, R.id.ll_clear_cache);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您确定要清除缓存吗？", ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
		// The negative button cancels, so the file must still exist.
		confirm.findViewById(R.id.button_neg).performClick();
		assertTrue(cached.exists());
		Ui.click(setting, R.id.ll_clear_cache);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_pos).performClick();
		assertTrue(!cached.exists() && !cached.getParentFile().exists());
		// The done toast is not shown right after the clear. It is awaited only after idleFor lets
		// a second pass on the main looper's clock.
		assertTrue(!"清理缓存完成".equals(ShadowToast.getTextOfLatestToast()));
		Ui.idleFor(1000);
		Ui.toast("清理缓存完成");
	}

	@Test
	public void aboutShowsTheManifestsVersion() {
		MainActivity main = ICarTabTest.icarTab();
		Ui.click(main, R.id.ll_about_us);
		AboutActivity about = (AboutActivity) Ui.next();
		assertEquals("版本1.0", ((TextView) Ui.view(about, R.id.app_version)).getText().toString());
	}
}
