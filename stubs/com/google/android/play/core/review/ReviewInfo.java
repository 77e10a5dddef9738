// A stand-in for Play Core's ReviewInfo (opaque).
package com.google.android.play.core.review;

public class ReviewInfo {
}
