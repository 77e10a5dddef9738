/*
 * Runs as a job that posts one of two localized reminder notifications, chosen by an integer id in
 * the job extras. onStartJob first calls loadLanguage, which picks a language from saved settings
 * or the device locale and loads that text table into Replacements. Only then does it translate
 * the title and message and pass them to showNotification. The id also selects the channel, the
 * icons, the pending-intent request code and the notification id, so the two kinds use separate
 * slots. Ids other than 1 and 2 post nothing.
 */
package com.ralnoria.buddyjumper.background;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.game.Replacements;

import app.text.StringTable;

import com.ralnoria.buddyjumper.R;

import java.util.HashMap;
import java.util.Locale;

	public class ReminderJobService extends JobService {
		/**
		 * Static like the language field. loadLanguage refills it on each call.
		 */
		private static HashMap<String, String> messagesByLanguage = new HashMap<String, String>();

		private static String messageIt = StringTable.resolveString(5666396410630901629L);
		
		private static String messageEs = StringTable.resolveString(5666394099938496381L);
		
		private static String messagePt = StringTable.resolveString(5666390560885444477L);
		
		private static String messageFr = StringTable.resolveString(5666392412016349053L);
		
		private static String messageDe = StringTable.resolveString(5666406495214112637L);
		private static String language = StringTable.resolveString(5666396406335934333L);
		

		/**
		 * diamondAmount is added to the intent only when positive. Both calls in onStartJob pass
		 * 0.
		 */
		public static void showNotification(Context context, String title, String message, int diamondAmount, int messageId) {

		    Intent intent = new Intent(context, MainActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    if (diamondAmount > 0) {
		    	intent.putExtra(StringTable.resolveString(5666374772585664381L), diamondAmount);
		    }

		    String channelId = StringTable.resolveString(5666396827242729341L);
		    String channelTitle = StringTable.resolveString(5666396853012533117L);

		    
		    // Ids 1 and 2 replace the default channel id and title; any other id keeps the
		    // defaults.
		    if (messageId == 1) {
		    	channelId = StringTable.resolveString(5666396904552140669L);
		    	// This translation depends on loadLanguage having filled Replacements before the
		    	// call.
		    	channelTitle = Replacements.translate(StringTable.resolveString(5666396676918873981L));
		    }
		    
		    if (messageId == 2) {
		    	channelId = StringTable.resolveString(5666396749933318013L);
		    	channelTitle = StringTable.resolveString(5666396805767892861L);
		    }

		    // The request code is the message id, so the two kinds keep separate pending intents
		    // and do not overwrite each other's extras.
		    PendingIntent pendingIntent = PendingIntent.getActivity(context, messageId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
		    
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
			style.bigText(StringTable.resolveString(5666396591019528061L)+message);
			
			builder.setStyle(style);
			builder.setContentTitle(title);
			builder.setContentText(StringTable.resolveString(5666396608199397245L)+message);
			builder.setAutoCancel(true);
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			builder.setContentIntent(pendingIntent);
			builder.setPriority(Notification.PRIORITY_MAX);
			if (messageId == 1) {
				builder.setSmallIcon(R.drawable.ruota_bg);
				builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ruota));
			} else if (messageId == 2) {
				builder.setSmallIcon(R.drawable.diamante_bg);
				builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.diamante));
			}

		    NotificationManager manager = context.getSystemService(NotificationManager.class);
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		        // IMPORTANCE_LOW, unlike the high importance used by the other notification
		        // services. On O and later the channel importance decides whether a sound plays.
		        NotificationChannel channel = new NotificationChannel(channelId, channelTitle, NotificationManager.IMPORTANCE_LOW);
		        manager.createNotificationChannel(channel);
		    }

		    // The notification id equals the message id, so a newer reminder of the same kind
		    // replaces the older one, while the two kinds appear side by side.
		    manager.notify(messageId, builder.build());
		}
		/**
		 * Resolves the language as DiamondJobService does. A stored setting equal to the first
		 * compared value gives way to the device language when that is one of the six codes
		 * listed. Two further stored values map to ES and EN.
		 */
		public static void loadLanguage(Context context) {
			SharedPreferences saveSettings = context.getApplicationContext().getSharedPreferences(StringTable.resolveString(5666396088508354429L), Context.MODE_PRIVATE);
			language = saveSettings.getString(StringTable.resolveString(5666395899529793405L), StringTable.resolveString(5666395942479466365L));
			String deviceLanguage = Locale.getDefault().getLanguage().toUpperCase();
			
			if (language.equals(StringTable.resolveString(5666395946774433661L))) {
				if (deviceLanguage.equals("EN") || deviceLanguage.equals("ES") || deviceLanguage.equals("IT") || deviceLanguage.equals("PT") || deviceLanguage.equals("FR") || deviceLanguage.equals("DE")) {
					language = deviceLanguage;
				}
			}
			
			if (language.equals(StringTable.resolveString(5666395951069400957L))) {
				language = "ES";
			}
			
			if (language.equals(StringTable.resolveString(5666395963954302845L))) {
				language = "EN";
			}

			messagesByLanguage.put("EN", StringTable.resolveString(5666395968249270141L));
			messagesByLanguage.put("IT", messageIt);
			messagesByLanguage.put("ES", messageEs);
			messagesByLanguage.put("PT", messagePt);
			messagesByLanguage.put("FR", messageFr);
			messagesByLanguage.put("DE", messageDe);
			
			Replacements.setReplacements(messagesByLanguage.getOrDefault(language, ""));
		}

		@Override
		public boolean onStartJob(JobParameters parameters) {
			// A missing extra defaults to 0, which matches neither branch, so nothing is posted.
			int messageId = parameters.getExtras().getInt(StringTable.resolveString(5666395517277704061L), 0);
			loadLanguage(this);
			if (messageId == 1) {
				showNotification(this, Replacements.translate(StringTable.resolveString(5666395543047507837L)), Replacements.translate(StringTable.resolveString(5666395418493456253L)), 0, 1);
			} else if (messageId == 2) {
				showNotification(this, Replacements.translate(StringTable.resolveString(5666396384861097853L)), Replacements.translate(StringTable.resolveString(5666396247422144381L)), 0, 2);
			}

			// false: all work finishes synchronously in this call.
			return false;
		}

		@Override
		public boolean onStopJob(JobParameters parameters) {
			// true asks the scheduler to reschedule the job when it is stopped early.
			return true;
		}
	}
