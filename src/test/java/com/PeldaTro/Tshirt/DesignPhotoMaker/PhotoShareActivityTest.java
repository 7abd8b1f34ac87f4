/*
 * Robolectric tests for the share screen, started with a filled bitmap in AppState.previewBitmap,
 * as the hub's Share button leaves it. They check the preview and its file-provider view intent,
 * the chooser that first stores a PNG, the confirmation dialogs on home and back, and the feature
 * cards that record a number and restart the home screen. They also check the rewarded-ad lock on
 * the filter card and the frame pagers that start a design in the hub. The screen reads and writes
 * shared AppState statics, so those are reset and a fresh activity is built before every test.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import ads.RewardGrantListener;
import common.AppState;
import rewarded.RewardAd;

/** The share screen as the hub's Share starts it, with the hub's photo in previewBitmap. */
@RunWith(RobolectricTestRunner.class)
public class PhotoShareActivityTest {
    private PhotoShareActivity activity;

    /** A rewarded ad that fills: it grants the reward, then closes as a real ad does. */
    static class FilledRewardAd extends RewardAd {
        /**
         * The reward is granted synchronously. The dismissal is posted to the decor view, so it
         * runs only when the test idles the main looper, after the grant has been handled.
         */
        @Override
        public void show(Activity activity, RewardGrantListener rewardListener) {
            rewardListener.onRewardGranted();
            activity.getWindow().getDecorView().post(() -> closeCallback.onAdDismissedFullScreenContent());
        }
    }

    @Before
    public void setUp() {
        // The preview is filled so that saving it as a PNG writes real pixels.
        AppState.previewBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        AppState.previewBitmap.eraseColor(0xFF2E7D32);
        // unlockedFeatures is shared, so a filter unlocked by the reward test would otherwise stay
        // unlocked in the next test.
        AppState.unlockedFeatures.clear();
        AppState.selectedFeature = 0;
        AppState.editorBitmap = null;
        editor.AppState.backgroundBitmap = null;
        // The activity is built only after the statics are set, because it shows previewBitmap as
        // soon as it is set up.
        activity = Robolectric.buildActivity(PhotoShareActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after each click runs anything the handler posted, such as dialogs or activity
        // starts, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertStartedHome() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Getphoto.class.getName(), intent.getComponent().getClassName());
        // Masking with the two flags checks that both NEW_TASK and CLEAR_TASK are set, while
        // ignoring any other flags on the intent.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void previewShowsPhotoAndTapOpensItThroughFileProvider() throws Exception {
        ImageView preview = activity.findViewById(R.id.image_view_preview);
        assertSame(AppState.previewBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());

        click(R.id.image_view_preview);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The view URI comes from a file provider registered under the app's package name, and it
        // carries a read grant for the viewer.
        assertEquals("com.PeldaTro.Tshirt.DesignPhotoMaker", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the URI back through the content resolver proves the provider serves the file. A
        // PNG signature has the ASCII letters PNG in bytes 1 to 3.
        try (InputStream served = activity.getContentResolver().openInputStream(view.getData())) {
            byte[] head = new byte[4];
            assertEquals(4, served.read(head));
            assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        }
    }

    @Test
    public void shareMoreSavesPngAndOpensChooserWithImageAndLink() {
        // Share more first inserts the image through MediaStore under Pictures/Creations. It then
        // wraps an ACTION_SEND carrying the image URI and the store link in a chooser.
        click(R.id.linear_layout_share_more);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertEquals("Pictures/Creations", shadowOf(activity.getContentResolver()).getInsertStatements()
                .get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));

        click(R.id.imageViewlike);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeAsksFirstThenYesOpensHomeAsNewTask() {
        // The home button only opens a prompt; R.id.button is its Yes, which starts home and
        // finishes.
        click(R.id.imageViewHome);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to go to home page?",
                ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        dialog.findViewById(R.id.button).performClick();
        assertStartedHome();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksFirstThenNoOnlyClosesThePrompt() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // R.id.button1 is the prompt's No: it only dismisses, without starting anything or
        // finishing.
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void featureCardRecordsItsNumberAndOpensHome() {
        // Feature cards do not open their feature directly. They store its number in
        // selectedFeature (2 for blur) and go home.
        click(R.id.blur);
        assertEquals(2, AppState.selectedFeature);
        assertStartedHome();
    }

    @Test
    public void lockedFilterWithoutAdSaysNoInternetAndCloseOnlyDismisses() {
        // With no rewarded ad loaded, Yes on the unlock offer shows the No Internet toast and
        // dismisses the offer, leaving the filter locked.
        click(R.id.filter);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.yes).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(offer.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.filter);
        offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.close).performClick();
        assertFalse(offer.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Number 9 in unlockedFeatures marks the filter as unlocked, as the reward test shows.
        assertFalse(AppState.unlockedFeatures.contains(9));
    }

    @Test
    public void rewardUnlocksFilterThenFilterGoesStraightHome() {
        // Replacing the activity's rewardedAd field lets the offer find an ad that fills.
        activity.rewardedAd = new FilledRewardAd();
        click(R.id.filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Idling runs the posted dismissal; after that, the lock icon is hidden, selectedFeature
        // is 21, home has started and rewardedAd is dropped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppState.unlockedFeatures.contains(9));
        assertEquals(View.GONE, activity.findViewById(R.id.filterlock).getVisibility());
        assertEquals(21, AppState.selectedFeature);
        assertStartedHome();
        assertNull(activity.rewardedAd);

        // With 9 now unlocked, a second tap skips the offer and goes straight home.
        click(R.id.filter);
        assertStartedHome();
    }

    @Test
    public void pagersHaveFontTabsAndAnImageTapStartsADesignOnIt() {
        ViewPager pager = activity.findViewById(R.id.pager1);
        // The tab strip's first child holds one view per tab, so two children means two frame
        // pages.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) activity.findViewById(R.id.tabLayout1)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        TextView landscapeTab = (TextView) tabs.getChildAt(1);
        assertEquals("Landscape Frames", landscapeTab.getText().toString().trim());
        assertSame(ResourcesCompat.getFont(activity, R.font.font), landscapeTab.getTypeface());
        assertTrue(tabs.getChildAt(0).isSelected());

        landscapeTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(landscapeTab.isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // FramePagerAdapter keeps its fragments in a list; page 1's root wraps a container of
        // three frame images.
        PhotoShareActivity.FramePagerAdapter adapter = (PhotoShareActivity.FramePagerAdapter) pager.getAdapter();
        ViewGroup page = (ViewGroup) ((ViewGroup) adapter.fragments.get(1).getView()).getChildAt(0);
        assertEquals(3, page.getChildCount());
        // A frame tap sets editor.AppState.backgroundBitmap, passes the preview photo as
        // editorBitmap and opens the hub, which reads background before its tile photo.
        page.getChildAt(0).performClick();
        assertNotNull(editor.AppState.backgroundBitmap);
        assertSame(AppState.previewBitmap, AppState.editorBitmap);
        assertEquals(PhotoEditorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
