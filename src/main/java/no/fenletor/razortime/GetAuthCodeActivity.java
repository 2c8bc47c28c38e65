/*
 * Callback contract for receiving the result of an auth-code request.
 */
package no.fenletor.razortime;

public interface GetAuthCodeActivity {
	
	public void getAuthCodeCompleted(String result);
}
