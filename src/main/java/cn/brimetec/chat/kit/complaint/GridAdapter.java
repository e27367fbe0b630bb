/*
 * Adapts a list of image URLs for the complaint grid, where the marker "add" draws an add tile
 * instead of an image. getView inflates a fresh item each time, loads real URLs through Glide with
 * rounded corners, and forwards delete icon taps with the item position to the listener set by
 * setOnDeleteItemClickListener. It reads the caller's list directly, so the caller changes that
 * list and calls notifyDataSetChanged to refresh.
 */
package cn.brimetec.chat.kit.complaint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Stored as given, so changes the activity makes to its list show here after
     * notifyDataSetChanged.
     */
    final List<String> imageUrl;
    final Context context;

    private OnItemClickListener onItemClickListener;

    public void setOnDeleteItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public GridAdapter(List<String> imageUrl, Context context) {
        this.imageUrl = imageUrl;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count includes the "add" marker, so one image gives two tiles.
        return imageUrl.size();
    }

    @Override
    public String getItem(int position) {
        return imageUrl.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Corner radius of 30 pixels applied through a bitmap transform.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(30));
        // convertView is not reused; each call inflates a new item view.
        View view = inflater.inflate(R.layout.complaint_image_item, null);
        ImageView imageView = view.findViewById(R.id.iv_complaint);
        ImageView deleteImageView = view.findViewById(R.id.iv_delete_complaint);
        LinearLayout addImageView = view.findViewById(R.id.lv_add_complaint);
        // Raised so the delete icon draws above the loaded image in the same container.
        deleteImageView.bringToFront();
        // The marker tile shows only the add view and gets no delete listener.
        if (imageUrl.get(position).equals("add")) {
            addImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            deleteImageView.setVisibility(View.GONE);
        } else {
            addImageView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            GlideApp
                    .with(context)
                    .load(imageUrl.get(position))
                    .apply(options)
                    .into(imageView);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position captured when this view was built is passed, which the
                        // activity uses to remove that entry.
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Callback for delete taps, receiving the item view and its position in the list.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }
}
