package com.doris.media.picker.result;

/**
 * Stand-in for the media picker's result (com.doris.media.picker, not served here): whether an
 * image was picked and its file path.
 */
public class MediaPickerResult {

    private final String path;

    public MediaPickerResult(String path) {
        this.path = path;
    }

    public boolean isPicker() {
        return path != null;
    }

    public String getFirstPath() {
        return path;
    }
}
