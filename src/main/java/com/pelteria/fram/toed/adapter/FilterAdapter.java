/*
 * Shows each FilterModel as an OptionAdapter row with its icon and title; the selected-row
 * highlight comes from OptionAdapter.bind.
 */
package com.pelteria.fram.toed.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelteria.fram.toed.entity.FilterModel;

import java.util.List;

/**
 * The filter options.
 */
public class FilterAdapter extends OptionAdapter<FilterModel> {

    public FilterAdapter(List<FilterModel> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterModel item) {
        bind(holder, item.icon, item.title);
    }
}
