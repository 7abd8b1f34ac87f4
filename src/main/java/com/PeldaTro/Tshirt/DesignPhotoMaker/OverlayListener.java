/*
 * Implements EditOverlay.Listener with no body; ColorsView installs it on the sticker overlay.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import sticker.EditOverlay;

public final class OverlayListener implements EditOverlay.Listener {
}
