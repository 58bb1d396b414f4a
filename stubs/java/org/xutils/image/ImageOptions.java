// Stand-in for xUtils3's ImageOptions: loading/failure drawables, scale type and circular crop.
package org.xutils.image;

import android.widget.ImageView;

/**
 * Only these four settings exist here, whereas xUtils3's ImageOptions also offers size, corner
 * radius and cache settings.
 */
public class ImageOptions {
    private int loadingDrawableId;
    private int failureDrawableId;
    private ImageView.ScaleType imageScaleType;
    private boolean circular;

    public int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    public int getFailureDrawableId() {
        return failureDrawableId;
    }

    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public boolean isCircular() {
        return circular;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            options.imageScaleType = imageScaleType;
            return this;
        }

        public Builder setCircular(boolean circular) {
            options.circular = circular;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
