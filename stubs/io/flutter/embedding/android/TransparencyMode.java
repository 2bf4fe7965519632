/*
 * Stand-in for the Flutter embedding (io.flutter), written from this app's calls. A host stand-in:
 * no Dart code and no Flutter engine run here.
 * TransparencyMode: whether the page's window background is opaque or transparent.
 */
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque, transparent
}
