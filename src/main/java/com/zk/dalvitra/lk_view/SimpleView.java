package com.zk.dalvitra.lk_view;

import android.view.View;

import com.zk.dalvitra.lk_sdk.AdContext;

/**
 * A plain Android view placed in an engine layout.
 */
public class SimpleView extends View {

	public SimpleView(AdContext engine) {
		super(engine.context);
	}
}
