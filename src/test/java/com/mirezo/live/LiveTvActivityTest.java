/*
 * Runs LiveTvActivity under Robolectric over a results file written for each test. It checks the
 * launcher target, the loading spinner, the marquee of today's results, and what refresh, home and
 * leaving the screen do to the player. open() builds the activity through resume and only then
 * starts recording states. Posted work runs only when a test idles the main Looper.
 */
package com.mirezo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveTvActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled only by open()'s listener, so it holds just the changes after setup; the tests' lists
     * start from the first of those.
     */
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void useDatabase() throws Exception {
        String today = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
        File database = folder.newFile("database.json");
        // Each node mixes complete entries of today with ones the marquee must leave out: a 2020
        // date, no winner, or only a first winner. MegaMillion keys its entries "0" and "1" as an
        // object while the other two are arrays, the two list forms a snapshot reads.
        Files.write(database.toPath(), ("{"
                + "\"LuckySpin\": ["
                + "{\"Winner\": \"99\", \"Date\": \"01/01/2020\", \"Time\": \"06:30\"},"
                + "{\"Date\": \"" + today + "\", \"Time\": \"06:30\"},"
                + "{\"Winner\": \"12\", \"Date\": \"" + today + "\", \"Time\": \"06:30\"}],"
                + "\"MegaMillion\": {\"0\": {\"Winner1\": \"11\", \"Winner2\": \"22\", \"Winner3\": \"33\","
                + " \"Date\": \"" + today + "\", \"Time\": \"06:00\"},"
                + " \"1\": {\"Winner1\": \"77\", \"Date\": \"" + today + "\", \"Time\": \"07:00\"}},"
                + "\"LuckyJewel\": [{\"Winner1\": \"44\", \"Winner2\": \"55\", \"Winner3\": \"66\","
                + " \"Date\": \"" + today + "\", \"Time\": \"06:45\"},"
                + " {\"Winner1\": \"88\", \"Date\": \"" + today + "\", \"Time\": \"10:45\"}]}").getBytes("UTF-8"));
        // Must be set before an activity is built, since the database reads the named file each
        // time a listener is added.
        System.setProperty("firebase.database.file", database.getPath());
    }

    @After
    public void forgetDatabase() {
        System.clearProperty("firebase.database.file");
    }

    private ActivityController<LiveTvActivity> open() {
        ActivityController<LiveTvActivity> controller = Robolectric.buildActivity(LiveTvActivity.class).setup();
        controller.get().player.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Every change must come with playWhenReady true, so a player told not to play
                // fails the test.
                assertTrue(playWhenReady);
                states.add(playbackState);
            }
        });
        return controller;
    }

    @Test
    public void launcherOpensTheLiveChannelAndHidesTheSpinnerOncePlaying() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mirezo.live");
        assertEquals(LiveTvActivity.class.getName(), launcher.getComponent().getClassName());

        // Only created, not started or resumed: the spinner is up before the main Looper runs, and
        // hidden once the posted work has run.
        ActivityController<LiveTvActivity> controller = Robolectric.buildActivity(LiveTvActivity.class).create();
        View spinner = controller.get().findViewById(R.id.spinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void marqueeShowsTodaysResultsAMinuteAfterTheUpdates() {
        TextView slider = open().get().findViewById(R.id.slidertext);
        // Nothing shows through 59 seconds; one more second brings the first update, so the
        // marquee waits a full minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("", slider.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        String text = slider.getText().toString();
        // Mega Billion is the LuckyJewel node's 06:45 entry and leads the text; the order of the
        // other two is not checked.
        assertTrue(text, text.startsWith("\t\tMega Billion: \t\t Time: 06:45 \tWinners: 1st: 44\t 2nd: 55\t 3rd: 66"));
        assertTrue(text, text.contains("\t\tMega Million: \t\t Time: 06:00 \tWinners: 1st: 11\t 2nd: 22\t 3rd: 33"));
        assertTrue(text, text.contains("\t\tLucky spin: \t\t Time: 06:30 \tWinner: 12\t Time: 07:30 \tWinner: ---"));
        // 99 is the 2020 entry, and 77 and 88 are the entries with only a first winner.
        assertFalse(text, text.contains("99") || text.contains("77") || text.contains("88"));
    }

    @Test
    public void marqueeListenersEndWithTheScreen() {
        ActivityController<LiveTvActivity> controller = Robolectric.buildActivity(LiveTvActivity.class).create();
        TextView slider = controller.get().findViewById(R.id.slidertext);
        // Destroyed before the minute passes: if the screen's listeners or delayed updates
        // outlived it, the text would fill.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("", slider.getText().toString());
    }

    @Test
    public void refreshStopsTheStreamAndPreparesItAgain() {
        LiveTvActivity activity = open().get();
        // Refresh gives one stop and one prepare: idle, buffering, and then ready after the idle.
        activity.findViewById(R.id.refreshtv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Player.STATE_IDLE, Player.STATE_BUFFERING, Player.STATE_READY), states);
    }

    @Test
    public void homeOpensTheResults() {
        LiveTvActivity activity = open().get();
        activity.findViewById(R.id.hometv).performClick();
        // Reads the intent the click started; Robolectric does not launch it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void leavingTheScreenStopsThePlayerAndComingBackPlaysIt() {
        // Leaving reports only idle; coming back prepares again, adding buffering and ready once
        // the Looper idles.
        ActivityController<LiveTvActivity> controller = open().pause().stop();
        assertEquals(List.of(Player.STATE_IDLE), states);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Player.STATE_IDLE, Player.STATE_BUFFERING, Player.STATE_READY), states);
    }
}
