/*
 * Requests an authorization code from the URL it is given and returns the result as a query string
 * to the activity that asked for it. The constructor sets the URL and a single placeholder
 * parameter. After the base handling, ConnectComplete turns every result entry except the valid
 * flag into key=value pairs and passes the string to that activity.
 */
package no.fenletor.wsClients;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import no.fenletor.razortime.GetAuthCodeActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetAuthCodeWSClient extends wsclient{
	/**
	 * Static, so ConnectComplete reports to the activity given to the most recently constructed
	 * client.
	 */
	private static GetAuthCodeActivity	getAuthCodeActivity;
	public static GetAuthCodeActivity getGetAuthCodeActivity() {
		return getAuthCodeActivity;
	}
	public static void setGetAuthCodeActivity(GetAuthCodeActivity getAuthCodeActivity) {
		GetAuthCodeWSClient.getAuthCodeActivity = getAuthCodeActivity;
	}
	
	private static String parameter;
	public static String getParameter() {
		return parameter;
	}
	public static void setParameter(String parameter) {
		GetAuthCodeWSClient.parameter = parameter;
	}
	
	public GetAuthCodeWSClient(String getAuthCodeURL, GetAuthCodeActivity getAuthCodeActivity) {
		setUrlStr(getAuthCodeURL);
		setGetAuthCodeActivity(getAuthCodeActivity);
		
		List<NameValuePair> _params = new ArrayList<NameValuePair>();
        // A fixed placeholder pair is the only parameter sent.
        _params.add(new BasicNameValuePair("nullparameter", "null"));
        setParams(_params);
	}
	
	@Override
    public void ConnectComplete(Boolean valid) {
        super.ConnectComplete(valid);

        String parameterResult = "?";
        
        Iterator myVeryOwnIterator = resultMap.entrySet().iterator();
        while(myVeryOwnIterator.hasNext()) { 
        	Map.Entry entry = (Map.Entry) myVeryOwnIterator.next();
        	 
        	if(!entry.getKey().equals("valid"))
        	{
        		// Only the first pair goes in without a separator: entries valid=true, code=abc
        		// and state=x give ?code=abc&state=x, in the map's iteration order, while a map
        		// holding only valid gives just ?.
        		parameterResult = parameterResult + (parameterResult.equals("?") ? "" : "&") + entry.getKey() + "=" + entry.getValue();
        	}
        } 

        getAuthCodeActivity.getAuthCodeCompleted(parameterResult);
  	}
}
