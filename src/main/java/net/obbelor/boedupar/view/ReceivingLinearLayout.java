/*
 * Measures its vertical children normally, then, while collapsed and expansion is supported,
 * measures again with an exact height of mLimitHeight pixels. A bound ImageView is shown only when
 * the natural height exceeds that limit. A bound TextView toggles mIsExpand and swaps the icon and
 * the label. setIsExpand requests layout, while setExpand flips the flag without it.
 */
package net.obbelor.boedupar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 此类的作用是限制所装载View的高度(先显示指定的高度，再打开)
 */
public class ReceivingLinearLayout extends LinearLayout
{
	private ImageView mExpandBtn;	//展开按钮
	private TextView ExpandBtn;		//展开控件
	/**
	 * Pixel height used as the exact collapsed height.
	 */
	private int mLimitHeight = 400;	//限制高度
	private boolean mIsExpand = false;
	private boolean mSupportExpand = true;
	
	public ReceivingLinearLayout(Context context)
	{
		this(context, null);
	}
	
	public ReceivingLinearLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public ReceivingLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	public void init()
	{
		setOrientation(LinearLayout.VERTICAL);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The natural height from the first pass decides both the button's visibility and whether
		// to measure again; e.g. with limit 400, content 650 tall is shown at 400 until expanded.
		int height = getMeasuredHeight();
		setExpandBtnVisiable(height <= mLimitHeight ? View.GONE : View.VISIBLE);	//展开按钮是否显示
		if (mSupportExpand && !mIsExpand && height > mLimitHeight)					//收起状态下按限制高度重新测量
		{
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mLimitHeight, MeasureSpec.EXACTLY));
		}
	}
	
	/**
	 * 绑定展开控件
	 * 
	 * @param expandBtn   展开按钮
	 * @param expandIcon  展开标签
	 * @param expandRes   展开状态的图片
	 * @param foldRes     收起状态的图片
	 * @param initExpand  为1时先切换展开状态
	 */
	public void bindExpandButton(ImageView expandBtn,TextView expandIcon,
			final int expandRes, final int foldRes, final int initExpand)
	{
		mExpandBtn = expandBtn;
		ExpandBtn = expandIcon;
		if (ExpandBtn == null)
		{
			return;
		}
		// With initExpand 1 the flag is flipped and the label's existing click handling runs
		// before the toggle listener below is attached.
		if (initExpand == 1)
		{
			setExpand();
			ExpandBtn.callOnClick();
			mExpandBtn.setBackground(null);
			mExpandBtn.setImageResource(mIsExpand ? foldRes : expandRes);
			ExpandBtn.setText(mIsExpand?"收起":"展开");
		}

		ExpandBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setIsExpand(!mIsExpand);
				mExpandBtn.setBackground(null);
				mExpandBtn.setImageResource(mIsExpand ? foldRes : expandRes);
				ExpandBtn.setText(mIsExpand?"收起":"展开");
			}
		});
		// Hidden until the next measure shows it for content taller than the limit.
		setExpandBtnVisiable(View.GONE);
	}
	
	public void setIsExpand(boolean isExpand)
	{
		mIsExpand = isExpand;
		requestLayout();
	}
	
	public void setSupportExpand(boolean isSupport)
	{
		mSupportExpand = isSupport;
		setExpandBtnVisiable(View.GONE);
	}
	
	/**
	 * When expansion is unsupported the button is hidden whatever visibility is requested.
	 */
	private void setExpandBtnVisiable(int visiable)
	{
		if (mExpandBtn != null)
		{
			if (!mSupportExpand)
				mExpandBtn.setVisibility(View.GONE);
			else
				mExpandBtn.setVisibility(visiable);
		}
	}
	
	public int getLimitHeight()
	{
		return mLimitHeight;
	}

	public boolean isIsExpand()
	{
		return mIsExpand;
	}

	public boolean isSupportExpand()
	{
		return mSupportExpand;
	}

	//切换展开状态，不调用requestLayout()
	public void setExpand()
	{
		this.mIsExpand = !this.mIsExpand;
	}

	public void setLimitHeight(int limitHeight)
	{
		// Takes effect on the next measure; no layout is requested here.
		this.mLimitHeight = limitHeight;
	}

}
