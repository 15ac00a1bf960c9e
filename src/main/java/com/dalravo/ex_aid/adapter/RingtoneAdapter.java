/*
 * Displays ListItem entries as item_ringtone rows, each with a title and a local drawable icon.
 * Creating and binding holders is handed to createRingtoneHolder and bindRingtone, and the list
 * given to the constructor is used directly as the data source.
 */
package com.dalravo.ex_aid.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravo.ex_aid.R;
import com.dalravo.ex_aid.utils.ListItem;

import java.util.List;

public class RingtoneAdapter extends RecyclerView.Adapter {

    private List<ListItem> items;

    public class RingtoneViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public ImageView iconView;

        public RingtoneViewHolder(View v){
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_grid);
            iconView = (ImageView) v.findViewById(R.id.img_grid);
        }
    }

    /**
     * The list is kept by reference, and its size is read again on every getItemCount call.
     */
    public RingtoneAdapter(List<ListItem> items){
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRingtoneHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from createRingtoneHolder, so the cast always matches.
        RingtoneViewHolder ringtoneHolder = (RingtoneViewHolder) viewHolder;

        bindRingtone(ringtoneHolder, i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindRingtone(RingtoneViewHolder holder, int position){
        ListItem listItem = items.get(position);
        holder.titleView.setText(listItem.title);
        // iconRes must be a valid drawable resource id, because it is set directly as the image.
        holder.iconView.setImageResource(listItem.iconRes);
    }

    public RingtoneViewHolder createRingtoneHolder(ViewGroup parent, int viewType){
        // attachToRoot is false so that the parent's layout params apply while RecyclerView does
        // the attaching.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ringtone, parent, false);

        return new RingtoneViewHolder(view);
    }
}
