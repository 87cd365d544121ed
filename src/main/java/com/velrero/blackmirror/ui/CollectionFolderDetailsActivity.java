/*
 * Screen that shows one favorites folder. initArgs stores the folder id and initData fetches the
 * folder's name, description and works. Each response replaces the adapter's list and re-derives
 * the grid span, the works count and the selection controls. The works list is shared by the
 * activity, the adapter and the selection helpers, which all read each item's isSelected flag.
 * Edit mode (editMode 1) allows renaming through an input dialog and slides in the selection bar,
 * and mode 0 hides it again. Two EventBus messages trigger a reload, including the one this screen
 * posts itself after a rename.
 */
package com.velrero.blackmirror.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velrero.blackmirror.adapter.BrewDataCardListAdapter$OnItemCheckListener;
import com.velrero.blackmirror.adapter.BrewDataCardListAdapter$OnItemClickListener;
import com.velrero.blackmirror.adapter.DataCardAdapter;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.CollectionFolderDetailsBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.BrewDataListSpacing;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.RunnableTask;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;
import com.velrero.blackmirror.views.CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener;
import com.velrero.blackmirror.views.InputDialog;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.blackmirror.views.nestscroll.NestedRecyclerView;
import com.zhangxq.refreshlayout.QRefreshLayout;

import app.databinding.CollectionFolderDetailsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import androidx.viewbinding.ViewBindings;

/**
 * 收藏夹详情
 */
public class CollectionFolderDetailsActivity extends BaseActivity<CollectionFolderDetailsBinding> {

    /**
     * Read from the "id" extra in initArgs and appended to both the details URL and the rename
     * URL.
     */
    public int folderId;

    /**
     * Last folder loaded from the server, null until the first successful response.
     */
    public CollectionFolderDetailsBean folder;

    /**
     * Works on the current page, replaced on each load and reassigned from adapter.items whenever
     * an item is checked. The selection helpers iterate it directly, so they need a load to have
     * set it first.
     */
    public List<BrewDataBean> works;
    public DataCardAdapter adapter;
    /**
     * Sent as the "page" parameter. Loads for pages above 1 also schedule DeferredActivityAction.
     */
    public int pageIndex=1;

