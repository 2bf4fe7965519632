/*
 * Drives a class-album screen: a two-column pull-to-refresh grid of albums, a title-bar button
 * that opens a dialog to create an album, and a long-press dialog to edit or delete one. Every
 * server call builds an AsynEntity tagged with an integer flag and goes through postServer, whose
 * one callback dispatches on that flag to refresh the grid, dismiss the dialog or patch a single
 * item. mCurLastId and mCurSelPosition carry state from a request to its reply: the id a list page
 * was requested with decides reset versus append, and the long-pressed position picks the album to
 * edit, delete or remove. onUserInit builds the title and grid before the first list request,
 * since replies touch ptrView and mAdapter. An UpdateAlbum event re-fetches one album by id.
 */
package net.obbelor.boedupar.control;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.AlbumPhotoActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.ClassAlbumAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.ClassAlbumItem;
import net.obbelor.boedupar.entity.RequestClassAlbum;
import net.obbelor.boedupar.entity.ResultClassAlbums;
import net.obbelor.boedupar.entity.album.RequestAlbumInfo;
import net.obbelor.boedupar.entity.album.ResultAlbumInfo;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshGridView;
import net.obbelor.boedupar.view.window.CreateAlbumWindow;

/**
 * 班级相册
 */
public class AlbumControl extends BaseControl implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private CommonTitleHolder       mCommonTitle;
    //班级相册
    private ClassAlbumAdapter       mAdapter;
    /**
     * Grid wrapper; replies to list requests stop its refresh indicator.
     */
    private PullToRefreshGridView   ptrView;
    /**
     * Dialog opened last; the create, modify and delete replies dismiss whatever this holds, so it
     * must still be the dialog that sent the request.
     */
    private CreateAlbumWindow       mWindow;
    /**
     * Written in getAlumList and read back when the list reply arrives; DEFAULT means the reply
     * replaces the grid data, any other id means it is appended.
     */
    private int                     mCurLastId;     //当前请求班级相册的id
    /**
     * Set on long-press and read by the edit and delete callbacks, canModAlubm, userCanDelAlbum
     * and the delete reply, which removes the row at this position.
     */
    private int                     mCurSelPosition;
    //请求标识
    private int                     flag_server         = 0x11,
                                    flag_create_album   = 0x12,
                                    flag_mod_album      = 0x13,
                                    flag_del_album      = 0x14,
                                    flag_update_album   = 0x15;
    /**
     * Passed as lastId to mean "load from the start" rather than after a given album.
     */
    private final int DEFAULT = -1;

    @Override
    public void onEventMainThread(Object obj) {
        if (obj instanceof SimpleEvent) {
            SimpleEvent simpleEvent = (SimpleEvent) obj;
            // The event message carries the id of the changed album, which is re-fetched alone
            // instead of reloading the list.
            if (simpleEvent.getCode().equals(SimpleEvent.UserEventType.UpdateAlbum)) {
                final int albumId = (int) simpleEvent.getMsg();
                updateAlbumById(albumId);
            }
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
        // Title is released first, then the grid's adapter and click listener are detached and the
        // adapter reference dropped.
        recycleTitle();
        recycltContent();
    }

    //STEP - 1 释放content
    private void recycltContent() {
        if (null != ptrView) {
            ptrView.getRefreshableView().setAdapter(null);
            ptrView.getRefreshableView().setOnItemClickListener(null);
        }
        mAdapter = null;
    }

    //STEP - 2 释放title
    private void recycleTitle() {
        if (null != mCommonTitle) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }


    @Override
    protected void onUserInit(View rootView) {
        // Title and grid must exist before the first list request, because its reply calls
        // ptrView.onRefreshComplete and fills mAdapter.
        initTitle();
        initGridView();
        getAlumList(DEFAULT);
    }

    //STEP - 1 初始化标题
    private void initTitle() {
        // Null guard means a second init keeps the existing title and callbacks.
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.album_title);
            mCommonTitle.getRight().setText(R.string.album_add);
            mCommonTitle.getRight().setVisibility(View.VISIBLE);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View view) {
                    // A new dialog is created per click and kept in mWindow so the create reply
                    // can dismiss it.
                    mWindow = new CreateAlbumWindow(mBaseActivity, new CreateAlbumWindow.CreateAlbumWindowCB() {

                        @Override
                        public void onClickRight(Dialog dialog, String... strings) {
                            // Only the name (strings[0]) is required; the description in
                            // strings[1] is sent as entered, even if empty.
                            if (TextUtils.isEmpty(strings[0])) {
                                ToastUtils.show(mBaseActivity, mBaseActivity.getString(R.string.album_input_name));
                                return;
                            }

                            RequestClassAlbum requestClassAlbum = new RequestClassAlbum();
                            requestClassAlbum.setAlbumname(strings[0]);
                            requestClassAlbum.setAlbumdescription(strings[1]);
                            // No album id for a new album, unlike the modify and delete requests.
                            requestClassAlbum.setAlbumid(null);

                            createAlbum(requestClassAlbum);
                        }

                        @Override
                        public void onClickLeft(Dialog dialog, String... strings) {
                            dialog.dismiss();
                        }
                    });
                    // The same dialog class serves create and edit; only the last label differs
                    // (album_add here, album_mod on long-press).
                    mWindow.setStr(R.string.window_cancel, R.string.window_submit, R.string.album_input_name, R.string.album_input_desc, R.string.album_add);
                    mWindow.show();
                }

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    //STEP 3.1 - 创建相册
    private void createAlbum(RequestClassAlbum requestClassAlbum) {
        // Only success matters for a create, so the reply is typed as BaseAsynResult;
        // flag_create_album makes onServerSuc dismiss the dialog and fetch the next page.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_ALBUMCREATEL);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        asynEntity.setUserValue(requestClassAlbum);
        asynEntity.setFlag(flag_create_album);
        asynEntity.setLifetime(0);
        postServer(asynEntity);
    }

    //STEP 2.1 - 相册有变化时，更新单个相册信息
    private void updateAlbumById(int albumId) {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultAlbumInfo.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_ALBUMINFO);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestAlbumInfo requestAlbumInfo = new RequestAlbumInfo();
        // The id is sent as a string, e.g. 57 becomes "57".
        requestAlbumInfo.setAlbumId(String.valueOf(albumId));
        asynEntity.setUserValue(requestAlbumInfo);
        asynEntity.setFlag(flag_update_album);
        asynEntity.setLifetime(0);
        postServer(asynEntity);
    }

    //STEP - 2 初始化gridview
    private void initGridView() {
        if (null == ptrView) {
            ptrView = (PullToRefreshGridView) mRootView.findViewById(R.id.imagegrid_photos);
            // BOTH enables pull-down (reload from start) and pull-up (next page).
            ptrView.setMode(PullToRefreshBase.Mode.BOTH);
            ptrView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                    getAlumList(DEFAULT);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                    // The last shown album's id is the paging cursor: with 10 albums whose last id
                    // is 57, this calls getAlumList(57) and the reply is appended; an empty grid
                    // falls back to DEFAULT and reloads.
                    getAlumList(mAdapter.getCount() <= 0 ? DEFAULT : mAdapter.getItem(mAdapter.getCount() - 1).getAlbumId());
                }
            });

            GridView mGridView = ptrView.getRefreshableView();
            // An adapter kept from earlier is reused rather than replaced.
            if (null == mAdapter) {
                mAdapter = new ClassAlbumAdapter(mBaseActivity, mGridView);
            }
            mGridView.setAdapter(mAdapter);
            mGridView.setSelector(R.drawable.common_status);
            mGridView.setNumColumns(2);
            mGridView.setGravity(Gravity.CENTER);
            mGridView.setVerticalScrollBarEnabled(false);
            // Both tap and long-press are handled by this control.
            mGridView.setOnItemClickListener(this);
            mGridView.setOnItemLongClickListener(this);
        }
    }

    //STEP 1 - 获取相册列表
    private void getAlumList(int lastId) {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultClassAlbums.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CLASSALBUM);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestClassAlbum requestClassAlbum = new RequestClassAlbum();
        // Stored before sending so the reply, which does not echo the id, can still choose between
        // reset and append.
        mCurLastId = lastId;
        requestClassAlbum.setAlbumid(lastId);
        asynEntity.setUserValue(requestClassAlbum);
        asynEntity.setFlag(flag_server);
        asynEntity.setLifetime(0);
        postServer(asynEntity);
    }

    //STEP API - 发送服务器请求
    private void postServer(AsynEntity asynEntity) {
        // One callback per request; the flag passed back to each method identifies which request
        // it belongs to.
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // The same loading prompt is shown for every request, whatever the flag.
                AlbumControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Exceptions and empty results both return the Default prompt type, leaving the
                // message to the server manager.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                hideLoading();
            }

            @Override
            public void onServerComplete(int flag) {
                // Only replies tagged flag_server stop the grid's refresh indicator.
                if (flag == flag_server) {
                    ptrView.onRefreshComplete();
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == flag_server) {
                    ResultClassAlbums resultClassAlbums = (ResultClassAlbums) result;
                    // mCurLastId is the id the latest list request was sent with.
                    updateAdapter(resultClassAlbums, mCurLastId);
                } else if (flag == flag_create_album) {
                    //创建相册成功
                    //STEP 3.2 -更新界面
                    mWindow.dismiss();
                    // After a create, the page after the last shown album is fetched and appended;
                    // with an empty grid it reloads from DEFAULT.
                    getAlumList(mAdapter.getCount() > 0 ? mAdapter.getItem(mAdapter.getCount() - 1).getAlbumId() : DEFAULT);
                } else if (flag == flag_mod_album) {
                    //修改：相册 信息
                    //STEP 4.2 - 更新界面
                    mWindow.dismiss();
                    // After an edit the whole list is reloaded from the start, replacing the grid
                    // data.
                    getAlumList(DEFAULT);

                } else if (flag == flag_del_album) {
                    //删除：相册
                    //STEP 5.2 - 更新界面
                    mWindow.dismiss();
                    // After a delete the row is removed locally without a refetch, which relies on
                    // mCurSelPosition still pointing at the deleted album.
                    mAdapter.removeItem(mCurSelPosition);

                } else if (flag == flag_update_album) {
                    // The type check skips any reply that is not a ResultAlbumInfo.
                    if (result instanceof ResultAlbumInfo) {
                        final ClassAlbumItem data = ((ResultAlbumInfo) result).getData();
                        //更新相册列表
                        mAdapter.updateData(data);
                    }
                }
            }
        });
    }

    //STEP 2.2 - 更新一下相册列表ui
    private void updateAdapter(ResultClassAlbums resultClassAlbums, int lastId) {
        if (null != mAdapter) {
            // lastId DEFAULT (-1) replaces the data with the first page; any other id, e.g. 57,
            // appends the page after it. A null adapter makes the reply a no-op.
            if (lastId == DEFAULT) {
                mAdapter.resetData(resultClassAlbums.getData());
            } else {
                mAdapter.appendData(resultClassAlbums.getData());
            }
        }
    }

    //STEP 6 - 点击某个相册
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the photo screen for the tapped album, passing the album item under the
        // "activity_params" extra, so the item must be an Intent-storable type.
        Intent intent = new Intent(mBaseActivity, AlbumPhotoActivity.class);
        intent.putExtra("activity_params", mAdapter.getItem(position));
        mBaseActivity.startActivity(intent);
    }

    //STEP 4.1 - 长按去修改
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Saved before the dialog opens so every callback below acts on the same album.
        mCurSelPosition = position;
        mWindow = new CreateAlbumWindow(mBaseActivity, new CreateAlbumWindow.CreateAlbumWindowCB() {

            @Override
            public void onClickRight(Dialog dialog, String... strings) {
                RequestClassAlbum requestClassAlbum = new RequestClassAlbum();
                requestClassAlbum.setAlbumname(strings[0]);
                requestClassAlbum.setAlbumdescription(strings[1]);
                // The edit request carries the id of the album at the saved position.
                requestClassAlbum.setAlbumid(mAdapter.getItem(mCurSelPosition).getAlbumId());

                // The request is only sent when the name or description differs from the current
                // values.
                if (canModAlubm(strings)) {
                    //修改了信息
                    modifyAlbum(requestClassAlbum);
                }
            }

            @Override
            public void onClickLeft(Dialog dialog, String... strings) {
                dialog.dismiss();
            }
        });
        mWindow.setStr(R.string.window_cancel, R.string.window_submit, R.string.album_input_name, R.string.album_input_desc, R.string.album_mod);
        // Pre-fills the dialog with the album's current name and description.
        mWindow.setAlbumInfo(mAdapter.getItem(mCurSelPosition).getAlbumName(), mAdapter.getItem(mCurSelPosition).getAlbumDescription());
        // The delete callback is only attached when the current user created the album.
        if (userCanDelAlbum()) {
            mWindow.setCreateAlbumWindowDelCB(new CreateAlbumWindow.CreateAlbumWindowDelCB() {

                @Override
                public void onClickDel(Dialog dialog) {
                    RequestClassAlbum requestClassAlbum = new RequestClassAlbum();
                    requestClassAlbum.setAlbumid(mAdapter.getItem(mCurSelPosition).getAlbumId());
                    delAlbum(requestClassAlbum);
                }
            });
        }
        // Albums created by someone else open with the info title and setInfoWindow(true).
        if (!mAdapter.getItem(mCurSelPosition).getCreater().equals(UserInfoCache.getInstance().getAccount())) {
            mWindow.setTitle(mBaseActivity.getString(R.string.album_info));
            mWindow.setInfoWindow(true);
        }
        mWindow.show();

        // Returning true consumes the long-press so onItemClick does not also fire for it.
        return true;
    }

    //STEP 5.1 - 删除某个相册
    private void delAlbum(RequestClassAlbum requestClassAlbum) {
        // The reply, tagged flag_del_album, dismisses the dialog and removes the row at
        // mCurSelPosition.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_ALBUMDELETE);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        asynEntity.setUserValue(requestClassAlbum);
        asynEntity.setFlag(flag_del_album);
        postServer(asynEntity);
    }

    //STEP 4.1.2 - 可否修改相册
    private boolean canModAlubm(String... strings) {
        final ClassAlbumItem item = mAdapter.getItem(mCurSelPosition);
        // Example: name "Trip" and description "" left as they were show album_mod_err and return
        // false; changing either returns true.
        if (strings[0].equals(item.getAlbumName())
                && strings[1].equals(item.getAlbumDescription())) {
            ToastUtils.show(mBaseActivity, R.string.album_mod_err);
            return false;
        }

        return true;
    }

    //STEP 4.1.3 - 修改相册
    private void modifyAlbum(RequestClassAlbum requestClassAlbum) {
        // Only success matters, so the reply is typed BaseAsynResult; flag_mod_album makes
        // onServerSuc reload the list from DEFAULT.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_ALBUMMOD);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        asynEntity.setUserValue(requestClassAlbum);
        asynEntity.setFlag(flag_mod_album);
        postServer(asynEntity);
    }

    //STEP 4.1.1 - 当前用户可否删除相册
    private boolean userCanDelAlbum() {
        // True only when the album's creator equals the account cached in UserInfoCache.
        if (mAdapter.getItem(mCurSelPosition).getCreater().equals(UserInfoCache.getInstance().getAccount())) {
            return true;
        }

        return false;
    }
}
