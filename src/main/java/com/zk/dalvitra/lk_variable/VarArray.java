/*
 * Binds a group of variables to one shared list of item strings, so that each variable takes the
 * item at the position its own index expression gives. parse builds the variables, items and index
 * expressions from XML. The index expressions and any '@' item expressions then call back into
 * setVarIndex and selectItem, which choose the values again whenever an index or an item changes.
 */
package com.zk.dalvitra.lk_variable;

import com.zk.dalvitra.lk_expression.Expression;
import com.zk.dalvitra.lk_expression.ItemExpression;
import com.zk.dalvitra.lk_sdk.AdContext;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VarArray implements Expression.ExpressionListener, ItemExpression.ItemListener {

	public String					type;

	public AdContext						engine;

	public ArrayList<Variable>		vars;
	/**
	 * 任意包含index name的string都可以，运行时会被parse成实际index
	 */
	public ArrayList<String>		indexNames;

	public ArrayList<String>		items;
	/**
	 * Parallel to items, one slot per Item tag, holding null for plain strings so both lists keep
	 * the same positions.
	 */
	public ArrayList<ItemExpression> itemExprs;

	public ArrayList<Expression>	indexExprs;

	public VarArray(AdContext engine) {
		this.engine = engine;

		vars = new ArrayList<Variable>();
		indexNames = new ArrayList<String>();
		items = new ArrayList<String>();

		itemExprs = new ArrayList<ItemExpression>();
		indexExprs = new ArrayList<Expression>();

	}

	@Override
	public void selectItem(String value) {
		// Finds the changed item expression by matching its current value and refreshes that slot
		// in items. It then re-applies every index, so variables pointing at that slot get the new
		// string.
		int idx = 0;
		for (ItemExpression expr : itemExprs) {
			if (expr != null && expr.getValue().equals(value)) {
				items.remove(idx);
				items.add(idx, value);
				break;
			}
			idx++;
		}

		//重新计算index
		for (Expression indexExpr : indexExprs) {
			setVarIndex(indexExpr.name, indexExpr.getValue());
		}
	}

	@Override
	public void setVarIndex(String id, float index) {
		// 计算id中的var
		String varId = id.substring(0, id.lastIndexOf('.'));
		// The id has the form "<var>.index", so the text before the last dot is the variable name.
		// The index is truncated: 1.7 picks items[1], while a negative index or one equal to
		// items.size() leaves the variable unchanged.
		for (Variable var : vars) {
			if (var.getName().equals(varId)) {
				if (index >= 0 && index < items.size()) {
					var.setValue(items.get((int) index));
					break;
				}
			}
		}
	};

	public boolean parse(XmlPullParser parser) {
		/* parse array
		<VarArray type="struct">
			<Var name="value1" index="index1" />
			<Var name="value2" index="index1" />
			<Item value="wahaha1" />
			<Item value="wahaha2" />
		</VarArray>
		 */
		type = parser.getAttributeValue(null, "type");

		try {

			Variable var;
			int event = parser.next();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					
					if (parser.getName().equals("Var")) {
						String vName = parser.getAttributeValue(null, "name");
	
						//检查对应变量是否存在，不存在新建

						var = engine.currentType.findVariable(vName);
						if (var == null) {
							var = new Variable(engine, vName);
							engine.currentType.addVariable(var);
						}

						// The array's type also overrides the type of a variable that already
						// existed.
						var.type = type;
						vars.add(var);
	
						String vIndex = parser.getAttributeValue(null, "index");
						indexNames.add(vIndex);
					}
					else if (parser.getName().equals("Item")) {
						String item = parser.getAttributeValue(null, "value");
	
						if (item.contains("@")) {
							ItemExpression itemExpr = new ItemExpression(engine, item, this);
							items.add(itemExpr.getValue());
							itemExprs.add(itemExpr);

						}
						else {
							items.add(item);

							itemExprs.add(null);
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equals("VarArray")) {
						//生成index expressions
						for (int i = 0; i < vars.size(); i++) {
							var = vars.get(i);

							// Index expressions are built only after all Var and Item tags have
							// been read. They start at 0, and their ".index" names let setVarIndex
							// recover the variable name.
							Expression expr = new Expression(engine, var.getName() + ".index", indexNames.get(i), 0, this, false);
							indexExprs.add(expr);
						}

						return true;
					}
					break;

				case XmlPullParser.TEXT:
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}

		// Reached when the document ends before the closing VarArray tag, or when parsing throws.
		return false;
	}

}
