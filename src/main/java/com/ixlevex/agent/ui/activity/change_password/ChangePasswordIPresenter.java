/*
 * Presenter contract for submitting a password change as a key-value request body.
 */
package com.ixlevex.agent.ui.activity.change_password;

import com.ixlevex.agent.base.MvpPresenter;

import java.util.HashMap;

public interface ChangePasswordIPresenter<V extends ChangePasswordIView> extends MvpPresenter<V> {

    void changePassword(HashMap<String,Object> json);

}
