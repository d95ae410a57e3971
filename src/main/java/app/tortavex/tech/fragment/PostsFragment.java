/*
 * Loads the post index for the default city and fills the posts screen with a slider,
 * followed-place posts, latest posts, ads, one section per tag and suggested places. onCreateView
 * binds the views and creates the API and like/follow helpers before calling init, because init
 * and the click listeners use them. Pull-to-refresh and the reload text call init again, and each
 * new reply rebuilds every adapter. init switches to the loading state, enqueues the request and
 * passes a successful reply to initView, which ends in the main state. showView switches between
 * the slider, main, reload and disabled layouts and runs the spinner only while loading.
 */
package app.tortavex.tech.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.MainActivity;
import app.tortavex.tech.activity.PlaceViewActivity;
import app.tortavex.tech.activity.PostViewActivity;
import app.tortavex.tech.activity.PostsActivity;
import app.tortavex.tech.adapter.PlaceAdapter;
import app.tortavex.tech.adapter.PostAdapter;
import app.tortavex.tech.adapter.PostSliderViewPagerAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.PostApi;
import app.tortavex.tech.api.response.ApiResponsePostIndex;
import app.tortavex.tech.helper.AdsHelper;
import app.tortavex.tech.helper.FollowApiHelper;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.LikeApiHelper;
import app.tortavex.tech.helper.SwipeRefreshLayoutHelper;
import app.tortavex.tech.helper.ToolbarHelper;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.model.PostModel;
import app.tortavex.tech.model.TagModel;
import app.tortavex.tech.view.FollowButtonView;
import app.tortavex.tech.view.LikeButtonView;
import app.tortavex.tech.view.SectionTitleView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Response;

