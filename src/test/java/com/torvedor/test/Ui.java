package com.torvedor.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvedor.main.base.CacheAppData;
import com.dravatec.activity.R;
import com.torvedor.login.ui.LoginActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.util.Configuration;
import com.torvedor.other.common.skin.SkinManager;
import com.torvedor.other.libs.push.PushCacheManager;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.stub.api.ApiServer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a user would: screens are started the way the app starts them, against the
 * API stand-in.
 */
public final class Ui {

	private Ui() {
	}

	/**
	 * Starts the API stand-in with fresh data and forgets what an earlier test left in the app's
	 * static caches (Robolectric keeps static fields between tests).
	 */
	public static void reset() {
		ApiServer.start();
		ApiServer.reset();
		for (Class<?> c : new Class<?>[] { CacheUserData.class, CacheAppData.class, ToastUtil.class,
				SkinManager.class, PushCacheManager.class, Configuration.class }) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
						&& f.getType() != Handler.class && f.getType() != Object.class) {
					try {
						f.setAccessible(true);
						f.set(null, null);
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
	}

	/**
	 * Cuts the app off from the API stand-in (its requests go to a closed loopback port and fail as
	 * on a lost network), or, with false, joins them again.
	 */
	public static void offline(boolean off) {
		Configuration.MOBILE_HOST = off ? "http://127.0.0.1:1/" : null;
	}

	/** Pulls a list down from its top and lets go, as a user asks it to refresh. */
	public static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 50, 10 + Math.min(i, 9) * 50, 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
		idle();
	}

	/** Waits for the app's toast, which ToastUtil posts from another thread. */
	public static void toast(final String text) {
		Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent(app(), cls));
	}

	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	/** The next activity that the app started, or null. */
	public static Intent nextIntent() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Builds the next activity that the app started, as the system would. */
	public static Activity next() {
		Intent i = nextIntent();
		if (i == null) {
			throw new AssertionError("no activity was started");
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
			return launch(cls, i);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Types text into the screen's comment field with the caret at its end, opens the emoji panel
	 * and presses its delete key; returns what the field holds then.
	 */
	public static String deleteFace(Activity a, String text) {
		EditText field = view(a, R.id.et_comment);
		field.setText(text);
		field.setSelection(text.length());
		click(a, R.id.iv_emoji);
		AbsListView faces = (AbsListView) ((ViewGroup) view(a, R.id.add_tool)).getChildAt(0);
		faces.performItemClick(null, faces.getAdapter().getCount() - 1, 0);
		return field.getText().toString();
	}

	/** Runs what is due on the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the given time pass on the main thread's clock. */
	public static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A view anywhere in the window, the top bar and the tabs included. */
	public static <T extends View> T view(Activity a, int id) {
		@SuppressWarnings("unchecked")
		T v = (T) a.getWindow().getDecorView().findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + id);
		}
		return v;
	}

	public static void click(Activity a, int id) {
		view(a, id).performClick();
		idle();
	}

	/** The texts a user sees in the window, one after another. */
	public static String text(Activity a) {
		return text(a.getWindow().getDecorView());
	}

	public static String text(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	/** The rows of the screen's list (mlist_listview), the texts of two views of each, one row a line. */
	public static String rows(Activity a, int first, int second) {
		ListView list = view(a, R.id.mlist_listview);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			sb.append(((TextView) row.findViewById(first)).getText()).append(' ')
					.append(((TextView) row.findViewById(second)).getText()).append('\n');
		}
		return sb.toString();
	}

	/** A row for the stand-in's tables, from key and value pairs. */
	public static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** A member that the stand-in knows, as registration leaves it. */
	public static void member(String phone, String password) {
		ApiServer.rows("members").add(row("phone", phone, "password", password, "nickname", "", "sex", "0",
				"cityid", "", "cityname", "", "avatar", ""));
	}

	/** Presses a button (button_pos, button_neg) of the dialog on screen; returns its message, if any. */
	public static String press(int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			throw new AssertionError("no dialog on screen");
		}
		TextView message = (TextView) d.findViewById(R.id.tv_dialog_message);
		d.findViewById(button).performClick();
		idle();
		return message == null ? null : message.getText().toString();
	}

	/** Logs a new member in through the login screen, as a user does. */
	public static void login(String phone, String password) {
		member(phone, password);
		final LoginActivity login = launch(LoginActivity.class);
		((EditText) view(login, R.id.user_name)).setText(phone);
		((EditText) view(login, R.id.user_password)).setText(password);
		click(login, R.id.login);
		Wait.until(() -> login.isFinishing());
	}
}
