/*
 * Presenter base that keeps its view in a field that subclasses read and that detachView() nulls.
 */
package lib.mvp.presenter;

/**
 * MVP presenter base: holds its view until the screen is destroyed.
 */
public class BasePresenter<V> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /** Called by the base screens on destroy; later results must check view for null. */
    public void detachView() {
        view = null;
    }
}
