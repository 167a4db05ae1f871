/*
 * Holds a string value and a list of change listeners; each setValue call notifies every listener
 * in order, whether or not the value changed.
 */
package com.zk.dalvitra.lk_variable;

import com.zk.dalvitra.lk_sdk.AdContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A named value of the view engine; expressions that read it are told when it changes.
 */
public class Variable {

	public interface ChangeListener {
		void onVariableChanged(Variable variable);
	}

	public String type;

	private final AdContext engine;
	private final String name;
	private String value = "";
	private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	public Variable(AdContext engine, String name) {
		this.engine = engine;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		// null is stored as the empty string, so getValue never returns null, and expressions read
		// such a value as 0.
		this.value = value == null ? "" : value;
		// Loops over a copy so listeners can subscribe during the loop; a listener added twice is
		// called twice.
		for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
			listener.onVariableChanged(this);
		}
	}

	public void addListener(ChangeListener listener) {
		listeners.add(listener);
	}
}
