/*
 * Builds a row of equal-width, single-line, centered TextView tabs and draws an underline drawable
 * beneath the selected one. initTitleTag creates the tabs and gives each its index as view id.
 * onClick, drawLine and updateCurTitle all compare that id against the shared mCurChild. A tap
 * reports the old and new tab to the ChildCallBack and asks it to switch page, while
 * updateCurTitle moves the selection without a page switch. recycleView drops the callback, the
 * drawable and the tab list.
 */
package net.obbelor.boedupar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;

public class PagerTitleLayout extends LinearLayout implements View.OnClickListener
{
	private int mCount = 0;		//默认的tag的数量
	private float mTextSize;
	
	private Drawable mLineDrawable;	//选中tag的下方的下划线
	/**
	 * Reused bounds for the underline, so only the first draw allocates a Rect.
	 */
	private Rect mRect;
	/**
	 * Index of the selected tab; it equals that tab's view id because ids are assigned from the
	 * creation loop index.
	 */
	private volatile int mCurChild = 0;
	
	private ChildCallBack mCB;	//tag切换的监听事件
	
	/**
	 * Tabs in creation order, so list position matches the id given in initTitleTag.
	 */
	private List<TextView> mChildList;
	
	public interface ChildCallBack
	{
		/**
		 * 当前tag切换成功后的监听事件
		 * 
		 * @param from
		 *            上一次切换到的tag的view
		 * @param to
		 *            当前切换到的tag的view
		 * @param fromIndex
		 *            上一次切换到view的下标
		 * @param toIndex
		 *            当前切换到的tag的下标
		 */
		public void onSelected(TextView from , TextView to , int fromIndex , int toIndex);

		/**
		 * 页面跳转的实现方法
		 * 
		 * @param position
		 *            跳转到的下标
		 */
		public void switchPage(int position);
	}
	
	public PagerTitleLayout(Context context , AttributeSet attrs , int defStyleAttr)
	{
		super(context , attrs , defStyleAttr);
		initAttr(attrs , context);
	}
	
	public PagerTitleLayout(Context context , AttributeSet attrs)
	{
		this(context,attrs,0);
	}
	
	public PagerTitleLayout(Context context)
	{
		this(context ,null);
	}
	
