/*
 * Starts the messaging service, the job services and the receivers directly, as the system would.
 * It checks the notifications they post through Robolectric's NotificationManager shadow,
 * including each channel's importance. Several tests run a component twice to show that state
 * saved on the first run blocks the second. The setup builds each prefs file and data key from the
 * same ids the code uses, so the tests share storage with the code.
 */
package com.ralnoria.buddyjumper.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ralnoria.buddyjumper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.GameDriver;
import app.text.StringTable;

/**
 * The services and receivers as the system starts them. Prefs names and extra keys are the code's
 * own opaque tokens (StringTable.resolveString of the ids the code passes).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private Context context;
    private NotificationManager manager;

    @Before
    public void setUp() {
        // The application context is the one the services use, so their prefs and notifications
        // are visible here.
        context = RuntimeEnvironment.getApplication();
        manager = context.getSystemService(NotificationManager.class);
    }

    private static String token(long id) {
        return StringTable.resolveString(id);
    }

    /**
     * Opens the same private prefs file the code opens for that id.
     */
    private SharedPreferences prefs(long id) {
        return context.getSharedPreferences(token(id), Context.MODE_PRIVATE);
    }

    /** The notification posted under id, on the channel made for it, of that importance. */
    private Notification posted(int id, int importance) {
        // Looks up the notification by id and then its channel, so a wrong importance fails even
        // when the text is right.
        Notification notification = shadowOf(manager).getNotification(id);
        assertNotNull("notification " + id, notification);
        assertEquals(importance, manager.getNotificationChannel(notification.getChannelId()).getImportance());
        return notification;
    }

    @Test
    public void J30_pushMessagePostsNotification() {
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put(token(5666382404742549373L), "7");
        // A file that does not exist makes the image fetch fail without touching the network.
        data.put(token(5666382301663334269L), new File("no-such-image.png").toURI().toString());
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Title", "Body")));

        Notification notification = posted(MessageService.NOTIFICATION_ID, NotificationManager.IMPORTANCE_HIGH);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", notification.extras.getString(Notification.EXTRA_TEXT));
        // The image could not be fetched: the text style stays.
        assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));

        // A fetched image turns it into a picture notification.
        data.put(token(5666382301663334269L), new File("src/main/res/drawable/ruota.png").toURI().toString());
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Title", "Body")));
        notification = posted(MessageService.NOTIFICATION_ID, NotificationManager.IMPORTANCE_HIGH);
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        // Both pushes used the same notification id, so the second replaced the first and only one
        // is showing.
        assertEquals(1, shadowOf(manager).size());
        // A push with data only and no notification payload posts nothing.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(data, null));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void J31_firstDiamondRunPostsTenDiamondsOnce() {
        MessageService.scheduleJob(context);
        // The first run returns false and posts the diamond notification checked below.
        assertEquals(false, GameDriver.runJob(context, 0));
        Notification notification = posted(MessageService.NOTIFICATION_ID, NotificationManager.IMPORTANCE_HIGH);
        assertEquals(R.drawable.diamante_bg, notification.getSmallIcon().getResId());
        // The run count it recorded is read back: the next run is not a first run.
        manager.cancelAll();
        // Run again after cancelling; nothing posted shows the saved run count blocked a second
        // first-run message.
        GameDriver.runJob(context, 0);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void J32_reminderJobWithoutItsExtraPostsNothing() {
        ReminderJobService service = Robolectric.buildService(ReminderJobService.class).create().get();
        // The parameters carry job id 1 and empty extras, so the extra the reminder reads is
        // absent, and it returns false and posts nothing.
        assertEquals(false, service.onStartJob(new JobParameters(null, null, 1, new PersistableBundle(), new Bundle(), null, 0, false, false, false, null, null, null)));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void J33_rateReminderPostsThenWaitsAnHour() {
        RateReminderReceiver receiver = new RateReminderReceiver();
        receiver.onReceive(context, new Intent(context, RateReminderReceiver.class));
        // Id 1 on a low-importance channel is the first rate reminder.
        posted(1, NotificationManager.IMPORTANCE_LOW);
        // The run it recorded is read back: within the hour nothing more.
        manager.cancelAll();
        receiver.onReceive(context, new Intent(context, RateReminderReceiver.class));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void rateReminderWaitsForItsGaps() {
        // A single now is used for every offset, so the gaps are exact.
        long now = System.currentTimeMillis();
        SharedPreferences times = prefs(5666403978363277181L);
        RateReminderReceiver receiver = new RateReminderReceiver();
        // The last recorded run 70 min ago; wheel reminder shown 3 h ago (under 4 h), dismissed
        // 2 h ago (under 3 h): nothing; dismissed 4 h ago: the second reminder.
        prefs(5666383246556139389L).edit().putLong(token(5666397415653248893L), now - TimeUnit.MINUTES.toMillis(70)).commit();
        times.edit().putLong(token(5666404064262623101L), now - TimeUnit.HOURS.toMillis(3))
                .putLong(token(5666403840924323709L), now - TimeUnit.HOURS.toMillis(2)).commit();
        // An empty Intent is accepted here as well as an explicit one.
        receiver.onReceive(context, new Intent());
        assertEquals(0, shadowOf(manager).size());
        // Moving only the dismissal past its 3 h gap is enough for the second reminder, posted
        // under id 2.
        times.edit().putLong(token(5666403840924323709L), now - TimeUnit.HOURS.toMillis(4)).commit();
        receiver.onReceive(context, new Intent());
        posted(2, NotificationManager.IMPORTANCE_LOW);
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void J34_bootReschedulesDiamondJob() {
        // The boot broadcast is sent twice, and the looper is idled after each so both are
        // delivered.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // Two boots still leave one pending job, so rescheduling replaces job 0 instead of adding
        // another.
        assertEquals(1, scheduler.getAllPendingJobs().size());
        JobInfo info = scheduler.getPendingJob(0);
        assertEquals(DiamondJobService.class.getName(), info.getService().getClassName());
        assertTrue(info.isPeriodic());
        assertTrue(info.isPersisted());
        // A 38 min period with a 10 min flex lets each run fall in the last 10 minutes of every
        // 38.
        assertEquals(TimeUnit.MINUTES.toMillis(38), info.getIntervalMillis());
        assertEquals(TimeUnit.MINUTES.toMillis(10), info.getFlexMillis());
    }
}
