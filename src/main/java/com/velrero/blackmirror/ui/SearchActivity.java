/*
 * Shows search results for a keyword as two sections: a horizontal row of users and a two-column
 * grid of works. Both sections start hidden and appear only once their results arrive. The keyword
 * comes from the launch bundle, and loadSearchResults sends one request that returns a page of
 * each list. The shared page field records the last page that loaded successfully. The users and
 * works lists are owned here and passed to their adapters' constructors, so every change to a list
 * is followed by a notify call. The activity is registered on EventBus from onCreate to onDestroy
 * and, after a short delay, reacts to two follow and like update messages.
 */
package com.velrero.blackmirror.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.SearchSectionBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.BrewUserListAdapter;
import com.velrero.blackmirror.adapter.BrewUserListAdapter$OnFollowStateChangeListener;
import com.velrero.blackmirror.adapter.DataCardAdapter;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.SearchDataBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.common.BrewDataListSpacing;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.OnItemClickListener;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.data.BrewUserDetailActivity;
import com.velrero.blackmirror.views.ClearEditText;
import com.velrero.blackmirror.views.SearchView;
import com.velrero.blackmirror.views.ToastDialog2;
import com.zhangxq.refreshlayout.QRefreshLayout;

import androidx.viewbinding.ViewBindings;
import app.databinding.SearchBinding;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity<SearchBinding> {

    /**
     * Flag passed with the back button's SearchClickListener; the same listener class gets 1 for
     * the users "more" text and 2 for the action text.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Edit text taken from the search view in initWidget; it receives the launch keyword and a
     * results hint.
     */
    public ClearEditText searchEditText;
    
    /**
     * The current search term; when null or empty, initData sends no request and loadSearchResults
     * clears both sections.
     */
    public String keyword;
    /**
     * The logged-in user, read once in initArgs and used to tell whether a clicked user is the
     * viewer.
     */
    public UserInfoBean userInfo;
    /**
     * Last page loaded successfully; reset to 1 by a fresh search and raised only when a load-more
     * response succeeds.
     */
    public int page = 1;
    /**
     * Final, so userAdapter keeps the same instance: contents change only through clear and
     * addAll, each followed by a notify.
     */
    public final ArrayList<BrewUserBean> users = new ArrayList<>();
    public final ArrayList<BrewDataBean> works = new ArrayList<>();
    public BrewUserListAdapter userAdapter;
    public DataCardAdapter workAdapter;

    /**
     * Static and public, so callbacks held outside this class can refresh the user section through
     * the activity they hold.
     */
    public static void showUserResults(SearchActivity activity) {
        ((RecyclerView)activity.viewBinding.layoutUsers.recyclerView).scrollToPosition(0);
        activity.userAdapter.notifyDataSetChanged();
        ((LinearLayout)activity.viewBinding.layoutUsers.container).setVisibility(View.VISIBLE);
    }

    @Override
    public final ViewBinding getViewBinding() {
        // Inflated without a parent; the root must be a LinearLayout because it is cast as one
        // when the binding is built.
        View root = LayoutInflater.from(this).inflate(2131558482, null, false);
        // each required child is looked up in turn; the first missing one is reported below
        int missingId = 2131362383;
        if (ViewBindings.findChildViewById(root, 2131362383) != null) {
            missingId = 2131362546;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, 2131362546);
            if (ivBack != null) {
                missingId = 2131362779;
                if (ViewBindings.findChildViewById(root, 2131362779) != null) {
                    missingId = 2131363148;
                    QRefreshLayout refreshLayout = (QRefreshLayout) ViewBindings.findChildViewById(root, 2131363148);
                    if (refreshLayout != null) {
                        missingId = 2131363229;
                        View worksView = ViewBindings.findChildViewById(root, 2131363229);
                        if (worksView != null) {
                            SearchSectionBinding layoutWorks = SearchSectionBinding.bind(worksView);
                            missingId = 2131363230;
                            View usersView = ViewBindings.findChildViewById(root, 2131363230);
                            if (usersView != null) {
                                SearchSectionBinding layoutUsers = SearchSectionBinding.bind(usersView);
                                missingId = 2131363232;
                                SearchView searchView = (SearchView) ViewBindings.findChildViewById(root, 2131363232);
                                if (searchView != null) {
                                    missingId = 2131363700;
                                    if (ViewBindings.findChildViewById(root, 2131363700) != null) {
                                        missingId = 2131363764;
                                        TextView tvAction = (TextView) ViewBindings.findChildViewById(root, 2131363764);
                                        if (tvAction != null) {
                                            // Three of the checked children are only tested for
                                            // presence and are not kept in the binding.
                                            return new SearchBinding((LinearLayout) root, ivBack, refreshLayout,
                                                    layoutWorks, layoutUsers, searchView, tvAction);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the ID of the child whose lookup failed, so the message names that
        // resource.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        // May yield null when the key is absent; later steps treat null and empty the same.
        keyword = bundle.getString("keyword");
        userInfo = Utils.getUserInfoBean();
        return super.initArgs(bundle);
    }

    @Override
    public final void initData() {
        super.initData();
        // Without a keyword the screen opens with both sections hidden and sends no request.
        if (!TextUtils.isEmpty(keyword)) {
            loadSearchResults(false);
        }
    }

    @Override
    public final void initWidget() {
        searchEditText = viewBinding.searchView.getEtSearch();
        // Back button, users "more" text and action text share one listener class and are told
        // apart by the flag value.
        viewBinding.ivBack.setOnClickListener(new SearchClickListener(this,DEFAULT_FLAG));
        viewBinding.searchView.setOnSearchListener(new SearchListener(this));
        ((TextView)viewBinding.layoutUsers.tvTitle).setText(R.string.user);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // The dimension is truncated to whole pixels for the item offsets.
        int spacing = (int)getResources().getDimension(R.dimen.drl_margin_lvl1);
        ((RecyclerView)viewBinding.layoutUsers.recyclerView).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets spacing on its right and the first item also gets it on its
                // left, so with spacing 8 the row reads 8, item, 8, item, 8, with no doubled gaps.
                outRect.right = spacing;
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = spacing;
                }
            }
        });
        ((RecyclerView)viewBinding.layoutUsers.recyclerView).setNestedScrollingEnabled(false);
        ((RecyclerView)viewBinding.layoutUsers.recyclerView).setLayoutManager(linearLayoutManager);
        // The adapter is given the activity's users list itself, so changes to users show up after
        // notifyDataSetChanged.
        userAdapter = new BrewUserListAdapter(SearchActivity.this, users, R.layout.user_suggested_vertical_item);
        userAdapter.followStateListener = new BrewUserListAdapter$OnFollowStateChangeListener() {
            @Override
            public void onFollowStateChange(final BrewUserBean brewUserBean, int index) {
                final SearchActivity searchActivity = SearchActivity.this;
                // The follow request is sent only when interceptIfGuest returns false.
                if (!Utils.interceptIfGuest(searchActivity)) {
                    if (brewUserBean != null) {
                        final int userId = brewUserBean.getId();
                        String userIdStr = String.valueOf(userId);
                        // The follow state is captured before the request, so the response toggles
                        // from the state at click time.
                        final boolean follower = brewUserBean.isIs_follower();
                        // A user already followed gets the cancel endpoint and any other user gets
                        // the follow endpoint.
                        String url = follower ? ServerUrl.Data.PostUserFollowCancel : ServerUrl.Data.PostUserFollow;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("user_id", userIdStr);
                        RequestHelper.post(url, params, searchActivity.getToken(), new CallbackListener<BaseBean>(SearchActivity.this) {
                            @Override
                            public void onFinished() {
                                super.onFinished();
                            }

                            @Override
                            public void onSuccess(BaseBean bean) {
                                if (bean != null) {
                                    if (bean.isSuccess()) {
                                        LogUtils.loge(TAG, "network, update follow state :" + brewUserBean.isIs_follower() +
                                                ", "+brewUserBean.getName());
                                        // Besides the clicked bean, every entry in users with the
                                        // same id is updated, so copies of that user added by
                                        // different pages all show the new state.
                                        brewUserBean.setIs_follower(!follower);
                                        for(BrewUserBean b: users){
                                            if(b.getId()==brewUserBean.getId()){
                                                b.setIs_follower(!follower);
                                                LogUtils.loge(TAG, "update follow local mem state :" + b.isIs_follower() +
                                                        ", "+b.getName());
                                            }
                                        }
                                        userAdapter.notifyDataSetChanged();
                                    } else {
                                        LogUtils.loge(TAG, bean.getMessage());
                                        ToastDialog2.showMessage(getContext(), bean.getMessage());
                                    }
                                }
                            }
                        });
                    }
                }
            }
        };
        ((RecyclerView)viewBinding.layoutUsers.recyclerView).setAdapter(userAdapter);
        userAdapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int index) {
                // Guards against a click index left over after the list shrank, for example after
                // clearList(1).
                if ((users != null) && (index < users.size())) {
                    BrewUserBean userBean = users.get(index);
                    if (userBean != null) {
                        // When the clicked user is the logged-in one, start3 is given null instead
                        // of the bean.
                        boolean CurrentUser = userInfo != null && userInfo.getId() == userBean.getId();
                        BrewUserDetailActivity.start3(SearchActivity.this, CurrentUser ? null : userBean);
                    }
                }
            }
        };
        ((TextView)viewBinding.layoutUsers.tvMore).setOnClickListener(new SearchClickListener(this,1));
        ((TextView)viewBinding.layoutWorks.tvTitle).setText(R.string.recipe);
        // Works are laid out two per row.
        GridLayoutManager dataLayoutManager = new GridLayoutManager(this, 2);
        ((RecyclerView)viewBinding.layoutWorks.recyclerView).setNestedScrollingEnabled(false);
        ((RecyclerView)viewBinding.layoutWorks.recyclerView).setLayoutManager(dataLayoutManager);
        BrewDataListSpacing.apply((RecyclerView)viewBinding.layoutWorks.recyclerView);
        workAdapter = new DataCardAdapter(this, works);
        ((RecyclerView)viewBinding.layoutWorks.recyclerView).setAdapter(workAdapter);
        // Separate SearchListener instances serve as search, work item click, refresh and
        // load listener.
        workAdapter.itemClickListener=new SearchListener(this);

        // Flag 2 marks the action text for the shared click listener.
        viewBinding.tvAction.setOnClickListener(new SearchClickListener(this, 2));

        UIUtils.setRefreshLayoutUI(viewBinding.refreshLayout, getResources());
        // Pull-to-refresh and load-more each get their own SearchListener.
        viewBinding.refreshLayout.setOnRefreshListener(new SearchListener(this));
        viewBinding.refreshLayout.setOnLoadListener(new SearchListener(this));

        ((LinearLayout)viewBinding.layoutUsers.container).setVisibility(View.GONE);
        ((LinearLayout)viewBinding.layoutWorks.container).setVisibility(View.GONE);

        // Puts the launch keyword into the box so it matches the results that initData loads.
        if (!TextUtils.isEmpty(keyword)) {
            searchEditText.setText(keyword);
        }

        searchEditText.setHint(R.string.search_results_hint);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy, so events arrive only while
        // the activity exists.
        registerEventBus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        if (messageBean != null) {
            String message = messageBean.getMessage();
            // Only these two exact message texts trigger a reload step; every other message is
            // ignored.
            if (message.equals("关注的人员或粉丝有更新") || message.equals("更新喜欢数据列表")) {
                LogUtils.loge(TAG, "onMessageEvent: " + messageBean.getMessage());
                // The subscription runs on the main thread, so this Handler posts the action to
                // the main looper 100 ms later.
                new Handler().postDelayed(new DeferredActivityAction(this, 6), 100L);
            }
        }
    }

    public final void clearList(int i) {
        // 1 clears and hides the user section, 2 the works section, and any other value changes
        // nothing.
        if (i != 1) {
            if (i == 2) {
                works.clear();
                workAdapter.notifyDataSetChanged();
                ((LinearLayout)viewBinding.layoutWorks.container).setVisibility(8);
            }
        } else {
            users.clear();
            userAdapter.notifyDataSetChanged();
            ((LinearLayout)viewBinding.layoutUsers.container).setVisibility(8);
        }
    }

    /**
     * false starts a fresh search at page 1; true asks for the next page. A fresh search resets the
     * page number before the request is sent; load-more advances it only on a successful response.
     */
    public final void loadSearchResults(boolean z) {
        if (!z) {
            page = 1;
        }
        // For example, with page at 3, a load-more asks for page 4 and page becomes 4 only on
        // success; a fresh search always asks for page 1.
        final int requestPage = z ? page + 1 : 1;

        String str = keyword;
        // With no keyword nothing is requested and both sections are emptied and hidden.
        if (TextUtils.isEmpty(str)) {
            clearList(1);
            clearList(2);
        } else {

            HashMap<String, Object> params = new HashMap<>();
            params.put("keyword", str);
            params.put("page", requestPage);
            // One request returns a page of users and a page of works together.
            RequestHelper.get(ServerUrl.Data.GetUserSearch, params, getToken(),
                    new CallbackListener<BaseDataBean<SearchDataBean<List<BrewUserBean>, List<BrewDataBean>>>>(SearchActivity.this) {
                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // Stops both indicators whatever the outcome, so a pull or load-more
                            // never stays spinning.
                            viewBinding.refreshLayout.setRefreshing(false);
                            viewBinding.refreshLayout.setLoading(false);
                        }

                        @Override
                        public void onSuccess(BaseDataBean<SearchDataBean<List<BrewUserBean>, List<BrewDataBean>>> bean) {
                            if (bean != null) {
                                if (bean.isSuccess()) {
                                    // Set before the lists are handled, so the page == 1 checks
                                    // below use the page just received.
                                    page = requestPage;
                                    PageDataBean<List<BrewUserBean>> temp0 = bean.getData().getUsers();
                                    List<BrewUserBean> list0 = temp0.getData();
                                    // On page 1, an empty user page hides the section; on later
                                    // pages it leaves the current users as they are.
                                    if(EmptyUtil.isNotEmpty(list0)){
                                        if (page == 1) {
                                            users.clear();
                                        }
                                        users.addAll(list0);
                                        showUserResults(SearchActivity.this);
                                    }else{
                                        if (page == 1) {
                                            ((LinearLayout) viewBinding.layoutUsers.container).setVisibility(View.GONE);
                                        }
                                    }

                                    // Works are handled on their own, so one section can be shown
                                    // while the other stays hidden.
                                    PageDataBean<List<BrewDataBean>> temp1 = bean.getData().getWorks();
                                    List<BrewDataBean> list1 = temp1.getData();
                                    if(EmptyUtil.isNotEmpty(list1)){
                                        if (page == 1) {
                                            works.clear();
                                        }
                                        works.addAll(list1);
                                        workAdapter.notifyDataSetChanged();
                                        ((LinearLayout)viewBinding.layoutWorks.container).setVisibility(View.VISIBLE);
                                    }else{
                                        if (page == 1) {
                                            ((LinearLayout) viewBinding.layoutWorks.container).setVisibility(View.GONE);
                                        }
                                    }

                                } else {
                                    // On a failed response page keeps its old value and the lists
                                    // are left as they were.
                                    ToastDialog2.showMessage(SearchActivity.this, bean.getMessage());
                                }


                            }
                        }
                    });
        }
    }

}
