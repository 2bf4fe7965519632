/*
 * Looks up chat contacts and shows their nicknames and avatars. Contact lookups read HXDBManager's
 * contact map and fall back to a new EMUser, so callers always get an object; saveUserInfo appends
 * an unknown user to the stored list. Avatar loading keeps one host bitmap and one customer bitmap
 * per instance, each paired with its source URL. The loader callback fills them, a later call with
 * a matching URL reuses them, and a recycle method clears them.
 */
package net.obbelor.boedupar.function.easemob.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miky.android.common.util.StringUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.function.easemob.HXSDKManager;
import net.obbelor.boedupar.function.easemob.db.HXDBManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.utils.QiNiuImageUtil;
import net.obbelor.boedupar.utils.UniversalImageLoader;

/**
 * 用户工具类
 * 
 */
public class UserUtils {

    /**
     * 根据username获取相应user，不存在时返回新建的user
     * @param username
     * @return
     */
    public static EMUser getUserInfo(String username){
        // A username missing from the map gives a new EMUser built from that name alone, so the
        // result is never null.
        EMUser user = HXDBManager.getInstance().getContactList().get(username);
        if(user == null){
            user = new EMUser(username);
        }

        return user;
    }

    public void saveUserInfo(String username, String imgUrl){
        // Presence is checked against HXSDKManager's list, but the list rebuilt below is copied
        // from HXDBManager's; nothing is written when the user is already known.
        EMUser user = HXSDKManager.getInstance().getContactList().get(username);
        if(user == null){
            //覆盖之前的联系人
            List<EMUser> list = new ArrayList<EMUser>();
            for (Map.Entry<String, EMUser> entry:HXDBManager.getInstance().getContactList().entrySet()) {
                list.add(entry.getValue());
            }
            EMUser newFriends = new EMUser(username);
            newFriends.setAvatar(imgUrl);
            newFriends.setNick(username);
            list.add(newFriends);

            // HXSDKManager's list is set to null before the full list, which holds the old entries
            // plus the new one with its username as nickname, is saved to the database.
            HXSDKManager.getInstance().setContactList(null);
            HXDBManager.getInstance().saveContactList(list);
        }
    }


    /**
     * 设置用户昵称
     */
    public static void setUserNick(String username,TextView textView){
        EMUser user = getUserInfo(username);
        if(user != null){
            textView.setText(user.getNick());
        }else{
            textView.setText("未知");
        }
    }

    /**
     * One slot per role: a slot is reused only when its bitmap is set and its URL equals the
     * requested one.
     */
    private Bitmap mHostBitmap,mCustomerBitmap;
    private String mHostUrl,mCustomerUrl;
    /**
     * 载入用户头像
     * @param username
     * @param imageView
     */
    public void setUserAvatar(Context context, String username, ImageView imageView){
        EMUser user = getUserInfo(username);
        final String avatorUrl = user.getAvatar();

        // Passing false sends every avatar through the customer slot, so showing two different
        // users in turn replaces that cached bitmap.
        loadUserImg(avatorUrl, imageView, false);
    }

    public void setChatAvatar(Context context, String originalImageUrl, ImageView imageView){
        // The URL is rewritten to a 100 by 100 thumbnail; signin_local_gallry shows while loading
        // and default_avatar if loading fails. Nothing is cached here.
        Picasso.get().load(QiNiuImageUtil.getThumbnail(originalImageUrl, 100, 100)).placeholder(R.drawable.signin_local_gallry)
                .error(R.drawable.default_avatar).into(imageView);
    }

    public void recycleCurBitMap(){
        // A recycled bitmap cannot be drawn, so call this only once no view still shows these
        // bitmaps.
        recycleHostBitmap();
        recycleCustomerBitmap();
    }

    public void recycleHostBitmap(){
        // Recycling frees pixel memory; the field is cleared so loadUserImg loads the image again.
        if(mHostBitmap != null && !mHostBitmap.isRecycled()){
            mHostBitmap.recycle();
        }
        mHostBitmap = null;
    }

    public void recycleCustomerBitmap(){
        if(mCustomerBitmap != null && !mCustomerBitmap.isRecycled()){
            mCustomerBitmap.recycle();
        }
        mCustomerBitmap = null;
    }

    public void loadUserImg(String imageConnectUrl, final ImageView imageView, final boolean isHost){
        // An empty URL leaves the view untouched, so it keeps whatever image it showed before.
        if(StringUtils.isEmpty(imageConnectUrl)){
            return;
        }
        // Once one host or one customer bitmap is cached, it is shown for later calls of that
        // kind with the same URL.
        if(mHostBitmap != null && isHost && imageConnectUrl.equals(mHostUrl)){
            imageView.setImageBitmap(mHostBitmap);
            return;
        } else if(mCustomerBitmap != null && !isHost && imageConnectUrl.equals(mCustomerUrl)){
            imageView.setImageBitmap(mCustomerBitmap);
            return;
        }

        UniversalImageLoader.getInstance().getImageLoader().displayImage(imageConnectUrl, imageView, UniversalImageLoader.getInstance().displayOption(R.drawable.mini_avatar_shadow, R.drawable.mini_avatar_shadow, R.drawable.mini_avatar_shadow, 0), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // Only a successful load fills a slot; failure and cancellation leave the old
                // bitmap and URL in place. Example: a customer URL loaded once is served from the
                // slot on the next call with that URL.
                if(isHost){
                    mHostBitmap = bitmap;
                    mHostUrl = imageUri;
                } else {
                    mCustomerBitmap = bitmap;
                    mCustomerUrl = imageUri;
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
}
