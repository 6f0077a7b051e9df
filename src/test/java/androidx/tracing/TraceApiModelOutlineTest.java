/*
 * Runs each static helper of Trace$$ExternalSyntheticApiModelOutline0 under Robolectric with real
 * framework objects, then asserts on what it returns or on the argument it changed. Every call
 * shares one application context in a single test method. The last step turns on a static View
 * debug flag before its checks and turns it off after.
 */
package androidx.tracing;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.res.TypedArray;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebMessagePort;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TraceApiModelOutlineTest {

    @Test
    public void eachHelperReturnsOrSetsWhatItWraps() {
        Application context = RuntimeEnvironment.getApplication();
        assertNotNull(Trace$$ExternalSyntheticApiModelOutline0.m());
        assertNotNull(Trace$$ExternalSyntheticApiModelOutline0.m_4().build());
        // The returned object must report the same package name passed as the first argument.
        assertEquals("com.example.caller", Trace$$ExternalSyntheticApiModelOutline0.m("com.example.caller", 7, 1000).getPackageName());

        EditorInfo editorInfo = new EditorInfo();
        String[] types = {"image/png"};
        Trace$$ExternalSyntheticApiModelOutline0.m(editorInfo, types);
        // assertSame, not assertEquals: the check expects the very array passed in to be stored in
        // the field.
        assertSame(types, editorInfo.contentMimeTypes);

        WebMessagePort[] ports = {};
        assertEquals("hello", Trace$$ExternalSyntheticApiModelOutline0.m("hello", ports).getData());

        View delegate = new View(context);
        // A map with one region entry must produce a result that counts exactly one region.
        assertEquals(1, Trace$$ExternalSyntheticApiModelOutline0.m(Collections.singletonMap(new Region(0, 0, 10, 10), delegate)).getRegionCount());

        // The DrawerLayout is new and never attached to a window, and the helper is expected to
        // return null for it.
        assertNull(Trace$$ExternalSyntheticApiModelOutline0.m(new DrawerLayout(context)));

        // Attribute data is kept only while the view inspector's debug flag is on
        View.sDebugViewAttributes = true;
        ViewPager2 pager = new ViewPager2(context);
        int[] styleable = {android.R.attr.padding};
        AttributeSet attributes = Robolectric.buildAttributeSet().addAttribute(android.R.attr.padding, "4dp").build();
        TypedArray values = context.obtainStyledAttributes(attributes, styleable);
        // The two trailing zeros are passed as the default style attribute and default style
        // resource; afterwards the padding attribute must show up in the pager's attribute source
        // map.
        Trace$$ExternalSyntheticApiModelOutline0.m(pager, context, styleable, attributes, values, 0, 0);
        assertTrue(pager.getAttributeSourceResourceMap().containsKey(android.R.attr.padding));
        // The flag is a static field, so it is set back to keep later views in the same process
        // from recording attribute data.
        View.sDebugViewAttributes = false;
    }
}
