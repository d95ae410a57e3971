/*
 * Collects five slider ratings for one place and submits them. onCreate needs a logged-in session
 * and a PLACE_OBJ JSON extra; without either it shows a toast and finishes before any other setup.
 * initView then builds five rating pages in a ViewPager, prefilled from the place's first stored
 * answers or set to zero. Each slider change stores its value and moves to the next page after 500
 * ms. The add button shows only on the last page and sends all five values through
 * QuestionsApi.add; on success the activity finishes, and it first opens CommentAddActivity when
 * commentState is false.
 */
package app.tortavex.tech.api.response;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.BaseDialogActivity;
import app.tortavex.tech.activity.CommentAddActivity;
import app.tortavex.tech.adapter.PlaceRateViewPagerAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.QuestionsApi;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnChangeSeekbarListener;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.PlaceRateModel;
import app.tortavex.tech.model.QuestionModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Response;

public class QuestionsActivity extends BaseDialogActivity {
    private PlaceModel place;
    private QuestionModel question;
    private QuestionsApi questionsApi;
    /**
     * One entry per page, in order q1 to q5; addRates reads indices 0 to 4 by position, so the
     * list must keep five entries in this order.
     */
    private List<PlaceRateModel> rateQuestions;

    private PlaceRateViewPagerAdapter placeRateAdapter;

