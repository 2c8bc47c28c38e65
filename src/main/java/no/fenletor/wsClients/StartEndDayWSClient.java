package no.fenletor.wsClients;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import no.fenletor.razortime.StartEndDayActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StartEndDayWSClient extends wsclient{
	private StartEndDayActivity startEndDayActivity;
	
	public StartEndDayWSClient(String startEndDayWSURL, StartEndDayActivity _startEndDayActivity, String action, Location location) {
		setUrlStr(startEndDayWSURL);
		startEndDayActivity = _startEndDayActivity;
		
		List<NameValuePair> _params = new ArrayList<NameValuePair>();
		_params.add(new BasicNameValuePair("action", action));
		_params.add(new BasicNameValuePair("latitude", location != null ? String.valueOf(location.getLatitude()) : ""));
		_params.add(new BasicNameValuePair("longitude", location != null ? String.valueOf(location.getLongitude()) : ""));
		setParams(_params);
	}
	
	@Override
	public void ConnectComplete(Boolean valid) {
		super.ConnectComplete(valid);
		
		startEndDayActivity.startEndDayCompleted(valid, resultMap.get("message"));
	}
}
