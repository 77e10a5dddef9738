/*
 * Holds two static helpers: a blocking HTTP GET that returns the response body as one string, and
 * a writer that saves the multiplayer name and icon to the app's libGDX preferences.
 */
package app.game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Network {
	/**
	 * Returns an empty string on any failure, such as a malformed URL, a refused connection or an
	 * error status whose input stream throws.
	 */
	public static String fetchUrl(String urlString) {
		String body = "";
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(8000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("User-Agent", "Mozilla/BuddyJumper");
			conn.getResponseCode();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();
			// readLine drops line breaks, so a multi-line body comes back joined with no
			// separators.
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();
			body = response.toString();
		} catch (Exception ex) {
		}
		return body;
	}

	/**
	 * Stores two values, then calls flush() on the same preferences object.
	 */
	public static void saveMultiplayerProfile() {
		// The stored values are only written out when flush() runs at the end.
		com.badlogic.gdx.Preferences prefs = com.badlogic.gdx.Gdx.app.getPreferences("com.ralnoria.buddyjumper");
		com.badlogic.gdx.Preferences androidPrefs = prefs;
		androidPrefs.putString("multiNomeGiocatore", Settings2.multiplayerName);
		androidPrefs.putInteger("multiIcona", Settings2.multiplayerIcon);
		androidPrefs.flush();
	}
}