public class PostsFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; they are null before that call.
     */
    @BindView(R.id.lyt_reload)
    ViewGroup lytReload;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lyt_main)
    ViewGroup lytMain;
    @BindView(R.id.lyt_disable)
    ViewGroup lytDisable;
    @BindView(R.id.vp_post_slider)
    ViewPager vpPostSlider;
    @BindView(R.id.circle_indicator_post_slider)
    CircleIndicator circleIndicatorPostSlider;
    @BindView(R.id.rv_followed_places_posts)
    RecyclerView rvFollowedPlacesPosts;
    @BindView(R.id.rv_last_posts)
    RecyclerView rvLastPosts;
    @BindView(R.id.rv_suggest_places)
    RecyclerView rvSuggestPlaces;
    @BindView(R.id.rv_ads)
    RecyclerView rvAds;
    @BindView(R.id.lyt_tags_posts)
    LinearLayout lytTagsPosts;
    @BindView(R.id.section_title_followed_place_posts)
    SectionTitleView sectionTitleFollowedPlacesPosts;
    @BindView(R.id.lyt_slider)
    ViewGroup lytSlider;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.section_title_last_posts)
    SectionTitleView sectionTitleLastPosts;
    @BindView(R.id.section_title_suggest_places)
    SectionTitleView sectionTitleSuggestPlaces;

    /**
     * Created in onCreateView from the inherited retrofit instance; init needs it to be set first.
     */
    private PostApi postApi;
    /**
     * Used by the like listeners of the slider, followed-place and latest-post lists.
     */
    private LikeApiHelper likeApiHelper;

    /**
     * Used only by the follow buttons of the suggested-places list.
     */
    private FollowApiHelper followApiHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_posts, container, false);
        // Binding must come before the toolbar setup and init, which both read the bound views.
        ButterKnife.bind(this, v);
        ToolbarHelper.setToolbarFading(appBarLayout, toolbar);

        postApi = retrofit.create(PostApi.class);
        likeApiHelper = new LikeApiHelper(activity);
        followApiHelper = new FollowApiHelper(activity);

        // First load; the refresh listener below repeats the same call.
        init();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });

        SwipeRefreshLayoutHelper.setColors(activity, swipeRefreshLayout);

        return v;
    }


    private void init() {
        // Loading state hides every content layout and turns the spinner on until a response or a
        // failure switches to another state.
        showView("loading");

        // Uses the inherited defaultCityId at call time, so a change of default city takes effect
        // on the next init.
        Call<ApiResponsePostIndex> call = postApi.index(defaultCityId);
        ICallBack<ApiResponsePostIndex> callBack = new ICallBack<>(activity, false);
        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponsePostIndex>() {
            @Override
            public void onResponse(Response<ApiResponsePostIndex> response) {
                ApiResponsePostIndex apiResponse = response.body();

                // A reply with state false is shown as an alert with the server's message and
                // leaves the screen in the reload state.
                if (!apiResponse.state) {
                    Idialog.alert(activity, apiResponse.message);
                    showView("reload");
                } else {
                    initView(apiResponse);
                }
            }
        });

        callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                // A failed request goes to the reload state with no alert from this method; the
                // message argument is not used.
                showView("reload");
            }
        });

        call.enqueue(callBack);
    }

    /**
     * Builds every section from one reply. Each click listener looks up its item by adapter
     * position in the list captured from this reply.
     */
    private void initView(final ApiResponsePostIndex apiResponse) {
        // With no slides, the whole screen switches to the disabled layout and nothing else is
        // built, even if other lists in the reply have items.
        if (apiResponse.slides == null || apiResponse.slides.size() == 0) {
            showView("disable");
            return;
        }

        PostSliderViewPagerAdapter postSliderViewPagerAdapter = new PostSliderViewPagerAdapter(activity, apiResponse.slides);
        postSliderViewPagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                PostModel postModel = apiResponse.slides.get(position);
                postItemClick(postModel);
            }
        });

        postSliderViewPagerAdapter.setOnLikeClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                PostModel postModel = apiResponse.slides.get(position);
                // The clicked view is cast to LikeButtonView, so the adapter must call this
                // listener with the like button itself.
                likeApiHelper.postLike(postModel, (LikeButtonView) v);
            }
        });

        postSliderViewPagerAdapter.setOnCommentsClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                PostModel postModel = apiResponse.slides.get(position);
                postCommentsClick(postModel);
            }
        });

        vpPostSlider.setAdapter(postSliderViewPagerAdapter);
        // The indicator takes its page count from the pager, so the adapter is set first.
        circleIndicatorPostSlider.setViewPager(vpPostSlider);

        // Followed-place posts need a logged-in user and a non-empty list. Otherwise the title and
        // list are hidden, so the section from a previous load does not stay on screen.
        if (userSession.isLoggedIn() && apiResponse.followedPlacePosts != null && apiResponse.followedPlacePosts.size() > 0) {
            rvFollowedPlacesPosts.setLayoutManager(Utility.getLlm(activity));
            PostAdapter postAdapter = new PostAdapter(apiResponse.followedPlacePosts);
            postAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    PostModel postModel = apiResponse.followedPlacePosts.get(position);
                    postItemClick(postModel);
                }
            });

            postAdapter.setOnLikeClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    PostModel postModel = apiResponse.followedPlacePosts.get(position);
                    likeApiHelper.postLike(postModel, (LikeButtonView) v);
                }
            });

            postAdapter.setOnCommentsClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    PostModel postModel = apiResponse.followedPlacePosts.get(position);
                    postCommentsClick(postModel);
                }
            });
            rvFollowedPlacesPosts.setAdapter(postAdapter);

            rvFollowedPlacesPosts.setHasFixedSize(true);
            sectionTitleFollowedPlacesPosts.setOnBtnMoreClickListener(new SectionTitleView.OnBtnMoreClickListener() {
                @Override
                public void onClick(View v) {
                    // The more button opens PostsActivity, and POSTS_TYPE names the list to show,
                    // here followedPlacePosts.
                    Intent intent = new Intent(activity, PostsActivity.class);
                    String itemsType = "followedPlacePosts";
                    intent.putExtra("POSTS_TYPE", itemsType);
                    startActivity(intent);
                }
            });
            sectionTitleFollowedPlacesPosts.setVisibility(View.VISIBLE);
            rvFollowedPlacesPosts.setVisibility(View.VISIBLE);
        } else {
            sectionTitleFollowedPlacesPosts.setVisibility(View.GONE);
            rvFollowedPlacesPosts.setVisibility(View.GONE);
        }

        // Latest posts follow the same pattern: built and shown when non-empty, hidden otherwise,
        // with lastPosts as the POSTS_TYPE.
        if (apiResponse.lastPosts != null && apiResponse.lastPosts.size() > 0) {
            rvLastPosts.setLayoutManager(Utility.getLlm(activity));
            PostAdapter postAdapter = new PostAdapter(apiResponse.lastPosts);
            postAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    PostModel postModel = apiResponse.lastPosts.get(position);
                    postItemClick(postModel);
                }
            });

            postAdapter.setOnLikeClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    PostModel postModel = apiResponse.lastPosts.get(position);
                    likeApiHelper.postLike(postModel, (LikeButtonView) v);
                }
            });

            postAdapter.setOnCommentsClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    PostModel postModel = apiResponse.lastPosts.get(position);
                    postCommentsClick(postModel);
                }
            });
            rvLastPosts.setAdapter(postAdapter);

            rvLastPosts.setHasFixedSize(true);
            sectionTitleLastPosts.setOnBtnMoreClickListener(new SectionTitleView.OnBtnMoreClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PostsActivity.class);
                    String itemsType = "lastPosts";
                    intent.putExtra("POSTS_TYPE", itemsType);
                    startActivity(intent);
                }
            });
            rvLastPosts.setVisibility(View.VISIBLE);
            sectionTitleLastPosts.setVisibility(View.VISIBLE);

        } else {
            rvLastPosts.setVisibility(View.GONE);
            sectionTitleLastPosts.setVisibility(View.GONE);
        }

        // The raw ads list is passed on as it is, null or empty included; this method does no
        // check of its own.
        AdsHelper.initRvAds(activity, rvAds, apiResponse.ads);

        // Clears the sections built by the previous load, also when the new reply has no tags, so
        // a refresh neither appends duplicates nor leaves old sections.
        lytTagsPosts.removeAllViews();
        if (apiResponse.tags != null) {
            for (final TagModel tag : apiResponse.tags) {
                // A tag with null or empty posts gets no section at all, neither a title nor a
                // list.
                if (tag.posts == null || tag.posts.size() == 0)
                    continue;

                final SectionTitleView sectionTitleTagPostView = new SectionTitleView(activity, null);
                sectionTitleTagPostView.setTitle(tag.title);

                // Below 15 posts the more button is hidden. A tag with 14 posts shows only its
                // list, while one with 15 or more gets a button that opens the full tag listing.
                if (tag.posts.size() < 15)
                    sectionTitleTagPostView.setBtnMoreHide(true);
                else
                    sectionTitleTagPostView.setOnBtnMoreClickListener(new SectionTitleView.OnBtnMoreClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The tag, posts included, is serialized to JSON at click time and
                            // passed as TAG_OBJ along with POSTS_TYPE tag.
                            String tagJson = Utility.toJson(tag);

                            Intent intent = new Intent(activity, PostsActivity.class);
                            String itemsType = "tag";
                            intent.putExtra("POSTS_TYPE", itemsType);
                            intent.putExtra("TAG_OBJ", tagJson);
                            startActivity(intent);
                        }
                    });

                lytTagsPosts.removeView(sectionTitleTagPostView);
                // Each tag adds two children in turn, its title and then its list, so the layout
                // holds title, list, title, list in tag order.
                lytTagsPosts.addView(sectionTitleTagPostView);

                RecyclerView rvTagPost = new RecyclerView(activity);
                LinearLayout.LayoutParams rvLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the 20 below each list is in raw pixels and not
                // scaled by screen density.
                rvLayoutParams.setMargins(0, 0, 0, 20);
                rvTagPost.setLayoutParams(rvLayoutParams);
                // Nested scrolling is off, so the list moves with the outer page instead of
                // scrolling on its own.
                rvTagPost.setNestedScrollingEnabled(false);
                rvTagPost.setLayoutManager(Utility.getLlm(activity));

                PostAdapter postAdapter = new PostAdapter(tag.posts);
                rvTagPost.setAdapter(postAdapter);

                rvTagPost.setHasFixedSize(true);
                // Tag lists set only an item click, which opens the post directly; unlike the
                // other post lists, they get no like or comments listener.
                postAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        PostModel postModel = tag.posts.get(position);
                        Intent intent = new Intent(activity, PostViewActivity.class);
                        intent.putExtra("POST_ID", postModel.remoteId);
                        startActivity(intent);
                    }
                });

                lytTagsPosts.removeView(rvTagPost);
                lytTagsPosts.addView(rvTagPost);
            }
        }

        // Suggested places use the layout with a follow button. Item clicks open the place by
        // PLACE_ID, and follow clicks go to followApiHelper with the clicked view cast to
        // FollowButtonView.
        if (apiResponse.suggestPlaces != null && apiResponse.suggestPlaces.size() > 0) {
            rvSuggestPlaces.setLayoutManager(Utility.getLlm(activity));
            PlaceAdapter placeAdapter = new PlaceAdapter(activity, apiResponse.suggestPlaces, R.layout.adapter_place_with_follow);
            placeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    PlaceModel placeModel = apiResponse.suggestPlaces.get(position);
                    Intent intent = new Intent(activity, PlaceViewActivity.class);
                    intent.putExtra("PLACE_ID", placeModel.remoteId);
                    startActivity(intent);
                }
            });
            placeAdapter.setOnFollowButtonClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    PlaceModel placeModel = apiResponse.suggestPlaces.get(position);
                    followApiHelper.placeFollow(placeModel, (FollowButtonView) v);
                }
            });
            rvSuggestPlaces.setAdapter(placeAdapter);

            rvSuggestPlaces.setHasFixedSize(true);
            rvSuggestPlaces.setVisibility(View.VISIBLE);
            sectionTitleSuggestPlaces.setVisibility(View.VISIBLE);

        } else {
            rvSuggestPlaces.setVisibility(View.GONE);
            sectionTitleSuggestPlaces.setVisibility(View.GONE);
        }

        // Reached only when slides were present; the main state shows the slider and content and
        // stops the spinner.
        showView("main");
    }

    /**
     * Opens the post by its remote id; postCommentsClick differs only by also setting
     * GO_TO_COMMENTS to true.
     */
    private void postItemClick(PostModel postModel) {
        Intent intent = new Intent(activity, PostViewActivity.class);
        intent.putExtra("POST_ID", postModel.remoteId);
        startActivity(intent);
    }

    private void postCommentsClick(PostModel postModel) {
        Intent intent = new Intent(activity, PostViewActivity.class);
        intent.putExtra("POST_ID", postModel.remoteId);
        intent.putExtra("GO_TO_COMMENTS", true);
        startActivity(intent);
    }


    /**
     * Each call applies one named state. main shows the slider and content, reload shows the
     * reload layout, and disable hides the whole refresh layout and shows the disabled layout.
     * loading hides all four layouts while the spinner runs. Any name other than loading stops the
     * spinner, and an unknown name hides every layout except the empty refresh layout.
     */
    public void showView(String viewName) {
        lytSlider.setVisibility(viewName.equals("main") ? View.VISIBLE : View.GONE);
        lytMain.setVisibility(viewName.equals("main") ? View.VISIBLE : View.GONE);
        lytReload.setVisibility(viewName.equals("reload") ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(viewName.equals("loading"));
        swipeRefreshLayout.setVisibility(viewName.equals("disable") ? View.GONE : View.VISIBLE);
        lytDisable.setVisibility(viewName.equals("disable") ? View.VISIBLE : View.GONE);
    }

    /**
     * Retries the full load from the reload layout, starting again in the loading state.
     */
    @OnClick(R.id.txt_reload)
    void txtReloadClick() {
        init();
    }

    /**
     * Casts the host activity to MainActivity, so hosting this fragment in any other activity
     * throws ClassCastException on click.
     */
    @OnClick(R.id.toolbar_nav_menu)
    void toolbarMenu() {
        ((MainActivity) getActivity()).navigationMenuToggle();
    }
}
