/*
 * Singleton task that requests remote settings over HTTP, passing the app version code and the
 * device country, then copies the semicolon-separated reply into GameState. Each field is parsed
 * in its own try block, so a missing or malformed field falls back to its default without
 * affecting the others. The first field, read as a UTC timestamp, is reduced to a yyyy-MM-dd date
 * that replaces GameState.adText only when parsing succeeds; a failed request therefore leaves the
 * previous text in place.
 */
package app.game;

import app.game.objects.GameObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class RemoteInfoTask implements Runnable {
    public static final RemoteInfoTask INSTANCE;

    static {
        INSTANCE = new RemoteInfoTask();
    }

    @Override
    public final void run() {
        ArrayList<GameObject> levels = GameManager.objects;
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        locale.getLanguage();
        StringBuilder sb = new StringBuilder();
        sb.append("https");
        sb.append(':');
        sb.append("//");
        sb.append("www");
        sb.append(".").append("gameinfo").append(".").append("example");
        sb.append("/").append("images").append("/").append("c");
        // Example: version code 42 and country "IT" append ?v=42&p=IT; the country is empty when
        // the default locale has none.
        sb.append("/").append("?v=").append(GameState.versionCode).append("&p=").append(country);
        // Any network failure yields an empty string here rather than an exception.
        String result = Network.fetchUrl(sb.toString());
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        TimeZone tz = TimeZone.getTimeZone("UTC");
        utcFormat.setTimeZone(tz);
        String adText = "";
        try {
            // Fields are a UTC date, the latest version code, an in-app review flag, a usage-report
            // flag and the ad provider order. An empty reply still gets here, and the date parse
            // then fails.
            String[] arr = result.split(";");
            String dateStr = arr[0].trim();
            try {
                // A missing or non-numeric version code gives -1.
                GameState.latestVersionCode = Integer.parseInt(arr[1].trim());
            } catch (Exception e) {
                GameState.latestVersionCode = -1;
            }
            int idx = GameState.latestVersionCode;
            try {
                GameState.inAppReviewEnabled = arr[2].trim().equals("1");
            } catch (Exception e) {
                GameState.inAppReviewEnabled = false;
            }
            try {
                GameState.usageReportsEnabled = arr[3].trim().equals("1");
            } catch (Exception e) {
                GameState.usageReportsEnabled = false;
            }
            try {
                // Only the exact values "1" and "2" select an order; anything else, including a
                // missing fifth field, gives 0.
                if (arr[4].trim().equals("1")) {
                    GameState.adProviderOrder = 1;
                } else {
                    if (arr[4].trim().equals("2")) {
                        GameState.adProviderOrder = 2;
                    } else {
                        GameState.adProviderOrder = 0;
                    }
                }
            } catch (Exception e) {
                GameState.adProviderOrder = 0;
            }
            // The timestamp is parsed as UTC but shortFormat uses the default time zone, so a
            // late-evening UTC time can format as the next day in zones ahead of UTC.
            Date date = utcFormat.parse(dateStr);
            SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar cal = Calendar.getInstance();
            tz = cal.getTimeZone();
            localFormat.setTimeZone(tz);
            adText = shortFormat.format(date);
        } catch (Exception e) {
            adText = "";
        }
        // An empty result keeps whatever adText held before.
        if (adText.length() > 0) {
            GameState.adText = adText;
        }
    }

    private RemoteInfoTask() {
    }
}
