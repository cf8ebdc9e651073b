/*
 * Shows a dialog listing the leaf words of a nested filter-word tree and reports which one the
 * user taps. The constructor flattens the words into one list, FilterWordAdapter renders that list
 * as centred text rows in the list view that onCreate finds, and a tap closes the dialog and
 * passes the chosen word to the listener given through setListener. The listener is read only at
 * tap time, so it may be set any time before then.
 */
package com.norvarel.game.words.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.norvarel.game.words.R;
import com.belratia.sdk.api.TTObDislikeDialogAbstract;
import com.belratia.sdk.api.model.FilterWordOb;

import java.util.ArrayList;
import java.util.List;

public class PangolinDislikeDialog extends TTObDislikeDialogAbstract {

    final List<FilterWordOb> filterWords;
    private OnFilterSelectListener listener = null;

    public PangolinDislikeDialog(@NonNull Context context, List<FilterWordOb> words) {
        super(context);
        filterWords = flattenFilterWords(words);
    }

    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 将多层的FilterWord过滤词拍平，丢给列表展示
     */
    private List<FilterWordOb> flattenFilterWords(List<FilterWordOb> list) {
        // Depth-first: a word with second options contributes only its leaves, never itself, so [A
        // with options B and C, D] yields [B, C, D]; a null list at any depth adds nothing, so the
        // result is never null.
        List<FilterWordOb> leaves = new ArrayList<>();
        if (list == null) {
            return leaves;
        }
        for (FilterWordOb word : list) {
            if (word.hasSecondOptions()) {
                leaves.addAll(flattenFilterWords(word.getOptions()));
            } else {
                leaves.add(word);
            }
        }
        return leaves;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing comes first, so the dialog closes even with no listener or when the
                // listener throws.
                dismiss();
                if (listener != null) {
                    FilterWordOb filterWordOb = null;
                    try {
                        filterWordOb = (FilterWordOb) parent.getAdapter().getItem(position);
                    } catch (Throwable throwable) {
                        //ignore
                    }
                    // Any failure reading the item is swallowed, so the listener can receive null
                    // and has to handle it.
                    listener.onFilterSelected(filterWordOb);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // The same id onCreate looks up, so the list handed to the base class is the one that gets
        // the adapter.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }


    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWordOb filterWordOb = (FilterWordOb) getItem(position);
            // A new TextView is built for every row and convertView is not reused; padding is 40
            // pixels on each side.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWordOb.getName());
            return textView;
        }
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(FilterWordOb filterWordOb);
    }
}
