/*
 * Subclasses supply the layout id and wire their views in initViews, which runs inside
 * onCreateView once rootView is set.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that inflates getLayoutId() into rootView and then runs initViews().
 */
public abstract class BaseFragment extends Fragment {
	protected View rootView;

	protected abstract int getLayoutId();

	protected abstract void initViews();

	protected Context getHostContext() {
		// getActivity is null while the fragment is detached, so this is only usable between
		// attach and detach.
		return getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(getLayoutId(), container, false);
		initViews();
		return rootView;
	}
}
