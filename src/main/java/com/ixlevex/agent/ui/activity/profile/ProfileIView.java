/*
 * Callbacks for a profile screen: onSuccess for a loaded profile, onSuccessUser for an update's
 * result, and onError when either request fails.
 */
package com.ixlevex.agent.ui.activity.profile;

import com.ixlevex.agent.base.MvpView;
import com.ixlevex.agent.data.network.model.UserAgent;

public interface ProfileIView extends MvpView {

    void onSuccess(UserAgent profile);

    @Override
    void onError(Throwable e);

    void onSuccessUser(UserAgent profile);
}
