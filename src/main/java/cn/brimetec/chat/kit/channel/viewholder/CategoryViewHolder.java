/*
 * Holds one row of a RecyclerView list that shows a single text label, bound once per row through
 * ButterKnife and refilled on each reuse by bind.
 */
package cn.brimetec.chat.kit.channel.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.categoryTextView)
    TextView categoryTextView;
    public CategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    /**
     * Called on each reuse, so it overwrites whatever text the row showed before.
     */
    public void bind(String category) {
        categoryTextView.setText(category);
    }
}
