/*
 * Wraps ACTION_GET_CONTENT as an ActivityResultContract that turns the picked URIs into local file
 * paths. createIntent stores the request's parameter, and parseResult later uses it to cut the
 * list to max, drop items that could not be copied, apply min and tag the result with the request
 * code.
 */
package com.pelteria.fram.toed.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import com.pelteria.fram.toed.entity.MediaModel;
import com.pelteria.fram.toed.entity.PickerMediaParameter;
import com.pelteria.fram.toed.entity.PickerMediaResult;
import com.pelteria.fram.toed.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks media with the system picker. Each item comes back as a file path (content is copied into
 * the app's cache); more than max items are cut to max, fewer than min count as no pick.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    /**
     * Both fields are set only in createIntent and read in parseResult, so each pick must go
     * through createIntent first; a second createIntent replaces the earlier parameter.
     */
    private Context context;
    private PickerMediaParameter parameter;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        // Keeps the application context, not the activity, for the later cache writes.
        this.context = context.getApplicationContext();
        this.parameter = input;
        // Multiple selection is allowed only when max is above 1.
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(input.getType())
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.getMax() > 1);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        List<Uri> uris = new ArrayList<>();
        // A cancelled pick or a null intent leaves uris empty, so the result has no items and
        // isPicker is false.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Several picks come back in ClipData, a single one only in getData, so both are
            // checked.
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (intent.getData() != null) {
                uris.add(intent.getData());
            }
        }
        ArrayList<MediaModel> medias = new ArrayList<>();
        // Keeps the first max URIs in picker order: three picked with max 2 keeps the first two.
        for (Uri uri : uris.subList(0, Math.min(uris.size(), parameter.getMax()))) {
            String path = toPath(uri);
            // Items that fail to copy are dropped before the min check, so with min 2 one good and
            // one unreadable item give no pick.
            if (path != null) {
                medias.add(new MediaModel(path));
            }
        }
        // Fewer than min counts as nothing picked: three items with min 4 are cleared.
        if (medias.size() < parameter.getMin()) {
            medias.clear();
        }
        return new PickerMediaResult(parameter.getRequestCode(), medias);
    }

    private String toPath(Uri uri) {
        // file URIs are used in place without a copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        // The nanoTime prefix keeps repeated picks of the same name apart, and every character
        // other than a word character or dot becomes "_": "my photo(1).png" is stored as
        // "my_photo_1_.png".
        File file = new File(dir, System.nanoTime() + "_" + uri.getLastPathSegment().replaceAll("[^\\w.]", "_"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            FileUtils.copy(in, out);
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
