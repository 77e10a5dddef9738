/*
 * Turns the notification payload of an incoming push message into a visible notification, and
 * holds the helper that schedules DiamondJobService. The notification opens MainActivity and can
 * forward one data field as an extra. When the data names an image URL that downloads, it uses the
 * large-picture style. Its fixed notification id is shared with DiamondJobService, so both post
 * into the same slot.
 */
package com.ralnoria.buddyjumper.background;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.text.StringTable;

import com.ralnoria.buddyjumper.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

	public class MessageService extends FirebaseMessagingService {
		/**
		 * Posting again with this id replaces the notification already shown, whichever service
		 * posted it.
		 */
		public static final int NOTIFICATION_ID = 0;

		/**
		 * Job id 0 makes a repeat call replace the pending job with that id instead of adding
		 * another one. setPersisted keeps the job across reboots, which needs the
		 * receive-boot-completed permission.
		 */
		public static void scheduleJob(Context context) {
			ComponentName componentName = new ComponentName(context, DiamondJobService.class);
			JobInfo.Builder jobBuilder = new JobInfo.Builder(0, componentName);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// From Android N the 38-minute period gets a 10-minute flex window, so each run
				// falls somewhere in the last 10 minutes of a period.
				jobBuilder.setPeriodic(TimeUnit.MINUTES.toMillis(38), TimeUnit.MINUTES.toMillis(10));
			} else {
				jobBuilder.setPeriodic(TimeUnit.MINUTES.toMillis(38));
			}
			jobBuilder.setPersisted(true);
			JobScheduler scheduler = context.getSystemService(JobScheduler.class);
			scheduler.schedule(jobBuilder.build());
		}
		
		@Override
		public void onMessageReceived(RemoteMessage message) {
			super.onMessageReceived(message);
			
			// Title and body are read from this below, so a message without a notification
			// payload posts nothing.
			RemoteMessage.Notification notification = message.getNotification();
			if (notification == null) {
				return;
			}
			Map<String, String> data = message.getData();
			Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			StringTable.resolveString(5666382378972745597L);
			// The value is copied into the intent only when the data has this key, and it goes
			// under the same extra key that the diamond notifications use.
			if (data.containsKey(StringTable.resolveString(5666382404742549373L))) {
				intent.putExtra(StringTable.resolveString(5666374772585664381L), data.get(StringTable.resolveString(5666382404742549373L)));
				StringTable.resolveString(5666382494936862589L);
				String diamond = data.get(StringTable.resolveString(5666382245828759421L));
			}

			// Request code 0 with FLAG_UPDATE_CURRENT means a newer message updates the extras of
			// the existing pending intent.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this, StringTable.resolveString(5666382138454577021L));

			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
			style.bigText(notification.getBody());
			builder.setStyle(style);
			builder.setContentTitle(notification.getTitle());
			builder.setContentText(notification.getBody());
			builder.setAutoCancel(true);
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			builder.setContentIntent(pendingIntent);
			builder.setPriority(Notification.PRIORITY_MAX);
			builder.setSmallIcon(R.mipmap.ic_launcher);
			// The image downloads on this thread before posting. On an IOException the big-text
			// style set above stays in place.
			try {
				String image = data.get(StringTable.resolveString(5666382301663334269L));
				// A missing key, or a value equal to this string, keeps the text style.
				if (image != null && !StringTable.resolveString(5666382353202941821L).equals(image)) {
					URL url = new URL(image);
					Bitmap picture = BitmapFactory.decodeStream(url.openConnection().getInputStream());
					NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
					bigPictureStyle.bigPicture(picture);
					bigPictureStyle.setSummaryText(notification.getBody());
					builder.setStyle(bigPictureStyle);
				}
			} catch (IOException e) {
			}

			NotificationManager manager = getSystemService(NotificationManager.class);
			// Channels exist only from Android O; this one uses high importance.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel(StringTable.resolveString(5666382138454577021L), StringTable.resolveString(5666382164224380797L), NotificationManager.IMPORTANCE_HIGH);
				manager.createNotificationChannel(channel);
			}

			manager.notify(NOTIFICATION_ID, builder.build());
		}

	}
