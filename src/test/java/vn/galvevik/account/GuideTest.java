/*
 * Walks the guide activity, on a Vietnamese locale, through three entry cases: a first run paged
 * to the end, a run after the guide was seen, and an opening with the "op.it.start_from" extra.
 * The seen flag saved in DataStoreApp sends the plain opening straight to login, so those tests
 * save it before building the activity. frames advances the main looper in 16 ms steps while
 * drawing the window, so a pager slide can finish before the current page is read.
 */
package vn.galvevik.account;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vn.galvevik.activity.R;
import vn.galvevik.activity.guide.ActivityGuide;
import vn.galvevik.data.DataStoreApp;
import vn.ixbevo.activity.LoginNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The onboarding: seven guide pages on a Vietnamese device, then the login. */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {

    @Test
    @Config(qualifiers = "vi")
    public void firstRunPagesThroughGuideToLogin() throws Exception {
        ActivityGuide guide = Robolectric.buildActivity(ActivityGuide.class).setup().get();
        assertNotNull("the pager shows on a first run", guide.viewPager);
        // Seven pages: six continue taps move from page 0 to page 6, and the seventh tap leaves
        // the guide.
        assertEquals(7, guide.viewPager.getAdapter().getCount());
        for (int page = 1; page < 7; page++) {
            SignedIn.click(guide.findViewById(R.id.btn_continue));
            // The drawn frames let the slide finish before the page index is read.
            frames(guide);
            assertEquals(page, guide.viewPager.getCurrentItem());
        }
        SignedIn.click(guide.findViewById(R.id.btn_continue));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Leaving the guide records that it was seen, the state the second test sets by hand.
        assertTrue(new DataStoreApp(guide).getIsOpenGuide());
    }

    /** The pager's page slides as the screen draws its frames. */
    static void frames(ActivityGuide guide) {
        android.view.View root = guide.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1x1, since createBitmap rejects a zero width
        // or height if the decor view has not been laid out.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about 960 ms of looper time for the slide.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    @Test
    @Config(qualifiers = "vi")
    public void openedGuideGoesStraightToLogin() {
        // Set before the activity is built, so its setup already sees the guide as seen.
        new DataStoreApp(RuntimeEnvironment.getApplication()).saveOpenGuide(true);
        ActivityGuide guide = Robolectric.buildActivity(ActivityGuide.class).setup().get();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "vi")
    public void guideOpenedFromAccountClosesBackToIt() throws Exception {
        new DataStoreApp(RuntimeEnvironment.getApplication()).saveOpenGuide(true);
        // With this extra the pager shows even though the guide was seen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGuide.class).putExtra("op.it.start_from", true);
        ActivityGuide guide = Robolectric.buildActivity(ActivityGuide.class, intent).setup().get();
        assertNotNull(guide.viewPager);
        SignedIn.click(guide.findViewById(R.id.imv_close));
        assertTrue(guide.isFinishing());
        // Close only finishes; no login screen is started.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
    }
}
