package com.ixlevex.agent.base;

/**
 * Keeps the attached view for subclasses; getMvpView returns null until attachView runs.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V mvpView;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public V getMvpView() {
        return mvpView;
    }
}
