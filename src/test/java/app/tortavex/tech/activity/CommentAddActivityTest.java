/*
 * Drives CommentAddActivity for comments on a place and on a post. A place comment can carry a
 * photo picked from the gallery or taken with the camera. After sending, a user who has not yet
 * rated the place goes on to QuestionsActivity, while a post comment has no photo area and no
 * rating step. An accepted comment comes back as JSON under COMMENT_OBJ in the result, and the
 * calling page adds it to its list when that result is delivered. Further cases cover the length
 * check, a refused storage permission, the dialog shown when leaving with a draft, a logged-out
 * user, a missing target and a refusal from the server.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.response.QuestionsActivity;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.view.EditTextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Runs with Robolectric's native graphics, so bitmaps decoded from the JPEG files the tests write
 * carry real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentAddActivityTest extends AppTest {

    @Test
    public void placeCommentWithAPhotoGoesOnToTheRatingAndBackToThePlacePage() throws Exception {
        login("09120000001");
        // Storage permission is granted up front, so tapping the add tile goes on to the picker
        // instead of asking for permission.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PlaceViewActivity placeView = openPlace(1L);
        click(placeView, R.id.btn_add_comment);
        Intent addIntent = nextStarted();
        CommentAddActivity add = open(CommentAddActivity.class, addIntent);

        // the add tile, then the gallery: the picker hands back a JPEG
        row(add, R.id.rv_place_images, 0).performClick();
        pickPhoto(add);

        ((EditTextView) add.findViewById(R.id.edt_message)).setText("Lovely rice");
        click(add, R.id.btn_send);
        waitFor(add::isFinishing);
        assertEquals(app().getString(R.string.comment_successfully), toastText());
        // This user has not rated the place, so sending leads on to QuestionsActivity.
        assertEquals(QuestionsActivity.class.getName(), nextStarted().getComponent().getClassName());
        Intent result = shadowOf(add).getResultIntent();
        CommentModel comment = Utility.fromJson(result.getStringExtra("COMMENT_OBJ"), CommentModel.class);
        // The returned comment keeps the one photo that was attached.
        assertEquals(1, comment.media.size());

        // Delivering the result as if the add screen had returned it lets the place page put the
        // new comment in its first row; the list then holds three rows.
        shadowOf(placeView).receiveResult(addIntent, Activity.RESULT_OK, result);
        assertEquals("Lovely rice", text(row(placeView, R.id.rv_place_comments, 0), R.id.txt_message));
        assertEquals(3, count(placeView, R.id.rv_place_comments));
    }

    @Test
    public void postCommentGoesBackToThePostAfterTheLengthCheck() throws Exception {
        login("09120000001");
        PostViewActivity postView = open(PostViewActivity.class, new Intent().putExtra("POST_ID", 1L));
        waitFor(() -> postView.findViewById(R.id.rv_post_comments).getVisibility() == View.VISIBLE);
        click(postView, R.id.btn_add_comment);
        Intent addIntent = nextStarted();
        CommentAddActivity add = open(CommentAddActivity.class, addIntent);
        // A post takes no images, so the image section is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.lyt_send_image).getVisibility());
        assertEquals("New lunch menu", text(add, R.id.txt_post_title));

        EditTextView message = add.findViewById(R.id.edt_message);
        // "ok" is too short: it is refused with a toast and the screen stays open.
        message.setText("ok");
        click(add, R.id.btn_send);
        assertEquals(app().getString(R.string.invalid_comment), toastText());
        assertFalse(add.isFinishing());
        message.setText("See you there");
        // The toolbar's OK button sends the comment just as the send button does.
        click(add, R.id.btn_toolbar_ok);
        waitFor(add::isFinishing);
        assertEquals(app().getString(R.string.comment_successfully), toastText());
        // Nothing is started after a post comment, because the rating step belongs to place
        // comments.
        assertNull(shadowOf(app()).getNextStartedActivity());

        shadowOf(postView).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("See you there", text(row(postView, R.id.rv_post_comments, 0), R.id.txt_message));
    }

    @Test
    public void aUserWhoRatedIsNotAskedToRateAndTheCameraPhotoGoesToTheCrop() throws Exception {
        login("09120000002");
        // The place is passed as a JSON string under PLACE_OBJ, with only its id and title.
        CommentAddActivity add = open(CommentAddActivity.class, new Intent().putExtra("PLACE_OBJ", "{\"id\":1,\"title\":\"Saffron House\"}"));

        // storage refused: the user is told why
        row(add, R.id.rv_place_images, 0).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        add.onRequestPermissionsResult(1007, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.required_permission_for_image_select), toastText());

        // the camera writes its photo where the app asked, and it goes to the crop screen
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        row(add, R.id.rv_place_images, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        Intent capture = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Before starting the camera, the screen creates exactly one target file in the app's
        // Pictures folder. The test writes a 40 by 30 JPEG into it, as the camera would.
        File[] photos = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, photos.length);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photos[0]);
        // The capture result carries no data intent, since the photo is already in the file the
        // screen chose.
        shadowOf(add).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = nextStarted();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives the Uri of that same file.
        assertEquals(Uri.fromFile(photos[0]), crop.getParcelableExtra("IMAGE_URI"));

        // leaving with a draft asks first
        ((EditTextView) add.findViewById(R.id.edt_message)).setText("Nice");
        add.onBackPressed();
        assertEquals(app().getString(R.string.did_you_give_up), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_cancel).performClick();
        // Cancelling the give-up dialog keeps both the draft and the screen.
        assertFalse(add.isFinishing());

        click(add, R.id.btn_send);
        waitFor(add::isFinishing);
        // This user has already rated the place, so nothing is started after the comment is sent.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void loggedOutOrWithoutATargetTheScreenClosesAndARefusalKeepsTheDraft() throws Exception {
        CommentAddActivity loggedOut = open(CommentAddActivity.class, new Intent().putExtra("POST_OBJ", "{\"id\":1}"));
        // Without a login the screen closes at once with a please-login toast, even though a
        // target post was given.
        assertTrue(loggedOut.isFinishing());
        assertEquals(app().getString(R.string.please_login), toastText());

        login("09120000001");
        CommentAddActivity noTarget = open(CommentAddActivity.class);
        // Logged in but given no extras at all, the screen has no target and closes with the retry
        // message.
        assertTrue(noTarget.isFinishing());
        assertEquals(app().getString(R.string.error_please_try_again), toastText());

        // the server refuses: its message shows and the draft stays
        CommentAddActivity gone = open(CommentAddActivity.class, new Intent().putExtra("POST_OBJ", "{\"id\":999}"));
        ((EditTextView) gone.findViewById(R.id.edt_message)).setText("Hello there");
        click(gone, R.id.btn_send);
        // The wait first makes sure the latest dialog has a text view, then matches it against the
        // server's own message.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_idialog_text) != null
                && "Post not found.".equals(dialogText()));
        assertFalse(gone.isFinishing());
    }
}
