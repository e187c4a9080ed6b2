package world.functions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Android dialogs and the game restart. Dialogs are shown on the UI thread, so they can be asked
 * for from the GL thread.
 */
public final class Android {

	/** Receives the answer of a yes/no dialog. */
	public interface DialogEvent {
		void execute(boolean yes);
	}

	private Android() {
	}

	public static void showMessage(final Activity activity, final String message, final String yesText,
			final String noText, final DialogEvent event) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage(message)
						.setPositiveButton(yesText, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								event.execute(true);
							}
						}).setNegativeButton(noText, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								event.execute(false);
							}
						}).show();
			}
		});
	}

	/** A message with a single button that only closes it. */
	public static void showInfoMessage(final Activity activity, final String message, final String okText) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(okText, null).show();
			}
		});
	}

	/** Starts the activity afresh (texts then load in the current language) and ends this one. */
	public static void restart(Activity activity) {
		Intent intent = new Intent(activity, activity.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
