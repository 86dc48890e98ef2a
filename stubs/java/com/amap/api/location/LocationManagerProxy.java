// Stand-in for the AMap location SDK: fixes come from Android's LocationManager, addresses from its Geocoder.
package com.amap.api.location;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Each requested listener gets, on the main thread, the newest last known location of any
 * provider with the Geocoder's address for it, at once and then every minTime ms until
 * removeUpdates. With no location, or no address, the fix has no city.
 */
public class LocationManagerProxy {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Runnable> requests = new ArrayList<Runnable>();
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
	private boolean gpsEnable;

	private LocationManagerProxy(Context context) {
		this.context = context;
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** provider is the SDK's ("lbs"); any of Android's providers is read. */
	public void requestLocationData(String provider, final long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		Runnable r = new Runnable() {
			@Override
			public void run() {
				listener.onLocationChanged(locate());
				if (minTime > 0 && listeners.contains(listener)) {
					handler.postDelayed(this, minTime);
				}
			}
		};
		listeners.add(listener);
		requests.add(r);
		handler.post(r);
	}

	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	public void removeUpdates(AMapLocationListener listener) {
		int i = listeners.indexOf(listener);
		if (i >= 0) {
			handler.removeCallbacks(requests.remove(i));
			listeners.remove(i);
		}
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		requests.clear();
		listeners.clear();
	}

	private AMapLocation locate() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		if (lm != null) {
			for (String p : lm.getAllProviders()) {
				if (!gpsEnable && LocationManager.GPS_PROVIDER.equals(p)) {
					continue;
				}
				try {
					Location l = lm.getLastKnownLocation(p);
					if (l != null && (best == null || l.getTime() > best.getTime())) {
						best = l;
					}
				} catch (SecurityException e) {
					// no permission for this provider
				}
			}
		}
		if (best == null) {
			return new AMapLocation("lbs");
		}
		AMapLocation loc = new AMapLocation(best);
		try {
			List<Address> list = new Geocoder(context, Locale.getDefault())
					.getFromLocation(best.getLatitude(), best.getLongitude(), 1);
			if (list != null && !list.isEmpty()) {
				Address a = list.get(0);
				loc.setCity(a.getLocality() != null ? a.getLocality() : a.getAdminArea());
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
					sb.append(a.getAddressLine(i));
				}
				loc.setAddress(sb.length() > 0 ? sb.toString() : loc.getCity());
			}
		} catch (Exception e) {
			// no geocoder or no network: the fix stays without an address
		}
		return loc;
	}
}
