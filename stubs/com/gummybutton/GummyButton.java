// Stand-in for the outside GummyButton widget, which no registry serves: a plain button that
// calls its action listener with the MotionEvent when a press is released.
package com.gummybutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class GummyButton extends Button {

    public interface ActionListener {
        void onAction(MotionEvent event);
    }

    private ActionListener action;

    public GummyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAction(ActionListener action) {
        this.action = action;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && action != null) {
            action.onAction(event);
        }
        return true;
    }
}
