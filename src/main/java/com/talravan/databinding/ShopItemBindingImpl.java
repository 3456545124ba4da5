/*
 * Binds one in-app shop product to a shop item layout: its name, price, currency symbol, discount,
 * free-trial text, charm and boost counts, colors and visibilities go into the views. The
 * constructor finds the views once through mapBindings and hands them to the ShopItemBinding
 * superclass, except two that are kept here. setInappProduct and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object's lock; when either bit is set, it recomputes every value from the current product and
 * writes it to the views. Nothing inside the product is observed, so the product must be set again
 * for the views to follow a change in it.
 */
package com.talravan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talravan.R;

public class ShopItemBindingImpl extends ShopItemBinding {

    /**
     * Views found by resource id, each mapped to its slot in the bindings array: spacing_top goes
     * to slot 18 and promo_shimmer to slot 19. These match the View and ComposeView passed last to
     * the superclass.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spacing_top, 18);
        sViewsWithIds.put(R.id.promo_shimmer, 19);
    }
    /**
     * Container in slot 11, whose visibility follows isDiscountReferenceCostVisible; the
     * superclass has no field for it, so it is held here.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView11;
    /**
     * View in slot 15, whose background is set to the product's text color.
     */
    @NonNull
    public final android.view.View mboundView15;

    /**
     * Maps the root's view tree into a 20-slot array (slots 0 through 19) and delegates to the
     * array constructor; 20 must stay one more than the highest slot index used there.
     */
    public ShopItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    /**
     * Casts each slot to its expected type in the order the superclass constructor declares its
     * view parameters, so a slot change must be mirrored here. The 0 argument is the count of
     * observed local fields, which matches onFieldChange never reporting a change.
     */
    public ShopItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (androidx.compose.ui.platform.ComposeView) bindings[19]
            , (android.view.View) bindings[18]
            );
        // Clears the tag each bound view carried for mapping, so no leftover tag stays on the
        // views once they are bound.
        this.container.setTag(null);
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
        this.layout_2.setTag(null);
        // Slots 11 and 15 have no superclass field, so they are read from the array here and
        // stored in this class's own final fields.
        this.mboundView11 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.offerTimer.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Schedules the first bind even if no product is ever set; with a null product, every text
        // is set to null and every visibility flag passed is false.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x2, the full-invalidation bit. Because executeBindings tests
     * the mask 0x3, this forces a complete rebind, just as a new product does.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from a setter or invalidateAll call until executeBindings has consumed the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes the generic variable id to its typed setter. Id 1 is the only one handled; any other
     * id returns false and changes nothing. A value of the wrong type for id 1 fails with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is inappProduct
        if (1 == variableId) {
            setInappProduct((com.talravan.data.shop.inapp.InappProduct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the product before marking bit 0x1, so the bind triggered by that bit reads this
     * product; null is accepted and makes the next bind clear the views.
     */
    public void setInappProduct(@Nullable com.talravan.data.shop.inapp.InappProduct InappProduct) {
        this.mInappProduct = InappProduct;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, then schedules a rebind; the views are not updated
        // inside this call.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Nothing inside the product is observed, so returning false means no field change ever
     * triggers a rebind by itself.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes pending changes to the views; nothing is written when neither bit 0x1 nor bit 0x2 is
     * set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step, so a setter that runs during the bind
        // sets a fresh bit and gets its own later rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value starts at a default (0, null or false) and keeps it when the product is null,
        // so a null product gives color 0, null texts and false visibilities.
        int inappProductGetBackgroundColorJavaLangObjectNullBackgroundColor = 0;
        int inappProductGetTextColorJavaLangObjectNullTextColor = 0;
        java.lang.String inappProductName = null;
        java.lang.String inappProductProductString = null;
        boolean inappProductIsProductVisibleCharms = false;
        boolean inappProductIsProductVisibleBoosts = false;
        boolean inappProductIsCurrencyRtlVisible = false;
        com.talravan.data.shop.inapp.InappProduct.Product inappProduct_charms = null;
        java.lang.String inappProductGetDiscountReferenceCostString = null;
        java.lang.String inappProductGetPriceCurrencySymbol = null;
        java.lang.String inappProductProductBoosts = null;
        java.lang.String inappProductGetDiscountStringSmall = null;
        java.lang.String inappProductApplicablePriceToDisplay = null;
        com.talravan.data.shop.inapp.InappProduct.Product inappProduct_boosts = null;
        java.lang.String inappProductFreeTrialPrice = null;
        boolean inappProductNeedDiscount = false;
        com.talravan.data.shop.CleanProductDetails inappProductCleanProductDetails = null;
        boolean inappProduct_showPriceWithDiscount = false;
        boolean inappProductIsCurrencyVisible = false;
        boolean javaLangBooleanInappProductHasFreeTrial = false;
        // Read once so the whole bind works from a single product, even if setInappProduct runs
        // meanwhile.
        com.talravan.data.shop.inapp.InappProduct inappProduct = mInappProduct;

        // Example: after setInappProduct the bits are 0x1, and 0x1 & 0x3 = 0x1; after
        // invalidateAll they are 0x2, and 0x2 & 0x3 = 0x2. Either way, every value below is
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                    // Charms and boosts are read here because the later product block passes them
                    // back into isProductVisible and getProductString. Both color getters take the
                    // root view's context.
                    if (inappProduct != null) {
                        // read inappProduct.freeTrialPriceExplanation
                        inappProductFreeTrialPrice = inappProduct.getFreeTrialPriceExplanation();
                        // read inappProduct.isDiscountReferenceCostVisible()
                        inappProduct_showPriceWithDiscount = inappProduct.isDiscountReferenceCostVisible();
                        // read inappProduct.cleanProductDetails
                        inappProductCleanProductDetails = inappProduct.getCleanProductDetails();
                        // read inappProduct.name
                        inappProductName = inappProduct.getName();
                        // read inappProduct.getTextColor(root.context)
                        inappProductGetTextColorJavaLangObjectNullTextColor = inappProduct.getTextColor(getRoot().getContext());
                        // read inappProduct.isCurrencyVisible()
                        inappProductIsCurrencyVisible = inappProduct.isCurrencyVisible();
                        // read inappProduct.discountStringSmall
                        inappProductGetDiscountStringSmall = inappProduct.getDiscountStringSmall();
                        // read inappProduct.discountReferenceCostString
                        inappProductGetDiscountReferenceCostString = inappProduct.getDiscountReferenceCostString();
                        // read inappProduct.charms
                        inappProduct_charms = inappProduct.getCharms();
                        // read inappProduct.getBackgroundColor(root.context)
                        inappProductGetBackgroundColorJavaLangObjectNullBackgroundColor = inappProduct.getBackgroundColor(getRoot().getContext());
                        // read inappProduct.isCurrencyRtlVisible()
                        inappProductIsCurrencyRtlVisible = inappProduct.isCurrencyRtlVisible();
                        // read inappProduct.hasFreeTrial
                        javaLangBooleanInappProductHasFreeTrial = inappProduct.hasFreeTrial();
                        // read inappProduct.needDiscount()
                        inappProductNeedDiscount = inappProduct.needDiscount();
                        // read inappProduct.boosts
                        inappProduct_boosts = inappProduct.getBoosts();
                    }


                    // cleanProductDetails can be null even when the product is not; the price and
                    // currency symbol then stay null, and the price and every currency view get
                    // null text.
                    if (inappProductCleanProductDetails != null) {
                        // read inappProduct.cleanProductDetails.priceCurrencySymbol
                        inappProductGetPriceCurrencySymbol = inappProductCleanProductDetails.getPriceCurrencySymbol();
                        // read inappProduct.cleanProductDetails.applicablePriceToDisplay
                        inappProductApplicablePriceToDisplay = inappProductCleanProductDetails.getApplicablePriceToDisplay();
                    }


                    // Must run after charms and boosts are read above, since these calls take them
                    // as input. Charms use the R.plurals.charm plural with no string; boosts use
                    // R.string.boost with no plural.
                    if (inappProduct != null) {
                        // read inappProduct.isProductVisible(inappProduct.charms)
                        inappProductIsProductVisibleCharms = inappProduct.isProductVisible(inappProduct_charms);
                        // read inappProduct.getProductString(inappProduct.charms, R.plurals.charm, null)
                        inappProductProductString = inappProduct.getProductString(inappProduct_charms, R.plurals.charm, null);
                        // read inappProduct.isProductVisible(inappProduct.boosts)
                        inappProductIsProductVisibleBoosts = inappProduct.isProductVisible(inappProduct_boosts);
                        // read inappProduct.getProductString(inappProduct.boosts, null, R.string.boost)
                        inappProductProductBoosts = inappProduct.getProductString(inappProduct_boosts, null, R.string.boost);
                    }
        }
        // Same mask as the read step, so views are written only when the values above were just
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            // The product's background color, wrapped as a drawable, is applied to all three
            // containers.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, androidx.databinding.adapters.Converters.convertColorToDrawable(inappProductGetBackgroundColorJavaLangObjectNullBackgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.containerInfo, androidx.databinding.adapters.Converters.convertColorToDrawable(inappProductGetBackgroundColorJavaLangObjectNullBackgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.containerPrice, androidx.databinding.adapters.Converters.convertColorToDrawable(inappProductGetBackgroundColorJavaLangObjectNullBackgroundColor));
            // Each view's boolean visibility is passed to the app's setVisibility helper before
            // its text is set; the text views below then all take the same text color.
            com.talravan.helper.BindingHelperKt.setVisibility(this.discountPercent, inappProductNeedDiscount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountPercent, inappProductGetDiscountStringSmall);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountReferenceCost, inappProductGetDiscountReferenceCostString);
            this.discountReferenceCost.setTextColor(inappProductGetTextColorJavaLangObjectNullTextColor);
            com.talravan.helper.BindingHelperKt.setVisibility(this.discountReferenceCostCurrency, inappProductIsCurrencyVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountReferenceCostCurrency, inappProductGetPriceCurrencySymbol);
            this.discountReferenceCostCurrency.setTextColor(inappProductGetTextColorJavaLangObjectNullTextColor);
            com.talravan.helper.BindingHelperKt.setVisibility(this.discountReferenceCostCurrencyRtl, inappProductIsCurrencyRtlVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountReferenceCostCurrencyRtl, inappProductGetPriceCurrencySymbol);
            this.discountReferenceCostCurrencyRtl.setTextColor(inappProductGetTextColorJavaLangObjectNullTextColor);
            com.talravan.helper.BindingHelperKt.setVisibility(this.itemShopCurrency, inappProductIsCurrencyVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopCurrency, inappProductGetPriceCurrencySymbol);
            this.itemShopCurrency.setTextColor(inappProductGetTextColorJavaLangObjectNullTextColor);
            com.talravan.helper.BindingHelperKt.setVisibility(this.itemShopCurrencyRtl, inappProductIsCurrencyRtlVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopCurrencyRtl, inappProductGetPriceCurrencySymbol);
            this.itemShopCurrencyRtl.setTextColor(inappProductGetTextColorJavaLangObjectNullTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopNameType, inappProductName);
            this.itemShopNameType.setTextColor(inappProductGetTextColorJavaLangObjectNullTextColor);
            // Price text comes from cleanProductDetails.applicablePriceToDisplay and is null when
            // the details are missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopPrice, inappProductApplicablePriceToDisplay);
            this.itemShopPrice.setTextColor(inappProductGetTextColorJavaLangObjectNullTextColor);
            // The free-trial explanation's visibility follows hasFreeTrial, and its text is
            // freeTrialPriceExplanation.
            com.talravan.helper.BindingHelperKt.setVisibility(this.itemShopPriceExplanation, javaLangBooleanInappProductHasFreeTrial);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopPriceExplanation, inappProductFreeTrialPrice);
            this.itemShopPriceExplanation.setTextColor(inappProductGetTextColorJavaLangObjectNullTextColor);




            com.talravan.helper.BindingHelperKt.setVisibility(this.itemShopProductBoost, inappProductIsProductVisibleBoosts);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopProductBoost, inappProductProductBoosts);
            this.itemShopProductBoost.setTextColor(inappProductGetTextColorJavaLangObjectNullTextColor);
            com.talravan.helper.BindingHelperKt.setVisibility(this.itemShopProductCharms, inappProductIsProductVisibleCharms);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemShopProductCharms, inappProductProductString);
            this.itemShopProductCharms.setTextColor(inappProductGetTextColorJavaLangObjectNullTextColor);
            // The slot 11 container's visibility follows isDiscountReferenceCostVisible.
            com.talravan.helper.BindingHelperKt.setVisibility(this.mboundView11, inappProduct_showPriceWithDiscount);
            // Slot 15 takes the text color as its background, so it matches the item's text.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView15, androidx.databinding.adapters.Converters.convertColorToDrawable(inappProductGetTextColorJavaLangObjectNullTextColor));
            // offerTimer only gets a text color here; this binding never sets its text.
            this.offerTimer.setTextColor(inappProductGetTextColorJavaLangObjectNullTextColor);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inappProduct
        flag 1 (0x2L): null
    flag mapping end*/
}
