/*
 * Keeps the pages in a list and serves them to the pager by index. getItem returns the instance
 * that was added, and an index past the list size throws IndexOutOfBoundsException.
 */
package com.obtevex.gratis.tfilmss;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Páginas del ViewPager de PrinActivity, en el orden en que se añaden.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> paginas = new ArrayList<Fragment>();

	public MyFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment) {
		paginas.add(fragment);
	}

	@Override
	public Fragment getItem(int position) {
		return paginas.get(position);
	}

	@Override
	public int getCount() {
		return paginas.size();
	}
}
