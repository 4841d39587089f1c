/*
 * Builds a non-cancelable dialog from a chained title, message and up to two buttons, then shows
 * it. The setters only store text and listeners. onCreate inflates the layout, finds the views and
 * fills them, so the setters must be called before the first show. Any part whose text is null is
 * hidden.
 */
package com.ixlevex.agent.CodeCue.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixlevex.agent.R;

public class MyCustomDialog extends Dialog {
    TextView titleView, messageView,okButtonView, cancelButtonView;

    /**
     * A null text hides the matching view, but an empty string still shows it with no text.
     */
    String titleText, messageText, okButtonText, cancelButtonText;
    View.OnClickListener okClickListener, cancelClickListener;

    public MyCustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initializeViews() {
        titleView = findViewById(R.id.customTitle);
        messageView = findViewById(R.id.customMessage);
        okButtonView = findViewById(R.id.customSureButton);
        cancelButtonView = findViewById(R.id.customCancelButton);
    }

    private void setDataToViews() {

        // setting title
        if (titleText != null) {
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // setting message
        if (messageText != null) {
            messageView.setText(messageText);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // setting ok button
        if (okButtonText != null) {
            okButtonView.setText(okButtonText);

            // The caller's listener runs first and then the dialog closes, so a button with a null
            // listener still dismisses.
            okButtonView.setOnClickListener(view -> {
                if (okClickListener != null)
                    okClickListener.onClick(view);
                cancelDialog();
            });
        } else {
            okButtonView.setVisibility(View.GONE);
        }

        // setting cancel button
        if (cancelButtonText != null) {
            cancelButtonView.setText(cancelButtonText);

            cancelButtonView.setOnClickListener(view -> {
                if (cancelClickListener != null)
                    cancelClickListener.onClick(view);
                cancelDialog();
            });
        } else {
            cancelButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * The isShowing check makes extra calls harmless, since both the button handlers and outside
     * code may try to close the dialog.
     */
    public void cancelDialog() {
        if (isShowing()) dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_custom_dialog);
        // Back presses and outside taps no longer close the dialog, so with both button texts null
        // only a call to cancelDialog does.
        setCancelable(false);
        initializeViews();
        setDataToViews();
    }

    public MyCustomDialog setCancelButton(String cancelButtonText, View.OnClickListener cancelClickListener) {
        this.cancelButtonText = cancelButtonText;
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    public MyCustomDialog setMessage(String messageText) {
        this.messageText = messageText;
        return this;
    }

    public MyCustomDialog setOkButton(String okButtonText, View.OnClickListener okClickListener) {
        this.okButtonText = okButtonText;
        this.okClickListener = okClickListener;
        return this;
    }

    public MyCustomDialog setTitle(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * Repeated calls while visible do nothing. The first show triggers onCreate, which reads the
     * stored fields.
     */
    public void showDialog() {
        if (!isShowing()) show();
    }
}
