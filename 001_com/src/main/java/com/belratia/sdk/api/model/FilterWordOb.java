package com.belratia.sdk.api.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A dislike reason of an ad; a reason with second options is picked through one of them.
 */
public class FilterWordOb {

    private String id;
    private String name;
    private boolean isSelected;
    private List<FilterWordOb> options;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public List<FilterWordOb> getOptions() {
        return options;
    }

    /**
     * The list is made on the first option, so a reason with no options keeps a null list and
     * getOptions returns null.
     */
    public void addOption(FilterWordOb option) {
        if (options == null) {
            options = new ArrayList<>();
        }
        options.add(option);
    }

    /**
     * Covers both a null and an empty list.
     */
    public boolean hasSecondOptions() {
        return options != null && !options.isEmpty();
    }

    /**
     * A reason can be shown and reported only with both an id and a name.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(name);
    }
}
