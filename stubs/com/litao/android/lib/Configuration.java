// Stand-in for the litao photo picker: how the gallery looks and behaves, made with its Builder.
package com.litao.android.lib;

public class Configuration {
    /** Album dialog height: half the screen (otherwise the full screen, or a height in px when positive). */
    public static final int DIALOG_HALF = -2;
    /** Album dialog mode: albums in a grid (otherwise a list). */
    public static final int DIALOG_GRID = -1;

    boolean hasCamera;
    boolean hasShade;
    boolean hasPreview;
    int spaceSize;
    int photoMaxWidth = 120;
    int checkBoxColor = 0xFF3F51B5;
    int dialogHeight = DIALOG_HALF;
    int dialogMode = DIALOG_GRID;
    int maximum = 9;
    String tip;
    String ablumsTitle;

    public static class Builder {
        final Configuration configuration = new Configuration();

        /** A camera cell first in the grid; tapping it calls onCameraClick. */
        public Builder hasCamera(boolean hasCamera) {
            configuration.hasCamera = hasCamera;
            return this;
        }

        /** Photos sent before (the fragment's "key_photo_history" argument) are shaded. */
        public Builder hasShade(boolean hasShade) {
            configuration.hasShade = hasShade;
            return this;
        }

        /** Tapping a photo shows it large (and calls onPhotoClick); otherwise it selects it. */
        public Builder hasPreview(boolean hasPreview) {
            configuration.hasPreview = hasPreview;
            return this;
        }

        /** Space between the cells, in px. */
        public Builder setSpaceSize(int spaceSize) {
            configuration.spaceSize = spaceSize;
            return this;
        }

        /** Cells are at most this wide (dp); the grid has as many columns as that needs. */
        public Builder setPhotoMaxWidth(int photoMaxWidth) {
            configuration.photoMaxWidth = photoMaxWidth;
            return this;
        }

        public Builder setCheckBoxColor(int checkBoxColor) {
            configuration.checkBoxColor = checkBoxColor;
            return this;
        }

        public Builder setDialogHeight(int dialogHeight) {
            configuration.dialogHeight = dialogHeight;
            return this;
        }

        public Builder setDialogMode(int dialogMode) {
            configuration.dialogMode = dialogMode;
            return this;
        }

        /** At most this many photos can be chosen. */
        public Builder setMaximum(int maximum) {
            configuration.maximum = maximum;
            return this;
        }

        /** Shown when more than the maximum is tapped; null for the default text. */
        public Builder setTip(String tip) {
            configuration.tip = tip;
            return this;
        }

        /** Title of the album dialog; null for the default text. */
        public Builder setAblumsTitle(String ablumsTitle) {
            configuration.ablumsTitle = ablumsTitle;
            return this;
        }

        public Configuration build() {
            return configuration;
        }
    }
}
