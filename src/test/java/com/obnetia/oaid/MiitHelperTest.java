/*
 * Tests MiitHelper with MdidSdkHelper, whose ids depend on the ANDROID_ID setting; ids collects
 * each map the helper hands to its updater. The tests check the map's keys and support flag, that
 * a changed ANDROID_ID changes the OAID, that an init error code comes back with no map, and that
 * a null supplier reaches no updater.
 */
package com.obnetia.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.prilelor.s66.GameDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedMap;

@RunWith(RobolectricTestRunner.class)
public class MiitHelperTest {

    @Rule
    public final GameDriver game = new GameDriver();
    private final List<SortedMap<String, String>> ids = new ArrayList<>();
    private final MiitHelper helper = new MiitHelper(ids::add);

    private void setAndroidId(String androidId) {
        Settings.Secure.putString(game.activity.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    @Test
    public void deviceIdsReachTheUpdater() {
        setAndroidId("a1b2c3");
        assertEquals(1, helper.getDeviceIds());
        assertEquals(1, ids.size());
        // The keys must arrive in sorted order, as a SortedMap keeps them.
        assertEquals(Arrays.asList("AAID", "OAID", "VAID", "support"), new ArrayList<>(ids.get(0).keySet()));
        assertEquals("true", ids.get(0).get("support"));
        // A null updater must still give 1 and must not throw.
        assertEquals(1, new MiitHelper(null).getDeviceIds());

        setAndroidId("d4e5f6");
        helper.getDeviceIds();
        assertNotEquals(ids.get(0).get("OAID"), ids.get(1).get("OAID"));
    }

    @Test
    public void initErrorPassesThroughWithoutIds() {
        setAndroidId(null);
        // With no ANDROID_ID, MdidSdkHelper returns 1008612, and the test expects that code to
        // pass through unchanged.
        assertEquals(1008612, helper.getDeviceIds());
        assertTrue(ids.isEmpty());
    }

    @Test
    public void noSupplierCallsNoOne() {
        helper.OnSupport(true, null);
        assertTrue(ids.isEmpty());
    }
}
