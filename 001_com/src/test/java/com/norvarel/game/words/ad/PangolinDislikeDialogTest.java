/*
 * Checks that PangolinDislikeDialog flattens nested FilterWordOb reasons into a list of leaf
 * entries, in depth-first order, and that clicking one reports that same object to the listener
 * and dismisses the dialog.
 */
package com.norvarel.game.words.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belratia.sdk.api.model.FilterWordOb;
import com.norvarel.game.words.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PangolinDislikeDialogTest {

    /**
     * Builds a reason whose id and name are both name, with the given reasons as its options.
     */
    private static FilterWordOb word(String name, FilterWordOb... options) {
        FilterWordOb word = new FilterWordOb();
        word.setId(name);
        word.setName(name);
        for (FilterWordOb option : options) {
            word.addOption(option);
        }
        return word;
    }

    @Test
    public void listsTheLeafReasonsAndReportsThePick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "Block" and "Ads like" have options, so only their leaves are listed: four entries in
        // all.
        List<FilterWordOb> words = Arrays.asList(word("Not interested"),
                word("Block", word("This advertiser"), word("Ads like", word("Games"), word("Apps"))));
        PangolinDislikeDialog dialog = new PangolinDislikeDialog(activity, words);
        final List<FilterWordOb> picked = new ArrayList<>();
        dialog.setListener(new PangolinDislikeDialog.OnFilterSelectListener() {
            @Override
            public void onFilterSelected(FilterWordOb filterWordOb) {
                picked.add(filterWordOb);
            }
        });
        dialog.show();

        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((FilterWordOb) adapter.getItem(i)).getName());
        }
        assertEquals(Arrays.asList("Not interested", "This advertiser", "Games", "Apps"), names);

        // Position 2 is "Games", a leaf two levels down.
        list.performItemClick(adapter.getView(2, null, list), 2, 2);
        assertFalse(dialog.isShowing());
        assertEquals(1, picked.size());
        // The listener gets the adapter's own object, not a copy.
        assertSame(adapter.getItem(2), picked.get(0));
    }
}
