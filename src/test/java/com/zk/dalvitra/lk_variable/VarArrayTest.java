/*
 * Checks that a parsed VarArray defines value1 as the Item an index expression picks, and that
 * value1 follows later changes.
 */
package com.zk.dalvitra.lk_variable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;


import com.zk.dalvitra.lk_sdk.AdContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class VarArrayTest {

    @Test
    public void indexVariableSelectsItemAndItemFollowsItsVariable() throws Exception {
        AdContext engine = new AdContext(RuntimeEnvironment.getApplication(), null, null);
        Variable index = new Variable(engine, "index1");
        Variable city = new Variable(engine, "city");
        city.setValue("Paris");
        // Both are registered in currentType so that the index expression and the @city reference
        // can find them by name.
        engine.currentType.addVariable(index);
        engine.currentType.addVariable(city);

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<VarArray type=\"string\"><Var name=\"value1\" index=\"index1+1\"/>"
                + "<Item value=\"first\"/><Item value=\"second\"/><Item value=\"to @city\"/></VarArray>"));
        parser.next();
        VarArray array = new VarArray(engine);
        assertTrue(array.parse(parser));

        Variable value1 = engine.currentType.findVariable("value1");
        index.setValue("0");
        // index1 = 0 makes index1+1 = 1, which picks the second Item, so Items count from zero.
        assertEquals("second", value1.getValue());

        index.setValue("1");
        city.setValue("Rome");
        // index1 = 1 gives 2, the third Item; its @city uses city's current value without parsing
        // again.
        assertEquals("to Rome", value1.getValue());
    }
}
