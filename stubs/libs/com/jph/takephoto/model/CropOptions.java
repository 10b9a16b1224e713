// Stand-in for TakePhoto 2.x (com.jph.takephoto): crop settings, built with CropOptions.Builder.
package com.jph.takephoto.model;

public class CropOptions {

    private int outputX;
    private int outputY;
    /** Set by the builder; this stand-in always crops with the system crop activity. */
    private boolean withOwnCrop;

    private CropOptions() {
    }

    /** Width of the result in px; 0 keeps the cropped size. */
    public int getOutputX() {
        return outputX;
    }

    /** Height of the result in px; 0 keeps the cropped size. */
    public int getOutputY() {
        return outputY;
    }

    public static class Builder {

        private final CropOptions options = new CropOptions();

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
