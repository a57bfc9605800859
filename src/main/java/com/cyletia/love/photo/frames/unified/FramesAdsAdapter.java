/*
 * Declares an empty class with no fields or methods.
 */
package com.cyletia.love.photo.frames.unified;

public class FramesAdsAdapter {

}
