/*
 * LinearLayout base whose no-op bind hook APopup calls after building the view reflectively.
 */
package com.solroria.abase.core;

import android.content.Context;
import android.widget.LinearLayout;

import org.androidannotations.annotations.EViewGroup;

/**
 * 这只是个自定义组件  可以动态添加事件什么的 
 */
@EViewGroup
public class BindView extends LinearLayout
{
	public BindView(Context context)
	{
		super(context);
	}

	public void bind()
	{
	}

}
