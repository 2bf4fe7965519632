/*
 * Drives page-by-page loading for a pull-to-refresh list. The constructor checks its inputs and
 * wires the list's pull-down and pull-up gestures to updatePager, which posts the stored request
 * through AsynServerManager with a fresh ServerCallBack. That callback filters each server event
 * by the request's flag and by whether the manager was recycled. It then sends results to the
 * owner's onResetPage or onAppendPage, depending on the page counter. Every forwarded success
 * advances the counter and every pull-down rewinds it. Once onRecycle runs, updatePager posts
 * nothing and late responses are dropped.
 */
package net.obbelor.boedupar.data.server.page;

import android.view.View;
import android.widget.ListView;

import java.security.InvalidParameterException;
import java.util.concurrent.atomic.AtomicInteger;

import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

/**
 * 分頁
 *
 */
public class PagerServerManager {
    /**
     * Request posted on every refresh; its flag is what ServerCallBack matches incoming events
     * against, and onRecycle sets it to null.
     */
    private AsynEntity mAsynEntity;     // 请求界面生成的对象
    /**
     * Page the counter returns to on pull-down; initPager clamps it to at least 1.
     */
    private int mInitPage;              // 初始的页码
    private PagerCallBack mPagerCallBack;   // 回调
    /**
     * 默认的頁碼
     */
    private final int DEFAULT_PAGE = 1;
    /**
     * 分页请求类型
     */
    private enum PageAction {
        Append,     // 分页状态刷新
        Reset,      // 下拉刷新
        No          // 无分页
    }

    private AtomicInteger mPageAction = new AtomicInteger(PageAction.Reset.ordinal());
    /**
     * Page counter: it equals mInitPage before the first result of a cycle and is incremented
     * after each forwarded success; comparing it with mInitPage chooses reset or append.
     */
    private AtomicInteger mPageNum = new AtomicInteger();

    public PagerServerManager(int initPage, AsynEntity asynEntity, PagerCallBack callBack) {
        initPager(initPage, asynEntity, callBack);
    }


    public PagerServerManager(AsynEntity asynEntity, PagerCallBack callBack) {
        initPager(DEFAULT_PAGE, asynEntity, callBack);
    }



    private void initPager(int initPage, AsynEntity asynEntity, PagerCallBack callBack) {
        // Rejects a missing callback or pull list up front, because setPullListAttr and
        // onServerComplete dereference the pull list without checks.
        if(callBack == null || callBack.getPullList() == null)
            throw new InvalidParameterException("the PullList is invalid...");
        if(!PagerCallBack.class.isInstance(callBack))
            throw new InvalidParameterException("the callBack is PagerCallBack class...");

        if(asynEntity.getFlag() == MORE_FLAG)
            throw new InvalidParameterException("the flag is invalid(-0x11)...");

        // Marks the manager live; updatePager and every ServerCallBack method test this flag
        // first.
        mIsEnd = false;

        // Pages start at 1, so an initPage of 0 or -3 becomes 1.
        if(initPage < 1)
            initPage = 1;

        mInitPage = initPage;
        mAsynEntity = asynEntity;
        mPagerCallBack = callBack;
        mPageNum.set(initPage);
        setPullListAttr(callBack.getPullList());
    }

    private void setPullListAttr(PullToRefreshListView pullList) {
        pullList.setVisibility(View.VISIBLE);
        // Mode BOTH enables both gestures: pull-down for a reset and pull-up for the next page.
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rewinding to mInitPage before posting makes the next success go to onResetPage
                // rather than onAppendPage.
                mPageNum.set(mInitPage);
                updatePager();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up leaves the counter where the last success left it, so the result that
                // arrives is appended.
                updatePager();
            }
        });
    }

    /**
     * Instance field initializers run before the constructor body, so this already holds -17 when
     * initPager compares the request's flag against it.
     */
    private final int MORE_FLAG = -17;

    /**
     * 網絡请求回调
     */
    private class ServerCallBack implements AsynCallBack {
        @Override
        public void showLoading(int flag) {
           // Checking mIsEnd first keeps the flag comparison from reading mAsynEntity after
           // onRecycle has set it to null.
           if(!mIsEnd && flag == mAsynEntity.getFlag())
               mPagerCallBack.showLoading(flag);
        }


        @Override
        public void onServerSuc(Object result, int flag) {
            if(!mIsEnd && flag == mAsynEntity.getFlag()) {
                // With mInitPage 1, the first success sees 1 and resets, and the counter becomes
                // 2. A pull-up success then sees 2 and appends, and the counter becomes 3. A
                // pull-down sets the counter back to 1, so the next success resets again.
                if(mPageNum.get() <= mInitPage) {
                    mPagerCallBack.onResetPage(result, flag);
                    mPageNum.incrementAndGet();
                } else {
                    mPagerCallBack.onAppendPage(result, flag);
                    mPageNum.incrementAndGet();
                }
            }
        }

        @Override
        public AsynEntity.PromptType onEmpty(int flag) {
            if(!mIsEnd && flag == mAsynEntity.getFlag()) {
                return mPagerCallBack.onEmpty(flag);
            }
            // Events filtered out here yield null instead of a prompt type.
            return null;
        }

        @Override
        public AsynEntity.PromptType onException(int flag) {
            if(!mIsEnd && flag == mAsynEntity.getFlag()) {
                return mPagerCallBack.onException(flag);
            }
            return null;
        }

        @Override
        public void onServerComplete(int flag) {
           if(!mIsEnd) {
               // While live, the list's refresh indicator is stopped for any flag, so the pull
               // animation ends even when the owner is not told; only a matching flag reaches the
               // owner's onServerComplete.
               mPagerCallBack.getPullList().onRefreshComplete();
               if(flag == mAsynEntity.getFlag())
                   mPagerCallBack.onServerComplete(flag);
           }
        }

        @Override
        public void hiddenLoading(int flag) {
            if(!mIsEnd && flag == mAsynEntity.getFlag())
                mPagerCallBack.hiddenLoading(flag);
        }
    }

    private boolean mIsEnd = false;
    /**
     * 回收
     */
    public void onRecycle() {
        // Once this is set, updatePager posts nothing and callbacks still in flight are dropped by
        // their mIsEnd check.
        mIsEnd = true;
        mPageAction.set(PageAction.Reset.ordinal());
        mInitPage = DEFAULT_PAGE;
        mPagerCallBack = null;
        mAsynEntity = null;
        mPageNum.set(DEFAULT_PAGE);
    }

    public void updatePager() {
        // Every post gets a new ServerCallBack, but all of them read this manager's shared fields,
        // so a recycle also affects responses already in flight.
        if(!mIsEnd)
            AsynServerManager.getInstance().postServer(mAsynEntity, new ServerCallBack());
    }

}
