/*
 * Builds each grid cell in code as a frame holding a center-cropped thumbnail and a check box in
 * the top-end corner, and reports taps, check changes and long presses to one optional listener.
 * Ticks are kept as positions in a set the adapter owns, not in the views, so each bind re-ticks
 * the recycled cell from that set. A long press turns on check mode for every cell at once, while
 * the setData overloads with flags clear the ticks and can tick every row.
 */
package com.selvobex.pinchart.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.selvobex.pinchart.Handle.HandleData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid of image thumbnails, each with a check box that shows after a long press.
 */
public class Imgs_Adapter extends RecyclerView.Adapter<Imgs_Adapter.Holder> {

    /**
     * click gets the tapped position, checkclick the box's new state and position, and longclick
     * fires after check mode is already on.
     */
    public interface onChu_Recyle01Listner {
        void click(int position);

        void checkclick(boolean isChecked, int position);

        void longclick();
    }

    private final Context context;
    private List<Chu_Recyle01> list;
    /**
     * Positions of the ticked cells, kept across redraws.
     */
    private final Set<Integer> checked = new HashSet<>();
    private boolean showChecks;
    private onChu_Recyle01Listner listener;

    public Imgs_Adapter(Context context, List<Chu_Recyle01> list) {
        this.context = context;
        this.list = list;
    }

    public void setClick(onChu_Recyle01Listner listener) {
        this.listener = listener;
    }

    /**
     * Keeps the ticks and check mode as they are; since ticks are positions, they now mark
     * whichever rows sit at those indexes in the new list.
     */
    public void setData(List<Chu_Recyle01> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Keeps the current check mode while clearing the ticks and optionally ticking every row.
     */
    public void setData(List<Chu_Recyle01> list, boolean checkAll) {
        setData(list, checkAll, showChecks);
    }

    public void setData(List<Chu_Recyle01> list, boolean checkAll, boolean showChecks) {
        this.list = list;
        this.showChecks = showChecks;
        checked.clear();
        // checkAll is part of the loop condition, so with false the set stays empty; with true and
        // 4 items it becomes {0, 1, 2, 3}.
        for (int i = 0; checkAll && i < list.size(); i++) {
            checked.add(i);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        // Each cell is as wide as its column and 120 dp high.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HandleData.dp(120)));
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CheckBox checkBox = new CheckBox(context);
        cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new Holder(cell, imageView, checkBox);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        holder.imageView.setImageBitmap(thumbnail(list.get(position).getPath()));
        holder.checkBox.setVisibility(showChecks ? View.VISIBLE : View.GONE);
        // The set, not the recycled view, decides the tick; without this a reused cell would show
        // the state of the row it held before.
        holder.checkBox.setChecked(checked.contains(position));
        // Positions are read from getAdapterPosition at click time rather than the bound position,
        // so the row recorded is the one the cell shows now.
        holder.checkBox.setOnClickListener(v -> {
            if (holder.checkBox.isChecked()) {
                checked.add(holder.getAdapterPosition());
            } else {
                checked.remove(holder.getAdapterPosition());
            }
            if (listener != null) {
                listener.checkclick(holder.checkBox.isChecked(), holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.click(holder.getAdapterPosition());
            }
        });
        // Turns check mode on for the whole grid; returning true consumes the press so a normal
        // click does not also fire.
        holder.itemView.setOnLongClickListener(v -> {
            showChecks = true;
            notifyDataSetChanged();
            if (listener != null) {
                listener.longclick();
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Decodes the file at about the cell's size.
     */
    private Bitmap thumbnail(String path) {
        // The first pass reads only the image size, without loading pixels, to choose a sample
        // size for the second pass.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The factor is the longer side divided by the cell height in pixels, at least 1; e.g. a
        // 3000-pixel side against 120 dp = 360 px gives 8, so about a 375-pixel side is loaded. An
        // unreadable file reports sizes of -1, leaving the factor at 1 and the decode returning
        // null.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / HandleData.dp(120));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Keeps references to the two child views so binding does not search the cell for them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final CheckBox checkBox;

        Holder(View itemView, ImageView imageView, CheckBox checkBox) {
            super(itemView);
            this.imageView = imageView;
            this.checkBox = checkBox;
        }
    }
}
