/*
 * Measures the pixel width and height of one row in the ListView wrapped by a
 * PullToRefreshListView. getPtrListItemSize takes out the inner list and checks the position
 * against its adapter. It then either reuses the on-screen child or builds a detached row through
 * the adapter and sizes it with measurePtrItemView. getVisiblePtrListItemSize only reads an
 * on-screen child's laid-out size. Every failed check returns {0, 0} instead of throwing.
 */
package net.obbelor.boedupar.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 适配上拉下拉控件版本：PullToRefreshListView
 * 专为 PullToRefreshListView 设计，精准获取指定 position 处子项的尺寸
 *
 */
public class ListViewItemSizeUtil {
    private static final String TAG = "PtrListViewItemSizeUtil";

    /**
     * 获取 PullToRefreshListView 中指定 position 子项的宽高（单位：px）
     * 内部已处理：提取原生 ListView、空值判断、子项临时创建、尺寸兜底
     *
     * @param ptrListView PullToRefreshListView 上拉下拉控件实例（非空）
     * @param position    目标子项索引（从0开始，原生ListView索引逻辑）
     * @return int[] 数组：[0] 子项宽度(px)，[1] 子项高度(px)；失败返回 {0, 0}
     */
    public static int[] getPtrListItemSize(PullToRefreshListView ptrListView, int position) {
        // 1. 第一步：从 PullToRefreshListView 中提取原生 ListView
        ListView originalListView = ptrListView.getRefreshableView();

        // 2. 前置校验：所有关键对象必须非空，避免空指针
        if (originalListView == null) {
            Log.e(TAG, "获取原生 ListView 失败");
            return new int[]{0, 0};
        }
        if (position < 0) {
            Log.e(TAG, "position 不能为负数");
            return new int[]{0, 0};
        }
        ListAdapter adapter = originalListView.getAdapter();
        // Positions are checked against the adapter the ListView itself reports, so the indexing
        // matches getFirstVisiblePosition below; a position equal to getCount() is already out of
        // range.
        if (adapter == null || position >= adapter.getCount()) {
            Log.e(TAG, "适配器为空或 position 超出子项总数");
            return new int[]{0, 0};
        }

        // 3. 第二步：获取/创建目标子项 View（兼容可见/不可见子项）
        View itemView = null;
        int visibleCount = originalListView.getChildCount();
        int firstVisiblePos = originalListView.getFirstVisiblePosition();

        // On-screen rows start at firstVisiblePos. For example, firstVisiblePos 10 with 5 children
        // covers positions 10 to 14, and position 12 maps to getChildAt(2).
        if (position >= firstVisiblePos && position < firstVisiblePos + visibleCount) {
            // 可见子项：直接提取 ListView 中已存在的 View
            itemView = originalListView.getChildAt(position - firstVisiblePos);
        } else {
            // 不可见子项：通过适配器创建临时 View
            itemView = adapter.getView(position, null, originalListView);
            // 手动测量临时View（确保能获取到有效宽高）
            measurePtrItemView(itemView, originalListView);
        }

        // 4. 第三步：提取子项尺寸（兜底：测量值→布局值，避免0值）
        int itemWidth = itemView.getMeasuredWidth() > 0
                ? itemView.getMeasuredWidth()
                : itemView.getWidth();
        int itemHeight = itemView.getMeasuredHeight() > 0
                ? itemView.getMeasuredHeight()
                : itemView.getHeight();

        // 打印日志（便于调试）
        Log.d(TAG, "PtrListView 子项 position=" + position + " 宽高："
                + itemWidth + "x" + itemHeight);

        return new int[]{itemWidth, itemHeight};
    }

    /**
     * 专为 PullToRefreshListView 的原生 ListView 设计的 View 测量方法
     *
     * @param itemView 待测量的子项 View
     * @param listView 原生 ListView（从 PtrListView 中提取）
     */
    private static void measurePtrItemView(View itemView, ListView listView) {
        // 1. 获取上下文（原生 ListView 是 ViewGroup 子类，直接获取）
        Context context = listView.getContext();

        // 2. 设置 LayoutParams（兜底：MATCH_PARENT/WRAP_CONTENT）
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // A freshly built row may have no LayoutParams, so it gets full width and content height.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            itemView.setLayoutParams(layoutParams);
        }

        // 3. 构建测量规格（精准适配 ListView 宽度）
        int listViewPadding = listView.getPaddingLeft() + listView.getPaddingRight();
        int availableWidth = listView.getWidth() - listViewPadding;
        // ListView 宽度为 0 时，用屏幕宽度兜底（留白32dp）
        int measureWidth = availableWidth > 0
                ? availableWidth
                : context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 32);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY);
        // EXACTLY pins the row to the computed width, while UNSPECIFIED lets the height grow to
        // whatever the content needs.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
        );

        // 4. 执行测量和 layout（确保布局生效）
        itemView.measure(widthMeasureSpec, heightMeasureSpec);
        // Running layout as well makes getWidth and getHeight match the measured size.
        itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
    }

    /**
     * 简化版：快速获取 PullToRefreshListView 中可见的某个子项尺寸
     * 无需处理不可见子项，适合已知子项可见的场景
     *
     * @param ptrListView PullToRefreshListView 实例
     * @param visiblePos  可见子项在「可见子项中的位置」（不是总数据源position）
     * @return int[] 宽高数组，失败返回 {0, 0}
     */
    public static int[] getVisiblePtrListItemSize(PullToRefreshListView ptrListView, int visiblePos) {
        // 提取原生 ListView
        ListView originalListView = ptrListView.getRefreshableView();
        if (originalListView == null || visiblePos < 0 || visiblePos >= originalListView.getChildCount()) {
            return new int[]{0, 0};
        }

        // visiblePos is an index among on-screen children, not an adapter position; the size comes
        // from the last layout and is 0x0 before the first layout pass.
        View itemView = originalListView.getChildAt(visiblePos);
        return new int[]{itemView.getWidth(), itemView.getHeight()};
    }

    /**
     * 工具：dp转px（用于屏幕宽度兜底）
     */
    private static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 5dp at density
        // 1.5 gives 7.5 + 0.5 = 8 px.
        return (int) (dp * density + 0.5f);
    }

}
