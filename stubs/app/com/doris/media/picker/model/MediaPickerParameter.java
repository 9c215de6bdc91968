package com.doris.media.picker.model;

/**
 * Stand-in for the media picker's parameter (com.doris.media.picker, not served here): the app
 * asks only for the default, one image.
 */
public class MediaPickerParameter {
}
