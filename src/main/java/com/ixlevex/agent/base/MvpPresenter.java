package com.ixlevex.agent.base;

/**
 * The contract a presenter offers its screen: binding the view it reports to.
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * Must be called before any request, since results are handed to this view.
     */
    void attachView(V mvpView);
}
