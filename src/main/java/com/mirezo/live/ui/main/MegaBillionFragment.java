/*
 * Shows lucky jewel results read from the LuckyJewel node of Firebase Realtime Database as a
 * striped list of LSdata rows. A value listener registered in onCreateView rebuilds listData from
 * children keyed "0", "1", "2"..., joining three winner values into one result string. It then
 * fills searchlist with today's London-dated entries that are more than five minutes old, showing
 * each time as its hour plus ":45". The search button toggles a DatePicker and filters again for
 * the picked date, refresh rebinds searchlist unchanged, and onDestroyView removes the listener.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MegaBillionFragment extends Fragment {

    private PageViewModel pageViewModel;
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Holds all entries parsed from the latest snapshot, numbered from 1 by key. It is rebuilt on
     * each change and read by both filters.
     */
    ArrayList<LSdata> listData = new ArrayList<>();
    /**
     * Holds the rows currently bound to the list. It is refilled for today by the listener and for
     * a picked date by the search button, and refresh rebinds it as is.
     */
    ArrayList<LSdata> searchlist = new ArrayList<>();
    ListView listview;
    private DatabaseReference mDatabase;
    /**
     * Kept so the exact registered listener can be removed in onDestroyView.
     */
    private ValueEventListener resultsListener;

    private DatePicker picker;

    /**
     * The index goes into the arguments bundle, which onCreate reads back for the view model.
     */
    public static MegaBillionFragment newInstance(int index) {
        MegaBillionFragment fragment = new MegaBillionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        // Falls back to 1 when no arguments were set.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mega_billion, container, false);
        pageViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {

            }
        });


        mDatabase= FirebaseDatabase.getInstance().getReference();
        // Fires once with the current LuckyJewel data and again after each change, rebuilding
        // listData and searchlist every time.
        resultsListener = mDatabase.child("LuckyJewel").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // count is the highest key read. For 4 children, keys "0" to "3" are visited, and
                // any other key is ignored.
                long count= dataSnapshot.getChildrenCount()-1;
                listData.clear();

                for(long i=0; i<=count; i++)
                {

                    // A child missing any of the five fields yields a null getValue(), so
                    // toString() throws and the catch skips just that entry.
                    try
                    {
                        String key = Long.toString(i);

                        String Winner1 = dataSnapshot.child(key).child("Winner1").getValue().toString();
                        String Winner2 = dataSnapshot.child(key).child("Winner2").getValue().toString();
                        String Winner3 = dataSnapshot.child(key).child("Winner3").getValue().toString();
                        String Date = dataSnapshot.child(key).child("Date").getValue().toString();
                        String Time = dataSnapshot.child(key).child("Time").getValue().toString();

                        // The three winners are joined by tab padding so they line up as columns
                        // in the single result text view.
                        String winner_number =  Winner1 + "\t\t\t\t  " +Winner2 + "\t\t\t\t\t" + Winner3;
                        // The displayed number is the key plus one. The filters later renumber
                        // their own rows from 1.
                        String counter = Long.toString(i+1);

                        LSdata data = new LSdata(counter, Date, winner_number, Time);
                        listData.add(data);


                    }catch (Exception e){

                    }

                }



                Calendar calendar = Calendar.getInstance();
                // Today is the London date, the zone the times below are compared in. A stored
                // Date must match this zero-padded month/day/year form exactly to count as today.
                SimpleDateFormat presentDate = new SimpleDateFormat("MM/dd/yyyy");
                // Uses London, matching the zone of the time comparison below.
                presentDate.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                String Currentdate = presentDate.format(calendar.getTime());


                // Because the list is cleared and renumbered here, any data change replaces an
                // earlier date search with today's results.
                searchlist.clear();
                int count2 = 1;

                for(LSdata data: listData)
                {
                    if(data.getDate().equals(Currentdate))
                    {

                        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                        String date = dateFormat.format(new Date());
                        // ":00" supplies the seconds the parse pattern needs. Now 09:50 against
                        // stored 09:40 gives 10 and is kept; stored 09:47 gives 3 and is skipped.
                        long diff = differenceBetweenTime(date, data.getDate() + " " + data.getTime() + ":00");
                        if( diff > 5) {

                            String dCount = Integer.toString(count2);
                            String dTime = data.getTime();
                            String[] dArray  = dTime.split(":");
                            // The hour is kept and the minute is shown as 45, so a stored 09:40
                            // appears as 09:45.
                            dTime = dArray[0] + ":45";

                            LSdata data1 = new LSdata(dCount, data.getDate(), data.getResult(), dTime);
                            searchlist.add(data1);
                            count2++;


                        }


                    }

                }
                // Binds a new adapter, using listview, which is assigned further down in
                // onCreateView.
                LSAdapter data = new LSAdapter(getContext(), R.layout.listlayout, searchlist);
                listview.setAdapter(data);
                data.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        // This fragment's layout uses the listviewMB id for its list.
        listview = root.findViewById(R.id.listviewMB);
        ImageButton button = root.findViewById(R.id.searchbtn);
        picker = root.findViewById(R.id.datePicker);
        // Hidden at first; the search button uses this visibility to decide whether to show the
        // picker or run the search.
        picker.setVisibility(View.INVISIBLE);

        ImageButton refreshbutton = root.findViewById(R.id.refreshbtn);

        refreshbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebinds the last filtered rows without reading the database again.
                LSAdapter adapter = new LSAdapter(getContext(), R.layout.listlayout, searchlist);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                picker.setVisibility(View.INVISIBLE);
                Snackbar.make(getView(), "Refresh Complete", Snackbar.LENGTH_SHORT).show();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brings the picker in front of sibling views so it is visible when shown.
                picker.bringToFront();
                // The first press reveals the picker; the second press searches with the picked
                // date and hides it.
                if(picker.getVisibility() == View.VISIBLE)
                {
                    String day = Integer.toString(picker.getDayOfMonth());
                    // DatePicker months are 0-based, so 1 is added.
                    String month_text = Integer.toString(picker.getMonth() + 1);

                    // Padding to two digits matches the stored MM/dd/yyyy form, so month 4 and day
                    // 7 give 04/07.
                    if(day.length() == 1)
                    {
                        day = "0" + day;
                    }

                    if(month_text.length() == 1)
                    {
                        month_text = "0" + month_text;
                    }

                    String dateResult = month_text + "/" + day + "/" + picker.getYear();

                    searchlist.clear();
                    int count2 = 1;

                    for(LSdata data: listData)
                    {
                        if(data.getDate().equals(dateResult))
                        {
                            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                            String date = dateFormat.format(new Date());
                            // Whole days count here, so an earlier date's entries are not hidden by their time of day.
                            long diff = differenceBetweenTime(date, data.getDate() + " " + data.getTime() + ":00");
                            // Earlier dates span whole days and easily pass; today's entries need
                            // to be more than five minutes old; a later date gives a negative
                            // value and shows nothing.
                            if( diff > 5) {


                                String dCount = Integer.toString(count2);
                                String dTime = data.getTime();
                                String[] dArray  = dTime.split(":");
                                // Shown with minute 45, the same as in the listener.
                                dTime = dArray[0] + ":45";

                                LSdata data1 = new LSdata(dCount, data.getDate(), data.getResult(), dTime);

                                searchlist.add(data1);
                                count2++;
                            }
                        }

                    }


                    // Reports the picked date even if no entries matched.
                    Snackbar.make(view,"Results for: "+ dateResult, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    LSAdapter data = new LSAdapter(getContext(), R.layout.listlayout, searchlist);
                    listview.setAdapter(data);
                    data.notifyDataSetChanged();
                    // Hiding the picker returns the button to the show-picker state for the next
                    // press.
                    picker.setVisibility(View.INVISIBLE);

                }
                else if(picker.getVisibility() == View.INVISIBLE)
                {
                    picker.setVisibility(View.VISIBLE);
                }

            }
        });


        return root;
    }

    @Override
    public void onDestroyView() {
        // Ends the listener that onCreateView added, so no later change reaches a dead view.
        mDatabase.child("LuckyJewel").removeEventListener(resultsListener);
        super.onDestroyView();
    }


    // Minutes between the two times, whole days included; 0 if either cannot be parsed.
    public Long differenceBetweenTime(String currentTime, String fixedTime ) {
        long minutes = 0;
        long totalTime = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("Europe/London"));
            Date dateOne = format.parse(currentTime);
            Date dateTwo = format.parse(fixedTime);
            // Positive when currentTime is later than fixedTime.
            long difference = dateOne.getTime() - dateTwo.getTime();
            // Whole days count and Java's % keeps the sign. For example, 26 h 10 min apart
            // gives hours 26, minutes 10 and a total of 1570, while 10 min the other way gives -10.
            long hours = difference / (60 * 60 * 1000);
            minutes = difference / (60 * 1000) % 60;
            totalTime = minutes + (hours*60);
        }catch (Throwable t){
            t.printStackTrace();
        }
        // Returns 0 when parsing fails, which the > 5 checks treat as not yet past.
        return totalTime;
    }
}