    /**
     * Inflates the layout without a parent and looks up every child the binding needs. The first
     * missing view throws an exception naming its resource, so a layout edit that drops an id
     * fails here rather than later through a null field.
     */
    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        View root = LayoutInflater.from(this).inflate(2131558446, null, false);
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(root, 2131362546);
        if (backButton == null) throw missingView(root, 2131362546);
        ImageView editIcon = (ImageView) ViewBindings.findChildViewById(root, 2131362572);
        if (editIcon == null) throw missingView(root, 2131362572);
        ImageView selectAllIcon = (ImageView) ViewBindings.findChildViewById(root, 2131362623);
        if (selectAllIcon == null) throw missingView(root, 2131362623);
        LinearLayout editBar = (LinearLayout) ViewBindings.findChildViewById(root, 2131362767);
        if (editBar == null) throw missingView(root, 2131362767);
        LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(root, 2131362799);
        if (listContainer == null) throw missingView(root, 2131362799);
        NestedRecyclerView recyclerView = (NestedRecyclerView) ViewBindings.findChildViewById(root, 2131363143);
        if (recyclerView == null) throw missingView(root, 2131363143);
        QRefreshLayout refreshLayout = (QRefreshLayout) ViewBindings.findChildViewById(root, 2131363148);
        if (refreshLayout == null) throw missingView(root, 2131363148);
        TextView editButton = (TextView) ViewBindings.findChildViewById(root, 2131363596);
        if (editButton == null) throw missingView(root, 2131363596);
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(root, 2131363638);
        if (descriptionText == null) throw missingView(root, 2131363638);
        TextView worksCountText = (TextView) ViewBindings.findChildViewById(root, 2131363639);
        if (worksCountText == null) throw missingView(root, 2131363639);
        TextView nameText = (TextView) ViewBindings.findChildViewById(root, 2131363640);
        if (nameText == null) throw missingView(root, 2131363640);
        TextView moveButton = (TextView) ViewBindings.findChildViewById(root, 2131363689);
        if (moveButton == null) throw missingView(root, 2131363689);
        TextView deleteButton = (TextView) ViewBindings.findChildViewById(root, 2131363748);
        if (deleteButton == null) throw missingView(root, 2131363748);
        TextView selectedCountText = (TextView) ViewBindings.findChildViewById(root, 2131363767);
        if (selectedCountText == null) throw missingView(root, 2131363767);
        // The root view must be a RelativeLayout, or this cast fails.
        return new CollectionFolderDetailsBinding((RelativeLayout) root, backButton, editIcon, selectAllIcon,
                editBar, listContainer, recyclerView, refreshLayout, editButton, descriptionText,
                worksCountText, nameText, moveButton, deleteButton, selectedCountText);
    }

    // 布局中缺少必需的视图时抛出的异常
    private static NullPointerException missingView(View root, int id) {
        // getResourceName gives the full package:type/entry name, so the crash message shows a
        // readable id.
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        // getInt returns 0 when the extra is absent, so a missing id would request folder 0.
        folderId = bundle.getInt("id");
        return super.initArgs(bundle);
    }

    @Override
    public final void initData() {
        super.initData();
        // The first page is requested as soon as the base data setup has run.
        loadFolderDetails();
    }

    @Override
    public final void initWidget() {
        // Back, edit toggle, select-all, selected count and delete all use
        // CollectionFolderClickListener, told apart by the integer code passed with the activity.
        viewBinding.backButton.setOnClickListener(new CollectionFolderClickListener(this, 0));


        View.OnClickListener editNameListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rename dialog opens only in edit mode. In any other mode the tap is just
                // logged.
                if(editMode==1) {
                    // Before the first load finishes folder is null, so the dialog opens with null
                    // name and description.
                    String name = folder != null ? folder.getName() : null;
                    String desc = folder != null ? folder.getDescription() : null;
                    InputDialog dialog = new InputDialog(CollectionFolderDetailsActivity.this, name, desc,
                            new CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener() {
                                @Override
                                public void onSave(Dialog dialog, String nameStr, String descStr) {
                                    String url = ServerUrl.Data.PUTCollectionFolder + folderId;
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("name", nameStr);
                                    // The name is always sent, but an empty description is left
                                    // out of the request body.
                                    if (!TextUtils.isEmpty(descStr)) params.put("description", descStr);
                                    RequestHelper.put(url, params, Utils.getToken(), new CallbackListener<BaseBean>(CollectionFolderDetailsActivity.this) {
                                        @Override
                                        public void onSuccess(BaseBean tBeanIn) {
                                            // A null body falls through to the success path, just
                                            // like an explicit success.
                                            if (tBeanIn != null && !tBeanIn.isSuccess()) {
                                                ToastDialog2.showCurrentMessage(tBeanIn.getMessage());
                                                return;
                                            }
                                            ToastDialog2.showForCurrent(2131953169);
                                            // The local copy and header views change at once, and
                                            // the event posted below then reloads them from the
                                            // server.
                                            folder.setName(nameStr);
                                            folder.setDescription(descStr);
                                            viewBinding.nameText.setText(nameStr);
                                            viewBinding.descriptionText.setText(descStr);

                                            // 发出通知，收藏夹数据需要更新（包含自己在内）
                                            EventBus.getDefault().post(new MessageBean("更新收藏夹数据"));
                                        }
                                    });

                                    // The dialog closes as soon as the request is sent, without
                                    // waiting for the result, so a failure appears only as a
                                    // toast.
                                    dialog.dismiss();

                                }
                            });
                    dialog.show();
                }else{
                    LogUtils.loge("initWidget","当前模式不可编辑");
                }
            }
        };

        viewBinding.nameText.setOnClickListener(editNameListener);
        viewBinding.editIcon.setOnClickListener(editNameListener);

        viewBinding.editButton.setOnClickListener(new CollectionFolderClickListener(this, 1));


        // works can still be null here. loadFolderDetails later hands the real list over through
        // adapter.items.
        adapter = new DataCardAdapter(CollectionFolderDetailsActivity.this, works);
        // Starts with one column. loadFolderDetails switches to two columns once the folder has
        // works.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        viewBinding.recyclerView.setLayoutManager(gridLayoutManager);
        BrewDataListSpacing.apply(viewBinding.recyclerView);
        viewBinding.recyclerView.setAdapter(adapter);

        // The measured height is known only after the layout pass, so it is read in a posted
        // runnable. Until that runs, listHeight keeps its default of 100.
        viewBinding.listContainer.post(new Runnable() {
            @Override
            public void run() {
                listHeight = viewBinding.listContainer.getMeasuredHeight();
            }
        });

        adapter.itemClickListener = new BrewDataCardListAdapter$OnItemClickListener() {
            @Override
            public void onItemClick(View view, BrewDataBean item, int position) {
                BrewUserBean creator = item.getUser();
                // A work with no creator is opened with user id 0.
                int uId = creator == null ? 0 : creator.getId();

                BrewDataShowNewActivity.requestBrewDataAndOpen(CollectionFolderDetailsActivity.this, item.getId(), uId, true, false);
            }
        };

        // 全选
        viewBinding.selectAllIcon.setOnClickListener(new CollectionFolderClickListener(this, 2));

        viewBinding.selectedCountText.setOnClickListener(new CollectionFolderClickListener(this, 3));

        adapter.itemCheckListener = new BrewDataCardListAdapter$OnItemCheckListener() {
            @Override
            public void onItemCheck(BrewDataBean item, int isChecked) {
                // Re-syncs the activity's list with the adapter's list before recounting, so the
                // counter matches what the adapter shows.
                works=adapter.items;
                updateSelectionState();

            }
        };

        UIUtils.setRefreshLayoutUI(viewBinding.refreshLayout,getResources());
        // Loading more from the bottom is off. Only pull-to-refresh is active, dispatched with
        // code 5.
        viewBinding.refreshLayout.setLoadEnable(false);
        viewBinding.refreshLayout.setOnRefreshListener(new CallbackDispatcher(this,5));

        ArrayList<BrewDataBean> list=new ArrayList<>();

        viewBinding.moveButton.setOnClickListener(new SelectedWorksClickListener(this,list));

        viewBinding.deleteButton.setOnClickListener(new CollectionFolderClickListener(this, 4));

        // Forces view mode, so the screen opens with the bar hidden and items not selectable.
        editMode = 0;

        updateEditMode();
    }

    /**
     * Requests the current page and, on success, replaces the whole list instead of appending to
     * it. Server errors show the returned message and leave the current list untouched.
     */
    public final void loadFolderDetails() {
        String url = ServerUrl.Data.GetCollectCollectionFolderDetails + folderId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",pageIndex);
        LogUtils.logi("","读取收藏文件夹：pageIndex:"+pageIndex);
        RequestHelper.get(url, params, Utils.getToken(), new CallbackListener<BaseDataBean<CollectionFolderDetailsBean>>(this) {

            @Override
            public void onSuccess(BaseDataBean<CollectionFolderDetailsBean> tBeanIn) {
                if(tBeanIn!=null){
                    if(tBeanIn.isSuccess()){
                        CollectionFolderDetailsBean folder = tBeanIn.getData();
                        viewBinding.nameText.setText(folder.getName());
                        viewBinding.descriptionText.setText(folder.getDescription());

                        CollectionFolderDetailsActivity.this.folder=folder;

                        works = folder.getFavorite_folder_works();
                        // A missing works array becomes an empty list, so the size and selection
                        // loops below never see null.
                        if (works == null) works = new ArrayList<>();
                        viewBinding.worksCountText.setText(getString(2131953141,works.size()));

                        // For example, 3 works give a two-column grid, while 0 works give one
                        // column and drop back to view mode.
                        if (works!=null && works.size()>0){
                            viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(CollectionFolderDetailsActivity.this, 2));
                        }else {
                            //为空不编辑
                            editMode = 0;
                            updateEditMode();
                            viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(CollectionFolderDetailsActivity.this, 1));
                        }
                        adapter.items = works;
                        adapter.notifyDataSetChanged();
                        // With an empty list the count is 0, which equals the size. The select-all
                        // icon then shows its all-selected image, and move and delete are
                        // disabled.
                        updateSelectionState();

                        int pg = pageIndex;
                        // Posted so it runs after the new items are laid out. It receives the list
                        // and the refresh layout, with code 7.
                        viewBinding.recyclerView.post(new RunnableTask(CollectionFolderDetailsActivity.this, viewBinding.recyclerView, viewBinding.refreshLayout, 7));
                        if (pg > 1)
                            viewBinding.recyclerView.postDelayed(new DeferredActivityAction(viewBinding.recyclerView, 5), 300);

                    }else{
                        ToastDialog2.showCurrentMessage(tBeanIn.getMessage());
                    }
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The spinner is cleared in the finish callback rather than in onSuccess, so it
                // also stops when the response is not a success.
                viewBinding.refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Returns a new list of the works whose isSelected flag is set, in display order. works must
     * already be loaded.
     */
    public final ArrayList<BrewDataBean> getSelectedWorks() {
        ArrayList<BrewDataBean> selectedWorks = new ArrayList<>();
        for (BrewDataBean work : works) {
            if (work.isSelected()) {
                selectedWorks.add(work);
            }
        }
        return selectedWorks;
    }

    // --- 选择逻辑 ---
    public final void toggleSelectAll() {
        // An empty list counts as all selected, so select-all on it takes the deselect branch and
        // changes nothing.
        boolean allSelected = true;
        for (BrewDataBean work : works) {
            if (!work.isSelected()) {
                allSelected = false;
                break;
            }
        }

        if (allSelected) {
            for (BrewDataBean work : works) work.setSelected(false);
            viewBinding.selectedCountText.setText(getString(2131953017,0));
            viewBinding.selectAllIcon.setImageResource(2131231412);

        } else {
            for (BrewDataBean work : works) work.setSelected(true);
            viewBinding.selectedCountText.setText(getString(2131953017,works.size()));
            viewBinding.selectAllIcon.setImageResource(2131231134);

        }
        // updateSelectionState recomputes the same count and icon, and it also sets the move and
        // delete buttons, which the branches above leave alone.
        adapter.notifyDataSetChanged();
        updateSelectionState();
    }

    // --- UI 更新 ---
    public int listHeight=100;
    public static final int NONE_MODE = 0;
    /**
     * Only 1 means edit mode. updateEditMode and the rename listener treat any other value as view
     * mode.
     */
    public int editMode = NONE_MODE;
    /**
     * Applies editMode to the views. Call it after changing editMode, because setting the field
     * alone changes nothing on screen.
     */
    public final void updateEditMode() {
        if(editMode==1){
            viewBinding.editButton.setText(2131952150);
            viewBinding.editIcon.setVisibility(View.VISIBLE);
            // With no works, the bar stays hidden and items stay unselectable even in edit mode.
            if (works != null && !works.isEmpty()) {

                // SlideAnimationTask 2 runs on the next frame, and task 3 follows 100 ms later on
                // the same bar.
                viewBinding.bottomBar.post(new SlideAnimationTask(this,2));
                viewBinding.bottomBar.postDelayed(new SlideAnimationTask(this,3),100);
                adapter.selectable = true;
                adapter.notifyDataSetChanged();
            }
        }else{
            viewBinding.editButton.setText(2131952161);
            viewBinding.editIcon.setVisibility(View.GONE);
            viewBinding.bottomBar.post(new SlideAnimationTask(this,0));
            adapter.selectable = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Recounts the selection from each work's flag. For example, 2 of 5 selected shows 2, the
     * not-all icon, and enables move and delete.
     */
    public final void updateSelectionState() {
        int count = 0;
        for (BrewDataBean work : works) {
            if (work.isSelected()) count++;
        }
        viewBinding.selectedCountText.setText(getString(2131953017,count));

        if(count==works.size()){
            viewBinding.selectAllIcon.setImageResource(2131231134);
        }else{
            viewBinding.selectAllIcon.setImageResource(2131231412);
        }

        // Move and delete act on the selection, so they are enabled only when at least one work is
        // checked.
        if (count > 0) {
            viewBinding.deleteButton.setEnabled(true);
            viewBinding.moveButton.setEnabled(true);

        } else {
            viewBinding.deleteButton.setEnabled(false);
            viewBinding.moveButton.setEnabled(false);

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the screen keeps reloading on events
        // while it sits behind other screens.
        registerEventBus(); //注册eventbus
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        unregisterEventBus(); //取消注册eventbus
    }


    //接收eventbus程序内广播
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        if (messageBean != null) {
            // Both the folder-update message and the liked-list message reload the current page.
            // getMessage must not return null, or equals throws.
            if (messageBean.getMessage().equals("更新收藏夹数据")) {
                loadFolderDetails();
            } else if (messageBean.getMessage().equals("更新喜欢数据列表")) {
                loadFolderDetails();
            }
        }
    }


}
