package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import app.tortavex.tech.view.EditTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.response.QuestionsActivity;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.CommentModel;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentAddActivityTest extends AppTest {

    /** Lays the list out and returns the view of one of its rows. */
    private View row(Activity activity, int listId, int position) {
        RecyclerView rv = activity.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void placeCommentWithAPhotoGoesOnToTheRatingAndBackToThePlacePage() throws Exception {
        login("09120000001");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PlaceViewActivity placeView = open(PlaceViewActivity.class, new Intent().putExtra("PLACE_ID", 1L));
        waitFor(() -> placeView.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        click(placeView, R.id.btn_add_comment);
        Intent addIntent = nextStarted();
        CommentAddActivity add = open(CommentAddActivity.class, addIntent);

        // the add tile, then the gallery: the picker hands back a JPEG
        row(add, R.id.rv_place_images, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File jpeg = new File(app().getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));

        Intent cropIntent = nextStarted();
        CropImageActivity crop = open(CropImageActivity.class, cropIntent);
        waitFor(() -> ((com.theartofdev.edmodo.cropper.CropImageView) crop.findViewById(R.id.cropImageView)).getCroppedImage() != null);
        click(crop, R.id.btn_toolbar_ok);
        shadowOf(add).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        ((EditTextView) add.findViewById(R.id.edt_message)).setText("Lovely rice");
        click(add, R.id.btn_send);
        waitFor(add::isFinishing);
        assertEquals(app().getString(R.string.comment_successfully), toastText());
        assertEquals(QuestionsActivity.class.getName(), nextStarted().getComponent().getClassName());
        Intent result = shadowOf(add).getResultIntent();
        CommentModel comment = Utility.fromJson(result.getStringExtra("COMMENT_OBJ"), CommentModel.class);
        assertEquals(1, comment.media.size());

        shadowOf(placeView).receiveResult(addIntent, Activity.RESULT_OK, result);
        RecyclerView rv = placeView.findViewById(R.id.rv_place_comments);
        assertTrue(rv.getAdapter().getItemCount() > 0);
    }
}
