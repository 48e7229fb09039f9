/*
 * Posts a missed-call notification for a Caller whose text shows the display name, department and
 * phone on separate lines. Tapping it opens ContactDetailActivity with the caller's work id as an
 * extra.
 */
package com.zenrito.pegacontact.handler;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zenrito.pegacontact.R;
import com.zenrito.pegacontact.activity.ContactDetailActivity;
import com.zenrito.pegacontact.constant.AdapterConstant;
import com.zenrito.pegacontact.model.Caller;

public class NotificationHandler {

	private Context context;

	public NotificationHandler(Context context) {
		this.context = context;
	}

	public void show(Caller caller) {

		String title = context.getString(R.string.missed_call);
		String message =

		caller.getDisplayName() + "\n" +
				caller.getDepartmentName() + "\n" +
				caller.getPhone();

		Intent notificationIntent = new Intent(context,
				ContactDetailActivity.class);

		// The current time in milliseconds, truncated to int, serves as both the notification id
		// and the PendingIntent request code, so calls notified in different milliseconds give
		// separate notifications.
		int notificationId = (int) System.currentTimeMillis();

		notificationIntent.putExtra(AdapterConstant.getAdapterContactWorkID(),
				caller.getWorkId());

		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so the extra
		// always carries this caller's work id.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setWhen(System.currentTimeMillis())
				.setContentTitle(title)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setContentText(message).setAutoCancel(true)
				.setContentIntent(contentIntent);

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		manager.notify(notificationId, builder.build());

	}
}
