/*
 * Runs one showAd call per row, with the scene and the switch changes that Started.switches
 * applies, and compares the result of shown() with the expected ads. Scene names match in any
 * letter case, as "OVER" and "Pause" show. The order of the expected names is the fixed order
 * shown() uses, not the order in which the ads appeared.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.ParameterizedRobolectricTestRunner;

/** showAd's choice per scene and switch: the SDK or native interstitial, banner, or nothing. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ShowAdTest extends Started {
    /**
     * Each row's name uses its scene and its changes, so a failing case names itself.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0} with {1}")
    public static List<Object[]> cases() {
        // Each row is a scene, the switch changes or null, and the expected shown() string.
        return Arrays.asList(new Object[][] {
                {"main", "main_cp=0", "sdk interstitial"},
                {"main", "main_cp=1", ""},
                {"home", "ys_ban=0", "native banner"},
                {"game", "ys_ban=1", "sdk banner"},
                {"over", "ys_cp=0 ys_ban=0", "native interstitial+native banner"},
                {"OVER", "ys_cp=1 ys_ban=1", "sdk interstitial+sdk banner"},
                {"pause", "ys_cp=0", "native interstitial"},
                {"Pause", "ys_cp=1", "sdk interstitial"},
                {"interstitial", "ys_cp=0", "native interstitial"},
                {"interstitial", "ys_cp=1", "sdk interstitial"},
                {"selectcharacter", "map_cp=0", "sdk interstitial"},
                {"selectcharacter", "map_cp=2", "native interstitial"},
                {"selectcharacter", "map_cp=1", ""},
                {"selectmap", "map_cp=0", "sdk interstitial"},
                {"selectmap", "map_cp=2", ""},
                {"safescene", "ss_cp=0", "sdk interstitial"},
                {"safescene", "ss_cp=2", "native interstitial"},
                {"safescene", "ss_cp=1", ""},
                {"gameback", "main_cp=0 map_cp=0 ss_cp=0 ys_cp=0 ys_ban=0", ""},
                // the keys are read in order and the first missing one ends the reading
                {"over", "ys_cp=0 ys_cl_cp= ys_ban=0", "sdk banner+native interstitial"},
                {"over", null, "sdk interstitial+sdk banner"},
        });
    }

    private final String scene;
    private final String changes;
    private final String expected;

    public ShowAdTest(String scene, String changes, String expected) {
        this.scene = scene;
        this.changes = changes;
        this.expected = expected;
    }

    @Test
    public void showsTheScenesAd() throws Exception {
        // A null row makes getConfigParam answer null, so showAd falls back to its defaults; for
        // "over" these give the same ads as the shipped file.
        try (MockedStatic<AdParamUtil> config = changes == null ? answering(null) : switches(changes)) {
            JNIHelper.showAd(scene);
            idle();
        }
        // The assertion comes after the mock closes, once idle() has run the posted work.
        assertEquals(expected, shown());
    }
}
