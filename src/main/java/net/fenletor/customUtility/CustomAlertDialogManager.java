/*
 * Builds AlertDialog instances but never shows them: a plain notice with no buttons, a themed
 * loading dialog with a custom progress layout, and one- or two-button prompts. Each method starts
 * a fresh builder from the caller's context, so the class holds no state and one instance can be
 * reused. Callers must call show() and later dismiss() themselves, as LoginActivity2 does with its
 * loading dialog.
 */
package net.fenletor.customUtility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import no.fenletor.razortime.R;

public class CustomAlertDialogManager {

	/**
	 * Has no buttons and cannot be cancelled by back or by an outside touch, so the caller must
	 * dismiss it in code when the work finishes.
	 */
	public AlertDialog producePleaseWaitDialog(Context _context, String title, String message){
		AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(_context);
		alertDialogBuilder.setTitle(title);
        alertDialogBuilder
        .setMessage(message)
        .setCancelable(false);
        AlertDialog pleaseWaitDialog = alertDialogBuilder.create();
        
        return pleaseWaitDialog;
	}
	
	public AlertDialog produceLoadingDialog(Context _context, String title){
		// The pleasewaitDialog style reaches the dialog only through the builder's wrapped
		// context; the layout below is inflated with the caller's own context.
		AlertDialog.Builder aBuilder = new AlertDialog.Builder(new ContextThemeWrapper(_context, R.style.pleasewaitDialog));
		LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);     
        // Inflated with a null parent because setView attaches the view. The title argument goes
        // into the layout's progressText view, not the dialog title.
        View viewWithProgress = inflater.inflate(R.layout.dialog_with_progres, null);
        TextView tv = (TextView) viewWithProgress.findViewById(R.id.progressText);
        tv.setText(title);
        aBuilder.setView(viewWithProgress);
        AlertDialog loading = aBuilder.create();
        
        return loading;
	}
	
	public AlertDialog produceDialog(Context _context, String title, String message, String ButtonText, DialogInterface.OnClickListener listener){
		AlertDialog.Builder alertDialogBuilder;
        
        // Uses the Holo dark theme constant, while producePleaseWaitDialog uses the context's
        // default theme.
        alertDialogBuilder = new AlertDialog.Builder(_context, AlertDialog.THEME_HOLO_DARK);
		alertDialogBuilder.setTitle(title);
        alertDialogBuilder
        .setMessage(message)
        .setCancelable(false);
        alertDialogBuilder
        .setPositiveButton(ButtonText, listener);
        AlertDialog dialog = alertDialogBuilder.create();
        
        return dialog;
	}
	
	/**
	 * Button1Text and listener1 go to the positive button, and Button2Text and listener2 go to the
	 * negative one. Clicking either closes the dialog after its listener runs.
	 */
	public AlertDialog produceTwoButtonsDialog(Context _context, String title, String message, String Button1Text, String Button2Text, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2){
		AlertDialog.Builder alertDialogBuilder;
        
        alertDialogBuilder = new AlertDialog.Builder(_context, AlertDialog.THEME_HOLO_DARK);
		alertDialogBuilder.setTitle(title);
        alertDialogBuilder
        .setMessage(message)
        .setCancelable(false);
        alertDialogBuilder
        .setPositiveButton(Button1Text, listener1);
        alertDialogBuilder
        .setNegativeButton(Button2Text, listener2);
        AlertDialog twoButtonsDialog = alertDialogBuilder.create();
        
        return twoButtonsDialog;
	}
}
