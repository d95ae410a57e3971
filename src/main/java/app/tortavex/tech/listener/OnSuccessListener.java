/*
 * Single callback interface whose method takes no arguments and carries no result data.
 */
package app.tortavex.tech.listener;

public interface OnSuccessListener {
    void onSuccess();
}
