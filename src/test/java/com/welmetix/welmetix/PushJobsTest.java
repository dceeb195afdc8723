/*
 * Each test builds a push payload as a Bundle, passes it through MyFirebaseMessagingService, and
 * then runs by hand the JobIntentService work and the started services that the system would run.
 * It polls until the notification with the expected ID is posted. Taps are simulated by inflating
 * the notification's RemoteViews or by reading its PendingIntents, and the SDK's click handler
 * activity is then run to see what it opens. Several classes keep static state, among them the
 * enqueuer map, the lifecycle counter, the GIF builder and the permission listener. The helpers
 * and tests reset these by reflection or by assignment so that one test does not see another's
 * state.
 */
package com.welmetix.welmetix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.firebase.MyFirebaseMessagingService;
import com.google.android.gms.location.Geofence;
import com.google.firebase.messaging.RemoteMessage;
import com.welmetix.welmetix.bot.NotifyChatBotActivity;
import com.welmetix.welmetix.center.NotificationsListActivity;
import com.welmetix.welmetix.geofence.GeofenceTransitionsIntentService;
import com.welmetix.welmetix.internal.NVClickHandler;
import com.welmetix.welmetix.permission.NVPushPermissionActivity;
import com.welmetix.welmetix.push.GifNotificationBuilder;
import com.welmetix.welmetix.push.PushIntentService;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.PushApi;

