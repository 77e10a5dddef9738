/*
 * Runs as a periodic job that decides whether to post a notification offering diamonds and, when
 * it posts one, records the run. onStartJob reads the run count and last-run time written by
 * recordRun, plus a stored date string, and picks a case. A run count of zero gives 10 diamonds. A
 * stored date within two days gives 2 to 5. Exactly seven days gives 15. The last two cases apply
 * only from 18:00 to 20:59 and more than five hours after the last recorded run.
 * showDiamondNotification loads the chosen language's text table into Replacements, builds the
 * localized title and body, and posts them with an intent that carries the amount to MainActivity.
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
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.game.Replacements;
import app.game.Settings2;

import app.text.StringTable;

import com.ralnoria.buddyjumper.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

	public class DiamondJobService extends JobService {
		/**
		 * Maps an upper-case two-letter language code to the text table that is passed to
		 * Replacements.setReplacements.
		 */
		private static HashMap<String, String> messagesByLanguage = new HashMap<String, String>();
		
		private static String messageIt = StringTable.resolveString(5666397265329393533L);
		
		private static String messageEs = StringTable.resolveString(5666397840855011197L);
		
		private static String messagePt = StringTable.resolveString(5666398403495726973L);
		
		private static String messageFr = StringTable.resolveString(5666398996201213821L);
		
		private static String messageDe = StringTable.resolveString(5666394920277249917L);
		
		
		/**
		 * showDiamondNotification overwrites this before reading it, so the value from a previous
		 * call does not carry into the next one.
		 */
		private static String language = StringTable.resolveString(5666397261034426237L);
		
		@Override
		public boolean onStartJob(JobParameters parameters) {
			long now = new Date().getTime();
			long timeSinceLastRun = now-getLastRunTime(getApplicationContext());
			long runCount = getApplicationContext().getSharedPreferences(StringTable.resolveString(5666383246556139389L), Context.MODE_PRIVATE).getLong(StringTable.resolveString(5666383332455485309L), 0L);
			Calendar calendar = Calendar.getInstance();
			String lastDateText = getApplicationContext().getSharedPreferences(StringTable.resolveString(5666382761224834941L), Context.MODE_PRIVATE).getString(StringTable.resolveString(5666383671757901693L), StringTable.resolveString(5666383727592476541L));
			Date today = new Date();

			// Today is formatted with the same pattern as the stored text and parsed back, so both
			// dates pass through the same pattern before they are compared. If parsing fails,
			// todayDate keeps the current instant.
			SimpleDateFormat dateFormat = new SimpleDateFormat(StringTable.resolveString(5666383731887443837L));
			String todayText = dateFormat.format(today);
			Date todayDate = today;
			try {todayDate = dateFormat.parse(todayText);} catch (Exception e) {}
			Date lastDate = null;
			// Stored text that does not parse leaves lastDate null.
			try {lastDate = dateFormat.parse(lastDateText);} catch (Exception e) {}

			// 99 stands for unknown. With either date null, days matches neither the two-day case
			// nor the seven-day case, so only the zero-run-count case can notify.
			long days = 99L;
			if (todayDate != null && lastDate != null) {
				long diff = todayDate.getTime() - lastDate.getTime();
				// convert truncates: a 47-hour difference gives 1 day. A stored date later than
				// today gives a negative value, which also satisfies days <= 2.
				days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
			} 
			
			// Checked first, so when no run is recorded the hour, the gap since the last run and
			// the date are all ignored.
			if (runCount == 0L) {
				recordRun(getApplicationContext());
				showDiamondNotification(this, 10);
			} else if (days <= 2L) {
				// Both checks must pass: more than five hours since the time recordRun last saved,
				// and an hour of day of 18, 19 or 20, taken from the Calendar created at the start
				// of this call.
				if (timeSinceLastRun > TimeUnit.HOURS.toMillis(5) && (calendar.get(Calendar.HOUR_OF_DAY) == 18 || calendar.get(Calendar.HOUR_OF_DAY) == 19 || calendar.get(Calendar.HOUR_OF_DAY) == 20)) {
					recordRun(getApplicationContext());
					Random random = new Random(new Date().getTime());
					// nextInt(4) yields 0 to 3, so the amount is 2 to 5.
					int diamondAmount = random.nextInt(4)+2;
					showDiamondNotification(this, diamondAmount);
				}
			} else if (days == 7L) {
				if (timeSinceLastRun > TimeUnit.HOURS.toMillis(5) && (calendar.get(Calendar.HOUR_OF_DAY) == 18 || calendar.get(Calendar.HOUR_OF_DAY) == 19 || calendar.get(Calendar.HOUR_OF_DAY) == 20)) {
					recordRun(getApplicationContext());
					showDiamondNotification(this, 15);
				}
			}
			
			// false tells the scheduler that all work finished inside this call.
			return false;
		}

		/**
		 * Returns 0 when no run was recorded, which makes timeSinceLastRun equal to the current
		 * epoch time and lets the five-hour check pass.
		 */
		public static long getLastRunTime(Context context) {
			return context.getSharedPreferences(StringTable.resolveString(5666383246556139389L), Context.MODE_PRIVATE).getLong(StringTable.resolveString(5666397415653248893L), 0L);
		}
		
		@Override
		public boolean onStopJob(JobParameters parameters) {
			// true asks the scheduler to reschedule the job when it is stopped early.
			return true;
		}
		
		/**
		 * Static and public, so code outside the job can post the same notification. The amount
		 * reaches MainActivity as an intent extra only when it is positive.
		 */
		public static void showDiamondNotification(Context context, int diamondAmount) {
			SharedPreferences saveSettings = context.getApplicationContext().getSharedPreferences(StringTable.resolveString(5666382817059409789L), Context.MODE_PRIVATE);
			language = saveSettings.getString(StringTable.resolveString(5666382902958755709L), StringTable.resolveString(5666382671030521725L));
			String deviceLanguage = Locale.getDefault().getLanguage().toUpperCase();
			
			// When the stored setting equals this value, the device language replaces it, but only
			// if the device language is one of the six codes listed. Otherwise the stored value
			// stays.
			if (language.equals(StringTable.resolveString(5666382675325489021L))) {
				if (deviceLanguage.equals("EN") || deviceLanguage.equals("ES") || deviceLanguage.equals("IT") || deviceLanguage.equals("PT") || deviceLanguage.equals("FR") || deviceLanguage.equals("DE")) {
					language = deviceLanguage;
				}
			}
			
			if (language.equals(StringTable.resolveString(5666382679620456317L))) {
				language = "ES";
			}
			
			if (language.equals(StringTable.resolveString(5666382692505358205L))) {
				language = "EN";
			}
			
			// The map is refilled on every call; a language without an entry gets an empty table.
			messagesByLanguage.put("EN", StringTable.resolveString(5666382696800325501L));
			messagesByLanguage.put("IT", messageIt);
			messagesByLanguage.put("ES", messageEs);
			messagesByLanguage.put("PT", messagePt);
			messagesByLanguage.put("FR", messageFr);
			messagesByLanguage.put("DE", messageDe);
			
			// The translate calls below read the table set here, so this call has to come first.
			Replacements.setReplacements(messagesByLanguage.getOrDefault(language, ""));
			
			Settings2.lastPlayDate = saveSettings.getString(StringTable.resolveString(5666382701095292797L), StringTable.resolveString(5666382756929867645L));
			
			String title = StringTable.resolveString(5666382215763988349L)+Replacements.translate(StringTable.resolveString(5666382232943857533L));
			
			String body = Replacements.translate(StringTable.resolveString(5666383122002087805L))+StringTable.resolveString(5666383156361826173L)+diamondAmount+StringTable.resolveString(5666383164951760765L)+Replacements.translate(StringTable.resolveString(5666383173541695357L))+StringTable.resolveString(5666382937318494077L)+Replacements.translate(StringTable.resolveString(5666382958793330557L));
			
			// The same id as MessageService, so a diamond notification replaces a pushed
			// notification still on screen, and the reverse.
			int notificationId = MessageService.NOTIFICATION_ID;
			
			Intent intent = new Intent(context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (diamondAmount > 0) {intent.putExtra(StringTable.resolveString(5666374772585664381L), diamondAmount);}


			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and updates its
			// extras, so the amount from the latest call is the one delivered.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringTable.resolveString(5666382576541241213L));
			
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
			style.bigText(body);
			
			builder.setStyle(style);
			builder.setContentTitle(title);
			builder.setContentText(body);
			builder.setAutoCancel(true);
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			builder.setContentIntent(pendingIntent);
			builder.setPriority(Notification.PRIORITY_MAX);
			builder.setSmallIcon(R.drawable.diamante_bg);
			
			NotificationManager manager = context.getSystemService(NotificationManager.class);
			// Notification channels exist only from Android O. Creating a channel that already
			// exists does not fail, so this runs on every call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel(StringTable.resolveString(5666382576541241213L), StringTable.resolveString(5666382602311044989L), NotificationManager.IMPORTANCE_HIGH);
				manager.createNotificationChannel(channel);
			}

			manager.notify(notificationId, builder.build());
		}

		/**
		 * Saves the current time and increments the run count in the preferences file that
		 * onStartJob and getLastRunTime read. apply writes in the background.
		 */
		public static void recordRun(Context context) {
			SharedPreferences preferenceAlarm = context.getSharedPreferences(StringTable.resolveString(5666383246556139389L), Context.MODE_PRIVATE);
			long runCount = preferenceAlarm.getLong(StringTable.resolveString(5666383332455485309L), 0);
			SharedPreferences.Editor editor = preferenceAlarm.edit();
			editor.putLong(StringTable.resolveString(5666397415653248893L), new Date().getTime());
			editor.putLong(StringTable.resolveString(5666383332455485309L), runCount + 1);
			editor.apply();
		}
	}
