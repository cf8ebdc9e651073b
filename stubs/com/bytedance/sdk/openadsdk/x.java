package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

/**
 * Stand-in for the ad SDK's custom dislike dialog: its content is the layout a(), laid out with
 * c() when not null; b() names the lists in it, each filled with the ad's reasons, and a pick
 * dismisses the dialog and goes to the dislike callback with its position and name.
 */
public abstract class x extends Dialog {

    private String[] names = new String[0];
    private n.a callback;

    public x(Context context) {
        super(context);
    }

    public abstract int a();

    public abstract int[] b();

    public abstract ViewGroup.LayoutParams c();

    /** The names of the ad's reasons and its dislike callback, given by the dislike before it shows this. */
    void a(String[] names, n.a callback) {
        this.names = names;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams params = c();
        if (params == null) {
            setContentView(a());
        } else {
            setContentView(LayoutInflater.from(getContext()).inflate(a(), null), params);
        }
        for (int id : b()) {
            TTDislikeListView list = findViewById(id);
            list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = (TextView) super.getView(position, convertView, parent);
                    row.setTextColor(Color.BLACK);
                    return row;
                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                    dismiss();
                    if (callback != null) {
                        callback.a(position, names[position]);
                    }
                }
            });
        }
    }
}
