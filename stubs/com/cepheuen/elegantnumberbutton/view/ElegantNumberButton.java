package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ElegantNumberButton library: a row of "−", the number and "+". A tap moves the
 * number by one within h (lowest) and k (highest) and tells the listener. The layout attribute
 * app:initialNumber sets the first number.
 */
public class ElegantNumberButton extends LinearLayout {

    /** The value-change listener. */
    public interface b {
        void a(ElegantNumberButton view, int oldValue, int newValue);
    }

    public int h = 0;
    public int k = Integer.MAX_VALUE;
    private int number;
    private b listener;
    private final TextView numberView;

    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.number = attrs == null ? 1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "initialNumber", 1);
        addButton("−", -1);
        this.numberView = addButton(String.valueOf(this.number), 0);
        addButton("+", 1);
    }

    public void setOnValueChangeListener(b listener) {
        this.listener = listener;
    }

    private TextView addButton(String text, final int step) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(18);
        view.setPadding(24, 8, 24, 8);
        if (step != 0) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int oldValue = number;
                    int newValue = oldValue + step;
                    if (newValue < h || newValue > k) {
                        return;
                    }
                    number = newValue;
                    numberView.setText(String.valueOf(newValue));
                    if (listener != null) {
                        listener.a(ElegantNumberButton.this, oldValue, newValue);
                    }
                }
            });
        }
        addView(view);
        return view;
    }
}
