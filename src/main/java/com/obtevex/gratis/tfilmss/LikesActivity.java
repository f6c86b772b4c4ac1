/*
 * Page 3 of PrinActivity's pager, with no state of its own. The layout is inflated without
 * attaching it to the container, because the fragment system adds the returned view itself.
 */
package com.obtevex.gratis.tfilmss;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Página 3 de PrinActivity.
 */
public class LikesActivity extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_likes, container, false);
	}
}
