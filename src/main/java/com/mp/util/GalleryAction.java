/*
 * Tells GallerySelectorUtil which dialog to build: pick or remove, images or videos.
 */
package com.mp.util;

public enum GalleryAction {
    SHOW_IMAGE_GALLERY,
    SHOW_IMAGE_GALLERY_TO_REMOVE,
    SHOW_VIDEO_GALLERY,
    SHOW_VIDEO_GALLERY_TO_REMOVE
}
