/*
 * Change-password screen: onCreate attaches this view to the presenter, onViewClicked checks the
 * three fields and sends a three-key map through the presenter, and onSuccess closes the progress
 * dialog, toasts the reply's message and closes the screen. attachView must have run before a
 * click reaches the presenter.
 */
package com.ixlevex.agent.ui.activity.change_password;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlevex.agent.R;
import com.ixlevex.agent.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordIView {

    EditText txtCurrentPassword;
    EditText txtNewPassword;
    EditText txtConfirmPassword;
    Button btnChangePassword;

    private final ChangePasswordPresenter<ChangePasswordIView> presenter = new ChangePasswordPresenter<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        presenter.attachView(this);
    }

    /**
     * Marks the first empty field (or a confirmation that differs) and sends nothing; otherwise
     * sends the change behind the progress dialog.
     */
    void onViewClicked() {
        String current = txtCurrentPassword.getText().toString();
        String password = txtNewPassword.getText().toString();
        String confirm = txtConfirmPassword.getText().toString();
        // The checks run top to bottom and stop at the first failure, so only one field shows an
        // error at a time; a mismatch is tested only once all three fields are filled.
        if (current.isEmpty()) {
            txtCurrentPassword.setError(getString(R.string.mvp_enter_current_password));
        } else if (password.isEmpty()) {
            txtNewPassword.setError(getString(R.string.mvp_enter_new_password));
        } else if (confirm.isEmpty()) {
            txtConfirmPassword.setError(getString(R.string.mvp_enter_confirm_password));
        } else if (!password.equals(confirm)) {
            txtConfirmPassword.setError(getString(R.string.mvp_password_mismatch));
        } else {
            // The keys are the request's form names; confirm equals password here, since the
            // mismatch branch above has already caught any difference.
            HashMap<String, Object> map = new HashMap<>();
            map.put("old_password", current);
            map.put("password", password);
            map.put("password_confirmation", confirm);
            showLoading();
            presenter.changePassword(map);
        }
    }

    @Override
    public void onSuccess(Object object) {
        hideLoading();
        // Gson hands the untyped reply over as a map.
        Object message = object instanceof Map ? ((Map<?, ?>) object).get("message") : null;
        Toast.makeText(this, message != null ? message.toString() : getString(R.string.mvp_password_changed),
                Toast.LENGTH_SHORT).show();
        finish();
    }
}
