/*
 * Checks under Robolectric how BaseConfiguration resolves settings: the config file beats a system
 * property, a system property beats the fallback, and {key} placeholders take looked-up values.
 */
package com.torvedor.android.base;

import static org.junit.Assert.assertEquals;

import com.torvedor.android.base.cache.BaseApplication;

import java.io.StringReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings come from assets/config.properties, then a system property, then the fallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseConfigurationTest {

	@After
	public void clear() {
		System.clearProperty("app.folder.name");
		System.clearProperty("test.only.key");
		// Removes the key the placeholder test loads into the shared defaultProperty so other
		// tests see it as before.
		BaseConfiguration.defaultProperty.remove("test.url");
	}

	@Test
	public void theFileWinsThenTheSystemPropertyThenTheFallback() {
		System.setProperty("app.folder.name", "other");
		// The system property is set, yet the file's "icar" still wins.
		assertEquals("icar", BaseConfiguration.getAppFolderName());
		System.setProperty("test.only.key", "from-system");
		assertEquals("from-system", BaseConfiguration.getProperty("test.only.key", "fb"));
		System.clearProperty("test.only.key");
		assertEquals("fb", BaseConfiguration.getProperty("test.only.key", "fb"));
		assertEquals(30000, BaseConfiguration.getInt("app.conn.timeout", 1));
		// A non-numeric value gives -1, not the fallback 1.
		assertEquals(-1, BaseConfiguration.getInt("app.folder.name", 1));
	}

	@Test
	public void aPlaceholderTakesTheValueOfTheKeyItNames() throws Exception {
		BaseConfiguration.defaultProperty.load(new StringReader("test.url={mobile.host}{app.folder.name}/{no.such.key}"));
		// A placeholder naming an undefined key becomes the key's name.
		assertEquals(BaseConfiguration.getMobileHost() + "icar/no.such.key", BaseConfiguration.getProperty("test.url"));
	}
}
