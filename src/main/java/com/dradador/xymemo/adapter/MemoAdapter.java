/*
 * Shows a list of memos as cards in a RecyclerView. setMemos swaps in a whole new list and redraws
 * it. Each card shows the memo's content on a background picked from the memo's colour name. A tap
 * reports the card's current adapter position to the item listener, which can turn it back into a
 * memo ID through getMemoId. The store and data listener passed to the constructor are not kept.
 */
package com.dradador.xymemo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradador.xymemo.R;
import com.dradador.xymemo.database.AccountStore;
import com.dradador.xymemo.model.ModelMemo;
import com.dradador.xymemo.ui.MainDataListener;
import com.dradador.xymemo.ui.MemoItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 便签列表适配器：每条便签一张卡片，内容显示在其标记颜色上
 */
public class MemoAdapter extends RecyclerView.Adapter<MemoAdapter.MemoHolder> {

    private final Context context;
    private final MemoItemListener itemListener;
    /**
     * Starts empty, so getItemCount is 0 until setMemos is first called.
     */
    private List<ModelMemo> memos = new ArrayList<ModelMemo>();

    public MemoAdapter(Context context, AccountStore store, MemoItemListener itemListener, MainDataListener dataListener) {
        this.context = context;
        this.itemListener = itemListener;
    }

    /**
     * The raw List must hold ModelMemo elements, or a ClassCastException comes later when binding.
     * The list is stored by reference, so later changes to it show on screen only after another
     * notify.
     */
    public void setMemos(List memos) {
        this.memos = memos;
        notifyDataSetChanged();
    }

    /**
     * The position indexes the current list. A value outside 0 to size-1, including -1, throws
     * IndexOutOfBoundsException.
     */
    public int getMemoId(int position) {
        return memos.get(position).getMemoID();
    }

    @Override
    public int getItemCount() {
        return memos.size();
    }

    @Override
    public MemoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemoHolder(LayoutInflater.from(context).inflate(R.layout.item_memo, parent, false));
    }

    @Override
    public void onBindViewHolder(MemoHolder holder, int position) {
        ModelMemo memo = memos.get(position);
        holder.contentText.setText(memo.getContent());
        // colorOf gives a colour resource ID, and getColor turns it into the ARGB value used as
        // the background.
        holder.contentText.setBackgroundColor(context.getResources().getColor(colorOf(memo.getColor())));
    }

    /**
     * "red", "green" and "blue" map to their own colours. Any other name, "yellow" included, falls
     * back to yellow. A null name throws NullPointerException, because a switch on a String calls
     * hashCode.
     */
    private static int colorOf(String color) {
        switch (color) {
            case "red":
                return R.color.PURE_RED_500;
            case "green":
                return R.color.PURE_GREEN_500;
            case "blue":
                return R.color.PURE_BLUE_500;
            default:
                return R.color.PURE_YELLOW_500;
        }
    }

    class MemoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView contentText;

        MemoHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This is the position at tap time. It can be RecyclerView.NO_POSITION (-1) while the
            // item is being removed.
            itemListener.onItemClick(getAdapterPosition());
        }
    }
}
