/*
 * Runs a class-album photo screen. It reads the album from the launching intent and shows its
 * photos in a three-column pull-to-refresh grid. From there the user can add photos or rename,
 * describe and delete them. Every server call is built as an AsynEntity and sent through
 * postServer, whose single callback branches on the integer flag each request carries. Adding a
 * photo is a chain: the gallery result opens a dialog, submitting it fetches an upload token, the
 * token starts a Qiniu upload, and a successful upload saves the returned key and reloads the
 * list.
 */
package net.obbelor.boedupar.control;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.AlbumPhotoDetailsActivity;
import net.obbelor.boedupar.activity.MulPhotoUploadActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.AlbumPhotoAdapter;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.ActivityResult;
import net.obbelor.boedupar.entity.ClassAlbumItem;
import net.obbelor.boedupar.entity.QiNiuToken;
import net.obbelor.boedupar.entity.RequestAlbumPhoto;
import net.obbelor.boedupar.entity.RequestPhotoEntity;
import net.obbelor.boedupar.entity.ResultAlbumPhoto;
import net.obbelor.boedupar.entity.ResultQiNiuToken;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.qiniu.QiNiuManager;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.GallerySelectUtils;
import net.obbelor.boedupar.view.loading.LoadingView;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshGridView;
import net.obbelor.boedupar.view.window.CreateAlbumWindow;

import org.json.JSONObject;

