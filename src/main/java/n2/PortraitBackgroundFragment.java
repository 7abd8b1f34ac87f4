/*
 * Lists three portrait background drawables for the bundled-images row; tapping one sets the
 * editor background.
 */
package n2;

import com.PeldaTro.Tshirt.DesignPhotoMaker.R;

public class PortraitBackgroundFragment extends BundledImagesFragment {
    @Override
    public int[] images() {
        return new int[]{R.drawable.bg_portrait1, R.drawable.bg_portrait2, R.drawable.bg_portrait3};
    }
}
