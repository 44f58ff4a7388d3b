// Stand-in for the unserved com.chu.mylibrary: a RecyclerView adapter of Recyle01 rows, each an
// icon above its title, built in code.
package com.chu.mylibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Recyle01;

import java.util.List;

public class Recyle_Adapter01 extends RecyclerView.Adapter<Recyle_Adapter01.Holder> {
    private final Context context;
    private List<Recyle01> list;
    private final boolean showBackground;
    private final int background;
    private int lineSize;
    private int titleColor = Color.BLACK;
    private onRecyle01Listner listener;

    public interface onRecyle01Listner {
        void click(int position);

        void longclick();

        void checkclick(boolean isCheck, int position);
    }

    public Recyle_Adapter01(Context context, List<Recyle01> list, boolean showBackground, int background) {
        this.context = context;
        this.list = list;
        this.showBackground = showBackground;
        this.background = background;
    }

    /** Row height in dp. */
    public void set_linsize(int dp) {
        lineSize = dp;
        notifyDataSetChanged();
    }

    /** index 0 is the title. */
    public void textcolor(int index, int color) {
        if (index == 0) {
            titleColor = color;
        }
        notifyDataSetChanged();
    }

    public void setClick(onRecyle01Listner listener) {
        this.listener = listener;
    }

    public void setData(List<Recyle01> list, boolean b1, boolean b2) {
        this.list = list;
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(LinearLayout row, ImageView icon, TextView title) {
            super(row);
            this.icon = icon;
            this.title = title;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        int size = (int) (48 * density);
        row.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, (int) (8 * density), 0, 0);
        row.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Holder holder = new Holder(row, icon, title);
        row.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.click(position);
            }
        });
        row.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.longclick();
            }
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Recyle01 item = list.get(position);
        float density = context.getResources().getDisplayMetrics().density;
        int height = lineSize > 0 ? (int) (lineSize * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (showBackground) {
            holder.itemView.setBackgroundResource(background);
        }
        holder.icon.setImageResource(item.getImg());
        holder.title.setText(item.getT1());
        holder.title.setTextColor(titleColor);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