/**
 * A push of each type the SDK handles, given to the app's MyFirebaseMessagingService as Firebase does, posts its
 * notification through the SDK; its tap opens what the payload names. From the launcher, the settings' areas push on
 * entering, and the screens that a host starts (chat bot, push-permission popup) work.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * Set afresh for each test by setUp.
     */
    Backend backend;
    Context app;
    NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.server();
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed ANDROID_ID, so the SDK reads the same device ID in every test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        backend.on("img/*", r -> {
            Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            return png.toByteArray();
        });
    }

    String img(String name) {
        return backend.url() + "/img/" + name + ".png";
    }

    /**
     * Fills the fields every test shares, then applies extra as key, value pairs that overwrite
     * the defaults; an odd count of extras throws ArrayIndexOutOfBoundsException.
     */
    static Bundle payload(String type, String nid, String... extra) {
        Bundle b = new Bundle();
        b.putString("nv_source", "1");
        b.putString("type", type);
        b.putString("nid", nid);
        b.putString("sid", "9");
        b.putString("title", "Weekend deal");
        b.putString("message", "20% off SUVs");
        b.putString("target", "1");
        b.putString("url", "https://cars.example/deals");
        for (int i = 0; i < extra.length; i += 2) b.putString(extra[i], extra[i + 1]);
        return b;
    }

    /** Hands the push to the app's Firebase service as Firebase does, runs the job it queued, waits for notification id. */
    Notification push(Bundle data, int id) throws Exception {
        handOver(data);
        return posted(id);
    }

    void handOver(Bundle data) throws Exception {
        // JobIntentService keeps each service's enqueuer (with the first test's scheduler) in a static map
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancels earlier jobs so that the pending job checked below can only be this push's.
        jobs.cancelAll();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // The Firebase service must have queued job 557890 for PushIntentService.
        assertEquals(PushIntentService.class.getName(), jobs.getPendingJob(557890).getService().getClassName());
        // The work is run with the same intent that a RemoteMessage of this data produces.
        runWork(new RemoteMessage(data).toIntent());
    }

    /** Runs the queued work, as the system runs it (Robolectric's JobScheduler keeps no work items). */
    static void runWork(Intent queued) throws Exception {
        // onHandleWork is protected, so it is reached by reflection on a created service instance.
        Method work = PushIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(PushIntentService.class).create().get(), queued);
    }

    /** Runs the services the SDK starts, until notification id is posted. */
    Notification posted(int id) {
        Notification[] n = new Notification[1];
        AppRun.waitFor(() -> {
            // Each poll first runs the started services, since posting may go through one of them,
            // and then checks for the ID.
            runServices();
            return (n[0] = shadowOf(nm).getNotification(id)) != null;
        });
        return n[0];
    }

    /** Runs the services started so far, as the system would. */
    static void runServices() {
        // Drains the queue of started services; a service started while another one runs is picked
        // up by the same loop.
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                // startCommand with flags 0 and start ID 1 runs onStartCommand as for a first
                // start.
                Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view of the notification; returns the activity intent that it sends. */
    Intent tap(RemoteViews views, int viewId) {
        // Applying the RemoteViews inflates them into real views, whose click sends the pending
        // intent set on that view.
        views.apply(app, new FrameLayout(app)).findViewById(viewId).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the SDK's click handler on the tapped intent; returns what it opens. */
    static Intent open(Intent click) {
        assertEquals(NVClickHandler.class.getName(), click.getComponent().getClassName());
        // setup runs the handler through its lifecycle, during which it starts its target
        // activity.
        Activity handler = Robolectric.buildActivity(NVClickHandler.class, click).setup().get();
        return shadowOf(handler).getNextStartedActivity();
    }

    /** A new process, with no activity started yet: the SDK's launch steps run when its first activity starts. */
    static void newProcess() throws Exception {
        Field started = ActivityLifecycleTracker.class.getDeclaredField("activityCount");
        started.setAccessible(true);
        // A count of 0 makes the next activity start look like the process's first one.
        started.setInt(null, 0);
        ActivityLifecycleTracker.registrationPending = true;
    }

    /** Presses the popup's button with that label. */
    static void press(Activity popup, String label) {
        ViewGroup root = (ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            // Clicks every direct Button child with that label, not only the first.
            if (root.getChildAt(i) instanceof Button && ((Button) root.getChildAt(i)).getText().toString().equals(label)) root.getChildAt(i).performClick();
        }
    }

    @Test
    public void simplePushOpensItsUrl() throws Exception {
        newProcess();
        Notification n = push(payload("1", "501"), 501);
        assertEquals("Weekend deal", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20% off SUVs", n.extras.getString(Notification.EXTRA_TEXT));
        // The content intent must go through the click handler to an activity whose data is the
        // payload's url.
        assertEquals("https://cars.example/deals", open(shadowOf(n.contentIntent).getSavedIntent()).getDataString());
        // Waits until the server's stats for 501 include both a views entry and a clicks entry.
        AppRun.waitFor(() -> {
            synchronized (backend) { // the stand-in answers under this lock
                return PushApi.of(backend).stats.stream().filter(s -> s.path("notificationID").asText().equals("501"))
                        .map(s -> s.path("type").asText()).collect(Collectors.toSet()).containsAll(Arrays.asList("views", "clicks"));
            }
        });
    }

    @Test
    public void eachButtonOpensItsOwnUrl() throws Exception {
        Notification n = push(payload("1", "514", "btnTitleOne", "Book", "btnTargetOne", "1", "btnUrlOne", "https://cars.example/book",
                "btnTitleTwo", "Later", "btnTargetTwo", "1", "btnUrlTwo", "https://cars.example/later"), 514);
        assertEquals("https://cars.example/deals", open(shadowOf(n.contentIntent).getSavedIntent()).getDataString());
        // Each action's intent carries its own button URL through the same click handler.
        assertEquals("https://cars.example/book", open(shadowOf(n.actions[0].actionIntent).getSavedIntent()).getDataString());
        assertEquals("https://cars.example/later", open(shadowOf(n.actions[1].actionIntent).getSavedIntent()).getDataString());
    }

    @Test
    public void silentAndModalPushesShowNothing() throws Exception {
        // A type 1 push with isSilent set to 1 and a push of type 4 must both post no
        // notification.
        handOver(payload("1", "510", "isSilent", "1"));
        handOver(payload("4", "511"));
        AppRun.waitFor(() -> true);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void delayedPushShowsWhenItsAlarmFires() throws Exception {
        Bundle data = payload("1", "515");
        // With a time value, the push is not posted at once; an alarm is scheduled instead.
        data.putLong("time", 60);
        handOver(data);
        assertNull(shadowOf(nm).getNotification(515));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cleared so that the pending job awaited below is the one queued by the alarm's work.
        jobs.cancelAll();
        PendingIntent alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
        // Sending the alarm's PendingIntent does what the alarm would do when it fires.
        alarm.send();
        AppRun.waitFor(() -> jobs.getPendingJob(557890) != null);
        // The alarm's saved intent is run as the work item, as the system would run the queued
        // job.
        runWork(shadowOf(alarm).getSavedIntent());
        assertEquals("Weekend deal", posted(515).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void richPushShowsBigPicture() throws Exception {
        Notification n = push(payload("2", "502", "bigUrl", img("big")), 502);
        // 16 is the width of the PNG that setUp serves.
        assertEquals(16, ((Bitmap) n.extras.get(Notification.EXTRA_PICTURE)).getWidth());
    }

    @Test
    public void carouselSlideOpensItsLink() throws Exception {
        String slides = "[{\"d\":\"" + img("c1") + "\",\"k\":\"1\",\"v\":\"https://cars.example/suv\"},"
                + "{\"d\":\"" + img("c2") + "\",\"k\":\"1\",\"v\":\"https://cars.example/sedan\"}]";
        Notification n = push(payload("3", "503", "crousel", slides), 503);
        assertEquals(NvLayoutIds.nv_carousel_push_layout, n.bigContentView.getLayoutId());
        assertEquals("https://cars.example/suv", open(tap(n.bigContentView, NvIdIds.nv_carouselFrameImages)).getDataString());
    }

    @Test
    public void timerPushCountsDown() throws Exception {
        long end = System.currentTimeMillis() / 1000 + 3600;
        // The timer's end is given in epoch seconds, an hour from now.
        Notification n = push(payload("13", "504", "crousel", "[{\"k\":\"nv_timer_end\",\"v\":\"$D_" + end + "\"}]"), 504);
        assertEquals(NvLayoutIds.nv_timer_push_coll, n.contentView.getLayoutId());
        assertEquals(NvLayoutIds.nv_timer_push_exp, n.bigContentView.getLayoutId());
        assertTrue(n.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER));
    }

    @Test
    public void ratingPushSubmitsTheStarsGiven() throws Exception {
        String api = backend.url() + "/mobile/api/rating?nid=505&askReview=1&rate=";
        Notification n = push(payload("8", "505", "btnTitleOne", "Submit", "ratingApi", api), 505);
        assertEquals(R.layout.rating_push, n.bigContentView.getLayoutId());
        // Tapping a star posts the notification again. It is cancelled first so that posted waits
        // for the new post, which carries the chosen stars.
        tap(n.bigContentView, R.id.rating_star4);
        nm.cancel(505);
        n = posted(505);
        // Submitting opens the rating API with the star count appended.
        assertEquals(api + "4", open(tap(n.bigContentView, R.id.rating_submit)).getDataString());
    }

    @Test
    public void gifPushShowsFirstFrame() throws Exception {
        String frames = "[{\"d\":\"" + img("f1") + "\"},{\"d\":\"" + img("f2") + "\",\"t\":\"900\"}]";
        Notification n = push(payload("5", "506", "crousel", frames, "autoPlay", "0"), 506);
        assertEquals(NvLayoutIds.bigcustompush, n.bigContentView.getLayoutId());
        // after a restart, a tap on the paused picture plays it again from the stored frames
        for (String name : new String[]{"instance", "remoteViews"}) {
            Field field = GifNotificationBuilder.class.getDeclaredField(name);
            field.setAccessible(true);
            // Clearing both statics makes the builder start as in a new process, so it has to
            // rebuild from the frames it stored.
            field.set(null, null);
        }
        // Cancelled so that posted below waits for the notification the tap posts again.
        nm.cancel(506);
        n.bigContentView.apply(app, new FrameLayout(app)).findViewById(NvIdIds.gifBackground).performClick();
        runServices();
        // stops the frames that the tap started (the fake clock does not hold their thread back)
        GifNotificationBuilder.autoPlay = false;
        assertEquals(NvLayoutIds.bigcustompush, posted(506).bigContentView.getLayoutId());
    }

    @Test
    public void stickyPushIconOpensItsLink() throws Exception {
        String icons = "{\"crossButton\":\"1\",\"sticky_push\":[{\"t\":\"SUV\",\"k\":\"1\",\"v\":\"https://cars.example/suv\",\"d\":\""
                + img("s1") + "\"},{\"t\":\"Sedan\",\"k\":\"1\",\"v\":\"https://cars.example/sedan\",\"d\":\"" + img("s2") + "\"}]}";
        // Sticky pushes are posted under ID 1123, not under their nid.
        Notification n = push(payload("11", "507", "crousel", icons, "icon", img("logo")), 1123);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(NvLayoutIds.nv_sticky_push_layout, n.contentView.getLayoutId());
        // layoutTwo is the second icon, whose link is the sedan URL.
        assertEquals("https://cars.example/sedan", open(tap(n.contentView, NvIdIds.layoutTwo)).getDataString());
    }

    @Test
    public void carouselArrowMovesToNextSlide() throws Exception {
        String slides = "[{\"d\":\"" + img("c3") + "\",\"k\":\"1\",\"v\":\"https://cars.example/suv\"},"
                + "{\"d\":\"" + img("c4") + "\",\"k\":\"1\",\"v\":\"https://cars.example/sedan\"}]";
        Notification n = push(payload("6", "512", "crousel", slides), 512);
        // The arrow posts the notification again with the next slide, and cancelling first lets
        // posted wait for that new post.
        tap(n.bigContentView, NvIdIds.nv_carouselNext);
        nm.cancel(512);
        n = posted(512);
        assertEquals("https://cars.example/sedan", open(tap(n.bigContentView, NvIdIds.nv_carouselFrameImages)).getDataString());
    }

    @Test
    public void stickyPushClosesOnCross() throws Exception {
        String icons = "{\"crossButton\":\"1\",\"sticky_push\":[{\"t\":\"SUV\",\"k\":\"1\",\"v\":\"u\",\"d\":\"" + img("s3") + "\"}]}";
        Notification n = push(payload("11", "513", "crousel", icons), 1123);
        // layoutFive holds the cross; the close runs in a started service, hence runServices.
        tap(n.contentView, NvIdIds.layoutFive);
        runServices();
        assertNull(shadowOf(nm).getNotification(1123));
    }

    @Test
    public void customLayoutPushShowsImage() throws Exception {
        Notification n = push(payload("7", "508", "bigUrl", img("big7")), 508);
        assertEquals(LayoutIds.nv_custom_sp_1, n.contentView.getLayoutId());
        assertEquals(16, ((Bitmap) n.extras.get(Notification.EXTRA_PICTURE)).getWidth());
    }

    @Test
    public void centreListsWhatWasReceived() throws Exception {
        // The title extra overrides the default one.
        push(payload("1", "509", "title", "Monsoon offer"), 509);
        // The centre's list comes from the server's centre items, which are added here alongside
        // the push.
        PushApi.of(backend).addCenterItem("509", "1", "Monsoon offer", "20% off SUVs");
        Activity first = AppRun.start(NotificationsListActivity.class, new Intent());
        AppRun.waitFor(() -> AppRun.text(first.getWindow().getDecorView()).contains("Monsoon offer"));
        // a relaunch loads the centre's cached list; a new push makes the next open fetch again
        newProcess();
        AppRun.configure();
        push(payload("1", "516", "title", "Airport offer"), 516);
        PushApi.of(backend).addCenterItem("516", "1", "Airport offer", "Free pick-up");
        Activity centre = AppRun.start(NotificationsListActivity.class, new Intent());
        // the fetched list (header and items) takes the cached one's place, not a place below it
        String[] shown = new String[1];
        // Stops on the new item, or as soon as the header appears twice, so a list appended below
        // the cached one fails the exact check that follows.
        AppRun.waitFor(() -> (shown[0] = AppRun.text(centre.getWindow().getDecorView())).contains("Airport offer")
                || shown[0].indexOf("Your latest updates") != shown[0].lastIndexOf("Your latest updates"));
        assertEquals("Notifications\nYour latest updates and offers\nAirport offer\nFree pick-up\nMonsoon offer\n20% off SUVs\n", shown[0]);
    }

    @Test
    public void chatBotShowsTheBotOfItsScreen() throws Exception {
        newProcess();
        AppRun.configure();
        // The bot's data file is written during the launch steps; the activity is started only
        // after the file exists.
        AppRun.waitFor(() -> app.getFileStreamPath("nv_chatbot_data").exists());
        Activity bot = AppRun.start(NotifyChatBotActivity.class, new Intent().putExtra("chat_screen_name", "help"));
        // the bot's screen: its loader, then the header, then the WebView's frame
        ViewGroup root = (ViewGroup) ((ViewGroup) bot.findViewById(android.R.id.content)).getChildAt(0);
        AppRun.waitFor(() -> root.getChildCount() == 3);
        assertTrue(AppRun.text(root.getChildAt(1)).contains("ElnoZo Assistant"));
        WebView web = (WebView) ((ViewGroup) root.getChildAt(2)).getChildAt(0);
        AppRun.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("4712", Uri.parse(page).getQueryParameter("brandID"));
        // Fetches the loaded page from the server and checks that it names the bot too.
        assertTrue(new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains("ElnoZo Assistant"));
        Activity other = AppRun.start(NotifyChatBotActivity.class, new Intent().putExtra("chat_screen_name", "payments"));
        // The payments screen name is expected to close the activity with the error toast.
        AppRun.waitFor(other::isFinishing);
        assertEquals("Something Went Wrong!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionPopupTellsTheHostTheAnswer() throws Exception {
        newProcess();
        AppRun.configure();
        List<String> told = new ArrayList<>();
        // A static listener, set to null again below so that later tests see none.
        WelmeTixSdk.pushPermissionListener = result -> told.add(result.optString("status"));
        shadowOf(nm).setNotificationsEnabled(false);
        Activity later = AppRun.start(NVPushPermissionActivity.class, new Intent());
        press(later, "Maybe later");
        Activity allow = AppRun.start(NVPushPermissionActivity.class, new Intent());
        press(allow, "Allow");
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(allow).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers a granted result by hand, as the system would after its permission dialog.
        allow.onRequestPermissionsResult(127, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        WelmeTixSdk.pushPermissionListener = null;
        // Maybe later reports fail, and Allow followed by the grant reports success, in that
        // order.
        assertEquals(Arrays.asList("fail", "success"), told);
        assertTrue(later.isFinishing() && allow.isFinishing());
    }

    @Test
    public void areaPushShowsOnEntering() throws Exception {
        PushApi.of(backend).geofences.addObject().put("nid", "601").put("sid", "9").put("type", "1").put("title", "Airport pick-up")
                .put("message", "Your car waits at gate 2").put("target", "1").put("url", "https://cars.example/airport")
                .put("lat", "12.95").put("long", "77.66").put("radius", "500");
        PushApi.of(backend).geofences.addObject().put("nid", "602").put("sid", "9").put("type", "3").put("title", "Mall offers")
                .put("message", "Swipe the deals").put("crousel", "[{\"k\":\"1\",\"v\":\"https://cars.example/suv\",\"d\":\"" + img("g1") + "\"}]")
                .put("lat", "12.97").put("long", "77.64").put("radius", "500");
        newProcess();
        AppRun.configure();
        // The SDK keeps the fetched areas in this file, and the test waits for it before entering
        // any area.
        AppRun.waitFor(() -> app.getFileStreamPath("nv_geofence_4712.txt").exists());
        // Removed from the server so that the entries must come from the stored list.
        PushApi.of(backend).geofences.removeAll();
        // a carousel area first: the list of areas stays in place for the next one entered
        enter("602-nv-1");
        // The carousel area's entry is seen through its stats reaching the server.
        AppRun.waitFor(() -> PushApi.of(backend).stats.toString().contains("\"602\""));
        enter("601-nv-0");
        assertEquals("Airport pick-up", posted(601).extras.getString(Notification.EXTRA_TITLE));
    }

    /** The transition as Google Play services sends it: the entered area parcelled to bytes. */
    void enter(String requestId) {
        // The Geofence is written to a Parcel and marshalled, since the transition intent carries
        // each area as bytes.
        Parcel area = Parcel.obtain();
        ((Parcelable) new Geofence.Builder().setRequestId(requestId).setCircularRegion(12.95, 77.66, 500)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()).writeToParcel(area, 0);
        // Extras under the keys that Play services' GeofencingEvent reads: the transition type,
        // the list of parcelled areas and the triggering location.
        Intent transition = new Intent(app, GeofenceTransitionsIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", new ArrayList<>(Arrays.asList(area.marshall())))
                .putExtra("com.google.android.location.intent.extra.triggering_location", new Location("gps"));
        // The intent service is run directly rather than being started by the system.
        Robolectric.buildService(GeofenceTransitionsIntentService.class, transition).create().startCommand(0, 1);
    }
}
