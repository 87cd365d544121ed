/*
 * Builds the data hall page from five parts: a banner carousel, the user's profile header with
 * counts, a hot-baristas strip, a hot-favourites strip and a paged list of latest works. Each part
 * is filled by its own POST request sent with the stored token. onViewReady calls loadData(false),
 * which resets the page counter and fires all five requests. The load-more gesture calls
 * loadData(true), which only advances the shared page counter and asks for the next latest-works
 * page. The profile is requested again on each resume, and an event bus message requests the hot
 * favourites again.
 */
package com.velrero.blackmirror.fragment.data;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.BrewDataAdapter;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.OnItemClickListener;
import com.velrero.blackmirror.common.ScreenUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.BannerBean;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.databinding.FragmentBrewDataHallBinding;
import com.velrero.blackmirror.fragment.BaseViewBindingFragment;
import com.velrero.blackmirror.ui.CommonContainerActivity;
import com.velrero.blackmirror.ui.WebActivity;
import com.velrero.blackmirror.ui.data.BrewDataShowActivity;
import com.velrero.blackmirror.ui.data.BrewUserDetailActivity;
import com.velrero.blackmirror.views.QLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.velrero.blackmirror.config.ApiConfig;

public class BrewDataHallFragment extends BaseViewBindingFragment<FragmentBrewDataHallBinding> {

  private BrewDataAdapter adapter;

  /**
   * Backing list given to the banner on each update; it is cleared and refilled rather than
   * replaced.
   */
  private List<BannerBean.BannerItemsBean> bannerItems = new ArrayList<>();
  /**
   * The same list object is given to BrewDataAdapter in initView, so changes here show once
   * notifyDataSetChanged runs.
   */
  private List<BrewDataBean> brewDataList = new ArrayList<>();

  /**
   * 1-based page of the latest-works list; reset to 1 on refresh and raised by one per load-more,
   * then lowered again when that load-more brings no page.
   */
  private int page = 1;

