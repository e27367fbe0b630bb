package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.R;

// 设置类的一行：左边标题，右边描述，取自 XML 属性 option_title、option_desc。
public class OptionItemView extends LinearLayout {
    private final TextView descTextView;

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.option_item_view, this, true);
        TextView titleTextView = findViewById(R.id.optionTitleTextView);
        descTextView = findViewById(R.id.optionDescTextView);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OptionItemView);
        titleTextView.setText(array.getString(R.styleable.OptionItemView_option_title));
        descTextView.setText(array.getString(R.styleable.OptionItemView_option_desc));
        array.recycle();
    }

    public void setDesc(String desc) {
        descTextView.setText(desc);
    }
}
