/*
 * View callbacks for the password-change response or its error.
 */
package com.ixlevex.agent.ui.activity.change_password;

import com.ixlevex.agent.base.MvpView;

public interface ChangePasswordIView extends MvpView {

    void onSuccess(Object object);

    @Override
    void onError(Throwable e);
}
