package com.torvedor.start;

import android.app.Activity;

import com.dravatec.activity.R;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.main.ui.SplashActivity;
import com.torvedor.test.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the API stand-in and launches the app from its launcher
 * activity in Robolectric, printing what each screen shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	private static void show(String name, Activity a) {
		System.out.println("== " + name + " (" + a.getClass().getSimpleName() + ")\n" + Ui.text(a) + "\n");
	}

	@Test
	public void start() throws Exception {
		Ui.reset();
		Activity splash = Ui.launch(SplashActivity.class);
		show("Splash", splash);
		Ui.idleFor(2000);
		Activity welcome = Ui.next();
		show("Welcome", welcome);
		Ui.click(welcome, R.id.btn_welcome_start);
		MainActivity main = (MainActivity) Ui.next();
		String[] tabs = { "", "Home", "Car", "Help", "iCar" };
		for (int tab = 1; tab <= 4; tab++) {
			Ui.click(main, tab);
			Thread.sleep(1500);
			Ui.idle();
			show("Main, tab " + tabs[tab], main);
		}
	}
}
