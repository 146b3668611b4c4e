/*
 * A settings-screen preference that shows a SeekBar with a value label and unit labels, and stores
 * the chosen number as a persisted int. The constructors build one SeekBar from the same XML
 * attributes, and its range comes from the framework's max attribute. onCreateView inflates the
 * row layout, and onBindView moves that single SeekBar into the row's container before
 * updateValueViews fills in the labels. The user drags, onProgressChanged turns progress into a
 * value, asks the change listener, then stores and persists it. onSetInitialValue seeds value,
 * either from storage or from the XML default, before any binding.
 */
package com.belvotia.livewallpaper.NeonCube;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvotia.livewallpaper.R;

public class SeekBarPreference extends Preference implements
        SeekBar.OnSeekBarChangeListener {

    private final String logTag = SeekBarPreference.class.getName();

    private int maxValue = 100;
    private int minValue = 0;
    private int stepSize = 1;

    private String unitsLeft = "";
    private String unitsRight = "";

    private SeekBar seekBar;

    private TextView valueView;

    private int value;

    public SeekBarPreference(Context context, AttributeSet attrs) {

        super(context, attrs);

        init(context, attrs);

    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {

        this.readMaxAttribute(attrs);

        this.seekBar = new SeekBar(context, attrs);

        // The bar runs from 0 to maxValue minus minValue; every progress value is offset by
        // minValue to get the real value.
        this.seekBar.setMax(this.maxValue - this.minValue);

        this.seekBar.setOnSeekBarChangeListener(this);

    }

    private void readMaxAttribute(AttributeSet attrs) {

        // Falls back to 100 when the XML omits max; minValue stays 0.
        this.maxValue = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "max", 100);

    }

    protected void updateValueViews(View view) {

        try {

            RelativeLayout layout = (RelativeLayout) view;

            this.valueView = (TextView) layout
                    .findViewById(R.id.seekBarPrefValue);

            this.valueView.setText(String.valueOf(this.value));

            this.valueView.setMinimumWidth(30);

            // Puts the stored value back on the bar each time the row binds.
            this.seekBar.setProgress(this.value - this.minValue);

            TextView unitsRight = (TextView) layout
                    .findViewById(R.id.seekBarPrefUnitsRight);

            unitsRight.setText(this.unitsRight);

            TextView unitsLeft = (TextView) layout
                    .findViewById(R.id.seekBarPrefUnitsLeft);

            unitsLeft.setText(this.unitsLeft);

        } catch (Throwable t) {

            Log.e(this.logTag, "Error updating seek bar preference", t);

        }

    }

    @Override
    public void onBindView(View view) {

        super.onBindView(view);

        try {

            ViewParent oldContainer = this.seekBar.getParent();

            ViewGroup newContainer = (ViewGroup) view
                    .findViewById(R.id.seekBarPrefBarContainer);

            // The row view can be rebound, and one SeekBar can have only one parent, so it is
            // detached from its old container first; adding a view that still has a parent throws.
            if (oldContainer != newContainer) {

                if (oldContainer != null) {

                    ((ViewGroup) oldContainer).removeView(this.seekBar);

                }

                // Clears whatever the inflated layout put in the container, so the SeekBar is the
                // only child.
                newContainer.removeAllViews();

                newContainer.addView(this.seekBar, ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

            }

        } catch (Exception ex) {
            Log.e(this.logTag, "Error binding view: " + ex.toString());

        }

        // Runs even if moving the bar failed; the labels are refreshed independently and guard
        // their own errors.
        this.updateValueViews(view);

    }

    @Override
    protected View onCreateView(ViewGroup parent) {

        super.onCreateView(parent);

        RelativeLayout layout = null;

        try {

            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            layout = (RelativeLayout) mInflater.inflate(R.layout.seek_bar_preference, parent, false);

        } catch (Throwable e) {

            Log.e(this.logTag, "Error creating seek bar preference", e);

        }

        // Is null if inflation threw.
        return layout;

    }

    @Override
    protected Object onGetDefaultValue(TypedArray ta, int index) {

        // A preference declared without a default gets 50.
        int defaultValue = ta.getInt(index, 50);

        return defaultValue;

    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // The value is progress shifted by minValue, then clamped to the range; with a step size
        // of 5, progress 37 gives 37/5 = 7.4, which rounds to 7 and yields 35.
        int newValue = progress + this.minValue;

        if (newValue > this.maxValue) {

            newValue = this.maxValue;

        } else if (newValue < this.minValue) {

            newValue = this.minValue;

        } else if (this.stepSize != 1) {

            newValue = Math.round((float) newValue / this.stepSize)
                    * this.stepSize;

        }

        // change rejected, revert to the previous value
        if (!callChangeListener(newValue)) {

            // Puts the bar back on the last accepted value so the display matches what is stored.
            seekBar.setProgress(this.value - this.minValue);

            return;

        }

        // change accepted, store it
        this.value = newValue;

        // valueView is set only in updateValueViews, so the row must have been bound before the
        // user can drag.
        this.valueView.setText(String.valueOf(newValue));

        persistInt(newValue);

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {

        // Refreshes the preference once, when the drag ends, rather than on every progress step.
        notifyChanged();

    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {

        int temp = 0;

        if (restoreValue) {

            // With nothing persisted yet, the current value field (0 unless already set) is the
            // fallback.
            temp = this.getPersistedInt(this.value);

        } else {

            try {

                // If the default is not an Integer, temp stays 0 and 0 is persisted.
                temp = (Integer) defaultValue;

            } catch (Exception ex) {

                Log.e(this.logTag,
                        "Invalid default value: " + defaultValue.toString());

            }

            this.persistInt(temp);

        }

        this.value = temp;

    }

}
