/*
 * A title-less dialog showing a title, a message and one button, with the button's text, colour
 * and click listener all supplied by the caller. The listener is the button's only behaviour, so
 * closing the dialog is up to the caller.
 */
package com.pelrevel.hippohightech;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class MyDialog extends Dialog {
    public MyDialog(Context context, String title, String message, String buttontext, int buttoncolor, View.OnClickListener onClickListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my);

        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);

        Button button = findViewById(R.id.button);
        button.setText(buttontext);
        // buttoncolor is a colour value such as 0xFF00AA00, not a resource id, because
        // setBackgroundColor takes the colour itself.
        button.setBackgroundColor(buttoncolor);
        button.setOnClickListener(onClickListener);
    }
}
