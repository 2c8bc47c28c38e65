/*
 * Picks one last-known device location from the GPS and network providers without asking for a new
 * fix. getBestLocation asks getLocationByProvider for each provider's cached fix. It prefers a fix
 * under three minutes old, trying GPS first, and otherwise returns the newer of two old fixes. The
 * context from the constructor or setFromContext supplies the LocationManager, which is looked up
 * again on each provider query and kept in the public field.
 */
package net.fenletor.customUtility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

public class customLocationManager {
	private static final String TAG = "customeLocationManager";
	private Context fromContext;
	public LocationManager locationManager;
	
	public customLocationManager(Context _fromContext){
		fromContext = _fromContext;
	}
	
	public Context getFromContext() {
		return fromContext;
	}

	public void setFromContext(Context fromContext) {
		this.fromContext = fromContext;
	}

	/**
	 * Returns null when neither provider is enabled or holds a cached fix.
	 */
	public Location getBestLocation(LocationListener locationListener){
		
		Location gpslocation = getLocationByProvider(LocationManager.GPS_PROVIDER);
		Location networkLocation = getLocationByProvider(LocationManager.NETWORK_PROVIDER);
		
		// if we have only one location available, the choice is easy
	    if (gpslocation == null) {
	        Log.d(TAG, "No GPS Location available.");
	        return networkLocation;
	    }
	    if (networkLocation == null) { 
	        Log.d(TAG, "No Network Location available");
	        return gpslocation;
	    }
	  
	    // a location update is considered 'old' if it is older than 3 minutes
	    long old = System.currentTimeMillis() - 3*60000; // 3 mins old
	    boolean gpsIsOld = (gpslocation.getTime() < old);
	    boolean networkIsOld = (networkLocation.getTime() < old);
	    // gps is current and available, gps is better than network
	    if (!gpsIsOld) {
	        Log.d(TAG, "Returning current GPS Location");
	        return gpslocation;
	    }
	    
	    // gps is old, we can't trust it. use network location
	    if (!networkIsOld) {
	        Log.d(TAG, "GPS is old, Network is current, returning network");
	        return networkLocation;
	    }
	    
	 // both are old return the newer of those two
	    if( gpslocation.getTime() > networkLocation.getTime() ) {
	        Log.d(TAG, "Both are old, returning gps(newer)");
	        return gpslocation;
	    } else {
	        Log.d(TAG, "Both are old, returning network(newer)");
	        return networkLocation;
	    }
	    
	}
	
	private Location getLocationByProvider(String provider) {
		
	    Location location = null;
	    
	    // Reassigned on every call, so the public field holds the manager from the latest query.
	    locationManager = (LocationManager) getFromContext().getSystemService(Context.LOCATION_SERVICE);
	  
	    try {
	        if (locationManager.isProviderEnabled(provider)) {
	            location = locationManager.getLastKnownLocation(provider);
	        }
	    } catch (IllegalArgumentException e) {
	        Log.d(TAG, "Cannot acces Provider " + provider);
	    }
	    return location;
	}
}
