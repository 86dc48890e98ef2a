/*
 * Application subclass that sets up the framework's App context and the Universal Image Loader
 * singleton at startup. It keeps a list of open activities so that exitApp can finish them all at
 * once. Activities enter the list only through addActivity and leave through removeActivity or
 * exitApp. On low memory and on termination it shuts down the shared HTTP client from
 * HttpClientFactory.
 */
package com.torvedor.android.base.cache;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torvedor.android.framework.App;
import com.torvedor.android.framework.provider.httpClient.HttpClientFactory;

import java.util.LinkedList;

public class BaseApplication extends Application {
	LinkedList<Activity> aList = new LinkedList<Activity>();
	@Override
	public void onCreate() {
		super.onCreate();
		App.init(this);
		initImageLoader();
	}
	
	private void initImageLoader() {
		// Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), and the newest queued task
		// runs first. Only one size of each image is kept in memory, and disk cache files are
		// named by an MD5 hash.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

    public void addActivity(Activity ac) {
        if (ac != null) {
            aList.add(ac);
        }
    }

    public void removeActivity(Activity ac) {
        if (ac != null) {
            aList.remove(ac);
        }
    }

    public void exitApp() {
        // poll removes each activity as it is handled, so the list is empty afterwards; activities
        // that are already finishing are simply dropped.
        while (aList.size() != 0) {
            Activity ac = aList.poll();
            if (!ac.isFinishing())
                ac.finish();
        }
    }

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		HttpClientFactory.shutdownHttpClient();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		HttpClientFactory.shutdownHttpClient();
	}
}
