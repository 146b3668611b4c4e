// Stand-in for the outside PrettyDialog library, which no registry serves: a plain Dialog that
// shows an icon, a title, a message and the buttons added to it, and runs each callback on its tap.
package ui.dialog.pretty;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrettyDialog extends Dialog {
    private final LinearLayout content;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;

    public PrettyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        icon = new ImageView(context);
        title = new TextView(context);
        message = new TextView(context);
        title.setTextSize(20);
        content.addView(icon);
        content.addView(title);
        content.addView(message);
        setContentView(content);
    }

    /** Sets the title. */
    public PrettyDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    /** Sets the message. */
    public PrettyDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    /** Sets the icon from a drawable resource. */
    public PrettyDialog setIcon(int drawableId) {
        icon.setImageResource(drawableId);
        return this;
    }

    /** Runs the callback when the icon is tapped. */
    public PrettyDialog setIconCallback(final PrettyDialogCallback callback) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        return this;
    }

    /** Adds a button with the given text and colour resources; the callback runs on its tap. */
    public PrettyDialog addButton(String text, int textColorId, int backgroundColorId, final PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getResources().getColor(textColorId));
        button.setBackgroundColor(getContext().getResources().getColor(backgroundColorId));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        content.addView(button);
        return this;
    }
}
