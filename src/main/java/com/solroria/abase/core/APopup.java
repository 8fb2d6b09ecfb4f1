/*
 * PopupWindow that spans the full width, wraps its content's height, takes focus and closes on
 * outside touches. Its content comes from a subclass's initView, a given view, or a BindView made
 * through a static build(Context) method. The menu key dismisses it while it is showing and isMenu
 * is true.
 */
package com.solroria.abase.core;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solroria.abase.kit.common.ReflectKit;

import java.lang.reflect.Method;

public class APopup extends PopupWindow
{
	//是否是用于menu 会监听 menu 键
	private boolean				isMenu	= true;
	
	public APopup()
	{
		setView();
		
		// initView returns null unless overridden, and setBack then calls a method on that null
		// view.
		View view = initView();
		setContentView(view);
		setBack(view);
	}
	
	public APopup(View view)
	{
		setView();
		setContentView(view);
		setBack(view);
	}
	
	public APopup(Class<? extends BindView> clazz)
	{
		setView();
		View view = null;
		try
		{
			// The receiver passed to invoke is the Class object, so build must be static; the
			// built view gets bind() before it becomes the content.
			Method method = ReflectKit.getSubClass(clazz).getMethod("build", Context.class);
			view = (BindView) method.invoke(clazz, Abase.getContext());
			((BindView) view).bind();
			
		}
		catch (Exception e)
		{
			// Any reflection failure makes construction throw an unchecked exception.
			throw new RuntimeException(e);
		}
		
		setContentView(view);
		setBack(view);
	}
	
	public BindView getBindView()
	{
		return (BindView) getContentView();
	}
	
	protected View initView()
	{
		return null;
	}
	
	
	private void setBack(View view)
	{
		// isMenu is true at construction, so the key listener is always added; it reads isMenu on
		// each key, so a later setIsMenu call turns the menu key on or off.
		if (isMenu)
		{
			
			view.setFocusableInTouchMode(true);
			
			view.setOnKeyListener(new View.OnKeyListener()
			{
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					// The key is consumed only when the popup is dismissed, so other keys pass
					// through.
					if (isMenu && keyCode == KeyEvent.KEYCODE_MENU && isShowing())
					{
						dismiss();
						return true;
					}
					return false;
				}
			});
		}
	}
	
	private void setView()
	{
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		// 设置弹窗外可点击
		setOutsideTouchable(true);
	}
	
	public void setIsMenu(boolean isMenu)
	{
		this.isMenu = isMenu;
	}
	
}
