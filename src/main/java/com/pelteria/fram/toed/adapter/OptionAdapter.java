package com.pelteria.fram.toed.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gniiykx.jniginn.abaua.R;

import java.util.List;

/**
 * A list of options shown as icon and title, one of them selected (none at first).
 */
public abstract class OptionAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private int selected = -1;

    public OptionAdapter(List<T> data) {
        super(R.layout.item_option, data);
    }

    /**
     * Selects the option; false when it was selected already.
     */
    public boolean selectItem(int position) {
        if (position == selected) {
            return false;
        }
        selected = position;
        notifyDataSetChanged();
        return true;
    }

    protected void bind(BaseViewHolder holder, int icon, String title) {
        holder.setImageResource(R.id.iv_icon, icon).setText(R.id.tv_title, title);
        holder.itemView.setBackgroundColor(holder.getLayoutPosition() == selected ? 0x552D6CDF : 0);
    }
}