public class AlbumPhotoControl extends BaseControl
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private CommonTitleHolder mCommonTitle;
	private ClassAlbumItem album;
	// 网格控件
	private PullToRefreshGridView ptrView;
	private AlbumPhotoAdapter mAdapter;
	// 请求的标识
	private int flag_server = 17;
	private int flag_qiniu_token = 18;
	private int flag_upload_img = 19;
	private int flag_del_photo = 20;
	private int flag_mod_photo = 21;
	/**
	 * Start id meaning "from the beginning": a list request sent with it replaces the adapter
	 * contents instead of appending to them.
	 */
	private final int DEFAULT = -1;
	/**
	 * Start id of the most recent list request; the success branch reads it to choose between
	 * reset and append, so it must be set before the request is posted.
	 */
	private int mCurId;
	private CreateAlbumWindow mWindow;
	/**
	 * Pending new photo: name, description and album id come from the add dialog, and the storage
	 * key is filled in only after the upload succeeds.
	 */
	private RequestPhotoEntity photoItem;
	/**
	 * Grid position of the last long-pressed photo; the edit and delete callbacks and their
	 * success branches all read it later.
	 */
	private int mCurSelPosition;
	/**
	 * Last edit or delete request; on edit success its name and description are copied into the
	 * adapter item.
	 */
	private RequestPhotoEntity lastRequest;

	/**
	 * Path of the image picked last; set in the gallery callback and read again when the upload
	 * starts, so the value must stay visible across threads.
	 */
	private volatile String mImgPath;

	/**
	 * Cancel switch for the Qiniu upload: the back action on the token loading view sets it,
	 * getServerQNToken clears it, and the upload polls it through isCancelled.
	 */
	private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);

	/**
	 * Order matters: the album must be read first because the title and the list request both use
	 * it, and the first load uses DEFAULT so the grid is filled fresh.
	 */
	@Override
	protected void onUserInit(View view) {
		getIntentData();
		if (album == null) {
			return;
		}
		initTitle();
		initContent();
		getPhotoList(DEFAULT);
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	protected void onUserRecycle() {
		recycleTitle();
		recycleContent();
	}

	private void recycleTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	/**
	 * Detaches the adapter and item-click listener from the grid and drops the adapter, so a list
	 * reply that arrives later is ignored by updateAdapter.
	 */
	private void recycleContent() {
		if (ptrView != null) {
			ptrView.getRefreshableView().setAdapter(null);
			ptrView.getRefreshableView().setOnItemClickListener(null);
		}
		mAdapter = null;
	}

	private void getIntentData() {
		album = (ClassAlbumItem) mBaseActivity.getIntent()
				.getSerializableExtra("activity_params");
		// Without an album the screen closes, and onUserInit stops before using album.
		if (album == null) {
			((BaseActivity) mBaseActivity).scrollToFinishActivity();
		}
	}

	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(album.getAlbumName());
			mCommonTitle.getRight().setText(R.string.album_photo_add);
			mCommonTitle.getRight().setVisibility(View.VISIBLE);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickRight(View v) {
					Intent intent = new Intent(mBaseActivity,
							MulPhotoUploadActivity.class);
					intent.putExtra("activity_params", album);
					mBaseActivity.startActivity(intent);
				}

				@Override
				public void clickLeft(View v) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	}

	/**
	 * Wraps the raw activity-result values in an ActivityResult and forwards them, so the gallery
	 * helper sees the picked image.
	 */
	public void onChildrenResult(int requestCode, int resultCode, Intent intent) {
		ActivityResult result = new ActivityResult();
		result.setIntent(intent);
		result.setRequestCode(requestCode);
		result.setResultCode(resultCode);
		onControlResult(result);
	}

	private void onControlResult(ActivityResult result) {
		GallerySelectUtils.getInstance().onActivityResult(null,
				result.getRequestCode(), result.getResultCode(),
				result.getIntent(), mBaseActivity, new GallerySelectUtils.PhotoCB() {
					@Override
					public void showPath(String imgPath) {
						mImgPath = imgPath;
						// Logs the file size in whole kilobytes using integer division, e.g.
						// 2,560,000 bytes gives 2500.
						Log.i(imgPath,"Size = "+new File(imgPath).length()/1024+"kb");
						mWindow = new CreateAlbumWindow(mBaseActivity,
								new CreateAlbumWindow.CreateAlbumWindowCB() {
									@Override
									public void onClickRight(Dialog dialog,
											String... args) {
										// Submit reads the dialog fields in order, name in args[0]
										// and description in args[1], then fetches a token; the
										// dialog stays open until the save succeeds.
										photoItem = new RequestPhotoEntity();
										photoItem.setFilename(args[0]);
										photoItem
												.setPhotodescription(args[1]);
										photoItem.setAlbumid(album.getAlbumId());
										getServerQNToken();
									}

									@Override
									public void onClickLeft(Dialog dialog,
											String... args) {
										dialog.dismiss();
									}
								});
						mWindow.setWindowHeight(350);
						mWindow.setThumb(imgPath);
						mWindow.setStr(R.string.window_cancel, R.string.window_submit,
								R.string.photo_input_name, R.string.photo_input_desc,
								R.string.photo_upload);
						mWindow.show();
					}

				});
	}
	
	/** 获取上传令牌 */
	private void getServerQNToken() {
		// 新的上传开始，清除上一次的取消状态
		mIsCancelQINiu.set(false);
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultQiNiuToken.class);
		asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_QINIUIMGTOKEN);
		asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		asynEntity.setUserValue(null);
		// With this flag, showLoading attaches a back callback that cancels the upload, and the
		// success branch passes the first returned token on to the upload.
		asynEntity.setFlag(flag_qiniu_token);
		asynEntity.setLifetime(0);
		postServer(asynEntity);
	}
	
	private void uploadToQNByTask(final QiNiuToken qiNiuToken) {
		// The key suffix is the first supported image type the path ends with; a path matching
		// none still gets the first entry of the list.
		String suffix = AppConsts.SUPPORT_IMG_TYPE1[0];
		for (String temp:AppConsts.SUPPORT_IMG_TYPE1) {
			if (mImgPath.endsWith(temp)) {
				suffix = temp;
				break;
			}
		}
		//获取上传路径
		String filename = UserInfoCache.getInstance().getAccount() +System.currentTimeMillis()+suffix;
		QiNiuManager.getInstance().uploadSimpleFile(mImgPath,
				filename, String.valueOf(qiNiuToken.getPhotoToken()),
				new QiNiuManager.QiNiuCB() {

					@Override
					public void progress(String key, double percent) {

					}

					@Override
					public boolean isProgress() {
						return false;
					}

					@Override
					public boolean isCancelled() {
						// Polled during the upload; it becomes true once the user backs out of the
						// token loading view.
						return mIsCancelQINiu.get();
					}

					@Override
					public boolean isUpCompletion() {
						return true;
					}

					@Override
					public void complete(String key, final ResponseInfo info,
							JSONObject response) {
						// On success the returned key is saved to the server; on failure the error
						// is shown and the loading view hidden, both on the UI thread because they
						// touch views.
						if (info.isOK()) {
							uploadImgKey(qiNiuToken, key);
						} else {
							mBaseActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.show(mBaseActivity, info.error);
									hideLoading();
								}
							});
						}
					}
				});
	}

	/**
	 * Relies on photoItem from the add dialog: the key becomes its save path and the whole item is
	 * sent as the request body.
	 */
	private void uploadImgKey(QiNiuToken qiNiuToken, String key) {
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(BaseAsynResult.class);
		asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SAVEPHOTO);
		asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		photoItem.setSavepath(key);
		asynEntity.setUserValue(photoItem);
		asynEntity.setFlag(flag_upload_img);
		asynEntity.setLifetime(0);
		postServer(asynEntity);
	}
	
	private void initContent() {
		ptrView = (PullToRefreshGridView) mRootView.findViewById(R.id.imagegrid_photos);
		// BOTH enables pulling down, which reloads from DEFAULT, and pulling up, which asks for
		// the page after the last shown photo.
		ptrView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉刷新事件
		ptrView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				getPhotoList(DEFAULT);
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// An empty grid reloads from DEFAULT; otherwise the last item's id is the start,
				// e.g. five photos with the last id 42 request from 42.
				int photoId = mAdapter.getCount() <= 0 ? DEFAULT :
						mAdapter.getItem(mAdapter.getCount()-1).getPhotoId();
				getPhotoList(photoId);
			}
		});
		GridView refreshableView = ptrView.getRefreshableView();
		// Reuses an adapter that already exists, so a second call does not discard the loaded
		// photos.
		if(mAdapter == null) {
			mAdapter = new AlbumPhotoAdapter(mBaseActivity, refreshableView);
		}
		refreshableView.setAdapter(mAdapter);
		refreshableView.setSelector(R.drawable.common_status);
		refreshableView.setNumColumns(3);
		refreshableView.setGravity(Gravity.CENTER);
		refreshableView.setVerticalScrollBarEnabled(false);
		refreshableView.setOnItemClickListener(this);
		refreshableView.setOnItemLongClickListener(this);
	}

	/**
	 * 获取班级相册中的相片
	 * @param photoId 起始相片ID，DEFAULT 表示重新加载
	 */
	private void getPhotoList(int photoId) {
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultAlbumPhoto.class);
		asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CLASSALBUMPHOTO);
		asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		RequestAlbumPhoto requestAlbumPhoto = new RequestAlbumPhoto();
		mCurId = photoId;
		requestAlbumPhoto.setAlbumid(album.getAlbumId());
		requestAlbumPhoto.setPhotoid(mCurId);
		asynEntity.setUserValue(requestAlbumPhoto);
		asynEntity.setFlag(flag_server);
		asynEntity.setLifetime(0);
		postServer(asynEntity);
	}

	/**
	 * Each request gets its own callback, but all of them share this dispatch; the flag set on the
	 * entity tells the branches which reply arrived.
	 */
	private void postServer(AsynEntity asynEntity) {
		AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
			@Override
			public void showLoading(int flag) {
				// Only the token request gets a back callback; every other request shows a loading
				// view with none.
				if (flag == flag_qiniu_token) {
					AlbumPhotoControl.this.showLoading(new LoadingView.LoadingCB() {
						@Override
						public void onBack() {
							mIsCancelQINiu.set(true);
						}
					}, R.string.loadingtext_prompt);
				} else {
					AlbumPhotoControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object object, int flag) {
				if (flag == flag_server) {
					ResultAlbumPhoto resultAlbumList = (ResultAlbumPhoto) object;
					updateAdapter(resultAlbumList, mCurId);
				} else if (flag == flag_qiniu_token) {
					ResultQiNiuToken result = (ResultQiNiuToken) object;
					uploadToQNByTask(result.getData().get(0));
				} else if (flag == flag_upload_img) {
					// Upload saved: closes the add dialog, reloads from the start so the new photo
					// appears, and posts UpdateAlbum with the album id on EventBus.
					mWindow.dismiss();
					BaseAsynResult result = (BaseAsynResult) object;
					ToastUtils.show(mBaseActivity, result.getDescription());
					getPhotoList(DEFAULT);
					SimpleEvent event = new SimpleEvent();
					event.setCode(SimpleEvent.UserEventType.UpdateAlbum);
					event.setMsg(album.getAlbumId());
					EventBus.getDefault().post(event);
				} else if (flag == flag_del_photo) {
					// Delete succeeded: removes the item at the stored position locally instead of
					// reloading the list.
					mWindow.dismiss();
					BaseAsynResult result = (BaseAsynResult) object;
					ToastUtils.show(mBaseActivity, result.getDescription());
					mAdapter.delItem(mCurSelPosition);
					SimpleEvent event = new SimpleEvent();
					event.setCode(SimpleEvent.UserEventType.UpdateAlbum);
					event.setMsg(album.getAlbumId());
					EventBus.getDefault().post(event);
				} else if (flag == flag_mod_photo) {
					// Edit succeeded: updates the selected item in place from lastRequest and
					// redraws the grid.
					mWindow.dismiss();
					BaseAsynResult result = (BaseAsynResult) object;
					ToastUtils.show(mBaseActivity, result.getDescription());
					mAdapter.getItem(mCurSelPosition).setFileName(lastRequest.getFilename());
					mAdapter.getItem(mCurSelPosition).setPhotoDescription(lastRequest.getPhotodescription());
					mAdapter.notifyDataSetChanged();
				}
				
			}

			@Override
			public void onServerComplete(int flag) {
				if (flag == flag_server) {
					// Only the list request ends the pull-to-refresh indicator; other requests do
					// not touch it.
					ptrView.onRefreshComplete();
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flag) {
				// Called for every flag, so each request's loading view is hidden by the same
				// path.
				hideLoading();
			}
		});
	}
	/**
	 * 更新相册适配器
	 */
	private void updateAdapter(ResultAlbumPhoto resultAlbumList, int curId) {
		if(mAdapter !=null) {
			if(mCurId == DEFAULT) {
				mAdapter.resetData(resultAlbumList.getData());
			} else {
				mAdapter.appendData(resultAlbumList.getData());
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the tapped position and the whole current list, cast to Serializable, so the
		// details screen can page through every photo.
		Intent intent = new Intent(mBaseActivity, AlbumPhotoDetailsActivity.class);
		intent.putExtra("activity_params", position);
		intent.putExtra("activity_params1", (Serializable)mAdapter.getList());
		mBaseActivity.startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position is kept in a field because the dialog callbacks run later and need the same
		// item.
		mCurSelPosition = position;
		mWindow = new CreateAlbumWindow(mBaseActivity,
				new CreateAlbumWindow.CreateAlbumWindowCB() {
					
					@Override
					public void onClickRight(Dialog dialog, String... args) {
						RequestPhotoEntity requestPhotoItem = new RequestPhotoEntity();
						requestPhotoItem.setPhotoid(mAdapter.getItem(mCurSelPosition).getPhotoId());
						requestPhotoItem.setFilename(args[0]);
						requestPhotoItem.setPhotodescription(args[1]);
						modPhoto(requestPhotoItem);
					}
					
					@Override
					public void onClickLeft(Dialog dialog, String... args) {
						dialog.dismiss();
					}
				});
		mWindow.setStr(R.string.window_cancel, R.string.window_submit,
				R.string.album_input_name, R.string.album_input_desc,
				R.string.photo_mod);
		// Prefills the dialog with the photo's current name and description.
		mWindow.setAlbumInfo(mAdapter.getItem(position).getFileName(), mAdapter.getItem(position).getPhotoDescription());
		// Only the photo's creator gets the delete action; for anyone else the dialog is shown
		// with an info title in info mode.
		if (userCanDelPhoto()) {
			mWindow.setCreateAlbumWindowDelCB(new CreateAlbumWindow.CreateAlbumWindowDelCB() {
				
				@Override
				public void onClickDel(Dialog dialog) {
					//删除相片
					RequestPhotoEntity requestPhotoItem = new RequestPhotoEntity();
					requestPhotoItem.setAlbumid(mAdapter.getItem(mCurSelPosition).getAlbumId());
					requestPhotoItem.setPhotoid(mAdapter.getItem(mCurSelPosition).getPhotoId());
					delPhoto(requestPhotoItem);
				}
			});
		} else {
			mWindow.setTitle(mBaseActivity.getString(R.string.photo_info));
			mWindow.setInfoWindow(true);
		}
		mWindow.show();
		// Returning true consumes the long press, so the same touch does not also fire
		// onItemClick.
		return true;
	}

	/**
	 * 编辑相片信息
	 */
	private void modPhoto(RequestPhotoEntity requestPhotoItem) {
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(BaseAsynResult.class);
		asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_MODPHOTO);
		asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		asynEntity.setUserValue(requestPhotoItem);
		asynEntity.setFlag(flag_mod_photo);
		asynEntity.setLifetime(0);
		postServer(asynEntity);
		// Stored after posting; the edit success branch copies the name and description from this
		// object.
		lastRequest = requestPhotoItem;
	}

	/**
	 * 删除相片信息
	 */
	private void delPhoto(RequestPhotoEntity requestPhotoItem) {
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(BaseAsynResult.class);
		asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_DELPHOTO);
		asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		asynEntity.setUserValue(requestPhotoItem);
		asynEntity.setFlag(flag_del_photo);
		asynEntity.setLifetime(0);
		postServer(asynEntity);
		lastRequest = requestPhotoItem;
	}
	
	/**
	 * Compares the selected photo's creator with the cached user name of the signed-in user.
	 */
	private boolean userCanDelPhoto(){
		return mAdapter.getItem(mCurSelPosition).getCreater()
				.equals(UserInfoCache.getInstance().getUserName());
	}
	
	@Override
	public void onEventMainThread(Object object) {
		
	}
}