    @BindView(R.id.vp_questions)
    ViewPager vpQuestions;
    @BindView(R.id.ci_indicators)
    CircleIndicator indicators;
    @BindView(R.id.txt_place_title)
    TextView txtPlaceTitle;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.txt_prev)
    TextView txtPrev;
    @BindView(R.id.txt_add_rate)
    TextView txtAddRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_questions));

        // Both checks share one try block, so any exception here, including a failed JSON parse,
        // leads to the catch, which returns before questionsApi and initView are set up.
        try {
            ////////// CHECK USER LOGIN
            if (!userSession.isLoggedIn())
                throw new Exception(getString(R.string.please_login));

            ///////// CHECK PLACE OBJECT
            Intent intent = getIntent();
            if (!intent.hasExtra("PLACE_OBJ"))
                throw new Exception();
            place = Utility.fromJson(intent.getExtras().getString("PLACE_OBJ"), PlaceModel.class);
            txtPlaceTitle.setText(place.title);
        } catch (Exception e) {
            // The exception thrown for a missing extra has no message, so it falls back to the
            // generic retry text; the login case shows its own please_login text.
            String message = e.getMessage() != null && !e.getMessage().isEmpty()
                    ? e.getMessage() : getString(R.string.error_please_try_again);
            Itoast.show(activity, message);
            finish();
            return;
        }

        ////////// RTROFIT CALL API
        questionsApi = retrofit.create(QuestionsApi.class);

        ////////// INIT RATE QUESTIONS VIEW
        initView();
    }

    /**
     * INIT VIEW
     */
    private void initView() {
        rateQuestions = new ArrayList<>();

        ///////// CHECK PLACE QUESTION
        if (place.questions != null && place.questions.size() > 0) {
            /////// GET OLD QST FROM PLACE DATA
            QuestionModel q = place.questions.get(0);

            rateQuestions.add(new PlaceRateModel(1, getString(R.string.place_rate_q1), R.color.colorPlaceRateQuestion1, "value", q.q1));
            rateQuestions.add(new PlaceRateModel(2, getString(R.string.place_rate_q2), R.color.colorPlaceRateQuestion2, "value", q.q2));
            rateQuestions.add(new PlaceRateModel(3, getString(R.string.place_rate_q3), R.color.colorPlaceRateQuestion3, "value", q.q3));
            rateQuestions.add(new PlaceRateModel(4, getString(R.string.place_rate_q4), R.color.colorPlaceRateQuestion4, "value", q.q4));
            rateQuestions.add(new PlaceRateModel(5, getString(R.string.place_rate_q5), R.color.colorPlaceRateQuestion5, "price", q.q5));
        } else {
            /////// NEW QST
            rateQuestions.add(new PlaceRateModel(1, getString(R.string.place_rate_q1), R.color.colorPlaceRateQuestion1, "value", 0));
            rateQuestions.add(new PlaceRateModel(2, getString(R.string.place_rate_q2), R.color.colorPlaceRateQuestion2, "value", 0));
            rateQuestions.add(new PlaceRateModel(3, getString(R.string.place_rate_q3), R.color.colorPlaceRateQuestion3, "value", 0));
            rateQuestions.add(new PlaceRateModel(4, getString(R.string.place_rate_q4), R.color.colorPlaceRateQuestion4, "value", 0));
            rateQuestions.add(new PlaceRateModel(5, getString(R.string.place_rate_q5), R.color.colorPlaceRateQuestion5, "price", 0));
        }

        /////////// INIT ADAPTER WITH NEW QSTs
        placeRateAdapter = new PlaceRateViewPagerAdapter(activity, rateQuestions);
        // The position passed in indexes rateQuestions directly; notifyDataSetChanged redraws the
        // pages from the stored values.
        placeRateAdapter.setOnChangeListener(new OnChangeSeekbarListener() {
            @Override
            public void onChange(IndicatorSeekBar seekbar, int position) {
                //////// SET RATE VALUE TO QUESTIONS_ARRAY
                rateQuestions.get(position).value = seekbar.getProgress();
                placeRateAdapter.notifyDataSetChanged();

                /////// AUTO GO NEXT
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goNextQuestion();
                    }
                }, 500);
            }
        });
        vpQuestions.setAdapter(placeRateAdapter);

        ////////// INIT INDICATORS
        indicators.setViewPager(vpQuestions);

        ///////// SCROLL LISTENER
        vpQuestions.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                checkNextPrevButtons();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ///////// TOUCH LISTENER, TOUCH IS NOT CONSUMED
        vpQuestions.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // Sets the initial state for page 0: previous hidden, next shown, add-rate hidden.
        checkNextPrevButtons();
    }

    /**
     * HANDLE HIDE/SHOW NEXT_PREV BUTTONS
     */
    private void checkNextPrevButtons() {
        int currItem = vpQuestions.getCurrentItem();
        // With five entries maxItem is 4: on item 4 next hides and add-rate shows; on item 0
        // previous hides.
        int maxItem = rateQuestions.size() - 1;

        ////////// HIDE PREV BUTTON ON FIRST ITEM
        txtPrev.setVisibility(currItem == 0 ? View.GONE : View.VISIBLE);
        ///////// HIDE NEXT BUTTON ON LAST ITEM
        txtNext.setVisibility(currItem == maxItem ? View.GONE : View.VISIBLE);
        ///////// SHOW ADD RATE BUTTON ON LAST ITEM
        txtAddRate.setVisibility(currItem == maxItem ? View.VISIBLE : View.GONE);
    }

    /**
     * GO NEXT QUESTION
     */
    private void goNextQuestion() {
        int nextItem = vpQuestions.getCurrentItem() + 1;
        // Example: on item 4, nextItem is 5, which is greater than 4, so nothing changes.
        if (nextItem > rateQuestions.size() - 1)
            return;
        vpQuestions.setCurrentItem(nextItem);
        checkNextPrevButtons();
    }

    /**
     * GO PREVIOUS QUESTION
     */
    private void goPrevQuestion() {
        int prevItem = vpQuestions.getCurrentItem() - 1;
        // On item 0, prevItem is -1 and the method returns without moving.
        if (prevItem < 0)
            return;
        vpQuestions.setCurrentItem(prevItem);
        checkNextPrevButtons();
    }

    @OnClick(R.id.txt_next)
    void txtNextClick() {
        goNextQuestion();
    }

    @OnClick(R.id.txt_prev)
    void txtPrevClick() {
        goPrevQuestion();
    }

    @OnClick(R.id.txt_add_rate)
    void txtAddRateClick() {
        addRates();
    }

    /**
     * ADD RATES WITH API
     */
    private void addRates() {
        // Values are read by position, matching the q1 to q5 order in which initView filled the
        // list.
        int q1, q2, q3, q4, q5;
        q1 = rateQuestions.get(0).value;
        q2 = rateQuestions.get(1).value;
        q3 = rateQuestions.get(2).value;
        q4 = rateQuestions.get(3).value;
        q5 = rateQuestions.get(4).value;

        ///////// CHECK EMPTY RATE
        if (q1 == 0 && q2 == 0 && q3 == 0 && q4 == 0 && q5 == 0) {
            Itoast.show(activity, getString(R.string.please_rate_one_item));
            return;
        }

        ///////// SEND REQUEST
        Call<ApiResponseQuestionAdd> call = questionsApi.add(place.remoteId, q1, q2, q3, q4, q5);

        ///////// CALL BACK
        ICallBack<ApiResponseQuestionAdd> back = new ICallBack<>(activity);
        back.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseQuestionAdd>() {
            @Override
            public void onResponse(Response<ApiResponseQuestionAdd> respons) {
                // The body's state flag decides the outcome; on failure the server message is
                // shown in an alert and the activity stays open, so the user can retry.
                ApiResponseQuestionAdd response = respons.body();
                if (response.state) {
                    Itoast.show(activity, getString(R.string.question_add_successfully));
                    /////////// SHOW ADD COMMENT !!!
                    if (!response.commentState) {
                        Intent intent = new Intent(activity, CommentAddActivity.class);
                        intent.putExtra("PLACE_OBJ", Utility.toJson(place));
                        startActivity(intent);
                    }

                    finish();
                } else {
                    Idialog.alert(activity, response.message);
                }
            }
        });
        // The request runs asynchronously; the listener fires later, after addRates has returned.
        call.enqueue(back);
    }
}
