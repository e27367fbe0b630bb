/*
 * Holds one channel row of a RecyclerView: the constructor binds the portrait and name views, and
 * bind fills them from a ChannelInfo each time the row is reused.
 */
package cn.brimetec.chat.kit.channel.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.R;
import cn.wildfirechat.model.ChannelInfo;

import com.bumptech.glide.Glide;

public class ChannelViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.channelNameTextView)
    TextView channelNameTextView;

    public ChannelViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ChannelInfo channelInfo) {
        // A null name falls back to the channel id inside angle marks, so channelId "abc" shows "<
        // abc> ".
        channelNameTextView.setText(channelInfo.name == null ? "< " + channelInfo.channelId + "> " : channelInfo.name);
        // Glide loads the portrait asynchronously and ties the request to the item view's context.
        Glide.with(itemView.getContext())
                .load(channelInfo.portrait)
                .into(portraitImageView);
    }
}
