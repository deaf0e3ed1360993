/*
 * Lists MediaModel music files by file name under a fixed music icon. A tap selects the row
 * through OptionAdapter, and the listener is told only when the selection actually changes.
 */
package com.pelteria.fram.toed.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.entity.MediaModel;

import java.io.File;
import java.util.List;

/**
 * Music files by name; a tap selects one and tells the OnSelectListener.
 */
public class MusicAdapter extends OptionAdapter<MediaModel> {
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(MediaModel model);
    }

    public MusicAdapter(List<MediaModel> data) {
        super(data);
        setOnItemClickListener((adapter, view, position) -> {
            // selectItem returns false on a repeat tap of the selected row, so the listener is not
            // called twice for it.
            if (selectItem(position)) {
                // The listener has to be set before the first tap that changes the selection.
                listener.onSelect(getItem(position));
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        // Only the last path segment is shown: "/sdcard/Music/song.mp3" becomes "song.mp3".
        bind(holder, R.mipmap.ic_album_music, new File(item.getPath()).getName());
    }
}
