/*
 * Binds one InappProduct to a shop-item layout: for every mapped view it sets the text, text
 * colour, background colour or visibility. The public constructor maps the inflated hierarchy into
 * a 17-slot array. The second constructor casts those slots into fields, clears their tags and
 * forces a first bind through invalidateAll. Setting the product marks dirty bit 0x1 and requests
 * a rebind. executeBindings later takes a snapshot of the dirty bits and clears them under the
 * object's lock, reads every value from the product (or keeps defaults when it is null), and then
 * writes them all to the views.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class ShopItemBindingImpl extends ShopItemBinding  {

    /**
     * A null value means this layout has no included sub-layouts to bind.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression but still need a field to their slot in
     * the bindings array.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // spacing_top takes slot 16, the last one, which the super constructor receives as its
        // final view argument.
        sViewsWithIds.put(R.id.spacing_top, 16);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView10;
    /**
     * mboundView14 is only given a background built from the product's text colour; mboundView10
     * above is only shown or hidden by isDiscountReferenceCostVisible.
     */
    @NonNull
    public final android.view.View mboundView14;

    public ShopItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills 17 slots, indices 0 to 16, which the three-argument
        // constructor unpacks. If a view is added to the layout, the count and every index must
        // change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ShopItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is watched, which is why onFieldChange
        // returns false. Each slot is cast to the view type the superclass expects in that
        // position, so a wrong index fails with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[16]
            );
        // Removes the tags by which mapBindings located each bound view, now that the views are
        // held in fields.
        this.containerInfo.setTag(null);
        this.containerPrice.setTag(null);
        this.discountPercent.setTag(null);
        this.discountReferenceCost.setTag(null);
        this.discountReferenceCostCurrency.setTag(null);
        this.discountReferenceCostCurrencyRtl.setTag(null);
        this.itemShopCurrency.setTag(null);
        this.itemShopCurrencyRtl.setTag(null);
        this.itemShopNameType.setTag(null);
        this.itemShopPrice.setTag(null);
        this.itemShopPriceExplanation.setTag(null);
        this.itemShopProductBoost.setTag(null);
        this.itemShopProductCharms.setTag(null);
        this.layout.setTag(null);
        this.mboundView10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        // Links the root view back to this binding so the binding can be found again from the
        // view.
        setRootTag(root);
        // Must come after every field is assigned, because it schedules executeBindings, which
        // touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 0x2, replacing any pending bits. Because
                // executeBindings tests the mask 0x3, this bit alone causes every view to be
                // written again.
                mDirtyFlags = 0x2L;
        }
        // Schedules the bind for later instead of running it now, so several changes can be merged
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the ones in the setter and in executeBindings, which also read or
        // write mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setInappProduct(com.zenneto.data.shop.inapp.InappProduct InappProduct) {
        // Null is accepted; the next bind then writes defaults: null texts, colour 0 and false for
        // every visibility flag.
        this.mInappProduct = InappProduct;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 12 is the same bindable id that setVariable matches, so listeners registered for that
        // property are told the product changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 12 is known; any other id returns false so the caller can see the variable is
        // not part of this layout. A value of the wrong type for id 12 throws ClassCastException
        // at the cast.
        if (12 == variableId) {
            setInappProduct((com.zenneto.data.shop.inapp.InappProduct) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered (local field count 0), so no field change can require a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and clearing it under the lock means a setter that runs during the
        // bind sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are written as they stand when the product is null; for example, colour 0
        // becomes a transparent drawable in the background calls below.
        int inappProductTextColorInt = 0;
        java.lang.String inappProductName = null;
        java.lang.String inappProductDiscountStringSmall = null;
        java.lang.String inappProductDiscountReferenceCostString = null;
        java.lang.String inappProductFreeTrialPriceExplanation = null;
        boolean inappProductIsDiscountReferenceCostVisibleBoolean = false;
        boolean inappProductIsCurrencyVisibleBoolean = false;
        boolean inappProductIsCurrencyRtlVisibleBoolean = false;
        boolean inappProductIsProductVisibleBoolean = false;
        java.lang.String inappProductGetProductStringBoostCharmProductString = null;
        java.lang.String inappProductCleanProductDetailsPriceCurrencySymbol = null;
        boolean inappProductIsProductVisibleBoolean1 = false;
        java.lang.String inappProductGetProductStringBoostBoostProductString1 = null;
        com.zenneto.data.shop.CleanProductDetails inappProductCleanProductDetails = null;
        // Read once into a local, so the whole pass uses one product even if the setter replaces
        // it midway.
        com.zenneto.data.shop.inapp.InappProduct inappProduct = mInappProduct;
        boolean inappProductHasFreeTrialBoolean = false;
        java.lang.String inappProductCleanProductDetailsApplicablePriceToDisplay = null;
        boolean inappProductNeedDiscountBoolean = false;
        int inappProductBackgroundColorInt = 0;
        com.zenneto.data.shop.inapp.InappProduct.Product inappProductCharms = null;
        com.zenneto.data.shop.inapp.InappProduct.Product inappProductBoosts = null;

        // 0x3 is bit 0x1 (product set) or bit 0x2 (invalidateAll); either forces full
        // recomputation, because every view depends on the product.
        if ((dirtyFlags & 0x3L) != 0) {



                if (inappProduct != null) {
                    // read inappProduct.textColor
                    inappProductTextColorInt = inappProduct.getTextColor();
                    // read inappProduct.name
                    inappProductName = inappProduct.getName();
                    // read inappProduct.discountStringSmall
                    inappProductDiscountStringSmall = inappProduct.getDiscountStringSmall();
                    // read inappProduct.discountReferenceCostString
                    inappProductDiscountReferenceCostString = inappProduct.getDiscountReferenceCostString();
                    // read inappProduct.freeTrialPriceExplanation
                    inappProductFreeTrialPriceExplanation = inappProduct.getFreeTrialPriceExplanation();
                    // read inappProduct.isDiscountReferenceCostVisible()
                    inappProductIsDiscountReferenceCostVisibleBoolean = inappProduct.isDiscountReferenceCostVisible();
                    // read inappProduct.cleanProductDetails
                    inappProductCleanProductDetails = inappProduct.getCleanProductDetails();
                    // read inappProduct.isCurrencyVisible()
                    inappProductIsCurrencyVisibleBoolean = inappProduct.isCurrencyVisible();
                    // read inappProduct.isCurrencyRtlVisible()
                    inappProductIsCurrencyRtlVisibleBoolean = inappProduct.isCurrencyRtlVisible();
                    // read inappProduct.hasFreeTrial()
                    inappProductHasFreeTrialBoolean = inappProduct.hasFreeTrial();
                    // read inappProduct.needDiscount()
                    inappProductNeedDiscountBoolean = inappProduct.needDiscount();
                    // read inappProduct.backgroundColor
                    inappProductBackgroundColorInt = inappProduct.getBackgroundColor();
                    // read inappProduct.charms
                    inappProductCharms = inappProduct.getCharms();
                    // read inappProduct.boosts
                    inappProductBoosts = inappProduct.getBoosts();
                }


                // This call needs inappProductCharms, so it must follow the block that reads it.
                if (inappProduct != null) {
                    // read inappProduct.isProductVisible(inappProductCharms)
                    inappProductIsProductVisibleBoolean = inappProduct.isProductVisible(inappProductCharms);
                }

                // For charms a plural resource is passed with no string resource; the boosts call
                // below passes the reverse, a null plural with R.string.boost.
                if (inappProduct != null) {
                    // read inappProduct.getProductString(inappProductCharms,R.plurals.charm,null)
                    inappProductGetProductStringBoostCharmProductString = inappProduct.getProductString(inappProductCharms, R.plurals.charm, null);
                }


            if (inappProduct != null) {
                // read inappProduct.getProductString(inappProductBoosts,null,R.string.boost)
                inappProductGetProductStringBoostBoostProductString1 = inappProduct.getProductString(inappProductBoosts, null, R.string.boost);
            }


            if (inappProduct != null) {
                // read inappProduct.isProductVisible(inappProductBoosts)
                inappProductIsProductVisibleBoolean1 = inappProduct.isProductVisible(inappProductBoosts);
            }


            // When the product or its cleanProductDetails is null, the currency symbol and display
            // price stay null and are written to their views as null.
            if (inappProductCleanProductDetails != null) {
                // read inappProduct.cleanProductDetails.priceCurrencySymbol
                inappProductCleanProductDetailsPriceCurrencySymbol = inappProductCleanProductDetails.getPriceCurrencySymbol();
                // read inappProduct.cleanProductDetails.applicablePriceToDisplay
                inappProductCleanProductDetailsApplicablePriceToDisplay = inappProductCleanProductDetails.getApplicablePriceToDisplay();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The info and price containers share one background colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.containerInfo, androidx.databinding.adapters.Converters.convertColorToDrawable(inappProductBackgroundColorInt));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.containerPrice, androidx.databinding.adapters.Converters.convertColorToDrawable(inappProductBackgroundColorInt));


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountPercent, inappProductDiscountStringSmall);

            // The discount percentage is shown or hidden by needDiscount alone, independently of
            // its text.
            com.zenneto.helper.BindingHelperKt.setVisibility(this.discountPercent, inappProductNeedDiscountBoolean);


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountReferenceCost, inappProductDiscountReferenceCostString);

            this.discountReferenceCost.setTextColor(inappProductTextColorInt);


            // The same currency symbol goes to four views, a plain and an Rtl variant for both the
            // reference cost and the price. Only their visibility differs, taken from
            // isCurrencyVisible or isCurrencyRtlVisible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountReferenceCostCurrency, inappProductCleanProductDetailsPriceCurrencySymbol);

            this.discountReferenceCostCurrency.setTextColor(inappProductTextColorInt);

            com.zenneto.helper.BindingHelperKt.setVisibility(this.discountReferenceCostCurrency, inappProductIsCurrencyVisibleBoolean);


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountReferenceCostCurrencyRtl, inappProductCleanProductDetailsPriceCurrencySymbol);

            this.discountReferenceCostCurrencyRtl.setTextColor(inappProductTextColorInt);

            com.zenneto.helper.BindingHelperKt.setVisibility(this.discountReferenceCostCurrencyRtl, inappProductIsCurrencyRtlVisibleBoolean);


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopCurrency, inappProductCleanProductDetailsPriceCurrencySymbol);

            this.itemShopCurrency.setTextColor(inappProductTextColorInt);

            com.zenneto.helper.BindingHelperKt.setVisibility(this.itemShopCurrency, inappProductIsCurrencyVisibleBoolean);


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopCurrencyRtl, inappProductCleanProductDetailsPriceCurrencySymbol);

            this.itemShopCurrencyRtl.setTextColor(inappProductTextColorInt);

            com.zenneto.helper.BindingHelperKt.setVisibility(this.itemShopCurrencyRtl, inappProductIsCurrencyRtlVisibleBoolean);


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopNameType, inappProductName);

            this.itemShopNameType.setTextColor(inappProductTextColorInt);


            // The price text comes from cleanProductDetails, not from the product itself, and is
            // coloured like the rest of the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopPrice, inappProductCleanProductDetailsApplicablePriceToDisplay);

            this.itemShopPrice.setTextColor(inappProductTextColorInt);


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopPriceExplanation, inappProductFreeTrialPriceExplanation);

            this.itemShopPriceExplanation.setTextColor(inappProductTextColorInt);

            // The price explanation appears only when hasFreeTrial is true.
            com.zenneto.helper.BindingHelperKt.setVisibility(this.itemShopPriceExplanation, inappProductHasFreeTrialBoolean);


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopProductBoost, inappProductGetProductStringBoostBoostProductString1);

            this.itemShopProductBoost.setTextColor(inappProductTextColorInt);

            // The boost row's visibility comes from isProductVisible(boosts), which was computed
            // separately from the charms check.
            com.zenneto.helper.BindingHelperKt.setVisibility(this.itemShopProductBoost, inappProductIsProductVisibleBoolean1);


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopProductCharms, inappProductGetProductStringBoostCharmProductString);

            this.itemShopProductCharms.setTextColor(inappProductTextColorInt);

            com.zenneto.helper.BindingHelperKt.setVisibility(this.itemShopProductCharms, inappProductIsProductVisibleBoolean);


            // mboundView10 is shown or hidden by isDiscountReferenceCostVisible, apart from the
            // currency flags applied to its children.
            com.zenneto.helper.BindingHelperKt.setVisibility(this.mboundView10, inappProductIsDiscountReferenceCostVisibleBoolean);

            // The product's text colour is used here as a background, turned into a drawable by
            // the same converter as the container backgrounds.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView14, androidx.databinding.adapters.Converters.convertColorToDrawable(inappProductTextColorInt));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inappProduct
        flag 1 (0x2L): null
    flag mapping end*/
}
