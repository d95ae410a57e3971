/*
 * Lets a logged-in user reply to one comment, received as JSON under COMMENT_OBJ, and posts the
 * reply text through CommentApi.reply. onCreate checks the login and the extra and finishes with a
 * toast if either check fails. Otherwise it titles the toolbar with the comment author's name
 * passed through Utility.subStr with 15. The send button calls addReply. On success the returned
 * item goes back to the caller as ITEM_OBJ with RESULT_OK; a failure reported by the callback is
 * shown as a toast and the screen stays open.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;

import app.tortavex.tech.R;
import app.tortavex.tech.api.CommentApi;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.response.ApiResponseItem;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.view.EditTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

public class CommentReplyActivity extends BaseDialogActivity {


    @BindView(R.id.edt_reply_text)
    EditTextView edtReplyText;

    /**
     * Parsed from the intent; its remoteId names the comment being replied to, and its user's name
     * appears in the toolbar title.
     */
    private CommentModel comment;

    private CommentApi commentApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_reply);
        ButterKnife.bind(this);


        // Either failure leads to the catch block: a missing login shows please_login, and a
        // missing or unparsable extra shows the generic retry string.
        try {

            if(!userSession.isLoggedIn())
                throw new Exception(getString(R.string.please_login));

            Intent intent = getIntent();

            if(!intent.hasExtra("COMMENT_OBJ") ){
                throw new Exception();
            }else{
                comment = Utility.fromJson(intent.getExtras().getString("COMMENT_OBJ"),CommentModel.class);
            }


        } catch (Exception e) {
            String errorText = e.getMessage() != null && !e.getMessage().isEmpty() ? e.getMessage() : getString(R.string.error_please_try_again);
            Itoast.show(activity,errorText);
            finish();
            return;
        }


        // Created only after validation, because the catch block returns early.
        commentApi = retrofit.create(CommentApi.class);

        initToolbar(getString(R.string.reply_to_comment) + " " + Utility.subStr(comment.user.name,15));


    }

    /**
     * Only empty text is rejected here, so a one-character reply is accepted, unlike a new
     * comment, which needs three characters.
     */
    private void addReply(){
        String replyText = edtReplyText.getText();

        if(replyText.isEmpty()){
            Itoast.show(activity,getString(R.string.invalid_reply_text));
            return;
        }

        Call<ApiResponseItem<CommentModel>> call = commentApi.reply(comment.remoteId,replyText);

        ICallBack<ApiResponseItem<CommentModel>> callback = new ICallBack<>(activity);
        callback.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseItem<CommentModel>>() {
            @Override
            public void onResponse(Response<ApiResponseItem<CommentModel>> response) {
                ApiResponseItem<CommentModel> apiResponseItem = response.body();

                // A false state keeps the activity open and shows the server's message in an
                // alert.
                if(!apiResponseItem.state){
                    Idialog.alert(activity,apiResponseItem.message);
                    return;
                }

                Itoast.show(activity,getString(R.string.reply_successfully));

                Intent intent = new Intent();
                intent.putExtra("ITEM_OBJ" , Utility.toJson(apiResponseItem.item));
                setResult(RESULT_OK, intent);

                finish();

            }
        });
        // A failure reported by the callback shows the error as a toast and leaves the typed reply
        // in place.
        callback.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                Itoast.show(activity,error);
            }
        });

        call.enqueue(callback);
    }

    @OnClick(R.id.btn_send)
    void btnSendClick() {
        addReply();
    }
}
