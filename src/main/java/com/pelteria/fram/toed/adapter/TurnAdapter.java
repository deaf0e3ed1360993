/*
 * Takes its options from TurnModel.getTurnModel() at construction and binds each row's icon and
 * title through OptionAdapter.
 */
package com.pelteria.fram.toed.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelteria.fram.toed.entity.TurnModel;

/**
 * The seven transition options of TurnModel.
 */
public class TurnAdapter extends OptionAdapter<TurnModel> {

    public TurnAdapter() {
        super(TurnModel.getTurnModel());
    }

    @Override
    protected void convert(BaseViewHolder holder, TurnModel item) {
        bind(holder, item.getIcon(), item.getTitle());
    }
}
