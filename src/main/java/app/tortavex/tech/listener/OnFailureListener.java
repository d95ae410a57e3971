/*
 * Single callback interface whose method takes no arguments, so no error details reach the
 * implementer.
 */
package app.tortavex.tech.listener;

public interface OnFailureListener {
    void onFailure();
}