	private void initAttr(AttributeSet attrs , Context context)
	{
		//是否要重写onDraw方法(dispath里面的几个都是画线的)
		setWillNotDraw(false);
		setFocusable(false);
		setClickable(false);
		setHorizontalGravity(Gravity.FILL_HORIZONTAL);
		setBackgroundDrawable(null);
		
		// Without XML attributes there is no tab count, text size is 0 and there is no underline,
		// so tabs created later get zero-size text.
		if(attrs == null)
		{
			mCount = 0;
			mTextSize = 0;
			mLineDrawable = null;
		} 
		else
		{
			// Values are read by index from the PagerTitle styleable; text size falls back to the
			// pagertitlelayout_s dimension, and the underline is loaded only for a resource id
			// above 0 (the default -1 leaves it null).
			TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.PagerTitle);
			mCount = ta.getInt(0, 0);
			mTextSize = ta.getDimension(2, getResources().getDimension(R.dimen.pagertitlelayout_s));
			
			int resId = ta.getResourceId(1, -1);
			if(resId > 0)
				mLineDrawable = getContext().getResources().getDrawable(resId);
			
			ta.recycle();
		}
		mCurChild = 0;
	}
	
	public void initTitleTag(int count)
	{
		// Each call appends count new tabs to the existing list and layout rather than replacing
		// them; e.g. calling with 3 and then 2 gives five tabs with ids 0,1,2,0,1.
		mCount = count;
		if(mCount > 0)
		{
			if(mChildList == null)
				mChildList = new ArrayList<TextView>(mCount);
			
			for(int i = 0 ; i < mCount ; ++i)
			{
				TextView tagBox = new TextView(getContext());
				tagBox.setTextSize(TypedValue.COMPLEX_UNIT_PX , mTextSize);
				tagBox.setGravity(Gravity.CENTER);
				tagBox.setSingleLine(true);
				// The id is the tab's index; onClick and drawLine use it to identify the tab.
				tagBox.setId(i);
				tagBox.setEllipsize(TextUtils.TruncateAt.END);
				tagBox.setOnClickListener(this);

				// Zero width with weight 1 splits the row equally, e.g. four tabs in a 400px row
				// get 100px each.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0 , LayoutParams.MATCH_PARENT);
				lp.weight = (float)1.0;
				mChildList.add(tagBox);
				this.addView(tagBox , lp);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean arg0 , int arg1 , int arg2 , int arg3 , int arg4)
	{
		super.onLayout(arg0 , arg1 , arg2 , arg3 , arg4);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec , int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec , heightMeasureSpec);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
	}
	
	/**
	 * Runs once per child during dispatchDraw, painting the underline before the child so the
	 * tab's content is drawn over it.
	 */
	@Override
	protected boolean drawChild(Canvas canvas , View child , long drawingTime)
	{
		//画线
		drawLine(canvas , child);
		return super.drawChild(canvas , child , drawingTime);
	}
	
	/**
	 * Only the child whose id equals mCurChild gets the underline: as wide as the child, as tall
	 * as the drawable's intrinsic height, flush with this layout's bottom. E.g. layout height 120
	 * and intrinsic height 4 give top 116 and bottom 120.
	 */
	private void drawLine(Canvas canvas , View child)
	{
		if (mLineDrawable != null && child.getId() == mCurChild)
		{
			if (mRect == null)
				mRect = new Rect();
			// getHeight() gives the bottom edge in the same local coordinates as the canvas.
			mRect.set(child.getLeft() , PagerTitleLayout.this.getHeight()
					- mLineDrawable.getIntrinsicHeight() , child.getRight() ,
					PagerTitleLayout.this.getHeight());
			mLineDrawable.setBounds(mRect);

			mLineDrawable.draw(canvas);
		}	
	}
	
	/**
	 * 更新tag的选中状态
	 * 
	 * @param lPosition
	 *            选中的tag的下标
	 */
	public void updateCurTitle(int lPosition)
	{
		// Positions outside the current child count are ignored, so the callback never receives an
		// out-of-range index.
		if (lPosition < 0 || lPosition >= this.getChildCount())
			return;

		// The callback receives the previous selection before mCurChild is overwritten; unlike
		// onClick, no switchPage is requested.
		if (mCB != null)
			mCB.onSelected(mChildList.get(mCurChild), mChildList.get(lPosition), mCurChild, lPosition);

		mCurChild = lPosition;
	}
	
	/**
	 * 使view的请求全部置空，防止内存泄露
	 */
	public void recycleView()
	{
		mCB = null;
		mLineDrawable = null;
		mRect = null;
		if(mChildList != null)
		{
			for(TextView tab : mChildList)
			{
				// Clearing the listeners removes each tab's reference back to this layout.
				tab.setOnClickListener(null);
			}
			mChildList.clear();
		}
		mChildList = null;
	}

	@Override
	public final void onClick(View target) {
		// The clicked view's id is its tab index.
		final int position = target.getId();
		if(mCB != null){
			mCB.onSelected(mChildList.get(mCurChild), mChildList.get(position), mCurChild, position);
			mCB.switchPage(position);
		}
		// The selection changes even without a callback, so the underline follows the tap on the
		// next draw.
		mCurChild = position;
	}

	//get and set
	public List<TextView> getChildList() {
		return mChildList;
	}
	
	public int getmCount() {
		return mCount;
	}

	public void setChildListener(ChildCallBack childCB) {
		this.mCB = childCB;
	}
	
	public void setmCount(int mCount) {
		this.mCount = mCount;
	}
}
