package app.theme.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeItemTest {

    @Test
    public void parcelKeepsEveryField() {
        ThemeItem item = new ThemeItem();
        item.title = "Night";
        item.kind = 2;
        item.priority = 3;
        item.offset = 4;
        item.count = 5;
        item.scale = 6;
        item.tag = "dark";
        item.layer = 7;

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ThemeItem copy = ThemeItem.CREATOR.createFromParcel(parcel);

        assertEquals("Night", copy.title);
        assertEquals(2, copy.kind);
        assertEquals(3, copy.priority);
        assertEquals(4, copy.offset);
        assertEquals(5, copy.count);
        assertEquals(6, copy.scale);
        assertEquals("dark", copy.tag);
        assertEquals(7, copy.layer);
    }
}
