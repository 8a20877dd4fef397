/*
 * A row of three text views whose outer two step a shared number by one; a step outside the set
 * range is ignored, and the listener hears only of accepted changes.
 */
package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ElegantNumberButton library: a row of "−", the number and "+". A tap moves the
 * number by one within its range and tells the listener. The layout attribute
 * app:initialNumber sets the first number.
 */
public class ElegantNumberButton extends LinearLayout {

    /** The value-change listener. */
    public interface OnValueChangeListener {
        void onValueChange(ElegantNumberButton view, int oldValue, int newValue);
    }

    private int lowest = 0;
    private int highest = Integer.MAX_VALUE;
    private int number;
    private OnValueChangeListener listener;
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

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** The lowest and the highest number a tap may reach. */
    public void setRange(Integer startingNumber, Integer endingNumber) {
        this.lowest = startingNumber;
        this.highest = endingNumber;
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
                    if (newValue < lowest || newValue > highest) {
                        return;
                    }
                    number = newValue;
                    numberView.setText(String.valueOf(newValue));
                    if (listener != null) {
                        listener.onValueChange(ElegantNumberButton.this, oldValue, newValue);
                    }
                }
            });
        }
        addView(view);
        return view;
    }
}
