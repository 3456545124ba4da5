/*
 * Maps layout resource ids and layout tags to data-binding classes for four layouts. A static
 * SparseIntArray turns a layout id into a small local code, and getDataBinder checks the view's
 * tag against that layout's expected tag string before building the matching binding. getLayoutId
 * goes the other way, from tag to layout id, and convertBrIdToString reads names from a
 * binding-variable table. collectDependencies returns the library's base adapters mapper as its
 * one dependency.
 */
package com.talravan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talravan.databinding.AccountBannedFragmentBindingImpl;
import com.talravan.databinding.HomeFragmentBindingImpl;
import com.talravan.databinding.ShopFragmentBindingImpl;
import com.talravan.databinding.ShopItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

	private static final int LAYOUT_ACCOUNTBANNEDFRAGMENT = 1;

	private static final int LAYOUT_HOMEFRAGMENT = 2;

	private static final int LAYOUT_SHOPFRAGMENT = 3;

	private static final int LAYOUT_SHOPITEM = 4;

	/**
	 * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means an
	 * unknown layout, which the > 0 checks rely on.
	 */
	public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

	static {
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_banned_fragment, LAYOUT_ACCOUNTBANNEDFRAGMENT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment, LAYOUT_SHOPFRAGMENT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_item, LAYOUT_SHOPITEM);
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		// Example: R.layout.home_fragment gives 2 and reaches the home_fragment case; any other
		// layout id gives 0 and the method returns null.
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		if(localizedLayoutId > 0) {
			// A known layout requires a tagged view; an untagged one throws instead of returning
			// null.
			final Object tag = view.getTag();
			if(tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch(localizedLayoutId) {
				case  LAYOUT_ACCOUNTBANNEDFRAGMENT: {
					// Calling equals on the constant means a tag that is not this exact String
					// fails the match and falls through to the IllegalArgumentException.
					if ("layout/account_banned_fragment_0".equals(tag)) {
						return new AccountBannedFragmentBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for account_banned_fragment is invalid. Received: " + tag);
				}
				case  LAYOUT_HOMEFRAGMENT: {
					if ("layout/home_fragment_0".equals(tag)) {
						return new HomeFragmentBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
				}
				case  LAYOUT_SHOPFRAGMENT: {
					if ("layout/shop_fragment_0".equals(tag)) {
						return new ShopFragmentBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for shop_fragment is invalid. Received: " + tag);
				}
				case  LAYOUT_SHOPITEM: {
					if ("layout/shop_item_0".equals(tag)) {
						return new ShopItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for shop_item is invalid. Received: " + tag);
				}
			}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		// A null or empty array returns null before any lookup; otherwise only the first view's
		// tag is checked, and every path still returns null.
		if(views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		if(localizedLayoutId > 0) {
			final Object tag = views[0].getTag();
			if(tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		// A null tag and an unknown tag both map to 0.
		if (tag == null) {
			return 0;
		}
		Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
		return tmpVal == null ? 0 : tmpVal;
	}

	@Override
	public String convertBrIdToString(int localId) {
		// Ids other than 0 and 1 return null.
		String tmpVal = InnerBrLookup.sKeys.get(localId);
		return tmpVal;
	}

	@Override
	public List<DataBinderMapper> collectDependencies() {
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	private static class InnerBrLookup {
		static final SparseArray<String> sKeys = new SparseArray<String>(2);

		static {
			sKeys.put(0, "_all");
			sKeys.put(1, "inappProduct");
		}
	}

	/**
	 * Keys are the same tag strings getDataBinder compares against, so the two must stay in step
	 * when a layout is added.
	 */
	private static class InnerLayoutIdLookup {
		static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

		static {
			sKeys.put("layout/account_banned_fragment_0", R.layout.account_banned_fragment);
			sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
			sKeys.put("layout/shop_fragment_0", R.layout.shop_fragment);
			sKeys.put("layout/shop_item_0", R.layout.shop_item);
		}
	}
}
