/*
 * Builds a dialog in code that the player cannot cancel: a vertical layout with a title, a message
 * and one button, each given a framework id. The caller sets the texts and the yes listener after
 * construction. Pressing the button only runs the listener, so whoever shows the dialog must also
 * dismiss it.
 */
package com.telvato.sdk.yougu;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The prompt shown before the platform login: a title, a message and a yes button. The player
 * cannot cancel it; the login success dismisses it.
 */
public class SelfDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button yesButton;

    /**
     * Runs when the yes button is clicked; the dialog stays on screen afterwards.
     */
    public interface onYesOnclickListener {
        void onYesClick();
    }

    public SelfDialog(Context context) {
        super(context);
        // Android requires requestWindowFeature to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        titleView = new TextView(context);
        // The framework ids let callers find these views with findViewById, as AccountTest does
        // for message and button1.
        titleView.setId(android.R.id.title);
        titleView.setTextSize(20);
        messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        yesButton = new Button(context);
        yesButton.setId(android.R.id.button1);
        layout.addView(titleView);
        layout.addView(messageView);
        layout.addView(yesButton);
        setContentView(layout);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). A String argument picks this method, which fills
     * titleView because the window has no title bar.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        yesButton.setText(text);
        yesButton.setOnClickListener(v -> listener.onYesClick());
    }
}
