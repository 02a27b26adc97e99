/*
 * Turns each LSdata item into one row of the given layout, filling the sr, result and time text
 * views from the item's getters. Rows are shaded white and light gray in turn.
 */
package com.mirezo.live.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirezo.live.R;

import java.util.ArrayList;

public class LSAdapter extends ArrayAdapter<LSdata> {

    private static final String TAG = "LSAdapter";

    private Context context;
    private int resource;

    public LSAdapter(Context context, int resource, ArrayList<LSdata> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Only the sr, result and time fields are read from the item. The date view is cleared
        // instead of being filled.
        String sr = getItem(position).getSr();
        String result = getItem(position).getResult();
        String time = getItem(position).getTime();

        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row view is inflated on every call, so any view passed in as convertView is
        // replaced.
        convertView = inflater.inflate(resource, parent, false);

        TextView sr_ = convertView.findViewById(R.id.sr);
        TextView date_ = convertView.findViewById(R.id.date);
        TextView time_ = convertView.findViewById(R.id.time);
        TextView result_ = convertView.findViewById(R.id.result);

        sr_.setText(sr);
        date_.setText("");
        result_.setText(result);
        time_.setText(time);

        // Even positions (0, 2, 4 ...) get white and odd positions light gray, which gives striped
        // rows.
        if(position %2 == 0) {
            convertView.setBackgroundColor(Color.WHITE);
        }else{
            convertView.setBackgroundColor(Color.LTGRAY);
        }

        return convertView;
    }
}
