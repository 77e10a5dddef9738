/*
 * Sends a single report of game progress, ad counters and device details to a remote endpoint on
 * its own thread. run reads static fields of GameState, Settings2 and Counters at the moment it
 * runs and joins them with labels into one text payload. It writes the payload to the connection's
 * output stream, then reads the response code so the request completes. Any exception ends run
 * without being reported, and nothing is retried.
 */
package com.ralnoria.buddyjumper.background;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.game.GameState;
import app.game.Settings2;
import app.game.objects.Counters;

import app.text.StringTable;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

	class UsageReporter extends Thread {
		/**
		 * Supplies the locale, the resources and the package manager. BuddyJumperApplication
		 * passes the application itself.
		 */
		final private Context context;
		UsageReporter(final Context context) {
			this.context = context;
	    }

		@Override
		public void run() {
			try {
			    // The configuration's country as an upper-case three-letter ISO code.
			    // getISO3Country can throw for some locales, and the outer catch absorbs that.
			    String region = context.getResources().getConfiguration().locale.getISO3Country().toUpperCase();
			    URL url = new URL(StringTable.resolveString(5666380132704849789L));
			    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			    connection.setRequestMethod(StringTable.resolveString(5666380021035700093L));

			    // Getting the output stream connects implicitly, so the request method has to be
			    // set before this line.
			    OutputStream output = new BufferedOutputStream(connection.getOutputStream());
			    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output, StringTable.resolveString(5666380867144257405L)));

			    // Each value is appended as text after its label, using Java's default string
			    // form; a null String field appears as the text null.
			    String data = StringTable.resolveString(5666380892914061181L) + GameState.lastMessage;
			    data += StringTable.resolveString(5666380931568766845L) + Settings2.bestLevel;
			    data += StringTable.resolveString(5666380849964388221L) + Counters.goldStarTotal;
			    data += StringTable.resolveString(5666380862849290109L) + Counters.blueStarTotal;
			    data += StringTable.resolveString(5666380600856285053L) + Counters.slotCount;
			    data += StringTable.resolveString(5666380613741186941L) + Counters.heartCount;
			    data += StringTable.resolveString(5666380626626088829L) + Settings2.lastLevelPlayed;
			    data += StringTable.resolveString(5666380510661971837L) + Settings2.lastLevelCleared;
			    data += StringTable.resolveString(5666380523546873725L) + Settings2.firstPlayDate;
			    data += StringTable.resolveString(5666381438374907773L) + Settings2.launchCount;
			    data += StringTable.resolveString(5666381451259809661L) + Settings2.saveVersion;
			    data += StringTable.resolveString(5666381519979286397L) + Settings2.totalPlaySeconds;
			    data += StringTable.resolveString(5666381361065496445L) + GameState.lives;
			    data += StringTable.resolveString(5666381391130267517L) + GameState.isBonusActive;
			    data += StringTable.resolveString(5666381146317131645L) + Settings2.admobInterstitials;
			    data += StringTable.resolveString(5666381245101379453L) + Settings2.unityInterstitials;
			    data += StringTable.resolveString(5666381257986281341L) + Settings2.unity2Interstitials;
			    data += StringTable.resolveString(5666381270871183229L) + Settings2.missedInterstitials;
			    data += StringTable.resolveString(5666381008878178173L) + Settings2.admobRewarded;
			    data += StringTable.resolveString(5666381107662425981L) + Settings2.unityRewarded;
			    data += StringTable.resolveString(5666381120547327869L) + Settings2.unity2Rewarded;
			    data += StringTable.resolveString(5666381133432229757L) + Settings2.missedRewarded;

			    int sdkVersion = Build.VERSION.SDK_INT;
			    String versionName = Build.VERSION.RELEASE;
			    // Combines the Android release name with the numeric API level, for example the
			    // release text followed by 30 on an API 30 device.
			    String versionData = StringTable.resolveString(5666377572904341373L) + versionName + StringTable.resolveString(5666377611559047037L) + sdkVersion + StringTable.resolveString(5666377624443948925L);

			    // Fallback text, kept when the package lookup throws.
			    String packageVersion = StringTable.resolveString(5666377633033883517L);
			    try {
			        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			        packageVersion = packageInfo.versionName;
			    } catch (PackageManager.NameNotFoundException e) {}

			    data += StringTable.resolveString(5666377650213752701L);
			    data += StringTable.resolveString(5666377658803687293L) + packageVersion + StringTable.resolveString(5666377465530158973L) + versionData;
			    data += StringTable.resolveString(5666377478415060861L) + Locale.getDefault().getISO3Language().toUpperCase() + StringTable.resolveString(5666377332386172797L) + region + StringTable.resolveString(5666377345271074685L) + GameState.userName;
			    // Added only when positive, so a rating of 0 sends no rating field at all.
			    if (Settings2.ratingValue > 0) {
			        data += StringTable.resolveString(5666377358155976573L) + Settings2.ratingValue;
			    }
			    data += StringTable.resolveString(5666377388220747645L) + Settings2.lastLevelName;

			    String payload = StringTable.resolveString(5666377426875453309L) + data;

			    // The body is written and the streams closed before connect. getResponseCode is
			    // what waits for the server and finishes the exchange.
			    writer.write(payload);
			    writer.flush();
			    writer.close();
			    output.close();
			    connection.connect();
			    connection.getResponseCode();
			    connection.disconnect();
			} catch (Exception e) {}
		}
	};
