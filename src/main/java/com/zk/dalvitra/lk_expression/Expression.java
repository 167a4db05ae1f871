/*
 * A small recursive-descent evaluator. sum handles + and -, product handles * and /, and factor
 * handles unary minus, brackets, numbers and variable names, all moving the shared cursor pos
 * through text. On the first evaluation of a non-constant expression each variable it reads is
 * subscribed to; later evaluations parse again without subscribing. Empty text, a parse error or
 * unread trailing characters yield defaultValue.
 */
package com.zk.dalvitra.lk_expression;

import com.zk.dalvitra.lk_sdk.AdContext;
import com.zk.dalvitra.lk_variable.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * A numeric expression of the view engine: numbers, variable names, + - * / and brackets. When a
 * variable it reads changes, the value is computed again and the listeners get (name, value).
 */
public class Expression implements Variable.ChangeListener {

	public interface ExpressionListener {
		void setVarIndex(String name, float value);
	}

	public final String name;

	private final AdContext engine;
	private final String text;
	private final float defaultValue;
	private final boolean constant;
	private final List<ExpressionListener> listeners = new ArrayList<ExpressionListener>();
	private float value;

	/**
	 * Cursor into text, reset to 0 at the start of each evaluate and moved forward by the parsing
	 * methods.
	 */
	private int pos;

	/**
	 * A constant expression is computed once and does not follow its variables.
	 */
	public Expression(AdContext engine, String name, String text, float defaultValue, ExpressionListener listener, boolean constant) {
		this.engine = engine;
		this.name = name;
		this.text = text;
		this.defaultValue = defaultValue;
		this.constant = constant;
		if (listener != null) {
			listeners.add(listener);
		}
		// Runs in the constructor, so listeners are not told of the first value. With null or
		// blank text the value is defaultValue and no variable is subscribed.
		value = evaluate(true);
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public void addListener(ExpressionListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onVariableChanged(Variable variable) {
		// Parses again with subscribing off, since the variables were subscribed on the first
		// evaluation. Listeners are called even when the value is unchanged.
		value = evaluate(false);
		// Loops over a copy, so a listener can add listeners during the loop without a
		// ConcurrentModificationException.
		for (ExpressionListener listener : new ArrayList<ExpressionListener>(listeners)) {
			listener.setVarIndex(name, value);
		}
	}

	private float evaluate(boolean subscribe) {
		if (text == null || text.trim().isEmpty()) {
			return defaultValue;
		}
		try {
			pos = 0;
			// Precedence comes from the nesting of calls, e.g. 2+3*4 gives 14. Operators of one
			// level are applied left to right, so 8-2-1 gives 5.
			float result = sum(subscribe && !constant);
			// If parsing stops early, e.g. at the unmatched ')' in "1)", the whole expression
			// falls back to defaultValue.
			return pos == text.length() ? result : defaultValue;
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	private float sum(boolean subscribe) {
		float result = product(subscribe);
		while (true) {
			char c = peek();
			if (c == '+') {
				pos++;
				result += product(subscribe);
			} else if (c == '-') {
				pos++;
				result -= product(subscribe);
			} else {
				return result;
			}
		}
	}

	private float product(boolean subscribe) {
		float result = factor(subscribe);
		while (true) {
			char c = peek();
			if (c == '*') {
				pos++;
				result *= factor(subscribe);
			} else if (c == '/') {
				pos++;
				result /= factor(subscribe);
			} else {
				return result;
			}
		}
	}

	private float factor(boolean subscribe) {
		char c = peek();
		// Unary minus recurses into factor, so it binds tighter than * and /, and -2*3 is (-2)*3.
		if (c == '-') {
			pos++;
			return -factor(subscribe);
		}
		if (c == '(') {
			pos++;
			float result = sum(subscribe);
			if (peek() != ')') {
				throw new IllegalArgumentException(text);
			}
			pos++;
			return result;
		}
		int start = pos;
		if (Character.isDigit(c) || c == '.') {
			// Digits and dots are read as one run, so a malformed number such as 1.2.3 throws
			// NumberFormatException, which evaluate catches.
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
				pos++;
			}
			return Float.parseFloat(text.substring(start, pos));
		}
		// A name may contain letters, digits, underscore, dot and #.
		while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_.#".indexOf(text.charAt(pos)) >= 0)) {
			pos++;
		}
		// Nothing was read, e.g. at the end of text or at an unexpected operator, so this is a
		// syntax error.
		if (start == pos) {
			throw new IllegalArgumentException(text);
		}
		Variable variable = engine.currentType.findVariable(text.substring(start, pos));
		// An unknown name counts as 0 and is not subscribed to, so defining it later does not
		// update this expression.
		if (variable == null) {
			return 0;
		}
		// A variable named twice in the text is subscribed twice and so notifies this expression
		// twice for each change.
		if (subscribe) {
			variable.addListener(this);
		}
		try {
			// Variable values are strings; a non-numeric one, including the empty string, counts
			// as 0.
			return Float.parseFloat(variable.getValue());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private char peek() {
		// Only spaces are skipped. A tab or newline is read as a character, so the expression
		// falls back to defaultValue.
		while (pos < text.length() && text.charAt(pos) == ' ') {
			pos++;
		}
		// 0 marks the end of text; it matches no operator, so every parsing loop stops there.
		return pos < text.length() ? text.charAt(pos) : 0;
	}
}
