/*
 * Counts down from a start number of seconds and shows the rest as an icon plus an "m:ss" label.
 * The time is driven by GameState.gameClock: update adds the positive clock change since the last
 * reading to a running total, then turns the remainder into text. pause freezes the count, and
 * resume or resetClock re-read the clock so the gap is not counted. layout places both sprites
 * against the camera, and addSprites hands them to the caller's draw list.
 */
package app.popup;

import com.badlogic.gdx.graphics.OrthographicCamera;
import app.game.GameState;
import app.game.HexColor;
import app.game.objects.GameObject;

import java.util.List;
import java.util.Locale;

/**
 * Countdown shown as an icon plus an "m:ss" label. It advances from GameState.gameClock deltas, not
 * from frame counts.
 */
public class CountdownTimer
{

    /**
     * Seconds left after the last update, never below zero; it stays 0 until update first runs.
     */
    public int remainingSeconds;

    GameObject tempoIcon;
    GameObject timeLabel;

    double clockTime;
    double lastClockTime;

    int totalSeconds;
    /**
     * Accumulated clock time while unpaused; only its whole part is subtracted from totalSeconds.
     */
    double elapsedSeconds = 0;
    boolean paused = false;

    String timeText;

    public CountdownTimer(int startSeconds)
    {
        totalSeconds = startSeconds;
        timeText = "";

        tempoIcon = new GameObject(GameState.regionsByKey.get("tempo"),
                "", "", 46, 46, 1000, 1348, false, false);

        timeLabel = new GameObject("fontPrincipale",
                "", 2200, 1400, 0.4, new HexColor("#11C57A", 240), false);

        int seconds = totalSeconds;
        // Minutes, then the seconds left over padded to two digits, so 125 reads "2:05" and 59
        // reads "0:59".
        timeText = String.format(Locale.US,"%01d", seconds / 60) +
		         ":" + String.format(Locale.US,"%02d", seconds - (seconds / 60) * 60);

        timeLabel.setRegionName(timeText);

        // Both sprites start hidden; setVisible turns them on.
        tempoIcon.setDrawable(false);
        timeLabel.setDrawable(false);
    }


    public void layout(OrthographicCamera camera)
    {
        // Positions are only refreshed while the icon is drawable, so a hidden timer keeps its old
        // place.
        if (tempoIcon.isDrawable())
        {
            tempoIcon.setX(camera.position.x - 1255f + (float) 900 + (float) 18);
            tempoIcon.setY((float) camera.position.y + (float) 612 + (float) 14 + (float) 6);
            timeLabel.setX(camera.position.x - 1170f + (float) 900);
            timeLabel.setY((float) camera.position.y + (float) 665 + (float) 14 - (float) 6);
        }
    }


    public void update()
    {
        if(!paused)
        {
            double actualTime = GameState.gameClock;
            clockTime = actualTime;
            // lastClockTime starts at 0, so unless resetClock or resume runs first, the first
            // update counts the whole current gameClock as elapsed.
            double difference = clockTime - lastClockTime;
            // A clock that stands still or moves backwards adds nothing.
            if (difference > 0)
                elapsedSeconds += difference;

            lastClockTime = clockTime;

            // Truncation means 4.9 elapsed seconds from 60 leaves 56.
            remainingSeconds = totalSeconds - (int) elapsedSeconds;
            if (remainingSeconds < 0)
                remainingSeconds = 0;

            timeText = String.format(Locale.US, "%01d", remainingSeconds / 60) +
                    ":" + String.format(Locale.US, "%02d", remainingSeconds - (remainingSeconds / 60) * 60);

            timeLabel.setRegionName(timeText);
        }
    }


    public void addSprites(List<GameObject> items)
    {
        items.add(tempoIcon);
        items.add(timeLabel);
    }


    public void addSeconds(int seconds)
    {
        totalSeconds+= seconds;
        // While paused, update does nothing, so the added time reaches the label only after
        // resume.
        update();
    }

    public void resetClock()
    {
        lastClockTime = GameState.gameClock;
    }


    /**
     * Pause timer
     */
    public void pause()
    {
        paused = true;
    }

    public void setVisible(boolean visible)
    {
        tempoIcon.setDrawable(visible);
        timeLabel.setDrawable(visible);
    }


    /**
     * Resume timer
     */
    public void resume()
    {
        // Re-reading the clock here drops the time spent paused from the next delta.
        lastClockTime = GameState.gameClock;
        paused = false;
    }

}
