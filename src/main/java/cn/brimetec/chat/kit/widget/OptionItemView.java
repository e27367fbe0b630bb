/*
 * Builds a settings row by inflating option_item_view into itself. The title is read once from the
 * option_title XML attribute in the constructor and never changes afterwards, while setDesc
 * updates only the right-hand text.
 */
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.R;

/**
 * A settings-style row: the title on the left comes from the XML attribute option_title, the
 * description on the right is set with setDesc.
 */
public class OptionItemView extends LinearLayout {
    private final TextView descTextView;

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sixteen dp converted to pixels, so on a density-2.0 screen each side gets 32 px of
        // padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.option_item_view, this, true);
        TextView titleTextView = findViewById(R.id.optionTitleTextView);
        descTextView = findViewById(R.id.optionDescTextView);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OptionItemView);
        // The styled attributes are read before recycle; a missing option_title gives null, which
        // leaves the title empty.
        titleTextView.setText(array.getString(R.styleable.OptionItemView_option_title));
        array.recycle();
    }

    public void setDesc(String desc) {
        descTextView.setText(desc);
    }
}
