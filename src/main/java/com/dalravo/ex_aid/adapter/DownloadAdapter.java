/*
 * Shows a list of ContentItem entries in a RecyclerView, one item_download row each with a title,
 * a version label and a remote image. onCreateViewHolder and onBindViewHolder hand the work to
 * createDownloadHolder and bindDownload. Every holder is a DownloadViewHolder because that is the
 * only type ever created. The list is kept by reference, so changes the caller makes to it appear
 * once the adapter is notified.
 */
package com.dalravo.ex_aid.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalravo.ex_aid.R;
import com.dalravo.ex_aid.utils.ContentItem;
import com.dalravo.ex_aid.utils.ImageTransformation;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter {

    private List<ContentItem> items;
    /**
     * Context used for the Picasso image loads.
     */
    Activity activity;

    public class DownloadViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView versionView;
        public TextView dateView;
        public ImageView imageView;

        public DownloadViewHolder(View v){
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            versionView = (TextView) v.findViewById(R.id.tv_version);
            dateView = (TextView) v.findViewById(R.id.tv_date);
            imageView = (ImageView) v.findViewById(R.id.img_grid);
        }
    }

    public DownloadAdapter(Activity a, List<ContentItem> items){
        this.items = items;
        activity = a;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createDownloadHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast matches because createDownloadHolder is the only source of holders.
        DownloadViewHolder downloadHolder = (DownloadViewHolder) viewHolder;

        bindDownload(downloadHolder, i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The date text is set but its view is then hidden. The version gets a prefix, so "2.1" is
     * shown as "version 2.1".
     */
    public void bindDownload(DownloadViewHolder holder, int position){
        ContentItem contentItem = items.get(position);
        holder.titleView.setText(contentItem.title);
        holder.versionView.setText("version " + contentItem.version);
        holder.dateView.setText(contentItem.date);
        holder.dateView.setVisibility(View.GONE);

        Log.i("Data Gambar", "_" + contentItem.imageUrl);
        // Picasso loads imageUrl asynchronously and shows the launcher icon both while loading and
        // on failure. It runs ImageTransformation before drawing, and a new load into a recycled
        // ImageView replaces any earlier request for that view.
        Picasso.with(activity)
                .load(contentItem.imageUrl)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .transform(new ImageTransformation())
                .into(holder.imageView);
    }

    public DownloadViewHolder createDownloadHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_download, parent, false);

        return new DownloadViewHolder(view);
    }
}