  /**
   * Puts the number and unit on two lines and enlarges only the number by 1.4 times. For num "12"
   * the text becomes "12\nunit" with the span over characters 0 to 2.
   */
  private void setHighlightText(@NonNull TextView textView, String num, String unit) {
    String content = String.format("%s\n%s", num, unit);
    SpannableString spanString = new SpannableString(content);
    RelativeSizeSpan span = new RelativeSizeSpan(1.4f);
    spanString.setSpan(span, 0, num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    textView.setText(spanString);
  }

  private void updateBanner(BannerBean bean) {
    // A missing bean or item list hides the banner and leaves the previous items in bannerItems
    // untouched.
    if (bean == null || bean.getBanner_items() == null) {
      binding.xbanner.setVisibility(View.GONE);
      return;
    }

    bannerItems.clear();
    bannerItems.addAll(bean.getBanner_items());
    binding.xbanner.setBannerData(R.layout.item_banner, bannerItems);
    binding.xbanner.setVisibility(View.VISIBLE);
  }

  private void updateUserInfo(BrewUserBean bean) {
    if (bean == null) {
      return;
    }

    // Each text field is overwritten only when the response has a non-empty value, so an empty
    // value keeps what the view showed before; the three counts are always rewritten.
    if (!TextUtils.isEmpty(bean.getAvatar_url())) {
      ImageLoader.loadImage(binding.ivUserAvatar, bean.getAvatar_url(), R.drawable.ic_default_avatar, dpToPx(96.0F), dpToPx(96.0F));
    }

    if (!TextUtils.isEmpty(bean.getName())) {
      binding.tvUserName.setText(bean.getName());
    }

    if (!TextUtils.isEmpty(bean.getPersonality_signature())) {
      binding.tvUserSignature.setText(bean.getPersonality_signature());
    }

    setHighlightText(binding.tvRecordNum, Utils.formatCount(bean.getWorks_count()), getString(R.string.unit_record));
    setHighlightText(binding.tvFollowerNum, Utils.formatCount(bean.getFollowers_count()), getString(R.string.unit_follower));
    setHighlightText(binding.tvFolloweeNum, Utils.formatCount(bean.getFollowering_count()), getString(R.string.unit_following));
  }

  private void loadData(boolean isLoadMore) {
    // A refresh restarts from page 1 and reloads the four other sections. Load-more touches only
    // the latest-works list and raises page before the request, so requestLatestWorks sends the
    // new value.
    if (!isLoadMore) {
      page = 1;
      requestBanners();
      requestHomepage();
      requestHotBaristas();
      requestHotFavorites();
    } else {
      page++;
    }

    // Shown in both cases and cleared in the onFinished of whichever request finishes.
    binding.refreshLayout.setRefreshing(true);
    requestLatestWorks();
  }

  /**
   * Copies id, avatar, name and signature from the homepage response into the stored user info and
   * saves it. Nothing is written when no user info is stored.
   */
  private void syncUserInfo(BrewUserBean bean) {
    if (bean != null) {
      UserInfoBean userInfo = getUserInfo();
      if (userInfo != null) {
        userInfo.setId(bean.getId());
        userInfo.setAvatar_url(bean.getAvatar_url());
        userInfo.setName(bean.getName());
        userInfo.setSignature(bean.getPersonality_signature());
        saveUserInfo(userInfo);
      }
    }
  }

  /**
   * 获取横幅
   */
  private void requestBanners() {
    Map<String, Object> params = new HashMap<>();
    params.put("name", "dataBanners");
    RequestHelper.post(ApiConfig.baseUrl + "api/v3/banner/index", params, getToken(), new CallbackListener<BaseDataBean<BannerBean>>(getActivity(), false) {
      @Override
      public void onFinished() {
        super.onFinished();
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setLoading(false);
      }

      @Override
      public void onSuccess(BaseDataBean<BannerBean> bean) {
        if (bean == null) {
          return;
        }

        if (bean.isSuccess()) {
          updateBanner(bean.getData());
        } else {
          // A failed banner response hides the banner as well as showing the server message.
          binding.xbanner.setVisibility(View.GONE);
          ToastUtils.showMsg(getContext(), bean.getMessage());
        }
      }
    });
  }

  /**
   * 获取冲煮数据用户主页信息
   */
  private void requestHomepage() {
    Map<String, Object> params = new HashMap<>();
    RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/homepage", params, getToken(), new CallbackListener<BrewUserBean>(getActivity(), false) {
      @Override
      public void onFinished() {
        super.onFinished();
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setLoading(false);
      }

      @Override
      public void onSuccess(BrewUserBean bean) {
        if (bean == null) {
          return;
        }

        if (bean.isSuccess()) {
          updateUserInfo(bean);
          syncUserInfo(bean);
        } else {
          ToastUtils.showMsg(getContext(), bean.getMessage());
        }
      }
    });
  }

  /**
   * 获取最热收藏列表
   */
  private void requestHotFavorites() {
    Map<String, Object> params = new HashMap<>();
    RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/hot/favorite", params, getToken(), new CallbackListener<BaseDataBean<PageDataBean<List<BrewDataBean>>>>(getActivity(), false) {
      @Override
      public void onFinished() {
        super.onFinished();
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setLoading(false);
      }

      @Override
      public void onSuccess(BaseDataBean<PageDataBean<List<BrewDataBean>>> bean) {
        if (bean == null) {
          return;
        }

        if (bean.isSuccess()) {
          List<BrewDataBean> brewDatas = bean.getData().getData();

          /**
           * 返回值展示在“最热收藏”栏目中，展示前3条即可
           */
          if (EmptyUtil.isNotEmpty(brewDatas) && brewDatas.size() > 3) {
            // Lists of three or fewer items, empty lists and null are passed on unchanged. Seven
            // items give subList(0, 3), a view of items 0 to 2 of the response list.
            brewDatas = brewDatas.subList(0, 3);
          }
          binding.brewDataView.updateViews(brewDatas, getUserInfo());
        } else {
          ToastUtils.showMsg(getContext(), bean.getMessage());
        }
      }
    });
  }

  /**
   * 获取热门咖啡师列表
   */
  private void requestHotBaristas() {
    Map<String, Object> params = new HashMap<>();
    RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/hot/barista", params, getToken(), new CallbackListener<BaseDataBean<PageDataBean<List<BrewUserBean>>>>(getActivity(), false) {
      @Override
      public void onFinished() {
        super.onFinished();
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setLoading(false);
      }

      @Override
      public void onSuccess(BaseDataBean<PageDataBean<List<BrewUserBean>>> bean) {
        if (bean == null) {
          return;
        }

        if (bean.isSuccess()) {
          List<BrewUserBean> brewUserBeans = bean.getData().getData();
          /**
           * 返回值展示在“热门咖啡师”栏目中，展示前5条即可
           */
          if (EmptyUtil.isNotEmpty(brewUserBeans) && brewUserBeans.size() > 5) {
            // Same trimming rule with a limit of five: eight baristas keep indices 0 to 4.
            brewUserBeans = brewUserBeans.subList(0, 5);
          }
          binding.brewUserDataView.updateViews(brewUserBeans);
        } else {
          ToastUtils.showMsg(getContext(), bean.getMessage());
        }
      }
    });
  }

  /**
   * 获取最新作品列表
   */
  private void requestLatestWorks() {
    Map<String, Object> params = new HashMap<>();
    params.put("page", page);
    // Snapshot of the page this call asks for. Both callbacks compare it with the live page field,
    // which may have moved by the time the response arrives.
    final int requestPage = page;
    RequestHelper.post(ApiConfig.baseUrl + "api/v3/user/latest/works", params, getToken(), new CallbackListener<BaseDataBean<PageDataBean<List<BrewDataBean>>>>(getActivity(), false) {
      // Set only when this response has been applied to the list; onFinished reads it to decide
      // whether to roll page back.
      private boolean loaded;

      @Override
      public void onFinished() {
        super.onFinished();
        // Undoes the load-more increment when no page was applied, so the next load-more asks for
        // the same page again. For example, a failed request for page 3 sets page back to 2, and
        // the next load-more requests 3. The rollback is skipped for page 1 and when a refresh or
        // a later load-more has already changed page.
        if (!loaded && requestPage == page && page > 1) {
          page--;
        }
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setLoading(false);
      }

      @Override
      public void onSuccess(BaseDataBean<PageDataBean<List<BrewDataBean>>> bean) {
        if (bean == null) {
          return;
        }

        if (bean.isSuccess()) {
          // Page 1 replaces the list, later pages append. A response for a page other than the
          // current one is dropped.
          if (requestPage != page) {
            // For example, a refresh resets page to 1 while a page 2 request is in flight; the
            // late page 2 answer is ignored and loaded stays false.
            return;
          }
          loaded = true;
          if (page == 1) {
            brewDataList.clear();
          }
          brewDataList.addAll(bean.getData().getData());
          adapter.notifyDataSetChanged();
        } else {
          ToastUtils.showMsg(getContext(), bean.getMessage());
        }
      }
    });
  }

  public static BrewDataHallFragment newInstance() {
    Bundle args = new Bundle();
    BrewDataHallFragment fragment = new BrewDataHallFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected FragmentBrewDataHallBinding createBinding(LayoutInflater inflater) {
    return FragmentBrewDataHallBinding.inflate(inflater);
  }

  @Override
  protected boolean parseArguments(Bundle bundle) {
    return super.parseArguments(bundle);
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();
    loadData(false);
    registerEventBus();
  }

  @Override
  protected void initView() {
    super.initView();
    ViewGroup.LayoutParams layoutParams = binding.xbanner.getLayoutParams();
    int screenWidth = ScreenUtils.getScreenWidth(getContext());
    layoutParams.width = screenWidth - dpToPx(16.0F);
    // Banner width is the screen width minus 16 dp, and height is 140/356 of the screen width plus
    // 22 dp. A 1080 px screen gives 1080 * 140 / 356 = 424 px by integer division, plus 22 dp.
    // Multiplying before dividing keeps the fraction from being lost first.
    layoutParams.height = dpToPx(22.0F) + ((screenWidth * 140) / 356);
    binding.xbanner.setLayoutParams(layoutParams);
    binding.xbanner.setPageTransformer(Transformer.Default);
    binding.xbanner.loadImage(new XBanner.XBannerAdapter() {
      @Override
      public void loadBanner(XBanner banner, Object item, View view, int position) {
        BannerBean.BannerItemsBean itemBean = (BannerBean.BannerItemsBean) item;
        ImageView imageView = view.findViewById(R.id.iv_image);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        layoutParams.width = screenWidth - dpToPx(16.0F);
        // The image uses the same ratio without the extra 22 dp, so it is 424 px tall on a 1080 px
        // screen.
        layoutParams.height = (screenWidth * 140) / 356;
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundColor(Color.parseColor("#F1F1F2"));
        ImageLoader.loadImage(imageView, itemBean.getImage_url(), 0, ImageView.ScaleType.CENTER_CROP);
      }
    });

    binding.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
      @Override
      public void onItemClick(XBanner banner, Object item, View view, int position) {
        BannerBean.BannerItemsBean itemBean = (BannerBean.BannerItemsBean) item;
        if (itemBean == null) {
          return;
        }

        String link = itemBean.getUrl();
        if (TextUtils.isEmpty(link)) {
          return;
        }

        // Links carrying shopId= open only when the package checked by isPkgInstalled is present;
        // otherwise the tap does nothing. Only the literal "http:" is replaced, so an https: link
        // keeps its scheme.
        if (link.contains("shopId=")) {
          if (!Utils.isPkgInstalled(getContext(), "com.tmall.wireless")) {
            return;
          }

          String uri = link.replace("http:", "tmall:");
          Utils.gotoShop(getActivity(), uri);
        } else {
          // Any other non-empty link opens in the in-app web screen with an empty title.
          WebActivity.startWebActivity(getContext(), "", link);
        }
      }
    });

    // 咖啡师个人主页入口
    binding.llBrewUser.setOnClickListener(v -> BrewUserDetailActivity.start3(getContext(), null));

    // 热门咖啡师列表
    binding.brewUserDataView.setOnTitleLayoutClickListener(v -> CommonContainerActivity.start(getContext(),
        UIUtils.getString(R.string.hot_brew_user),
        HotBrewUserListFragment.class,
        new Bundle()));

    // 热门冲煮数据列表
    binding.brewDataView.setOnTitleLayoutClickListener(v -> CommonContainerActivity.start(getContext(),
        UIUtils.getString(R.string.hot_brew_data),
        HotBrewDataListFragment.class,
        new Bundle()));

    binding.refreshLayout.setLoadView(new QLoadingView(getContext()));

    // A GridLayoutManager with one span lays items out in a single column, the same as a vertical
    // LinearLayoutManager.
    LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
    binding.latestRecyclerView.setLayoutManager(layoutManager);
    layoutManager.setSmoothScrollbarEnabled(false);
    binding.latestRecyclerView.setHasFixedSize(true);
    // With nested scrolling off, the list does not take part in nested scrolling with an enclosing
    // scrolling parent.
    binding.latestRecyclerView.setNestedScrollingEnabled(false);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(UIUtils.getDrawable(R.drawable.divider_line_f0));
    binding.latestRecyclerView.addItemDecoration(dividerItemDecoration);
    adapter = new BrewDataAdapter(getContext(), R.layout.item_brew_data_2, brewDataList);
    binding.latestRecyclerView.setAdapter(adapter);

    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        // Ignores a click whose position lies beyond the current list, such as one left over after
        // a refresh shrank it.
        if (brewDataList == null || position >= brewDataList.size()) {
          return;
        }

        BrewDataBean bean = brewDataList.get(position);
        if (bean == null) {
          return;
        }

        BrewUserBean userBean = bean.getUser();
        // Stays 0 when the item has no user, when no user info is stored, or when the author is
        // the signed-in user; otherwise it holds the author's id.
        int userId = 0;
        if (userBean != null) {
          UserInfoBean userInfoBean = getUserInfo();
          if (userInfoBean != null && userBean.getId() != userInfoBean.getId()) {
            userId = userBean.getId();
          }
        }

        BrewDataShowActivity.start(getContext(), bean.getId(), userId, true);
      }
    });

    // 下拉刷新与上拉加载事件监听
    binding.refreshLayout.setOnRefreshListener(() -> loadData(false));
    binding.refreshLayout.setOnLoadListener(() -> loadData(true));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with registerEventBus in onViewReady.
    unregisterEventBus();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageBean message) {
    // Only this message is handled, on the main thread, and it requests just the hot-favourites
    // strip again.
    if (message != null && message.getMessage().equals("UPDATE_BREW_DATA_LIST")) {
      requestHotFavorites();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Fetches the profile again on each resume, which also saves the stored user info again
    // through syncUserInfo.
    requestHomepage();
  }
}
