/*
 * Dialog preference for picking an integer with a seek bar, showing the value, with an optional
 * suffix, in large text above the bar. Its message, suffix, default and maximum come from
 * android-namespace XML attributes. The stored int is loaded in onSetInitialValue and again each
 * time the dialog view is built. Every bar movement is persisted at once and reported to change
 * listeners, without waiting for the dialog to be confirmed.
 */
package com.belvotia.livewallpaper.util;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A custom preference for selecting integer input.
 */
public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener
{	
	private SeekBar seekBar;
	private TextView valueView,messageView;

	private Context context;

	private String dialogMessage, suffix;
	/**
	 * progress is the value shown when the dialog opens; maxValue is the bar's upper bound, 100
	 * unless the XML sets "max".
	 */
	private int defaultValue,progress = 0, maxValue;

	public SeekBarPreference(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		this.context = context;

		// A null message or suffix means the attribute is absent; both are checked before use.
		this.dialogMessage = attrs.getAttributeValue("http://schemas.android.com/apk/res/android","dialogMessage");
		this.suffix = attrs.getAttributeValue("http://schemas.android.com/apk/res/android","text");
		// Fallback used when reading the persisted int; 0 if the XML gives none.
		this.defaultValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android","defaultValue", 0);
		this.maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android","max", 100);
	}

	@Override 
	protected void onBindDialogView(View view){

		super.onBindDialogView(view);

		// Runs after onCreateDialogView has created seekBar, re-applying the bound and the current
		// value.
		seekBar.setMax(maxValue);
		seekBar.setProgress(progress);
	}

	@Override
	protected View onCreateDialogView()
	{
		LinearLayout.LayoutParams params;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(6,6,6,6);

		messageView = new TextView(context);

		if ( dialogMessage != null )
			messageView.setText(dialogMessage);

		layout.addView(messageView);

		valueView = new TextView(context);
		valueView.setGravity(Gravity.CENTER_HORIZONTAL);
		valueView.setTextSize(32);
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.addView(valueView, params);

		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Reloads the stored value so reopening the dialog shows what was last persisted.
		if (shouldPersist())
			progress = getPersistedInt(defaultValue);

		seekBar.setMax(maxValue);
		seekBar.setProgress(progress);
		// setMax and setProgress call back only on a change, so a 0 on a bar of 100 would leave the
		// label empty.
		valueView.setText(suffix == null ? String.valueOf(progress) : String.valueOf(progress).concat(suffix));
		return layout;
	}

	@Override
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch)
	{
		String t = String.valueOf(value);
		valueView.setText(suffix == null ? t : t.concat(suffix));
		// Persists on every change, including those made by setProgress, not only on touch.
		if (shouldPersist())
			persistInt(value);
		callChangeListener(value);
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue)
	{
		super.onSetInitialValue(restore, defaultValue);
		
		// On restore, the persisted value is read, falling back to the XML default attribute;
		// otherwise the defaultValue argument is used and must be an Integer.
		if (restore) 
			progress = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
		else 
			progress = (Integer) defaultValue;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) {}
	@Override
	public void onStopTrackingTouch(SeekBar seek) {}
}
