/*
 * Puts variable values into a template through a regex scan. Each variable found is subscribed to
 * on the first build only, and the text is built again on every change notification. The listener
 * receives the rebuilt text, but the build in the constructor does not notify it.
 */
package com.zk.dalvitra.lk_expression;

import com.zk.dalvitra.lk_sdk.AdContext;
import com.zk.dalvitra.lk_variable.Variable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text in which each "@name" stands for the value of that variable; when one of them changes the
 * text is built again and handed to the listener.
 */
public class ItemExpression implements Variable.ChangeListener {

	public interface ItemListener {
		void selectItem(String value);
	}

	private static final Pattern VARIABLE = Pattern.compile("@([A-Za-z_][A-Za-z0-9_.]*)");

	private final AdContext engine;
	private final String text;
	private final ItemListener listener;
	private String value;

	public ItemExpression(AdContext engine, String text, ItemListener listener) {
		this.engine = engine;
		this.text = text;
		this.listener = listener;
		value = build(true);
	}

	public String getValue() {
		return value;
	}

	@Override
	public void onVariableChanged(Variable variable) {
		value = build(false);
		if (listener != null) {
			listener.selectItem(value);
		}
	}

	private String build(boolean subscribe) {
		Matcher matcher = VARIABLE.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			Variable variable = engine.currentType.findVariable(matcher.group(1));
			// An unknown name is replaced by an empty string and is not subscribed to, e.g. "Hi
			// @who" gives "Hi " when who is undefined.
			String replacement = "";
			if (variable != null) {
				replacement = variable.getValue();
				if (subscribe) {
					variable.addListener(this);
				}
			}
			// quoteReplacement keeps $ and backslash in values literal; without it a value such as
			// $5 would be read as a group reference.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
}
