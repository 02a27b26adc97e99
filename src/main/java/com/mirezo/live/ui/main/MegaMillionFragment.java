/*
 * Shows Mega Million results from the MegaMillion node of a Firebase Realtime Database in a list.
 * A value listener added in onCreateView rebuilds listData from each snapshot. It then filters
 * listData into searchlist by today's London date. The search button can later refilter by a date
 * chosen on the picker. Only results whose time is more than five minutes before the current
 * London time are kept, and each kept time is cut to the hour. Both lists are shared between the
 * listener and the button handlers, and onDestroyView removes the listener.
 */
package com.mirezo.live.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mirezo.live.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MegaMillionFragment  extends Fragment {

    /**
     * Every record parsed from the latest snapshot, in key order; the search reads it, so a search
     * before the first snapshot finds nothing.
     */
    ArrayList<LSdata> listData=new ArrayList<LSdata>();
    /**
     * The filtered rows shown in the list. Both the listener and the search clear and refill it in
     * place, and the refresh button re-shows it as it stands.
     */
    ArrayList<LSdata> searchlist=new ArrayList<LSdata>();
    ListView listview;

    private static final String TAG = MegaMillionFragment.class.getSimpleName();
    private PageViewModel pageViewModel;
    private DatabaseReference mDatabase;
    private ValueEventListener resultsListener;
    private DatePicker picker;
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Stores the page index in the fragment's arguments, which the framework keeps when it
     * recreates the fragment, so onCreate can read the index back.
     */
    public static MegaMillionFragment newInstance(int index) {
        MegaMillionFragment fragment = new MegaMillionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        // Falls back to 1 when the fragment was created without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mega_million, container, false);
        // The observer ignores the text it receives; the list is driven only by the database
        // listener and the buttons.
        pageViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
            }
        });

        listview = root.findViewById(R.id.listviewMM);
        final ImageButton clickbutton = root.findViewById(R.id.searchbtn);
        picker = root.findViewById(R.id.datePicker);
        // Hidden at start; the search button uses the picker's visibility as its state.
        picker.setVisibility(View.INVISIBLE);

        final ImageButton refreshbutton = root.findViewById(R.id.refreshbtn);
        refreshbutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Rebinds searchlist unchanged, so refresh shows the last filter result (today's
                // or the last searched date) and hides the picker without reading the database
                // again.
                LSAdapter adapter = new LSAdapter(getContext(), R.layout.listlayout, searchlist);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                picker.setVisibility(View.INVISIBLE);
                Snackbar.make(getView(), "Refresh Complete", Snackbar.LENGTH_SHORT).show();

            }
        });

        clickbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Raises the picker above its sibling views so it draws on top of them.
                picker.bringToFront();


                // The first press only shows the picker; a press while it is shown searches the
                // picked date and hides the picker again.
                if(picker.getVisibility() == View.VISIBLE){

                    // DatePicker months are zero-based, hence the +1. Day and month are
                    // zero-padded to match the stored MM/dd/yyyy dates, so day 5 in month index 2
                    // gives 03/05/ followed by the year.
                    String day = Integer.toString(picker.getDayOfMonth());
                    String month = Integer.toString(picker.getMonth()+1);
                    String year = Integer.toString(picker.getYear());

                    if(day.length() == 1){
                        day = "0"+day;
                    }

                    if(month.length() == 1){
                        month = "0"+month;
                    }

                    String dateSearch = month+"/"+day+"/"+year;

                    searchlist.clear();
                    int id=0;
                    for (LSdata lsdata : listData) {
                        String date = lsdata.getDate();
                        if(date.equals(dateSearch)){
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                            String currentTime = dateFormat.format(new java.util.Date());

                            String resultDate = lsdata.getDate();
                            String resultTime = lsdata.getTime()+":00";

                            // diff is the current London time minus the result's date and time, in
                            // minutes. For example, now 20:07:00 against a 20:00 result gives 7,
                            // which is kept. A result later than now gives a negative diff and is
                            // left out.
                            long diff = differenceBetweenTime(currentTime, resultDate+" "+resultTime);

                            if(diff>5){
                                // Row ids are renumbered from 1 over the kept rows only.
                                id+= 1;
                                String hour = lsdata.getTime();
                                String[] time = hour.split(":");
                                // Only the hour is shown: a stored 20:30 is listed as 20:00.
                                hour = time[0]+":00";

                                LSdata searchresult = new LSdata(Integer.toString(id), lsdata.getDate(),lsdata.getResult(), hour);
                                searchlist.add(searchresult);
                            }
                        }
                    }

                    Snackbar.make(view, "Results for: "+dateSearch, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();

                    LSAdapter adapter = new LSAdapter(getContext(), R.layout.listlayout, searchlist);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    picker.setVisibility(View.INVISIBLE);


                }else  if(picker.getVisibility() == View.INVISIBLE){

                    picker.setVisibility(View.VISIBLE);

                };
            }
        });




        mDatabase = FirebaseDatabase.getInstance().getReference();
        resultsListener = mDatabase.child("MegaMillion").addValueEventListener(new ValueEventListener() {


            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                long count = dataSnapshot.getChildrenCount()-1;


                listData.clear();
                for(long i=0; i<=count;i+=1){
                    // If a record or one of its fields is absent, getValue() gives null and
                    // toString throws. The empty catch skips that record so later ones still load,
                    // and ids keep key plus one, which can leave gaps.
                    try {
                        String key = Long.toString(i);

                        String num1 = dataSnapshot.child(key).child("Winner1").getValue().toString();
                        String num2 = dataSnapshot.child(key).child("Winner2").getValue().toString();
                        String num3 = dataSnapshot.child(key).child("Winner3").getValue().toString();
                        String date = dataSnapshot.child(key).child("Date").getValue().toString();
                        String time = dataSnapshot.child(key).child("Time").getValue().toString();

                        // The three winners are joined into one result string, with five tabs
                        // between each pair.
                        String winners = num1+"\t\t\t\t\t"+num2+"\t\t\t\t\t"+num3;



                        String id = Long.toString(i + 1);
                        LSdata lsdata = new LSdata(id, date, winners, time);
                        listData.add(lsdata);
                    }catch(Exception e){

                    }


                }

// find current date:
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                // Today's date is the London date, the zone the times below are compared in, in the
                // same MM/dd/yyyy form as the stored Date values.
                df.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                String date = df.format(Calendar.getInstance().getTime());

                // This is the same filter as the search handler, applied to today's London date,
                // so every database change resets the list to today's results.
                searchlist.clear();
                int id=0;
                for (LSdata lsdata : listData) {
                    String date1 = lsdata.getDate();
                    if(date1.equals(date)){

                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                        String currentTime = dateFormat.format(new java.util.Date());

                        String resultDate = lsdata.getDate();
                        String resultTime = lsdata.getTime()+":00";

                        long diff = differenceBetweenTime(currentTime, resultDate+" "+resultTime);

                        if(diff>5){
                            id+= 1;
                            String hour = lsdata.getTime();
                            String[] time = hour.split(":");
                            hour = time[0]+":00";

                            LSdata searchresult = new LSdata(Integer.toString(id), lsdata.getDate(),lsdata.getResult(), hour);
                            searchlist.add(searchresult);
                        }


                    }
                }

                // A new adapter over searchlist is set on every snapshot.
                LSAdapter adapter = new LSAdapter(getContext(), R.layout.listlayout, searchlist);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value

            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        // Ends the listener that onCreateView added, so no later change reaches a dead view.
        mDatabase.child("MegaMillion").removeEventListener(resultsListener);
        super.onDestroyView();
    }


    /**
     * Returns time1 minus time2 in whole minutes, with both read as MM/dd/yyyy HH:mm:ss in London
     * time; callers pass the current time first.
     */
    public Long differenceBetweenTime(String time1, String time2){
        final String DATE_TIME_FORMAT = "MM/dd/yyyy HH:mm:ss";

        long diffMinutes;
        try {
            Date d1 = null;
            Date d2 = null;
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
            dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/London"));

            d1 = dateFormat.parse(time1);
            d2 = dateFormat.parse(time2);

            //in milliseconds
            long diff = d1.getTime() - d2.getTime();

            // The minutes-within-hour and all whole hours are summed, so whole days count: a gap
            // of 1 day 2 h 5 min gives 1565, and a negative gap gives a negative count.
            long diffMin = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000);

            diffMinutes = diffMin + (diffHours * 60);


        } catch (Throwable e) {
            // A parse failure gives 0, which fails the callers' diff > 5 test, so that row is
            // dropped.
            diffMinutes = 0;
            e.printStackTrace();
        }
        return diffMinutes;
    }


}
