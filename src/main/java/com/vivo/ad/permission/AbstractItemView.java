package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;

/** A row of a list built in code: its subclass creates the views once and binds the row's data to them. */
public abstract class AbstractItemView<T> {
    protected Context context;
    private T data;

    public AbstractItemView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public abstract void bindData();

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        bindData();
    }
}
