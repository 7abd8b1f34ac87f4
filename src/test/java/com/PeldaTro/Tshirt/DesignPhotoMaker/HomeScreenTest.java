/*
 * Tests the Getphoto home screen: tile routing, the timed wait with its interstitial, the reward
 * locks, the change-photo prompt, the interstitial on return to the foreground, and the scrolling
 * strip. start() clears the static common.AppState, grants the media and camera permissions and
 * opens a screen. stop() takes it down after each test, and open() may be called again mid-test
 * for a new screen over the same static state. Navigation is read from the intents the shadow
 * recorded. Timed waits are passed by advancing the main looper's clock by adDurationMillis. Ads
 * are driven by swapping home.adController, home.rewardedAd or the application's interstitialAd
 * for test objects.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdError;
import ads.RewardGrantListener;
import common.AppState;
import interstitial.AdController;
import rewarded.RewardAd;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Tile ids in layout order, with the feature number each tap records. */
    static final int[] TILES = {R.id.tile_adjust, R.id.tile_overlay, R.id.tile_paint, R.id.tile_splash,
            R.id.tile_squarebg, R.id.tile_mosaic, R.id.tile_sketchbg, R.id.tile_30, R.id.tile_blur,
            R.id.tile_ssq, R.id.tile_frame, R.id.tile_0, R.id.tile_mirror, R.id.tile_body};
    /**
     * FEATURES[i] belongs to TILES[i]; both arrays hold 14 entries and must keep the same order.
     */
    static final int[] FEATURES = {20, 22, 23, 3, 9, 24, 29, 30, 2, 15, 17, 0, 1, 19};

    /** A rewarded ad that fills and grants its reward while it plays (test only). */
    static class GrantingAd extends RewardAd {
        @Override
        public void show(Activity activity, RewardGrantListener rewardListener) {
            // The reward reaches the listener before the base class's show runs.
            rewardListener.onRewardGranted();
            super.show(activity, rewardListener);
        }
    }

    /**
     * Kept so stop() can take the screen through pause, stop and destroy.
     */
    ActivityController<Getphoto> controller;
    Getphoto home;

    @Before
    public void start() {
        AppState.selectedBitmap = null;
        AppState.editorBitmap = null;
        AppState.clickCount = 0;
        AppState.selectedFeature = -1;
        // unlockedFeatures is static, so earned unlocks would otherwise carry into later tests.
        AppState.unlockedFeatures.clear();
        // Granted as asked at the first start, so no permission request comes before the tiles'.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO", "android.permission.CAMERA");
        open();
    }

    void open() {
        // setup() runs create, start and resume.
        controller = Robolectric.buildActivity(Getphoto.class).setup();
        home = controller.get();
    }

    @After
    public void stop() {
        // If a test called stop() and open() itself, this takes down the newer screen.
        controller.pause().stop().destroy();
    }

    Intent next() {
        // Each call takes one recorded intent off the queue, so a second call returns null when
        // only one screen started.
        return shadowOf(home).getNextStartedActivity();
    }

    void tap(int id) {
        home.findViewById(id).performClick();
    }

    void idle(long millis) {
        // Advances the paused main looper's clock and runs the delayed tasks that fall due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void everyTileWaitsBehindTheLoadingDialogThenOpensTheGallery() {
        for (int i = 0; i < TILES.length; i++) {
            // With the count at 1 the tap is the second one, which waits.
            AppState.clickCount = 1;
            tap(TILES[i]);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Nothing opens while the loading dialog shows.
            assertNull(next());
            // After the full wait the dialog closes and the gallery opens.
            idle(home.adDurationMillis);
            assertFalse(loading.isShowing());
            assertOpens(GalleryActivity.class, next());
            assertEquals(FEATURES[i], AppState.selectedFeature);
        }
    }

    @Test
    public void tileHandsTheChosenPhotoToTheEditor() {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // With a photo already chosen the tap skips the gallery; clickCount is 0, so this first
        // tap does not wait.
        AppState.selectedBitmap = photo;
        tap(R.id.tile_mirror);
        assertOpens(PhotoEditorActivity.class, next());
        // The editor receives the same bitmap object.
        assertSame(photo, AppState.editorBitmap);
    }

    @Test
    public void secondAndEveryFourthTapOnAnyTileWaits() {
        List<Integer> waited = new ArrayList<>();
        // Taps 1 to 12 each hit a different tile, so the count is shared across tiles; a null
        // next() marks a tap that waited.
        for (int tap = 1; tap <= 12; tap++) {
            tap(TILES[tap - 1]);
            if (next() == null) {
                waited.add(tap);
                // Each wait is run out so the next tap starts clean.
                idle(home.adDurationMillis);
                assertOpens(GalleryActivity.class, next());
            }
        }
        // Waits fall on tap 2 and on every fourth tap after it: 4, 8 and 12.
        assertEquals(Arrays.asList(2, 4, 8, 12), waited);
    }

    @Test
    public void newWaitCancelsTheOlderTimer() {
        AppState.clickCount = 1;
        tap(R.id.tile_adjust);
        // Half the wait has passed when a fourth tap, with clickCount 3, starts a new wait.
        idle(home.adDurationMillis / 2);
        AppState.clickCount = 3;
        tap(R.id.tile_blur);
        idle(home.adDurationMillis * 2);
        assertOpens(GalleryActivity.class, next());
        // Only one screen opens after twice the wait, so the first timer was cancelled.
        assertNull(next());
    }

    @Test
    public void loadedInterstitialShowsThenNavigatesAndIsReplaced() {
        // With a plain AdController in the field, the wait ends on the interstitial path.
        home.adController = new AdController();
        AppState.clickCount = 3;
        tap(R.id.tile_body);
        idle(home.adDurationMillis);
        assertOpens(GalleryActivity.class, next());
        // After the ad, the field is null again.
        assertNull(home.adController);
    }

    @Test
    public void interstitialThatFailsToShowStillOpensTheToolAndLoadsTheNext() {
        for (int tile : TILES) {
            home.adController = new AdController() {
                @Override
                public void show(Activity activity) {
                    // The failure is posted to the decor view, so it arrives after show() returns
                    // rather than inside it; contentCallback is the AdController's callback field.
                    activity.getWindow().getDecorView().post(() -> contentCallback.onAdFailedToShowFullScreenContent(new AdError(0, "Internal error.")));
                }
            };
            AppState.clickCount = 1;
            tap(tile);
            idle(home.adDurationMillis);
            assertOpens(GalleryActivity.class, next());
            // Each tile still opens the gallery and clears the failed ad.
            assertNull(home.adController);
        }
    }

    @Test
    public void lockedTileOffersRewardCloseOnlyDismissesWatchWithoutAdToasts() {
        assertEquals(View.VISIBLE, home.findViewById(R.id.proflock).getVisibility());
        // The prof tile is locked at start, and a tap offers the reward dialog instead of opening
        // a screen.
        tap(R.id.tile_prof);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Watch Video Ad to unlock feature.",
                ((TextView) offer.findViewById(R.id.textView)).getText().toString());
        offer.findViewById(R.id.close).performClick();
        assertFalse(offer.isShowing());
        assertNull(next());

        tap(R.id.tile_prof);
        // Yes with no ad to show gives the No Internet toast and leaves the lock in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertEquals(View.VISIBLE, home.findViewById(R.id.proflock).getVisibility());
    }

    @Test
    public void rewardUnlocksEachLockedTileAndOpensItsTool() {
        // Each row holds the tile, its lock view and the feature number the unlock records.
        int[][] locks = {{R.id.tile_prof, R.id.proflock, 1}, {R.id.tile_pix, R.id.pixlock, 14},
                {R.id.tile_sbg, R.id.sbglock, 25}, {R.id.tile_filter, R.id.filterlock, 9}};
        for (int[] lock : locks) {
            // A fresh ad each round, since the screen sets the field to null after using one.
            home.rewardedAd = new GrantingAd();
            tap(lock[0]);
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            // Runs the work posted when the reward arrives.
            shadowOf(getMainLooper()).idle();
            assertTrue(AppState.unlockedFeatures.contains(lock[2]));
            assertEquals(View.GONE, home.findViewById(lock[1]).getVisibility());
            assertOpens(GalleryActivity.class, next());
            assertNull(home.rewardedAd);
            // Unlocked, the tile routes like the others.
            tap(lock[0]);
            assertOpens(GalleryActivity.class, next());
        }
    }

    @Test
    public void adClosedWithoutRewardKeepsTheLock() {
        // The base RewardAd plays without calling onRewardGranted, so the lock stays.
        home.rewardedAd = new RewardAd();
        tap(R.id.tile_filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.filterlock).getVisibility());
        assertNull(next());
    }

    @Test
    public void earnedUnlockStaysOffOnANewHomeScreen() {
        // Feature 14 is the number the pix tile's unlock records.
        AppState.unlockedFeatures.add(14);
        stop();
        // The new screen reads the static set when opened, so only pixlock hides.
        open();
        assertEquals(View.GONE, home.findViewById(R.id.pixlock).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.sbglock).getVisibility());
    }

    @Test
    public void changePhotoPromptOnlyWithAPhoto() {
        // Without an editor photo the tap opens no dialog, so the latest dialog stays the same
        // object.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(R.id.photo);
        assertSame(before, ShadowDialog.getLatestDialog());

        AppState.editorBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        tap(R.id.photo);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to change this Photo?",
                ((TextView) ask.findViewById(R.id.textView)).getText().toString());
        // button1 only closes the prompt; button opens the gallery.
        ask.findViewById(R.id.button1).performClick();
        assertFalse(ask.isShowing());
        assertNull(next());

        tap(R.id.photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertOpens(GalleryActivity.class, next());
    }

    @Test
    public void comingToTheForegroundShowsALoadedInterstitial() {
        AppEditor app = (AppEditor) RuntimeEnvironment.getApplication();
        List<Activity> shownOn = new ArrayList<>();
        // The application's interstitialAd is swapped before the screen is reopened, so the
        // foreground event finds one loaded.
        app.interstitialAd = new AdController() {
            @Override
            public void show(Activity activity) {
                shownOn.add(activity);
            }
        };
        stop();
        // Android creates the manifest's lifecycle-process provider at start; Robolectric does so
        // only on request.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        open();
        assertEquals(Arrays.asList(home), shownOn);
        // Once shown, the application's ad field is left null.
        assertNull(app.interstitialAd);
        // Back from the background with none loaded: it only asks for one.
        controller.pause().stop();
        // Gives the process lifecycle time to report the app as stopped, which it does after a
        // short delay.
        idle(1000);
        controller.start().resume();
        // With no ad loaded, returning shows nothing new.
        assertEquals(1, shownOn.size());
        assertNull(app.interstitialAd);
    }

    @Test
    public void marqueeScrollsWhileAttachedAndStopsWhenDetached() throws Exception {
        MarqueeRecyclerView strip = home.findViewById(R.id.marquee);
        // scrollRunnable is a Thread running while the strip is attached.
        Thread loop = strip.scrollRunnable;
        assertTrue(loop.isAlive());
        // Waits four spin delays in real time, then runs the scroll steps the thread posted to the
        // main looper.
        Thread.sleep(strip.mSpinDelay * 4);
        shadowOf(getMainLooper()).idle();
        int offset = strip.computeHorizontalScrollOffset();
        // At least one step of mScrollSpeed pixels must have happened.
        assertTrue("offset " + offset, offset >= strip.mScrollSpeed);

        ((ViewGroup) strip.getParent()).removeView(strip);
        // Removing the strip detaches it; the thread must end within a second and the field is
        // cleared.
        loop.join(1000);
        assertFalse(loop.isAlive());
        assertNull(strip.scrollRunnable);
    }
}
