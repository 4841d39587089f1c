/*
 * Asks for a top-up amount, checks it against a minimum and hands a valid amount to the detail
 * activity. setData stores the message, minimum, target phone and activity. onCreate then builds
 * the views, so setData must come before the first show. Typing shows live errors. The add button
 * rechecks the text and, if it is valid, closes the dialog and calls transferMoney.
 */
package com.ixlevex.agent.CodeCue.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlevex.agent.CodeCue.Activities.RequestDetailViewActivity;
import com.ixlevex.agent.R;

public class UserTopUpDialog extends Dialog {
    TextView topUpMessageView, addBalanceButton, cancelButton;
    EditText amountEditText;

    String topUpMessage, countryCode, phoneNumber;
    RequestDetailViewActivity detailActivity;
    /**
     * Stays 0 unless setData sets it, in which case any non-negative amount passes.
     */
    double minimumAmount = 0;

    public UserTopUpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initializeViews() {
        topUpMessageView = findViewById(R.id.customTopUpMessage);
        amountEditText = findViewById(R.id.amountInUserWalletTopUpDialog);
        addBalanceButton = findViewById(R.id.addBalancelnUserWalletTopUpDialog);
        cancelButton = findViewById(R.id.cancelnUserWalletTopUpDialog);

        // The field starts at the minimum as Java prints a double, so a minimum of 50 shows as
        // 50.0.
        amountEditText.setText(String.valueOf(minimumAmount));

        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s != null) {
                        // Any amount below the minimum marks an error, for example typing 4 with a
                        // minimum of 50. An emptied field throws NumberFormatException and shows
                        // the number message instead. The error only warns and does not block
                        // input.
                        if (Double.parseDouble(s.toString()) < minimumAmount) {
                            String minimumMessage = "Entered amount must be greater then " + minimumAmount;
                            amountEditText.setError( minimumMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    amountEditText.setError("Please enter a valid amount. (Contains only number)");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void setDataToViews() {

        // setting message
        if (topUpMessage != null) {
            topUpMessageView.setText(topUpMessage);
        }

        // setting add balance button

        addBalanceButton.setOnClickListener(view -> {
            String amount = amountEditText.getText().toString();
            // Blank text is caught before parsing, so it gets its own message rather than the
            // number error.
            if (amount.trim().isEmpty()) {
                amountEditText.setError("Please Enter a amount.");
            } else {
                try {
                    // Only strictly lower amounts fail, so with a minimum of 50 an entry of 50 is
                    // accepted. parseDouble ignores surrounding spaces, which matches the trimmed
                    // text passed on.
                    if (Double.parseDouble(amount) < minimumAmount) {
                        String minimumMessage = "Entered amount must be greater then " + minimumAmount;
                        amountEditText.setError( minimumMessage);
                    } else {
                        // The dialog closes before transferMoney runs, and the amount is passed on
                        // as text, not as the parsed double.
                        cancelDialog();
                        detailActivity.transferMoney(countryCode, phoneNumber, amountEditText.getText().toString().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    amountEditText.setError("Please enter a valid amount. (Contains only number)");
                }
            }
        });

        // setting cancel button

        cancelButton.setOnClickListener(view -> {
            cancelDialog();
        });

    }

    public void cancelDialog() {
        if (isShowing()) dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_top_up_dialog);
        setCancelable(false);
        initializeViews();
        setDataToViews();
    }

    /**
     * Returns this so a caller can chain showDialog.
     */
    public UserTopUpDialog setData(RequestDetailViewActivity detailActivity, String message, String countryCode, String phoneNumber, double minimumAmount) {
        this.topUpMessage = message;
        this.minimumAmount = minimumAmount;
        this.detailActivity = detailActivity;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) show();
    }
}
