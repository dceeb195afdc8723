/*
 * Binds FAQScreen's web view field and retry button click handler, and undoes that binding. The
 * constructor finds both views under the source view, assigns mWebView and routes debounced clicks
 * to onViewClicked; unbind clears them.
 */
package com.elnozo.cars.ui.webScreen;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class FAQScreen_ViewBinding extends BaseActivity_ViewBinding
{
	private FAQScreen target;
	private View retryInternetBtnView;

	/**
	 * Uses the window's decor view as the root for the lookups.
	 */
	public FAQScreen_ViewBinding(FAQScreen faq){this(faq, faq.getWindow().getDecorView());}

	public FAQScreen_ViewBinding(final FAQScreen faq, View source)
	{
		super(faq, source);

		this.target = faq;
		View view;
		faq.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
		view = Utils.findRequiredView(source, R.id.retryInternetBtn, "method 'onViewClicked'");
		retryInternetBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				faq.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind()
	{
		FAQScreen target = this.target;
		// A second unbind throws because target was cleared by the first.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mWebView = null;
		retryInternetBtnView.setOnClickListener(null);
		retryInternetBtnView = null;
		super.unbind();
	}
}
