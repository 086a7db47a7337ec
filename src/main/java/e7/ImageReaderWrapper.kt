package e7

import android.media.ImageReader

/**
 * Holds an ImageReader made for camera frames.
 */
class ImageReaderWrapper(val imageReader: ImageReader)
