/*
 * Runs MainActivity under Robolectric over a file in which each node holds the same five entries.
 * It checks which of them every tab lists for today, for a date chosen by search, and after
 * refresh. The device zone is set to Honolulu while the file's dates and times are written on
 * London's clock, so the two clocks name different hours. checkTab does the shared walk, given
 * each tab's fragment class, list id, shown minutes and expected result text. The last test calls
 * each fragment's differenceBetweenTime directly.
 */
package com.mirezo.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirezo.live.ui.main.LuckyspinFragment;
import com.mirezo.live.ui.main.MegaBillionFragment;
import com.mirezo.live.ui.main.MegaMillionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BiFunction;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Read when the instance is made, before openResults changes the zone, so restore can put it
     * back.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();
    private String today;
    private String yesterday;
    private String yesterdayTime;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Results dated today at midnight (one of them missing its winner), today two minutes ago, and
     * yesterday two minutes short of a day ago, all on London's clock, as the tabs count them. The
     * device's zone is set far from London's.
     */
    @Before
    public void openResults() throws Exception {
        // Set before the activity is built, so the activity sees Honolulu as the device's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Honolulu"));
        TimeZone londonZone = TimeZone.getTimeZone("Europe/London");
        Calendar london = Calendar.getInstance(londonZone);
        // Today's results are listed once more than 5 minutes past: wait till midnight's can be.
        int minutesToday = london.get(Calendar.HOUR_OF_DAY) * 60 + london.get(Calendar.MINUTE);
        // At 00:03 London time minutesToday is 3 and the sleep is 4 minutes; from 00:07 on it is
        // 0. With at least 7 minutes gone, now minus 2 minutes is still today, and now minus a day
        // and 2 minutes falls on yesterday.
        Thread.sleep(Math.max(0, 7 - minutesToday) * 60000L);
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        day.setTimeZone(londonZone);
        time.setTimeZone(londonZone);
        // One instant feeds every date and time below, so they agree: at 10:15 on 12/17, justNow
        // is 10:13, yesterday is 12/16, and that entry's time is 10:13 too.
        long now = System.currentTimeMillis();
        today = day.format(new Date(now));
        String justNow = time.format(new Date(now - 2 * 60000));
        yesterday = day.format(new Date(now - 24 * 60 * 60000 - 2 * 60000));
        yesterdayTime = justNow;

        StringBuilder json = new StringBuilder("{");
        // Per node, in order: midnight with winner 5, midnight without a winner, midnight with 6,
        // justNow with 7, and yesterday with 8. Today's list keeps only 5 and 6.
        for (String node : new String[]{"LuckySpin", "MegaMillion", "LuckyJewel"}) {
            json.append('"').append(node).append("\": [")
                    .append(entry(node, "5", today, "00:00")).append(',')
                    .append(entry(node, null, today, "00:00")).append(',')
                    .append(entry(node, "6", today, "00:00")).append(',')
                    .append(entry(node, "7", today, justNow)).append(',')
                    .append(entry(node, "8", yesterday, yesterdayTime)).append("],");
        }
        File database = folder.newFile("database.json");
        // DrawStatus closes the object after the loop's trailing comma.
        Files.write(database.toPath(), json.append("\"DrawStatus\": \"0\"}").toString().getBytes("UTF-8"));
        System.setProperty("firebase.database.file", database.getPath());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static String entry(String node, String winner, String date, String time) {
        // entry("MegaMillion", "5", d, t) gives Winner1 "51", Winner2 "52" and Winner3 "53"; for
        // LuckySpin it gives Winner "5"; a null winner leaves only Date and Time.
        String winners = winner == null ? "" : node.equals("LuckySpin") ? "\"Winner\": \"" + winner + "\","
                : "\"Winner1\": \"" + winner + "1\", \"Winner2\": \"" + winner + "2\", \"Winner3\": \"" + winner + "3\",";
        return "{" + winners + "\"Date\": \"" + date + "\", \"Time\": \"" + time + "\"}";
    }

    @After
    public void restore() {
        System.clearProperty("firebase.database.file");
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void threeTabsWithTheirTitles() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Lucky Spin", tabs.getTabAt(0).getText().toString());
        assertEquals("Mega Million", tabs.getTabAt(1).getText().toString());
        assertEquals("Mega Billion", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void luckySpinTab() {
        // Rows show the entry's hour with the tab's own minutes, so "00:00" is shown as "00:30"
        // here.
        checkTab(0, LuckyspinFragment.class, R.id.listview, ":30", "5\t\t\t\t\t\t\t", "8\t\t\t\t\t\t\t");
    }

    @Test
    public void megaMillionTab() {
        checkTab(1, MegaMillionFragment.class, R.id.listviewMM, ":00",
                "51\t\t\t\t\t52\t\t\t\t\t53", "81\t\t\t\t\t82\t\t\t\t\t83");
    }

    @Test
    public void megaBillionTab() {
        checkTab(2, MegaBillionFragment.class, R.id.listviewMB, ":45",
                "51\t\t\t\t  52\t\t\t\t\t53", "81\t\t\t\t  82\t\t\t\t\t83");
    }

    /**
     * Today's list holds the two complete results of midnight, shaded alternately; search lists
     * yesterday's, though it is less than 5 minutes later in the day; refresh binds the list again.
     */
    private void checkTab(int position, Class<? extends Fragment> fragmentClass, int listId, String minutes,
                          String firstToday, String firstYesterday) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position);
        // Runs the posted database callbacks so the tab's list is filled.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // The pager keeps neighbouring pages too, so the page is found by fragment class, not by
        // position.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                page = fragment.getView();
            }
        }
        ListView list = page.findViewById(listId);
        String time = "00" + minutes;
        assertEquals(2, list.getAdapter().getCount());
        assertRow(list, 0, firstToday, time, Color.WHITE);
        // Row two is row one with every 5 turned into 6, so "51...52...53" becomes "61...62...63",
        // and it has the other shade.
        assertRow(list, 1, firstToday.replace('5', '6'), time, Color.LTGRAY);

        DatePicker picker = page.findViewById(R.id.datePicker);
        // The first click shows the picker; the second searches the picked date and hides the
        // picker.
        page.findViewById(R.id.searchbtn).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        String[] date = yesterday.split("/");
        // DatePicker months count from 0: 12/16/2026 becomes year 2026, month 11, day 16.
        picker.updateDate(Integer.parseInt(date[2]), Integer.parseInt(date[0]) - 1, Integer.parseInt(date[1]));
        page.findViewById(R.id.searchbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, picker.getVisibility());
        assertEquals("Results for: " + yesterday, snackbarText());
        assertEquals(1, list.getAdapter().getCount());
        // With yesterdayTime 10:13, the Lucky Spin row shows 10:30.
        assertRow(list, 0, firstYesterday, yesterdayTime.split(":")[0] + minutes, Color.WHITE);

        page.findViewById(R.id.refreshbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Refresh Complete", snackbarText());
        // Refresh keeps the searched date: still one row, not today's two.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Tabs whose views are made again and then closed before their results arrive. */
    @Test
    public void tabsEndTheirListenersWithTheirViews() {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The idle after destroy delivers nothing to the gone views only if each tab removed its
        // listener; the test passes when it throws nothing.
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Minutes past, as the tabs count them: whole days count, the sign stays, 0 for a bad time. */
    @Test
    public void minutesPastCountWholeDaysAndKeepTheSign() {
        for (BiFunction<String, String, Long> minutesPast : List.<BiFunction<String, String, Long>>of(
                new LuckyspinFragment()::differenceBetweenTime, new MegaMillionFragment()::differenceBetweenTime,
                new MegaBillionFragment()::differenceBetweenTime)) {
            // The result is the first time minus the second, both in "MM/dd/yyyy HH:mm:ss": one
            // day and 2 h 10 min is 1440 + 130 = 1570.
            assertEquals(1570L, (long) minutesPast.apply("12/17/2026 14:10:00", "12/16/2026 12:00:00"));
            assertEquals(-10L, (long) minutesPast.apply("12/17/2026 14:00:00", "12/17/2026 14:10:00"));
            assertEquals(0L, (long) minutesPast.apply("12/17/2026 14:00:00", "12/17/2026 noon"));
        }
    }

    private static void assertRow(ListView list, int position, String result, String time, int shade) {
        ListAdapter adapter = list.getAdapter();
        // A null convertView makes the adapter build a fresh row.
        View row = adapter.getView(position, null, list);
        assertEquals(Integer.toString(position + 1), ((TextView) row.findViewById(R.id.sr)).getText().toString());
        assertEquals(result, ((TextView) row.findViewById(R.id.result)).getText().toString());
        assertEquals(time, ((TextView) row.findViewById(R.id.time)).getText().toString());
        // The shade must be a plain ColorDrawable background.
        assertEquals(shade, ((ColorDrawable) row.getBackground()).getColor());
    }

    private String snackbarText() {
        // Reads the message by the material library's snackbar text id.
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }
}
